/*
 * Reads a delimited or fixed-position data file line by line and turns each line into an instance
 * of the model class named in the receiving configuration. Each instance is checked with Bean
 * Validation, and field conversion failures are added as further violations.
 * validateAndLoadFileToDatabase drives the flow: each line is filled by loadLineWithDelimiter or
 * loadLineWithoutDelimiter through setFieldValue, and every violation is logged through
 * logInDatabaseAndFile. The valid objects are then persisted or discarded by
 * loadModelObjectIntoDatabase according to the rejectAll setting, after which the data file is
 * deleted and, if any line was invalid, a warning email is sent. applicationId is shared state
 * attached to every database log entry, so it should be set before loading; truncateTableForModel
 * separately deletes all rows of the model's entity.
 */
package th.co.melneren.st3.batch.receiving;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import th.co.melneren.st3.api.annotations.AttributeDateFormat;
import th.co.melneren.st3.api.annotations.AttributePositionIndex;
import th.co.melneren.st3.api.annotations.AttributeValueIndex;
import th.co.melneren.st3.api.exception.DataTypeConversionException;
import th.co.melneren.st3.api.exception.FileReceivingDataLoadException;
import th.co.melneren.st3.api.util.CST30000CamelSender;
import th.co.melneren.st3.api.util.IST30000LoggerDb;
import th.co.melneren.st3.batch.config.jaxb.ApplicationConfigType;
import th.co.melneren.st3.batch.config.jaxb.ElementValueType;
import th.co.melneren.st3.batch.config.jaxb.EmailAddressType;
import th.co.melneren.st3.batch.config.jaxb.EmailType;
import th.co.melneren.st3.batch.config.jaxb.FileIdType;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;
import th.co.melneren.st3.batch.util.CST31250DataTypeConverter;
import th.co.melneren.st3.batch.util.CST31250FileReceivingConfigHelper;
import th.co.melneren.st3.batch.util.ConstraintViolationImpl;

/**
 * Persist calls made during validateAndLoadFileToDatabase run inside the transaction Spring opens
 * around that public call, not one transaction per row.
 */
@Repository
@Transactional
public class CST31250FileReceivingCommonDataLoader {
    private Logger logger = LoggerFactory.getLogger(CST31250FileReceivingCommonDataLoader.class);
    
    /**
     * Flags passed to logInDatabaseAndFile to pick the database logger level; any other value
     * writes only the file log.
     */
    public static final String ERROR_LOG_FLAG = "E";
    public static final String INFO_LOG_FLAG = "I";
    public static final String WARN_LOG_FLAG = "W";
    
    /**
     * Used both to persist model objects and to run the bulk delete in truncateTableForModel.
     */
    @PersistenceContext(unitName = "entityManagerFactory")
    private EntityManager entityManager;

    
    @Autowired
    protected IST30000LoggerDb loggerST31250;

    @Autowired
    protected MessageSource messageSource;
    
    @Autowired
    private CST30000CamelSender senderImpl;

    @Autowired
    private Environment environment;
    
    /**
     * Passed as the application identifier on every database log entry; stays null until
     * setApplicationId is called.
     */
    private String applicationId;
    
    /**
     * This method validates various instance variables of concrete implementaion of model class. If any of the field
     * variables do not comply with the annotations defined at instance variable level of the model class, then the
     * method logs the error message in database. The returned result indicates
     * whether one of the instance variables was invalid.
     * 
     * @param dataFilePath
     * @param receivingConfig
     * @param cmdOptions
     * @return CST31250FileReceivingBatchResult indicating whether any record was invalid while trying to load data or not.
     * @throws FileReceivingDataLoadException  
     */
    
