package th.co.melneren.st3.batch.receiving;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.FileReceivingDataLoadException;
import th.co.melneren.st3.api.exception.FileReceivingPreProcessCallException;
import th.co.melneren.st3.api.exception.FileReceivingValidationException;
import th.co.melneren.st3.api.util.CST32010DocNoGenerator;
import th.co.melneren.st3.api.util.IST30000LoggerDb;
import th.co.melneren.st3.batch.config.jaxb.ApplicationConfigType;
import th.co.melneren.st3.batch.config.jaxb.ApplicationPathType;
import th.co.melneren.st3.batch.config.jaxb.ElementBooleanType;
import th.co.melneren.st3.batch.config.jaxb.ElementValueType;
import th.co.melneren.st3.batch.config.jaxb.FileIdType;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;
import th.co.melneren.st3.batch.config.jaxb.ReturnCodeType;
import th.co.melneren.st3.batch.util.CST30000BatchUtils;
import th.co.melneren.st3.batch.util.CST31250FileReceivingConfigHelper;
import th.co.melneren.st3.batch.util.CST31250FileReceivingReflectionUtil;

@Component
public class CST31250FileReceivingInterfaceFileProcessor {
	private final Logger logger = LoggerFactory.getLogger(CST31250FileReceivingInterfaceFileProcessor.class);
	@Autowired
	protected IST30000LoggerDb loggerST31250;
	/** Standard message source to fetch messages from properties */
	@Autowired
	protected MessageSource messageSource;
	@Autowired
	private AutowireCapableBeanFactory beanFactory;
	@Autowired
	private CST31250FileReceivingStandardFileValidator standardFileValidator;
	@Autowired
	private CST31250FileReceivingnNonStandardFileValidator nonStandardFileValidator;
	@Autowired
	private CST31250FileReceivingStandardFileDataLoader standardFileDataLoader;
	@Autowired
	private CST31250FileReceivingNonStandardFileDataLoader nonStandardFileDataLoader;
	@Autowired
	private CST31250FileReceivingCommonDataLoader commonDataLoader;
	@Autowired
	protected CST32010DocNoGenerator docNoGenerator;

	@PersistenceContext(unitName = "entityManagerFactory")
	private EntityManager entityManager;
	/** Holds the configuration of the Receiving program */
	private ReceivingConfig receivingConfig;
	/** Holds the command line arguments to the Batch */
	private CST31250FileReceivingCmdOptions cmdOptions;
	/**
	 * List of @CST31250FileReceivingBatchResult which holds information about the
	 * outcome of loading the file
	 */
	private List<CST31250FileReceivingBatchResult> batchResultList = new ArrayList<CST31250FileReceivingBatchResult>();
	private List<String> listOfApplicationIds;

