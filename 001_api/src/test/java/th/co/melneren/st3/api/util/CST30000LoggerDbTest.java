/*
 * Checks that IST30000LoggerDb writes one TB_L_LOGGER row for each start, info, error and end
 * call, stamped with the module and function set on the bean beforehand. Reading by V_APL_ID
 * ordered by N_SEQ_NO gives the rows in call order.
 */
package th.co.melneren.st3.api.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import th.co.melneren.config.AppConfig;

/**
 * The DB process log writes its rows to TB_L_LOGGER with the module and function set before.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = AppConfig.class)
public class CST30000LoggerDbTest {

	@Autowired
	private IST30000LoggerDb loggerDb;

	@Autowired
	private DataSource dataSource;

	@Test
	public void startInfoErrorAndEndRowsCarryModuleAndFunction() {
		String appId = "LOG" + (System.nanoTime() % 10000000);
		// Module and function are held on the bean and copied into every row it writes afterwards.
		loggerDb.setModuleId("TSTMOD");
		loggerDb.setFunctionId("TSTFUNC");
		loggerDb.start(appId, "MSTD7000BINF", "started", "TESTER");
		loggerDb.info(appId, "MSTD7032BINF", "working", "TESTER");
		loggerDb.error(appId, "MSTD0067AERR", "failed", "TESTER");
		loggerDb.end(appId, "MSTD7001BINF", "ended", "TESTER");

		List<String> rows = new JdbcTemplate(dataSource).queryForList(
				"SELECT CONCAT_WS('|', V_MODULE_ID, V_FUNCTION_ID, V_USERCRE, V_MESSAGE_TYPE, V_STATUS, V_MESSAGE_CODE, V_MESSAGE)"
						+ " FROM TB_L_LOGGER WHERE V_APL_ID = ? ORDER BY N_SEQ_NO",
				String.class, appId);
		assertEquals(4, rows.size());
		assertEquals("TSTMOD|TSTFUNC|TESTER|I|S|MSTD7000BINF|started", rows.get(0));
		assertEquals("TSTMOD|TSTFUNC|TESTER|I|P|MSTD7032BINF|working", rows.get(1));
		assertEquals("TSTMOD|TSTFUNC|TESTER|E|P|MSTD0067AERR|failed", rows.get(2));
		assertEquals("TSTMOD|TSTFUNC|TESTER|I|E|MSTD7001BINF|ended", rows.get(3));
	}
}
