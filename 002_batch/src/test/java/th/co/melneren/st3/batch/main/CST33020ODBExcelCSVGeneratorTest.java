/*
 * Drives CST33020ODBExcelCSVGenerator through startWithODBExcelGeneration on rows the test inserts
 * itself. Each document id gets three TB_R_ODB_ROLES rows and one TB_L_EXCEL_DOWNLOAD_STATUS
 * request whose SQL_STMT, layout and status shape the output. Each test then checks the exit code,
 * the request's STATUS and the zip files in the temporary download folder, and unpacks them with
 * Apache POI to check the sheets. Settings reach the batch as system properties set before a
 * context is built and cleared afterwards.
 */
package th.co.melneren.st3.batch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.batch.repository.IST33020ODBExcelCSVRepository;

/**
 * The Excel/CSV generation batch on download requests over TB_R_ODB_ROLES, each run in a context of
 * its own as main starts it.
 */
public class CST33020ODBExcelCSVGeneratorTest {

	private Path downloadFolder;
	private AnnotationConfigApplicationContext ctx;
	private JdbcTemplate jdbc;
	/**
	 * Unique per setup: T followed by nanoTime modulo 10^9. It keys both the role rows and the
	 * request.
	 */
	private String docId;

	@Before
	public void createRequestRows() throws IOException {
		downloadFolder = Files.createTempDirectory("download");
		System.setProperty("default.download.folder", downloadFolder.toString());
		docId = "T" + (System.nanoTime() % 1000000000L);
		// A short-lived context, used only to get the DataSource for the test's own inserts and
		// checks.
		try (AnnotationConfigApplicationContext setup = new AnnotationConfigApplicationContext(AppConfig.class)) {
			jdbc = new JdbcTemplate(setup.getBean(DataSource.class));
		}
		for (String role : new String[] { "ADMIN", "AUDITOR", "USER" }) {
			jdbc.update("INSERT INTO TB_R_ODB_ROLES VALUES (?, ?, ?, '2026-12-01 09:00:00')", docId + role, docId, role);
		}
	}

	@After
	public void closeContext() {
		if (ctx != null) {
			ctx.close();
			// Reset so closeContext can run again within one test, as csvAndXlsHoldTheRows does.
			ctx = null;
		}
		for (String key : new String[] { "rowsperpage", "mail.smtp.host", "mail.smtp.port" }) {
			System.clearProperty(key);
		}
	}

	@Test
	public void xlsxOfTwoPagesIsZippedRecordedAndFinished() throws Exception {
		// Two rows per page split the three roles into two workbooks packed in one zip.
		System.setProperty("rowsperpage", "2");
		request("1", null, docId);

		assertEquals(0, generate("X"));

		assertEquals("3", status());
		List<String> files = jdbc.queryForList("SELECT CONCAT_WS('|', FILE_NO, STATUS, FILE_NAME) FROM TB_L_EXCEL_DOWNLOAD_FILE"
				+ " WHERE DOC_ID = ?", String.class, docId);
		assertEquals(1, files.size());
		// Drops the four-character prefix 1|3|, leaving the file name.
		String zipName = files.get(0).substring(4);
		assertTrue(files.get(0), files.get(0).matches("1\\|3\\|ST33020_\\d{14}_R_1\\.zip"));
		assertEquals(Collections.singletonList(zipName), List.of(downloadFolder.toFile().list()));
		try (ZipFile zip = new ZipFile(downloadFolder.resolve(zipName).toFile())) {
			List<String> entries = new ArrayList<String>();
			for (ZipEntry entry : Collections.list(zip.entries())) {
				entries.add(entry.getName());
			}
			// Sorted so entry 0 is the first page and entry 1 is the one ending _R_2.xlsx.
			Collections.sort(entries);
			assertEquals(2, entries.size());
			assertTrue(entries.get(1).endsWith("_R_2.xlsx"));
			try (Workbook workbook = new XSSFWorkbook(zip.getInputStream(zip.getEntry(entries.get(0))))) {
				Sheet sheet = workbook.getSheetAt(0);
				// START_ROW 1 and START_COLUMN 2 place the report name at row 1, column 2. The two
				// parts of the comma-separated criteria legend follow on rows 2 and 3, the
				// DISPLAY_NAMES labels on row 4, and data from row 5.
				assertEquals("Roles", sheet.getRow(1).getCell(2).getStringCellValue());
				assertEquals("Document: " + docId, sheet.getRow(2).getCell(2).getStringCellValue());
				assertEquals("All roles", sheet.getRow(3).getCell(2).getStringCellValue());
				assertEquals("Role", sheet.getRow(4).getCell(2).getStringCellValue());
				assertEquals("Created", sheet.getRow(4).getCell(3).getStringCellValue());
				assertEquals("ADMIN", sheet.getRow(5).getCell(2).getStringCellValue());
				// The creation time 2026-12-01 09:00:00 is written as 01/12/2026.
				assertEquals("01/12/2026", sheet.getRow(5).getCell(3).getStringCellValue());
				assertEquals("AUDITOR", sheet.getRow(6).getCell(2).getStringCellValue());
				// Only rows 5 and 6 hold data: the first page holds two of the three roles.
				assertEquals(6, sheet.getLastRowNum());
			}
		}
	}

