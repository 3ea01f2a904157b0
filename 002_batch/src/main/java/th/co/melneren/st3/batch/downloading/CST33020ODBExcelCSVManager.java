package th.co.melneren.st3.batch.downloading;

import com.google.common.base.Splitter;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.download.CST30090ExcelGenerator;
import th.co.melneren.st3.api.download.IST33020ExtExcelGenerator;
import th.co.melneren.st3.api.exception.NoDataFoundException;
import th.co.melneren.st3.api.exception.UnableToCreateExcelForDowloadException;
import th.co.melneren.st3.api.model.ExcelDownloadStatus;

@Component
public class CST33020ODBExcelCSVManager extends CST33020AbstractODBExcelCSVSupport {

	private static final Logger logger = LoggerFactory
			.getLogger(CST33020ODBExcelCSVManager.class);

	@Value("${rowsperpage}")
	private int maxRowsPerPage;

	@Value("${report.dateformat}")
	private String reportDateFormat;

	/** The configured download folder, which a request without an override path writes to */
	@Value("${default.download.folder}")
	private String defaultDownloadDir;

	private String excelFileType;
	private String appID;

	@Autowired
	private CST30090ExcelGenerator excelGenerator;
	@Autowired
	private AutowireCapableBeanFactory beanFactory;

	protected List<String> excelFileList = new ArrayList<String>();

	/**
	 * This Method will be called by UI to load the status of excel download
	 * Request.
	 * 
	 * @param docID document id
	 * @return ExcelDownloadStatus
	 * @throws IllegalAccessException when the document id is empty
	 * @throws SQLException
	 * @throws NoDataFoundException when no record exists for the document id
	 */
	public ExcelDownloadStatus loadOnDemandFileDownloadStatusData(String docID)
			throws IllegalAccessException, SQLException, NoDataFoundException {
		ExcelDownloadStatus excelDownloadDTO;
		// Both null and empty ids are rejected before any repository lookup.
		if (StringUtils.isEmpty(docID)) {
			logger.debug("Document id should be null/empty or not valid.");
			throw new IllegalAccessException("Document ID should not be null");
		}
		excelDownloadDTO = excelDownloadRepository
				.getExcelDownloadLoadStatusData(docID);
		// A missing row is reported as NoDataFoundException rather than returning null to the UI.
		if (excelDownloadDTO == null) {
			logger.error("No record found for given doc id" + docID);
			throw new NoDataFoundException("No record found for given doc id");
		}
		return excelDownloadDTO;
	}

	/**
	 * This method will update status for cancellation,no data found or error in
	 * row and also do cleanup should be done.
	 * 
	 * @param: docId
	 * @param: statusCode
	 */
	public void updateStatusWithCleanUp(String docId, Character statusCode)
			throws SQLException {
		logger.debug("Update status of excel data download and clean all files.");
		// The status is written before file cleanup. cleanUpFiles swallows its own exceptions, so
		// a cleanup failure never rolls back the recorded status.
		updateStatus(docId, statusCode);
		cleanUpFiles(docId);
	}

	/**
	 * This method will do cleanup after cancellation,no data found or error in
	 * row
	 * 
	 * @param: docId
	 */
	public void cleanUpFiles(String docId) {
		try {
			logger.debug("cleaning all files, due to exception occurred during processing");
			deleteFileFromList(excelFileList);
			// The open zip stream is closed before the zip files are deleted, so the file being
			// written is released first.
			if (zos != null) {
				zos.close();
			}
			deleteFileFromList(zipFileList);

		} catch (Exception ex) {
			logger.error("error in cleanup too", ex);
		}
	}

	/**
	 * This Method will be called to update status.
	 * 
	 * @param String 'docId' as document id, Character statusCode
	 * @return void
	 * @throws SQLException
	 */
	public void updateStatus(String docId, Character statusCode)
			throws SQLException {
		logger.debug("Update status of excel data download.");
		excelDownloadRepository.updateExcelDownLoadStatus(statusCode, docId);
		// Detail rows are removed only for the terminal failure states (cancel, no data, timeout,
		// error). Other status codes keep them.
		if (CST30000Constants.EXCEL_DL_STATUS_CANCEL.equals(statusCode)
				|| CST30000Constants.EXCEL_DL_STATUS_NO_DATA_FOUND
						.equals(statusCode)
				|| CST30000Constants.EXCEL_DL_STATUS_TIMEOUT
						.equals(statusCode)
				|| CST30000Constants.EXCEL_DL_STATUS_ERROR_OCCUR
						.equals(statusCode)) {
			excelDownloadRepository.deleteDetailExcelRecord(docId);
		}
	}

