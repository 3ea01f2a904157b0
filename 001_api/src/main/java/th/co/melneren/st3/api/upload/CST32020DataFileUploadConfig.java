/*
 * Holds upload and download settings injected from properties and turns them into usable paths.
 * checkConfigInfo validates the required settings and creates the temporary, input and
 * archive-success folders, so it should run before those getters are relied on. Each folder getter
 * appends a trailing separator when missing and substitutes the company code for the <COMP_CD>
 * placeholder. The error and warning archive getters also try to create their folder on each call.
 */
package th.co.melneren.st3.api.upload;

import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import java.io.File;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.NoSuchMessageException;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.FileUploadDownloadException;

@Component
public class CST32020DataFileUploadConfig {

	/**
	 * Folder settings may contain the <COMP_CD> placeholder, which the getters resolve per
	 * company.
	 */
	@Value(value = "${default.updown.temp.folder}")
	private String tempUploadFolder;

	@Value(value = "${default.input.folder}")
	private String inputFolder;

	@Value(value = "${projectCode}")
	private String projectID;

	@Value(value = "${archive.success.folder}")
	private String archiveSuccess;

	@Value(value = "${archive.error.folder}")
	private String archiveError;

	@Value(value = "${archive.warning.folder}")
	private String archiveWarning;

	@Value(value = "${config.file.path}")
	private String configFilePath;

	/**
	 * Parsed as an integer and multiplied by CST30000Constants.KILOBYTES_SIZE in getLimitDataSize.
	 */
	@Value(value = "${limit.size.data}")
	private String limitDataSize;

	@Value(value = "${file.upload.batch.id}")
	private String uploadBatchID;
	
	@Value(value = "${file.upload.module.id}")
	private String uploadModuleID;

	@Autowired
	private MessageSource messageSource;

	/**
	 * Used when limit.size.data is empty.
	 */
	private static final int DEF_LIMIT_SIZE = 3;
	protected static final String REPLACED_COMP_CD = "<COMP_CD>";
	
	
	
	/**
	 * Only the first placeholder is replaced, e.g. "/data/<COMP_CD>/in/" with "C01" gives
	 * "/data/C01/in/"; a null company code is inserted as the text "null".
	 */
	private String replaceCompanyCode( String orgString , String companyCode ){
		
		String newString ="";
		int index = orgString.indexOf( REPLACED_COMP_CD );
		if(index >= 0 ){
			newString = orgString.substring(0,index) + companyCode +orgString.substring(index+REPLACED_COMP_CD.length()) ;
		}else{
			newString = orgString;
		}
		
		return newString;
	}

	/**
	 * Checks run in a fixed order and the first missing setting throws, with an MSTD1042AERR
	 * message built from a label and the property key. archive.error.folder,
	 * archive.warning.folder and limit.size.data are not checked here.
	 */
	public void checkConfigInfo( String companyCode) throws NoSuchMessageException,
			FileUploadDownloadException {

		checkConfigFolder(this.tempUploadFolder,
				"Temporary Upload Folder", "default.updown.temp.folder", companyCode);

		checkConfigFolder(this.inputFolder,
				"Input Folder", "default.input.folder", companyCode);

		checkConfigFolder(this.archiveSuccess,
				"Archive (Success) Folder", "archive.success.folder", companyCode);

		if (Strings.isNullOrEmpty(this.projectID)) {
			throw new FileUploadDownloadException(messageSource.getMessage(
					"MSTD1042AERR", new String[] { "Project Id",
							"projectCode" }, Locale.getDefault()));
		}

		if (Strings.isNullOrEmpty(this.configFilePath)) {
			throw new FileUploadDownloadException(messageSource.getMessage(
					"MSTD1042AERR", new String[] { "Config Folder",
							"config.file.path" }, Locale.getDefault()));
		}

		if (Strings.isNullOrEmpty(this.uploadBatchID)) {
			throw new FileUploadDownloadException(messageSource.getMessage(
					"MSTD1042AERR", new String[] { "File Upload Batch ID",
							"file.upload.batch.id" }, Locale.getDefault()));
		}

		if (Strings.isNullOrEmpty(this.uploadModuleID)) {
			throw new FileUploadDownloadException(messageSource.getMessage(
					"MSTD1042AERR", new String[] { "File Upload Module ID",
							"file.upload.module.id" }, Locale.getDefault()));
		}

	}