	/**
	 * This method process a list of file for a particular fileId.
	 * 
	 * @param fileIdType
	 * @param listOfFileAtInputLocation
	 */
	public int processListOfFiles(FileIdType fileIdType, String[] listOfFileAtInputLocation) {
		boolean isNonStandardFile = fileIdType.getOverride().isValue();
		boolean isStatusError = false;
		ApplicationConfigType applicationConfigType = receivingConfig.getApplicationConfig();
		ApplicationPathType applicationPathType = applicationConfigType.getApplicationPath();
		ElementValueType fsLogPathElement = applicationPathType.getFsLogPath();
		String logPath = fsLogPathElement.getValue();
		// determining if applicationId should be generated for each file
		ElementBooleanType generateAppIdPerFileElement = fileIdType.getGenerateAppIdPerFile();
		boolean isGenerateAppIdPerFile = generateAppIdPerFileElement.isValue();

		// Initialize the list
		listOfApplicationIds = new ArrayList<String>();
		// loop through the files
		for (String fileName : listOfFileAtInputLocation) {
			// These values are reset for every file so an error on one file does not carry into
			// the next file's result.
			isStatusError = false;
			String applicationId = "";
			// A fresh application id is generated per file only when more than one file is
			// present; with a single file, the command-line id is used even if per-file generation
			// is configured.
			if (isGenerateAppIdPerFile && listOfFileAtInputLocation.length > 1) {
				try {
					// applicationId for this file
					applicationId = docNoGenerator.generateDocNo(CST30000Constants.SEQ_CODE_APP_ID, new Date());
					// added to list of applicationIds
					listOfApplicationIds.add(applicationId);
				} catch (Exception e) {
					// A failed id generation stops the whole JVM, so later files are never
					// processed and calculateBatchResult never archives any file.
					logger.error("Error occured while generating applicationId for the batch");
					logInDatabaseEndOfBatch(cmdOptions);
					System.exit(1);
				}
			} else {
				// applicationId from command line argument fro each file
				applicationId = cmdOptions.getApplicationId();
			}
			if (validateFileName(fileName)) {
				// check if the Table is to be truncated before file is loaded
				// into DB
				boolean truncateTable = fileIdType.getTruncateTable().isValue();
				if (truncateTable) {
					try {
						// Truncation runs once per file with a valid name before that file is
						// loaded, so with several files each load starts from an emptied table.
						commonDataLoader.truncateTableForModel(fileIdType);
					} catch (Exception e) {
						logger.error("Error occured while trunacting the table");
						logInDatabaseEndOfBatch(cmdOptions);
						// As with id generation, a truncate failure exits the process instead of
						// moving to the next file.
						System.exit(1);
					}
				}
				// With per-file ids each file gets its own start/end entry under its own id;
				// otherwise the messages are logged as info under the shared id.
				if (isGenerateAppIdPerFile) {
					logInDatabaseAndFileStartOrEnd("MSTD7041BINF", new String[] { fileName },
							applicationId, true);
				} else {
					logInDatabaseAndFile("MSTD7041BINF", new String[] { fileName }, applicationId);
				}
				boolean isValidInterfaceFile = false;
				// This empty result is kept for files that fail validation; a successful load
				// replaces it with the loader's result.
				CST31250FileReceivingBatchResult batchResult = new CST31250FileReceivingBatchResult();
				try {
					if (!isNonStandardFile) {
						logger.info("Validation of Standard file starts " + fileName);
						standardFileValidator.setReceivingConfig(receivingConfig);
						standardFileValidator.setCmdOptions(cmdOptions);
						standardFileValidator.setApplicationId(applicationId);
						String interfaceFilePath = CST31250FileReceivingConfigHelper
								.getInterfaceFilePathFromReceivingconfig(receivingConfig, cmdOptions.getFileId());
						// creating file for validation
						File iFile = new File(interfaceFilePath + File.separator + fileName);
						// Only standard files are checked for existence here; the non-standard
						// validator is passed just the file name.
						if (!iFile.exists()) {
							// file does not exist
							logger.error("Error occured while reading interface file for validation. File not found");
							logInDatabaseAndFile("MSTD0013AERR", new String[] { fileName, interfaceFilePath }, applicationId);
							throw new FileReceivingValidationException(
									"Error occured while reading interface file for valindation. File not found");
						}
						// With the bypass option a standard file is treated as valid without any
						// header, trailer or content check.
						if (!cmdOptions.isBypassStdHeaderTrailer()) {
							isValidInterfaceFile = standardFileValidator.validateFileHeaderTrailerAndContent(fileName);
						} else {
							logger.info("Bypassing STD Header and Trailer validation");
							isValidInterfaceFile = true;
						}
					} else {

						logger.info("Validation of Non-Standard file starts " + fileName);
						nonStandardFileValidator.setReceivingConfig(receivingConfig);
						nonStandardFileValidator.setCmdOptions(cmdOptions);
						nonStandardFileValidator.setApplicationId(applicationId);
						isValidInterfaceFile = nonStandardFileValidator.validateFileHeaderAndTrailer(fileName);
					}
				} catch (FileReceivingValidationException e) {
					// A validation exception leaves isValidInterfaceFile false, so the load step
					// below is skipped for this file.
					isStatusError = true;
				}
				try {

					// file is valid and it has valid Header format and trailer
					// format
					if (isValidInterfaceFile) {
						if (!isNonStandardFile) {
							standardFileDataLoader.setApplicationId(applicationId);
							standardFileDataLoader.setCmdOptions(cmdOptions);
							batchResult = standardFileDataLoader.loadDataToStagingTables(fileName, receivingConfig);
						} else {
							nonStandardFileDataLoader.setApplicationId(applicationId);
							nonStandardFileDataLoader.setReceivingConfig(receivingConfig);
							nonStandardFileDataLoader.setCmdOptions(cmdOptions);
							batchResult = nonStandardFileDataLoader.loadDataToStagingTables(fileName, receivingConfig);
						}
						// set the status error if all records are
						// rejected
						if (batchResult.isAllRecordsRejected()) {
							isStatusError = true;
						}

						boolean callPreProcess = fileIdType.getCallPreProcess().isValue();
						// no processing is done if all the records are
						// rejected
						if (callPreProcess && !batchResult.isAllRecordsRejected()) {
							try {
								logger.info("About to call pre process class!!");
								int preProcessResult = callPreProcessClass(fileIdType, fileName, applicationId);
								batchResult.setPreProcessResult(preProcessResult);
								logPreProcessResultInDbAndFile(preProcessResult, fileName, applicationId);
							} catch (FileReceivingPreProcessCallException e) {
								// A failed pre-process call marks the file as an error but does
								// not stop the remaining files.
								isStatusError = true;
								logger.error("Error occured while making call to method of pre process class");
							}
						}
					} else {
						logger.warn("File is not valid file, data records will not be loaded into database");
					}
				} catch (FileReceivingDataLoadException e) {
					isStatusError = true;
					logInDatabaseAndFile("MSTD7050BERR", new String[] { fileName, logPath },
							applicationId);
				}
				// These flags are set after loading; a load error that the loader reported itself
				// is kept.
				batchResult.setFilename(fileName);
				// set Valid or invalid file flag
				batchResult.setInterfaceFileValidFile(isValidInterfaceFile);
				batchResult.setDataLoadedWithError(isStatusError || batchResult.isDataLoadedWithError());
				// The result list is a field that is never cleared, so results from earlier calls
				// on this instance are included in the calculation again.
				batchResultList.add(batchResult);
				if (isGenerateAppIdPerFile) {
					logInDatabaseAndFileStartOrEnd("MSTD7042BINF", new String[] { fileName },
							applicationId, false);
				} else {
					logInDatabaseAndFile("MSTD7042BINF", new String[] { fileName }, applicationId);
				}

			} else {
				logger.info("Name is not valid for file " + fileName);
			}
		}
		// Archiving of every recorded file and the choice of return code both happen here, after
		// all files are processed.
		return calculateBatchResult(batchResultList);
	}

