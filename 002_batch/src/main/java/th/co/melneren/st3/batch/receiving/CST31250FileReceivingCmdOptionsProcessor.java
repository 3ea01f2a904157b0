/*
 * Builds a CST31250FileReceivingCmdOptions either from raw program arguments or from a commands
 * object. For raw arguments, the first three positions are the project, module and file IDs, and
 * each must be non-empty. Every later argument must look like -prefix:value; its prefix is looked
 * up in CST31250FileReceivingCmdOptionsEnum and its value is handed to the matching setter by
 * reflection. A bad shape or unknown prefix throws IllegalArgumentException, while a reflection
 * failure logs and exits the process with status 1.
 */
package th.co.melneren.st3.batch.receiving;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.batch.main.IST31250InterfaceFileReceivingCommands;

@Component
public class CST31250FileReceivingCmdOptionsProcessor {
	private final Logger logger = LoggerFactory.getLogger(CST31250FileReceivingCmdOptionsProcessor.class);

	private static final char SEPARATOR = ':';
	/**
	 * Number of leading positional arguments; optional -prefix:value arguments start at this
	 * index.
	 */
	private static final int MANDATORY_OPTIONS_NUMBER = 3;

	public CST31250FileReceivingCmdOptions processCommandOptions(String[] args) throws IllegalArgumentException {

		CST31250FileReceivingCmdOptions cmdOptions = new CST31250FileReceivingCmdOptions();

		// Requires at least three arguments; with fewer, reading these indexes throws
		// ArrayIndexOutOfBoundsException before any emptiness check runs.
		String projectId = args[0];
		if (projectId == null || projectId.isEmpty()) {
			logger.error("Commandline argument ProjectID can not be null or emplty.");
			throw new IllegalArgumentException(" Commandline argument ProjectID can not be null or empty");
		}
		cmdOptions.setProjectId(projectId);

		String moduleId = args[1];
		if (moduleId == null || moduleId.isEmpty()) {
			logger.error("Commandline argument ModuleID can not be null or emplty.");
			throw new IllegalArgumentException(" Commandline argument ModuleID can not be null or empty");
		}
		cmdOptions.setModuleId(moduleId);

		String fileId = args[2];
		if (fileId == null || fileId.isEmpty()) {
			logger.error("Commandline argument FileID can not be null or emplty.");
			throw new IllegalArgumentException(" Commandline argument FileID can not be null or empty");
		}
		cmdOptions.setFileId(fileId);

		int argumentlength = args.length;

		// Copies the arguments after the third. For example, five args give a two-element array
		// from indexes 3 and 4, and exactly three args give an empty array, so no optional
		// processing happens.
		String[] optionalParams = new String[argumentlength - MANDATORY_OPTIONS_NUMBER];
		for (int i = MANDATORY_OPTIONS_NUMBER; i < argumentlength; i++) {
			optionalParams[i - MANDATORY_OPTIONS_NUMBER] = args[i];
		}

		processOptionalParameter(optionalParams, cmdOptions);

		return cmdOptions;
	}

	private void processOptionalParameter(String[] optionalParams, CST31250FileReceivingCmdOptions cmdOptions)
			throws IllegalArgumentException {
		for (String parameter : optionalParams) {
			processParameter(parameter, cmdOptions);
		}
	}