	/**
	 * This Method will be called to update status and reset the file count to
	 * ZERO. This is mainly required for re-download.
	 * 
	 * @param String 'docId' as document id, Character statusCode
	 * @return void
	 * @throws SQLException
	 */
	public void updateStatusAndResetFileCount(String docId, Character statusCode)
			throws SQLException {
		logger.debug("Update status of excel data download and reset the file count to zero.");
		updateStatus(docId, statusCode);
		// The file count is reset to 0 after the status update so that a re-download counts its
		// files from zero.
		updateFileCount(docId, 0);
	}

	/**
	 * This Method will be called to update fileCount.
	 * 
	 * @param String 'docId' as document id, int fileCount
	 * @return void
	 * @throws SQLException
	 */
	public void updateFileCount(String docId, int fileCount)
			throws SQLException {
		logger.debug("Update file count in TB_L_EXCEL_DOWNLOAD_STATUS");
		excelDownloadRepository.updateFileCount(docId, fileCount);
	}

	/**
	 * This method will create the excel file for given jpql and class name.
	 */
	private synchronized String createExcelFile(
			ExcelDownloadStatus excelDownloadStatus, int fileIndex,
			String reportID) throws Exception {
		try {
			// getSqlStmt is joined into one string. When it is null, the query is empty and the
			// model class name must be present.
			String jpql = excelDownloadStatus.getSqlStmt() != null ? StringUtils
					.join(excelDownloadStatus.getSqlStmt()) : "";
			String className = excelDownloadStatus.getModelClassName();

			// The request is rejected only when both the query and the model class are blank.
			// Either one alone is enough for the generator.
			if (StringUtils.isBlank(jpql) && StringUtils.isBlank(className)) {
				logger.debug("given jpql or class name is empty or null.");
				throw new IllegalArgumentException(
						"invalid excel status details.");
			}
			// Set all required info for Generator
			excelGenerator.setMaxRowsPerPage(maxRowsPerPage);
			excelGenerator.setDateTimeFormat(reportDateFormat);
			// Display names are parsed only when the text holds a key-value separator, for example
			// "A=Col A|B=Col B" or "A=Col A". Any other text leaves the generator's display names
			// unchanged.
			if (!StringUtils.isBlank(excelDownloadStatus.getDisplayNames())
					&& excelDownloadStatus.getDisplayNames().contains("=")) {
				Map<String, String> displayNames = Splitter.on("|")
						.withKeyValueSeparator("=")
						.split(excelDownloadStatus.getDisplayNames());

				excelGenerator.setDisplayNames(displayNames);
			}
			// The legend is split on commas into criteria lines. A null legend leaves the
			// generator's criteria unchanged.
			if (excelDownloadStatus.getCriteriaLegend() != null) {
				String[] criteria = excelDownloadStatus.getCriteriaLegend()
						.split(",");
				excelGenerator.setCriteria(criteria);
			}
			excelGenerator.setOverridePath(excelDownloadStatus
					.getOverridePath());

			excelGenerator.setFileType(excelFileType);
			excelGenerator.setSharedFolder(downloadDir);
			excelGenerator.setStartRow(excelDownloadStatus.getStartRow());
			excelGenerator.setStartColumn(excelDownloadStatus.getStartColumn());
			excelGenerator.setReportTitle(excelDownloadStatus.getReportName());

			String excelFile = "";
			// The shared excelGenerator is configured and then used in one block. This keeps
			// reportName and firstResult from being replaced by another caller between the setters
			// and createExcel.
			synchronized (this) {
				String reportName = reportID + REPORT_REVISION_CNST + (fileIndex + 1);
				excelGenerator.setReportName(reportName);
				// Each file covers its own page of rows. With 1000 rows per page, fileIndex 2
				// starts at row 2000 and is named <reportID>_R_3, because names are 1-based.
				excelGenerator.setFirstResult((fileIndex) * maxRowsPerPage);
				logger.info("Generating the excel with name: " + reportName);

				String excelName = excelGenerator.createExcel(jpql, null,
						className);
				logger.info("Generated the excel file : " + excelName);
				excelFile = downloadDir + File.separator + excelName;
			}
			return excelFile;
		} catch (Exception e) {
			logger.error(
					"exception occurred while creating the excel file.",
					e);
			// Any failure is logged with its cause here and rethrown as a plain Exception, which
			// the caller then wraps as an excel creation error.
			throw new Exception("unable to create excel file");
		}
	}

