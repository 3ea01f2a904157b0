/*
 * Builds a new AppConfig context in each test after setting system properties, so
 * CST32020DataFileUploadConfig is created with those values in force. @After clears them so they
 * cannot reach later tests in the same JVM.
 */
package th.co.melneren.st3.api.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.exception.FileUploadDownloadException;

/**
 * Data-file upload settings of batch.properties, with the company code put into the folders.
 */
public class CST32020DataFileUploadConfigTest {

	@After
	public void clearSettings() {
		System.clearProperty("st3.home");
		System.clearProperty("archive.success.folder");
	}

	@Test
	public void foldersCarryTheCompanyCodeAndAreCreated() throws Exception {
		Path home = Files.createTempDirectory("st3home");
		System.setProperty("st3.home", home.toString());
		try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(AppConfig.class)) {
			CST32020DataFileUploadConfig config = ctx.getBean(CST32020DataFileUploadConfig.class);

			// The check creates the company's folders on disk, as the isDirectory asserts below
			// require; the getters return folder paths with a trailing slash.
			config.checkConfigInfo("C1");

			assertEquals(home + "/input/C1/orders/", config.getInputFolder("C1", "orders"));
			assertEquals(home + "/archive/C1/success/", config.getArchiveSuccess("C1"));
			// The data size limit read from the settings is 3 * 1024 = 3072.
			assertEquals(3 * 1024, config.getLimitDataSize());
			assertTrue(new File(home + "/input/C1").isDirectory());
			assertTrue(new File(home + "/archive/C1/success").isDirectory());
		}
	}

	@Test
	public void missingFolderSettingFailsTheCheck() throws Exception {
		System.setProperty("st3.home", Files.createTempDirectory("st3home").toString());
		// An empty value counts as not set, and the message names both the folder's label and its
		// property key.
		System.setProperty("archive.success.folder", "");
		try (AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(AppConfig.class)) {
			ctx.getBean(CST32020DataFileUploadConfig.class).checkConfigInfo("C1");
			fail("a missing folder setting must fail the check");
		} catch (FileUploadDownloadException e) {
			assertEquals("MSTD1042AERR: Archive (Success) Folder is not set (archive.success.folder)", e.getMessage());
		}
	}
}
