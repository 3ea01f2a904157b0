package th.co.melneren.st3.batch.receiving;

import java.util.List;

/**
 * Holder of the command line options of the interface file receiving batch, filled by
 * CST31250FileReceivingCmdOptionsProcessor and handed to the validators, loaders and the
 * deployment's override, loader and pre-process classes.
 */
public class CST31250FileReceivingCmdOptions {

	private String projectId;
	private String moduleId;
	private String fileId;
	private String functionId;
	private String user;
	/** Interface file being processed; set per file before the deployment's classes are called */
	private String fileName;
	private String listFileName;
	private String applicationId;
	private String configInstanceNumber;
	/**
	 * Held by reference: the setter keeps the caller's list and the getter returns that same list,
	 * so a change made through either is seen by every holder of these options.
	 */
	private List<String> additionalPrameters;
	/**
	 * Stays false unless its setter is called with true.
	 */
	private boolean bypassStdHeaderTrailer;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getListFileName() {
		return listFileName;
	}

	public void setListFileName(String listFileName) {
		this.listFileName = listFileName;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getConfigInstanceNumber() {
		return configInstanceNumber;
	}

	public void setConfigInstanceNumber(String configInstanceNumber) {
		this.configInstanceNumber = configInstanceNumber;
	}

	public List<String> getAdditionalPrameters() {
		return additionalPrameters;
	}

	public void setAdditionalPrameters(List<String> additionalPrameters) {
		this.additionalPrameters = additionalPrameters;
	}

	public boolean isBypassStdHeaderTrailer() {
		return bypassStdHeaderTrailer;
	}

	public void setBypassStdHeaderTrailer(boolean bypassStdHeaderTrailer) {
		this.bypassStdHeaderTrailer = bypassStdHeaderTrailer;
	}

}