	public class ExcelFileDownloadProcessingRunner implements Runnable {

		private ExcelDownloadStatus excelDownloadStatus;
		private int execTimeOut;
		private boolean error = false;
		private String errorMsg = "";
		private String errorCode = "";
		private boolean finish = false;
		private Date dtStart;
		public static final short CHECK_INTERVAL = 5000;

		/**
		 * Initialize excelDownloadStatus, set execution timeout to zero and
		 * record the start time.
		 * 
		 * @param excelDownloadDTO
		 */
		public ExcelFileDownloadProcessingRunner(
				ExcelDownloadStatus excelDownloadDTO) {
			this.excelDownloadStatus = excelDownloadDTO;
			this.execTimeOut = 0;
			this.dtStart = new Date();
		}

		public void setExecTimeOut(int execTimeOut) {
			this.execTimeOut = execTimeOut;
		}

		/**
		 * Function to check Cancel signal.
		 * 
		 * @return true if job is being canceled.
		 * @throws SQLException
		 */
		public boolean isCancelled() throws SQLException {
			String status = excelDownloadRepository
					.getExcelDownLoadStatus(excelDownloadStatus.getDocId());
			// The stored status is compared as text and ignoring case against the cancel status
			// character.
			return CST30000Constants.EXCEL_DL_STATUS_CANCEL.toString()
					.equalsIgnoreCase(status);
		}

		/**
		 * Function to check whether job is been timeout.
		 * 
		 * @return true if job is been timeout.
		 */
		public boolean isTimeOut() {
			Date now = new Date();
			// execTimeOut is in milliseconds, the same unit as Date.getTime. Left at the
			// constructor default of 0, any elapsed millisecond counts as timed out.
			return (now.getTime() - dtStart.getTime()) > execTimeOut;
		}

		/** Check processing error. */
		public boolean isError() {
			return error;
		}

		/** Returns error description. */
		public String getErrorMsg() {
			return errorMsg;
		}

		/** Returns error code. */
		public String getErrorCode() {
			return errorCode;
		}

		/**
		 * Processing finish state.
		 * 
		 * @return true when excel files download completed
		 */
		public boolean isProcessingFinished() {
			return finish;
		}

		@Override
		public void run() {
			// This replaces the manager-wide downloadDir for this run's createExcelFile and cleanup
			// calls; a request without an override path goes back to the configured folder.
			downloadDir = StringUtils.isEmpty(excelDownloadStatus
					.getOverridePath()) ? defaultDownloadDir : excelDownloadStatus
					.getOverridePath();
			// Each run starts a new list. The finally block deletes every file listed here, so
			// after a run only the zip files remain on disk.
			excelFileList = new ArrayList<String>();

			try {
				logger.debug("start with processing with excel generation.");
				String currentDate = new SimpleDateFormat(CST30000Constants.FILE_TIMESTAMP_FORMAT)
						.format(new Date());
				// The report name is the function id plus a timestamp with second precision, for
				// example FN01_20240101093000.
				String reportName = excelDownloadStatus.getFunctionId() + "_"
						+ currentDate;
				// The internal generator is used only when a query exists and no external
				// generator class is named. A named external class always takes priority.
				if (excelDownloadStatus.getSqlStmt() != null
						&& excelDownloadStatus.getExtXlsGen() == null) {
					logger.debug("generating the excel files using the internal generator. reportName : "
							+ reportName);
					generateReportUsingInternalExcelGenerator(reportName);
				} else if (excelDownloadStatus.getExtXlsGen() != null) {
					logger.debug("generating the excel files using the external generator. reportName : "
							+ reportName);
					generateReportUsingExternalExcelGenerator(reportName);
				}
				logger.debug("finishing with excel generation process. reportName : "
						+ reportName);
				finish = true;
			} catch (NoDataFoundException ndfe) {
				logger.debug("NoDataFoundException exception in excel generation process.");
				error = true;
				errorCode = "MSTD1007AERR";
				errorMsg = ndfe.getMessage();
			} catch (Exception ex) {
				logger.debug("error in excel generation process.");
				error = true;
				errorCode = "MSTD8002SERR";
				errorMsg = ex.getMessage();
			} finally {
				// The loose excel files are removed on success and on failure alike. Their content
				// is already in the zips, or the run has failed.
				deleteFileFromList(excelFileList);
			}
		}

