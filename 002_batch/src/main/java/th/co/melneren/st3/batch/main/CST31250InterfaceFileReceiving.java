/*
 * Runs the interface file receiving batch from the command line and returns a status code that
 * becomes the process exit code. main starts the AppConfig Spring context and calls
 * startBatchProcess. startBatchProcess parses the options with JewelCLI and fills in a missing
 * application id and user. It loads the receiving config and builds the interface directory from
 * it. It then picks the files to process from a single file name, a list file or a directory scan,
 * and passes them to interfaceFileProcessor. Finally it maps that processor's result to an end log
 * entry using the return codes from the config. Fatal problems call System.exit(1) directly
 * instead of returning.
 */
package th.co.melneren.st3.batch.main;

import com.google.common.base.Strings;
import com.lexicalscope.jewel.cli.ArgumentValidationException;
import com.lexicalscope.jewel.cli.CliFactory;
import com.lexicalscope.jewel.cli.InvalidOptionSpecificationException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.util.CST32010DocNoGenerator;
import th.co.melneren.st3.api.util.IST30000LoggerDb;
import th.co.melneren.st3.batch.config.jaxb.ApplicationConfigType;
import th.co.melneren.st3.batch.config.jaxb.ApplicationPathType;
import th.co.melneren.st3.batch.config.jaxb.ElementBooleanType;
import th.co.melneren.st3.batch.config.jaxb.ElementNumberType;
import th.co.melneren.st3.batch.config.jaxb.ElementValueType;
import th.co.melneren.st3.batch.config.jaxb.FileIdType;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;
import th.co.melneren.st3.batch.config.jaxb.ReturnCodeType;
import th.co.melneren.st3.batch.receiving.CST31250FileReceivingCmdOptions;
import th.co.melneren.st3.batch.receiving.CST31250FileReceivingCmdOptionsProcessor;
import th.co.melneren.st3.batch.receiving.CST31250FileReceivingConfigFileProcessor;
import th.co.melneren.st3.batch.receiving.CST31250FileReceivingInterfaceFileProcessor;
import th.co.melneren.st3.batch.util.CST30000BatchUtils;
import th.co.melneren.st3.batch.util.CST31250FileReceivingConfigHelper;

@Component
public class CST31250InterfaceFileReceiving {

	private static final Logger logger = LoggerFactory
											.getLogger(CST31250InterfaceFileReceiving.class);

	/**
	 * Database logger for this batch; startBatchProcess sets its function and module ids before
	 * the first start or end entry, and every call passes the application id and user from the
	 * command line options.
	 */
	@Autowired
	protected IST30000LoggerDb loggerST31250;

	@Autowired
	protected MessageSource messageSource;

	@Autowired
	protected CST31250FileReceivingCmdOptionsProcessor processor;

	@Autowired
	protected CST31250FileReceivingConfigFileProcessor configFileProcessor;

	@Autowired
	protected CST31250FileReceivingInterfaceFileProcessor interfaceFileProcessor;

	@Autowired
	protected CST32010DocNoGenerator docNoGenerator;

	@Autowired
	protected Environment environment;

	/**
	 * Any failure inside startBatchProcess that calls System.exit(1) ends the JVM before control
	 * comes back here, so only a normal return reaches the context close and the exit with the
	 * returned status.
	 */
	public static void main(String[] args) {

		ApplicationContext ctx = new AnnotationConfigApplicationContext(AppConfig.class);

		CST31250InterfaceFileReceiving fileReceiving = ctx
				.getBean(CST31250InterfaceFileReceiving.class);

		int status = fileReceiving.startBatchProcess(args);

		((ConfigurableApplicationContext) ctx).close();

		System.exit(status);
	}

