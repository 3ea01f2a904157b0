package th.co.melneren.st3.api.util;

import java.io.File;

/**
 * Sends files and mail and manages files on remote FTP servers.
 */
public interface IST30000CamelSender {
	public void uploadFile(CST30000FTPProperties properties, File file,
			boolean forceUpload) throws Exception;

	public void sendEmail(String from, String to, String cc, String bcc,
			String subject, String body, String recipientList);

	public void sendAuthenticatedEmail(String host, String port,
			String username, String password, String from, String to,
			String cc, String bcc, String subject, String body);

	public void ftpDownload(CST30000FTPProperties ftpProperties,
			String downloadPath, String fileName) throws Exception;
	
	/**
	 * Returns an int whose meaning is left to implementations.
	 */
	public int deleteFileFromServer(CST30000FTPProperties ftpProperties,
			String filePath) throws Exception;

}
