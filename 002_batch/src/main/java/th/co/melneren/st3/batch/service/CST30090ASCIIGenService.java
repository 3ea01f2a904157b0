/*
 * Builds a text data file from a query or entity model named in an XML configuration, then
 * delivers it by FTP, SFTP or an external handler program, archives it and may send a notice
 * email. doProcess drives one run: parseParameters reads the command line and settles the app ID,
 * generateASCIIFile validates the XML and writes header, rows and trailer to a temporary file,
 * moves it to the send folder, and sendFile delivers it. A finally block always logs the end,
 * sends the email and archives. Every setting lives in instance fields, filled in by the parse and
 * validate steps and read by later steps, so the steps must run in this order and each run
 * overwrites the last run's values.
 */
package th.co.melneren.st3.batch.service;

import com.google.common.base.Strings;
import com.google.common.primitives.Ints;
import com.lexicalscope.jewel.cli.ArgumentValidationException;
import com.lexicalscope.jewel.cli.CliFactory;
import com.lexicalscope.jewel.cli.InvalidOptionSpecificationException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.jdom2.Content;
import org.jdom2.Element;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.MessageSource;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.stereotype.Service;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.EntityMappingException;
import th.co.melneren.st3.api.exception.FTPProcessingException;
import th.co.melneren.st3.api.exception.FileDoesNotExistException;
import th.co.melneren.st3.api.exception.FileFormatInvalidException;
import th.co.melneren.st3.api.exception.FileProcessingException;
import th.co.melneren.st3.api.sending.IST30090AppIdGenerator;
import th.co.melneren.st3.api.util.CST30000FTPProperties;
import th.co.melneren.st3.api.util.CST32010DocNoGenerator;
import th.co.melneren.st3.api.util.IST30000CamelSender;
import th.co.melneren.st3.api.util.IST30000LoggerDb;
import th.co.melneren.st3.batch.main.IST30090FileSendingCommands;
import th.co.melneren.st3.batch.repository.IST30090ASCIIGenRepository;
import th.co.melneren.st3.batch.util.CST30000BatchUtils;
import th.co.melneren.st3.batch.util.CST30090DataSpecDTO;

@Service
public class CST30090ASCIIGenService implements IST30090ASCIIGenService {

	final Logger logger = LoggerFactory.getLogger(CST30090ASCIIGenService.class);

	// files
	protected String rootDir;
	/**
	 * Folder name under the root where the temporary file is written. checkConfiguredPaths
	 * normalizes it and strips a leading separator before using it.
	 */
	protected String createDir;
	/**
	 * True when allow-sending-empty-data is "true" (any case). A run with zero rows then still
	 * finishes, moves and sends the file.
	 */
	protected boolean allowSendEmpty;
	/**
	 * Folder name under the root that holds finished files. It is normalized like createDir.
	 */
	protected String sendDir;
	/**
	 * Archive folder used after a successful run. The error folder is not kept here; archiveFile
	 * reads it from the XML when it is needed.
	 */
	protected String archiveSuccessDir;

	// transfer
	protected String transportType;
	/**
	 * External program run by executeScript. It is required for gateway and pm4data. For ftp and
	 * sftp, setting it switches delivery from the built-in upload to the program.
	 */
	protected String sendingHandler;
	/**
	 * These are read through getAttribute, so each is null when neither the attribute nor a child
	 * element is present. destinationDir alone is turned into "".
	 */
	protected String destinationAddr;
	protected String user;
	protected String password;
	protected String destinationDir;

	// file properties
	protected String systemIdentifier;

	// header
	protected String fromSystem;
	/**
	 * fromSystem, toSystem and interfaceIdentifier come from the header element.
	 * writeHeaderSection pads or cuts each one to a fixed width.
	 */
	protected String toSystem;
	protected String interfaceIdentifier;

	// data
	protected String dataSourceType;
	/**
	 * Query text or model class name taken from the body of data-source, with its escape tokens
	 * already replaced by operators.
	 */
	protected String dataSource;
	/**
	 * Defaults to "|" when the data element has no delimiter attribute.
	 */
	protected String dataDelimiter;
	protected String columnName;
	protected String columnLength;
	protected String columnAlign;
	protected String paddingChar;
	protected String columnFormat;
	protected String columnSeq;
	protected String columnRemark;

	/**
	 * Defaults to "#" when the header element gives no delimiter.
	 */
	protected String headerDelimiter;

	// execution
	protected String appID;

	// sendingHandler = the executed handler which sends the file to the destination
	//                  by various methods. eg. ftp, sftp, etc ( user, password,
	//                  destinationAddr)

	// parameters
	protected String xmlFileName;
	/**
	 * The command-line values, set by parseParameters and used as log keys, as the company folder
	 * and as script arguments.
	 */
	protected String userID;
	protected String moduleID;
	protected String functionID;
	protected String companyID;
	/**
	 * Passed unchanged to the sql, jpql and plsql repository calls. It is assigned only when the
	 * command line carries an additional parameter list.
	 */
	protected Object[] params;

	/**
	 * Root of the parsed XML, set in validateXmlConfig. Most later methods read options from it,
	 * and doProcess clears it at the very end of a run.
	 */
	protected Element elRoot = null;
	/**
	 * Total width of one data row: the sum of the column lengths plus the delimiter widths.
	 * validateColumnConfig resets it, and the header writes it.
	 */
	protected int intRecordLength = 0;
	/**
	 * Number of data rows in the last generated file. The success end log reports it.
	 */
	protected int intRecordNumber = 0;

	/**
	 * Rows asked for per repository call. A page that comes back this full is taken to mean more
	 * rows may follow.
	 */
	protected int PAGE_SIZE = 40000;
	protected boolean headerExist = false;
	protected boolean dataDelimiterAtStart = false;
	protected boolean dataDelimiterInBetween = false;
	protected boolean dataDelimiterAtEnd = false;
	protected boolean dataTrim = false;

	/**
	 * Passed as the first argument to the start and end log messages.
	 */
	protected final String FUNCTION_NAME = "Common File Generation & Sending Batch";

	@Autowired
	protected IST30000LoggerDb loggerST30090;

	@Autowired
	protected IST30090ASCIIGenRepository repo;

	@Autowired
	protected IST30000CamelSender camelSender;

	@Autowired
	protected MessageSource messageSource;
	@Autowired
	protected CST32010DocNoGenerator docNoGen;
	/**
	 * Holds the same property as configuredRootDir. checkConfiguredPaths rewrites it on each run
	 * to the root plus the company folder.
	 */
	@Value("${ascii.sending.root.dir}")
	protected String strRootDir;
	/** The configured root folder, which each run's company folder is appended to */
	@Value("${ascii.sending.root.dir}")
	protected String configuredRootDir;
	/**
	 * With no host, sendEmail sends nothing. If port, username or password is empty, the email
	 * goes without authentication.
	 */
	@Value("${mail.smtp.host}")
	protected String smtpHost;
	@Value("${mail.smtp.port}")
	protected String smtpPort;
	@Value("${mail.smtp.username}")
	protected String smtpUsername;
	@Value("${mail.smtp.password}")
	protected String smtpPassword;
	/**
	 * Folder against which the XML name from the command line is resolved.
	 */
	@Value("${config.file.path}")
	protected String configFilePath;

	/**
	 * Injects dependencies into an app ID generator that parseParameters creates by reflection.
	 */
	@Autowired
	protected AutowireCapableBeanFactory beanFactory;

