/*
 * compareBeanProperties walks two object graphs in step through compare and add, appending rows to
 * one list depth-first, so each row precedes its elements and nested properties. compare chooses
 * one class's readable properties and reads them from both objects. add records a row, then
 * recurses into collection or array elements and into bean-typed values. dumpBeanProperties prints
 * such a list, indented by level.
 */
package com.draritor.beans;

import java.beans.PropertyDescriptor;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

// Reads bean properties and compares two versions of a bean, one BeanInfo per property.
public class Introspector {

	/**
	 * Scans the readable properties linearly by name and invokes the getter. An unknown name
	 * throws IllegalArgumentException, and a failing getter's exception propagates.
	 */
	public static Object getBeanProperty(Object bean, String name) throws Exception {
		for (PropertyDescriptor pd : properties(bean.getClass())) {
			if (pd.getName().equals(name)) {
				return pd.getReadMethod().invoke(bean);
			}
		}
		throw new IllegalArgumentException("No property " + name + " in " + bean.getClass());
	}

	// Either object may be null; the properties are those of curr's class, else prev's.
	public static List<BeanInfo> compareBeanProperties(Object prev, Object curr) throws Exception {
		List<BeanInfo> result = new ArrayList<BeanInfo>();
		// A null parent makes every property of the root a level-0 row.
		compare(prev, curr, null, result);
		return result;
	}

	/**
	 * Needs a non-null level on each row, which add always sets; the index is printed in brackets
	 * only for element rows.
	 */
	public static void dumpBeanProperties(PrintStream out, List<BeanInfo> beanInfos) {
		for (BeanInfo bi : beanInfos) {
			out.println("  ".repeat(bi.getPropertyLevel()) + bi.getPropertyName() + (bi.getPropertyIndex() == null ? "" : "[" + bi.getPropertyIndex() + "]")
					+ ": " + bi.getPrevValue() + " -> " + bi.getCurrValue());
		}
	}

	// Readable properties in name order, without getClass.
	private static List<PropertyDescriptor> properties(Class<?> type) throws Exception {
		List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
		// Stopping at Object drops getClass; descriptors without a read method are skipped because
		// compare must invoke the getter.
		for (PropertyDescriptor pd : java.beans.Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
			if (pd.getReadMethod() != null) {
				result.add(pd);
			}
		}
		return result;
	}

	private static void compare(Object prev, Object curr, BeanInfo parent, List<BeanInfo> result) throws Exception {
		// prev and curr must not both be null, and prev must be an instance of this class, because
		// this class's getters are invoked on it.
		Class<?> type = (curr != null ? curr : prev).getClass();
		int position = 0;
		for (PropertyDescriptor pd : properties(type)) {
			BeanInfo bi = new BeanInfo();
			bi.setClassName(type.getName());
			bi.setPropertyName(type.getName() + "." + pd.getName());
			bi.setPropertyLabel(BeanInfoUtil.generateLabel(pd.getName()));
			bi.setPropertyType(pd.getPropertyType().getName());
			// Counts within this class, e.g. Order gives customer 0, id 1, items 2.
			bi.setPosition(position++);
			add(bi, parent, prev == null ? null : pd.getReadMethod().invoke(prev), curr == null ? null : pd.getReadMethod().invoke(curr), result);
		}
	}

	// Adds the line, then one level down the elements of a collection or array, or the properties of a bean.
	private static void add(BeanInfo bi, BeanInfo parent, Object prev, Object curr, List<BeanInfo> result) throws Exception {
		bi.setPropertyId(UUID.randomUUID());
		// This links the row to the parent row's id, which the parent's own add call set before
		// recursing.
		bi.setParentPropertyId(parent == null ? null : parent.getPropertyId());
		bi.setPropertyLevel(parent == null ? 0 : parent.getPropertyLevel() + 1);
		bi.setPrevValue(text(prev));
		bi.setCurrValue(text(curr));
		result.add(bi);
		List<Object> prevElements = elements(prev);
		List<Object> currElements = elements(curr);
		// Runs to the longer list and fills the missing side with null, e.g. [pen] against [pen,
		// ink] gives pen→pen at index 0 and null→ink at index 1.
		for (int i = 0; i < Math.max(prevElements.size(), currElements.size()); i++) {
			Object p = i < prevElements.size() ? prevElements.get(i) : null;
			Object c = i < currElements.size() ? currElements.get(i) : null;
			BeanInfo element = new BeanInfo();
			element.setClassName(bi.getClassName());
			element.setPropertyName(bi.getPropertyName());
			element.setPropertyLabel(bi.getPropertyLabel());
			// The type comes from the current element, else the previous one; it is null when both
			// are null.
			element.setPropertyType(c != null ? c.getClass().getName() : p != null ? p.getClass().getName() : null);
			element.setPosition(bi.getPosition());
			element.setPropertyIndex(i);
			add(element, bi, p, c, result);
		}
		// A bean on either side is expanded one level down, e.g. Order.customer adds a
		// Customer.name row at level 1; compare then uses whichever side is non-null for the
		// class.
		if (isBean(prev) || isBean(curr)) {
			compare(prev, curr, bi, result);
		}
	}

	// Values of java.* types, primitives, enums, collections and arrays are not beans.
	private static boolean isBean(Object value) {
		// The check on the "java." prefix excludes String, Long, Date and the other JDK types from
		// recursion.
		return value != null && !(value instanceof Collection) && !value.getClass().isArray() && !(value instanceof Enum)
				&& !value.getClass().getName().startsWith("java.");
	}

	private static List<Object> elements(Object value) {
		List<Object> result = new ArrayList<Object>();
		if (value instanceof Collection) {
			result.addAll((Collection<?>) value);
		} else if (value != null && value.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(value); i++) {
				result.add(Array.get(value, i));
			}
		}
		return result;
	}

	private static String text(Object value) {
		// Only arrays are listed element by element; collections use their own toString, and beans
		// without toString give Object's default text.
		return value == null ? null : value.getClass().isArray() ? elements(value).toString() : value.toString();
	}
}
