/*
 * Emails the person-in-charge address on a download status record, using subject and body
 * templates from properties filled with the doc id and report name. Sending goes through
 * IST30000CamelSender, authenticated when port, username and password are all set and
 * unauthenticated otherwise. A missing recipient returns silently, and a blank host is only
 * logged. Any failure while building or sending is logged as a warning and not rethrown, so the
 * calling batch carries on.
 */
package th.co.melneren.st3.batch.downloading;

import com.google.common.base.Strings;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.model.ExcelDownloadStatus;
import th.co.melneren.st3.api.util.IST30000CamelSender;

@Component
public class CST33020ODBExcelCSVEmailer {
	
	private static final Logger logger = LoggerFactory.getLogger(CST33020ODBExcelCSVEmailer.class);
	
	/**
	 * A blank host turns off sending completely.
	 */
	@Value("${mail.smtp.host}")
	private String smtpHost;
	
	@Value("${mail.smtp.port}")
	private String smtpPort;
	
	@Value("${mail.smtp.username}")
	private String smtpUsername;
	
	@Value("${mail.smtp.password}")
	private String smtpPassword;
	
	@Value("${download.mail.body}")
	private String messageBody;
	
	@Value("${download.mail.subject}")
	private String messageSubject;
	
	@Value("${download.mail.from}")
	private String messageFrom;
	
	@Value("${download.mail.signature}")
	private String messageSignature;
	
	@Autowired
	private IST30000CamelSender camelSender;
	
	/**
	 * สำหรับส่ง E-Mail แจ้ง PIC สำหรับ Batch งาน Download ไฟล์บนจอ ODB
	 * E-Mail ที่ใช้เป็นของ Email address ที่ตั้งค่าไว้ใน properties ไฟล์
	 * ของ batch app
	 * @param excelDownloadStatus
	 */
	public void sendEmail(ExcelDownloadStatus excelDownloadStatus) {
		// A null record or a null or empty recipient skips the email without logging.
		if (excelDownloadStatus == null || excelDownloadStatus.getPicEmail() == null || "".equals(excelDownloadStatus.getPicEmail())) {
			return;
		}
		
		try {
			if (!Strings.isNullOrEmpty(smtpHost)) {
				// In both templates, placeholder 0 is the doc id and placeholder 1 is the report
				// name.
				String subject = MessageFormat.format(messageSubject, excelDownloadStatus.getDocId(),
						excelDownloadStatus.getReportName());
				// The body is the formatted template, then the sender address, then the signature,
				// with HTML line breaks between them.
				StringBuffer message = new StringBuffer(MessageFormat.format(messageBody, excelDownloadStatus.getDocId(),
						excelDownloadStatus.getReportName()));
				message.append(messageFrom);
				message.append("<br/><br/>" + messageSignature);
				message.append("<br/><br/>");
				
				// All three settings must be non-blank for authenticated sending; if any one is
				// blank, plain sending to the host is used.
				if (!Strings.isNullOrEmpty(smtpPort) && !Strings.isNullOrEmpty(smtpUsername)
						&& !Strings.isNullOrEmpty(smtpPassword)) {
					/*
					 * ส่ง e-mail
					 */
					this.camelSender.sendAuthenticatedEmail(smtpHost, smtpPort, smtpUsername, smtpPassword, messageFrom,
							subject, excelDownloadStatus.getPicEmail(), null, message.toString(), "");
				} else {
					this.camelSender.sendEmail(smtpHost, messageFrom, subject, excelDownloadStatus.getPicEmail(), null,
						message.toString(), "");
				}
			} else {
				logger.error("The email host has not been configured in batch.properties.");
			}
		} catch (Exception e) {
			// This also catches IllegalArgumentException from MessageFormat when a template in
			// properties is malformed.
			logger.warn("message sending failed to PIC", e);
		}
	}
}
