/*
 * Shows the caller's side end to end: two bean classes to audit, an annotated method whose
 * @Auditable values supply the module, action and transaction codes, a factory that wires a
 * DefaultAuditPerformer to a DAO, and a main that audits one change, commits and prints what was
 * stored. AuditTest reuses Order, Customer and performer.
 */
package com.draritor.audit.example;

import com.draritor.audit.annotation.Auditable;
import com.draritor.audit.constant.ActionType;
import com.draritor.audit.constant.TrxType;
import com.draritor.audit.dao.impl.AuditDaoImpl;
import com.draritor.audit.domain.AuditHeader;
import com.draritor.audit.support.DefaultAuditPerformer;

import java.util.List;
import java.util.Properties;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

// The caller's part: audits a change of an order and prints what was stored.
public class AuditExample {

	/**
	 * Only getters, which is all Introspector needs. With no toString, its value text is Object's
	 * default.
	 */
	public static class Customer {
		private final String name;

		public Customer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static class Order {
		private final Long id;
		private final Customer customer;
		private final List<String> items;

		public Order(Long id, Customer customer, List<String> items) {
			this.id = id;
			this.customer = customer;
			this.items = items;
		}

		public Long getId() {
			return id;
		}

		public Customer getCustomer() {
			return customer;
		}

		public List<String> getItems() {
			return items;
		}
	}

	@Auditable(moduleId = 7, actionType = ActionType.ACTION_APPROVE, trxType = TrxType.TRX_TYPE_UPDATE)
	public void approve() {
	}

	// The caller's wiring: Order's key property and its label.
	public static DefaultAuditPerformer performer(AuditDaoImpl auditDao) {
		Properties keyProperties = new Properties();
		// Keyed by fully qualified class name; AuditTest expects key name "id" and key value "7"
		// for order 7.
		keyProperties.setProperty(Order.class.getName(), "id");
		Properties labelTranslatorProperties = new Properties();
		// Keyed by property name; AuditTest expects the header's key label "Order No.".
		labelTranslatorProperties.setProperty("id", "Order No.");
		DefaultAuditPerformer performer = new DefaultAuditPerformer();
		performer.setAuditDao(auditDao);
		performer.setKeyProperties(keyProperties);
		performer.setLabelTranslatorProperties(labelTranslatorProperties);
		return performer;
	}

	public static void main(String[] args) throws Exception {
		try (SqlSession session = new SqlSessionFactoryBuilder().build(Resources.getResourceAsStream("com/draritor/audit/mybatis-config.xml")).openSession()) {
			AuditDaoImpl auditDao = new AuditDaoImpl();
			auditDao.setSqlSession(session);
			Auditable auditable = AuditExample.class.getMethod("approve").getAnnotation(Auditable.class);
			performer(auditDao).doAudit("example", auditable.moduleId(), auditable.actionType(), auditable.trxType(), new Order(1L, new Customer("Ann"), List.of("pen")),
					new Order(1L, new Customer("Bob"), List.of("pen", "ink")));
			// Without this commit, closing the session at the end of the try would roll back the
			// audit.
			session.commit();

			AuditHeader example = new AuditHeader();
			example.setModuleId(auditable.moduleId());
			// Only moduleId is set, so every stored header with module 7 is printed.
			auditDao.selectBy(example).forEach(h -> System.out.println(h.getAuditId() + " " + h.getClassName() + " " + h.getKeyValue() + " " + h.getRequestTime()));
			auditDao.selectLineBy(auditable.moduleId(), null, null).forEach(System.out::println);
		}
	}
}