	/**
	 * Returns SUCCESS or ERROR, and never throws for a failure inside the run. Each exception type
	 * is logged under its own message code to both the application log and the database log, and
	 * the first matching catch decides which code is used.
	 */
	public int doProcess(String[] args) {

		// Stays SUCCESS unless a catch block runs or no file name comes back from generation.
		int result = CST30000Constants.SUCCESS;

		// full path of the generated file, empty if nothing was generated
		String genFileName = "";

		try {

			// Must come first, because the module, function, user and app IDs it sets are used by
			// every log call below. Invalid arguments end the JVM inside this call.
			this.parseParameters(args);

			String logString = messageSource.getMessage("MSTD7000BINF", new String[]{FUNCTION_NAME},
					Locale.getDefault());
			loggerST30090.setModuleId(moduleID);
			loggerST30090.setFunctionId(functionID);
			loggerST30090.start(appID, "MSTD7000BINF", logString, userID);

			// write ascii file and return full path file name for sending
			genFileName = generateASCIIFile(xmlFileName);
			// A null or empty name means no file was kept: there were no rows and empty files are
			// not allowed. That counts as an error, and nothing is sent.
			if (Strings.isNullOrEmpty(genFileName)) {
				result = CST30000Constants.ERROR;
			} else {
				// sending file to destination
				this.sendFile(genFileName);
			}

		} catch (FileDoesNotExistException e) {
			result = CST30000Constants.ERROR;
			String logString = messageSource.getMessage("MSTD0013AERR", new String[]{xmlFileName},
					Locale.getDefault());
			logger.error(logString);
			loggerST30090.error(appID, "MSTD0013AERR", logString, userID);
		} catch (FileFormatInvalidException e) {
			logger.warn(e.getMessage());
			result = CST30000Constants.ERROR;
			String logString = messageSource.getMessage("MSTD7069AERR", new String[]{xmlFileName},
					Locale.getDefault());
			logger.error(logString);
			loggerST30090.error(appID, "MSTD7069AERR", logString, userID);
		} catch (FileProcessingException e) {
			result = CST30000Constants.ERROR;
			String logString = messageSource.getMessage("MSTD1068AERR", new String[]{e.getMessage()},
					Locale.getDefault());
			logger.error(logString);
			loggerST30090.error(appID, "MSTD1068AERR", logString, userID);
		} catch (FTPProcessingException e) {
			result = CST30000Constants.ERROR;
			logger.error(e.getMessage());
			// Used in the message when no address is configured, as with the handler-based
			// transports.
			String destinationServer = StringUtils.isEmpty(destinationAddr) ? "destination server" : destinationAddr;
			// genFileName is still empty if generation failed before the move, so the message then
			// shows no file name.
			String[] msgArgs = {genFileName, destinationServer, transportType};
			String logString = messageSource.getMessage("MSTD1059AERR", msgArgs, Locale.getDefault());
			loggerST30090.error(appID, "MSTD1059AERR", logString, userID);
		} catch (EntityMappingException e) {
			result = CST30000Constants.ERROR;
			logger.error(e.getMessage());
			String logString = messageSource.getMessage("MSTD7067AERR", new String[]{e.getEntityName()},
					Locale.getDefault());

			loggerST30090.error(appID, "MSTD7067AERR", logString, userID);
		} catch (Exception e) {

			result = CST30000Constants.ERROR;
			String logString = messageSource.getMessage("MSTD0067AERR", new String[]{e.getMessage()},
					Locale.getDefault());
			logger.error(logString);
			loggerST30090.error(appID, "MSTD0067AERR", logString, userID);

		} finally {

			// Runs on every outcome. logEndProcess swallows its own failures, so the email and
			// archiving below still run.
			logEndProcess(result);

			// Must run before elRoot is cleared, because readEmailConfig reads the email element
			// from it.
			sendEmail(genFileName, result == CST30000Constants.ERROR);

			this.executeBeforeExit(genFileName, result);

			// Drops the parsed XML, so the next run works only from its own parse.
			elRoot = null;

		}

		return result;

	}

