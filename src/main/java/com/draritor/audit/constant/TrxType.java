/*
 * Integer codes, 0 through 3, for the kind of data change an audit records.
 */
package com.draritor.audit.constant;

public class TrxType {
	public static final int TRX_TYPE_INSERT = 0;
	public static final int TRX_TYPE_UPDATE = 1;
	public static final int TRX_TYPE_DELETE = 2;
	public static final int TRX_TYPE_MERGE = 3;
}
