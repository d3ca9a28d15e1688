/*
 * Holds one property change as a BeanInfo: the property's identity, type and level, and its
 * previous and current values with their labels. It adds the id of the owning audit header and the
 * line's position within that header. The copying constructor is how the performer and the DAO
 * turn BeanInfo entries into lines. A header reference can also be attached and read back.
 */
package com.draritor.audit.domain;

import com.draritor.beans.BeanInfo;

import java.util.UUID;

public class AuditLine extends BeanInfo {
	/**
	 * Foreign key to the owning header; the DAO copies it from the header's generated key.
	 */
	private Long auditId;
	/**
	 * Zero-based position of the line within its header, assigned in list order by the DAO.
	 */
	private Integer displayOrder;

	private AuditHeader auditHeader;

	public AuditLine() {
	}

	/**
	 * Copies every BeanInfo field; auditId and displayOrder stay null until they are set.
	 */
	public AuditLine(BeanInfo beanInfo) {
		this.setClassName(beanInfo.getClassName());
		this.setCurrValue(beanInfo.getCurrValue());
		this.setCurrValueLabel(beanInfo.getCurrValueLabel());
		this.setParentPropertyId(beanInfo.getParentPropertyId());
		this.setPosition(beanInfo.getPosition());
		this.setPrevValue(beanInfo.getPrevValue());
		this.setPrevValueLabel(beanInfo.getPrevValueLabel());
		this.setPropertyId(beanInfo.getPropertyId());
		this.setPropertyIndex(beanInfo.getPropertyIndex());
		this.setPropertyLabel(beanInfo.getPropertyLabel());
		this.setPropertyLevel(beanInfo.getPropertyLevel());
		this.setPropertyName(beanInfo.getPropertyName());
		this.setPropertyType(beanInfo.getPropertyType());
	}

	@Override
	public UUID getPropertyId() {
		// Returns the inherited value unchanged.
		return super.getPropertyId();
	}

	public Long getAuditId() {
		return auditId;
	}

	public void setAuditId(Long auditId) {
		this.auditId = auditId;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setAuditHeader(AuditHeader auditHeader) {
		this.auditHeader = auditHeader;
	}

	public AuditHeader getAuditHeader() {
		return auditHeader;
	}

	@Override
	public String toString() {
		// Only the property name, parent id, level, index, type and the two values are shown;
		// labels, class name and audit id are left out.
		return "AuditLine [propertyName=" + this.getPropertyName() + ", parentPropertyId=" + this.getParentPropertyId() + ", propertyLevel="
				+ this.getPropertyLevel() + ", propertyIndex=" + this.getPropertyIndex() + ", currValue=" + this.getCurrValue() + ", prevValue=" + this.getPrevValue()
				+ ", propertyType=" + this.getPropertyType() + "]";
	}
}