	protected void processParameter(String parameter, CST31250FileReceivingCmdOptions cmdOptions)
			throws IllegalArgumentException {
		logger.info("Started processing parameter " + parameter);
		// The commandline parameter should follow a pattern e.i
		// "-prefix:argumentValue". The
		// length of the prefix should be from 1 to 3. The parameter value can be
		// alphanumeric (with underscores and dots, as in file names) or a bracketed, space
		// separated list
		Pattern pattern = Pattern
				.compile("\\A-[a-z]{1,3}:(([a-zA-Z0-9_.]*)|(\\[([a-zA-Z0-9]*\\s[a-zA-Z0-9]*)*\\]))");
		Matcher matcher = pattern.matcher(parameter);
		if (matcher.matches()) {
			logger.info("Parameter pattern matched " + parameter);
			// The pattern allows no ':' in the value, so splitting yields exactly two parts. The
			// -1 limit keeps a trailing empty value, so "-u:" gives {"-u", ""} rather than a
			// single element.
			String[] param = parameter.split(String.valueOf(SEPARATOR), -1);
			String keyPrefix = param[0];
			String value = param[1];
			List<String> additionalParams = new ArrayList<String>();

			if (keyPrefix.equals("-ap")) {
				// Strips the surrounding brackets: "[a b]" becomes "a b" and then {"a", "b"}; "[]"
				// yields a single empty string. A plain value is taken as it is.
				String paramValues = value.startsWith("[") ? value.substring(1, value.length() - 1) : value;
				String[] arrayParamValues = paramValues.split(" ");
				for (String additionalParam : arrayParamValues) {
					additionalParams.add(additionalParam);
				}
			}

			// find out the appropriate setter method
			CST31250FileReceivingCmdOptionsEnum cmdOptionsEnum = findEnumByKeyPrefix(keyPrefix);
			String setterMethodName = cmdOptionsEnum.getSetterMethodName();

			try {
				Class<?> optionsClass = Class.forName(CST31250FileReceivingCmdOptions.class.getName());
				Method m = null;
				// -ap is the only option whose setter takes a List; all others take the raw value
				// string, brackets included if a bracketed list was given.
				if (keyPrefix.equals("-ap")) {
				m = optionsClass.getMethod(setterMethodName, List.class);
				m.invoke(cmdOptions, additionalParams);
				logger.info("Processing of additional prameters is done!");
				}
				/**
				 * set default user value SYSTEM if commandline parameter -u: is empty
				 */
				else if (keyPrefix.equals("-u") && value.isEmpty()) {
					m = optionsClass.getMethod(setterMethodName, String.class);
					m.invoke(cmdOptions, CST30000Constants.DEFAULT_USER_SYSTEM);
				} else {
					m = optionsClass.getMethod(setterMethodName, String.class);
					m.invoke(cmdOptions, value);
				}
			} catch (ClassNotFoundException e) {
				logger.error("Error occured while processing parameter " + parameter + "\n" + e.getMessage());
				System.exit(1);
			} catch (IllegalAccessException e) {
				logger.error("Error occured while processing parameter " + parameter + "\n" + e.getMessage());
				System.exit(1);
			} catch (InvocationTargetException e) {
				logger.error("Error occured while processing parameter " + parameter + "\n" + e.getMessage());
				System.exit(1);
			} catch (NoSuchMethodException e) {
				logger.error("Error occured while processing parameter " + parameter + "\n" + e.getMessage());
				System.exit(1);
			} catch (SecurityException e) {
				logger.error("Error occured while processing parameter " + parameter + "\n" + e.getMessage());
				System.exit(1);
			}

		} else {
			logger.error("Commandline parameter " + parameter + " is not following the pattern and hence not valid");
			throw new IllegalArgumentException(parameter + " :Argument dose not match the pattern");
		}
	}

	/**
	 * Linear scan over all constants with an exact, case-sensitive comparison; the first match
	 * wins.
	 */
	protected CST31250FileReceivingCmdOptionsEnum findEnumByKeyPrefix(String keyPrefix) {
		for (CST31250FileReceivingCmdOptionsEnum optionsEnum : CST31250FileReceivingCmdOptionsEnum.values()) {
			if (optionsEnum.getKeyPrefix().equals(keyPrefix)) {
				return optionsEnum;
			}
		}
		throw new IllegalArgumentException(keyPrefix + "is not a valid parameter option!");
	}

	/**
	 * Copies values directly from the commands object without the emptiness or pattern checks of
	 * the array overload, so null or empty values pass through unchanged.
	 */
	public CST31250FileReceivingCmdOptions processCommandOptions(IST31250InterfaceFileReceivingCommands args)
			throws IllegalArgumentException {
		CST31250FileReceivingCmdOptions cmdOptions = new CST31250FileReceivingCmdOptions();

		cmdOptions.setProjectId(args.getProjectCode());
		cmdOptions.setModuleId(args.getModuleId());
		cmdOptions.setFileId(args.getFileId());
		cmdOptions.setFunctionId(args.getFunctionId());
		cmdOptions.setApplicationId(args.getApplicationId());
		cmdOptions.setConfigInstanceNumber(args.getConfigurationId());
		cmdOptions.setFileName(args.getFileName());
		cmdOptions.setUser(args.getUserId());
		cmdOptions.setListFileName(args.getListFileName());
		cmdOptions.setAdditionalPrameters(args.getAdditionalParametersList());
		// Boolean.parseBoolean yields true only for "true" in any letter case; null or any other
		// text gives false.
		cmdOptions.setBypassStdHeaderTrailer(Boolean.parseBoolean(args.getBypassHeaderTrailerValidation()));

		return cmdOptions;
	}
}
