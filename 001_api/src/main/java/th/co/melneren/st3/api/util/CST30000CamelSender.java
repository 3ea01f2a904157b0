/*
 * Wraps Apache Camel templates to move files to and from an FTP server and to send mail over SMTP.
 * Endpoint URIs are built by filling MessageFormat patterns from CST30000FTPProperties, with blank
 * values turned into empty strings, and then appending options. The three FTP methods start the
 * shared templates before their exchange and stop them afterwards, report a SocketTimeoutException
 * found one or two causes down as a message naming the configured timeout, and report a producer
 * that cannot be created as a connection failure. Mail sending instead builds its own producer
 * from an endpoint and reports failures only through printed stack traces.
 */
package th.co.melneren.st3.api.util;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.io.File;
import java.net.SocketTimeoutException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.camel.CamelExecutionException;
import org.apache.camel.ConsumerTemplate;
import org.apache.camel.Endpoint;
import org.apache.camel.Exchange;
import org.apache.camel.FailedToCreateProducerException;
import org.apache.camel.Message;
import org.apache.camel.Producer;
import org.apache.camel.ProducerTemplate;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import th.co.melneren.st3.api.constants.CST30000Constants;

/**
 * This is the helper class which hide the usage of Apache Camel for other component
 *
 */
@Service
public class CST30000CamelSender implements IST30000CamelSender {

	/**
	 * FTP URI for connecting to FTP Server
	 */
	private static final String FTP_URI_PATTERN = Joiner.on("").join(
			"{0}://{1}@{2}/{3}",
			"?password={4}",
			"&throwExceptionOnConnectFailed=true", 
			"&autoCreate=false", 
			"&tempPrefix=TMPFTP_", 
			"&disconnect=true");
	/**
	 * Same connection options as the main pattern minus autoCreate and tempPrefix; it holds the
	 * single reconnect attempt itself and never gets flatten, passive mode or binary.
	 */
	private static final String FTP_URI_TEST_PATTERN = Joiner.on("").join(
			"{0}://{1}@{2}/{3}",
			"?password={4}",
			"&throwExceptionOnConnectFailed=true", 
			"&disconnect=true",
			"&maximumReconnectAttempts=1");
	
	/**
	 * Email Template URI for connecting to mail server, if username and password not required 
	 */
	private static final String EMAIL_URI_PATTERN = Joiner.on("").join(
			"{0}://{1}",
			"?contentType=text/html;charset=utf-8");

	/**
	 * Email Template URI for connecting to mail server, if username and password is required 
	 */
	private static final String EMAIL_SECURED_URI_PATTERN = Joiner.on("").join(
			"{0}://{1}:{2}?username={3}&password={4}",
			"&contentType=text/html;charset=utf-8");
	/**
	 * Camel Producer template for sending message to endpoint
	 */
	private final ProducerTemplate producerTemplate;

	/**
	 * Camel Consumer Template for receiving message from endpoint
	 */
	private final ConsumerTemplate consumerTemplate;

	/**
	 * The templates are shared by every call; each method starts and stops them around its own
	 * exchange, so the methods that do are synchronized and one call cannot stop the templates
	 * while another is still using them.
	 */
	@Autowired
	CST30000CamelSender(final ProducerTemplate producerTemplate, final ConsumerTemplate consumerTemplate) {
		this.producerTemplate = producerTemplate;
		this.consumerTemplate = consumerTemplate;
	}

	@Override
	public synchronized void uploadFile(CST30000FTPProperties ftpProperties, File file, boolean useHomeFolderAsDefault) throws Exception {
		try {
			String ftpURL = createFtpUri(ftpProperties);
			producerTemplate.start();
			// The file is the body, and its local name becomes the remote file name through the
			// FILE_NAME header.
			producerTemplate.sendBodyAndHeader(ftpURL, file, Exchange.FILE_NAME, file.getName());
			producerTemplate.stop();
		} catch(CamelExecutionException ex) {
			// With useHomeFolderAsDefault false a failed upload is rethrown, rephrased only for a
			// timeout. With it true the upload is retried once with the remote directory cleared,
			// so nothing follows "host/" in the URI; that change stays on the caller's
			// ftpProperties, and a failed retry propagates as thrown.
			if (!useHomeFolderAsDefault) {
				if (isTimeoutException(ex)) {
					throw new Exception("FTP Timeout occurred with setting value = [" + ftpProperties.getTimeout() +" millisecond] ");
				}
				throw ex;
			} else {
				ftpProperties.setRemoteDirectory(null);
				String ftpURL = createFtpUri(ftpProperties);
				producerTemplate.start();
				producerTemplate.sendBodyAndHeader(ftpURL, file, Exchange.FILE_NAME, file.getName());
				producerTemplate.stop();
			}
		}catch(FailedToCreateProducerException ex) {
			throw new Exception("Cannot connect to FTP Server : " + ftpProperties.getUserName()+"@"+ftpProperties.getHost());
		}
	}

