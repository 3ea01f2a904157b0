/*
 * Declares setters for an app id, an ExcelDownloadStatus and a file type, plus createExcelFiles,
 * which maps an array of query strings to a list of strings or throws
 * UnableToCreateExcelForDowloadException.
 */
package th.co.melneren.st3.api.download;

import java.util.List;

import th.co.melneren.st3.api.exception.UnableToCreateExcelForDowloadException;
import th.co.melneren.st3.api.model.ExcelDownloadStatus;

public interface IST33020ExtExcelGenerator {
	public void setAppId(String appId);
	public void setExcelDownloadStatus(ExcelDownloadStatus excelDowloadStatus);
	public void setFileType(String filetype);
	
	public List<String> createExcelFiles(String[] queryArray) throws UnableToCreateExcelForDowloadException;
}
