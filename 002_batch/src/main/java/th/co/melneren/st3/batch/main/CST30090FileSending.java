package th.co.melneren.st3.batch.main;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import th.co.melneren.config.AppConfig;
import th.co.melneren.st3.batch.service.CST30090ASCIIGenService;
import th.co.melneren.st3.batch.service.IST30090ASCIIGenService;
import th.co.melneren.st3.batch.util.CST30000BatchUtils;

/**
 * This main class of Module FileSending. It allows batches/functions to construct ASCII file 
 * and send it out to some system.
 */
public class CST30090FileSending {
	
	/**
	 * Main method
	 * @param args - String array holding command line arguments
	 */
	public static void main(String args[]) {
		try {
			ApplicationContext ctx = new AnnotationConfigApplicationContext(AppConfig.class);
			IST30090ASCIIGenService asciiGen = ctx.getBean(CST30090ASCIIGenService.class);
			// BFW parameters are filtered before the service sees them, so doProcess receives only
			// the arguments it parses itself.
			args = CST30000BatchUtils.filterBFWParameters(args);
			int status = asciiGen.doProcess(args);
			((ConfigurableApplicationContext)ctx).close();
			// The context is closed before exiting so its beans are shut down; the service's
			// status becomes the process exit code.
			System.exit(status);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including context start-up, ends the process with exit code 1.
			System.exit(1);
		}
	}
}
