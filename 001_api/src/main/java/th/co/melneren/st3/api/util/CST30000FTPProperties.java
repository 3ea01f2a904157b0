package th.co.melneren.st3.api.util;

/**
 * Connection settings of one FTP or SFTP transfer, turned into a Camel endpoint URI by
 * CST30000CamelSender.
 */
public class CST30000FTPProperties {

	/** "ftp" or "sftp" */
	private String protocol;
	private String userName;
	private String password;
	/** host, or host:port */
	private String host;
	private String remoteDirectory;
	/** Read only for plain "ftp" */
	private Boolean passiveMode;
	/** Connect timeout in milliseconds; zero or less keeps Camel's default */
	private int timeout;
	/** Read directly by CST30000CamelSender */
	boolean isBinary;

	/**
	 * The constructor leaves timeout at 0, which keeps Camel's default, and isBinary at false
	 * until their setters are called.
	 */
	public CST30000FTPProperties(String protocol, String userName, String password, String host,
			String remoteDirectory, Boolean passiveMode) {
		this.protocol = protocol;
		this.userName = userName;
		this.password = password;
		this.host = host;
		this.remoteDirectory = remoteDirectory;
		this.passiveMode = passiveMode;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getHost() {
		return host;
	}

	public String getRemoteDirectory() {
		return remoteDirectory;
	}

	public void setRemoteDirectory(String remoteDirectory) {
		this.remoteDirectory = remoteDirectory;
	}

	public Boolean getPassiveMode() {
		return passiveMode;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * The setter is named setIsBinary, after the field.
	 */
	public void setIsBinary(boolean isBinary) {
		this.isBinary = isBinary;
	}

}
