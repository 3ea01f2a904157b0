package th.co.melneren.st3.api.util;

/**
 * Writes process log entries to the database, tagged with the module and function id set first.
 */
public interface IST30000LoggerDb {

	public void setModuleId(String moduleId);

	public void setFunctionId(String functionId);

	/**
	 * start and the end variants mark the start and end of a logged run.
	 */
	public void start(String what, String relateTo, String status,
			String message);

	public void info(String what, String relateTo, String status, String message);

	public void error(String what, String relateTo, String status,
			String message);

	public void warning(String what, String relateTo, String status,
			String message);

	public void fatal(String what, String relateTo, String status,
			String message);

	public void end(String what, String relateTo, String status, String message);

	public void endError(String what, String relateTo, String status,
			String message);

	public void endWarning(String what, String relateTo, String status,
			String message);

	public void endFatal(String what, String relateTo, String status,
			String message);

}