	private String createFtpUri(CST30000FTPProperties ftpProperties) {
		String uri = MessageFormat.format(FTP_URI_PATTERN, 
				StringUtils.defaultIfBlank(ftpProperties.getProtocol(), ""),
				StringUtils.defaultIfBlank(ftpProperties.getUserName(), ""),
				StringUtils.defaultIfBlank(ftpProperties.getHost(), ""),
				StringUtils.defaultIfBlank(ftpProperties.getRemoteDirectory(), ""),
				StringUtils.defaultIfBlank(ftpProperties.getPassword(), ""));
		StringBuffer buf = new StringBuffer(uri);
		buf.append("&maximumReconnectAttempts=1&flatten=true");
		if(CST30000Constants.PROTOCOL_FTP.equals(ftpProperties.getProtocol())) {
			buf.append("&passiveMode=").append(ftpProperties.getPassiveMode().toString());
		}
		if(ftpProperties.getTimeout() > 0 ) {
			buf.append("&connectTimeout=").append(ftpProperties.getTimeout());
		}
		if(ftpProperties.isBinary) {
			buf.append("&binary=true");
		}
		return buf.toString();
	}
	private String createTestFtpUri(CST30000FTPProperties ftpProperties) {
		String uri = MessageFormat.format(FTP_URI_TEST_PATTERN, 
				StringUtils.defaultIfBlank(ftpProperties.getProtocol(), ""),
				StringUtils.defaultIfBlank(ftpProperties.getUserName(), ""),
				StringUtils.defaultIfBlank(ftpProperties.getHost(), ""),
				StringUtils.defaultIfBlank(ftpProperties.getRemoteDirectory(), ""),
				StringUtils.defaultIfBlank(ftpProperties.getPassword(), ""));
		if(ftpProperties.getTimeout() > 0 ) {
			uri += "&connectTimeout=" + ftpProperties.getTimeout();
		}
		return uri;
	}
	
	@Override
	public void sendEmail(String host, String emailFrom, String subject, String mailTo, String mailCc,
			String body, String attachment
	) {
		// This pattern has no port, user or password, so the host alone picks the server;
		// contentType marks the body as HTML in UTF-8.
		String mailUri = MessageFormat.format(EMAIL_URI_PATTERN, CST30000Constants.PROTOCOL_SMTP, host);
		sendCamelMail(mailUri, emailFrom, subject, mailTo, mailCc, body, attachment);
	}

