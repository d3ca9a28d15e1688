package com.draritor.audit.support;

import java.util.Date;

/**
 * Either object may be null. The default implementation records nothing when both are null.
 */
public interface AuditPerformer {
	 /**
     * Generate an audit information.
     */
    public void doAudit(String sessionId, Integer moduleId, int actionType, int trxType, Date requestTime, Object versionedObject, Object nonVersionedObject);
    
    /**
     * Generate an audit information, using the current time as the request time.
     */
    public void doAudit(String sessionId, Integer moduleId, int actionType, int trxType, Object versionedObject, Object nonVersionedObject);
}
