/*
 * Mutable holder for one audit record: its session, module, action and transaction codes, request
 * and posting times, the audited class and its key, and the compared-property lines. Getters
 * return the stored reference and setters replace it with no checks or copying, so null means
 * unset. AuditTest fills only some fields and passes the header to auditDao.selectBy as a filter.
 */
package com.draritor.audit.domain;

import java.util.Date;
import java.util.List;

/**
 * One audited change of an object; its lines hold the compared properties.
 */
public class AuditHeader {
	/**
	 * AuditTest expects consecutive audits to get consecutive ids, starting one above the value
	 * auditDao.generatePK returns.
	 */
	private Long auditId;
	private String sessionId;
	private Integer moduleId;
	private Integer actionType;
	private Integer trxType;
	/**
	 * AuditTest expects the posting time read back to equal the request time passed to doAudit.
	 */
	private Date requestTime;
	private Date postingTime;
	/**
	 * With package abbreviation on, AuditTest reads c.d.a.e.AuditExample$Order here; with it off,
	 * the full binary name.
	 */
	private String className;
	private String classLabel;
	private String keyName;
	private String keyLabel;
	/**
	 * Declared as Object; after a round trip through the DAO, AuditTest reads the key of order 7
	 * back as the string "7".
	 */
	private Object keyValue;
	private List<AuditLine> auditLines;

	public Long getAuditId() {
		return auditId;
	}

	public void setAuditId(Long auditId) {
		this.auditId = auditId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Integer getModuleId() {
		return moduleId;
	}

	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
	}

	public Integer getActionType() {
		return actionType;
	}

	public void setActionType(Integer actionType) {
		this.actionType = actionType;
	}

	public Integer getTrxType() {
		return trxType;
	}

	public void setTrxType(Integer trxType) {
		this.trxType = trxType;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}

	public Date getPostingTime() {
		return postingTime;
	}

	public void setPostingTime(Date postingTime) {
		this.postingTime = postingTime;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassLabel() {
		return classLabel;
	}

	public void setClassLabel(String classLabel) {
		this.classLabel = classLabel;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyLabel() {
		return keyLabel;
	}

	public void setKeyLabel(String keyLabel) {
		this.keyLabel = keyLabel;
	}

	public Object getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(Object keyValue) {
		this.keyValue = keyValue;
	}

	public List<AuditLine> getAuditLines() {
		return auditLines;
	}

	public void setAuditLines(List<AuditLine> auditLines) {
		this.auditLines = auditLines;
	}
}