	@Override
	public void sendAuthenticatedEmail(String host, String port, String userid, String password, String emailFrom,
			String subject, String mailTo, String mailCc, String body, String attachment) {
		String mailUri = MessageFormat.format(EMAIL_SECURED_URI_PATTERN, CST30000Constants.PROTOCOL_SMTP, host, port, userid, password);
		sendCamelMail(mailUri, emailFrom, subject, mailTo, mailCc, body, attachment);		
	}

	
	/**
	 * Not synchronized and leaves the shared templates' started state alone; it only borrows the
	 * CamelContext from producerTemplate to resolve the endpoint.
	 */
	private void sendCamelMail(String mailUri, String emailFrom, String subject, String mailTo,
			String mailCc, String body, String attachment) {
		try {
			Map<String, Object> header = new HashMap<String, Object>();

			header.put("To", mailTo);
			

			// check email cc not null or empty
			header.put("CC", mailCc);
			if (!Strings.isNullOrEmpty(mailCc)) {
				header.put("CC", mailCc);
			}
			header.put("From", emailFrom);
			header.put("Subject", subject);

			// Create an exchange from an endpoint so that it has a camel
			// context reference
			Endpoint endpoint = producerTemplate.getCamelContext().getEndpoint(mailUri);
			// An exchange created from the endpoint carries its CamelContext, which the producer
			// needs to process it.
			Exchange exchange = endpoint.createExchange();
			Message in = exchange.getIn();

			in.setHeaders(header);

			in.setBody(body);

			// A null path or a path to a missing file sends the mail without an attachment and
			// without an error.
			File fAttached = attachment == null ? null : new File(attachment);
			if (null != fAttached && fAttached.exists()) {
				in.addAttachment(fAttached.getName(), new DataHandler(new FileDataSource(attachment)));
			}

			// send the e-mail message
			Producer producer = endpoint.createProducer();
			// A producer is made for each message and stopped in finally, even when processing
			// throws.
			producer.start();
			try {
				producer.process(exchange);
			} finally {
				producer.stop();
			}

		} catch (CamelExecutionException ex) {

			// Mail failures are printed and not rethrown, so the caller gets neither an exception
			// nor a result.
			ex.printStackTrace();

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

	@Override
	public synchronized void ftpDownload(CST30000FTPProperties ftpProperties,  String filename, String localPath) throws Exception {

		String uri = createFtpUri(ftpProperties);
		// maxMessagesPerPoll=1 together with fileName limits the poll to the one named file.
		uri += "&maxMessagesPerPoll=1&fileName="+filename;
		String fileUri = "file:"+localPath;
		String testUri = createTestFtpUri(ftpProperties);
		Exchange data = null;
		try{
			consumerTemplate.start();
			producerTemplate.start();
			testUri+="&delete=true&fileName=ABC";
			producerTemplate.sendBody(testUri, "");
			// Waits up to 6000 ms; if nothing arrives the call ends with "Cannot find the data
			// file", which the generic catch below rethrows unchanged.
			data = consumerTemplate.receive(uri,6000);
			if(data == null)
				throw new Exception("Cannot find the data file " + filename);
			producerTemplate.send(fileUri, data);

		}catch(FailedToCreateProducerException ex) {
			throw new Exception("Cannot connect to FTP Server : " + ftpProperties.getUserName()+"@"+ftpProperties.getHost());
		} catch(Exception ex) {
			if(isTimeoutException(ex)) {
				throw new Exception("FTP Timeout occurred with setting value = [" + ftpProperties.getTimeout() +" millisecond] ");
			} else {
				throw ex;
			}
		} finally {
			// release the unit of work and stop the templates
			consumerTemplate.doneUoW(data); 
			// Both templates are stopped on every exit path, after the unit of work of the
			// received exchange, possibly null, is completed.
			consumerTemplate.stop();
			producerTemplate.stop();
		}
	}

	/**
	 * Looks only at the cause and the cause's cause: a CamelExecutionException wrapping an
	 * exception that wraps a SocketTimeoutException counts, one nested a level deeper does not,
	 * and e itself is never checked.
	 */
	private boolean isTimeoutException(Exception e) {
		if (e.getCause() != null) {
			if(e.getCause() instanceof SocketTimeoutException) {
				return true;
			}
			if (e.getCause().getCause() != null) {
				if(e.getCause().getCause() instanceof SocketTimeoutException) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns -1 when the named file is not received within 3000 ms, and 0 once it was received
	 * and the request to the same URI completed. Because the consume URI has delete=true, Camel
	 * removes the received remote file when the unit of work completes in finally.
	 */
	@Override
	public synchronized int deleteFileFromServer(CST30000FTPProperties ftpProperties, String filename) throws Exception {
		String uri = createFtpUri(ftpProperties);
		Exchange data = null;
		try{
			producerTemplate.start();
			consumerTemplate.start();
			producerTemplate.sendBody(uri+"&fileName=ABC", "");
			uri+="&delete=true&fileName="+filename;
			data = consumerTemplate.receive(uri,3000);
			if(data == null)
				return -1;
			producerTemplate.request(uri, null);
		}catch(FailedToCreateProducerException ex){
			throw new Exception("Cannot connect to FTP Server : " + ftpProperties.getUserName()+"@"+ftpProperties.getHost());
		}catch(Exception ex) {
			if(isTimeoutException(ex)) {
				throw new Exception("FTP Timeout occurred with setting value = [" + ftpProperties.getTimeout() +" millisecond] ");
			}else {
				throw ex;
			}
		} finally {
			consumerTemplate.doneUoW(data);
			consumerTemplate.stop();
			producerTemplate.stop();

		}
		return 0;
	}

}