	/**
	 * Chooses the end message by result. A success logs the record count through end, and an error
	 * logs through endError. Any exception here is ignored.
	 */
	protected void logEndProcess(int result) {

		try {

			if (result == CST30000Constants.SUCCESS) {

				String logString = messageSource.getMessage("MSTD7001BINF", new String[]{FUNCTION_NAME, dateToString(new Date(), CST30000Constants.DATE_TIME_STRING_SCREEN_FORMAT), "Record Number = " + intRecordNumber, ""},
						Locale.getDefault());
				loggerST30090.end(appID, "MSTD7001BINF", logString, userID);

			} else {

				String logString = messageSource.getMessage("MSTD7002BINF", new String[]{FUNCTION_NAME, dateToString(new Date(), CST30000Constants.DATE_TIME_STRING_SCREEN_FORMAT), "", ""},
						Locale.getDefault());
				loggerST30090.endError(appID, "MSTD7002BINF", logString, userID);

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Chooses the repository call by dataSourceType. startRow is an absolute row offset, for
	 * example 80000 for the third page. plsql ignores paging and returns everything in one call.
	 * Any other type leaves the result null.
	 */
	public List retrieveData(List<CST30090DataSpecDTO> dataSpecList, int startRow, int pageSize) throws Exception {

		List resultData = null;

		try {

			if (dataSourceType.equals("sql")) {

				// Only the sql call also gets the column specs.
				resultData = repo.executeSQL(dataSource, params, dataSpecList, startRow, pageSize);

			} else if (dataSourceType.equals("jpql")) {

				resultData = repo.executeJPQL(dataSource, params, startRow, pageSize);

			} else if (dataSourceType.equals("plsql")) {

				resultData = repo.executePlsql(dataSource, params);

			} else if (dataSourceType.equals("model")) {

				// Only the simple class name goes to the repository, for example "Order" from
				// "a.b.Order".
				String modelName = dataSource;
				String[] tmp = dataSource.split("\\.", -1);
				if (tmp != null) {
					modelName = tmp[tmp.length - 1];
				}
				resultData = repo.executeHql(modelName, startRow, pageSize);

			}

		} catch (InvalidDataAccessApiUsageException qe) {

			// Becomes an EntityMappingException whose name is " : " plus the message, which
			// doProcess reports under MSTD7067AERR.
			EntityMappingException eme = new EntityMappingException(qe.getMessage());
			eme.setEntityName(" : " + qe.getMessage());
			throw eme;

		} catch (Exception e) {

			// Other failures are wrapped in a plain Exception and reach doProcess's general catch.
			throw new Exception(e);

		}

		return resultData;

	}

	/**
	 * Writes nothing and returns null unless the XML had a header element. Otherwise it prints D H
	 * D from D to D fileName D interface D recordLength D, with D the header delimiter, and no
	 * line break after it. The first data row supplies the break.
	 */
	protected String writeHeaderSection(String strAsciiFilename, PrintWriter pw) {

		String strHeaderSection = null;

		if (headerExist) {

			String strSystemFrom = alignLength(fromSystem, "left", CST30000Constants.SYSTEM_FROM_VAL_LEN, CST30000Constants.SYSTEM_FROM_PADDING_CHAR);
			String strSystemTo = alignLength(toSystem, "left", CST30000Constants.SYSTEM_TO_VAL_LEN, CST30000Constants.SYSTEM_TO_PADDING_CHAR);
			String strInterfaceIdent = alignLength(interfaceIdentifier, "left", CST30000Constants.INTERFACE_IDENTIFIER_VAL_LEN, CST30000Constants.INTERFACE_IDENTIFIER_PADDING_CHAR);
			// intRecordLength must already be totalled by validateColumnConfig. It is
			// right-aligned to its fixed width.
			String strRecordLength = String.valueOf(intRecordLength);
			strRecordLength = alignLength(strRecordLength, "right", CST30000Constants.RECORD_LENGTH_LEN, CST30000Constants.RECORD_LENGTH_PADDING_CHAR);

			strHeaderSection = new StringBuffer(headerDelimiter).append("H").append(headerDelimiter).append(strSystemFrom).append(headerDelimiter).append(strSystemTo).append(headerDelimiter).append(strAsciiFilename).append(headerDelimiter).append(strInterfaceIdent).append(headerDelimiter).append(strRecordLength).append(headerDelimiter).toString();

			pw.print(strHeaderSection);

		}

		return strHeaderSection;

	}

	/**
	 * Pages through retrieveData and prints each row's columns in spec order, with the configured
	 * delimiters. It writes a line break before every row except a first row that has no header
	 * above it, so no break follows the last row. Returns the total row count across all pages.
	 */
	protected int writeDataContent(List<CST30090DataSpecDTO> dataSpecList, PrintWriter pw) throws Exception {

		int recordNum = 0;
		int curPage = 0;

		// With a header the first row needs a break to leave the header line. Without one the
		// first row starts the file.
		boolean dontWriteLn = !headerExist, startOfRow;

		while (curPage >= 0) {

			// The offset grows by whole pages, for example 0, 40000, 80000.
			List<Object> srcData = this.retrieveData(dataSpecList, curPage * PAGE_SIZE, PAGE_SIZE);

			// An empty or null page ends the run. recordNum still counts the rows of earlier
			// pages.
			if (null == srcData || srcData.isEmpty()) {

				return recordNum;

			}

			for (int i = 0; i < srcData.size(); i++) {

				if (dontWriteLn) {

					dontWriteLn = false;

				} else {

					writeLineFeed(pw);

				}

				recordNum++;
				startOfRow = true;
				Object dataItem = null;
				// Decides the row shape. sql and model rows are used as they come, and read by key
				// or by getter. jpql and plsql rows are arrays that are matched to column names by
				// position.
				if (dataSourceType.equals("sql")) {

					dataItem = srcData.get(i);

				} else if (dataSourceType.equals("model")) {

					dataItem = Class.forName(dataSource).newInstance();
					dataItem = srcData.get(i);

				} else {

					// A query that selects one value returns bare values rather than arrays, so
					// each is wrapped as a one-element array.
					Object[] arrVal = srcData.get(i) instanceof Object[] ? (Object[]) srcData.get(i) : new Object[]{srcData.get(i)};
					dataItem = this.convertArrayToMap(dataSpecList, arrVal);

				}

				CST30090DataSpecDTO colSpec;
				Object fieldVal;
				String formatted;
				Iterator<CST30090DataSpecDTO> it = dataSpecList.iterator();
				while (it.hasNext()) {

					// The leading delimiter is printed once, before the first column of each row.
					if (startOfRow) {

						if (dataDelimiterAtStart) {

							pw.print(dataDelimiter);

						}

						startOfRow = false;

					}

					colSpec = it.next();
					// Looks up the value, formats it, then pads or cuts it to the column's exact
					// length.
					fieldVal = this.getDataValue(dataItem, colSpec.getColName());
					formatted = this.applyFormat(fieldVal, colSpec);
					formatted = alignLength(formatted, colSpec.getAlignment(), colSpec.getColLength(), colSpec.getPaddingChar());

					// Trimming after padding removes spaces and other control-range characters at
					// both ends, so space-padded columns lose their fixed width. Padding such as
					// '0' stays.
					if (dataTrim) {

						formatted = formatted.trim();

					}

					pw.print(formatted);

					// The in-between delimiter goes only between columns, and the end delimiter
					// only after the last column.
					if (it.hasNext()) {

						if (dataDelimiterInBetween) {

							pw.print(dataDelimiter);

						}

					} else {

						if (dataDelimiterAtEnd) {

							pw.print(dataDelimiter);

						}

					}

				}

			}

			// A short page must be the last one, so no further query is made. Exactly 40000 rows
			// cost one extra call that comes back empty and ends the run. plsql always stops after
			// its single call.
			if (srcData.size() >= PAGE_SIZE && !dataSourceType.equals("plsql")) {

				curPage++;

			} else {

				curPage = -1;

			}

			srcData = null;

		}

		return recordNum;

	}

	/**
	 * A Map is read by key, and a missing key gives null, which then follows the column's null-val
	 * rule. Any other object is read through its getter for a simple property name. A missing
	 * getter becomes an EntityMappingException.
	 */
	protected Object getDataValue(Object container, String key) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, EntityMappingException {

		Object fieldVal = null;

		try {

			if (container instanceof Map) {

				fieldVal = ((Map) container).get(key);

			} else {

				fieldVal = PropertyUtils.getSimpleProperty(container, key);

			}

		} catch (NoSuchMethodException ex) {

			EntityMappingException eme = new EntityMappingException();
			eme.setEntityName(" : " + ex.getMessage());

			throw eme;

		}

		return fieldVal;

	}

	/**
	 * Column i in seq order takes arrVal[i], so the query's select list must follow the seq order.
	 * Extra array values are ignored. An array shorter than the spec list throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected Map<String, Object> convertArrayToMap(List<CST30090DataSpecDTO> dataSpecList, Object[] arrVal) {

		Map<String, Object> result = new HashMap<String, Object>();
		CST30090DataSpecDTO col;

		for (int i = 0; i < dataSpecList.size(); i++) {

			col = dataSpecList.get(i);
			result.put(col.getColName(), arrVal[i]);

		}

		return result;

	}

	/**
	 * Writes a trailer line only when the XML has a trailer element. It goes on a new line as D T
	 * D count D, with D defaulting to "#". record-count-length replaces the default width only
	 * when it parses as an integer.
	 */
	protected String writeTrailerSection(int recordNum, PrintWriter pw) throws Exception {

		Element elChild = elRoot.getChild("trailer");
		String strTrailerSection = null, strRecordCount;

		int recCountLen = CST30000Constants.RECORD_COUNT_LEN;

		if (elChild != null) {

			String trailerDelimiter = getAttribute(elChild, "delimiter");
			if (Strings.isNullOrEmpty(trailerDelimiter)) {

				trailerDelimiter = "#";

			}

			String sRecCountLen = getAttribute(elChild, "record-count-length");
			if (!Strings.isNullOrEmpty(sRecCountLen) && Ints.tryParse(sRecCountLen) != null) {

				recCountLen = Integer.parseInt(sRecCountLen);

			}

			// The count includes the trailer itself and the header if there is one. For example,
			// 10 rows with a header give 12, and without a header give 11.
			strRecordCount = String.valueOf((headerExist ? recordNum + 2 : recordNum + 1));
			strRecordCount = alignLength(strRecordCount, "right", recCountLen, CST30000Constants.RECORD_COUNT_PADDING_CHAR);

			strTrailerSection = new StringBuffer(trailerDelimiter).append("T").append(trailerDelimiter).append(strRecordCount).append(trailerDelimiter).toString();
			strRecordCount = null;
			elChild = null;
			// The break comes first so the trailer starts its own line. With zero rows and no
			// header, the file therefore begins with an empty line.
			writeLineFeed(pw);
			pw.print(strTrailerSection);

		}

		return strTrailerSection;

	}

	/**
	 * The override element's linefeed option picks one of the three named break styles, compared
	 * ignoring case. A missing or unknown value falls back to println, which writes the platform's
	 * line separator. A null writer gets nothing.
	 */
	protected void writeLineFeed(PrintWriter pw) {

		Element override = elRoot.getChild("override");

		String strLineFeed = null;

		if (override != null) {

			strLineFeed = getAttribute(override, "linefeed");

		}

		if (pw != null) {

			if (strLineFeed != null) {

				if (strLineFeed.equalsIgnoreCase(CST30000Constants.USE_LINEFEED_DOS)) {

					pw.print(CST30000Constants.LINEFEED_DOS);

				} else if (strLineFeed.equalsIgnoreCase(CST30000Constants.USE_LINEFEED_UNIX)) {

					pw.print(CST30000Constants.LINEFEED_UNIX);

				} else if (strLineFeed.equalsIgnoreCase(CST30000Constants.USE_LINEFEED_MAC)) {

					pw.print(CST30000Constants.LINEFEED_MAC);  // MacOS 9 or lower

				} else {

					pw.println();

				}

			} else {

				pw.println();

			}

		}

	}

	/**
	 * Turns one value into text. A null gives null-val or "". A Timestamp is first made a Date so
	 * date patterns apply. Numbers use DecimalFormat when a format is given, for example
	 * "#,##0.00" turns 1234.5 into "1,234.50". Dates use the column format or the default pattern,
	 * and anything else uses toString.
	 */
	public String applyFormat(Object objValue, CST30090DataSpecDTO colSpec) {

		String strNewValue = null;
		try {

			if (objValue == null) {

				strNewValue = !Strings.isNullOrEmpty(colSpec.getNullValue()) ? colSpec.getNullValue() : "";

			} else {

				if (objValue instanceof Timestamp) {

					objValue = new Date(((Timestamp) objValue).getTime());
				}

				if (objValue instanceof Number) {

					if (Strings.isNullOrEmpty(colSpec.getColFormat())) {

						strNewValue = objValue.toString().trim();

					} else {

						strNewValue = new DecimalFormat(colSpec.getColFormat()).format(objValue);

					}

					// This writes to the shared column spec that every later row reuses. A
					// column's alignment is therefore fixed by the first value that reaches here:
					// right for a number, left otherwise.
					if (Strings.isNullOrEmpty(colSpec.getAlignment())) {

						colSpec.setAlignment("right");

					}

				} else if (objValue instanceof Date) {

					if (Strings.isNullOrEmpty(colSpec.getColFormat())) {

						strNewValue = dateToString((Date) objValue, CST30000Constants.DEFAULT_DATE_FORMAT);

					} else {

						strNewValue = dateToString((Date) objValue, colSpec.getColFormat());

					}

				} else {

					strNewValue = objValue.toString();
				}

			}

			// left aligned by default
			if (Strings.isNullOrEmpty(colSpec.getAlignment())) {

				colSpec.setAlignment("left");

			}

		} catch (Exception e) {

			// Any formatting failure becomes a RuntimeException naming the format, column and
			// value. doProcess reports it through its general catch.
			throw new RuntimeException(MessageFormat.format("The format {0} cannot be applied to {1}, value = {2}", colSpec.getColFormat(), colSpec.getColName(), objValue.toString()));

		}

		return strNewValue;

	}

	/**
	 * Returns text of exactly length characters. "left" pads on the right or keeps the leading
	 * characters, and any other align pads on the left or keeps the trailing ones. Examples: "42",
	 * right, 5, '0' gives "00042"; "ABCDEFG" with length 4 gives "ABCD" left and "DEFG" right.
	 * Length counts chars, not encoded bytes.
	 */
	public String alignLength(String string, String align, int length, char paddingChar) {

		int formattedLen = string.length();

		if (formattedLen < length) {

			StringBuffer sb = new StringBuffer(string);

			if ("left".equals(align)) {

				// left aligned
				while (sb.length() < length) {

					sb.append(paddingChar);

				}

			} else {

				// right aligned
				while (sb.length() < length) {

					sb.insert(0, paddingChar);

				}

			}

			string = sb.toString();
			sb = null;

		} else if (formattedLen > length) {

			if ("left".equals(align)) {

				// left aligned
				string = string.substring(0, length);

			} else {

				// right aligned
				string = string.substring(formattedLen - length);

			}

		}

		return string;

	}

	public String dateToString(Date dDate, String stFormat) throws Exception {

		String stDate = "";

		try {

			// Locale.US fixes month and day names regardless of the machine's locale. An invalid
			// pattern makes the constructor throw IllegalArgumentException, which is rethrown.
			SimpleDateFormat sdf = new SimpleDateFormat(stFormat, Locale.US);
			stDate = sdf.format(dDate);

		} catch (Exception e) {

			throw e;

		}

		return stDate;

	}

	/**
	 * Writes the file under a temporary name in the create folder, then, if kept, moves it to the
	 * send folder and returns its full path there. It returns null when there were no rows and
	 * empty files are not allowed. The finally block closes the streams and deletes any temporary
	 * file left behind.
	 */
	public String generateASCIIFile(String xmlFilename) throws Exception {

		String fullPathFileNameSend = null;
		File crTmpFile = null;   // FILE_CR
		OutputStream os = null;
		PrintWriter pw = null;

		try {
			// parse the xml file
			List<CST30090DataSpecDTO> dataSpecList = parseXmlConfig(xmlFileName);

			// Stored in a field because archiveFile builds the archive path from it later.
			rootDir = checkConfiguredPaths(); // throws Exception if not setup correctly

			String logString = messageSource.getMessage("MSTD7032BINF", new String[]{dataSourceType, dataSource},
					Locale.getDefault());
			loggerST30090.info(appID, "MSTD7032BINF", logString, userID);

			// open the (ASCII) file for writing
			String strAsciiFilename = this.resolveAsciiFileName();

			// Built as root + createDir + separator + "TMPC_" + current millis + "_" + final name,
			// so a half-written file never carries the final name.
			String tmpFullPathFileName = new StringBuffer(rootDir).append(createDir).append(File.separatorChar).append("TMPC_").append(System.currentTimeMillis()).append('_').append(strAsciiFilename).toString();  // FILE_CR

			// reserve the filename
			crTmpFile = new File(tmpFullPathFileName);   // FILE_CR

			os = new FileOutputStream(crTmpFile);
			String strCharset = CST30000Constants.DEFAULT_CHARSET;

			// ascii-charset overrides the default encoding. An unknown charset name makes the
			// OutputStreamWriter constructor throw UnsupportedEncodingException.
			Element charset = elRoot.getChild("ascii-charset");
			if (charset != null) {

				String strNewCharset = getAttribute(charset, "charset");
				if (!Strings.isNullOrEmpty(strNewCharset)) {

					strCharset = strNewCharset;

				}

			}

			charset = null;
			pw = new PrintWriter(new OutputStreamWriter(os, strCharset));
			// The order matters: header, then rows, then trailer and extra breaks. Each part
			// relies on the line-break position left by the part before it.
			writeHeaderSection(strAsciiFilename, pw);
			int recordNum = writeDataContent(dataSpecList, pw);
			intRecordNumber = recordNum;

			if ((allowSendEmpty || recordNum > 0)) {

				writeTrailerSection(recordNum, pw);
				this.writeLnAfterLastRecord(pw);
				// The writer is closed before the move so buffered text reaches the file before it
				// is renamed.
				pw.close();
				os.close();

				// FILE_SN
				fullPathFileNameSend = moveFileToSendFolder(crTmpFile, rootDir, strAsciiFilename);
				tmpFullPathFileName = null;

				logString = messageSource.getMessage("MSTD7034BINF", new String[]{}, Locale.getDefault());
				loggerST30090.info(appID, "MSTD7034BINF", logString, userID);
				logger.info("ASCII file (" + strAsciiFilename + ") generated successfully.");

			} else {

				if (!allowSendEmpty) {

					logString = messageSource.getMessage("MSTD7035BINF", new String[]{}, Locale.getDefault());
					loggerST30090.info(appID, "MSTD7035BINF", logString, userID);
					logger.debug(logString);

				}

			}

		} finally {

			// Closing an already closed writer or stream does nothing. The delete removes the
			// temporary file when the run was skipped or failed before the move.
			if (pw != null) {

				pw.close();
				pw = null;

			}

			if (os != null) {

				try {

					os.close();

				} catch (IOException e) {

					e.printStackTrace();

				}

				os = null;
			}

			// delete file  FILE_CR
			if (crTmpFile != null) {

				crTmpFile.delete();
				crTmpFile = null;

			}

		}

		return fullPathFileNameSend;

	}

	/**
	 * Moves the file by two renames: first to a "TMPS_" name in the send folder, then to the final
	 * name there. The final name appears only once the file is complete. A failed rename returns
	 * false and becomes a FileProcessingException, which doProcess reports under MSTD1068AERR. If
	 * the second rename fails, the file stays under its TMPS_ name.
	 */
	protected String moveFileToSendFolder(File crTmpFile, // FILE_CR
			String strRootDir, String strAsciiFilename) throws FileProcessingException {

		// generate temporary name for sending folder
		String tmpFullPathFileNameSend = new StringBuffer(strRootDir).append(sendDir).append(File.separatorChar).append("TMPS_").append(System.currentTimeMillis()).append('_').append(strAsciiFilename).toString();

		// reserve the filename
		File snTmpFile = new File(tmpFullPathFileNameSend);

		// move file to sending folder with temporary name
		if (crTmpFile.renameTo(snTmpFile)) {

			// rename to the real name in the sending folder
			String fullPathFileNameSend = new StringBuffer(strRootDir).append(sendDir).append(File.separatorChar).append(strAsciiFilename).toString();

			File snFile = new File(fullPathFileNameSend);   // FILE_SN
			if (snTmpFile.renameTo(snFile)) {

				String log = MessageFormat.format("File {0} was successfully moved to {1}.", crTmpFile.getName(), snFile.getPath());
				logger.debug(log);

				snFile = null;
				snTmpFile = null;

				return fullPathFileNameSend;

			} else {

				String log = MessageFormat.format("Unable to move file {0} to {1}. Check access permissions. ", tmpFullPathFileNameSend, fullPathFileNameSend);
				logger.debug(log);
				throw new FileProcessingException(log);

			}

		} else {

			String log = MessageFormat.format("Unable to move file {0} to {1}. Check access permissions. ", crTmpFile.getAbsolutePath(), tmpFullPathFileNameSend);
			logger.debug(log);
			throw new FileProcessingException(log);

		}


	}

	/**
	 * The paths should already be retrieved from the XML configuration in parseXmlConfig(),
	 * then combined and verified in this step.
	 *
	 * @return the combined and successfully created root folder
	 * @throws FileProcessingException
	 */
	protected String checkConfiguredPaths() throws FileProcessingException {

			// The property is injected into both root fields, so this effectively checks the
			// configured value. The RuntimeException reaches doProcess's general catch.
			if (Strings.isNullOrEmpty(strRootDir)) {

					throw new RuntimeException("ascii.sending.root.dir has not been set in the batch.properties");

			}

			// strRootDir is a field, and this method appends the company folder to it, so it starts
			// from the configured root on every call.
			strRootDir = configuredRootDir;
			// The root gains a trailing separator and then the company folder. For example,
			// "/data" with company "C01" becomes "/data/C01/".
			if (!strRootDir.endsWith(File.separator)) {

					strRootDir += File.separator;

			}

			if (!Strings.isNullOrEmpty(companyID)) {

					strRootDir += companyID + File.separator;

			}

		strRootDir = CST30000BatchUtils.standardizeFilePath(strRootDir);
			File root = new File(strRootDir);
			// The root and company folder must already exist. Only the create and send folders are
			// made here, with mkdir, which makes just the last folder of the path, so "out/create"
			// fails when "out" is missing.
			if (root.exists()) {

					if (root.isDirectory()) {

				// create 'create' folder if it does not exist
							createDir = CST30000BatchUtils.standardizeFilePath(createDir);
							// The root already ends in a separator, so a leading one is dropped to
							// avoid doubling it.
							if (createDir.startsWith(File.separator)) { 	// remove left '/'
									createDir = createDir.substring(1);
							}
							File obDir = new File(new StringBuffer(strRootDir).append(createDir).toString());
							if (obDir.exists() && obDir.isDirectory() || obDir.mkdir()) {

				// create 'send' folder if it does not exist
				sendDir = CST30000BatchUtils.standardizeFilePath(sendDir);
				if (sendDir.startsWith(File.separator)) { 	// remove left '/'
					sendDir = sendDir.substring(1);
				}
				File obSDir = new File(new StringBuffer(strRootDir).append(sendDir).toString());
								if (obSDir.exists() && obSDir.isDirectory() || obSDir.mkdir()) {
									// The returned root ends in a separator, and callers append
									// createDir or sendDir to it directly.
									return strRootDir;
								} else {

									throw new FileProcessingException("Unable to create send directory: " + obSDir.getAbsolutePath());

								}

							} else {

								throw new FileProcessingException("Unable to create create directory: " + obDir.getAbsolutePath());

							}

					} else {

						throw new FileProcessingException(new StringBuffer("Specified sending root folder: ").append(strRootDir).append(" as stated in batch.properties is not a directory").toString());

					}

			} else {

				throw new FileProcessingException(new StringBuffer("Specified sending root folder: ").append(strRootDir).append(" as stated in batch.properties does not exist").toString());

			}

	}

	/**
	 * Uses JewelCli to map the arguments onto IST30090FileSendingCommands. On invalid arguments it
	 * logs and ends the JVM with status 1. It then settles the app ID: a loadable generator class
	 * is instantiated, autowired and asked for an ID, any other non-empty value is used as the ID
	 * itself, and with neither value a new number comes from docNoGen.
	 */
	public void parseParameters(String[] args) throws Exception {

		IST30090FileSendingCommands cmds = null;
		try {

			// parse command arguments
			cmds = CliFactory.parseArguments(IST30090FileSendingCommands.class, args);

		} catch (ArgumentValidationException ae) {

			logger.error("Invalid arguments passed:\n{}", ae.getMessage());
			System.exit(1);

		} catch (InvalidOptionSpecificationException ie) {

			logger.error("Invalid options:\n{}", ie.getMessage());
			System.exit(1);

		}

		String appIDGenClass = "";

		xmlFileName = cmds.getXmlFilename();
		moduleID = cmds.getModuleId();
		functionID = cmds.getFunctionId();
		userID = cmds.getUserId();
		companyID = cmds.getCompanyId();
		appID = cmds.getAutoGenAppId();
		appIDGenClass = cmds.getAppIdGenClass();

		// Without a list, params is not assigned and keeps whatever it already held.
		if (cmds.getAdditionalParametersList() != null) {

			params = cmds.getAdditionalParametersList().toArray();

		}

		if (!Strings.isNullOrEmpty(appIDGenClass)) {

			if (!existClass(appIDGenClass)) {

				logger.info("Received parameter AppID, value = " + appIDGenClass);
				appID = appIDGenClass;

			} else {

				// The class needs a public no-argument constructor and must implement
				// IST30090AppIdGenerator. Otherwise the exception reaches doProcess's general
				// catch.
				Class<?> objectClass = Class.forName(appIDGenClass);
				IST30090AppIdGenerator objectInstance = (IST30090AppIdGenerator) objectClass.newInstance();
				beanFactory.autowireBean(objectInstance);
				appID = objectInstance.generateAppId();

			}

		} else if (Strings.isNullOrEmpty(appID)) {

			appID = docNoGen.generateDocNo(CST30000Constants.SEQ_CODE_APP_ID, new Date());

		}

	}

	/**
	 * validateXmlConfig must run first, because it loads elRoot, which the other checks read. The
	 * sort puts columns in seq order. Collections.sort is stable, so columns with equal seq keep
	 * their XML order.
	 */
	public List<CST30090DataSpecDTO> parseXmlConfig(String xmlFilename) throws Exception {

		// validate XML file for ASCII generation
		String logString = messageSource.getMessage("MSTD7031BINF", new String[]{xmlFilename},
				Locale.getDefault());
		loggerST30090.info(appID, "MSTD7031BINF", logString, userID);

		this.validateXmlConfig(xmlFilename);
		this.validateHeaderConfig(xmlFilename);
		this.validateTransportConfig(xmlFilename);

		// get list of column config
		List<CST30090DataSpecDTO> columnSpecs = this.validateColumnConfig(xmlFilename);
		Collections.sort(columnSpecs, DataSpecComparator.COMPARATOR);

		return columnSpecs;

	}

	/**
	 * Loads the XML from configFilePath and reads the folders, the system identifier and the data
	 * source. A missing file becomes FileDoesNotExistException. Every other failure, including the
	 * RuntimeExceptions from checkMandatoryElement, becomes FileFormatInvalidException with the
	 * same message. The first exception is not caught again by the second catch.
	 */
	protected void validateXmlConfig(String xmlFilename) throws Exception {

		SAXBuilder builder = new SAXBuilder();
		InputStream instream = null;
		Element element = null;

		String xmlFullPath = CST30000BatchUtils.standardizeFilePath(configFilePath + File.separator + xmlFilename);
		try {

			logger.debug("Sending config file path: " + xmlFullPath);

			instream = new FileInputStream(xmlFullPath);
			if (instream != null) {

				elRoot = builder.build(instream).getRootElement();

			}

			element = elRoot.getChild("create-dir");
			// This throws when create-dir is missing, before the next line reads an option from
			// the element fetched above.
			createDir = checkMandatoryElement(xmlFilename, "create-dir", "name");
			allowSendEmpty = Boolean.TRUE.toString().equalsIgnoreCase(getAttribute(element, "allow-sending-empty-data"));
			sendDir = checkMandatoryElement(xmlFilename, "send-dir", "name");
			archiveSuccessDir = checkMandatoryElement(xmlFilename, "archive-dir", "success");
			systemIdentifier = checkMandatoryElement(xmlFilename, "system-identifier", "value");
			// Cut or padded to a fixed width. It becomes the start of the file name.
			systemIdentifier = alignLength(systemIdentifier, "left", CST30000Constants.SYSTEM_IDENTIFIER_VAL_LEN, CST30000Constants.SYSTEM_IDENTIFIER_PADDING_CHAR);

			element = elRoot.getChild("data-source");
			if (element == null) {

				throw new FileFormatInvalidException("data-source tag has not been set in the " + xmlFilename);

			} else {

				// Matched ignoring case and stored in lower case, which every later equals check
				// relies on.
				String strSourceType = element.getAttributeValue("type");
				if (Strings.isNullOrEmpty(strSourceType)) {

					throw new FileFormatInvalidException(new StringBuffer("type").append(" attribute of ").append("data-source").append(" tag has not been set in the ").append(xmlFilename).toString());

				} else if ("model".equalsIgnoreCase(strSourceType)) {

					dataSourceType = "model";

				} else if ("sql".equalsIgnoreCase(strSourceType)) {

					dataSourceType = "sql";

				} else if ("jpql".equalsIgnoreCase(strSourceType)) {

					dataSourceType = "jpql";

				} else if ("plsql".equalsIgnoreCase(strSourceType)) {

					dataSourceType = "plsql";

				} else {

					throw new FileFormatInvalidException(new StringBuffer("type").append(" attribute of ").append("data-source").append(" tag has been set with unrecognized value: ").append(strSourceType).toString());

				}

				// Only the first text node of data-source is used. JDOM's CDATA extends Text, so a
				// CDATA body counts too. A body that trims to empty is rejected.
				List<Content> listSource = element.getContent();
				for (int i = 0; i < listSource.size(); i++) {

					Object obj = listSource.get(i);

					if (obj instanceof Text) {

						dataSource = ((Text) obj).getText().trim();
						if (Strings.isNullOrEmpty(dataSource)) {

							throw new FileFormatInvalidException("data-source tag body has not been set in the " + xmlFilename);

						} else if (dataSourceType.equals("model") && !existClass(dataSource)) {

							throw new FileFormatInvalidException("The specified Model = " + dataSource + " cannot be found");

						} else if (dataSourceType.equals("jpql") && !validateJPQL(dataSource)) {

							throw new FileFormatInvalidException("The specified jpql = " + dataSource + " is not valid.");

						} else {

							// translate escape characters
							dataSource = replaceEscapeChars(dataSource);

						}

						break;

					}

				}

			}

		} catch (FileNotFoundException fnfe) {

			throw new FileDoesNotExistException("file (" + xmlFilename + ") not found.");

		} catch (Exception fnfe) {

			throw new FileFormatInvalidException(fnfe.getMessage());

		} finally {

			element = null;
			if (instream != null) {

				instream.close();

			}

			builder = null;

		}

	}

	/**
	 * Requires the child element and a non-empty value from getAttribute. Otherwise it throws a
	 * RuntimeException with a readable message, which validateXmlConfig turns into
	 * FileFormatInvalidException.
	 */
	protected String checkMandatoryElement(String xmlFilename, String elementName, String attributeName) {

		String elementValue = "";
		Element element = elRoot.getChild(elementName);

		if (element != null) {

			elementValue = getAttribute(element, attributeName);
			if (Strings.isNullOrEmpty(elementValue)) {
				throw new RuntimeException(new StringBuffer(attributeName).append(" attribute for ").append(elementName).append(" tag has not been set in the ").append(xmlFilename).toString());
			}
		} else {
			throw new RuntimeException(elementName + " tag has not been set in the " + xmlFilename);
		}

		return elementValue;

	}

	/**
	 * Prefers a child element with that name and reads its value attribute, and otherwise falls
	 * back to the attribute itself. Both <transport type="ftp"/> and <transport><type
	 * value="ftp"/></transport> give "ftp". The result is null when neither is present, or when
	 * the child has no value attribute.
	 */
	protected String getAttribute(Element element, String elementName) {

		String elementValue = "";
		Element child = element.getChild(elementName);
		if (child != null) {

			elementValue = child.getAttributeValue("value");

		} else {

			elementValue = element.getAttributeValue(elementName);

		}

		child = null;

		return elementValue;

	}

	/**
	 * The header element is optional. When present, from-system, to-system and
	 * interface-identifier are all required, and the delimiter defaults to "#".
	 */
	protected void validateHeaderConfig(String xmlFilename) throws Exception {

		// a run whose XML has no header writes none, whatever an earlier run on this bean had
		headerExist = false;
		Element elChild = elRoot.getChild("header");
		try {

			if (elChild != null) {

				headerDelimiter = getAttribute(elChild, "delimiter");
				if (Strings.isNullOrEmpty(headerDelimiter)) {

					headerDelimiter = "#";

				}

				fromSystem = getAttribute(elChild, "from-system");
				if (Strings.isNullOrEmpty(fromSystem)) {

					throw new FileFormatInvalidException("from-system attribute of header tag has not been set in the " + xmlFilename);

				}

				toSystem = getAttribute(elChild, "to-system");
				if (Strings.isNullOrEmpty(toSystem)) {

					throw new FileFormatInvalidException("to-system attribute of header tag has not been set in the " + xmlFilename);

				}

				interfaceIdentifier = getAttribute(elChild, "interface-identifier");
				if (Strings.isNullOrEmpty(interfaceIdentifier)) {

					throw new FileFormatInvalidException("interface-identifier attribute of header tag has not been set in the " + xmlFilename);

				}

				headerExist = true;

			}

		} finally {

			elChild = null;

		}

	}

	/**
	 * The data element is required. Its options are read with getAttributeValue, so unlike the
	 * header and trailer options they cannot be given as child elements, because every child of
	 * data is a column.
	 */
	protected List<CST30090DataSpecDTO> validateColumnConfig(String xmlFilename) throws Exception {

		List<CST30090DataSpecDTO> dataSpecList = null;
		Element element = elRoot.getChild("data");
		// each run sums its own column lengths
		intRecordLength = 0;
		try {

			if (element == null) {

				throw new FileFormatInvalidException("data tag has not been set in the " + xmlFilename);

			}

			dataDelimiter = element.getAttributeValue("delimiter");

			if (Strings.isNullOrEmpty(dataDelimiter)) {

				dataDelimiter = "|";

			}

			// getColumnsConfig adds each column length to intRecordLength, which was reset above.
			dataSpecList = getColumnsConfig(xmlFilename, element);
			dataTrim = Boolean.TRUE.toString().equalsIgnoreCase(element.getAttributeValue("trim"));
			dataDelimiterAtStart = Boolean.TRUE.toString().equalsIgnoreCase(element.getAttributeValue("delimiter-at-start"));
			dataDelimiterInBetween = Boolean.TRUE.toString().equalsIgnoreCase(element.getAttributeValue("delimiter-in-between"));
			dataDelimiterAtEnd = Boolean.TRUE.toString().equalsIgnoreCase(element.getAttributeValue("delimiter-at-end"));

			if (dataDelimiterAtStart) {

				// intRecordLength is reset above and then only added to, so it is the total of all
				// column lengths plus delimiter widths. Example: three columns of lengths 5, 10
				// and 3 with delimiter "|" in between give 18 + 2 = 20.
				intRecordLength += dataDelimiter.length();

			}

			if (dataDelimiterInBetween) {

				// n columns have n - 1 gaps. For example, four columns with "|" add 3.
				intRecordLength += (dataSpecList.size() - 1) * dataDelimiter.length();

			}

			if (dataDelimiterAtEnd) {

				intRecordLength += dataDelimiter.length();

			}

		} finally {

			element = null;

		}

		return dataSpecList;

	}

	/**
	 * Every child element of data becomes a column, whatever its name. seq and length must parse
	 * as int, name and length are required, and align is normalized to "left", "right" or null.
	 * padding-char must be exactly one character and defaults to a space. null-val is optional.
	 */
	protected List<CST30090DataSpecDTO> getColumnsConfig(String xmlFilename, Element element) {

		List<CST30090DataSpecDTO> dataSpecList = new ArrayList<CST30090DataSpecDTO>();
		Iterator<Content> iterator = element.getContent().iterator();
		Object xmlObject;
		int seq, length;
		char paddingChar;
		String name, format, align, sSeq, sLength, sPaddingChar, nullVal;
		Element elField;

		while (iterator.hasNext()) {

			xmlObject = iterator.next();

			if (xmlObject instanceof Element) {

				elField = (Element) xmlObject;

				sSeq = elField.getAttributeValue("seq");
				seq = 0;
				// Ints.tryParse returns null for text such as "1a" instead of throwing.
				if (Ints.tryParse(sSeq) == null) {

					throw new RuntimeException(new StringBuffer("seq").append(" has been set with non integer value: ").append(sSeq).toString());

				} else {

					seq = Ints.tryParse(sSeq);

				}

				name = elField.getAttributeValue("name");
				if (Strings.isNullOrEmpty(name)) {

					throw new RuntimeException("column name has not been set in the " + xmlFilename);

				}

				format = elField.getAttributeValue("format");
				length = 0;
				sLength = elField.getAttributeValue("length");

				if (Strings.isNullOrEmpty(sLength)) {

					throw new RuntimeException("column length has not been set in the " + xmlFilename);

				} else if (Ints.tryParse(sLength) == null) {

					throw new RuntimeException(new StringBuffer("column ").append("length").append(" has been set with non integer value: ").append(sLength).toString());

				} else {

					length = Ints.tryParse(sLength);

				}

				align = elField.getAttributeValue("align");

				// "RIGHT" becomes "right", while "center" becomes null, which applyFormat later
				// defaults by value type.
				if (align != null) {

					if ("left".equalsIgnoreCase(align)) {

						align = "left";

					} else if ("right".equalsIgnoreCase(align)) {

						align = "right";

					} else {

						align = null;

					}

				}

				sPaddingChar = elField.getAttributeValue("padding-char");
				paddingChar = ' ';
				if (!Strings.isNullOrEmpty(sPaddingChar)) {

					if (sPaddingChar.length() != 1) {

						throw new RuntimeException(new StringBuffer("padding-char").append(" attribute must contain one character").toString());

					} else {

						paddingChar = sPaddingChar.charAt(0);

					}

				}

				nullVal = elField.getAttributeValue("null-val");

				// The declared length counts toward the record width whatever the column's format.
				intRecordLength += length;
				dataSpecList.add(new CST30090DataSpecDTO(seq, name, length, format, align, paddingChar, nullVal));

				nullVal = null;
				sPaddingChar = null;
				align = null;
				format = null;
				name = null;
				elField = null;

			}

			xmlObject = null;

		}

		return dataSpecList;

	}

	/**
	 * The transport element is optional. Without it nothing here is set, and on a bean that has
	 * never set transportType, sendFile then sends nothing. The type is matched ignoring case and
	 * stored in lower case.
	 */
	protected void validateTransportConfig(String xmlFilename) throws Exception {

		// find info from <transport> tag ////////////////////////////////////////////
		Element element = elRoot.getChild("transport");
		if (element != null) {

			String transType = getAttribute(element, "type");

			if (Strings.isNullOrEmpty(transType)) {

				throw new RuntimeException("type attribute of transport tag has not been set in the " + xmlFilename);

			} else if ("ftp".equalsIgnoreCase(transType)) {

				transportType = "ftp";

			} else if ("gateway".equalsIgnoreCase(transType)) {

				transportType = "gateway";

			} else if ("pm4data".equalsIgnoreCase(transType)) {

				transportType = "pm4data";

			} else if ("sftp".equalsIgnoreCase(transType)) {

				transportType = "sftp";

			} else {

				throw new FileFormatInvalidException("Invalid transport type defined in " + xmlFilename);

			}

			destinationAddr = getAttribute(element, "destination-address");
			user = getAttribute(element, "user");
			password = getAttribute(element, "password");
			destinationDir = getAttribute(element, "destination-dir");
			// Keeps the folder argument passed to the transfers from being null.
			if (destinationDir == null) {

				destinationDir = "";

			}

			sendingHandler = getAttribute(element, "sending-handler");

			// ftp needs an address, user and password. sftp needs an address and user. gateway and
			// pm4data need a sending-handler.
			if (("ftp".equals(transportType) && (Strings.isNullOrEmpty(destinationAddr) || Strings.isNullOrEmpty(user) || Strings.isNullOrEmpty(password)))) {

				throw new FileFormatInvalidException("FTP destination information is not complete in " + xmlFilename);

			}
			if (("sftp".equals(transportType) && (Strings.isNullOrEmpty(destinationAddr) || Strings.isNullOrEmpty(user)))) {

				throw new FileFormatInvalidException("FTP destination information is not complete in " + xmlFilename);

			}

			if (("gateway".equals(transportType) || "pm4data".equals(transportType)) && Strings.isNullOrEmpty(sendingHandler)) {

				throw new FileFormatInvalidException("No sending-handler attribute defined in " + xmlFilename);

			}

			element = null;

		}

	}

	// Read e-mail config from the configuration XML filename
	protected Map<String, String> readEmailConfig(boolean hasError) {

		// Returns null when the XML never loaded, for example when the config file was missing, so
		// no email goes out.
		if (elRoot == null) {

			return null;

		}

		Map<String, String> config = new HashMap<String, String>();
		Element elMail = elRoot.getChild("email");
		String emailTo;
		String emailCc;
		String emailSubject;
		String emailBody;
		List<String> processedList = null;

		// Without an email element the map stays empty, and sendEmail does nothing.
		if (elMail != null) {

			String sendIfErrorFlag = getAttribute(elMail, "send-if-error");
			if (Strings.isNullOrEmpty(sendIfErrorFlag)) {

				sendIfErrorFlag = Boolean.FALSE.toString();

			}

			// When send-if-error is "true", a successful run sends no email. Otherwise mail goes
			// out on both outcomes.
			if (Boolean.TRUE.toString().equalsIgnoreCase(sendIfErrorFlag) && !hasError) {

				return null;

			}

			String attachFileFlag = getAttribute(elMail, "attach-file");

			if (Strings.isNullOrEmpty(attachFileFlag)) {

				attachFileFlag = Boolean.FALSE.toString();

			}

			config.put("attach-file", attachFileFlag);

			// Text of <to> child elements wins over the attribute and is joined with ",". For
			// example, <to>a</to><to>b</to> gives "a,b". The cc option works the same way.
			processedList = this.collectXMLValues(elMail, "to", false);
			emailTo = getAttribute(elMail, "to");

			if (processedList.size() > 0) {

				emailTo = this.convertArrayToString(processedList, ",");

			}

			config.put("to", emailTo);

			emailCc = getAttribute(elMail, "cc");
			processedList = this.collectXMLValues(elMail, "cc", false);

			if (processedList.size() > 0) {

				emailCc = this.convertArrayToString(processedList, ",");

			}

			config.put("cc", emailCc);
			String subjectElement = "subject-success";
			String bodyElement = "body-success";
			String defaultSubject = CST30000Constants.EMAIL_DEFAULT_SUBJECT_SUCCESS;
			String defaultBody = CST30000Constants.EMAIL_DEFAULT_BODY_SUCCESS;

			if (hasError) {

				subjectElement = "subject-error";
				bodyElement = "body-error";
				defaultSubject = CST30000Constants.EMAIL_DEFAULT_SUBJECT_ERROR;
				defaultBody = CST30000Constants.EMAIL_DEFAULT_BODY_ERROR;

			}

			// Subject and body text is joined with spaces. The success or error pair is chosen by
			// hasError, and the defaults apply when both forms are empty.
			processedList = this.collectXMLValues(elMail, subjectElement, false);
			emailSubject = getAttribute(elMail, subjectElement);

			if (processedList.size() > 0) {

				emailSubject = this.convertArrayToString(processedList, " ");

			}

			if (Strings.isNullOrEmpty(emailSubject)) {

				emailSubject = defaultSubject;

			}

			config.put("subject", emailSubject);

			processedList = this.collectXMLValues(elMail, bodyElement, false);
			emailBody = getAttribute(elMail, bodyElement);

			if (processedList.size() > 0) {

				emailBody = this.convertArrayToString(processedList, " ");

			}

			if (Strings.isNullOrEmpty(emailBody)) {

				// The default body ends with the function ID.
				emailBody = defaultBody + functionID;

			}

			config.put("body", emailBody);

		}

		return config;

	}

	/**
	 * Collects the trimmed text of every child element whose name matches ignoring case, in
	 * document order. For example, <to> x </to> gives "x". Each text node inside a match gives one
	 * entry. quoteAsString wraps each entry in double quotes. A null parent or name gives an empty
	 * list.
	 */
	protected List<String> collectXMLValues(Element parent, String elementName, boolean quoteAsString) {

		List<String> listResult = new ArrayList<String>();
		Element elField = null; // matching child element
		List<Content> listSource = null; // content of the matching child element
		Object xmlObject = null;

		if ((null != elementName) && (null != parent)) {

			Iterator<Content> childIt = parent.getContent().iterator();

			while (childIt.hasNext()) {

				xmlObject = childIt.next();
				if (xmlObject instanceof Element) {

					elField = (Element) xmlObject;

					if (elementName.equalsIgnoreCase(elField.getName())) {

						// get text values of each matching element
						listSource = elField.getContent();

						for (int i = 0; i < listSource.size(); i++) {

							Object obj = listSource.get(i);

							if (obj instanceof Text) {

								if (quoteAsString) {

									listResult.add("\"" + ((Text) obj).getText().trim() + "\"");

								} else {

									listResult.add(((Text) obj).getText().trim());

								}

							}

						}

					}

				}

			}

		}

		return listResult;

	}

	/**
	 * Joins the entries with the delimiter. For example, ["a","b","c"] with "," gives "a,b,c". A
	 * null list gives "", and a null delimiter means a space.
	 */
	protected String convertArrayToString(List<String> list, String delimiter) {

		StringBuffer sbReturn = new StringBuffer();

		if (list != null) {

			if (delimiter == null) {

				delimiter = " ";

			}

			Iterator<String> listIterator = list.iterator();

			while (listIterator.hasNext()) {

				sbReturn.append(listIterator.next());

				if (listIterator.hasNext()) {

					sbReturn.append(delimiter);

				}

			}

		}

		return sbReturn.toString();

	}

	// //////////////////////////////////////////////////////////////
	//
	// Sub class
	//
	// //////////////////////////////////////////////////////////////
	protected static class DataSpecComparator implements Comparator<Object> {

		/**
		 * Stateless, so one shared instance serves every sort.
		 */
		public static DataSpecComparator COMPARATOR = new DataSpecComparator();

		public int compare(Object o1, Object o2) {

			int seq1 = ((CST30090DataSpecDTO) o1).getColSequence();
			int seq2 = ((CST30090DataSpecDTO) o2).getColSequence();

			// Orders by seq ascending. Equal seq values give 0, so the stable sort keeps their XML
			// order.
			return (seq1 < seq2 ? -1 : (seq1 == seq2 ? 0 : 1));

		}

	}

	/**
	 * Class.forName also initializes the class. Only ClassNotFoundException is turned into false,
	 * so other loading errors still propagate.
	 */
	protected boolean existClass(String fullyQualifiedJavaClass) {

		try {

			Class.forName(fullyQualifiedJavaClass);
			return true;

		} catch (ClassNotFoundException e) {

			return false;

		}

	}

	// use for jpql check
	protected boolean validateJPQL(String jpql) {

		// Line breaks become spaces and the text is upper-cased, so "select o\nfrom Order o"
		// passes. At least one character must stand between SELECT and FROM.
		Pattern pattern = Pattern.compile("SELECT(.+)FROM");
		Matcher matcher = pattern.matcher(StringUtils.replace(jpql, "\n", " ").toUpperCase());
		return matcher.find();

	}

	// FILE_GEN
	protected String resolveAsciiFileName() throws Exception {

		// file name is <system-identifier>_<YYYYMMDDHHMMSS>_D
		String strTimestamp = this.dateToString(new Date(), CST30000Constants.FILE_TIMESTAMP_FORMAT);

		// systemIdentifier is the fixed-width value from validateXmlConfig, so any padding it
		// received appears in the name.
		return new StringBuffer(systemIdentifier).append("_").append(strTimestamp).append("_").append("D").toString();

	}

	/**
	 * Adds as many extra line breaks after the last record as the count option says. A missing or
	 * non-integer count means none. For example, count 2 writes two breaks through writeLineFeed.
	 */
	protected void writeLnAfterLastRecord(PrintWriter pw) {

		Element addLine = elRoot.getChild("add-line-after-last-record");
		String strCount;
		int count;

		if (addLine != null) {

			strCount = getAttribute(addLine, "count"); // number of line after last line of data
			count = 0;
			if ((strCount != null) && (Ints.tryParse(strCount) != null)) {

				count = Integer.parseInt(strCount);

			}

			if (count > 0) {

				do {

					count--;
					writeLineFeed(pw);

				} while (count > 0);

			}

		}

	}

	/**
	 * Called from doProcess's finally block with the file path, which is empty when nothing was
	 * generated.
	 */
	@Override
	public void executeBeforeExit(String genFileName, int result) {

		this.archiveFile(genFileName, result);

	}

	/**
	 * Does nothing when no file was generated. rootDir is set in that case, because a file name
	 * exists only after checkConfiguredPaths has run. The archive folder is root + the success
	 * folder, or + the error folder from archive-dir. Without an error folder, an error run is not
	 * archived.
	 */
	protected void archiveFile(String genFileName, int result) {

		if (!Strings.isNullOrEmpty(genFileName)) {

			StringBuffer archiveFolder = new StringBuffer(rootDir);
			if (!rootDir.endsWith(File.separator)) {

				archiveFolder.append(File.separator);

			}

			String archiveDir = archiveSuccessDir;
			if (result == CST30000Constants.ERROR) {

				Element element = elRoot.getChild("archive-dir");
				if (element != null) {

					archiveDir = getAttribute(element, "error");

				}

				element = null;

				if (Strings.isNullOrEmpty(archiveDir)) {

					logger.debug("Error archive folder configuration is missing. System cannot archive file.");
					return;

				}

			}

			archiveFolder.append(archiveDir);

			CST30000BatchUtils.archiveFile(archiveFolder.toString(), genFileName);

		}

	}

	/**
	 * Returns without sending when no transport is set, and doProcess then still reports success.
	 * ftp and sftp upload through camelSender unless a handler is set. gateway and pm4data always
	 * run the handler. Every transfer failure arrives as FTPProcessingException.
	 */
	public void sendFile(String fullPathFileNameSend) throws Exception {

		if (Strings.isNullOrEmpty(transportType)) {

			return;

		}

		File fFileNameSend = new File(fullPathFileNameSend);
		String fileName = fFileNameSend.getName();
		String fileDir = fFileNameSend.getParent();

		String log = MessageFormat.format("Sending file {0} to {1} using {2}", fileName, destinationAddr, transportType);
		logger.debug(log);

		if ("ftp".equalsIgnoreCase(transportType)) {

			if (Strings.isNullOrEmpty(sendingHandler)) {

				ftpTransfer(fullPathFileNameSend, destinationAddr, user, password, destinationDir);

			} else {

				ftpShellTransfer(fileDir, fileName, sendingHandler, destinationAddr, user, password, destinationDir);

			}

		} else if ("gateway".equalsIgnoreCase(transportType)) {

			// Handler transports receive only the file's name, not its folder.
			sendingHandlerTransfer(fileName, sendingHandler);

		} else if ("pm4data".equalsIgnoreCase(transportType)) {

			sendingHandlerTransfer(fileName, sendingHandler);

		} else if ("sftp".equalsIgnoreCase(transportType)) {

			if (Strings.isNullOrEmpty(sendingHandler)) {

				sftpTransfer(fullPathFileNameSend, destinationAddr, user, password, destinationDir);

			} else {

				sftpShellTransfer(fileDir, fileName, sendingHandler, destinationAddr, user, destinationDir);

			}

		}

		// Logged only after the transfer branch finished without throwing.
		String logString = messageSource.getMessage("MSTD7036BINF",
				new String[]{StringUtils.isEmpty(destinationAddr) ? "destination server" : destinationAddr}, Locale.getDefault());
		loggerST30090.info(appID, "MSTD7036BINF", logString, userID);
		logger.debug(logString);

		fFileNameSend = null;

	}

	/**
	 * Runs the handler with the file name and, when set, the company ID. A non-zero exit code
	 * becomes an FTPProcessingException. Every exception, including that one, is rethrown as
	 * FTPProcessingException with its message, so doProcess reports MSTD1059AERR.
	 */
	protected void sendingHandlerTransfer(String fullPathFileNameSend, String sendingHandler) throws Exception {

		try {

			int nResult = 0;

			if (!Strings.isNullOrEmpty(companyID)) {

				nResult = executeScript(new String[]{sendingHandler, fullPathFileNameSend, companyID});

			} else {

				nResult = executeScript(new String[]{sendingHandler, fullPathFileNameSend});

			}

			if (nResult != 0) {

				String log = MessageFormat.format("Unable to transfer {0} using {1}.", fullPathFileNameSend, transportType);
				throw new FTPProcessingException(log);

			}

			logger.info("File is successfuly sent to destination by sendingHandler : " + sendingHandler);

		} catch (Exception e) {

			e.printStackTrace();
			throw new FTPProcessingException(e.getMessage());

		}

	}

	/**
	 * Runs the handler with arguments in this fixed order: host, user, password, folder, name,
	 * remote folder, then company when set. A non-zero exit code counts as failure.
	 */
	protected void ftpShellTransfer(String filepath, String filename, String sendingHandler, String ftpUri, String ftpUser, String ftpPasswd, String ftpFolder) throws Exception {

		try {

			int nResult = 0;
			if (!Strings.isNullOrEmpty(companyID)) {

				nResult = executeScript(new String[]{sendingHandler, ftpUri, ftpUser, ftpPasswd, filepath, filename, ftpFolder, companyID});

			} else {

				nResult = executeScript(new String[]{sendingHandler, ftpUri, ftpUser, ftpPasswd, filepath, filename, ftpFolder});

			}

			if (nResult != 0) {

				String log = MessageFormat.format("Unable to transfer {0} to {1} using {2}.", filename, ftpUri, transportType);
				throw new FTPProcessingException(log);

			}

			logger.info("File is successfuly sent to destination ftp by shell transfer : " + ftpUri);

		} catch (Exception e) {

			e.printStackTrace();
			throw new FTPProcessingException(e.getMessage());

		}

	}

	/**
	 * Same argument order as ftpShellTransfer, but without a password.
	 */
	protected void sftpShellTransfer(String filepath, String filename, String sendingHandler, String ftpUri, String ftpUser, String ftpFolder) throws Exception {

		try {

			int nResult = 0;

			if (!Strings.isNullOrEmpty(companyID)) {
				nResult = executeScript(new String[]{sendingHandler, ftpUri, ftpUser, filepath, filename,
						ftpFolder, companyID});
			} else {
				nResult = executeScript(new String[]{sendingHandler, ftpUri, ftpUser, filepath, filename,
						ftpFolder});
			}

			if (nResult != 0) {

				String log = MessageFormat.format("Unable to transfer {0} to {1} using {2}.", filename, ftpUri, transportType);
				throw new FTPProcessingException(log);

			}

			logger.info("File is successfuly sent to destination ftp by shell transfer : " + ftpUri);

		} catch (Exception e) {

			e.printStackTrace();
			throw new FTPProcessingException(e.getMessage());

		}

	}

	/**
	 * passive_mode is read like other transport options. It defaults to true, and any value other
	 * than "true" (any case) means active mode.
	 */
	protected void ftpTransfer(String absFileName, String ftpUri, String ftpUser, String ftpPasswd, String ftpFolder) throws Exception {

		try {

			Element element = elRoot.getChild("transport");
			String sPassiveMode = getAttribute(element, "passive_mode");
			boolean bPassiveMode = true;
			if (!Strings.isNullOrEmpty(sPassiveMode)) {

				bPassiveMode = Boolean.TRUE.toString().equalsIgnoreCase(sPassiveMode);

			}

			CST30000FTPProperties props = new CST30000FTPProperties(CST30000Constants.PROTOCOL_FTP, ftpUser, ftpPasswd, ftpUri, ftpFolder, bPassiveMode);

			camelSender.uploadFile(props, new File(absFileName), true);

			logger.info("File is successfuly sent to destination ftp : " + ftpUri);

		} catch (Exception e) {

			throw new FTPProcessingException(e.getMessage());

		}

	}

	/**
	 * The passive flag is always true for SFTP.
	 */
	protected void sftpTransfer(String absFileName, String ftpUri, String ftpUser, String ftpPasswd, String ftpFolder) throws Exception {

		try {

			CST30000FTPProperties props = new CST30000FTPProperties(CST30000Constants.PROTOCOL_SFTP, ftpUser, ftpPasswd, ftpUri, ftpFolder, true);

			camelSender.uploadFile(props, new File(absFileName), true);

			logger.info("File is successfuly sent to destination ftp : " + ftpUri);

		} catch (Exception e) {

			throw new FTPProcessingException(e.getMessage());

		}

	}

	/**
	 * Runs cmd[0] with the rest as arguments, without a shell, and returns the process exit code.
	 * Each output line is logged at debug level.
	 */
	protected int executeScript(String[] cmd) throws IOException, InterruptedException {

		InputStream ip = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		int nResult = -1;

		try {
			// stderr goes into the stdout read below, so a handler that writes much to it cannot
			// fill its pipe and block
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();

			ip = p.getInputStream();
			isr = new InputStreamReader(ip);
			br = new BufferedReader(isr);
			String outline;

			// Script output is read to the end before waitFor, so a full output pipe cannot stall
			// the child process.
			while ((outline = br.readLine()) != null) {

				logger.debug("read line: " + outline);

			}

			p.waitFor();
			nResult = p.exitValue();
			// only the handler is logged, its arguments may contain credentials
			logger.debug("Executed script : " + cmd[0] + "; result = "
					+ nResult);

		} finally {

			if (br != null) {

				br.close();

			}

			if (isr != null) {

				isr.close();

			}

			if (ip != null) {

				ip.close();

			}

		}

		return nResult;

	}

	/**
	 * Does nothing when there is no email config or no SMTP host. The body gets a fixed no-reply
	 * note with HTML breaks. The file is attached only when attach-file is "true", and
	 * authenticated sending is used only when port, username and password are all set.
	 */
	public void sendEmail(String genFileName, boolean hasError) {

		Map<String, String> config = this.readEmailConfig(hasError);
		if (config != null && !config.isEmpty()) {
			if (Strings.isNullOrEmpty(smtpHost)) {

				logger.debug("The email host has not been configured in batch.properties.");
				return;

			}

			StringBuffer message = new StringBuffer(config.get("body"));
			message.append("<br/><br/>This is an automatically generated email, please do not reply.");
			message.append("<br/><br/>");
			String attachFlag = config.get("attach-file");
			String fileAttached = genFileName;

			if (!Boolean.TRUE.toString().equalsIgnoreCase(attachFlag)) {

				fileAttached = "";

			}

			String emailFrom = "System";

			if (Strings.isNullOrEmpty(smtpPort) || Strings.isNullOrEmpty(smtpUsername) || Strings.isNullOrEmpty(smtpPassword)) {

				camelSender.sendEmail(
						smtpHost,
						emailFrom, config.get("subject"), config.get("to"),
						config.get("cc"), message.toString(), fileAttached);

			} else {

				camelSender.sendAuthenticatedEmail(
						smtpHost, smtpPort, smtpUsername, smtpPassword,
						emailFrom, config.get("subject"), config.get("to"),
						config.get("cc"), message.toString(), fileAttached);

			}

		}

	}

	/**
	 * Turns the tokens into operators by literal replacement, for example "a #GE# 1 AND b #NQ# 2"
	 * becomes "a >= 1 AND b <> 2". No token is part of another, so the order of the replacements
	 * does not change the result.
	 */
	protected String replaceEscapeChars(String pSQLStatement) {

		String sqlStatement = pSQLStatement;

		sqlStatement = sqlStatement.replace("#EQ#", "=");
		sqlStatement = sqlStatement.replace("#NQ#", "<>");
		sqlStatement = sqlStatement.replace("#GT#", ">");
		sqlStatement = sqlStatement.replace("#GE#", ">=");
		sqlStatement = sqlStatement.replace("#LT#", "<");
		sqlStatement = sqlStatement.replace("#LE#", "<=");
		return sqlStatement;

	}

}
