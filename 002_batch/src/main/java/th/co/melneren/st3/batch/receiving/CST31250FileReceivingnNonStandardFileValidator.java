package th.co.melneren.st3.batch.receiving;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.exception.FileReceivingValidationException;
import th.co.melneren.st3.api.util.IST30000LoggerDb;
import th.co.melneren.st3.batch.config.jaxb.ElementNumberType;
import th.co.melneren.st3.batch.config.jaxb.ElementValueType;
import th.co.melneren.st3.batch.config.jaxb.FileIdType;
import th.co.melneren.st3.batch.config.jaxb.HeaderInformationType;
import th.co.melneren.st3.batch.config.jaxb.HeaderTrailerType;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;
import th.co.melneren.st3.batch.config.jaxb.TrailerInformationType;
import th.co.melneren.st3.batch.util.CST31250FileReceivingConfigHelper;
import th.co.melneren.st3.batch.util.CST31250FileReceivingReflectionUtil;

@Component
public class CST31250FileReceivingnNonStandardFileValidator {

  private Logger logger = LoggerFactory
      .getLogger(CST31250FileReceivingnNonStandardFileValidator.class);

  @Autowired
  private AutowireCapableBeanFactory beanFactory;

  @Autowired
  protected IST30000LoggerDb loggerST31250;

  @Autowired
  protected MessageSource messageSource;

  private ReceivingConfig receivingConfig;

  private CST31250FileReceivingCmdOptions cmdOptions;

  /**
   * valid header count in file
   */
  private int validHeaderCount = 0;

  /**
   * valid header count which were bypassed
   */
  private int bypassedHeaderCount = 0;

  /**
   * valid trailer count in file
   */
  private int validTrailerCount = 0;

  /**
   * valid trailer count which were bypassed
   */
  private int bypassedTrailerCount = 0;

  private int lineCount = 0;

  private int recordCountFromHeaderOrTrailer = 0;

  /**
   * count from the record count calculation attribute of header
   */
  private int recordCalculationFromHeader = 0;

  /**
   * count from the record count calculation attribute of trailer
   */
  private int recordCalculationFromTrailer = 0;

  private int recordCountFromFile = 0;

  private String applicationId;

  /**
   * Map containing all data for missing(/not found in file) header tags. Int part is the index of
   * header type from list
   */
  private Map<Integer, HeaderTrailerType> missingHeaderMap = new HashMap<Integer, HeaderTrailerType>();

  /**
   * Map containing all data for missing(/not found in file) trailer tags. Int part is the index of
   * trailer type from list
   */
  private Map<Integer, HeaderTrailerType> missingTrailerMap = new HashMap<Integer, HeaderTrailerType>();

  /**
   * Map containing all data for found header tags. Int part is the index of header type from list
   */
  private Map<Integer, HeaderTrailerType> foundHeaderMap = new HashMap<Integer, HeaderTrailerType>();

  /**
   * Map containing all data for found trailer tags. Int part is the index of trailer type from list
   */
  private Map<Integer, HeaderTrailerType> foundTrailerMap = new HashMap<Integer, HeaderTrailerType>();

