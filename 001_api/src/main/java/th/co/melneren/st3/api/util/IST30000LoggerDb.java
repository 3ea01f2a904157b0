/*
 * Declares a logger whose entries each carry an application id, message code, message text and
 * creator.
 */
package th.co.melneren.st3.api.util;

public interface IST30000LoggerDb {

	/**
	 * Module and function ids are passed only through these two setters, never with an entry call.
	 */
	public void setModuleId(String moduleId);

	public void setFunctionId(String functionId);

	/**
	 * The start, level and end calls share one four-argument shape; the end calls come in plain,
	 * error, warning and fatal variants.
	 */
	public void start(String appId, String messageCode, String message,
			String createBy);

	public void info(String appId, String messageCode, String message, String createBy);

	public void error(String appId, String messageCode, String message,
			String createBy);

	public void warning(String appId, String messageCode, String message,
			String createBy);

	public void fatal(String appId, String messageCode, String message,
			String createBy);

	public void end(String appId, String messageCode, String message, String createBy);

	public void endError(String appId, String messageCode, String message,
			String createBy);

	public void endWarning(String appId, String messageCode, String message,
			String createBy);

	public void endFatal(String appId, String messageCode, String message,
			String createBy);

}
