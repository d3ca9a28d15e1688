/*
 * Integration tests for AuditDaoImpl and DefaultAuditPerformer against the database configured in
 * mybatis-config.xml. The schema script runs once per class. Each test gets its own session,
 * handed to the DAO, and it is rolled back and closed afterwards. One test checks which filters of
 * selectBy and selectLineBy narrow the results. The other checks what doAudit stores: the header
 * fields, one line per compared property with its tree links, translator order and package
 * abbreviation.
 */
package com.draritor.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.draritor.audit.dao.impl.AuditDaoImpl;
import com.draritor.audit.domain.AuditHeader;
import com.draritor.audit.domain.AuditLine;
import com.draritor.audit.example.AuditExample;
import com.draritor.audit.example.AuditExample.Customer;
import com.draritor.audit.example.AuditExample.Order;
import com.draritor.audit.support.DefaultAuditPerformer;
import com.draritor.beans.BeanInfoTranslator;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test empties the tables in a rolled-back transaction.
class AuditTest {
	private static SqlSessionFactory factory;
	private SqlSession session;
	private final AuditDaoImpl auditDao = new AuditDaoImpl();
	/**
	 * The performer holds the same auditDao, so the session set in open() also reaches it. JUnit
	 * builds a new instance per test, so performer settings changed in one test do not carry over.
	 */
	private final DefaultAuditPerformer performer = AuditExample.performer(auditDao);
	/**
	 * Shared fixture: order 7, customer Bob, items pen and ink.
	 */
	private final Order order = new Order(7L, new Customer("Bob"), List.of("pen", "ink"));

	@BeforeAll
	static void loadSchema() throws Exception {
		factory = new SqlSessionFactoryBuilder().build(Resources.getResourceAsStream("com/draritor/audit/mybatis-config.xml"));
		try (SqlSession schemaSession = factory.openSession()) {
			// The schema is run through a separate session that is closed at once.
			new ScriptRunner(schemaSession.getConnection()).runScript(Resources.getResourceAsReader("com/draritor/audit/schema.sql"));
		}
	}

	@BeforeEach
	void open() throws Exception {
		session = factory.openSession();
		// Runs before the DAO gets the session, so every test starts from empty tables.
		session.getConnection().createStatement().execute("TRUNCATE audit_line, audit_header");
		auditDao.setSqlSession(session);
	}

	@AfterEach
	void rollback() {
		// The true flag forces MyBatis to roll back even if it saw no dirty statements.
		session.rollback(true);
		session.close();
	}

	/**
	 * Maps each element and keeps first occurrences in order, so many lines per header collapse
	 * into a short expected list.
	 */
	private static <T> List<Object> values(List<T> list, Function<T, Object> field) {
		return list.stream().map(field).distinct().toList();
	}

	/**
	 * This translator mutates the rows in place and returns the same list. Chaining "1" then "2"
	 * on a null label gives "null12", which shows translators run in list order, each seeing the
	 * previous one's output.
	 */
	private static BeanInfoTranslator appending(String text) {
		return beanInfos -> {
			beanInfos.forEach(bi -> bi.setCurrValueLabel(bi.getCurrValueLabel() + text));
			return beanInfos;
		};
	}

	@Test
	void insertAndTheSelectsFilterByWhatIsSet() {
		Date early = new Date(1000000000000L);
		Date late = new Date(1700000000000L);
		long first = auditDao.generatePK() + 1;
		// Three audits with no previous object: s1/module 1/early, s1/module 2/late, s2/module
		// 2/late.
		performer.doAudit("s1", 1, 1, 2, early, null, order);
		performer.doAudit("s1", 2, 1, 2, late, null, order);
		performer.doAudit("s2", 2, 1, 2, late, null, order);

		AuditHeader example = new AuditHeader();
		example.setSessionId("s1");
		// Setting only sessionId matches both s1 audits; adding moduleId narrows to the second, so
		// the set fields combine.
		assertEquals(List.of(first, first + 1), values(auditDao.selectBy(example), AuditHeader::getAuditId));
		example.setModuleId(2);
		assertEquals(List.of(first + 1), values(auditDao.selectBy(example), AuditHeader::getAuditId));

		// The six display orders are the six rows of one Order audit: customer, Customer.name, id,
		// items and two item elements.
		assertEquals(List.of(0, 1, 2, 3, 4, 5), values(auditDao.selectLineBy(1, null, null), AuditLine::getDisplayOrder));
		Function<AuditLine, Object> headerId = line -> line.getAuditHeader().getAuditId();
		assertEquals(List.of(first, first + 1, first + 2), values(auditDao.selectLineBy(null, null, null), headerId));
		// Module 2 with the late time returns the second and third audits; the early time as the
		// third argument returns only the first.
		assertEquals(List.of(first + 1, first + 2), values(auditDao.selectLineBy(2, late, null), headerId));
		assertEquals(List.of(first), values(auditDao.selectLineBy(null, null, early), headerId));
	}