	/**
	 * The folder label and property key fill the error message.
	 */
	private void checkConfigFolder(String folderName, String folderLabel,
			String propertyKey,String companyCode) throws NoSuchMessageException,
			FileUploadDownloadException {

		if (Strings.isNullOrEmpty(folderName)) {
			throw new FileUploadDownloadException(messageSource.getMessage(
					"MSTD1042AERR", new String[] { folderLabel, propertyKey },
					Locale.getDefault()));
		}

		String path = replaceCompanyCode( folderName , companyCode);
		File tmpFolder = new File(path);
		// An existing path is accepted as is; mkdirs also creates missing parents, and a false
		// result is reported with the resolved path through MSTD0032AERR.
		if (!tmpFolder.exists()) {
			if (!tmpFolder.mkdirs()) {
				throw new FileUploadDownloadException(messageSource.getMessage(
						"MSTD0032AERR", new String[] { path },
						Locale.getDefault()));
			}
		}
	}

	public String getTempUploadFolder( String companyCode) {
		String path = this.tempUploadFolder;
		// The separator is the platform's, e.g. "/tmp/up" becomes "/tmp/up/" on Unix; an empty
		// setting comes back empty.
		if (!Strings.isNullOrEmpty(path)
				&& !path.endsWith(String.valueOf(File.separatorChar))) {
			path = path + String.valueOf(File.separatorChar);
		}

		path = replaceCompanyCode( path , companyCode);

		return path;
	}

	public String getInputFolder(String companyCode,String subFolder ) {
		String path = this.inputFolder;
		if (!Strings.isNullOrEmpty(path)
				&& !path.endsWith(String.valueOf(File.separatorChar))) {
			path = path + String.valueOf(File.separatorChar);
		}
		// The subfolder is appended only when the base folder is set, e.g. "/in" and "csv" give
		// "/in/csv/"; an empty base returns "" even when a subfolder is given.
		if (!Strings.isNullOrEmpty(path) && !Strings.isNullOrEmpty(subFolder)) {
			path = path + subFolder + String.valueOf(File.separatorChar);
		}

		// Replacement runs after the subfolder is added; because only the first placeholder is
		// replaced, one in the base wins over one in the subfolder.
		path = replaceCompanyCode( path , companyCode);

		return path;
	}

	public String getProjectID() {
		return this.projectID;
	}

	public String getArchiveSuccess( String companyCode ) {
		String path = this.archiveSuccess;
		if (!Strings.isNullOrEmpty(path)
				&& !path.endsWith(String.valueOf(File.separatorChar))) {
			path = path + String.valueOf(File.separatorChar);
		}

		path = replaceCompanyCode( path , companyCode);

		return path;
	}

	public String getArchiveError( String companyCode) {
		String path = this.archiveError;
		if (!Strings.isNullOrEmpty(path)
				&& !path.endsWith(String.valueOf(File.separatorChar))) {
			path = path + String.valueOf(File.separatorChar);
		}

		path = replaceCompanyCode( path , companyCode);

		// Creation is attempted on every call, and the path is returned even if mkdirs fails.
		File tmpFolder = new File(path);
		if (!tmpFolder.exists()) {
			if (!tmpFolder.mkdirs()) {

			}
		}

		return path;
	}

	public String getArchiveWarning( String companyCode) {
		String path = this.archiveWarning;
		if (!Strings.isNullOrEmpty(path)
				&& !path.endsWith(String.valueOf(File.separatorChar))) {
			path = path + String.valueOf(File.separatorChar);
		}

		path = replaceCompanyCode( path , companyCode);

		// As in getArchiveError, the folder is created on demand and the path is returned whether
		// or not that succeeds.
		File tmpFolder = new File(path);
		if (!tmpFolder.exists()) {
			if (!tmpFolder.mkdirs()) {

			}
		}

		return path;
	}

	public int getLimitDataSize() {
		if (!Strings.isNullOrEmpty(this.limitDataSize)) {
			// For example, "5" gives 5 × KILOBYTES_SIZE; a non-integer value makes tryParse return
			// null, and intValue() then throws NullPointerException.
			return Ints.tryParse(this.limitDataSize).intValue() * CST30000Constants.KILOBYTES_SIZE;
		}

		return DEF_LIMIT_SIZE * CST30000Constants.KILOBYTES_SIZE;
	}

	public String getConfigFilePath() {
		// Unlike the folder getters, this one does no placeholder substitution, so the path is the
		// same for every company.
		String path = this.configFilePath;
		if (!Strings.isNullOrEmpty(path)
				&& !path.endsWith(String.valueOf(File.separatorChar))) {
			path = path + String.valueOf(File.separatorChar);
		}
		return path;
	}

	public String getUploadBatchID() {
		return this.uploadBatchID;
	}

	public String getUploadModuleID() {
		return this.uploadModuleID;
	}

}
