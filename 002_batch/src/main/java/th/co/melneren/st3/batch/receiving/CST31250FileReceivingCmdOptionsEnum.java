/*
 * Maps each optional command-line prefix to the name of the options setter that receives its
 * value, plus a description. The processor matches the text before ':' against keyPrefix and calls
 * setterMethodName by reflection. Each name must therefore match a public setter on the options
 * class that takes a String, or a List for -ap.
 */
package th.co.melneren.st3.batch.receiving;

public enum CST31250FileReceivingCmdOptionsEnum {

	FUNCTION_ID("-fid", "setFunctionId", "Function Id command line parameter"),
	USER_ID("-u", "setUser", "User Id command line parameter"), FILE_NAME("-fn", "setFileName", "File name command line parameter"), LIST_FILE_NAME("-l","setListFileName","List File Name command line parameter"), APPLICATION_ID("-a","setApplicationId","Application ID command line parameter"),
	ADDITIONAL_PARAMETERS("-ap","setAdditionalPrameters","Additional parameters passed needed for pre process"),
	CONFIG_INSTANCE_NUMBER("-ci", "setConfigInstanceNumber", "Configuration Instance number command line parameter");

	private String keyPrefix;
	/**
	 * Changing this through its setter changes the single shared enum constant for the whole
	 * program, so later reflective lookups use the new name.
	 */
	private String setterMethodName;
	private String description;

	private CST31250FileReceivingCmdOptionsEnum(String keyPrefix, String setterMethodName, String description) {
		this.keyPrefix = keyPrefix;
		this.setterMethodName = setterMethodName;
		this.description = description;
	}

	public String getKeyPrefix() {
		return keyPrefix;
	}

	public void setKeyPrefix(String keyPrefix) {
		this.keyPrefix = keyPrefix;
	}

	public String getSetterMethodName() {
		return setterMethodName;
	}

	public void setSetterMethodName(String setterMethodName) {
		this.setterMethodName = setterMethodName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
