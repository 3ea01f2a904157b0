package th.co.melneren.st3.batch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.batch.receiving.CST31250FileReceivingCmdOptions;
import th.co.melneren.st3.batch.receiving.CST31250FileReceivingCmdOptionsProcessor;
import th.co.melneren.st3.batch.receiving.IST31250LoaderClass;
import th.co.melneren.st3.batch.receiving.IST31250OverrideClass;

/**
 * The receiving batch on the sample configuration of stubs/config, each run in a context of its
 * own as main starts it. Exit codes of the sample: success 0, warning 4, error 8.
 */
public class CST31250InterfaceFileReceivingTest {

	private static final String STANDARD_FILE = "ORD_20261201000000_D";
	private static final String NON_STANDARD_FILE = "ORD2_20261205.txt";

	/**
	 * Static so that the static nested LoaderStandIn can reach the folders. Each createFolders
	 * call reassigns it, including the repeated calls inside one test.
	 */
	private static Path root;

	private AnnotationConfigApplicationContext ctx;
	private JdbcTemplate jdbc;
	/**
	 * Application id of the latest run, set in receive. logged() and the logger counts filter
	 * TB_L_LOGGER by it, so rows of earlier runs never count.
	 */
	private String appId;

	@Before
	public void createFolders() throws IOException {
		root = Files.createTempDirectory("receiving");
		for (String folder : new String[] { "config", "input/ORDER01", "input/ORDER02", "archive/success",
				"archive/error", "archive/warning", "log", "tmp" }) {
			Files.createDirectories(root.resolve(folder));
		}
		writeConfig(sampleConfig());
	}

	@After
	public void closeContext() {
		// ctx and jdbc stay null when a test never calls receive, as in the option-parsing test.
		if (ctx != null) {
			ctx.close();
		}
		if (jdbc != null) {
			// Removes the orders this test loaded, because every test and every run shares the
			// table.
			jdbc.update("DELETE FROM TB_R_SAMPLE_ORDER");
		}
	}

	@Test
	public void standardFileIsLoadedAndArchivedAsSuccess() throws Exception {
		copySample(STANDARD_FILE, "ORDER01");

		assertEquals(0, receive("ORDER01"));

		assertEquals("[ORD00001|ACME CORP   |2026-12-01|10, ORD00002|BETA TRADING|2026-12-02|3, "
				+ "ORD00003|GAMMA LTD   |2026-12-03|120]", orders().toString());
		assertTrue(archived("success", STANDARD_FILE));
		// Shows the message code and status of each logged row in N_SEQ_NO order; the run's first
		// row has status S and its last row has E.
		assertEquals("[MSTD7038BINF S, MSTD7041BINF P, MSTD7040BINF P, MSTD7042BINF P, MSTD7039BINF E]",
				logged().toString());
	}

