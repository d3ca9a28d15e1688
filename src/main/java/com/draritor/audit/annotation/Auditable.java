/*
 * Runtime method annotation carrying the module, action and transaction codes of an auditable
 * call. Unset members fall back to zero, which for trxType is insert.
 */
package com.draritor.audit.annotation;

import com.draritor.audit.constant.TrxType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Auditable {
    public int moduleId() default 0;
    public int actionType() default 0;
    public int trxType() default TrxType.TRX_TYPE_INSERT;
}
