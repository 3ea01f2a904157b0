/*
 * Writes batch progress messages both to the application log and to a database log through
 * IST30000LoggerDb, tagging each database record with the app id and user id stored here. Most
 * methods resolve their text from the Spring MessageSource in the JVM default locale. The end and
 * add-to-zip methods first build a fragment with MessageFormat and pass it as an argument to a
 * fixed message code. setAppId and setUserId must be called before logging, or null ids are
 * written. As a default-scope Spring component it is a single shared instance, so these ids are
 * shared by every caller.
 */
package th.co.melneren.st3.batch.downloading;

import java.text.MessageFormat;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.util.IST30000LoggerDb;

@Component
public class CST33020ODBExcelCSVDBLogger {
	
	/**
	 * Passed with every database log call. They start as null until the setters below run.
	 */
	private String appId;
	private String userId;
	
	private static final Logger logger = LoggerFactory.getLogger(CST33020ODBExcelCSVDBLogger.class);
	/**
	 * With excelCount 12 and zipCount 3 this yields "12 excel file generated in 3 zip file.";
	 * MessageFormat groups digits, so 1000 appears as "1,000".
	 */
	private static final String MSG_ZIP_EXCEL_COUNT = "{0} excel file generated in {1} zip file.";
	/**
	 * With 2, 5 and "a.xlsx" this yields "2 of 5 file(s): a.xlsx file".
	 */
	private static final String MSG_ADD_EXCEL_TO_ZIP = "{0} of {1} file(s): {2} file";
	
	@Autowired
	private IST30000LoggerDb loggerST33020;
	
	@Autowired
	protected MessageSource messageSource;
	
	/**
	 * Resolves the code with the caller's arguments and records it as a start entry under the same
	 * code.
	 */
	public void logDBStart(String messageCode, Object... args) {
		String logString = messageSource.getMessage(messageCode, args, Locale.getDefault());
		logger.info(logString);
		
		this.loggerST33020.start(appId, messageCode, logString, this.userId);
	}
	
	public void logDBError(String messageCode, Object... args) {
		String logString = messageSource.getMessage(messageCode, args, Locale.getDefault());
		logger.error(logString);
		
		this.loggerST33020.error(appId, messageCode, logString, this.userId);
	}
	
	public void logDBInfo(String messageCode, Object... args) {
		String logString = messageSource.getMessage(messageCode, args, Locale.getDefault());
		logger.info(logString);
		
		this.loggerST33020.start(appId, messageCode, logString, this.userId);
	}
	
	public void logDBEnd(String batchName, int excelCount, int zipCount) {
		String msg = MessageFormat.format(MSG_ZIP_EXCEL_COUNT, excelCount, zipCount);
		// The count summary becomes the second message argument, after the batch name; the third
		// and fourth arguments are blank.
		String logString = messageSource.getMessage("MSTD7001BINF", new String[] { batchName, msg, "", "" },
				Locale.getDefault());
		logger.error(logString);
		
		this.loggerST33020.end(appId, "MSTD7001BINF", logString, this.userId);
	}
	
	public void logDBEndError(String batchName) {
		String logString = messageSource.getMessage("MSTD7002BINF", new String[] { batchName, "", "", "" },
				Locale.getDefault());
		logger.error(logString);
		
		this.loggerST33020.endError(appId, "MSTD7002BINF", logString, this.userId);
	}
	
	public void logDBAddToZipFile(int currentExcelIndex, int excelCount, String excelFileName, String zipFileName) {
		// Lines up the excel index and count with the excel name. The zip name goes separately as
		// the second argument of MSTD7059BINF.
		String msg = MessageFormat.format(MSG_ADD_EXCEL_TO_ZIP, currentExcelIndex, excelCount, excelFileName);
		String logString = messageSource.getMessage("MSTD7059BINF", new String[] { msg, zipFileName },
				Locale.getDefault());
		logger.info(logString);
		
		this.loggerST33020.info(appId, "MSTD7059BINF", logString, this.userId);
	}
	
	/**
	 * Unlike the app and user ids, module and function ids are stored on the database logger
	 * itself.
	 */
	public void setModuleId(String moduleId) {
		this.loggerST33020.setModuleId(moduleId);
	}
	
	public void setFunctionId(String functionId) {
		this.loggerST33020.setFunctionId(functionId);
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
