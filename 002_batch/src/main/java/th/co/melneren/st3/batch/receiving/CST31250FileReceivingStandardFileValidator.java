package th.co.melneren.st3.batch.receiving;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.exception.FileReceivingValidationException;
import th.co.melneren.st3.api.util.IST30000LoggerDb;
import th.co.melneren.st3.batch.config.jaxb.ElementValueType;
import th.co.melneren.st3.batch.config.jaxb.FileIdType;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;
import th.co.melneren.st3.batch.util.CST31250FileReceivingConfigHelper;

/**
 * <p>
 * Standard File Validator. <br>
 * Validates the header, trailer and data format of an interface file against
 * the receiving configuration.
 * </p>
 */
@Component
public class CST31250FileReceivingStandardFileValidator {

    private final Logger logger = LoggerFactory.getLogger(CST31250FileReceivingStandardFileValidator.class);

    /** The Logger for db */
    @Autowired
    protected IST30000LoggerDb loggerST31250;

    @Autowired
    protected MessageSource messageSource;

    /** Receiving Config */
    private ReceivingConfig receivingConfig;

    /** Command Line Parameters */
    private CST31250FileReceivingCmdOptions cmdOptions;

    /** Record Count in Trailer */
    private Integer recordCountOfFileInTrailer;

    /** Record Length in Header */
    private Integer recordLengthOfFileInHeader;

    /** Signifies if the interface file contains data records */
    private boolean doesFileContainDataRecords;

    /** Signifies if the interface file is an empty file */
    private boolean isEmptyFile;

    /** The application ID */
    private String applicationId;