	@Test
	public void csvAndXlsHoldTheRows() throws Exception {
		request("1", null, docId);
		// Lower-case c gives CSV, whose lines end in CRLF and keep the same order of title,
		// legend, labels and rows.
		assertEquals(0, generate("c"));
		assertEquals("Roles\r\nDocument: " + docId + "\r\nAll roles\r\nRole,Created\r\n"
				+ "ADMIN,01/12/2026\r\nAUDITOR,01/12/2026\r\nUSER,01/12/2026\r\n", new String(unzipOnlyFile(), StandardCharsets.UTF_8));

		closeContext();
		// A fresh folder, document id and role rows, so the .xls run finds only its own zip.
		createRequestRows();
		request("1", null, docId);
		assertEquals(0, generate("E"));
		try (Workbook workbook = new HSSFWorkbook(new ByteArrayInputStream(unzipOnlyFile()))) {
			// Row 7 is the third data row, so without paging all three roles share one sheet.
			assertEquals("USER", workbook.getSheetAt(0).getRow(7).getCell(2).getStringCellValue());
		}
	}

	@Test
	public void overridePathHoldsOnlyForItsOwnRequest() throws Exception {
		Path overrideFolder = Files.createTempDirectory("override");
		request("1", null, docId);
		// Only the first request gets the override path.
		jdbc.update("UPDATE TB_L_EXCEL_DOWNLOAD_STATUS SET OVERRIDE_PATH = ? WHERE DOC_ID = ?", overrideFolder.toString(), docId);
		assertEquals(0, generate("X"));
		String rolesOf = docId;
		// A second request with a new id, whose query still reads the first document's roles
		// because no roles exist under the new id.
		docId = "U" + docId.substring(1);
		request("1", null, rolesOf);

		// Runs on the same bean as the first request; each folder ending with one file shows the
		// override path was not kept for the second run.
		assertEquals(0, ctx.getBean(CST33020ODBExcelCSVGenerator.class).startWithODBExcelGeneration(
				new String[] { "-m", "ST3", "-f", "ST33020", "-d", docId, "-t", "X" }));

		assertEquals(1, overrideFolder.toFile().list().length);
		assertEquals(1, downloadFolder.toFile().list().length);
	}

	@Test
	public void countQueryTakesFunctionsParametersAndDateLiterals() throws Exception {
		ctx = new AnnotationConfigApplicationContext(AppConfig.class);

		// JPQL with LOWER, the positional parameter ?1 and the date literal @30/11/2026. All three
		// roles were created on 2026-12-01, after that date, and with 2 as the last argument the
		// expected count is 2, three rows over pages of two.
		assertEquals(2, ctx.getBean(IST33020ODBExcelCSVRepository.class).findTotalNoOfFilesTobeCreated(
				"SELECT r.roleId, LOWER(r.roleId) FROM ODBRoles r WHERE r.docId = ?1 AND r.createDt > @30/11/2026 ",
				new String[] { docId }, null, 2));
	}

