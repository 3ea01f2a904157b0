/*
 * Static lookups that read paths, exit codes and per-file settings out of an already-unmarshalled
 * ReceivingConfig tree. Path getters walk from the application config to its application path and
 * return one element's text. The interface path joins the shared input directory with the input
 * directory of the matching file entry. File entries are found by a first-match scan on their
 * value, and both the interface-path and function-id lookups use that scan. Exit-code getters take
 * the return-code node directly rather than the whole config, and no state is kept between calls.
 */
package th.co.melneren.st3.batch.util;

import java.io.File;
import java.util.List;

import th.co.melneren.st3.batch.config.jaxb.ApplicationConfigType;
import th.co.melneren.st3.batch.config.jaxb.ApplicationPathType;
import th.co.melneren.st3.batch.config.jaxb.ElementNumberType;
import th.co.melneren.st3.batch.config.jaxb.ElementValueType;
import th.co.melneren.st3.batch.config.jaxb.FileIdType;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;
import th.co.melneren.st3.batch.config.jaxb.ReturnCodeType;

public final class CST31250FileReceivingConfigHelper {

	public static String getInterfaceFilePathFromReceivingconfig(ReceivingConfig receivingConfig, String fileId){
		ApplicationPathType applicationPath = receivingConfig.getApplicationConfig().getApplicationPath();
		ElementValueType fileInputPathElement = applicationPath.getFsInputPath();
		String fileInputPath = fileInputPathElement.getValue();
		FileIdType fileIdType = getFileIdFromReceivingConfig(receivingConfig, fileId);
		ElementValueType inputPathElement = fileIdType.getInputPath();
		String inputPath = inputPathElement.getValue();
		// Example with '/' as File.separator: input path '/data/in' and file entry path 'abc' give
		// '/data/in/abc'; no separator is trimmed, so '/data/in/' gives '/data/in//abc'.
		return fileInputPath + File.separator + inputPath;
	}
	
	public static FileIdType getFileIdFromReceivingConfig(ReceivingConfig receivingConfig, String fileId){
		List<FileIdType> fileIdTypeList = receivingConfig.getFileId();
		// This starting value is only returned when the list is empty, so an empty list yields a
		// blank FileIdType rather than null.
		FileIdType fileIdTypeReturn = new FileIdType();
		for(FileIdType fileIdType : fileIdTypeList){
			if(fileIdType.getValue().equals(fileId)){
				fileIdTypeReturn = fileIdType;
				break;
			} else {
				// Each non-match resets the result to null, so a non-empty list with no match ends
				// as null, while the break makes the first match win.
				fileIdTypeReturn = null;
			}
		}
		return fileIdTypeReturn;
	}

	/**
	 * Returns the temporary directory exactly as configured, without joining any file-specific
	 * part.
	 */
	public static String getTemporaryFilePathFromReceiving(ReceivingConfig receivingConfig){
		ApplicationPathType applicationPath = receivingConfig.getApplicationConfig().getApplicationPath();
		ElementValueType tempPathElement = applicationPath.getFsTmpPath();
		return tempPathElement.getValue();
	}
	
	public static String getSuccessArchivePath(ReceivingConfig receivingConfig){
		ApplicationConfigType applicationConfigType = receivingConfig.getApplicationConfig();
		ApplicationPathType applicationPathType = applicationConfigType.getApplicationPath();
		ElementValueType archiveSuccessElement = applicationPathType.getFsArchiveSuccess();
		return archiveSuccessElement.getValue();
	}
	
	public static String getErrorArchivePath(ReceivingConfig receivingConfig){
		ApplicationConfigType applicationConfigType = receivingConfig.getApplicationConfig();
		ApplicationPathType applicationPathType = applicationConfigType.getApplicationPath();
		ElementValueType archiveErrorElement = applicationPathType.getFsArchiveError();
		return archiveErrorElement.getValue();
	}
	
	public static String getWarningArchivePath(ReceivingConfig receivingConfig){
		ApplicationConfigType applicationConfigType = receivingConfig.getApplicationConfig();
		ApplicationPathType applicationPathType = applicationConfigType.getApplicationPath();
		ElementValueType archiveWarningElement = applicationPathType.getFsArchiveWarn();
		return archiveWarningElement.getValue();
	}
	
	/**
	 * The exit codes come from the configuration.
	 */
	public static int getWarningReturnCode(ReturnCodeType returnCodeType){
		ElementNumberType warningElementType = returnCodeType.getExitWarning();
		return warningElementType.getValue();
	}
	
	public static int getSuccessReturnCode(ReturnCodeType returnCodeType){
		ElementNumberType successElementType = returnCodeType.getExitSuccess();
		return successElementType.getValue();
	}
	
	public static int getErrorReturnCode(ReturnCodeType returnCodeType){
		ElementNumberType errorElementType = returnCodeType.getExitError();
		return errorElementType.getValue();
	}
	
	/**
	 * Uses the same first-match scan as the interface path, so the same empty-list and no-match
	 * results apply here.
	 */
	public static String getTheFunctionIdFromReceivingConfig(ReceivingConfig receivingConfig, String fileId){
		FileIdType fileIdType = getFileIdFromReceivingConfig(receivingConfig, fileId);
		ElementValueType functionIdElement = fileIdType.getFunctionId();
		return functionIdElement.getValue();
	}
	
	
}
