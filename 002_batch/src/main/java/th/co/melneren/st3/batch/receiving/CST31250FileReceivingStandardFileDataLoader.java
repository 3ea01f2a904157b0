package th.co.melneren.st3.batch.receiving;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.exception.FileReceivingDataLoadException;
import th.co.melneren.st3.api.util.IST30000LoggerDb;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;
import th.co.melneren.st3.batch.util.CST31250FileReceivingConfigHelper;

/**
 * ST31250: Receiving Interface For Common File This class is responsible for
 * creating data file i.e. the file with only transaction records. This class
 * is also responsible for loading the transaction records to staging tables
 *
 */
@Component
public class CST31250FileReceivingStandardFileDataLoader implements IST31250FileReceivingFileDataLoader {
	private Logger logger = LoggerFactory.getLogger(CST31250FileReceivingStandardFileDataLoader.class);

	@Autowired
	private CST31250FileReceivingCommonDataLoader commonDataLoader;

	@Autowired
	protected IST30000LoggerDb loggerST31250;

	@Autowired
	protected MessageSource messageSource;

	/**
	 * Not injected; setCmdOptions must be called before loading, because both the file ID and the
	 * user are read from it.
	 */
	private CST31250FileReceivingCmdOptions cmdOptions;

	private String applicationId;

	/**
	 * This method is responsible for loading transaction records to staging
	 * table
	 * 
	 * @throws FileReceivingDataLoadException
	 */
	@Override
	public CST31250FileReceivingBatchResult loadDataToStagingTables(String fileName, ReceivingConfig receivingConfig)
			throws FileReceivingDataLoadException {
		String dataFileName = createDataFile(fileName, receivingConfig);
		// The application ID is set on the shared common loader just before each call, since that
		// loader is reused by other data loaders.
		commonDataLoader.setApplicationId(applicationId);

		CST31250FileReceivingBatchResult result = new CST31250FileReceivingBatchResult();
		try {
			result = commonDataLoader.validateAndLoadFileToDatabase(dataFileName, receivingConfig, cmdOptions);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new FileReceivingDataLoadException("Error occured while loading data into database.");
		}

		return result;
	}

	/**
	 * This method is responsible for creating data file i.e. the file with only
	 * transaction records. It reads the file from Interface source file
	 * location mentioned in receiving config, removes header, footer and then
	 * save it in temp directory. Records those start with #H# and #T# will be
	 * considered as header and footer respectively
	 * 
	 * @param fileName
	 * @param receivingConfig
	 * @return data file name
	 * @throws FileReceivingDataLoadException
	 */
	protected String createDataFile(String fileName, ReceivingConfig receivingConfig)
			throws FileReceivingDataLoadException {
		logger.info("create data file by removing header and footer. Save it to Temp directory");
		BufferedReader bufferedReader = null;
		BufferedWriter bufferedWriter = null;
		String lineInFile = "";
		String interfaceFilePath = CST31250FileReceivingConfigHelper
				.getInterfaceFilePathFromReceivingconfig(receivingConfig, cmdOptions.getFileId());
		String tempPath = CST31250FileReceivingConfigHelper.getTemporaryFilePathFromReceiving(receivingConfig);

		String sourceFileName = interfaceFilePath + File.separator + fileName;

		// The output name is the source name plus ".dat" in the temp directory, for example A.txt
		// gives <temp>/A.txt.dat; an existing file of that name is overwritten.
		String dataFileName = tempPath + File.separator + fileName + ".dat";
		File sourceFile = new File(sourceFileName);

		// Only fis is closed by try-with-resources; the reader and writer are closed in finally so
		// that buffered output is flushed to the data file.
		try (FileInputStream fis = new FileInputStream(sourceFile)) {
			InputStreamReader isr = new InputStreamReader(fis, Charset.forName("UTF-8"));
			bufferedReader = new BufferedReader(isr);

			bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFileName),
					"UTF-8"));

			// The loop ends through the null check below; the while condition alone never stops
			// it, because lineInFile starts out as "".
			while (lineInFile != null) {
				lineInFile = bufferedReader.readLine();

				if (lineInFile == null) {
					break;
				}

				// Records those start with #H# and #T# will be considered as
				// header and footer respectively
				if (lineInFile.startsWith("#H#")
						|| lineInFile.startsWith("#T#")
						|| lineInFile.isEmpty()) {
					continue;
				}
				bufferedWriter.write(lineInFile);
				bufferedWriter.newLine();
			}
		} catch (FileNotFoundException e) {
			// the source file exists, so it is the data file that could not be opened
			if (sourceFile.exists()) {
				logInDatabaseAndFile("MSTD7008BERR", new String[] { fileName + ".dat", tempPath });
			} else {
				logInDatabaseAndFile("MSTD0013AERR", new String[] { fileName, interfaceFilePath });
			}
			logger.debug(e.getMessage());
			throw new FileReceivingDataLoadException("Error occured while creating data file for file:- " + fileName);
		} catch (IOException e) {
			logInDatabaseAndFile("MSTD7008BERR", new String[] { fileName + ".dat", tempPath });
			logger.debug(e.getMessage());
			throw new FileReceivingDataLoadException("Error occured while creating data file for file:- " + fileName);
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}

				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch (IOException e) {
				logger.debug(e.getMessage());
				throw new FileReceivingDataLoadException(
						"Error occured while closing BufferedReader and/or BufferedWriter used for creating data file for file:- "
								+ fileName);
			}
		}

		return dataFileName;
	}

	/**
	 * This method is responsible for logging messages in database and also in
	 * log file
	 * 
	 * @param messageId
	 * @param messageValues
	 *            - string array representing values for parameter in message
	 *            specified by the message Id
	 */
	private void logInDatabaseAndFile(String messageId, String[] messageValues) {
		// The message is resolved in the JVM default locale, and the message values fill the
		// placeholders in the message text.
		String message = messageSource.getMessage(messageId, messageValues, Locale.getDefault());
		loggerST31250.error(applicationId, messageId, message, cmdOptions.getUser());
		logger.error(message);
	}

	public CST31250FileReceivingCmdOptions getCmdOptions() {
		return cmdOptions;
	}

	public void setCmdOptions(CST31250FileReceivingCmdOptions cmdOptions) {
		this.cmdOptions = cmdOptions;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

}