	@Test
	public void queryWithoutRowsEndsAsNoDataFound() throws Exception {
		request("1", null, "NONE");

		// Exit 1, STATUS 8 and no file when the query returns nothing.
		assertEquals(1, generate("X"));

		assertEquals("8", status());
		assertEquals(0, downloadFolder.toFile().list().length);
	}

	@Test
	public void cancelledRequestIsNotGenerated() throws Exception {
		// A request stored with status 4 keeps that status and produces no file.
		request("4", null, docId);

		assertEquals(1, generate("X"));

		assertEquals("4", status());
		assertEquals(0, downloadFolder.toFile().list().length);
	}

	@Test
	public void requesterIsMailedWhenTheFilesAreReady() throws Exception {
		GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		try {
			// Host and port travel together in mail.smtp.host; mail.smtp.port is left unset.
			System.setProperty("mail.smtp.host", "127.0.0.1:" + greenMail.getSmtp().getPort());
			request("1", "pic@localhost", docId);

			assertEquals(0, generate("X"));

			assertEquals(1, greenMail.getReceivedMessages().length);
			assertEquals("Download " + docId + " Roles is ready", greenMail.getReceivedMessages()[0].getSubject());
		} finally {
			greenMail.stop();
		}
	}

	/** A request over the roles of the document rolesOf, as the online screen stores it */
	private void request(String status, String picEmail, String rolesOf) {
		// Stores FILE_CNT 0, START_ROW 1, START_COLUMN 2 and zero MAX_EXE_TIME and MAX_XLS_SIZE.
		// DISPLAY_NAMES maps each selected field to its label as field=label pairs joined by |,
		// and the rolesOf id is written into the JPQL as a literal.
		jdbc.update("INSERT INTO TB_L_EXCEL_DOWNLOAD_STATUS (DOC_ID, FUNCTION_ID, MODULE_ID, REPORT_NAME, FILE_CNT, START_ROW,"
				+ " START_COLUMN, MAX_EXE_TIME, MAX_XLS_SIZE, PIC_EMAIL, CRITERIA_LEGEND, DISPLAY_NAMES, SQL_STMT,"
				+ " MODEL_CLASS_NAME, STATUS, REQUEST_BY, REQUEST_DT, UPDATE_BY, UPDATE_DT)"
				+ " VALUES (?, 'ST33020', 'ST3', 'Roles', 0, 1, 2, 0, 0, ?, ?, 'r.roleId=Role|r.createDt=Created', ?,"
				+ " 'th.co.melneren.st3.api.model.ODBRoles', ?, 'TESTER', NOW(), 'TESTER', NOW())",
				docId, picEmail, "Document: " + docId + ",All roles", "SELECT r.roleId, r.createDt FROM ODBRoles r WHERE r.docId = '" + rolesOf + "' ORDER BY r.roleId", status);
	}

	private int generate(String fileType) {
		// Builds a new context per run, as main would; closeContext closes it.
		ctx = new AnnotationConfigApplicationContext(AppConfig.class);
		return ctx.getBean(CST33020ODBExcelCSVGenerator.class).startWithODBExcelGeneration(
				new String[] { "-m", "ST3", "-f", "ST33020", "-d", docId, "-t", fileType });
	}

	private String status() {
		return jdbc.queryForObject("SELECT STATUS FROM TB_L_EXCEL_DOWNLOAD_STATUS WHERE DOC_ID = ?", String.class, docId);
	}

	private byte[] unzipOnlyFile() throws IOException {
		File[] zips = downloadFolder.toFile().listFiles();
		assertEquals(1, zips.length);
		// Fails unless the folder holds exactly one zip with exactly one entry, then returns that
		// entry's bytes.
		try (ZipFile zip = new ZipFile(zips[0])) {
			List<? extends ZipEntry> entries = Collections.list(zip.entries());
			assertEquals(1, entries.size());
			try (InputStream in = zip.getInputStream(entries.get(0))) {
				return IOUtils.toByteArray(in);
			}
		}
	}
}