	/**
	 * This method logs pre process data validation status in Database and file
	 * based on the numeric result of pre process call
	 * 
	 * @param preProcessResult
	 * @param fileName
	 * @param applicationId
	 */
	private void logPreProcessResultInDbAndFile(int preProcessResult, String fileName, String applicationId) {
		String message = "";

		// 1 is logged as an error and 2 as a warning; any other value logs nothing and is treated
		// as success by calculateBatchResult.
		if (preProcessResult == CST30000Constants.ERROR) {
			// log error in db and file
			message = messageSource.getMessage("MSTD7051BERR", new String[] { fileName },
					Locale.getDefault());
			loggerST31250.error(applicationId, "MSTD7051BERR", message, cmdOptions.getUser());

		} else if (preProcessResult == CST30000Constants.WARNING) {
			// log warning in db and file
			message = messageSource.getMessage("MSTD7052BWRN", new String[] { fileName },
					Locale.getDefault());
			loggerST31250.warning(applicationId, "MSTD7052BWRN", message, cmdOptions.getUser());
		}
	}

	/**
	 * This method logs the start or end message of a file in database and file
	 *
	 * @param messageId
	 * @param messageValues
	 * @param applicationId
	 * @param isForStart
	 */
	private void logInDatabaseAndFileStartOrEnd(String messageId, String[] messageValues, String applicationId,
			boolean isForStart) {
		String message = messageSource.getMessage(messageId, messageValues, Locale.getDefault());
		if (isForStart) {
			loggerST31250.start(applicationId, messageId, message, cmdOptions.getUser());
		} else {
			loggerST31250.end(applicationId, messageId, message, cmdOptions.getUser());
		}
		logger.error(message);
	}

