/*
 * Implements the audit DAO through named MyBatis statements on the inherited SqlSession. An insert
 * first draws a primary key from a sequence statement and stores it on the header. It then writes
 * the header row and writes one line row per entry in the header's line list, each carrying that
 * key and its position. Queries pass either the example header or a parameter map straight to
 * their mapped statements.
 */
package com.draritor.audit.dao.impl;

import com.draritor.audit.dao.AuditDao;
import com.draritor.audit.domain.AuditHeader;
import com.draritor.audit.domain.AuditLine;
import com.draritor.beans.BeanInfo;
import com.draritor.support.MyBatisBaseDao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditDaoImpl extends MyBatisBaseDao implements AuditDao {

    public Long generatePK() {
        // The sequence statement is called with the name "AuditHeader", and a null result becomes
        // 0.
        Long pk = this.getSqlSession().selectOne("com.draritor.api.mapper.audit.Sequence.nextValue", "AuditHeader");
        return null == pk ? 0L : pk;
    }

    @Override
    public int insert(AuditHeader auditHeader) {
        // The key must be set before both inserts, because insertAuditLines copies it onto every
        // line.
        auditHeader.setAuditId(generatePK());
        this.getSqlSession().insert("com.draritor.audit.AuditHeader.insertHeader", auditHeader);
        // The returned count covers only line rows, so a header with no lines returns 0 even
        // though its row was written.
        return insertAuditLines(auditHeader);
    }

    @Override
    public List<AuditHeader> selectBy(AuditHeader auditHeader) {
        return this.getSqlSession().selectList("com.draritor.audit.AuditHeader.selectBy", auditHeader);
    }

    @Override
    public int insertAuditLines(AuditHeader auditHeader) {
        int result = 0;
        int displayOrder = 0;
        for (BeanInfo beanInfo: auditHeader.getAuditLines()) {
            // Each entry is copied into a new AuditLine, so the objects in the header's list are
            // never modified here.
            AuditLine auditLine = new AuditLine(beanInfo);
            auditLine.setAuditId(auditHeader.getAuditId());
            // Positions start at 0 and follow list order, so three entries get 0, 1 and 2.
            auditLine.setDisplayOrder(displayOrder++);
            result += this.getSqlSession().insert("com.draritor.audit.AuditLine.insertAuditLine", auditLine);
        }
        return result;
    }

    @Override
    public List<AuditLine> selectLineBy(Integer moduleId, Date startDate, Date endDate) {
        // These map keys must match the parameter names used in the selectAuditLineBy mapped
        // statement.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("moduleId", moduleId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        return this.getSqlSession().selectList("com.draritor.audit.AuditLine.selectAuditLineBy", params);
    }
}
