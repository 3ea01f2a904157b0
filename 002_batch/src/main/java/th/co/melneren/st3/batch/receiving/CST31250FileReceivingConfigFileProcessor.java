/*
 * Builds the batch configuration file name from command-line options, checks that the file exists,
 * validates it against the Receiving-Config.xsd schema on the classpath, and unmarshals it into a
 * ReceivingConfig. processReceivingConfigFile runs these steps in that order. Each of these
 * failures is logged and ends the process with exit status 1 instead of throwing.
 */
package th.co.melneren.st3.batch.receiving;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.oxm.Unmarshaller;
import org.springframework.oxm.XmlMappingException;
import org.springframework.stereotype.Component;
import org.xml.sax.SAXException;

import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;

/**
 * This class has methods that are used to process the batch
 * configuration file into java object.
 *
 */
@Component
public class CST31250FileReceivingConfigFileProcessor {

    /**
     * Pieces of the configuration file name assembled by createConfigFileName.
     */
    public static final String CONFIG = "CONFIG";
    public static final String CONFIG_FILE_EXTN = ".xml";
    /**
     * Classpath resource name of the schema the configuration file is validated against.
     */
    private static final String RECEIVING_CONFIG_SCHEMA = "Receiving-Config.xsd";

    private final Logger logger = LoggerFactory.getLogger(CST31250FileReceivingConfigFileProcessor.class);
    
    /**
     * Its configured mapping must produce a ReceivingConfig, since the unmarshalled result is cast
     * to that type.
     */
    @Autowired
    private Unmarshaller unMarshaller;

    @Autowired
    protected MessageSource messageSource;

    /**
     * This method checks if the configuration xml file for the batch exists. If it does not exists, it logs error message into log file and exits.
     * 
     * @param batchConfigFilePath
     * @param commandOptions
     */
    public ReceivingConfig processReceivingConfigFile(String batchConfigFilePath, CST31250FileReceivingCmdOptions commandOptions) {
        // unmarshall the xml and create java object.
        String batchConfigFileName = createConfigFileName(commandOptions);
        logger.info("Batch config file created by using command line options " + batchConfigFileName);
        boolean doesConfigFileExists = checkIfFileExists(batchConfigFilePath, batchConfigFileName);
        // Built the same way as in checkIfFileExists, so the path that was checked is the one
        // validated and parsed.
        String batchConfigFileFullPath = batchConfigFilePath + File.separator + batchConfigFileName;
        if (!doesConfigFileExists) {
            logger.info("Batch config file does not exists " + batchConfigFileFullPath);
            System.exit(1);
        }
        
        //This will validate the config.xml on XSD grammar.
        boolean isConfigXmlValid = validateConfigurationFileAgainstXSD(batchConfigFileFullPath);
        if (!isConfigXmlValid) {
        	logger.error("Receiving configuration xml is not valid xml. It is not following the grammer defined in ReceivingConfig.xsd");
            System.exit(1);
        }
        ReceivingConfig receivingConfigType = null;
        File file = new File(batchConfigFileFullPath);
        try (FileInputStream inputStream = new FileInputStream(file)) {
            receivingConfigType = (ReceivingConfig) unMarshaller.unmarshal(new StreamSource(inputStream));
        } catch (XmlMappingException e) {
            logger.error("Error occured while processing configuration file for batch" + batchConfigFileFullPath);
            logger.error(e.getMessage());
            // exit the system with code value 1
            System.exit(1);
        } catch (IOException e) {
            logger.error("Error occured while processing configuration file for batch" + batchConfigFileFullPath);
            logger.error(e.getMessage());
            // exit the system with code value 1
            System.exit(1);
        }
        return receivingConfigType;
    }

    /**
     * Compiles the classpath schema on each call and validates the file at configXmlPath against
     * it. Any I/O or SAX error, schema violations included, is logged and reported as false rather
     * than thrown.
     */
    protected boolean validateConfigurationFileAgainstXSD(String configXmlPath) {
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        ClassLoader classLoader = getClass().getClassLoader();
        try (InputStream inputStream = classLoader.getResourceAsStream(RECEIVING_CONFIG_SCHEMA)) {
            StreamSource schemaSource = new StreamSource(inputStream);
            Schema schema = factory.newSchema(schemaSource);
            Validator validator = schema.newValidator();
            // do not resolve external DTDs referenced by the config xml
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.validate(new StreamSource(new File(configXmlPath)));
            return true;
        } catch (IOException | SAXException e) {
            logger.error("Error occured while validating the receiving config xml file");
            logger.error(e.getMessage());
            return false;
        }
    }

    /**
     * exists() also returns true when a directory has that name.
     */
    protected boolean checkIfFileExists(String batchConfigFilePath, String batchConfigFileName) {
        File configFile = new File(batchConfigFilePath + File.separator + batchConfigFileName);
        return configFile.exists();
    }

    /**
     * The name is "B" + project id + "CONFIG" + instance number + ".xml", with the instance
     * defaulting to "00" when null or empty, e.g. project id "AB1" and no instance give
     * "BAB1CONFIG00.xml".
     */
    protected String createConfigFileName(CST31250FileReceivingCmdOptions commandLineOptions) {
        String batchConfigFileName = "B" + commandLineOptions.getProjectId();
        String configInstanceNumber = commandLineOptions.getConfigInstanceNumber();
        if (configInstanceNumber == null || configInstanceNumber.isEmpty()) {
            configInstanceNumber = "00";
        }
        batchConfigFileName = batchConfigFileName.concat(CONFIG);
        batchConfigFileName = batchConfigFileName.concat(configInstanceNumber);
        batchConfigFileName = batchConfigFileName.concat(CONFIG_FILE_EXTN);
        return batchConfigFileName;
    }
}