    public CST31250FileReceivingBatchResult validateAndLoadFileToDatabase(String dataFilePath, ReceivingConfig receivingConfig,
            CST31250FileReceivingCmdOptions cmdOptions) throws FileReceivingDataLoadException {

        logger.info("Started model class validation using Hibernate Validator Framework.");
        // validRecordsInFile counts lines with no violations, while allModelObjectsValid turns
        // false at the first invalid line and later decides both the rejectAll handling and the
        // warning email.
        int validRecordsInFile = 0;
        boolean allModelObjectsValid = true;
        // The model class name and delimiter come from the file-id entry matching the file id
        // given on the command line.
        FileIdType fileIdType = CST31250FileReceivingConfigHelper.getFileIdFromReceivingConfig(receivingConfig, cmdOptions.getFileId());
        ElementValueType modelClassElement = fileIdType.getModelClass();
        String modelClassName = modelClassElement.getValue();
        ElementValueType fileDelimiterElement = fileIdType.getFileDelimiter();
        String fileDelimiter = fileDelimiterElement.getValue();
        
        CST31250FileReceivingBatchResult dataLoadResult = new CST31250FileReceivingBatchResult();
        // list to hold all objects of model class
        List<Object> modelObjectList = new ArrayList<Object>();

        // Declared outside the try-with-resources so the finally block can close it; the
        // underlying stream is closed by the try itself.
        BufferedReader reader = null;
        File dataFile = new File(dataFilePath);
        try (FileInputStream fis = new FileInputStream(dataFile)){
            // Data files are always decoded as UTF-8, independent of the platform default charset.
            InputStreamReader isr = new InputStreamReader(fis, Charset.forName("UTF-8"));
            reader = new BufferedReader(isr);
            String line = "";
            // One validator is built per file and reused for every line.
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            int nLineNo = 1;
            if (fileIdType.getHeaderInformation()!=null) {
            	nLineNo = fileIdType.getHeaderInformation().getHeaderCount().getValue();
            }
            if (cmdOptions.isBypassStdHeaderTrailer()) {
            	nLineNo = 0;
            }
            
            // Counts every line read, blank ones included; it is only used to detect an empty
            // file.
            int dataRecCnt = 0;
            while (line != null) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                nLineNo++;
                dataRecCnt++;

                Class<?> modelClass = null;
                Object modelObject;
                
                try {
                    // The model class is resolved for each line; if it cannot be found, the
                    // failure is logged, the loader-error email is sent and the whole load aborts
                    // before anything is persisted.
                    modelClass = Class.forName(modelClassName);
                } catch (ClassNotFoundException classNotFound) {
                    logInDatabaseAndFile("MSTD7049BERR", new String[] { modelClassName,dataFilePath }, cmdOptions, ERROR_LOG_FLAG);
                    sendEmailToSystemOwner(receivingConfig, true, cmdOptions);
                    throw new FileReceivingDataLoadException("Model class" + modelClassName + " was not found in classpath for file " + dataFilePath);
                }

                try {
                    // A fresh instance per line keeps each line's values and violations separate;
                    // newInstance needs an accessible no-argument constructor.
                    modelObject = modelClass.newInstance();
                } catch (InstantiationException instantiationError) {
                    logger.error("Error occured while instantiating model object.");
                    logger.debug(instantiationError.getMessage());
                    throw new FileReceivingDataLoadException("Error occured while instantiating model object.");
                } catch (IllegalAccessException illegalAccessError) {
                    logger.error("Error occured while instantiating model object.");
                    logger.debug(illegalAccessError.getMessage());
                    throw new FileReceivingDataLoadException("Error occured while instantiating model object.");
                }

                Set<ConstraintViolation<Object>> stdViolations = new HashSet<ConstraintViolation<Object>>();
                // A non-empty delimiter selects split parsing driven by AttributeValueIndex;
                // otherwise fields are cut by AttributePositionIndex character positions.
                if (fileDelimiter != null && !fileDelimiter.isEmpty()) {
                    stdViolations.addAll(loadLineWithDelimiter(line, modelObject, modelClass, fileDelimiter, cmdOptions));
                }
                // if no delimiter is set then parse line by using index values
                else {
                    stdViolations.addAll(loadLineWithoutDelimiter(line, modelObject, modelClass, cmdOptions));
                }
                
                // validate model object annotations that are used to perform validation on actual values.
                // Ex. @NotNull, @NotBlank, @Min, @Max
                // copied, since the set the validator returns may be immutable
                Set<ConstraintViolation<Object>> violations = new HashSet<ConstraintViolation<Object>>(validator.validate(modelObject));
                
                //add standard violations
                violations.addAll(stdViolations);

                // Only lines without any violation are kept for persisting, so an invalid line is
                // never partly saved.
                if (violations.isEmpty()) {
                    validRecordsInFile++;
                    modelObjectList.add(modelObject);
                } else {
                    allModelObjectsValid = false;
                    // Any invalid line marks the result as loaded with warning, whatever rejectAll
                    // says.
                    dataLoadResult.setDataLoadedWithWarning(true);
                    logger.debug("Model class is invalid and does violates at least one annotations");
                    
                    // log all the violations with field name, line number, message and invalid value.
                    for (ConstraintViolation<Object> violation : violations) {
                        // One log entry per violation, carrying the property path, the reported
                        // line number, and the message followed by the rejected value.
                        logInDatabaseAndFile("MSTD9208BERR", new String[] { violation.getPropertyPath().toString(),
                                Integer.toString(nLineNo), violation.getMessage() + ", VALUE: " + violation.getInvalidValue() },
                                cmdOptions, ERROR_LOG_FLAG);
                    }
                }
            }
            // An empty file is logged as an error but processing continues, ending with zero valid
            // records and the all-rejected flags set below.
            if (dataRecCnt == 0) {
                logInDatabaseAndFile("MSTD7048BERR",new String[] {dataFile.getName()}, cmdOptions, ERROR_LOG_FLAG);
            }
        } catch (FileNotFoundException e) {
            logger.error(e.getMessage());
            throw new FileReceivingDataLoadException("Error occured while reading data file. System could not find data file.");
        } catch (IOException e) {
            logger.error(e.getMessage());
            throw new FileReceivingDataLoadException("Error occured while reading data file. IOException thrown by system.");
        }catch (SecurityException e) {
            logger.error(e.getMessage());
            throw new FileReceivingDataLoadException("Error occured while reading data file. SecurityException thrown by system.");
        }
        catch (IllegalArgumentException e) {
            logger.error(e.getMessage());
            throw new FileReceivingDataLoadException("Error occured while validating model object. IllegalArgumentException thrown by system.");
        }catch (Exception e) {
        	logger.error(e.getMessage());
        	throw new FileReceivingDataLoadException("Exception occured while validating model object. Please check logs for more details.");
        }finally {
          // A failure while closing also aborts the load with its own exception, even when every
          // line was read.
          try {
            if(reader != null) {
            	reader.close();
            }
          }catch (IOException e) {
        	logger.error(e.getMessage());
			throw new FileReceivingDataLoadException("Error occured while closing reader used to read data file. IOException thrown by system.");
		}
        }
        