  /**
   * Validates headers, trailers and record count of the given interface file.
   * 
   * @param fileName - interface file name
   * @return true if headers, trailers and record count are valid
   */
  protected boolean validateFileHeaderAndTrailer(String fileName)
      throws FileReceivingValidationException {

    BufferedInputStream bufferedInputStream = null;
    BufferedReader bufferedReader = null;
    String lineInFile = "";
    String interfaceFilePath = CST31250FileReceivingConfigHelper
        .getInterfaceFilePathFromReceivingconfig(receivingConfig, cmdOptions.getFileId());
    boolean areHeaderAndTrailerValid = false;
    FileIdType fileIdType = CST31250FileReceivingConfigHelper
        .getFileIdFromReceivingConfig(receivingConfig, cmdOptions.getFileId());
    HeaderInformationType headerInfoElement = fileIdType.getHeaderInformation();
    int headerCount = 0;
    List<HeaderTrailerType> listofHeaders = new ArrayList<HeaderTrailerType>();
    if (headerInfoElement != null) {
      // getHeaderCount() must be present whenever the header information element exists.
      headerCount = headerInfoElement.getHeaderCount().getValue();
      listofHeaders = headerInfoElement.getHeader();
    }
    TrailerInformationType trailerInfoElement = fileIdType.getTrailerInformation();
    int trailerCount = 0;
    List<HeaderTrailerType> listOfTrailers = new ArrayList<HeaderTrailerType>();
    if (trailerInfoElement != null) {
      trailerCount = trailerInfoElement.getTrailerCount().getValue();
      listOfTrailers = trailerInfoElement.getTrailer();
    }

    // The configuration must define at least one of the two sections; if only one exists, the
    // count of the other stays 0.
    if (headerInfoElement == null && trailerInfoElement == null) {
      logger.error(
          "HeaderInformationType tag and TrailerInformationType tag are missing in configuration. This file is not a valid file");
      return false;
    }

    /*
     * If an override class is configured, its validation result is returned
     */
    ElementValueType overrideClassElement = fileIdType.getOverrideClass();
    // getOverrideClass() is dereferenced without a null check, so the configuration must always
    // contain the override class element, even when its value is empty.
    String overrideClassName = overrideClassElement.getValue();
    if (overrideClassName != null && overrideClassName.isEmpty() == false) {
      try {
        Class<?> overrideClass = CST31250FileReceivingReflectionUtil.getClassFromClassName(overrideClassName);
        Object overrideClassObject = overrideClass.newInstance();
        beanFactory.autowireBean(overrideClassObject);
        Boolean validationResult = false;
        // A configured class that does not implement IST31250OverrideClass is still instantiated
        // and autowired, but then the file is reported invalid without calling it.
        if (overrideClassObject instanceof IST31250OverrideClass) {
          Method method = overrideClass.getMethod("validateInterfaceFile", CST31250FileReceivingCmdOptions.class);
          // The override validates the file being processed, as the loader and pre-process do.
          cmdOptions.setFileName(fileName);
          validationResult = (Boolean) method.invoke(overrideClassObject, cmdOptions);
        }
        // When an override class is configured, the header and trailer validation below never
        // runs.
        return validationResult;
      } catch (ClassNotFoundException e) {
        logger.error("Class not found in class path:- " + overrideClassName);
        logger.error(e.getMessage());
        throw new FileReceivingValidationException(
            "Override class was not found in class path");
      } catch (InstantiationException e) {
        logger.error("Override Class can not be instantiated:- " + overrideClassName);
        logger.error(e.getMessage());
        throw new FileReceivingValidationException(
            "Override Class can not be instantiated:- " + overrideClassName);
      } catch (IllegalAccessException e) {
        logger.error("Override Class illegal access error:- " + overrideClassName);
        logger.error(e.getMessage());
        throw new FileReceivingValidationException(
            "Override Class illegal access error:- " + overrideClassName);
      } catch (NoSuchMethodException e) {
        logger.error(
            "Override Class does not have method 'validateInterfaceFile(String[] args)':- ");
        logger.error(e.getMessage());
        throw new FileReceivingValidationException(
            "Override Class does not have method 'validateInterfaceFile(String[] args)':- ");
      } catch (SecurityException e) {
        logger.error(
            "Error occured while calling 'validateInterfaceFile(String[] args)' on:- "
                + overrideClassName);
        logger.error(e.getMessage());
        throw new FileReceivingValidationException(
            "Error occured while calling 'validateInterfaceFile(String[] args)' on:- "
                + overrideClassName);
      } catch (IllegalArgumentException e) {
        logger.error(
            "Error occured while calling 'validateInterfaceFile(String[] args)' on:- "
                + overrideClassName);
        logger.error(e.getMessage());
        throw new FileReceivingValidationException(
            "Error occured while calling 'validateInterfaceFile(String[] args)' on:- "
                + overrideClassName);
      } catch (InvocationTargetException e) {
        logger.error(
            "Error occured while calling 'validateInterfaceFile(String[] args)' on:- "
                + overrideClassName);
        logger.error(e.getMessage());
        throw new FileReceivingValidationException(
            "Error occured while calling 'validateInterfaceFile(String[] args)' on:- "
                + overrideClassName);
      }
    }

    // Both counts at 0 accept the file without opening it, so a missing file passes this path.
    if (headerCount == 0 && trailerCount == 0) {
      return true;
    }

    File dataFile = new File(interfaceFilePath + File.separator + fileName);
    // The reader wraps fis directly, not bufferedInputStream; available() on the buffered stream
    // only logs an empty file, and reading still runs and yields zero lines.
    try (FileInputStream fis = new FileInputStream(dataFile)) {
      bufferedInputStream = new BufferedInputStream(fis);
      if (bufferedInputStream.available() == 0) {
        logger.error("File is empty and will not be processed");
      }
      InputStreamReader isr = new InputStreamReader(fis, Charset.forName("UTF-8"));
      bufferedReader = new BufferedReader(isr);
      // The loop ends on the first null read; continue then returns to the loop test, which sees
      // the null.
      while (lineInFile != null) {
        lineInFile = bufferedReader.readLine();
        if (lineInFile == null) {
          continue;
        }
        // lineCount counts every line, including headers, trailers and bypassed lines, and is
        // compared against the count plus the calculation values.
        lineCount++;

        boolean isCurrentLineHeader = false;
        boolean isCurrentLineTrailer = false;
        // A line matching any header pattern is never checked against the trailer patterns, so a
        // pattern that fits both lines is always counted as a header.
        isCurrentLineHeader = this.validateHeaderOrTrailerValues(lineInFile, listofHeaders, true);
        if (isCurrentLineHeader == false) {
          isCurrentLineTrailer = this.validateHeaderOrTrailerValues(lineInFile, listOfTrailers, false);
        } else {
          continue;
        }

        /*
         * if current line is neither header nor trailer then record
         */
        if (isCurrentLineHeader == false && isCurrentLineTrailer == false) {
          // recordCountFromFile is only accumulated and then reset; the checks below do not use
          // it.
          recordCountFromFile++;
        }

      }

    } catch (FileNotFoundException e) {
      logger.error(
          "Error occured while reading Non-standard file for validation. System could not find file.");
      logger.error(e.getMessage());
      // Only the missing-file case is written to the database log; other IO failures are only
      // logged to the file logger.
      logInDatabaseAndFile("MSTD0013AERR", new String[] { fileName, interfaceFilePath });
      throw new FileReceivingValidationException(
          "Error occured while reading Non-standard file for validation. System could not find file.");
    } catch (IOException e) {
      logger.error(
          "Error occured while reading Non-standard file for validation. IOException thrown by system.");
      logger.error(e.getMessage());
      throw new FileReceivingValidationException(
          "Error occured while reading Non-standard file for validation. IOException thrown by system.");
    } finally {
      try {
        // Closing the reader also closes fis; try-with-resources then closes fis again, which has
        // no further effect.
        if (bufferedReader != null) {
          bufferedReader.close();
        }
        if (bufferedInputStream != null) {
          bufferedInputStream.close();
        }
      } catch (IOException e) {
        logger.error(
            "Error occured while closing BufferedReader opened to read Non-standard file for validation. IOException thrown by system.");
        logger.error(e.getMessage());
        throw new FileReceivingValidationException(
            "Error occured while closing BufferedReader opened to read Non-standard file for validation. IOException thrown by system.");
      }
    }

    /*
     * header, trailer, and record count validation
     */
    // header count should match with config
    boolean areHeaderValid = true;
    // Bypassed matches count toward the configured header count, so a bypassed header satisfies
    // the count without adding to the record count or to foundHeaderMap.
    if (this.validHeaderCount + this.bypassedHeaderCount != headerCount) {
      areHeaderValid = false;
      logger.info("Header count from config and actual header count in file are not equal");
      // log which headers were missing
      Set<Integer> keySet = missingHeaderMap.keySet();
      Iterator<Integer> iterator = keySet.iterator();
      while (iterator.hasNext()) {
        Integer integer = iterator.next();
        HeaderTrailerType headerTrailerType = missingHeaderMap.get(integer);
        logInDatabaseAndFile("MSTD7016BERR",
            new String[] { fileName, headerTrailerType.getPattern().getValue() });
      }
    }

    // trailer count should match with config
    boolean areTrailerValid = true;
    if (this.validTrailerCount + this.bypassedTrailerCount != trailerCount) {
      areTrailerValid = false;
      logger.info("Trailer count from config and actual trailer count in file are not equal");
      // log which trailers were missing
      Set<Integer> keySet = missingTrailerMap.keySet();
      Iterator<Integer> iterator = keySet.iterator();
      while (iterator.hasNext()) {
        Integer integer = iterator.next();
        HeaderTrailerType headerTrailerType = missingTrailerMap.get(integer);
        logInDatabaseAndFile("MSTD7017BERR",
            new String[] { fileName, headerTrailerType.getPattern().getValue() });
      }
    }

    // record count should match with header, trailer and file count
    boolean isRecordCountValid = true;
    // A record count of 0 from every header and trailer skips this check. Example: count 10,
    // header calculation 1, trailer calculation 1 means the file must have exactly 12 lines.
    if (recordCountFromHeaderOrTrailer != 0 && lineCount != recordCountFromHeaderOrTrailer
        + (this.recordCalculationFromHeader + this.recordCalculationFromTrailer)) {
      isRecordCountValid = false;
      logger.info(
          "Total line count of file is not equal to sum of toral record count from header/trailer plus record calculation");
      // log how many records were present and what was the trailer/header
      // record count
      logInDatabaseAndFile("MSTD7019BERR",
          new String[] { fileName, String.valueOf(lineCount),
              String.valueOf(recordCountFromHeaderOrTrailer),
              String.valueOf(this.recordCalculationFromHeader + this.recordCalculationFromTrailer) });
    }

    //set all to initial values (initial in class header level)
    recordCalculationFromHeader = 0;
    recordCountFromFile = 0;
    recordCalculationFromTrailer = 0;
    recordCountFromHeaderOrTrailer = 0;
    lineCount = 0;
    missingHeaderMap = new HashMap<Integer, HeaderTrailerType>();
    missingTrailerMap = new HashMap<Integer, HeaderTrailerType>();
    foundHeaderMap = new HashMap<Integer, HeaderTrailerType>();
    foundTrailerMap = new HashMap<Integer, HeaderTrailerType>();
    validHeaderCount = 0;
    validTrailerCount = 0;
    bypassedHeaderCount = 0;
    bypassedTrailerCount = 0;

    return areHeaderValid && areTrailerValid && isRecordCountValid;
  }