	/**
	 * This method will be used to call the pre process class for an interface
	 * file
	 *
	 * @param fileIdType
	 * @param fileName
	 * @param applicationId
	 * @throws FileReceivingPreProcessCallException
	 */
	private int callPreProcessClass(FileIdType fileIdType, String fileName, String applicationId)
			throws FileReceivingPreProcessCallException {
		ElementValueType preProcessClassElement = fileIdType.getPreProcessClass();
		String preProcessClassName = preProcessClassElement.getValue();
		try {
			Class<?> preProcessClass = CST31250FileReceivingReflectionUtil.getClassFromClassName(preProcessClassName);
			Object preProcessClassObject = preProcessClass.newInstance();
			// The instance is created through its no-argument constructor and then has its fields
			// injected by Spring, so the class needs no bean definition of its own.
			beanFactory.autowireBean(preProcessClassObject);
			// The interface check comes after instantiation and autowiring, so a class that fails
			// it has already been constructed.
			if (!(preProcessClassObject instanceof IST31250PreProcessClass)) {
				throw new FileReceivingPreProcessCallException(
						"Pre-process class " + preProcessClass + " does not implement IST31250PreProcessClass interface");
			}
			// The method is looked up by name and argument type on the concrete class, not through
			// the interface.
			Method method = preProcessClass.getMethod("preProcessInterfaceFileData",
					CST31250FileReceivingCmdOptions.class);
			// The shared command options object is changed to carry the current file name, so the
			// pre-process class reads the file it is called for.
			cmdOptions.setFileName(fileName);
			// The invoked method's returned value is cast to Integer and then unboxed for the
			// return.
			return (Integer) method.invoke(preProcessClassObject, cmdOptions);
		} catch (ClassNotFoundException e) {
			logger.error("Class not found in class path:- " + preProcessClassName);
			logger.error(e.getMessage());
			throw new FileReceivingPreProcessCallException("preProcess class was not found in class path");
		} catch (InstantiationException e) {
			logger.error("Error occured while instantiating object of pre process class" + preProcessClassName);
			logger.error(e.getMessage());
			throw new FileReceivingPreProcessCallException("Error occured while instantiating object of pre process class");

		} catch (IllegalAccessException e) {
			logger.error("Error occured while calling method on object of pre process class" + preProcessClassName);
			logger.error(e.getMessage());
			throw new FileReceivingPreProcessCallException("Error occured while calling method on object of pre process class");

		} catch (NoSuchMethodException e) {
			logger.error("Error occured while calling method on object of pre process class" + preProcessClassName);
			logger.error(e.getMessage());
			throw new FileReceivingPreProcessCallException("Error occured while calling method on object of pre process class");

		} catch (SecurityException e) {
			logger.error("Error occured while calling method on object of pre process class" + preProcessClassName);
			logger.error(e.getMessage());
			throw new FileReceivingPreProcessCallException("Error occured while calling method on object of pre process class");

		} catch (IllegalArgumentException e) {
			logger.error("Error occured while calling method on object of pre process class" + preProcessClassName);
			logger.error(e.getMessage());
			throw new FileReceivingPreProcessCallException("Error occured while calling method on object of pre process class");

		} catch (InvocationTargetException e) {
			logger.error("Error occured while calling method on object of pre process class" + preProcessClassName);
			logger.error(e.getMessage());
			throw new FileReceivingPreProcessCallException("Error occured while calling method on object of pre process class");

		}
	}

	/**
	 * This method will be used to log in the database and file
	 *
	 * @param messageId
	 * @param messageValues
	 * @param applicationId
	 */
	private void logInDatabaseAndFile(String messageId, String[] messageValues, String applicationId) {
		String message = messageSource.getMessage(messageId, messageValues, Locale.getDefault());
		// An empty application id means none was assigned, so the message is logged as an error
		// under the command-line id.
		if (applicationId.isEmpty()) {
			loggerST31250.error(cmdOptions.getApplicationId(), messageId, message, cmdOptions.getUser());
		}

		else {
			loggerST31250.info(applicationId, messageId, message, cmdOptions.getUser());
		}
		logger.error(message);
	}

