/*
 * Generates an ODB Excel or CSV output for a module, function and document from command line
 * options, returning a status that becomes the exit code. main starts the Spring context, strips
 * BFW parameters and calls startWithODBExcelGeneration. That method parses and trims the options,
 * generates an application id when none is given and rejects bad input. Valid requests are
 * delegated to the service, whose result is returned as is. Every exception is logged and mapped
 * to CST30000Constants.ERROR.
 */
package th.co.melneren.st3.batch.main;

import com.lexicalscope.jewel.cli.ArgumentValidationException;
import com.lexicalscope.jewel.cli.CliFactory;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Component;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.util.CST32010DocNoGenerator;
import th.co.melneren.st3.batch.service.IST33020ODBExcelCSVService;
import th.co.melneren.st3.batch.util.CST30000BatchUtils;

/**
 * 
 * Main Class for CST33020ODBExcelCSVGenerator
 *
 */

@Component
public class CST33020ODBExcelCSVGenerator {
	
	private static final Logger logger = LoggerFactory.getLogger(CST33020ODBExcelCSVGenerator.class);
	
	@Autowired
	protected CST32010DocNoGenerator docNoGenerator;

	@Autowired
	private IST33020ODBExcelCSVService service;
	
	/**
	 * Entry point for the process
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		logger.debug("started the excel generation process.");
		ApplicationContext ctx = new AnnotationConfigApplicationContext(AppConfig.class);
		CST33020ODBExcelCSVGenerator odbExcelCSVGenerator = ctx.getBean(CST33020ODBExcelCSVGenerator.class);
		args = CST30000BatchUtils.filterBFWParameters(args);
		int status = odbExcelCSVGenerator.startWithODBExcelGeneration(args);
		((ConfigurableApplicationContext)ctx).close();
		System.exit(status);
	}
	
	
	/**
	 * Generation process
	 *  
	 * @param args
	 * @return status
	 */
	public int startWithODBExcelGeneration(String[] args) {
		try {
			IST33020ODBExcelCSVGeneratorCommands params = CliFactory.parseArguments(IST33020ODBExcelCSVGeneratorCommands.class, args);
			// trimToEmpty turns null into "", so the equalsIgnoreCase checks below cannot throw on
			// an absent value.
			String moduleID = StringUtils.trimToEmpty(params.getModuleId());
			String functionID = StringUtils.trimToEmpty(params.getFunctionId());
			String docID = StringUtils.trimToEmpty(params.getDocId());
			String fileType = StringUtils.trimToEmpty(params.getFileType());
			String appID = StringUtils.trimToEmpty(params.getApplicationId());
			// A blank or missing -a takes a new id from the SEQ_CODE_APP_ID sequence for the
			// current date.
			appID = !StringUtils.isBlank(appID) ? appID : docNoGenerator.generateDocNo(CST30000Constants.SEQ_CODE_APP_ID, new Date());
			
			// The comparison ignores case, so the file type must equal one of the three type
			// constants in any letter case.
			if (!(fileType.equalsIgnoreCase(CST30000Constants.FILE_TYPE_XLS) || fileType.equalsIgnoreCase(CST30000Constants.FILE_TYPE_XLSX)
					|| fileType.equalsIgnoreCase(CST30000Constants.FILE_TYPE_CSV))) {
				logger.error("Unsupported file type. Expected file types: E(xls), X(xlsx), C(csv)");
				return CST30000Constants.ERROR;
			}
			
			// Case-insensitive, so for example "ST3" and "st3" are rejected as the same id.
			if (moduleID.equalsIgnoreCase(functionID)) {
				logger.error("Module Id and Function ID should not same.");
				return CST30000Constants.ERROR;
			}
			
			return service.processWithExcelGeneration(moduleID, functionID, docID, appID, fileType);
		}  catch (ArgumentValidationException ae) {
			logger.error("Invalid arguments passed, should be: -m ModuleId -f FunctionId -d DocId -t FileType -a Application Id");
			ae.printStackTrace();
			return CST30000Constants.ERROR;
		} catch (Exception ae) {
			logger.error("Any Exception but not related to batch failure is captured here.");
			ae.printStackTrace();
			return CST30000Constants.ERROR;
		}
	}
	
}
