/*
 * Checks that CST30170JasperReportConnector fills the compiled roles template from a list of
 * beans, or from the template's own query when that list is null, and writes PDF or XLSX files.
 * The Spring context is AppConfig plus the nested Caller, whose bean points every connector folder
 * at one temporary directory. compileTemplate runs before any test instance gets its context, so
 * folder is already set when the bean method reads it, and roles.jasper is already in that
 * directory. All tests share that directory and the files written to it.
 */
package th.co.melneren.st3.api.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.model.ODBRoles;

/**
 * Reports filled from a compiled template of the test data, declared as a bean by its caller.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = { AppConfig.class, CST30170JasperReportConnectorTest.Caller.class })
public class CST30170JasperReportConnectorTest {

	// Static so that the static setup and the Caller bean method can both reach it; it stays null
	// until compileTemplate has run.
	private static Path folder;

	@Autowired
	private CST30170JasperReportConnector connector;

	@Autowired
	private DataSource dataSource;

	/** The caller's declaration of the connector with its folders */
	static class Caller {
		@Bean
		public CST30170JasperReportConnector reportConnector() {
			// Templates are looked up, outputs written and virtualizer files kept in one
			// directory, so the bare name roles.jasper resolves to the compiled file.
			CST30170JasperReportConnector connector = new CST30170JasperReportConnector();
			connector.setTemplateFolder(folder.toString());
			connector.setDestinationFolder(folder.toString());
			connector.setVirtualizerFolder(folder.toString());
			return connector;
		}
	}

	@BeforeClass
	public static void compileTemplate() throws IOException, JRException {
		folder = Files.createTempDirectory("reports");
		// The source path is relative, so it resolves against the working directory.
		JasperCompileManager.compileReportToFile("src/test/resources/reports/roles.jrxml", folder.resolve("roles.jasper").toString());
	}

	@Test
	public void beanListIsExportedAsPdfAndXlsx() throws Exception {
		ODBRoles admin = new ODBRoles();
		admin.setRoleId("ADMIN");
		ODBRoles user = new ODBRoles();
		user.setRoleId("USER");
		String pdf = folder.resolve("roles.pdf").toString();
		String xlsx = folder.resolve("roles.xlsx").toString();

		String message = connector.generateReport("roles.jasper", new HashMap<String, Object>(), Arrays.asList(admin, user), "PDF", pdf);
		assertTrue(message, message.startsWith("MSTD4005AINF: Report roles.pdf was generated in "));
		// ISO-8859-1 turns each byte into one character, so the first four characters are the
		// file's first four bytes.
		assertTrue(new String(Files.readAllBytes(folder.resolve("roles.pdf")), "ISO-8859-1").startsWith("%PDF"));

		connector.generateReport("roles.jasper", new HashMap<String, Object>(), Arrays.asList(admin, user), "XLSX", xlsx);
		try (XSSFWorkbook workbook = new XSSFWorkbook(new File(xlsx))) {
			// The beans appear in list order starting at row 0, with no header row before them.
			assertEquals("ADMIN", workbook.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
			assertEquals("USER", workbook.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
		}
	}

	@Test
	public void withoutDataSourceTheTemplateQueryReadsThroughTheJpaConnection() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Up to nine digits of the nano clock keep ids apart across runs; for example, a reading
		// ending in 678901234 gives J678901234.
		String docId = "J" + (System.nanoTime() % 1000000000L);
		jdbc.update("INSERT INTO TB_R_ODB_ROLES VALUES (?, ?, 'REPORTER', NOW())", docId + "REPORTER", docId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DOC_ID", docId);
		String xlsx = folder.resolve("query.xlsx").toString();
		// Threads_connected counts every client of the server, so connections opened by anything
		// else in the meantime would change it.
		int connections = connections(jdbc);

		// A null bean list makes the connector run the template's query over a database connection
		// instead of filling from beans.
		connector.generateReport("roles.jasper", params, null, "XLSX", xlsx);

		// the connection borrowed for the query is given back
		assertEquals(connections, connections(jdbc));

		try (XSSFWorkbook workbook = new XSSFWorkbook(new File(xlsx))) {
			assertEquals("REPORTER", workbook.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
		}
	}

	private static int connections(JdbcTemplate jdbc) {
		// Each status row holds the variable name and then its value, so column 2 is the count.
		return Integer.parseInt(jdbc.queryForObject("SHOW STATUS LIKE 'Threads_connected'", (row, i) -> row.getString(2)));
	}

	@Test
	public void missingTemplateGivesItsMessage() throws Exception {
		try {
			connector.generateReport("missing.jasper", new HashMap<String, Object>(), Arrays.asList(new ODBRoles()), "PDF",
					folder.resolve("missing.pdf").toString());
			fail("a missing template must fail");
		} catch (JRException e) {
			// The message carries the template name as it was passed, not its resolved path.
			assertEquals("MSTD0013AERR: File missing.jasper does not exist", e.getMessage());
		}
	}
}
