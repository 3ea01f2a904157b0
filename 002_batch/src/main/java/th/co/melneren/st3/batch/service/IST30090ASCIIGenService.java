package th.co.melneren.st3.batch.service;

import java.util.List;

import th.co.melneren.st3.batch.util.CST30090DataSpecDTO;

/**
 * Contract for a batch that builds an ASCII file from column specs, sends it and reports by email.
 */
public interface IST30090ASCIIGenService {

    /**
     * Method to parse the parameters passed by the framework/scheduler to the class.
     * The parameters will be processed in the class level variables and method input.
     * Thus this method have no return value.
     *
     * @param args
     */
    public void parseParameters(String[] args) throws Exception;

    /**
     * Main orchestrator of the ascii generation
     *
     * @return integer result code
     */
    public int doProcess(String[] args);

    /**
     * Method to retrieve the data for ascii generation
     *
     * @param dataSpecList
     * @param timeoutSeconds
     * @param sortIndex
     * @return list of retrieved data which can be used for generating the ascii file.
     * @throws Exception
     */
    List retrieveData(List<CST30090DataSpecDTO> dataSpecList,final int timeoutSeconds,final int sortIndex) throws Exception;

    /**
     * Method to generate the ascii file from the list of dataspec
     *
     * @param fromSystem
     * @return file name of the generated file
     * @throws Exception
     */
    String generateASCIIFile(final String fromSystem) throws Exception;

    /**
     * Method to send the generated ascii file to destination directory.
     *
     * @param fileName
     */
    void sendFile(String fileName) throws Exception;

    /**
     *
     * @param subject
     * @param isSuccess
     */
    void sendEmail(final String subject,final boolean isSuccess);

    /**
     * Do the post tasks such as deleting the file, sending email before exit.
     * And pass the message to system println.
     *
     * @param message
     * @param code
     */
    void executeBeforeExit(final String message, final int code);

    /**
     * @param mappingFilePath
     * @return List of CST30090DataSpecDTO instances.
     * @throws Exception
     */
    List<CST30090DataSpecDTO> parseXmlConfig(final String mappingFilePath) throws Exception;

}