		/**
		 * This method will generate the excel file using the external excel
		 * generator.
		 * 
		 * @param reportName
		 * @throws Exception
		 */
		private void generateReportUsingExternalExcelGenerator(String reportName)
				throws Exception {
			Class<?> objectClass = Class.forName(excelDownloadStatus
					.getExtXlsGen());
			// The class named in the status must have a public no-argument constructor and
			// implement IST33020ExtExcelGenerator. Its fields are then injected by the Spring bean
			// factory.
			IST33020ExtExcelGenerator objectInstance = (IST33020ExtExcelGenerator) objectClass
					.newInstance();
			beanFactory.autowireBean(objectInstance);
			objectInstance.setFileType(excelFileType);
			objectInstance.setExcelDownloadStatus(excelDownloadStatus);
			objectInstance.setAppId(appID);
			String[] params = null;
			if (!StringUtils.isBlank(excelDownloadStatus.getExtXlsParams())) {
				// String.split takes a regex, and a bare "|" would match the empty string, so the
				// separator is quoted to split on the literal pipe.
				params = excelDownloadStatus.getExtXlsParams().split(
						Pattern.quote("|"));
				logger.debug("query parameters are define : " + params);
			}
			try {
				List<String> list = objectInstance.createExcelFiles(params);
				// An external generator that returns null or no files is treated as no data, so
				// the run reports MSTD1007AERR rather than a generic error.
				if (list == null || list.isEmpty()) {
					throw new NoDataFoundException("external generator.");
				}
				totalZipFile = 0;
				long overallSize = 0;
				excelFileList = new ArrayList<String>();
				// getMaxXlsSize is taken as megabytes and converted to bytes. For example, 5
				// becomes 5 * 1024 * 1024 = 5,242,880.
				long sizeLimit = excelDownloadStatus.getMaxXlsSize() * CST30000Constants.KILOBYTES_SIZE
						* CST30000Constants.KILOBYTES_SIZE;
				for (int fileIndex = 0; fileIndex < list.size(); fileIndex++) {
					String excelFile = downloadDir + File.separator
							+ list.get(fileIndex);
					excelFileList.add(excelFile);
					File file = new File(excelFile);
					if (!file.exists()) {
						logger.warn("file not exist or deleted from server.");
						throw new FileNotFoundException(
								"file not exist or deleted from server.");
					}
					// When adding this file would push the current zip past the limit, the current
					// zip is closed and a new one starts with this file's size as its running
					// total. A file bigger than the limit on its own still goes into its own zip.
					// For example, with a 10 MB limit and files of 6 MB and 6 MB, the second file
					// opens zip two with a total of 6 MB.
					if ((overallSize + file.length()) > sizeLimit) {
						closeZipFile(reportName, excelDownloadStatus, zos);
						zos = registerZipFile(reportName, excelDownloadStatus);
						overallSize = file.length();
						logger.debug("adding generated excel file to zip. excelName : "
								+ file.getName());
						odbExcelCSVDBLogger.logDBAddToZipFile(fileIndex + 1,
								list.size(), file.getName(), reportName
										+ REPORT_REVISION_CNST + totalZipFile + ZIP_FILE_EXTENSION);
						addToZipFile(zos, file);
					} else {
						if (zos == null) {
							zos = registerZipFile(reportName,
									excelDownloadStatus);
						}
						logger.debug("adding generated excel file to zip. excelName : "
								+ file.getName());
						odbExcelCSVDBLogger.logDBAddToZipFile(fileIndex + 1,
								list.size(), file.getName(), reportName
										+ REPORT_REVISION_CNST + totalZipFile + ZIP_FILE_EXTENSION);
						addToZipFile(zos, file);
						overallSize = overallSize + file.length();
					}
				}
			} catch (NoDataFoundException ndfe) {
				logger.error("no data found for external generator");
				throw ndfe;
			} catch (UnableToCreateExcelForDowloadException uced) {
				logger.error("exception occurred in external excel generation.",
						uced);
				throw uced;
			} catch (Throwable ex) {
				logger.error("exception occurred in external excel generation.");
				throw new UnableToCreateExcelForDowloadException(
						"error in excel generation");
			} finally {
				logger.debug("completed zip file generation, update the excel file download details.");
				// The zip is always closed, even when generation throws, and zos is cleared so the
				// next run opens a fresh stream rather than reusing a closed one.
				closeZipFile(reportName, excelDownloadStatus, zos);
				zos = null;
			}
		}