        // Persisting waits until the whole file has been read, so the rejectAll decision can see
        // whether any line was invalid.
        loadModelObjectIntoDatabase(dataFilePath, cmdOptions, allModelObjectsValid, fileIdType, dataLoadResult, modelObjectList);
        
        dataLoadResult.setNumberOfValidRecordsInFile(validRecordsInFile);
        // Zero valid lines, whether from an empty file or from every line failing, marks the
        // result both all-rejected and loaded with error.
        if (validRecordsInFile == 0) {
            dataLoadResult.setAllRecordsRejected(true);
            dataLoadResult.setDataLoadedWithError(true);
        }

        // Reached only when reading and persisting did not throw; the file is then removed
        // whatever happened to individual lines, and the result of delete is not checked.
        dataFile.delete();

        // Passing false selects the loader-warning subject and body instead of the model-class
        // error ones.
        if (!allModelObjectsValid) {
            // send email with loader warning message
            sendEmailToSystemOwner(receivingConfig, false, cmdOptions);
        }
        return dataLoadResult;
    }

	/**
	 * Persists the valid objects unless some line was invalid and rejectAll is set. For example,
	 * 10 lines with 1 invalid and rejectAll false persist 9 objects, log MSTD7040BINF with 9, then
	 * MSTD7051BWRN with "some" at warning level. The same file with rejectAll true persists
	 * nothing, logs MSTD7051BWRN with "some" and marks all records rejected. Every exception
	 * inside is logged and rethrown as a load exception.
	 */
	protected void loadModelObjectIntoDatabase(String dataFilePath, CST31250FileReceivingCmdOptions cmdOptions,
			                                   boolean allModelObjectsValid, FileIdType fileIdType, 
			                                   CST31250FileReceivingBatchResult dataLoadResult,
			                                   List<Object> modelObjectList) throws FileReceivingDataLoadException {
		try {
            
            boolean shouldRejectAll = fileIdType.getRejectAll().isValue();
            
            // "some" with warning level when at least one valid object exists, "all" with error
            // level when there is none.
            String dataRejected = modelObjectList.size() > 0 ? "some" : "all";
            String logFlag = modelObjectList.size() > 0 ? WARN_LOG_FLAG : ERROR_LOG_FLAG;
            
            // Reduces to allModelObjectsValid or not shouldRejectAll.
            if (allModelObjectsValid || (!allModelObjectsValid & !shouldRejectAll)) {
                // if all model objects are valid, or some are invalid and rejectAll is false,
                // insert the valid data into database
                for (Object modelObject : modelObjectList) {
                    // Objects are handed to the persistence context here; the inserts reach the
                    // database when the surrounding transaction flushes.
                    entityManager.persist(modelObject);
                }
                if (modelObjectList.size() > 0) {
                    logInDatabaseAndFile("MSTD7040BINF", new String[] { dataFilePath, String.valueOf(modelObjectList.size()) }, cmdOptions, INFO_LOG_FLAG);
                } else {
                    // Reached with an empty list, e.g. an empty data file, or every line invalid
                    // with rejectAll false; nothing is inserted.
                    logger.info("All model objects are not valid and rejectAll is set to false, will not insert any model object into database");
                    dataLoadResult.setAllRecordsRejected(true);
                }
                
                // The partial-rejection message is added only when some lines were invalid; a
                // fully valid file logs just the insert count.
                if (!allModelObjectsValid & !shouldRejectAll) {
                    logInDatabaseAndFile("MSTD7051BWRN", new String[] {dataRejected}, cmdOptions, logFlag);
                }
            } else {
            	logInDatabaseAndFile("MSTD7051BWRN", new String[] {dataRejected}, cmdOptions, logFlag);
            	dataLoadResult.setAllRecordsRejected(true);
                logger.info("All model objects are not valid and rejectAll is set to true, will not insert any model object into database");
            }
		}catch (Exception e) {
			logger.error(e.getMessage());
        	throw new FileReceivingDataLoadException("Exception occured while loading model object into databse. Please check logs for more details.");
        }
	}

    /**
     * Sends the loader-error mail when isForModelClass is true and the loader-warning mail
     * otherwise. Subject and body come from the application-wide email config, recipients from the
     * file-id entry, and SMTP settings from the Spring environment. SMTP authentication is used
     * only when port, username and password are all non-empty; otherwise a plain send with the
     * host alone is made. The sender is always "SYSTEM" and the final argument is always empty.
     */
    private void sendEmailToSystemOwner(ReceivingConfig receivingConfig, boolean isForModelClass,
            CST31250FileReceivingCmdOptions cmdOptions) {
        // fetch email details from environment
        String smtpHost = environment.getProperty("mail.smtp.host");
        String smtpPort = environment.getProperty("mail.smtp.port");
        String smtpUsername = environment.getProperty("mail.smtp.username");
        String smtpPassword = environment.getProperty("mail.smtp.password");
        
        ApplicationConfigType applicationConfigType = receivingConfig.getApplicationConfig();
        EmailType emailType = applicationConfigType.getEmail();
        
        String emailBody = "";
        String emailSubject = "";
        if (isForModelClass) {
            emailBody = emailType.getMailLoaderErrBody();
            ElementValueType subjectLoaderErrorElement = emailType.getSubjLoaderErr();
            emailSubject = subjectLoaderErrorElement.getValue();
        }else {
        	emailBody = emailType.getMailLoaderWarnBody();
        	ElementValueType subjectLoaderWarnErrorElement = emailType.getSubjLoaderWarn();
            emailSubject = subjectLoaderWarnErrorElement.getValue();
        }
        
        // Recipients are looked up per file id, unlike the subject and body, which are shared by
        // all file ids.
        FileIdType fileIdType = CST31250FileReceivingConfigHelper.getFileIdFromReceivingConfig(receivingConfig, cmdOptions.getFileId());
        EmailAddressType emailAddressType = fileIdType.getEmailAddress();
        ElementValueType emailToAddressElement = emailAddressType.getToAddress();
        String emailToAddress = emailToAddressElement.getValue();
        
        ElementValueType emailCCAddressElement = emailAddressType.getCcAddress();
        String emailCcAddress = emailCCAddressElement.getValue();
        if (!Strings.isNullOrEmpty(smtpPort) && !Strings.isNullOrEmpty(smtpUsername) && !Strings.isNullOrEmpty(smtpPassword)) {
            senderImpl.sendAuthenticatedEmail(smtpHost, smtpPort, smtpUsername, smtpPassword, "SYSTEM", emailSubject, emailToAddress, emailCcAddress,
                    emailBody, "");
        } else {
            senderImpl.sendEmail(smtpHost, "SYSTEM", emailSubject, emailToAddress, emailCcAddress, emailBody, "");
        }
    }

    /**
     * Fixed-width parsing: each field marked with AttributePositionIndex takes the characters from
     * start to end, both 1-based and inclusive, e.g. start 3 and end 7 give substring(2, 7), the
     * five characters at positions 3 to 7. Only fields declared directly on the model class are
     * read. Conversion failures become violations, while a null or empty line is logged and yields
     * no violations.
     */
    private Set<ConstraintViolation<Object>> loadLineWithoutDelimiter(String recordLine, Object modelObject, Class<?> modelClass,
            CST31250FileReceivingCmdOptions cmdOptions) throws FileReceivingDataLoadException {
        Set<ConstraintViolation<Object>> violations = new HashSet<ConstraintViolation<Object>>();
        if (Strings.isNullOrEmpty(recordLine)) {
            logInDatabaseAndFile("MSTD9210BERR", new String[] {recordLine}, cmdOptions, ERROR_LOG_FLAG);
        } else {
            Field[] fields = modelClass.getDeclaredFields();
            // Iterating over all the fields of model class
            for (Field field : fields) {
                // Find to check whether the field contains annotation AttributePositionIndex
                if (field.isAnnotationPresent(AttributePositionIndex.class)) {
                    AttributePositionIndex positionIndex = field.getAnnotation(AttributePositionIndex.class);
                    int startIndex = positionIndex.start();
                    int endIndex = positionIndex.end();
                    // A line shorter than end makes substring throw; this is not turned into a
                    // violation and aborts the whole file.
                    String value = recordLine.substring(startIndex - 1, endIndex);
                    try {
                        setFieldValue(modelObject, field, value);
                    }
                    // in case of any data type conversion exceptions while converting the value of the field to the field type
                    // add the field to violations array.
                    catch (DataTypeConversionException de) {
                        logger.error(de.getMessage());
                        violations.add(new ConstraintViolationImpl<Object>(de.getMessage(), field.getName()));
                    }
                }
            }
        }
        return violations;
    }

    /**
     * Delimited parsing: the Splitter pass, which drops empty and blank pieces, only detects a
     * line with no non-blank value, e.g. ", ," with a comma delimiter, which is logged and yields
     * no violations. The values themselves come from a literal split that keeps empty fields and
     * does not trim them.
     */
    private Set<ConstraintViolation<Object>> loadLineWithDelimiter(String recordLine, Object modelObject, Class<?> modelClass, String delimiter,
            CST31250FileReceivingCmdOptions cmdOptions) throws FileReceivingDataLoadException {
        Set<ConstraintViolation<Object>> violations = new HashSet<ConstraintViolation<Object>>();
        List<String> valuesInList = Splitter.on(delimiter).omitEmptyStrings().trimResults().splitToList(recordLine);
        if (valuesInList.isEmpty()) {
            logInDatabaseAndFile("MSTD9210BERR", new String[] {recordLine}, cmdOptions, ERROR_LOG_FLAG);
        } else {
            // if specified delimiter is a regular expression character
            // then convert it into regular expression and then split.
            String[] valuesInLine = recordLine.split(Pattern.quote(delimiter),-1);
            Field[] fields = modelClass.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(AttributeValueIndex.class)) {
                    AttributeValueIndex valueIndex = field.getAnnotation(AttributeValueIndex.class);
                    // Indexes are 1-based, and an index above the number of values aborts the
                    // whole file instead of producing a violation, e.g. index 4 against "a|b|c".
                    int index = valueIndex.index();
                    if (index > valuesInLine.length) {
                        String message = "Field " + field.getName() + " in model class has index greater than number of delimited values in file";
                        logger.error(message);
                        throw new FileReceivingDataLoadException(message);
                    }
                    String value = valuesInLine[index - 1];
                    try {
                    setFieldValue(modelObject, field, value);
                    }
                    // in case of any data type conversion exceptions while converting the value of the field to the field type
                    // add the field to violations array.
                    catch (DataTypeConversionException de) {
                        logger.debug(de.getMessage());
                        violations.add(new ConstraintViolationImpl<Object>(de.getMessage(), field.getName()));
                    }
                }
            }
        }
        return violations;
    }

    /**
     * Value to set is identified here and passed to method set..PropertyName,Ex. setAppTrxId
     * 
     * @param modelObject
     * @param field
     * @param value
     * @throws FileReceivingDataLoadException 
     * @throws DataTypeConversionException
     */
    protected void setFieldValue(Object modelObject, Field field, String value) throws FileReceivingDataLoadException, DataTypeConversionException {
        // String fields get the raw text untrimmed, blanks included. Other types map a blank value
        // to null and otherwise go through a new converter, using the field's AttributeDateFormat
        // pattern when one is present.
        try {
            Class<?> fieldClass = field.getType();
            Object valueToSet;
            if (fieldClass.equals(String.class)) {
            	//Use value as is to set
            	valueToSet = value;
            }else {
            	AttributeDateFormat dateFormat=null;
            	if (field.isAnnotationPresent(AttributeDateFormat.class)) {
            		dateFormat = field.getAnnotation(AttributeDateFormat.class);
            	}
            	CST31250DataTypeConverter converterImpl = new CST31250DataTypeConverter();
            	if (dateFormat != null) {
            		converterImpl.setDateFormatToUse(dateFormat.format());
            	}
            	//if value is blank then assign null to field, else convert it to field class type.
            	if ((value.trim()).length() == 0) {
            		valueToSet = null;
            	}else {
            		valueToSet = converterImpl.convert(fieldClass, value);
            	}
            }
            // The setter is matched by name only, "set" plus the capitalised field name, e.g.
            // field appTrxId uses setAppTrxId, among methods declared on the object's runtime
            // class. The first match is invoked, and if none exists the value is dropped without
            // error.
            Method[] methods = modelObject.getClass().getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("set" + StringUtils.capitalise(field.getName()))) {
                    method.invoke(modelObject, valueToSet);
                    return;
                }
            }

        } catch (IllegalArgumentException e) {
            logger.error(e.getMessage());
            throw new FileReceivingDataLoadException("Error occured while populating model object with file data. IllegalArgumentException thrown by system.");
        } catch (IllegalAccessException | InvocationTargetException e) {
            logger.error(e.getMessage());
            throw new FileReceivingDataLoadException("Error occured while populating model object with file data. IllegalAccessException/InvocationTargetException thrown by system.");
        }
    }

    /**
     * Resolves messageId with its arguments in the default locale and writes it to the database
     * log at the level given by logType, together with applicationId and the command-line user. It
     * also writes it to the file log at error level for every flag, informational ones included.
     */
    private void logInDatabaseAndFile(String messageId, String[] messageValues, CST31250FileReceivingCmdOptions cmdOptions,String logType) {
        String message = messageSource.getMessage(messageId, messageValues, Locale.getDefault());
        if (logType.equals(ERROR_LOG_FLAG)) {
            loggerST31250.error(applicationId, messageId, message, cmdOptions.getUser());
        }else if (logType.equals(INFO_LOG_FLAG)){
        	loggerST31250.info(applicationId, messageId, message, cmdOptions.getUser());
        }else if (logType.equals(WARN_LOG_FLAG)){
        	loggerST31250.warning(applicationId, messageId, message, cmdOptions.getUser());
        }
        logger.error(message);
    }

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	
	/**
	 * Deletes every row of the entity backing the configured model class with a bulk JPQL delete.
	 * The entity name is taken as the simple class name, e.g. "a.b.Invoice" becomes "DELETE FROM
	 * Invoice", so it relies on the default JPA entity name. The bulk delete goes straight to the
	 * database without touching objects already in the persistence context. Any failure is logged
	 * and replaced by a plain Exception with a fixed message.
	 */
	public void truncateTableForModel(FileIdType fileIdType) throws Exception{
		try {
		String modelFullyQualifiedName = fileIdType.getModelClass().getValue();
		String model = modelFullyQualifiedName.substring(modelFullyQualifiedName.lastIndexOf('.')+1);
		Query truncateQuery = entityManager.createQuery("DELETE FROM " + model);
		truncateQuery.executeUpdate();
		}catch (Exception e) {
			logger.error("Error occured while truncating table for model class");
			logger.error(e.getMessage());
			throw new Exception("Error occured while truncating the table for model class");
		}
		
	}
        
}
