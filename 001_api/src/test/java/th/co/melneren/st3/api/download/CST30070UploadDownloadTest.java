package th.co.melneren.st3.api.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.sql.DataSource;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.exception.FTPProcessingException;
import th.co.melneren.st3.api.exception.FileDoesNotExistException;
import th.co.melneren.st3.api.exception.FileUploadDownloadException;

/**
 * Upload, download and delete of a web caller's files against FTP and SFTP servers on 127.0.0.1,
 * and the local file downloader.
 */
public class CST30070UploadDownloadTest {

	private static Path root;
	private static FtpServer ftpServer;
	private static SshServer sftpServer;
	private static AnnotationConfigApplicationContext ftpContext;
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void startServers() throws Exception {
		// Both servers are rooted under this folder, so the tests can check uploaded files
		// directly on disk.
		root = Files.createTempDirectory("updown");
		// Each server root needs upload/C1, the directory the uploads with folder "C1" write into.
		Files.createDirectories(root.resolve("ftp/upload/C1"));
		Files.createDirectories(root.resolve("sftp/upload/C1"));

		// FtpServer is given a concrete port, so one is probed first.
		int ftpPort = freePort();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(ftpPort);
		serverFactory.addListener("default", listener.createListener());
		// Only user st3 with password st3 exists, with home root/ftp. WritePermission lets the
		// server accept stores and deletes.
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("st3");
		user.setPassword("st3");
		user.setHomeDirectory(root.resolve("ftp").toString());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		userManager.save(user);
		serverFactory.setUserManager(userManager);
		ftpServer = serverFactory.createServer();
		ftpServer.start();

		sftpServer = SshServer.setUpDefaultServer();
		sftpServer.setHost("127.0.0.1");
		// Port 0 lets the system choose the port; sftpServer.getPort() reads it back later.
		sftpServer.setPort(0);
		// The host key is generated into hostkey.ser on first start.
		sftpServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(root.resolve("hostkey.ser")));
		sftpServer.setPasswordAuthenticator((name, password, session) -> "st3".equals(name) && "st3".equals(password));
		sftpServer.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// The SFTP virtual root is root/sftp, so the remote path /upload/C1 lands in
		// root/sftp/upload/C1.
		sftpServer.setFileSystemFactory(new VirtualFileSystemFactory(root.resolve("sftp")));
		sftpServer.start();

