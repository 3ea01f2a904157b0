/*
 * Checks that CST30000BatchManager.createBatchQueue writes a BatchQueue row to TB_R_BATCH_QUEUE
 * and returns its application id. It generates a ten-digit id when the queue has none and keeps
 * one that is given, and a null queue raises PostODBFailedException.
 */
package th.co.melneren.st3.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.exception.PostODBFailedException;
import th.co.melneren.st3.api.model.BatchQueue;

/**
 * Posting on-demand batch requests to the batch framework's queue table.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = AppConfig.class)
public class CST30000BatchManagerTest {

	@Autowired
	private CST30000BatchManager batchManager;

	@Autowired
	private DataSource dataSource;

	@Test
	public void postedQueueGetsItsParametersJoinedAndAGeneratedApplicationId() throws Exception {
		// Each space in the parameters becomes ::, so A B  C, with two spaces before C, is stored
		// as A::B::::C and keeps the empty field between them.
		String appId = batchManager.createBatchQueue(queue("A B  C", null));

		assertTrue(appId, appId.matches("\\d{10}"));
		// CONCAT_WS joins the stored columns with |, so one string compares them all.
		assertEquals("BST31250|ST3|A::B::::C|TESTER|SUPPORT1|REQ1",
				new JdbcTemplate(dataSource).queryForObject("SELECT CONCAT_WS('|', BATCH_ID, PROJECT_CODE, PARAMETERS,"
						+ " REQUEST_BY, SUPPORT_ID, REQUEST_ID) FROM TB_R_BATCH_QUEUE WHERE APP_ID = ?", String.class, appId));
	}

	@Test
	public void givenApplicationIdIsKept() throws Exception {
		// The given id is returned unchanged rather than replaced by a generated one.
		assertEquals("GIVEN00001", batchManager.createBatchQueue(queue("X", "GIVEN00001")));
	}

	@Test(expected = PostODBFailedException.class)
	public void nullQueueIsRefused() throws Exception {
		batchManager.createBatchQueue(null);
	}

	private static BatchQueue queue(String parameters, String appId) {
		BatchQueue queue = new BatchQueue();
		queue.setBatchId("BST31250");
		queue.setProjectCode("ST3");
		queue.setParameters(parameters);
		queue.setRequestBy("TESTER");
		queue.setSupportId("SUPPORT1");
		queue.setRequestId("REQ1");
		queue.setAppId(appId);
		return queue;
	}
}
