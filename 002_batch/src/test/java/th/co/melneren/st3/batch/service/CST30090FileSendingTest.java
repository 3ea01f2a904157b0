package th.co.melneren.st3.batch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.batch.util.CST30000BatchUtils;

/**
 * The sending batch on the sample XML of stubs/config, each run in a context of its own as main
 * starts it, sending to an FTP server on 127.0.0.1.
 */
public class CST30090FileSendingTest {

	private Path root;
	private Path ftpRoot;
	private FtpServer ftpServer;
	private int ftpPort;
	private AnnotationConfigApplicationContext ctx;
	private JdbcTemplate jdbc;
	/**
	 * Set by send; counts in TB_L_LOGGER are filtered by it.
	 */
	private String appId;

	@Before
	public void startFtpServer() throws Exception {
		root = Files.createTempDirectory("sending");
		for (String folder : new String[] { "config", "archive/success", "archive/error", "done" }) {
			Files.createDirectories(root.resolve(folder));
		}
		// ftp becomes the FTP user's home, so its inbox folder is where uploads land and are read
		// back.
		ftpRoot = Files.createDirectories(root.resolve("ftp/inbox")).getParent();
		// Chosen before the server starts so the same port can be written into the sample XML.
		ftpPort = freePort();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(ftpPort);
		serverFactory.addListener("default", listener.createListener());
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("st3");
		user.setPassword("st3");
		user.setHomeDirectory(ftpRoot.toString());
		// WritePermission lets the st3 user upload; st3 with password st3 is the login the sample
		// XML carries, as the wrong-password test shows.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		userManager.save(user);
		serverFactory.setUserManager(userManager);
		ftpServer = serverFactory.createServer();
		ftpServer.start();
		System.setProperty("ascii.sending.root.dir", root.toString());
		System.setProperty("config.file.path", root.resolve("config").toString());
		// A context built only to reach the DataSource and empty the order table, then closed;
		// each test's own context comes from send.
		ctx = new AnnotationConfigApplicationContext(AppConfig.class);
		jdbc = new JdbcTemplate(ctx.getBean(DataSource.class));
		jdbc.update("DELETE FROM TB_R_SAMPLE_ORDER");
		ctx.close();
	}

	@After
	public void stopServers() {
		if (ctx != null) {
			ctx.close();
		}
		ftpServer.stop();
		jdbc.update("DELETE FROM TB_R_SAMPLE_ORDER");
		for (String key : new String[] { "mail.smtp.host", "mail.smtp.port", "mail.smtp.username", "mail.smtp.password" }) {
			System.clearProperty(key);
		}
	}

	@Test
	public void sqlSourceIsWrittenFormattedSentByFtpAndArchived() throws Exception {
		insertOrders();
		writeXml(sampleXml());

		assertEquals(0, send("ST3ORDERS.xml", "-x", "3"));

		File[] archived = root.resolve("archive/success").toFile().listFiles();
		assertEquals(1, archived.length);
		String name = archived[0].getName();
		// Made of the system identifier ST3ORD, a dash, 14 digits and _D.
		assertTrue(name, name.matches("ST3ORD-_\\d{14}_D"));
		// With -x 3, ORD00001 and ORD00002 are written and ORD00003, with quantity 2, is not. The
		// customer is right-aligned in 12 characters padded with dots, and NULL shows as NONE. The
		// date is written as ddMMyyyy, and quantity 1234 as 1,234 while 10 is 00010. The trailer's
		// 4 counts header, two rows and trailer.
		String expected = "#H#ST3#ABC#" + name + "#ORDER01#00033#\n"
				+ "ORD00001...ACME CORP0112202600010\n"
				+ "ORD00002........NONE021220261,234\n"
				+ "#T#0000004#";
		assertEquals(expected, read(archived[0].toPath()));
		assertEquals(expected, read(ftpRoot.resolve("inbox").resolve(name)));
	}

	@Test
	public void jpqlSourceIsWrittenWithDelimiters() throws Exception {
		insertOrders();
		// #GT# ?1 with -x 5 keeps quantities 10 and 1234 and drops 2. Columns are written by seq,
		// orderNo before quantity, with ; between and after them and the padding trimmed.
		writeXml(folders() + "<data-source type=\"jpql\">SELECT o.orderNo, o.quantity FROM SampleOrder o"
				+ " WHERE o.quantity #GT# ?1 ORDER BY o.orderNo</data-source>"
				+ "<data delimiter=\";\" delimiter-in-between=\"true\" delimiter-at-end=\"true\" trim=\"true\">"
				+ "<column seq=\"2\" name=\"quantity\" length=\"6\"/><column seq=\"1\" name=\"orderNo\" length=\"10\"/>"
				+ "</data><trailer/></ascii-sending>");

		assertEquals(0, send("ST3ORDERS.xml", "-x", "5"));

		// Without a header the trailer counts 3 lines; CRLF in the expected text is replaced by
		// the platform line separator.
		assertEquals("ORD00001;10;\r\nORD00002;1234;\r\n#T#0000003#".replace("\r\n", System.lineSeparator()),
				read(sentFile()));
	}

