/*
 * Checks CST32010DocNoGenerator.generateDocNo, which turns a sequence code and a date into the
 * next number of that code's TB_M_SEQ row. The tests cover application ids made of the date and a
 * counter, a fiscal-year sequence seeded here, and an unknown code raising
 * SequenceCodeDoesNotExistException.
 */
package th.co.melneren.st3.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.exception.SequenceCodeDoesNotExistException;

/**
 * Document numbers come from the sequence rows of TB_M_SEQ.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = AppConfig.class)
public class CST32010DocNoGeneratorTest {

	@Autowired
	private CST32010DocNoGenerator docNoGenerator;

	@Autowired
	private DataSource dataSource;

	@Test
	public void applicationIdsFitTheirColumnAndIncrease() throws Exception {
		Date today = new Date();
		// Both calls pass the same date, so only the counter part may differ between them.
		String first = docNoGenerator.generateDocNo("APP_ID", today);
		String second = docNoGenerator.generateDocNo("APP_ID", today);

		String datePart = new SimpleDateFormat("yyMMdd").format(today);
		assertEquals(10, first.length());
		assertTrue(first.startsWith(datePart));
		// The first six characters are the yyMMdd date and the last four are a counter, so a first
		// id ending in 0042 must be followed by one ending in 0043.
		assertEquals(Integer.parseInt(first.substring(6)) + 1, Integer.parseInt(second.substring(6)));
	}

	@Test
	public void fiscalYearSequenceResetsInItsStartMonthAndKeepsTheClosedYear() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// The FY rows are cleared from both tables so that nothing left by an earlier run changes
		// the numbers expected below.
		jdbc.update("DELETE FROM TB_M_HIST_SEQ WHERE SEQ_CODE = 'FY'");
		jdbc.update("DELETE FROM TB_M_SEQ WHERE SEQ_CODE = 'FY'");
		jdbc.update("INSERT INTO TB_M_SEQ VALUES ('FY', 'YY', 5, 1, '${SEQ KEY}${XXXX}', 4, 0, 'SYSTEM', NOW(), 'SYSTEM',"
				+ " '2024-01-15 10:00:00')");
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

		// January 2024 belongs to the fiscal year that began in April 2023, so April 2024 starts anew
		assertEquals("240001", docNoGenerator.generateDocNo("FY", date.parse("2024-04-10")));
		// and a number dated back into the closed year continues it
		assertEquals("230006", docNoGenerator.generateDocNo("FY", date.parse("2024-02-01")));
	}

	@Test
	public void unknownSequenceCodeGivesItsMessage() throws Exception {
		try {
			docNoGenerator.generateDocNo("NO_SUCH", new Date());
			fail("an unknown sequence code must fail");
		} catch (SequenceCodeDoesNotExistException e) {
			// The message carries the code that was asked for.
			assertEquals("MSTD1011AERR: Sequence code NO_SUCH does not exist", e.getMessage());
		}
	}
}