	/**
	 * This method calculates the batch result returns int return code
	 * 
	 * @param list
	 * @return
	 */
	protected int calculateBatchResult(final List<CST31250FileReceivingBatchResult> list) {
		// An empty list leaves all flags false and yields the success return code.
		boolean wereAllFilesEncounteredError = false;
		boolean wasAtleastOneWithWarnings = false;
		boolean wasAtleastOneWithError = false;
		boolean wasAtleastOneWithSuccess = false;
		ApplicationConfigType applicationConfigType = receivingConfig.getApplicationConfig();
		ReturnCodeType returnCodeType = applicationConfigType.getReturnCode();
		String archivePath;
		String interfaceFilePath = CST31250FileReceivingConfigHelper
				.getInterfaceFilePathFromReceivingconfig(receivingConfig, cmdOptions.getFileId());
		String targetFilePath;
		for (CST31250FileReceivingBatchResult batchResult : list) {
			targetFilePath = interfaceFilePath + File.separator + batchResult.getFilename();
			// An error is an invalid file, a failed load, or a pre-process result of 1; error is
			// checked first, so it wins over any warning on the same file.
			if (batchResult.isDataLoadedWithError() || !batchResult.isInterfaceFileValidFile()
					|| batchResult.getPreProcessResult() == CST30000Constants.ERROR) {
				wasAtleastOneWithError = true;
				// was there atleast one previous file success or warning
				if (wasAtleastOneWithSuccess || wasAtleastOneWithWarnings) {
					wereAllFilesEncounteredError = false;
				} else {
					// case where every file so far encountered an error
					wereAllFilesEncounteredError = true;
				}
				// archive the file to error location
				archivePath = CST31250FileReceivingConfigHelper.getErrorArchivePath(receivingConfig);
				CST30000BatchUtils.archiveFile(archivePath, targetFilePath);
			} else if (batchResult.isDataLoadedWithWarning() || batchResult.getPreProcessResult() == CST30000Constants.WARNING) {
				// archive the file to warning location
				archivePath = CST31250FileReceivingConfigHelper.getWarningArchivePath(receivingConfig);
				CST30000BatchUtils.archiveFile(archivePath, targetFilePath);
				// A warning or success file clears the flag: not every file had an error.
				wereAllFilesEncounteredError = false;
				wasAtleastOneWithWarnings = true;

			} else if (!batchResult.isDataLoadedWithWarning()) {
				wereAllFilesEncounteredError = false;
				wasAtleastOneWithSuccess = true;
				// archive the file to success location
				archivePath = CST31250FileReceivingConfigHelper.getSuccessArchivePath(receivingConfig);
				CST30000BatchUtils.archiveFile(archivePath, targetFilePath);
			}
		}
		// The error code when every file had an error, then the warning code if any file had an
		// error or warning, else the success code.
		if (wereAllFilesEncounteredError) {
			return CST31250FileReceivingConfigHelper.getErrorReturnCode(returnCodeType);
		} else if (wasAtleastOneWithError || wasAtleastOneWithWarnings) {
			return CST31250FileReceivingConfigHelper.getWarningReturnCode(returnCodeType);
		} else {
			return CST31250FileReceivingConfigHelper.getSuccessReturnCode(returnCodeType);
		}
	}