	@Test
	public void modelSourceWritesOneRecordPerRow() throws Exception {
		insertOrders();
		writeXml(folders() + "<data-source type=\"model\">th.co.melneren.sample.model.SampleOrder</data-source>"
				+ "<data><column seq=\"1\" name=\"orderNo\" length=\"8\"/><column seq=\"2\" name=\"quantity\" length=\"5\"/>"
				+ "</data></ascii-sending>");

		assertEquals(0, send("ST3ORDERS.xml"));

		List<String> lines = Files.readAllLines(sentFile());
		// Sorted because the model source gives no row order; order numbers take 8 characters and
		// quantities 5, right-aligned with spaces.
		Collections.sort(lines);
		assertEquals("[ORD00001   10, ORD00002 1234, ORD00003    2]", lines.toString());
	}

	@Test
	public void noRowsEndsWithoutFile() throws Exception {
		insertOrders();
		writeXml(sampleXml());

		// -x 99999 matches no order: exit 1, MSTD7035BINF logged once, and nothing uploaded.
		assertEquals(1, send("ST3ORDERS.xml", "-x", "99999"));

		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM TB_L_LOGGER WHERE V_APL_ID = ?"
				+ " AND V_MESSAGE_CODE = 'MSTD7035BINF'", Integer.class, appId).intValue());
		assertEquals(0, ftpRoot.resolve("inbox").toFile().list().length);
	}

	@Test
	public void refusedFtpLoginArchivesTheFileAsError() throws Exception {
		insertOrders();
		// Only the FTP password changes, so the file is still written and then archived as error
		// when the login is refused.
		writeXml(sampleXml().replace("password=\"st3\"", "password=\"wrong\""));

		assertEquals(1, send("ST3ORDERS.xml", "-x", "3"));

		assertEquals(1, root.resolve("archive/error").toFile().list().length);
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM TB_L_LOGGER WHERE V_APL_ID = ?"
				+ " AND V_MESSAGE_CODE = 'MSTD1059AERR'", Integer.class, appId).intValue());
	}

	@Test
	public void emailReachesTheMailServer() throws Exception {
		GreenMail greenMail = new GreenMail(new ServerSetup(freePort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		try {
			greenMail.setUser("st3@localhost", "st3", "st3");
			// Host, port and the GreenMail user's credentials reach the batch through the
			// mail.smtp.* properties.
			System.setProperty("mail.smtp.host", "127.0.0.1");
			System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
			System.setProperty("mail.smtp.username", "st3");
			System.setProperty("mail.smtp.password", "st3");
			insertOrders();
			writeXml(sampleXml().replace("</ascii-sending>",
					"<email><to>ops@localhost</to><subject-success>Orders sent</subject-success></email></ascii-sending>"));

			assertEquals(0, send("ST3ORDERS.xml", "-x", "3"));

			assertEquals(1, greenMail.getReceivedMessages().length);
			assertEquals("Orders sent", greenMail.getReceivedMessages()[0].getSubject());
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void laterRunsOnTheSameBeanStartAfresh() throws Exception {
		Path company = root.resolve("C1");
		Files.createDirectories(company.resolve("archive/success"));
		insertOrders();
		writeXml(sampleXml());
		// -c C1 puts the archive under the C1 folder of root, which must already exist.
		assertEquals(0, send("ST3ORDERS.xml", "-x", "3", "-c", "C1"));
		String withHeader = takeArchived(company);
		CST30090ASCIIGenService service = ctx.getBean(CST30090ASCIIGenService.class);

		// the same company folder and record length again
		assertEquals(0, service.doProcess(CST30000BatchUtils.filterBFWParameters(
				new String[] { "-g", "ST3ORDERS.xml", "-m", "ST3", "-n", "ST30090", "-x", "3", "-c", "C1" })));
		// The header carries the timestamped file name, so both files are compared from #ORDER01#
		// onward at the first file's offset. This works because both names have the same length.
		assertEquals(withHeader.substring(withHeader.indexOf("#ORDER01#")), takeArchived(company)
				.substring(withHeader.indexOf("#ORDER01#")));

		// and no header when the XML has none
		writeXml(sampleXml().replaceFirst("<header [^>]*/>", ""));
		assertEquals(0, service.doProcess(CST30000BatchUtils.filterBFWParameters(
				new String[] { "-g", "ST3ORDERS.xml", "-m", "ST3", "-n", "ST30090", "-x", "3", "-c", "C1" })));
		// Without a header the trailer counts 3: two rows and itself.
		assertEquals("ORD00001...ACME CORP0112202600010\nORD00002........NONE021220261,234\n#T#0000003#",
				takeArchived(company));
	}

	@Test(timeout = 120000)
	public void sendingHandlerMayWriteMuchToItsErrorStream() throws Exception {
		Path handler = root.resolve("handler.sh");
		// The handler writes 500000 x characters to its error stream, then records its first
		// argument in done/handled. The 120 second timeout fails the test rather than letting it
		// wait forever if the run blocks.
		Files.write(handler, ("#!/bin/sh\nhead -c 500000 /dev/zero | tr '\\0' x >&2\necho \"$1\" > " + root.resolve("done")
				+ "/handled\n").getBytes(StandardCharsets.UTF_8));
		handler.toFile().setExecutable(true);
		insertOrders();
		// Replaces the FTP transport with a gateway that hands the file to the handler script.
		writeXml(sampleXml().replaceFirst("<transport [^>]*/>", "<transport type=\"gateway\" sending-handler=\"" + handler + "\"/>"));

		assertEquals(0, send("ST3ORDERS.xml", "-x", "3"));

		assertTrue(Files.exists(root.resolve("done/handled")));
	}

	@Test
	public void moreRowsThanOnePageAreAllWritten() throws Exception {
		// seq_1_to_40001 is a MariaDB sequence table, giving 40001 orders P0000001 to P0040001
		// with quantity 1.
		jdbc.update("INSERT INTO TB_R_SAMPLE_ORDER SELECT CONCAT('P', LPAD(seq, 7, '0')), 'BULK', '2026-12-01', 1"
				+ " FROM seq_1_to_40001");
		writeXml(sampleXml());

		assertEquals(0, send("ST3ORDERS.xml", "-x", "1"));

		List<String> lines = Files.readAllLines(ftpRoot.resolve("inbox").resolve(ftpRoot.resolve("inbox").toFile().list()[0]));
		// 40001 rows lie between header and trailer, so index 40001 is the last row and the
		// trailer counts all 40003 lines.
		assertEquals(40003, lines.size());
		assertEquals("P0040001........BULK0112202600001", lines.get(40001));
		assertEquals("#T#0040003#", lines.get(40002));
	}

	private int send(String xml, String... more) {
		ctx = new AnnotationConfigApplicationContext(AppConfig.class);
		// For example, a nanoTime of 12345678901234 gives S678901234.
		appId = "S" + (System.nanoTime() % 1000000000L);
		String[] args = { "-g", xml, "-m", "ST3", "-n", "ST30090", "-a:" + appId };
		String[] all = new String[args.length + more.length];
		System.arraycopy(args, 0, all, 0, args.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		return ctx.getBean(CST30090ASCIIGenService.class).doProcess(CST30000BatchUtils.filterBFWParameters(all));
	}

	/** The content of the one file archived as success under the folder, which is removed */
	private static String takeArchived(Path folder) throws IOException {
		File[] archived = folder.resolve("archive/success").toFile().listFiles();
		assertEquals(1, archived.length);
		String content = read(archived[0].toPath());
		// Deleted so the next run's file is again the only one in the archive.
		Files.delete(archived[0].toPath());
		return content;
	}

	private void insertOrders() {
		// ORD00002 has a NULL customer, which the sample XML writes as NONE.
		jdbc.update("INSERT INTO TB_R_SAMPLE_ORDER VALUES ('ORD00001', 'ACME CORP', '2026-12-01', 10),"
				+ " ('ORD00002', NULL, '2026-12-02', 1234), ('ORD00003', 'BETA', '2026-12-03', 2)");
	}

	private String sampleXml() throws IOException {
		// The path is relative to the module folder, so the tests must run from there.
		return read(Paths.get("../stubs/config/ST3ORDERS.xml")).replace("127.0.0.1:2121", "127.0.0.1:" + ftpPort);
	}

	private static String folders() {
		// An opening fragment only: callers append the data-source, data and trailer elements and
		// the closing tag.
		return "<ascii-sending><create-dir name=\"create\"/><send-dir name=\"send\"/><archive-dir success=\"done\"/>"
				+ "<system-identifier value=\"ST3ORD\"/>";
	}

	private Path sentFile() {
		File[] sent = root.resolve("done").toFile().listFiles();
		assertEquals(1, sent.length);
		return sent[0].toPath();
	}

	private void writeXml(String xml) throws IOException {
		Files.write(root.resolve("config/ST3ORDERS.xml"), xml.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	private static int freePort() throws IOException {
		// Binding port 0 lets the system pick a free port, and the socket is closed before the
		// port is returned, so the port is free only at that moment.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
