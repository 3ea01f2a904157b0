/*
 * Declares the JewelCLI options for the ODB Excel/CSV generator. -m, -f, -d and -t are mandatory,
 * while -a and -p return null when absent, which triggers application id generation in the caller.
 */
package th.co.melneren.st3.batch.main;

import com.lexicalscope.jewel.cli.Option;

/**
 * Command line interface for ODB Excel/CSV generation
 */
public interface IST33020ODBExcelCSVGeneratorCommands {

	@Option(helpRequest = true, shortName = "h", description = "Display Help")
	boolean getHelp();
	
	@Option(shortName="m",description="Module ID")
	String getModuleId();
	
	@Option(shortName="f",description="Function ID")
	String getFunctionId();
	
	@Option(shortName="d",description="Document Id")
	String getDocId();
	
	@Option(shortName="t",description="File Type")
	String getFileType();
	
	@Option(defaultToNull=true, shortName="a",description="Application Id")
	String getApplicationId();
	
	@Option(defaultToNull=true,shortName="p",description="Project Code")
	String getProjectCode();

}
