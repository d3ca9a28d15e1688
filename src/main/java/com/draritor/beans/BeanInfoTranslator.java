package com.draritor.beans;

import java.util.List;

/**
 * Rewrites the compared properties before they are stored.
 */
public interface BeanInfoTranslator {
	List<BeanInfo> translate(List<BeanInfo> beanInfos);
}