  /**
   * Writes the resolved message to both the database logger and the file logger, using the default
   * locale and the user from cmdOptions.
   */
  private void logInDatabaseAndFile(String messageId, String[] messageValues) {
    String message = messageSource.getMessage(messageId,
        messageValues, Locale.getDefault());

    loggerST31250.error(applicationId, messageId, message,
        cmdOptions.getUser());
    logger.error(message);
  }

  /**
   * Method to validate individual line with header and trailer list provided.
   *
   * @param lineInFile
   * @param listofHeadersOrTrailers
   * @param forHeader - used to describe if the list provided is header or trailer list. If true =
   *        header, if false=trailer
   * @return - boolean if header or trailer tag matched.
   */
  protected boolean validateHeaderOrTrailerValues(String lineInFile,
      List<HeaderTrailerType> listofHeadersOrTrailers, boolean forHeader) {
    boolean isHeaderOrTrailer = false;
    for (int i = 0; i < listofHeadersOrTrailers.size(); i++) {
      // loop through headers and validate header.
      HeaderTrailerType headerOrTrailer = listofHeadersOrTrailers.get(i);
      ElementValueType headerOrTrailerPatternElement = headerOrTrailer.getPattern();
      boolean headerOrTrailerBypass = headerOrTrailer.getBypass().isValue();
      String headerOrTrailerPattern = headerOrTrailerPatternElement.getValue();
      int headerOrTrailerNumber = headerOrTrailer.getNumber().getValue();
      boolean validateHeaderOrTrailer = this.validateHeaderOrTrailer(lineInFile,
          headerOrTrailerPattern);
      // Once a non-bypassed pattern matches, the loop breaks, so later patterns in the list are
      // neither matched nor marked missing for this line. A bypassed match does not break, so one
      // line can match several bypassed patterns and be counted once for each.
      if (validateHeaderOrTrailer) {
        isHeaderOrTrailer = true;
        /*
         * if bypass is true then continue; else populate total count from the line.
         * 
         * header and trailer must be considered only if bypass is false
         */
        if (headerOrTrailerBypass == false) {
          /*
           * get total record count from the header or trailer
           */
          if (recordCountFromHeaderOrTrailer == 0) {
            recordCountFromHeaderOrTrailer = this.getRecordCountFromTrailerOrHeader(lineInFile,
                headerOrTrailer);
          }

          /*
           * if for header, increase valid header count else valid trailer count
           */
          if (forHeader) {
            this.validHeaderCount++;
            /*
             * if header then we might need to store recordCountCalculation for record count
             * validation
             */
            if (recordCalculationFromHeader == 0) {
              recordCalculationFromHeader = getRecordCountCalculation(headerOrTrailer);
            }

            /*
             * if any header was missing, then it will be added to missing list so now when it was
             * found here, remove it from the missing list.
             */
            foundHeaderMap.put(i, headerOrTrailer);
            if (missingHeaderMap.containsKey(i)) {
              missingHeaderMap.remove(i);
            }
          } else {
            this.validTrailerCount++;
            /*
             * if trailer then we might need to store recordCountCalculation for record count
             * validation
             */
            if (recordCalculationFromTrailer == 0) {
              recordCalculationFromTrailer = getRecordCountCalculation(headerOrTrailer);
            }

            /*
             * if any trailer was missing, then it will be added to missing list so now when it was
             * found here, remove it from the missing list.
             */
            foundTrailerMap.put(i, headerOrTrailer);
            if (missingTrailerMap.containsKey(i)) {
              missingTrailerMap.remove(i);
            }
          }
          break;
        } else {
          if (forHeader) {
            this.bypassedHeaderCount++;
          } else {
            this.bypassedTrailerCount++;
          }
        }
      } else {
        /*
         * If the header or trailer was not found, first check if that header was found or was
         * already added in missing header map/list before and then if not, add to missing header
         * map/list
         */
        if (forHeader) {
          if (missingHeaderMap.containsKey(i) == false && foundHeaderMap.containsKey(i) == false) {
            missingHeaderMap.put(i, headerOrTrailer);
          }
        } else {
          if (missingTrailerMap.containsKey(i) == false && foundTrailerMap.containsKey(i) == false) {
            missingTrailerMap.put(i, headerOrTrailer);
          }
        }
      }
    }
    return isHeaderOrTrailer;
  }


