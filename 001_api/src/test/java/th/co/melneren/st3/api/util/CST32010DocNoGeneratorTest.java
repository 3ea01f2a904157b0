package th.co.melneren.st3.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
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

	@Test
	public void applicationIdsFitTheirColumnAndIncrease() throws Exception {
		Date today = new Date();
		String first = docNoGenerator.generateDocNo("APP_ID", today);
		String second = docNoGenerator.generateDocNo("APP_ID", today);

		String datePart = new SimpleDateFormat("yyMMdd").format(today);
		assertEquals(10, first.length());
		assertTrue(first.startsWith(datePart));
		assertEquals(Integer.parseInt(first.substring(6)) + 1, Integer.parseInt(second.substring(6)));
	}

	@Test
	public void unknownSequenceCodeGivesItsMessage() throws Exception {
		try {
			docNoGenerator.generateDocNo("NO_SUCH", new Date());
			fail("an unknown sequence code must fail");
		} catch (SequenceCodeDoesNotExistException e) {
			assertEquals("MSTD1011AERR: Sequence code NO_SUCH does not exist", e.getMessage());
		}
	}
}
