/*
 * Records one audit for a pair of objects. It builds a header from the call arguments and the
 * class of the non-versioned object, or of the versioned one when that is null. When both property
 * maps are set, it adds the key property and its labels. It then diffs the two objects into
 * BeanInfo entries, runs them through each translator in turn, and optionally shortens package
 * names. Finally it wraps the entries as lines and hands the header to the DAO. All collaborators
 * come in through setters, and the DAO must be set before doAudit is called.
 */
package com.draritor.audit.support;

import com.draritor.audit.dao.AuditDao;
import com.draritor.audit.domain.AuditHeader;
import com.draritor.audit.domain.AuditLine;
import com.draritor.beans.BeanInfo;
import com.draritor.beans.BeanInfoTranslator;
import com.draritor.beans.BeanInfoUtil;
import com.draritor.beans.Introspector;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAuditPerformer implements AuditPerformer {
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAuditPerformer.class);

	/**
	 * Applied in list order, each translator receiving the previous one's output.
	 */
	private List<BeanInfoTranslator> translators;
	private AuditDao auditDao;
	/**
	 * Maps a fully qualified class name to the name of its key property.
	 */
	private Properties keyProperties;
	/**
	 * Maps class names and key property names to display labels; it is consulted only when
	 * keyProperties is also set.
	 */
	private Properties labelTranslatorProperties;
	/**
	 * Must not be set to null, because doAudit unboxes it in a plain if test.
	 */
	private Boolean abbreviatePackageName = true;

	public void setAuditDao(AuditDao auditDao) {
		this.auditDao = auditDao;
	}

	public void setTranslators(List<BeanInfoTranslator> translators) {
		this.translators = translators;
	}

	public void setKeyProperties(Properties keyProperties) {
		this.keyProperties = keyProperties;
	}

	public void setLabelTranslatorProperties(Properties labelTranslatorProperties) {
		this.labelTranslatorProperties = labelTranslatorProperties;
	}

    public void setAbbreviatePackageName(Boolean abbreviatePackageName) {
        this.abbreviatePackageName = abbreviatePackageName;
    }

    @Override
	public void doAudit(String sessionId, Integer moduleId, int actionType, int trxType, Object versionedObject, Object nonVersionedObject) {
		this.doAudit(sessionId, moduleId, actionType, trxType, new Date(), versionedObject, nonVersionedObject);
	}

	@Override
	public void doAudit(String sessionId, Integer moduleId, int actionType, int trxType, Date requestTime, Object versionedObject, Object nonVersionedObject) {
		List<BeanInfo> listBeanInfo;

		// With neither object there is nothing to compare, so no header or lines are written.
		if (versionedObject == null && nonVersionedObject == null) {
			return;
		}

		List<AuditLine> auditLines = new ArrayList<AuditLine>();
		AuditHeader auditHeader = new AuditHeader();
		auditHeader.setActionType(actionType);
		auditHeader.setModuleId(moduleId);
		auditHeader.setTrxType(trxType);
		auditHeader.setSessionId(sessionId);
		auditHeader.setRequestTime(requestTime);
		// The posting time is always the same as the request time.
		auditHeader.setPostingTime(requestTime);
		if (nonVersionedObject != null) {
			auditHeader.setClassName(nonVersionedObject.getClass().getName());
		} else {
			auditHeader.setClassName(versionedObject.getClass().getName());
		}

		if (keyProperties != null && labelTranslatorProperties != null) {
			// The lookup uses the full class name, since abbreviation happens only afterwards at
			// the end of doAudit.
			String keyName = (String) keyProperties.get(auditHeader.getClassName());
			if (keyName != null) {
				Object keyValue = null;
				// If reading the property throws, keyValue stays null but the key name is still
				// recorded.
				try {
					if (nonVersionedObject != null) {
						keyValue = Introspector.getBeanProperty(nonVersionedObject, keyName);
					} else {
						keyValue = Introspector.getBeanProperty(versionedObject, keyName);
					}
				} catch (Exception e) {
					// do nothing
				}
				auditHeader.setKeyName(keyName);
				auditHeader.setKeyValue(keyValue);
			}
			// Without a label entry, the label is generated from the class name itself.
			auditHeader.setClassLabel(labelTranslatorProperties.getProperty(auditHeader.getClassName(), BeanInfoUtil.generateLabel(auditHeader.getClassName())));
			if (auditHeader.getKeyName() != null) {
				auditHeader.setKeyLabel(labelTranslatorProperties.getProperty(auditHeader.getKeyName(), BeanInfoUtil.generateLabel(auditHeader.getKeyName())));
			}
		}

		try {
			// If the comparison throws, the audit still goes ahead with an empty line list, so a
			// header is written without lines.
			listBeanInfo = Introspector.compareBeanProperties(versionedObject, nonVersionedObject);
			Introspector.dumpBeanProperties(System.out, listBeanInfo);
		} catch (Exception e) {
			LOGGER.error("Comparing the objects failed", e);
			listBeanInfo = new ArrayList<BeanInfo>();
		}

		if (translators != null && auditLines != null) {
			for (BeanInfoTranslator translator : translators) {
				listBeanInfo = translator.translate(listBeanInfo);
			}
		}
		if (abbreviatePackageName) {
            for (BeanInfo bi : listBeanInfo) {
                // The BeanInfo entries are modified in place before they are copied into lines.
                bi.setClassName(compressPackageName(bi.getClassName()));
                bi.setPropertyName(compressPackageName(bi.getPropertyName()));
                auditLines.add(new AuditLine(bi));
            }
            // The header's class name is shortened only after the key and label lookups that need
            // the full name.
            auditHeader.setClassName(compressPackageName(auditHeader.getClassName()));
        } else {
            for (BeanInfo bi : listBeanInfo) {
                auditLines.add(new AuditLine(bi));
            }
        }

		auditHeader.setAuditLines(auditLines);
		// The row count returned by the DAO is ignored.
		this.auditDao.insert(auditHeader);
	}

	// Shortens leading all-lowercase package segments to their first letter, e.g. "com.foo.Bar" -> "c.f.Bar".
	private String compressPackageName(String className){
        String result = "";
        // The pattern is a regex, so the dot must be escaped to split on literal dots.
        String[] portion = className.split("\\.");
        boolean stop = false;
        for (int i = 0; i < portion.length; i++) {
            // Once any segment is not purely lowercase letters, it and every later segment are
            // kept whole, for example "com.foo.Outer.inner.X" becomes "c.f.Outer.inner.X". The
            // last segment is never shortened, so "a.b" stays "a.b".
            if (portion[i].matches("[a-z]+") && !stop && i < portion.length - 1) {
                result = result + portion[i].charAt(0) + ".";
            } else {
                stop = true;
                result = result + portion[i] + ".";
            }
        }
        // Removes the dot appended after the last segment.
        return result.substring(0, result.length() - 1);
    }

	public static void main(String[] args) {
	    // Prints "c.d.p.RecommendationMessage".
	    System.out.println(new DefaultAuditPerformer().compressPackageName("com.draritor.parking.RecommendationMessage"));
	}
}
