/*
 * Loads a received file into staging tables through a loader class whose fully qualified name is
 * read from the receiving configuration for the file ID in cmdOptions. The class is created by
 * reflection and autowired by Spring. If it implements IST31250LoaderClass, its load method is
 * called with cmdOptions, and its callCommonDataLoader flag decides whether the shared common
 * loader then validates and loads the temporary ".dat" file. setCmdOptions and setApplicationId
 * must be called before loadDataToStagingTables, because cmdOptions is used without a null check
 * and applicationId is passed on.
 */
package th.co.melneren.st3.batch.receiving;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.exception.FileReceivingDataLoadException;
import th.co.melneren.st3.batch.config.jaxb.ElementValueType;
import th.co.melneren.st3.batch.config.jaxb.FileIdType;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;
import th.co.melneren.st3.batch.util.CST31250FileReceivingConfigHelper;

/**
 * ST31250: Receiving Interface For Common File This class is responsible for
 * loading the transaction records to staging tables using the loader class
 * configured for the file ID
 *
 */
@Component
public class CST31250FileReceivingNonStandardFileDataLoader implements IST31250FileReceivingFileDataLoader {
	private Logger logger = LoggerFactory.getLogger(CST31250FileReceivingNonStandardFileDataLoader.class);

	/**
	 * Used to inject Spring dependencies into loader instances, which are created outside the
	 * container and get no injection of their own.
	 */
	@Autowired
	private AutowireCapableBeanFactory beanFactory;

	@Autowired
	private CST31250FileReceivingCommonDataLoader commonDataLoader;

	/**
	 * Shared with the loader class and the common loader; its file name is overwritten on every
	 * load call.
	 */
	private CST31250FileReceivingCmdOptions cmdOptions;

	/**
	 * Read only by getTheFunctionIdFromReceivingConfig; loadDataToStagingTables uses its own
	 * receivingConfig parameter instead.
	 */
	private ReceivingConfig receivingConfig;

	private String applicationId;

	/**
	 * This method is responsible for loading transaction records to staging table
	 */
	@Override
	public CST31250FileReceivingBatchResult loadDataToStagingTables(String fileName, ReceivingConfig receivingConfig)
			throws FileReceivingDataLoadException {

		CST31250FileReceivingBatchResult batchResult = new CST31250FileReceivingBatchResult();

		FileIdType fileIdType = CST31250FileReceivingConfigHelper
				.getFileIdFromReceivingConfig(receivingConfig, cmdOptions.getFileId());

		ElementValueType loaderClassElement = fileIdType.getLoaderClass();
		String loaderClassName = loaderClassElement.getValue();

		Boolean loadResult = true;
		Boolean callCommonDataLoader = false;

		// With no loader class configured, loadResult stays true and callCommonDataLoader false:
		// nothing is loaded and the result reports dataLoadedWithError as false.
		if (loaderClassName != null && !loaderClassName.isEmpty()) {
			// An unknown class name ends the load here with a FileReceivingDataLoadException from
			// getClassFromClassName.
			Class<?> loaderClass = getClassFromClassName(loaderClassName);

			try {
				// Class.newInstance needs an accessible no-argument constructor; without one,
				// InstantiationException or IllegalAccessException is caught below.
				Object loaderClassObject = loaderClass.newInstance();

				// Inject Spring dependencies into the loader instance
				beanFactory.autowireBean(loaderClassObject);

				// A class that does not implement the interface is still created and autowired but
				// never called, so the load falls to the no-error branch.
				if (loaderClassObject instanceof IST31250LoaderClass) {
					// Set before the call so the loader reads the current file name from the
					// shared options.
					cmdOptions.setFileName(fileName);

					// getMethod finds only public methods, inherited ones included, whose name and
					// single parameter type match exactly.
					Method loaderMethod = loaderClass.getMethod("createDataFileAndOrLoadDataInStagingTables",
							CST31250FileReceivingCmdOptions.class);
					loadResult = (Boolean) loaderMethod.invoke(loaderClassObject, cmdOptions);

					Method callCommonDataLoaderMethod = loaderClass.getMethod("callCommonDataLoader");
					// Any exception thrown inside the loader reaches this method wrapped in
					// InvocationTargetException, and only its message is logged at debug level.
					callCommonDataLoader = (Boolean) callCommonDataLoaderMethod.invoke(loaderClassObject);
				}

			} catch (NoSuchMethodException e) {
				logger.error("Error occured while getting method from Loader class");
				logger.debug(e.getMessage());
				throw new FileReceivingDataLoadException("Error occured while getting method from Loader class");
			} catch (SecurityException e) {
				logger.error("Error occured while getting method from Loader class");
				logger.debug(e.getMessage());
				throw new FileReceivingDataLoadException("Error occured while getting method from Loader class");
			} catch (IllegalAccessException e) {
				logger.error("Error occured while calling method on Loader class");
				logger.debug(e.getMessage());
				throw new FileReceivingDataLoadException("Error occured while calling method from Loader class");
			} catch (IllegalArgumentException e) {
				logger.error("Error occured while calling method on Loader class");
				logger.debug(e.getMessage());
				throw new FileReceivingDataLoadException("Error occured while calling method from Loader class");
			} catch (InvocationTargetException e) {
				logger.error("Error occured while calling method on Loader class");
				logger.debug(e.getMessage());
				throw new FileReceivingDataLoadException("Error occured while calling method from Loader class");
			} catch (InstantiationException e) {
				logger.error("Error occured while instantiating object of Loader class");
				logger.debug(e.getMessage());
				throw new FileReceivingDataLoadException("Error occured while calling method from Loader class");
			}
		}

		// The data file path is built even when the common loader will not run.
		String tempPath = CST31250FileReceivingConfigHelper.getTemporaryFilePathFromReceiving(receivingConfig);

		// For example, tempPath "/tmp" and fileName "abc.txt" give "/tmp/abc.txt.dat" when the
		// separator is "/".
		String dataFileName = tempPath + File.separator + fileName + ".dat";
		File dataFile = new File(dataFileName);

		// Both flags must be true: a loader that returns false skips the common loader even if it
		// asked for it.
		if (loadResult && callCommonDataLoader) {
			// The loader is expected to have written this file into the temporary directory.
			if (!dataFile.exists()) {
				logger.info("Data file does not exists :-" + dataFileName);
				throw new FileReceivingDataLoadException(
						"Data file does not exists temp directory :-" + dataFileName);
			}

			// Set before each call because the common loader is a shared Spring bean.
			commonDataLoader.setApplicationId(applicationId);
			try {
				// Checked and unchecked failures are both turned into one generic exception, and
				// only the original message is logged.
				batchResult = commonDataLoader.validateAndLoadFileToDatabase(dataFileName, receivingConfig, cmdOptions);
			} catch (Exception e) {
				logger.error(e.getMessage());
				throw new FileReceivingDataLoadException("Error occured while loading data into data base.");
			}
		} else {
			// A loader that reports failure leaves the data loaded with error.
			batchResult.setDataLoadedWithError(!loadResult);
		}

		return batchResult;
	}

