/*
 * Declares the options that JewelCLI parses for the interface file receiving batch, one getter per
 * option. Options with neither defaultValue nor defaultToNull (-r, -m, -f) are mandatory. -u falls
 * back to the default system user constant, and the other options return null when absent. -x
 * takes several values into a list. -l also has the long name fileList, and -b takes a string
 * value rather than acting as a flag.
 */
package th.co.melneren.st3.batch.main;

import com.lexicalscope.jewel.cli.Option;

import java.util.List;

import th.co.melneren.st3.api.constants.CST30000Constants;

/**
 * Command line interface for Interface File Receiving Module
 */
public interface IST31250InterfaceFileReceivingCommands {
	
	@Option(helpRequest = true, shortName="h", description = "Display Help")
	boolean getHelp();

	@Option(shortName="r",description="Project Code")
	String getProjectCode();
	
	@Option(shortName="m",description="Module ID")
	String getModuleId();
	
	@Option(shortName="f",description="File ID")
	String getFileId();
	
	@Option(defaultToNull=true, shortName="n",description="Function ID")
	String getFunctionId();
	
	@Option(defaultValue=CST30000Constants.DEFAULT_USER_SYSTEM, shortName="u",description="User ID")
	String getUserId();
	
	@Option(defaultToNull=true,shortName="e",description="File Name")
	String getFileName();
	
	@Option(defaultToNull=true,longName="fileList",shortName="l",description="File Name List")
	String getListFileName();
	
	@Option(defaultToNull=true, shortName="a", description="Application Id")
	String getApplicationId();
	
	@Option(defaultToNull=true, shortName="c", description="Configuration Number")
	String getConfigurationId();
	
	@Option(defaultToNull=true, shortName="x", description="Additional Parameters")
	List<String> getAdditionalParametersList();
	
	@Option(defaultToNull=true, shortName="b", longName="bypassSTDValidation", description="Bypass Standard Header and Trailer")
	String getBypassHeaderTrailerValidation();
	
}