		// The shared context points at the FTP server. Its primary DataSource is the one
		// getBean(DataSource.class) resolves thanks to @Primary.
		ftpContext = context(ftpPort);
		jdbc = new JdbcTemplate(ftpContext.getBean(DataSource.class));
	}

	@AfterClass
	public static void stopServers() throws IOException {
		// The context closes first, which also stops its Camel context, before the servers it
		// talks to go away.
		ftpContext.close();
		ftpServer.stop();
		sftpServer.stop();
	}

	@Test
	public void ftpUploadDownloadAndDelete() throws Exception {
		CST30070UploadDownload upDown = ftpContext.getBean(CST30070UploadDownload.class);
		byte[] content = "ST3 upload test".getBytes(StandardCharsets.UTF_8);

		// The FTP tests pass true as the last argument and the SFTP test passes false.
		String fileId = upDown.uploadFile(new MockMultipartFile("file", "note.txt", "text/plain", content), "TESTER", "C1", 0, true);

		assertTrue(fileId, fileId.matches("F\\d{10}"));
		// The stored name is the file id plus the original extension, so note.txt becomes
		// <id>.txt.
		Path remote = root.resolve("ftp/upload/C1/" + fileId + ".txt");
		assertArrayEquals(content, Files.readAllBytes(remote));
		// Columns come in the order ORG_FILE_NAME, FILE_LOCATION, DELETE_FLAG, UPDATE_BY. Right
		// after upload the flag is N and UPDATE_BY already names the uploader.
		assertEquals("note.txt|/upload/C1|N|TESTER", row(fileId));

		MockHttpServletResponse response = new MockHttpServletResponse();
		upDown.downloadFile(fileId, response, 0, true);
		assertArrayEquals(content, response.getContentAsByteArray());
		// The header carries the original name in quotes, not the stored id.
		assertEquals("attachment; filename=\"note.txt\"", response.getHeader("Content-Disposition"));
		// Downloading reads the remote file and leaves it in place.
		assertTrue(Files.exists(remote));

		// Deleting removes the remote file but keeps the row, with flag Y and the deleting user.
		upDown.deleteFile(fileId, "TESTER", true);
		assertFalse(Files.exists(remote));
		assertEquals("note.txt|/upload/C1|Y|TESTER", row(fileId));
		// Once the flag is Y, the id is treated as unknown and downloading fails.
		try {
			upDown.downloadFile(fileId, new MockHttpServletResponse(), 0, true);
			fail("a deleted file must not be downloaded");
		} catch (FileUploadDownloadException e) {
			assertEquals("MSTD1039AERR: File id " + fileId + " does not exist", e.getMessage());
		}
	}

	@Test
	public void sftpUploadArrivesOnTheServer() throws Exception {
		// A second context points ftp.server.name at the SFTP port. try-with-resources closes it,
		// and its Camel context, after the check.
		try (AnnotationConfigApplicationContext sftpContext = context(sftpServer.getPort())) {
			String fileId = sftpContext.getBean(CST30070UploadDownload.class).uploadFile(
					new MockMultipartFile("file", "note.txt", "text/plain", "over sftp".getBytes(StandardCharsets.UTF_8)),
					"TESTER", "C1", 0, false);

			assertEquals("over sftp", new String(Files.readAllBytes(root.resolve("sftp/upload/C1/" + fileId + ".txt")),
					StandardCharsets.UTF_8));
		}
	}

	@Test
	public void imageArrivesScaledDown() throws Exception {
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// A freshly created 640 x 480 image, all black, encoded as JPEG.
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_3BYTE_BGR), "jpg", jpg);

		String fileId = ftpContext.getBean(CST30070UploadDownload.class).uploadFile(
				new MockMultipartFile("file", "photo.jpg", "image/jpeg", jpg.toByteArray()), "TESTER", "C1", 0, true);

		BufferedImage uploaded = ImageIO.read(root.resolve("ftp/upload/C1/" + fileId + ".jpg").toFile());
		// 640 x 480 arrives as 320 x 240, halved in both directions.
		assertEquals(320, uploaded.getWidth());
		assertEquals(240, uploaded.getHeight());

		// a grayscale PNG with alpha decodes to a custom image type
		ColorModel grayAlpha = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
				Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 640 x 480 gray image with alpha, written as PNG, must also arrive at 320 x 240.
		ImageIO.write(new BufferedImage(grayAlpha, grayAlpha.createCompatibleWritableRaster(640, 480), false, null), "png", png);

		fileId = ftpContext.getBean(CST30070UploadDownload.class).uploadFile(
				new MockMultipartFile("file", "icon.png", "image/png", png.toByteArray()), "TESTER", "C1", 0, true);

		uploaded = ImageIO.read(root.resolve("ftp/upload/C1/" + fileId + ".png").toFile());
		assertEquals(320, uploaded.getWidth());
		assertEquals(240, uploaded.getHeight());
	}

	@Test
	public void emptyAndOversizedFilesAreRefused() throws Exception {
		CST30070UploadDownload upDown = ftpContext.getBean(CST30070UploadDownload.class);
		try {
			// A zero-byte file is refused as if no file were given.
			upDown.uploadFile(new MockMultipartFile("file", "empty.txt", "text/plain", new byte[0]), "TESTER", "C1", 0, true);
			fail("an empty file must be refused");
		} catch (FileUploadDownloadException e) {
			assertEquals("MSTD1028AERR: No file was given for upload", e.getMessage());
		}
		try {
			// 3 * 1024 * 1024 + 1024 bytes is 3146752 bytes, or 3073 KB. That is one kilobyte over
			// the 3072 KB limit of the message.
			upDown.uploadFile(new MockMultipartFile("file", "big.txt", "text/plain", new byte[3 * 1024 * 1024 + 1024]),
					"TESTER", "C1", 0, true);
			fail("a file over the size limit must be refused");
		} catch (FileUploadDownloadException e) {
			assertEquals("MSTD1033AERR: File size 3073 KB is over the limit of 3072 KB", e.getMessage());
		}
		// Neither refused upload may leave a row behind.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM TB_M_UPLOAD_FILE WHERE ORG_FILE_NAME IN ('empty.txt', 'big.txt')",
				Integer.class).intValue());
	}

	@Test
	public void ftpServerDownLeavesNoRow() throws Exception {
		// freePort returns a port nothing listens on, so the FTP connect fails. try-with-resources
		// closes the context before the catch runs.
		try (AnnotationConfigApplicationContext downContext = context(freePort())) {
			downContext.getBean(CST30070UploadDownload.class).uploadFile(
					new MockMultipartFile("file", "down.txt", "text/plain", new byte[] { 1 }), "TESTER", "C1", 0, true);
			fail("the upload must fail without a server");
		} catch (FTPProcessingException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("MSTD1032AERR: Unable to upload the file to the FTP server"));
		}
		// The row count proves that the failed transfer left no row behind.
		assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM TB_M_UPLOAD_FILE WHERE ORG_FILE_NAME = 'down.txt'",
				Integer.class).intValue());
	}

	@Test
	public void downloaderServesRelativeNamesFromItsDefaultPath() throws Exception {
		// Built outside the context, then autowired so that its injected fields are filled the
		// same way a bean's would be.
		CST30091Downloader downloader = new CST30091Downloader();
		ftpContext.getAutowireCapableBeanFactory().autowireBean(downloader);
		// Relative names resolve against this path, so "report.xlsx" is read from root.
		downloader.setDefaultPath(root.toString());
		try (XSSFWorkbook workbook = new XSSFWorkbook()) {
			workbook.createSheet("report").createRow(0).createCell(0).setCellValue("ok");
			try (OutputStream out = Files.newOutputStream(root.resolve("report.xlsx"))) {
				workbook.write(out);
			}
		}

		MockHttpServletResponse response = new MockHttpServletResponse();
		downloader.download("report.xlsx", "X", response);
		assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", response.getContentType());
		// Unlike the upload download above, this header carries the file name without quotes.
		assertEquals("attachment; filename=report.xlsx", response.getHeader("Content-Disposition"));
		assertTrue(response.getContentAsByteArray().length > 0);

		try {
			downloader.download("missing.xlsx", "X", new MockHttpServletResponse());
			fail("a missing file must not be served");
		} catch (FileDoesNotExistException e) {
			// The message carries the absolute path of the resolved file, which shows where the
			// name was looked up.
			assertEquals("MSTD0013AERR: File " + new File(root.toFile(), "missing.xlsx").getAbsolutePath() + " does not exist",
					e.getMessage());
		}
	}

	/**
	 * System properties take precedence over batch.properties in the Environment. Setting them
	 * only around the constructor lets each context get its own port and temp folder, and clearing
	 * them in finally keeps them out of later contexts.
	 */
	private static AnnotationConfigApplicationContext context(int port) {
		System.setProperty("ftp.server.name", "127.0.0.1:" + port);
		System.setProperty("default.updown.temp.folder", root.resolve("temp").toString());
		try {
			return new AnnotationConfigApplicationContext(AppConfig.class);
		} finally {
			System.clearProperty("ftp.server.name");
			System.clearProperty("default.updown.temp.folder");
		}
	}

	/**
	 * CONCAT_WS joins the four columns with '|', so a single string comparison checks the whole
	 * row.
	 */
	private static String row(String fileId) {
		return jdbc.queryForObject("SELECT CONCAT_WS('|', ORG_FILE_NAME, FILE_LOCATION, DELETE_FLAG, UPDATE_BY)"
				+ " FROM TB_M_UPLOAD_FILE WHERE FILE_ID = ?", String.class, fileId);
	}

	private static int freePort() throws IOException {
		// Port 0 makes the system pick a free port. The socket closes on return, freeing the port
		// for a server to bind, or leaving it empty for the server-down test.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