	/**
	 * Returns the code produced by interfaceFileProcessor.processListOfFiles; callers get no
	 * return at all on the fatal paths, which exit the JVM.
	 */
	protected int startBatchProcess(String[] args) {

		logger.info("Batch process started");

		logger.info("Process command line options");

		IST31250InterfaceFileReceivingCommands cmds = null;
		// Filter multiple parameters given by BFW
		args = CST30000BatchUtils.filterBFWParameters(args);

		try {
			// Options declared in IST31250InterfaceFileReceivingCommands are parsed here; an
			// invalid argument or a broken option declaration logs the reason and exits with 1.
			cmds = CliFactory.parseArguments(
				IST31250InterfaceFileReceivingCommands.class, args);
		} catch (ArgumentValidationException ae) {
			logger.error("Invalid arguments passed:\n{}", ae.getMessage());
			System.exit(1);
		} catch (InvalidOptionSpecificationException ie) {
			logger.error("Invalid options:\n{}", ie.getMessage());
			System.exit(1);
		}

		// From here on every value is read from commandLineOptions, not from cmds, so the defaults
		// set below are what the processor and loggers see.
		CST31250FileReceivingCmdOptions commandLineOptions = processor
				.processCommandOptions(cmds);

		String applicationIdentifier = commandLineOptions.getApplicationId();
		String user = commandLineOptions.getUser();
		String fileId = commandLineOptions.getFileId();

		// The local applicationIdentifier is not updated; later code reads the generated id back
		// through commandLineOptions.getApplicationId().
		if (applicationIdentifier == null || applicationIdentifier.isEmpty()) {
			try {
				String applicationIdGenerated = docNoGenerator.generateDocNo(
					CST30000Constants.SEQ_CODE_APP_ID, new Date());
				commandLineOptions.setApplicationId(applicationIdGenerated);
			} catch (Exception e) {
				logger.error("Error occured while generating applicationId for the batch");
				System.exit(1);
			}
			//end catch
		}

		if (user == null || user.isEmpty()) {
			commandLineOptions.setUser(CST30000Constants.DEFAULT_USER_SYSTEM);
		}
		//end if

		logger.info("Read config file path from properties");
		// A missing property gives null, which is passed on unchanged to the config file
		// processor.
		String batchConfigFilePath = environment.getProperty("config.file.path");

		logger.info("Process config file and create ReceivingConfigType");
		// A null result is fatal; the check below exits before any database log entry is written.
		ReceivingConfig receivingConfig = configFileProcessor
				.processReceivingConfigFile(batchConfigFilePath,
					commandLineOptions);

		// Without a config the batch cannot go on.
		if (receivingConfig == null) {
			logger.error("ReceivingConfig can not be null");
			System.exit(1);
		}
		//end if

		ApplicationConfigType applicationConfigType = receivingConfig
				.getApplicationConfig();

		/**
		 * Start - Logging facilities
		 */
		String functionId = CST31250FileReceivingConfigHelper
				.getTheFunctionIdFromReceivingConfig(receivingConfig, fileId);
		// An explicit -n function id wins, for the DB logger too; the one from the config file is
		// used only when none was given.
		if (Strings.isNullOrEmpty(commandLineOptions.getFunctionId())) {
			commandLineOptions.setFunctionId(functionId);
		}//end if
		// Must run before logBatchStart so the start entry carries the resolved function and
		// module ids.
		this.loggerST31250.setFunctionId(commandLineOptions.getFunctionId());
		this.loggerST31250.setModuleId(commandLineOptions.getModuleId());
		/**
		 * End - Logging facilities
		 */

		ApplicationPathType applicationPath = applicationConfigType
				.getApplicationPath();
		// fsInputPath is the base directory; it must be non-empty or the batch exits just below.
		ElementValueType fileInputPathElement = applicationPath
				.getFsInputPath();
		String fileInputPath = fileInputPathElement.getValue();

		// Selects the config entry for the -f file id; it supplies the sub-directory, and it is
		// also passed to the processor with each file list.
		FileIdType fileIdType = CST31250FileReceivingConfigHelper
				.getFileIdFromReceivingConfig(receivingConfig,
					commandLineOptions.getFileId());

		ElementValueType inputPathElement = fileIdType.getInputPath();
		String inputPath = inputPathElement.getValue();

		if (fileInputPath == null || fileInputPath.isEmpty()) {
			logger.error("Element fileInputPath is either null or has empty value in receiving config xml.");

			System.exit(1);
		}

		String interfaceFilePath = fileInputPath;

		// Example on Unix: fsInputPath "/data/in" and inputPath "ST" give "/data/in/ST"; an empty
		// or null inputPath leaves "/data/in".
		if (!Strings.isNullOrEmpty(inputPath)) {
			interfaceFilePath = interfaceFilePath + File.separator + inputPath;
		}//end if

		// Interface file path is ready and to be used anywhere required
		logger.info("Interface file path is:-" + interfaceFilePath);

		/**
		 * If file name is passed as command option, use it in process, else
		 * use the list file if passed, else all files at the input location
		 */
		String fileNameFromCommandLine = commandLineOptions.getFileName();

		/**
		 * Start - Local variabled required for interface file processing
		 */
		int returnCode = 0;
		/**
		 * End - Local variabled required for interface file processing
		 */

		logger.info("Process files -- START");

		// Both setters must run before processListOfFiles, because the processor keeps these
		// objects rather than receiving them per call.
		interfaceFileProcessor.setCmdOptions(commandLineOptions);
		interfaceFileProcessor.setReceivingConfig(receivingConfig);

		String listFileName = commandLineOptions.getListFileName();

		if (fileNameFromCommandLine != null && !fileNameFromCommandLine.isEmpty()) {

			// The named file is passed on as given; it does not go through validateFileName as the
			// directory scan does.
			String[] listOfFileAtInputLocation = {fileNameFromCommandLine};

			// Each branch logs the start entry once, just before processing begins.
			this.logBatchStart(commandLineOptions, fileId);

			returnCode = interfaceFileProcessor.processListOfFiles(fileIdType,
				listOfFileAtInputLocation);

		} else if (listFileName != null && !listFileName.isEmpty()) {

			logger.info("listFileName is passed as" + listFileName
					+ ", readin list file now");

			this.logBatchStart(commandLineOptions, fileId);

			// The list file is looked up in the same interface directory as the files it names.
			File listFile = new File(interfaceFilePath + File.separator + listFileName);

			List<String> listOfFilesInListFile = new ArrayList<String>();

			String lineInListFile = "";

			BufferedReader bufferedReader = null;

			// Each line read as UTF-8 becomes one entry, blank lines included, in file order; a
			// missing or unreadable list file exits with 1.
			try (FileInputStream fis=new FileInputStream(listFile)) {
				InputStreamReader isr = new InputStreamReader(fis,Charset.forName("UTF-8"));
				bufferedReader = new BufferedReader(isr);
				// readLine returns null at end of file, which ends the loop after the last line
				// has been added.
				while (lineInListFile != null) {
					lineInListFile = bufferedReader.readLine();
					if (lineInListFile != null) {
						listOfFilesInListFile.add(lineInListFile);
					}//end if
				}//end while
			} catch (FileNotFoundException e) {
				logger.error("Error occured while processing list file. System could not find list file in input folder");
				logger.debug(e.getMessage());
				System.exit(1);
			} catch (IOException e) {
				logger.error("Error occured while processing list file.");
				logger.debug(e.getMessage());
				System.exit(1);
			} finally {
				// Closing the reader also closes the stream; try-with-resources closes fis as
				// well, which has no further effect once it is closed.
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}//end if
				} catch (IOException e) {
					logger.error("Error occured while closing BufferedReader for list file.");
					logger.debug(e.getMessage());
					System.exit(1);
				}//end catch
			}//end finally