	@Test
	public void standardFileWithBadLinesLoadsTheGoodOnesWithWarning() throws Exception {
		// Data lines are fixed width: order no 8, customer 12, date 8 as yyyyMMdd, quantity 5. So
		// ORD00001ACME CORP   2026120100010 loads as ORD00001, ACME CORP   , 2026-12-01, 10.
		// ORD00002 carries date 20261341 and ORD00003 quantity 0, and the trailer's 6 counts all
		// six lines, header and trailer included.
		writeInput("ORDER01", STANDARD_FILE, "#H#ABC#ST3#" + STANDARD_FILE + "#ORDER01#00033#",
				"ORD00001ACME CORP   2026120100010",
				"ORD00002BETA TRADING2026134100003",
				"ORD00003GAMMA LTD   2026120300000",
				"ORD00004DELTA CO    2026120400004",
				"#T#0000006#");

		// 4 is the warning code: the two bad lines are logged and the two good lines are loaded.
		assertEquals(4, receive("ORDER01"));

		assertEquals("[ORD00001|ACME CORP   |2026-12-01|10, ORD00004|DELTA CO    |2026-12-04|4]",
				orders().toString());
		assertTrue(archived("warning", STANDARD_FILE));
		assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM TB_L_LOGGER WHERE V_APL_ID = ?"
				+ " AND V_MESSAGE_CODE = 'MSTD9208BERR'", Integer.class, appId).intValue());
		assertTrue(logged().contains("MSTD7039BWRN E"));
	}

	@Test
	public void headerOfAnotherFileIdIsRejected() throws Exception {
		// The header names file id ORDER99 while the run is for ORDER01, so the file goes to the
		// error archive with nothing loaded.
		writeInput("ORDER01", STANDARD_FILE, "#H#ABC#ST3#" + STANDARD_FILE + "#ORDER99#00033#",
				"ORD00001ACME CORP   2026120100010", "#T#0000003#");

		assertEquals(8, receive("ORDER01"));

		assertTrue(orders().isEmpty());
		assertTrue(archived("error", STANDARD_FILE));
		assertTrue(logged().containsAll(List.of("MSTD7046BERR P", "MSTD9209BERR P", "MSTD7039BERR E")));
	}

	@Test
	public void rejectAllRejectsTheWholeFileForOneBadLine() throws Exception {
		// replaceFirst changes only the first reject_all element of the sample configuration.
		writeConfig(sampleConfig().replaceFirst("<reject_all value=\"false\"/>", "<reject_all value=\"true\"/>"));
		// ORD00002 has quantity 0, the kind of line the warning test drops. With reject_all on,
		// this one line fails the whole file, so ORD00001 is not loaded either.
		writeInput("ORDER01", STANDARD_FILE, "#H#ABC#ST3#" + STANDARD_FILE + "#ORDER01#00033#",
				"ORD00001ACME CORP   2026120100010",
				"ORD00002BETA TRADING2026120200000",
				"#T#0000004#");

		assertEquals(8, receive("ORDER01"));

		assertTrue(orders().isEmpty());
		assertTrue(archived("error", STANDARD_FILE));
	}

	@Test
	public void oneFailingFileBesideAGoodOneGivesTheWarningCodeInEitherOrder() throws Exception {
		String first = "ORD_20261201000001_D";
		String second = "ORD_20261201000002_D";
		// Runs the same pair of files twice, failing the first and then the second, so the result
		// cannot depend on which file the batch handles first.
		for (String failing : new String[] { first, second }) {
			// Starts a new temporary tree with a fresh configuration for each pass, so the second
			// pass sees no files or archives of the first.
			createFolders();
			for (String name : new String[] { first, second }) {
				String fileId = name.equals(failing) ? "ORDER99" : "ORDER01";
				writeInput("ORDER01", name, "#H#ABC#ST3#" + name + "#" + fileId + "#00033#",
						"ORD00001ACME CORP   2026120100010", "#T#0000003#");
			}
			// Closes the previous pass's context and clears its orders; on the first pass ctx and
			// jdbc are still null.
			closeContext();

			assertEquals(4, receive("ORDER01"));

			assertTrue(archived("error", failing));
			// Both files hold the same ORD00001 line, and only the good file loads it.
			assertEquals(1, orders().size());
		}
	}

	@Test
	public void nonStandardFileIsCheckedByItsPatternsAndRecordCount() throws Exception {
		copySample(NON_STANDARD_FILE, "ORDER02");
		assertEquals(0, receive("ORDER02"));
		assertTrue(archived("success", NON_STANDARD_FILE));

		closeContext();
		// Overwrites the input with a header that states 5 while the file has three lines, one of
		// them data, so the count check ends the run with 8.
		writeInput("ORDER02", NON_STANDARD_FILE, "HDR|ORDER02|5", "ORD00011|ACME CORP|20261205|7", "TRL|END");
		assertEquals(8, receive("ORDER02"));
		assertTrue(archived("error", NON_STANDARD_FILE));
		assertTrue(logged().contains("MSTD7019BERR P"));
	}

	@Test
	public void overrideAndLoaderClassesOfTheDeploymentAreCalledByName() throws Exception {
		writeConfig(withClasses(OverrideStandIn.class.getName(), LoaderStandIn.class.getName()));
		copySample(NON_STANDARD_FILE, "ORDER02");

		// -n sets the function id, which OverrideStandIn records together with the file name.
		assertEquals(0, receive("ORDER02", "-n", "ST3FUNC"));

		assertEquals(NON_STANDARD_FILE + " ST3FUNC", OverrideStandIn.seen);
		// Unlike the fixed-width ORDER01 lines, these customers arrive without padding.
		assertEquals("[ORD00011|ACME CORP|2026-12-05|7, ORD00012|BETA TRADING|2026-12-06|2, "
				+ "ORD00013|GAMMA LTD|2026-12-07|15]", orders().toString());
		assertTrue(archived("success", NON_STANDARD_FILE));
	}

	@Test
	public void failingLoaderClassRejectsTheFile() throws Exception {
		// An empty override class leaves only the loader class configured, and its false result
		// alone sends the file to the error archive with code 8.
		writeConfig(withClasses("", FailingLoaderStandIn.class.getName()));
		copySample(NON_STANDARD_FILE, "ORDER02");

		assertEquals(8, receive("ORDER02"));

		assertTrue(archived("error", NON_STANDARD_FILE));
	}

	@Test
	public void fileFormatAcceptsItsNamesWithTheirExtension() throws Exception {
		// Both replacements anchor on text next to the ORDER01 entry. The file_format followed by
		// a #H# header format gets ORDER01_ plus 14 N, and the ORD_ pattern is cleared, so names
		// are checked by the format alone. The 14 N line up with the 14 digits of 20261201093000
		// before .txt.
		writeConfig(sampleConfig().replace("<file_format value=\"\"/>\n\t\t<header_format value=\"#H#",
				"<file_format value=\"ORDER01_NNNNNNNNNNNNNN.txt\"/>\n\t\t<header_format value=\"#H#")
				.replace("<file_format_pattern value=\"ORD_\\d{14}_D\"/>", "<file_format_pattern value=\"\"/>"));
		String name = "ORDER01_20261201093000.txt";
		writeInput("ORDER01", name, "#H#ABC#ST3#" + name + "#ORDER01#00033#", "ORD00001ACME CORP   2026120100010", "#T#0000003#");

		assertEquals(0, receive("ORDER01"));

		assertEquals(1, orders().size());
		assertTrue(archived("success", name));
	}

	@Test
	public void fileNameOptionsMayCarryAnExtension() {
		// Positional arguments only, parsed without any context; the -fn: prefix carries the file
		// name with its extension.
		CST31250FileReceivingCmdOptions options = new CST31250FileReceivingCmdOptionsProcessor()
				.processCommandOptions(new String[] { "ST3", "ST3", "ORDER02", "-fn:" + NON_STANDARD_FILE });

		assertEquals(NON_STANDARD_FILE, options.getFileName());
	}

	/** Stands in for a deployment's loader class that fails to load the file */
	public static class FailingLoaderStandIn implements IST31250LoaderClass {
		@Override
		public boolean createDataFileAndOrLoadDataInStagingTables(CST31250FileReceivingCmdOptions cmdOptions) {
			// Only this step fails; callCommonDataLoader still returns true.
			return false;
		}

		@Override
		public boolean callCommonDataLoader() {
			return true;
		}
	}

	/** Stands in for a deployment's override class: accepts the file and records what it saw. */
	public static class OverrideStandIn implements IST31250OverrideClass {
		/**
		 * Static so the test can read it after the run; it keeps its last value across tests.
		 */
		static String seen;

		@Override
		public boolean validateInterfaceFile(CST31250FileReceivingCmdOptions cmdOptions) {
			seen = cmdOptions.getFileName() + " " + cmdOptions.getFunctionId();
			return true;
		}
	}

	/** Stands in for a deployment's loader class: writes the data lines to the .dat file. */
	public static class LoaderStandIn implements IST31250LoaderClass {
		@Override
		public boolean createDataFileAndOrLoadDataInStagingTables(CST31250FileReceivingCmdOptions cmdOptions) {
			try {
				List<String> lines = Files.readAllLines(root.resolve("input/ORDER02").resolve(cmdOptions.getFileName()));
				Files.write(root.resolve("tmp").resolve(cmdOptions.getFileName() + ".dat"), lines.stream()
						.filter(line -> !line.startsWith("HDR|") && !line.startsWith("TRL|")).collect(Collectors.toList()));
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		public boolean callCommonDataLoader() {
			return true;
		}
	}

	private int receive(String fileId, String... more) {
		// Set before the context is built, so the new context's beans see this test's
		// configuration folder.
		System.setProperty("config.file.path", root.resolve("config").toString());
		ctx = new AnnotationConfigApplicationContext(AppConfig.class);
		jdbc = new JdbcTemplate(ctx.getBean(DataSource.class));
		// Starts from an empty order table even when an earlier run in the same test loaded rows.
		jdbc.update("DELETE FROM TB_R_SAMPLE_ORDER");
		// Uses the remainder of nanoTime below 10^9, so for example 12345678901234 gives
		// R678901234; this keeps each run's logger rows apart.
		appId = "R" + (System.nanoTime() % 1000000000L);
		String[] args = { "-r", "ST3", "-m", "ST3", "-f", fileId, "-a", appId };
		// Places the base options first, then the test's extras, such as -n ST3FUNC.
		String[] all = new String[args.length + more.length];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		return ctx.getBean(CST31250InterfaceFileReceiving.class).startBatchProcess(all);
	}

	private List<String> orders() {
		// CONCAT_WS joins the columns with | and ORDER BY ORDER_NO fixes the order; the customer
		// keeps any spaces it was loaded with.
		return jdbc.queryForList("SELECT CONCAT_WS('|', ORDER_NO, CUSTOMER, ORDER_DT, QUANTITY) FROM TB_R_SAMPLE_ORDER"
				+ " ORDER BY ORDER_NO", String.class);
	}

	private List<String> logged() {
		return jdbc.queryForList("SELECT CONCAT(V_MESSAGE_CODE, ' ', V_STATUS) FROM TB_L_LOGGER WHERE V_APL_ID = ?"
				+ " ORDER BY N_SEQ_NO", String.class, appId);
	}

	private boolean archived(String archive, String name) {
		return new File(root.resolve("archive").resolve(archive).toFile(), name).exists();
	}

	private static String sampleConfig() throws IOException {
		// The path is relative to the module folder, so the tests must run from there; every
		// /tmp/st3/receiving in the sample is rewritten to the current root.
		return new String(Files.readAllBytes(Paths.get("../stubs/config/BST3CONFIG00.xml")), StandardCharsets.UTF_8)
				.replace("/tmp/st3/receiving", root.toString());
	}

	/** The sample configuration with the given override and loader classes for ORDER02 */
	private static String withClasses(String overrideClass, String loaderClass) throws IOException {
		// The literal must match the sample's layout exactly, tabs and line breaks included, which
		// ties it to the ORDER02 entry with an empty header format. If it does not match, replace
		// returns the configuration unchanged.
		return sampleConfig().replace("<override_class value=\"\"/>\n\t\t<loader_class value=\"\"/>\n\t\t<model_class value=\"th.co.melneren.sample.model.SampleOrder\"/>\n\t\t<from_system value=\"ABC\"/>\n\t\t<to_system value=\"ST3\"/>\n\t\t<file_format value=\"\"/>\n\t\t<header_format value=\"\"/>",
				"<override_class value=\"" + overrideClass + "\"/>\n\t\t<loader_class value=\"" + loaderClass
						+ "\"/>\n\t\t<model_class value=\"th.co.melneren.sample.model.SampleOrder\"/>\n\t\t<from_system value=\"ABC\"/>\n\t\t<to_system value=\"ST3\"/>\n\t\t<file_format value=\"\"/>\n\t\t<header_format value=\"\"/>");
	}

	private static void writeConfig(String xml) throws IOException {
		Files.write(root.resolve("config/BST3CONFIG00.xml"), xml.getBytes(StandardCharsets.UTF_8));
	}

	private static void copySample(String name, String inputPath) throws IOException {
		// Files.copy throws if the target exists, so each sample can be copied only once into a
		// tree.
		Files.copy(Paths.get("../stubs/receiving", name), root.resolve("input").resolve(inputPath).resolve(name));
	}

	private static void writeInput(String inputPath, String name, String... lines) throws IOException {
		// Files.write writes each line in UTF-8 followed by the platform line separator.
		Files.write(root.resolve("input").resolve(inputPath).resolve(name), List.of(lines));
	}
}
