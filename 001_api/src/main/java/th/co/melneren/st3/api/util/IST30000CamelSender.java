/*
 * Declares file transfer through an FTP settings object (upload, download by name into a local
 * path, delete by name) and email sending, either plain or with an explicit port, user id and
 * password.
 */
package th.co.melneren.st3.api.util;

import java.io.File;

public interface IST30000CamelSender {
	public void uploadFile(CST30000FTPProperties ftpProperties, File file,
			boolean useHomeFolderAsDefault) throws Exception;

	public void sendEmail(String host, String emailFrom, String subject, String mailTo,
			String mailCc, String body, String attachment);

	public void sendAuthenticatedEmail(String host, String port,
			String userid, String password, String emailFrom, String subject,
			String mailTo, String mailCc, String body, String attachment);

	public void ftpDownload(CST30000FTPProperties ftpProperties,
			String filename, String localPath) throws Exception;
	
	public int deleteFileFromServer(CST30000FTPProperties ftpProperties,
			String filename) throws Exception;

}