    /**
     * Validates the Header, Trailer, and Data format of the file
     * 
     * @param fileName
     * @return true if Header, Trailer, and Data format is valid. False
     *         otherwise.
     * @throws FileReceivingValidationException
     */
    protected boolean validateFileHeaderTrailerAndContent(String fileName) throws FileReceivingValidationException {

        // The interface file stream that will be read with the reader
        BufferedInputStream bufferedInputStream = null;

        // The buffered reader used to read the interface file
        BufferedReader bufferedReader = null;

        // String representing a line in an interface file
        String lineInFile = "";

        // Is the header from the file valid?
        boolean isHeaderValid = false;

        // Is the trailer from the file valid?
        boolean isTrailerValid = false;

        // Is content from the file valid?
        boolean isContentValid = true;

        // Number of data records in file
        int dataRecordCount = 0;

        // Line count of file
        int lineCount = 0;

        // Get interface file location
        String interfaceFilePath = CST31250FileReceivingConfigHelper.getInterfaceFilePathFromReceivingconfig(receivingConfig, cmdOptions.getFileId());
        CST31250FileReceivingConfigHelper.getFileIdFromReceivingConfig(receivingConfig, cmdOptions.getFileId());

        // The file is resolved under the interface directory configured for the command-line file
        // id, so fileName is treated as relative to that directory.
        File dataFile = new File(interfaceFilePath + File.separator + fileName);

        try {
            // using open stream in try-with-resource(s)
            try (FileInputStream fis = new FileInputStream(dataFile)) {
                // Set the file I/O streams
                bufferedInputStream = new BufferedInputStream(fis);

                // Set if file is an empty file
                if (bufferedInputStream.available() == 0) {
                    // isEmptyFile is only set here and is reset to false before the method
                    // returns, so its getter reports false once validation has finished.
                    isEmptyFile = true;
                }

                // Create reader using buffered data stream
                InputStreamReader isr = new InputStreamReader(fis, Charset.forName("UTF-8"));

                // The reader decodes the file as UTF-8. Record lengths are compared in chars, not
                // bytes, so a multi-byte character counts as one.
                bufferedReader = new BufferedReader(isr);

                // Read through every line in the interface file
                while (lineInFile != null) {
                    // Increment line count in interface file
                    lineCount++;

                    // Get current line in file
                    lineInFile = bufferedReader.readLine();

                    // Return if line is null
                    if (lineInFile == null) {
                        // lineCount is incremented before the read that returns null, so after the
                        // loop it is one more than the number of lines read. A file of a header and
                        // a trailer only ends with lineCount 3, which is the case the no-data-record
                        // message checks for.
                        break;
                    }

                    // Store header values. This will be used to check accuracy with the rest of the file if the header is valid
                    if (lineInFile.startsWith("#H#")) {
                        // A header line sets isHeaderValid and, through validateHeader, the record
                        // length used for every later data line. Data lines that come before a
                        // valid header are neither counted nor length-checked. If a second header
                        // appears, it replaces both values.
                        isHeaderValid = validateHeader(lineInFile, fileName, receivingConfig);
                    }

                    // Get various values from the trailer and check its accuracy
                    else if (lineInFile.startsWith("#T#")) {
                        // validateTrailer reopens the file and counts its lines. That count
                        // includes the header and trailer lines themselves, so a header, three
                        // data lines and a trailer must carry a record count of 5. A later trailer
                        // line overwrites the earlier result.
                        isTrailerValid = validateTrailer(lineInFile, fileName, receivingConfig);
                    }

                    // Non blank line. Do content validation
                    else if (isHeaderValid && !lineInFile.isEmpty()) {
                        // Lines starting with "#H#" or "#T#" and blank lines never reach this
                        // branch, so dataRecordCount counts only non-empty data lines that follow
                        // a valid header.
                        dataRecordCount++;

                        // Check if the record length is the same as the one in
                        // the header
                        if (lineInFile.length() != recordLengthOfFileInHeader) {
                            // Log message
                            logInDatabaseAndFile("MSTD7063BERR", new String[] { String.valueOf(lineCount), String.valueOf(recordLengthOfFileInHeader) });
                            // Validation continues after a bad length, so every wrong-length line
                            // is logged. The logged line number is 1-based because lineCount is
                            // incremented before each read.
                            isContentValid = false;
                        }

                    }

                }
            }
        } catch (FileNotFoundException e) {
            // FileNotFound exception handling
            logger.error("Error occured while reading interface file for valindation. File not found");
            logger.debug(e.getMessage());

            // Write error to database
            logInDatabaseAndFile("MSTD0013AERR", new String[] { fileName, interfaceFilePath });

            // Only the missing-file case writes a database message before throwing. The other I/O
            // failures below are written to the log file only.
            throw new FileReceivingValidationException("Error occured while reading interface file for valindation. File not found");
        } catch (IOException e) {
            // IOException occurred while reading the file.
            logger.error("Error occured while reading interface file for valindation. IOException " + "thrown by system");
            logger.debug(e.getMessage());
            // The exception text carries no file name, so the preceding log line is the only place
            // that ties the failure to the process.
            throw new FileReceivingValidationException("Error occured while reading interface file for valindation. IOException " + "thrown by system");
        } finally {

            // The try-with-resources above has already closed the file stream. These closes run
            // after that and also on the exception paths.
            try {
                // Close reader
                if (bufferedReader != null) {
                    bufferedReader.close();
                }

                // close stream
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }

            } catch (IOException e) {
                // IOException occurred while closing the reader in the 'finally'
                // block.
                logger.error("Error occured while closing reader used to read interface file for valindation." + " IOException thrown by system");
                logger.debug(e.getMessage());
                // Throwing from finally replaces any exception already thrown from the try block.
                throw new FileReceivingValidationException("Error occured while closing reader used to read interface " + "file for valindation. IOException thrown by" + " system");
            }
        }

        // Log message if file has no data records
        if (dataRecordCount == 0 && lineCount == 3) {
            // Log message
            logInDatabaseAndFile("MSTD7048BERR", new String[] { fileName });
        }