			// List file entries are neither filtered nor sorted, so they are processed in the
			// order written.
			String[] listOfFileAtInputLocation = listOfFilesInListFile
					.toArray(new String[0]);

			returnCode = interfaceFileProcessor.processListOfFiles(fileIdType,
				listOfFileAtInputLocation);

		} else {
			// get all files at the input location

			String[] listOfFileAtInputLocation = new File(interfaceFilePath).list();
			
			//Filter valid files
			listOfFileAtInputLocation = filterValidInterfaceFiles(listOfFileAtInputLocation);

			// sort them alphabetically
			Arrays.sort(listOfFileAtInputLocation);

			// process them
			if (listOfFileAtInputLocation.length > 0) {
				// The filtered, sorted names are processed one call at a time, in alphabetical
				// order.
				this.logBatchStart(commandLineOptions, fileId);
				returnCode = interfaceFileProcessor.processListOfFiles(fileIdType,
					listOfFileAtInputLocation);
			} else {
				// With no valid file, the processor is still called with an empty array and its
				// code is discarded. The MSTD7041BERR message with the file id and path is logged,
				// the end error entry is written and the batch exits with 1.
				this.logBatchStart(commandLineOptions, fileId);

				returnCode = interfaceFileProcessor.processListOfFiles(fileIdType,
					listOfFileAtInputLocation);

				String message = this.getMessageFromMessageSource(
					"MSTD7041BERR", new String[] {fileId, interfaceFilePath});
				this.loggerST31250.error(commandLineOptions.getApplicationId(),
					"MSTD7041BERR", message, commandLineOptions.getUser());
				logger.error(message);

				this.logBatchExitWithError(commandLineOptions);

				System.exit(1);
			}//end else
		}//end else

		//Log information when APP_ID regenerated.
		ElementBooleanType generateAppIdPerFileElement = fileIdType
				.getGenerateAppIdPerFile();
		// Lists the ids only when the config asks for one id per file and the processor actually
		// collected some. For example, ids A1 and A2 give "A1 A2 " with a trailing space.
		if (generateAppIdPerFileElement.isValue()
				&& !interfaceFileProcessor.getListOfApplicationIds()
						.isEmpty()) {

			StringBuffer sb = new StringBuffer();

			for (String id : interfaceFileProcessor.getListOfApplicationIds()) {
				sb.append(id).append(" ");
			}//end for

			String message = this.getMessageFromMessageSource("MSTD9200AINF",
				new String[] {sb.toString()});

			loggerST31250.info(commandLineOptions.getApplicationId(), "MSTD9200AINF",
				message, commandLineOptions.getUser());

			logger.info(message);
		}//end if

		// The configured codes are strings parsed with Integer.valueOf, so a non-numeric value
		// throws NumberFormatException, which is not caught here.
		ReturnCodeType returnCodeType = applicationConfigType
				.getReturnCode();

		ElementNumberType exitErrorElement = returnCodeType.getExitError();
		int exitErrorReturnCode = Integer
				.valueOf(exitErrorElement.getValue());

		ElementNumberType exitSuccessElement = returnCodeType.getExitSuccess();
		int exitSuccessReturnCode = Integer
				.valueOf(exitSuccessElement.getValue());

		ElementNumberType exitWarningElement = returnCodeType.getExitWarning();
		int exitWarningReturnCode = Integer
				.valueOf(exitWarningElement.getValue());

		logger.info("return code is " + returnCode
				+ "success return code is:-" + exitSuccessReturnCode);

		// Checked in the order error, warning, success, so if two configured codes are equal the
		// earlier branch wins; a code matching none writes no end entry but is still returned.
		if (returnCode == exitErrorReturnCode) {

			this.logBatchExitWithError(commandLineOptions);

		} else if (returnCode == exitWarningReturnCode) {

			this.logBatchExitWithWarning(commandLineOptions, fileId);

		} else if (returnCode == exitSuccessReturnCode) {

		  this.logBatchExitWithSuccess(commandLineOptions, fileId);

		}//end if
		logger.info("Process files -- END");

		logger.info("File processing complete: batch ends");

		// main passes this value to System.exit as the exit status.
		return returnCode;
	}

	/**
	 * Filter the list of files from input location based on valid file pattern
	 * 
	 * @param listOfFileAtInputLocation
	 * @return list of file names from input location
	 */
	private String[] filterValidInterfaceFiles(String[] listOfFileAtInputLocation) {
		List<String> validListOfFileATInputLocation = new ArrayList<String>();
		
		// input location missing or not readable
		if (listOfFileAtInputLocation == null) {
			// File.list returns null when the path is not a readable directory; the empty array
			// then leads the caller into the no-files error branch.
			return new String[0];
		}//end if
		
		for (String fileName : listOfFileAtInputLocation) {
			// Validity is decided solely by the processor's file name rule; kept names stay in
			// listing order, and the caller sorts them afterwards.
			boolean isFileValid = interfaceFileProcessor.validateFileName(fileName);
			if(isFileValid){
				validListOfFileATInputLocation.add(fileName);
			}//end if
			
		}//end for
		
		return validListOfFileATInputLocation.toArray(new String[0]);
	}

	/**
	 * logs error message when batch process is exited with error return code
	 * 
	 * @param commandLineOptions
	 */
	protected void logBatchExitWithError(
			CST31250FileReceivingCmdOptions commandLineOptions) {
		// Uses the file id stored in the options, while the success and warning variants use the
		// fileId argument.
		String endMessage = this.getMessageFromMessageSource("MSTD7039BERR",
			new String[] {commandLineOptions.getFileId()});
		this.loggerST31250.endError(commandLineOptions.getApplicationId(),
			"MSTD7039BERR", endMessage, commandLineOptions.getUser());
		logger.error(endMessage);
	}

	/**
	 * @param commandLineOptions
	 * @param fileId
	 */
	protected void logBatchExitWithSuccess(
			CST31250FileReceivingCmdOptions commandLineOptions, String fileId) {
		String endMessage = this.getMessageFromMessageSource("MSTD7039BINF",
			new String[] {fileId});
		this.loggerST31250.end(commandLineOptions.getApplicationId(),
			"MSTD7039BINF", endMessage, commandLineOptions.getUser());
		logger.error(endMessage);
	}

	/**
	 * @param commandLineOptions
	 * @param fileId
	 */
	protected void logBatchExitWithWarning(
			CST31250FileReceivingCmdOptions commandLineOptions, String fileId) {
		String endMessage = this.getMessageFromMessageSource("MSTD7039BWRN",
			new String[] {fileId});
		this.loggerST31250.endWarning(commandLineOptions.getApplicationId(),
			"MSTD7039BWRN", endMessage, commandLineOptions.getUser());
		logger.error(endMessage);
	}

	/**
	 * logs start message for batch with the message file messageId of
	 * MSTD7038BINF
	 * 
	 * @param commandLineOptions
	 * @param fileId
	 */
	protected void logBatchStart(
			CST31250FileReceivingCmdOptions commandLineOptions, String fileId) {
		// Writes only the database entry; unlike the end methods, nothing goes to the slf4j
		// logger.
		String startMessage = this.getMessageFromMessageSource("MSTD7038BINF",
			new String[] {fileId});
		this.loggerST31250.start(commandLineOptions.getApplicationId(),
			"MSTD7038BINF", startMessage, commandLineOptions.getUser());
	}

	/**
	 * Get message text from message number
	 * 
	 * @param messageId
	 * @param messageValues
	 * @return message text
	 */
	protected String getMessageFromMessageSource(String messageId,
			String[] messageValues) {
		// messageValues fill the placeholders of the message text, resolved for the JVM default
		// locale.
		return messageSource.getMessage(messageId, messageValues,
			Locale.getDefault());
	}

}
