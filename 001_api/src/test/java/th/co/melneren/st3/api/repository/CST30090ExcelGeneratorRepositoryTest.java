/*
 * Drives the create and delete methods of IST30090ExcelGeneratorRepository inside transactions
 * opened here through a TransactionTemplate, then checks the rows through the shared
 * EntityManager. Each step is its own transaction, so the created rows are committed before the
 * second block reads them, and the deletes are committed before the final finds.
 */
package th.co.melneren.st3.api.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang.ArrayUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.model.ExcelDownloadStatus;
import th.co.melneren.st3.api.model.ODBRoles;

/**
 * The online side of an Excel download request, in the transaction of its caller.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = AppConfig.class)
public class CST30090ExcelGeneratorRepositoryTest {

	@Autowired
	private IST30090ExcelGeneratorRepository repository;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@PersistenceContext(unitName = "entityManagerFactory")
	private EntityManager em;

	@Test
	public void requestWithItsRolesIsCreatedReadAndDeleted() {
		// A Q followed by up to nine digits of the nano clock keeps each run's request apart from
		// earlier ones.
		String docId = "Q" + (System.nanoTime() % 1000000000L);
		TransactionTemplate caller = new TransactionTemplate(transactionManager);
		caller.executeWithoutResult(status -> {
			repository.createExcelDownloadStatus(request(docId));
			ODBRoles role = new ODBRoles();
			role.setDocId(docId);
			role.setRoleId("ADMIN");
			repository.createODBRoles(role);
		});

		caller.executeWithoutResult(status -> {
			ExcelDownloadStatus stored = em.find(ExcelDownloadStatus.class, docId);
			// The statement comes back as a boxed character array, so it is unboxed and turned
			// into a String to compare with the text set in request.
			assertEquals("SELECT r.roleId FROM ODBRoles r", String.valueOf(ArrayUtils.toPrimitive(stored.getSqlStmt())));
			assertEquals(Character.valueOf('1'), stored.getStatus());
			// The role row's id is the doc id followed by the role id, here docId + ADMIN.
			assertEquals("ADMIN", em.find(ODBRoles.class, docId + "ADMIN").getRoleId());
		});

		caller.executeWithoutResult(status -> {
			repository.deleteODBRoles(docId);
			repository.deleteExcelDownloadStatus(docId);
		});
		// These finds run outside any template, so they see only what the delete block committed.
		assertNull(em.find(ExcelDownloadStatus.class, docId));
		assertNull(em.find(ODBRoles.class, docId + "ADMIN"));
	}

	private static ExcelDownloadStatus request(String docId) {
		ExcelDownloadStatus request = new ExcelDownloadStatus();
		request.setDocId(docId);
		request.setFunctionId("ST33020");
		request.setModuleId("ST3");
		request.setReportName("Roles");
		request.setSqlStmt("SELECT r.roleId FROM ODBRoles r");
		request.setStatus('1');
		request.setRequestBy("TESTER");
		request.setRequestDt(new Date());
		request.setUpdateBy("TESTER");
		request.setUpdateDt(new Date());
		return request;
	}
}