  /**
   * Returns 0 when the record count calculation element is absent.
   */
  private int getRecordCountCalculation(HeaderTrailerType headerOrTrailer) {
    int recordCountCal = 0;
    ElementNumberType recordCalculationElement = headerOrTrailer.getRecordCountCalculation();
    if (recordCalculationElement != null) {
      recordCountCal = recordCalculationElement.getValue();
    }
    return recordCountCal;
  }


  /**
   * Gets record count from provided parameter. line and HeaderTrailerType object.
   * 
   * @param lineInFile
   * @param headerOrTrailer
   * @return int if count was there in the line
   */
  protected int getRecordCountFromTrailerOrHeader(String lineInFile,
      HeaderTrailerType headerOrTrailer) {
    int recordCountInHeaderOrTrailer = 0;
    String recordCount = null;
    ElementNumberType recordStartIndexElement = headerOrTrailer.getRecordCountStartIndex();
    ElementNumberType recordEndIndexElement = headerOrTrailer.getRecordCountEndIndex();

    ElementNumberType recordCountTokenIndexElement = headerOrTrailer.getRecordCountTokenIndex();
    ElementValueType recordCountTokenElement = headerOrTrailer.getRecordCountToken();

    // Start and end index take precedence over token splitting. Example: start 5, end 9 on "HDR
    // 0012" gives "0012", which is parsed as 12. An index outside the line throws
    // StringIndexOutOfBoundsException, and text that is not a number throws NumberFormatException;
    // neither exception is caught.
    if (recordStartIndexElement != null && recordEndIndexElement != null) {
      int recordCountStartIndex = recordStartIndexElement.getValue();
      int recordCountEndIndex = recordEndIndexElement.getValue();
      recordCount = lineInFile.substring(recordCountStartIndex, recordCountEndIndex);
    } else if (recordCountTokenIndexElement != null && recordCountTokenElement != null) {
      int recordCountTokenIndex = recordCountTokenIndexElement.getValue();
      String recordCountToken = recordCountTokenElement.getValue();
      // The token is quoted, so it is matched literally rather than as a regex. Example: token "|"
      // and index 2 on "H|X|25" gives 25. String.split drops trailing empty fields, so a count in
      // an empty last field can throw ArrayIndexOutOfBoundsException.
      String[] tokenizedLine = lineInFile.split(Pattern.quote(recordCountToken));
      recordCount = tokenizedLine[recordCountTokenIndex];
    }
    // A missing or empty count field gives 0, which disables the record count check unless another
    // line supplies a count.
    if (recordCount != null && recordCount.isEmpty() == false) {
      recordCountInHeaderOrTrailer = Integer.valueOf(recordCount);
    }
    return recordCountInHeaderOrTrailer;
  }

