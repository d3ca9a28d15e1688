/*
 * Persists audit headers together with their lines, and reads headers matching an example header
 * or lines by module and date range.
 */
package com.draritor.audit.dao;

import com.draritor.audit.domain.AuditHeader;
import com.draritor.audit.domain.AuditLine;

import java.util.Date;
import java.util.List;

public interface AuditDao {
	int insert(AuditHeader auditHeader);

	List<AuditHeader> selectBy(AuditHeader auditHeader);

	int insertAuditLines(AuditHeader header);

	List<AuditLine> selectLineBy(Integer moduleId, Date startDate, Date endDate);
}