	/**
	 * Performs a filename format validation. The file name should conform to
	 * the pattern described in configuration file
	 * 
	 * @param fileName
	 *            -filename to be validated
	 * @return valid or invalid name
	 */
	public boolean validateFileName(String fileName) {
		// initial value for isValid
		boolean isValidFileName = false;
		// getting the FileId Element
		FileIdType fileIdType = CST31250FileReceivingConfigHelper.getFileIdFromReceivingConfig(receivingConfig,
				cmdOptions.getFileId());
		ElementValueType fileNameFormatPatternElement = fileIdType.getFileFormatPattern();
		// A missing pattern element is treated like an empty pattern, which sends validation to
		// the file-format check below.
		String fileNameFormatPattern = fileNameFormatPatternElement != null ? fileNameFormatPatternElement.getValue() : "";
		// if the file format pattern element is present in the
		// configuration
		if (fileNameFormatPattern != null && !fileNameFormatPattern.isEmpty()) {
			// matches() requires the whole file name to fit the configured pattern, not just a
			// part of it.
			Pattern patternfileNameFormatPattern = Pattern.compile(fileNameFormatPattern);
			Matcher matcher = patternfileNameFormatPattern.matcher(fileName);
			isValidFileName = matcher.matches();
			if (!isValidFileName) {
				// log the invalid name in file for information
				String message = messageSource.getMessage("MSTD7042BERR",
						new String[] { "", fileName, fileNameFormatPattern }, Locale.getDefault());

				logger.info(message);
			}
			return isValidFileName;
		}
		// if the file format pattern element is not present in the
		// configuration
		else {

			// get the fileFormat string from the receiving config file
			ElementValueType fileFormatType = fileIdType.getFileFormat();
			String fileFormatConfig = fileFormatType.getValue();
			// if the filename is like
			// C012_20160517093211.xml
			// then fileFormatConfig would look like
			// C012_NNNNNNNNNNNNNN.xml
			// else if the filename is like
			// F001_20160517093211_R.xml
			// then fileFormatConfig would look like
			// F001_NNNNNNNNNNNNNN_[D|R].xml
			if (fileFormatConfig != null && !fileFormatConfig.isEmpty()) {
				// split the fileFormat string based on the delimiter
				String[] fileFormatValuesConfig = fileFormatConfig.split("_");
				String[] fileFormatValuesFile = fileName.split("_");
				int fileFormatLengthConfig = fileFormatValuesConfig.length;
				int fileFormatLengthFile = fileFormatValuesFile.length;
				// if the number of tokens after splitting is different that
				// means that either the filename is invalid or the
				// fileFormat is wrong
				if (fileFormatLengthConfig != fileFormatLengthFile) {
					return false;
				}

				// create regex: the file id, the date, an optional D or R token and an optional
				// extension
				// E001_NNNNNNNNNNNNNN.xml
				// C012_NNNNNNNNNNNNNN.xml
				// F001_NNNNNNNNNNNNNN_[D|R].xml
				String patternValue = Pattern.quote(fileIdType.getValue()) + "_\\d{1,14}(_[DR])?(\\.[^.]+)?";
				Pattern patternFileNameFormat = Pattern.compile(patternValue);
				Matcher matcher = patternFileNameFormat.matcher(fileName);
				boolean doesFilenameFollowsPattern = matcher.matches();

				// match the date based on pattern YYYYMMDDHHMMSS: the second token, without the
				// extension
				String dateInFile = fileFormatValuesFile[1].replaceFirst("\\..*$", "");
				boolean isValidDate = false;
				SimpleDateFormat dateFormat = new SimpleDateFormat(CST30000Constants.FILE_TIMESTAMP_FORMAT);
				// out-of-range fields, such as month 13, fail the parse
				dateFormat.setLenient(false);
				try {
					dateFormat.parse(dateInFile);
					isValidDate = true;
				} catch (ParseException e) {
					// Invalid date was entered
					isValidDate = false;
				}
				// if the format is wrong or date is wrong then stop
				// processing this file and move to next one
				isValidFileName = doesFilenameFollowsPattern && isValidDate;
				if (!isValidFileName) {
					// log the invalid name in file
					String message = messageSource.getMessage("MSTD7042BERR",
							new String[] { "", fileName, fileNameFormatPattern }, Locale.getDefault());

					logger.info(message);
				}
				return isValidFileName;
			}
		}
		// Reached when neither a file-name pattern nor a file format is configured, so every name
		// is rejected.
		return false;
	}
	
	/**
	 * Log <code>MSTD7039BERR</code> into Database.
	 * 
	 * @param cmdOptions has application ID
	 */
	protected void logInDatabaseEndOfBatch(CST31250FileReceivingCmdOptions cmdOptions) {
		// Message for MSTD7039BERR
		String endMessage = messageSource.getMessage("MSTD7039BERR", new String[] { cmdOptions.getFileId() }, Locale.getDefault());

		// All log into Database and File include header and footer by
		// application ID
		loggerST31250.endError(cmdOptions.getApplicationId(), "MSTD7039BERR", endMessage,
				cmdOptions.getUser());

		// Log only to file
		logger.error(endMessage);
	}

	public ReceivingConfig getReceivingConfig() {
		return receivingConfig;
	}

	public void setReceivingConfig(ReceivingConfig receivingConfig) {
		this.receivingConfig = receivingConfig;
	}

	public CST31250FileReceivingCmdOptions getCmdOptions() {
		return cmdOptions;
	}

	public void setCmdOptions(CST31250FileReceivingCmdOptions cmdOptions) {
		this.cmdOptions = cmdOptions;
	}

	public List<String> getListOfApplicationIds() {
		return listOfApplicationIds;
	}

}