  /**
   * Validates header/trailer pattern with provided line
   * 
   * @param lineInFile
   * @param headerPattern
   * @return true if the pattern is found in the line
   */
  protected boolean validateHeaderOrTrailer(String lineInFile, String headerPattern) {
    // The pattern is recompiled on every call for every line, and find() matches anywhere in the
    // line, so an unanchored pattern can match a data record.
    Pattern pattern = Pattern.compile(headerPattern);
    Matcher matcher = pattern.matcher(lineInFile);
    return matcher.find();
  }

  private String[] getCommandOptionsAsStringArray(CST31250FileReceivingCmdOptions cmdOptions,
      String fileName) {
    int argumentsSize = 7;
    int additionalParamSize = 0;
    List<String> additionalParams = cmdOptions.getAdditionalPrameters();
    if (additionalParams != null) {
      additionalParamSize = additionalParams.size();
    }
    // The array holds six fixed values plus the additional parameters. Example: 2 additional
    // parameters give 7 + 2 - 1 = 8 slots, indexes 0 to 7.
    argumentsSize = argumentsSize + additionalParamSize - 1;
    String[] args = new String[argumentsSize];
    args[0] = cmdOptions.getProjectId();
    args[1] = cmdOptions.getModuleId();
    String functionId = cmdOptions.getFunctionId();
    // A null or empty function id on the command line falls back to the function id of this file
    // id in the receiving config.
    if (functionId == null || functionId.isEmpty()) {
      functionId = this.getTheFunctionIdFromReceivingConfig();
    }
    args[2] = functionId;
    args[3] = cmdOptions.getFileId();
    args[4] = fileName;
    args[5] = this.applicationId;

    int startingindexForAdditionalParams = 6;
    for (int i = 0; i < additionalParamSize; i++) {
      args[startingindexForAdditionalParams + i] = additionalParams.get(i);
    }
    return args;
  }

  private String getTheFunctionIdFromReceivingConfig() {
    return CST31250FileReceivingConfigHelper.getTheFunctionIdFromReceivingConfig(receivingConfig,
        cmdOptions.getFileId());
  }

  /**
   *
   * @return The receivingConfig
   */
  public ReceivingConfig getReceivingConfig() {
    return receivingConfig;
  }

  /**
   * @param receivingConfig The receivingConfig
   */
  public void setReceivingConfig(ReceivingConfig receivingConfig) {
    this.receivingConfig = receivingConfig;
  }

  public int getRecordCountFromHeaderOrTrailer() {
    return recordCountFromHeaderOrTrailer;
  }

  public void setRecordCountFromHeaderOrTrailer(int recordCountFromHeaderOrTrailer) {
    this.recordCountFromHeaderOrTrailer = recordCountFromHeaderOrTrailer;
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