	@Test
	void doAuditStoresTheHeaderAndOneLinePerProperty() {
		performer.setTranslators(List.of(appending("1"), appending("2")));
		performer.doAudit("s", 3, 1, 2, null, null);
		// An empty example matches every header, so the empty result shows that doAudit with no
		// objects stored nothing.
		assertEquals(List.of(), auditDao.selectBy(new AuditHeader()));

		Date time = new Date(1700000000000L);
		Customer ann = new Customer("Ann");
		performer.doAudit("s", 3, 1, 2, time, new Order(7L, ann, List.of("pen")), order);
		List<AuditLine> lines = auditDao.selectLineBy(3, null, null);
		AuditHeader h = lines.get(0).getAuditHeader();
		// Every package segment is cut to its first letter.
		String name = "c.d.a.e.AuditExample$Order";
		assertEquals(List.of("s", 3, 1, 2, time, time, name, "Audit Example$Order", "id", "7", "Order No."), List.of(h.getSessionId(), h.getModuleId(),
				h.getActionType(), h.getTrxType(), h.getRequestTime(), h.getPostingTime(), h.getClassName(), h.getClassLabel(), h.getKeyName(), h.getKeyValue(),
				h.getKeyLabel()));
		// name, level, index, parent line, values
		List<Object> ids = values(lines, AuditLine::getPropertyId);
		// Rows are in stored order. ids.indexOf gives -1 for top-level rows, 0 for Customer.name
		// under customer, and 3 for the item elements under items. The customer values are
		// Customer's default toString text.
		assertEquals(List.of(name + ".customer 0 null -1 " + ann + " " + order.getCustomer(), "c.d.a.e.AuditExample$Customer.name 1 null 0 Ann Bob", name + ".id 0 null -1 7 7",
				name + ".items 0 null -1 [pen] [pen, ink]", name + ".items 1 0 3 pen pen", name + ".items 1 1 3 null ink"), values(lines, l -> l.getPropertyName() + " "
						+ l.getPropertyLevel() + " " + l.getPropertyIndex() + " " + ids.indexOf(l.getParentPropertyId()) + " " + l.getPrevValue() + " " + l.getCurrValue()));
		// No row had a label before the translators ran, so each one ends as "null12".
		assertEquals(List.of("null12"), values(lines, AuditLine::getCurrValueLabel));

		performer.setAbbreviatePackageName(false);
		// prev is null here, so the first row's previous value is null.
		performer.doAudit("s", 4, 1, 2, null, order);
		lines = auditDao.selectLineBy(4, null, null);
		assertEquals(Arrays.asList(Order.class.getName(), Order.class.getName() + ".customer", null),
				Arrays.asList(lines.get(0).getAuditHeader().getClassName(), lines.get(0).getPropertyName(), lines.get(0).getPrevValue()));
		performer.setAbbreviatePackageName(true);
		// This translator returns a new list, and the stored name "id" shows that the returned
		// list, not the input, is what gets stored.
		performer.setTranslators(List.of(beanInfos -> beanInfos.stream().peek(bi -> bi.setPropertyName("id")).toList()));
		performer.doAudit("s", 5, 1, 2, null, order);
		assertEquals("id", auditDao.selectLineBy(5, null, null).get(0).getPropertyName());
	}
}
