/*
 * Makes a display label: keeps the text after the last dot, spaces camel-case words and
 * capitalizes the first letter.
 */
package com.draritor.beans;

public class BeanInfoUtil {
	// "com.example.PurchaseOrder" -> "Purchase Order", "orderId" -> "Order Id".
	public static String generateLabel(String name) {
		String label = name.substring(name.lastIndexOf('.') + 1).replaceAll("([a-z0-9])([A-Z])", "$1 $2");
		return label.isEmpty() ? label : Character.toUpperCase(label.charAt(0)) + label.substring(1);
	}
}