        // Reset parameters
        this.recordCountOfFileInTrailer = 0;
        // The values taken from the header and trailer are cleared so the next file starts from
        // zero. Callers cannot read them through the getters after this method returns.
        this.recordLengthOfFileInHeader = 0;
        // Resetting this field to false also happens on every call, whatever the file contained.
        this.doesFileContainDataRecords = false;
        // This runs only when no exception was thrown; after a thrown
        // FileReceivingValidationException the field keeps its value.
        this.isEmptyFile = false;

        // Log debug
        logger.debug("Is header valid for the file? {}", isHeaderValid);
        logger.debug("Is trailer valid for the file? {}", isTrailerValid);
        logger.debug("Is content valid for the file? {}", isContentValid);

        // Log messages if INVALID
        if (!isHeaderValid) {
            // Each failed part logs its own message, so one file can produce up to three
            // MSTD9209BERR entries.
            logInDatabaseAndFile("MSTD9209BERR", new String[] { fileName, "(Invalid Header)" });
        }

        // A file with no "#T#" line at all is reported as an invalid trailer.
        if (!isTrailerValid) {
            logInDatabaseAndFile("MSTD9209BERR", new String[] { fileName, "(Invalid Trailer)" });
        }

        // Content is treated as valid unless a data line had the wrong length, so a file with no
        // data lines passes this check.
        if (!isContentValid) {
            logInDatabaseAndFile("MSTD9209BERR", new String[] { fileName, "(Invalid Data format)" });
        }
        // Return true if header,trailer,and content is valid. False otherwise
        return (isHeaderValid && isTrailerValid && isContentValid);
    }

    /**
     * Validates the trailer of the interface element. This will check for
     * whether or not the trailer values in the interface file is correct versus
     * the parameters of the trailer format in the XML.
     * 
     * @param lineInFile
     *            The trailer line to validate
     * @param fileName
     *            The file name that will be checked during validation
     * @param receivingConfig
     *            The information to validate against
     * @return True if the trailer is valid. False otherwise.
     */
    protected boolean validateTrailer(String lineInFile, String fileName, ReceivingConfig receivingConfig) throws FileReceivingValidationException {

        // Boolean indicating the validity of the trailer
        boolean isTrailerValid = true;

        // Split the trailer line of the file
        String[] trailerValuesInFile = lineInFile.split("#");

        // Get the fileId element of the XML
        FileIdType fileIdConfig = CST31250FileReceivingConfigHelper.getFileIdFromReceivingConfig(receivingConfig, cmdOptions.getFileId());

        // Get the trailer format element of the XML
        ElementValueType trailerFormatElement = fileIdConfig.getTrailerFormat();

        // Get the value in the trailer format of the XML
        String trailerFormatFromConfig = trailerFormatElement.getValue();

        // Split the trailer format in the XML
        String[] trailerValuesInConfig = trailerFormatFromConfig.split("#");

        // Get number of trailer values in the interface file
        int countOfTrailerValuesInFile = trailerValuesInFile.length;

        // Get number of trailer values in the XML
        int countOfTrailerValuesInConfig = trailerValuesInConfig.length;

        // Do a basic check on the trailerValuesInFile's length relative to the trailerValuesInConfig's length
        if (countOfTrailerValuesInFile != countOfTrailerValuesInConfig) {

            // Set trailer validation boolean is false
            isTrailerValid = false;

            // Return
            return isTrailerValid;

        } else {

            // Do a more detailed check by getting each value in the trailerValuesInFile and check against the corresponding trailerValuesInConfig
            for (int i = 0; i < trailerValuesInConfig.length; i++) {

                // Get the header element
                String headerValueConfig = trailerValuesInConfig[i];

                // Get the header value in the file
                String headerValueFile = trailerValuesInFile[i];

                // Check if header element is record count
                if (headerValueConfig.equals(CST31250FileReceivingTrailerEnum.REC_CNT.toString())) {

                    // Get the number of lines in the file
                    int numberOfLineInFile = getNumberOfLinesInFile(fileName);

                    // Set the record count parameter of the current class; a count that is not
                    // a number matches no line count
                    try {
                        recordCountOfFileInTrailer = Integer.valueOf(headerValueFile);
                    } catch (NumberFormatException e) {
                        recordCountOfFileInTrailer = -1;
                    }

                    // Check if the record count in the file matches the record count in the interface file
                    if (numberOfLineInFile != recordCountOfFileInTrailer) {
                        // set isTrailerValid = false
                        isTrailerValid = false;

                        // Log message to database
                        logInDatabaseAndFile("MSTD7018BERR", new String[] { fileName });
                    }
                }

            }
        }

        // Return
        return isTrailerValid;
    }

    /**
     * Validates the header of the interface element. This will check for
     * whether or not the header values in the interface file is correct versus
     * the parameters of the header format in the XML.
     * 
     * @param lineInFile
     *            The header line to validate
     * @param fileName
     *            The file name that will be checked during validation
     * @param receivingConfig
     *            The information to validate against
     * @return True if the header is valid. False otherwise.
     */
    protected boolean validateHeader(String lineInFile, String fileName, ReceivingConfig receivingConfig) {

        // Boolean indicating the validity of the header
        boolean isHeaderValid = true;

        // Split the header line of the file
        String[] headerValuesInFile = lineInFile.split(Pattern.quote("#"));

        // Get the fileId element of the XML
        FileIdType fileIdConfig = CST31250FileReceivingConfigHelper.getFileIdFromReceivingConfig(receivingConfig, cmdOptions.getFileId());

        // Get the header format element of the XML
        ElementValueType headerFormatElement = fileIdConfig.getHeaderFormat();

        // Get the value in the header of the XML
        String headerFormatFromConfig = headerFormatElement.getValue();

        // Split the header format in the XML.
        String[] headerValuesInConfig = headerFormatFromConfig.split(Pattern.quote("#"));

        // Get number of header values in the interface file
        int countOfHeaderValuesInFile = headerValuesInFile.length;

        // Get number of header values in the XML
        int countOfHeaderValuesInConfig = headerValuesInConfig.length;

        // Do a basic check on the headerValuesInFile's length relative to the headerValuesInConfig's length
        if (countOfHeaderValuesInFile != countOfHeaderValuesInConfig) {

            // Set header validation boolean is false
            isHeaderValid = false;

            // Return
            return isHeaderValid;

        } else {

            // Get the From System element of the XML
            ElementValueType fromSystemConfigElement = fileIdConfig.getFromSystem();

            // Get the value in the From System element of the XML
            String fromSystemConfig = fromSystemConfigElement.getValue();

            // Get the To System element of the XML
            ElementValueType toSystemConfigElement = fileIdConfig.getToSystem();

            // Get the value in the To System element of the XML
            String toSystemConfig = toSystemConfigElement.getValue();

            // Get the file ID element of the XML
            String fileId = fileIdConfig.getValue();

            // List of file names
            String[] filenameList = new String[0];

            // If file name contains a path separator, get the actual file name
            if (fileName.indexOf(File.separator) != -1) {
                // split file name
                filenameList = fileName.split(Pattern.quote(File.separator));
                // Get last element in array (should be file name)
                fileName = filenameList[filenameList.length - 1];
            }

            // Do a more detailed check by getting each value in the headerValuesInFile and check against the corresponding headerValuesInConfig
            for (int i = 0; i < headerValuesInConfig.length; i++) {

                // Get the header element
                String headerValueConfig = headerValuesInConfig[i];

                // Get the header value in the file
                String headerValueFile = headerValuesInFile[i];

                // Check From System
                if (headerValueConfig.equals(CST31250FileReceivingHeaderEnum.FROM_SYSTEM.toString())) {

                    // Check if the from system value in the file matches the from system value in the interface file
                    if (!headerValueFile.equals(fromSystemConfig)) {

                        // set isHeaderValid = false
                        isHeaderValid = false;

                        // Log message to database
                        logInDatabaseAndFile("MSTD7043BERR", new String[] { fromSystemConfig, headerValueFile });

                    }
                }

                // Check To System
                if (headerValueConfig.equals(CST31250FileReceivingHeaderEnum.TO_SYSTEM.toString())) {

                    // Check if the to system value in the file matches the to system value in the interface file
                    if (!headerValueFile.equals(toSystemConfig)) {

                        // set isHeaderValid = false
                        isHeaderValid = false;

                        // Log message to database
                        logInDatabaseAndFile("MSTD7044BERR", new String[] { toSystemConfig, headerValueFile });
                    }
                }

                // Check File Name
                if (headerValueConfig.equals(CST31250FileReceivingHeaderEnum.FILE_NAME.toString())) {

                    // Check if the file name value in the file matches the file name value in the interface file
                    if (!headerValueFile.equals(fileName)) {

                        // set isHeaderValid = false
                        isHeaderValid = false;

                        // Log message to database
                        logInDatabaseAndFile("MSTD7045BERR", new String[] { fileName, headerValueFile });
                    }
                }

                // Check File ID
                if (headerValueConfig.equals(CST31250FileReceivingHeaderEnum.FILE_ID.toString())) {

                    // Check if the file id value in the file matches the file id value in the interface file
                    if (!headerValueFile.equals(fileId)) {

                        // set isHeaderValid = false
                        isHeaderValid = false;

                        // Log message to database
                        logInDatabaseAndFile("MSTD7046BERR", new String[] { fileId, headerValueFile });
                    }
                }

                // Check Record Length
                if (headerValueConfig.equals(CST31250FileReceivingHeaderEnum.REC_LEN.toString())) {
                    // Set the record length parameter of the current class; a length that is not a
                    // number makes the header invalid
                    try {
                        recordLengthOfFileInHeader = Integer.valueOf(headerValueFile);
                    } catch (NumberFormatException e) {
                        isHeaderValid = false;
                    }
                }

            }
        }

        // Return is Header Valid
        return isHeaderValid;
    }

    /**
     * <p>
     * This method writes the message to the database and the log.
     * </p>
     * 
     * @param messageId
     *            The message Id of the log message
     * @param messageValues
     *            The message values which will be replaced in the message.
     */
    private void logInDatabaseAndFile(String messageId, String[] messageValues) {

        // Get the fileId element of the XML
        CST31250FileReceivingConfigHelper.getFileIdFromReceivingConfig(receivingConfig, cmdOptions.getFileId());

        // String message
        String message;

        // Get Message
        message = messageSource.getMessage(messageId, messageValues, Locale.getDefault());

        // Log error message to the database
        loggerST31250.error(applicationId, messageId, message, cmdOptions.getUser());

        // Write error message to log
        logger.error(message);
    }

    /**
     * Get the number of lines for a given interface file.
     * 
     * @param interfaceFileName
     *            {@link String} The interface name.
     * @return <code>int</code> the number of lines.
     * @throws FileReceivingValidationException
     *             Unhandled error in processing file.
     */
    protected int getNumberOfLinesInFile(String interfaceFileName) throws FileReceivingValidationException {

        // Line number counter
        int totalLineCount = 0;

        // Line number reader
        LineNumberReader lineNumberReader = null;

        // String representing a line in an interface file
        String line = "";

        // Get interface file location
        String interfaceFilePath = CST31250FileReceivingConfigHelper.getInterfaceFilePathFromReceivingconfig(receivingConfig, cmdOptions.getFileId());

        try {
            // FileReader uses the platform default charset, while the main read uses UTF-8. Only
            // line breaks matter for this count.
            lineNumberReader = new LineNumberReader(new FileReader(new File(interfaceFilePath + File.separator + interfaceFileName)));

            // Count lines until the first empty line or end of file
            while (true) {
                line = lineNumberReader.readLine();
                // Counting stops at the first empty line or at end of file. Non-empty lines after
                // a blank line are not counted, while the main validation still reads them.
                if (line != null && !line.isEmpty()) {
                    totalLineCount++;
                } else {
                    break;
                }
            }

        } catch (FileNotFoundException e) {
            // FileNotFound exception handling
            logger.error("Error occurred while getting the number of lines in file. File not found.");
            // The caller, validateTrailer, lets this exception propagate, so a trailer check can
            // end the whole validation.
            throw new FileReceivingValidationException("Error occurred while getting the number of lines in file. File not found.");
        } catch (IOException e) {
            // IOException occurred while reading the file.
            logger.error("Error occurred while getting the number of lines in file. " + " IOException thrown by system.");
            throw new FileReceivingValidationException("Error occurred while getting the number of lines in file. " + " IOException thrown by system.");
        } finally {
            try {
                // Close reader
                if (lineNumberReader != null) {
                    lineNumberReader.close();
                }
            } catch (IOException e) {
                // IOException occurred while closing the reader in the 'finally' block.
                logger.error("Error occurred while closing reader used to read file. " + "IOException thrown by system.");
                // The closing failure reuses the not-found message text.
                throw new FileReceivingValidationException("Error occurred while getting the number of lines in file. File not found.");
            }
        }

        // Return total line count
        return totalLineCount;
    }

    /**
     * @return receivingConfig
     */
    public ReceivingConfig getReceivingConfig() {
        return receivingConfig;
    }

    /**
     * @param receivingConfig
     *            セットする receivingConfig
     */
    public void setReceivingConfig(ReceivingConfig receivingConfig) {
        // Must be set before validation, because every method looks up the file id entry and
        // interface path from it.
        this.receivingConfig = receivingConfig;
    }

    /**
     * @return recordCountOfFileInTrailer
     */
    public Integer getRecordCountOfFileInTrailer() {
        return recordCountOfFileInTrailer;
    }

    /**
     * @param recordCountOfFileInTrailer
     *            セットする recordCountOfFileInTrailer
     */
    public void setRecordCountOfFileInTrailer(Integer recordCountOfFileInTrailer) {
        this.recordCountOfFileInTrailer = recordCountOfFileInTrailer;
    }

    /**
     * @return recordLengthOfFileInHeader
     */
    public Integer getRecordLengthOfFileInHeader() {
        return recordLengthOfFileInHeader;
    }

    /**
     * @param recordLengthOfFileInHeader
     *            セットする recordLengthOfFileInHeader
     */
    public void setRecordLengthOfFileInHeader(Integer recordLengthOfFileInHeader) {
        this.recordLengthOfFileInHeader = recordLengthOfFileInHeader;
    }

    /**
     * @return doesFileContainDataRecords
     */
    public boolean isDoesFileContainDataRecords() {
        return doesFileContainDataRecords;
    }

    /**
     * @param doesFileContainDataRecords
     *            セットする doesFileContainDataRecords
     */
    public void setDoesFileContainDataRecords(boolean doesFileContainDataRecords) {
        this.doesFileContainDataRecords = doesFileContainDataRecords;
    }

    /**
     * @return isEmptyFile
     */
    public boolean isEmptyFile() {
        return isEmptyFile;
    }

    /**
     * @param isEmptyFile
     *            セットする isEmptyFile
     */
    public void setEmptyFile(boolean isEmptyFile) {
        this.isEmptyFile = isEmptyFile;
    }

    /**
     * @return applicationId
     */
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * @param applicationId
     *            セットする applicationId
     */
    public void setApplicationId(String applicationId) {
        // Passed to the database logger with every error message.
        this.applicationId = applicationId;
    }

    /**
     * @return cmdOptions
     */
    public CST31250FileReceivingCmdOptions getCmdOptions() {
        return cmdOptions;
    }

    /**
     * @param cmdOptions
     *            セットする cmdOptions
     */
    public void setCmdOptions(CST31250FileReceivingCmdOptions cmdOptions) {
        // Supplies the file id used for every configuration lookup and the user recorded with
        // database log messages.
        this.cmdOptions = cmdOptions;
    }

}