		/**
		 * This method will generate the excel file using the internal excel
		 * generator.
		 * 
		 * @param reportName
		 * @throws Exception
		 */
		private void generateReportUsingInternalExcelGenerator(String reportName)
				throws Exception {
			// Processing File download & build Zip
			int totalFilesTobeCreated = (int) excelDownloadRepository
					.findTotalNoOfFilesTobeCreated(
							StringUtils.join(excelDownloadStatus.getSqlStmt()),
							null, excelDownloadStatus.getModelClassName(),
							maxRowsPerPage);
			// When the count is zero, nothing is generated and no zip is registered. run() still
			// marks the job finished without an error.
			if (totalFilesTobeCreated > 0) {
				try {
					long overallSize = 0;
					// Megabytes to bytes, so a value of 2 gives a limit of 2,097,152 bytes.
					long sizeLimit = excelDownloadStatus.getMaxXlsSize() * CST30000Constants.KILOBYTES_SIZE
							* CST30000Constants.KILOBYTES_SIZE;
					for (int fileIndex = 0; fileIndex < totalFilesTobeCreated; fileIndex++) {
						logger.info("generating excel " + (fileIndex + 1)
								+ " of " + totalFilesTobeCreated);
						String excelFile = createExcelFile(
								excelDownloadStatus, fileIndex, reportName);
						excelFileList.add(excelFile);
						File file = new File(excelFile);
						if (!file.exists()) {
							logger.warn("file not exist or deleted from server.");
							throw new FileNotFoundException(
									"file not exist or deleted from server.");
						}
						// Same rollover rule as the external path. A new zip begins whenever
						// overallSize plus this file would exceed sizeLimit, so every zip after
						// the first starts with exactly one file.
						if ((overallSize + file.length()) > sizeLimit) {
							closeZipFile(reportName, excelDownloadStatus, zos);
							zos = registerZipFile(reportName,
									excelDownloadStatus);
							overallSize = file.length();
							logger.debug("adding generated excel file to zip. excelFile : "
									+ excelFile);
							odbExcelCSVDBLogger.logDBAddToZipFile(
									fileIndex + 1, totalFilesTobeCreated,
									file.getName(), reportName + REPORT_REVISION_CNST
											+ totalZipFile + ZIP_FILE_EXTENSION);
							addToZipFile(zos, file);
						} else {
							if (zos == null) {
								zos = registerZipFile(reportName,
										excelDownloadStatus);
							}
							logger.debug("adding generated excel file to zip. excelFile : "
									+ excelFile);
							odbExcelCSVDBLogger.logDBAddToZipFile(
									fileIndex + 1, totalFilesTobeCreated,
									file.getName(), reportName + REPORT_REVISION_CNST
											+ totalZipFile + ZIP_FILE_EXTENSION);
							addToZipFile(zos, file);
							overallSize = overallSize + file.length();
						}
					}
				} catch (Throwable ex) {
					logger.error("exception occurred in internal excel generator.",
							ex);
					throw new UnableToCreateExcelForDowloadException(
							"error in excel generation");
				} finally {
					// Same rule as the external path: always close, then null out the shared
					// stream.
					closeZipFile(reportName, excelDownloadStatus, zos);
					zos = null;
				}
			}
		}
	}

	public List<String> getExcelFileList() {
		return excelFileList;
	}

	public void setExcelFileType(String excelFileType) {
		this.excelFileType = excelFileType;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}
}
