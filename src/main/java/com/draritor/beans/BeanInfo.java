/*
 * Mutable record of one row of a bean comparison, filled by Introspector's compare and add. It
 * holds tree links (propertyId, parentPropertyId, propertyLevel), naming (class, qualified
 * property name, label, type), order (position, plus propertyIndex for collection or array
 * elements) and both values as text. Introspector never sets the value labels, so a
 * BeanInfoTranslator sees them as null unless an earlier one set them.
 */
package com.draritor.beans;

import java.util.UUID;

/**
 * One compared property of a bean tree, with its old and new value.
 */
public class BeanInfo {
	/**
	 * A random UUID per row, assigned in add, so ids differ on every comparison.
	 */
	private UUID propertyId;
	/**
	 * Null for top-level rows; otherwise the propertyId of the row this one sits under.
	 */
	private UUID parentPropertyId;
	private String className;
	/**
	 * The class name, then ".", then the property name, e.g. com.example.Order.items; element rows
	 * reuse their parent's value.
	 */
	private String propertyName;
	private String propertyLabel;
	private String propertyType;
	/**
	 * 0 at the top, and one more than the parent row at each step down.
	 */
	private Integer propertyLevel;
	/**
	 * Null except on element rows, where it is the element's index in the collection or array.
	 */
	private Integer propertyIndex;
	/**
	 * The property's index in its class's descriptor list; element rows copy their parent's.
	 */
	private Integer position;
	/**
	 * Text form of the value: arrays as a list such as [1, 2], other values by toString, and null
	 * stays null.
	 */
	private String prevValue;
	private String currValue;
	private String prevValueLabel;
	private String currValueLabel;

	public UUID getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(UUID propertyId) {
		this.propertyId = propertyId;
	}

	public UUID getParentPropertyId() {
		return parentPropertyId;
	}

	public void setParentPropertyId(UUID parentPropertyId) {
		this.parentPropertyId = parentPropertyId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyLabel() {
		return propertyLabel;
	}

	public void setPropertyLabel(String propertyLabel) {
		this.propertyLabel = propertyLabel;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public Integer getPropertyLevel() {
		return propertyLevel;
	}

	public void setPropertyLevel(Integer propertyLevel) {
		this.propertyLevel = propertyLevel;
	}

	public Integer getPropertyIndex() {
		return propertyIndex;
	}

	public void setPropertyIndex(Integer propertyIndex) {
		this.propertyIndex = propertyIndex;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public String getPrevValue() {
		return prevValue;
	}

	public void setPrevValue(String prevValue) {
		this.prevValue = prevValue;
	}

	public String getCurrValue() {
		return currValue;
	}

	public void setCurrValue(String currValue) {
		this.currValue = currValue;
	}

	public String getPrevValueLabel() {
		return prevValueLabel;
	}

	public void setPrevValueLabel(String prevValueLabel) {
		this.prevValueLabel = prevValueLabel;
	}

	public String getCurrValueLabel() {
		return currValueLabel;
	}

	public void setCurrValueLabel(String currValueLabel) {
		this.currValueLabel = currValueLabel;
	}
}
