/*
 * Checks findSystemMasterInfo against a TB_M_SYSTEM row written directly with JDBC: a matching
 * three-part key returns the entity with its VALUE, and a key with no row returns null rather than
 * throwing.
 */
package th.co.melneren.st3.api.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.model.SystemInfoId;

/**
 * System master rows are found by their three-part key.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = AppConfig.class)
public class CST30070UploadDownloadRepositoryTest {

	@Autowired
	private IST30070UploadDownloadRepository repository;

	@Autowired
	private DataSource dataSource;

	@Test
	public void systemMasterRowIsFoundByItsKeyAndAMissingKeyGivesNull() {
		// REPLACE INTO inserts or overwrites the row, so reruns against the same database do not
		// fail on the existing key.
		new JdbcTemplate(dataSource).update("REPLACE INTO TB_M_SYSTEM (CATEGORY, SUB_CATEGORY, CD, VALUE)"
				+ " VALUES ('ST3', 'BATCH_STATUS', 'Q', ?)", "QUEUE");

		assertEquals("QUEUE", repository.findSystemMasterInfo(new SystemInfoId("ST3", "BATCH_STATUS", "Q")).getValue());
		assertNull(repository.findSystemMasterInfo(new SystemInfoId("ST3", "BATCH_STATUS", "NONE")));
	}
}