	/**
	 * Builds a positional argument array of length 6 plus the number of additional parameters,
	 * treating a null list as zero. For example, two extra parameters give 7 + (2 - 1) = 8 slots,
	 * with the extras at indexes 6 and 7.
	 */
	private String[] getCommandOptionsAsStringArray(CST31250FileReceivingCmdOptions cmdOptions, String fileName) {
		int argumentsSize = 7;
		int additionalParamSize = 0;
		List<String> additionalParams = cmdOptions.getAdditionalPrameters();
		if (additionalParams != null) {
			additionalParamSize = additionalParams.size();
		}
		argumentsSize = argumentsSize + (additionalParamSize - 1);

		String[] args = new String[argumentsSize];

		args[0] = cmdOptions.getProjectId();
		args[1] = cmdOptions.getModuleId();

		// If function id is not specified in command options get function id
		// from receiving config based on file ID
		String functionId = cmdOptions.getFunctionId();
		if (functionId == null || functionId.isEmpty()) {
			functionId = getTheFunctionIdFromReceivingConfig();
		}

		args[2] = functionId;

		args[3] = cmdOptions.getFileId();

		args[4] = fileName;
		args[5] = applicationId;

		int startingindexForAdditionalParams = 6;

		for (int i = 0; i < additionalParamSize; i++) {
			args[startingindexForAdditionalParams + i] = additionalParams.get(i);
		}

		return args;
	}

	/**
	 * Uses the receivingConfig field, so setReceivingConfig must have been called first.
	 */
	private String getTheFunctionIdFromReceivingConfig() {
		return CST31250FileReceivingConfigHelper.getTheFunctionIdFromReceivingConfig(receivingConfig,
				cmdOptions.getFileId());

	}

	/**
	 * Class.forName loads and initializes the class, so its static initializers run here.
	 */
	protected Class<?> getClassFromClassName(String className) throws FileReceivingDataLoadException {
		Class<?> objectClass = null;

		try {
			objectClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			logger.error("Class not found in class path:- " + className);
			logger.error(e.getMessage());
			throw new FileReceivingDataLoadException("Class not found in class path:- " + className);
		}

		return objectClass;
	}

	/**
	 * Creates an instance with the no-argument constructor and adds the type name to the error
	 * message on failure.
	 */
	protected Object getObjectFromClass(Class<?> objectClass) throws FileReceivingDataLoadException {
		Object objectInstance = null;
		try {
			objectInstance = objectClass.newInstance();
		} catch (InstantiationException e) {
			logger.error("Error occured while instantiating object of type " + objectClass.getName());
			logger.debug(e.getMessage());
			throw new FileReceivingDataLoadException(
					"Error occured while instantiating object of type " + objectClass.getName());
		} catch (IllegalAccessException e) {
			logger.error("Error occured while instantiating object of type " + objectClass.getName());
			logger.debug(e.getMessage());
			throw new FileReceivingDataLoadException(
					"Error occured while instantiating object of type " + objectClass.getName());
		}

		return objectInstance;
	}

	public CST31250FileReceivingCmdOptions getCmdOptions() {
		return cmdOptions;
	}

	/**
	 * Must be called before any load, because both loading paths read the file ID from these
	 * options.
	 */
	public void setCmdOptions(CST31250FileReceivingCmdOptions cmdOptions) {
		this.cmdOptions = cmdOptions;
	}

	public ReceivingConfig getReceivingConfig() {
		return receivingConfig;
	}

	public void setReceivingConfig(ReceivingConfig receivingConfig) {
		this.receivingConfig = receivingConfig;
	}

	public String getApplicationId() {
		return applicationId;
	}

	/**
	 * Passed to the common loader on every load that reaches it, and placed at index 5 of the
	 * argument array.
	 */
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

}
