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
     * @param startRow
     * @param pageSize
     * @return list of retrieved data which can be used for generating the ascii file.
     * @throws Exception
     */
    List retrieveData(List<CST30090DataSpecDTO> dataSpecList,final int startRow,final int pageSize) throws Exception;

    /**
     * Method to generate the ascii file from the list of dataspec
     *
     * @param xmlFilename
     * @return file name of the generated file
     * @throws Exception
     */
    String generateASCIIFile(final String xmlFilename) throws Exception;

    /**
     * Method to send the generated ascii file to destination directory.
     *
     * @param fullPathFileNameSend
     */
    void sendFile(String fullPathFileNameSend) throws Exception;

    /**
     *
     * @param genFileName
     * @param hasError
     */
    void sendEmail(final String genFileName,final boolean hasError);

    /**
     * Do the post tasks such as deleting the file, sending email before exit.
     * And pass the message to system println.
     *
     * @param genFileName
     * @param result
     */
    void executeBeforeExit(final String genFileName, final int result);

    /**
     * @param xmlFilename
     * @return List of CST30090DataSpecDTO instances.
     * @throws Exception
     */
    List<CST30090DataSpecDTO> parseXmlConfig(final String xmlFilename) throws Exception;

}
