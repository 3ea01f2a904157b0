/*
 * Holds shared constants: status codes and labels, separators, date patterns, command-line flags,
 * configuration element and attribute names, fixed-width field settings and MIME types. Every
 * field is public static final, and the String and primitive ones initialised from literals or
 * other such constants are compile-time constants, so the compiler copies their values into each
 * class that reads them; a changed value reaches those classes only once they are recompiled.
 * Related values are grouped by prefix, such as EXCEL_DL_STATUS_* with EXCEL_DL_STRING_*, and the
 * *_VAL_LEN widths with the *_PADDING_CHAR fills.
 */
package th.co.melneren.st3.api.constants;

/**
 * CST30000Constants :  Common constants of the Common Module. All constants 
 * related to Common Module should be defined in this class.
 */
public final class CST30000Constants {
	/**
	 * The patterns use java.text.SimpleDateFormat letters, where MM is month, mm is minute and HH
	 * is hour 0-23; for example, day 5 of month 3 renders dd/MM as 05/03.
	 */
	public static final String DATE_STRING_SCREEN_FORMAT = "dd/MM/yyyy";
	public static final String DATE_TIME_STRING_SCREEN_FORMAT = "dd/MM/yyyy HH:mm:ss";
	public static final String DATE_TIME_STRING_FILENAME_FORMAT = "yyyyMMddHH24mmss";

	// Sequence Code
	public static final String SEQ_CODE_APP_ID = "APP_ID";
	public static final String SEQ_CODE_DOC_ID = "D";
	public static final String SEQ_CODE_FILE_ID = "F";
	
	/**
	 * YES and NO are Strings, while ACTIVE_CODE and INACTIVE_CODE below hold the same letters as
	 * Character objects; String.equals given a Character is always false, so compare values of the
	 * same type.
	 */
	public static final String YES = "Y";
	public static final String NO = "N";
	public static final String STRING_PROCESSING = "Processing";
	public static final String STRING_SUCCESS = "Success";
	public static final String STRING_WARNING = "Warning";
	public static final String STRING_ERROR = "Error";
	public static final String STRING_FATAL = "Fatal";
	public static final String STRING_INFO = "Info";
	public static final String STRING_ACTIVE = "Active";
	public static final String STRING_INACTIVE = "Inactive";

	public static final String STRING_UPPER_START = "START";
	public static final String STRING_UPPER_PROCESSING = "PROCESSING";
	public static final String STRING_UPPER_END = "END";
	
	/**
	 * These share values with ZERO_CODE to TWO_CODE below, so a plain int such as 1 matches both
	 * ERROR and ONE_CODE and carries no hint of which set it came from.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	
	/**
	 * The pipe here, like DEFAULT_DATA_DELIMITER, is a regex metacharacter: String.split("|")
	 * splits between every character, so pass it through Pattern.quote before using it as a
	 * pattern.
	 */
	public static final String STRING_SEPARATOR_PIPE = "|";
	public static final String STRING_SEPARATOR_COLON = ":";
	public static final String STRING_SEPARATOR_SHARP = "#";
	public static final String STRING_SEPARATOR_EQUAL = "=";
	public static final String STRING_SEPARATOR_COMMA = ",";
	
	/**
	 * These are one-letter codes, unlike the word forms above; LOG_STATUS_END and LOG_TYPE_ERR are
	 * both "E", so a bare "E" only has meaning together with the field it was read from.
	 */
	public static final String LOG_STATUS_START = "S";
	public static final String LOG_STATUS_PROCESSING = "P";
	public static final String LOG_STATUS_END = "E";

	public static final String LOG_TYPE_INF = "I";
	public static final String LOG_TYPE_WRN = "W";
	public static final String LOG_TYPE_FTL = "F";
	public static final String LOG_TYPE_ERR = "E";
	
	public static final String DEFAULT_USER_SYSTEM = "SYSTEM";

	public static final int APP_ID_LENGTH = 4;
	
	// Common Category
	public static final String SYS_MASTER_CATEGORY_ST3 = "ST3";
	
	//Sub Category
	public static final String SUB_CATEGORY_BATCH_STATUS = "BATCH_STATUS";
	public static final String SUB_CATEGORY_PROCESS_STATUS = "PROCESS_STATUS";
	public static final String SUB_CATEGORY_MESSAGE_LEVEL = "MESSAGE_LEVEL";
		
	/**
	 * Built with new Character, so each is a separate object from the cached instance that
	 * autoboxing 'Y' or 'N' gives; == against a boxed 'Y' is false, so compare with equals or
	 * charValue.
	 */
	public static final Character ACTIVE_CODE = new Character('Y');
	public static final Character INACTIVE_CODE = new Character('N');
	
	//Function ID
	public static final String FUNCTION_ID_BATCH_MASTER = "304";
	public static final String CONCURRENCY_TRUE = "TRUE";
	public static final String CONCURRENCY_FALSE = "FALSE";
	public static final String PRIORITY_ONE = "Report Generation";
	public static final String PRIORITY_TWO = "Maintenance Batch";
	public static final String PRIORITY_THREE = "On Demand Batch";
	
	public static final int ZERO_CODE = 0;
	public static final int ONE_CODE = 1;
	public static final int TWO_CODE = 2;
	public static final int THREE_CODE = 3;
	
	//Function ID
	public static final String FUNCTION_ID_BATCH_STATUS = "305";
	public static final String BATCH_STATUS_IN_QUEUE = "QUEUE";
	public static final String BATCH_STATUS_PROCESSING = "PROCESSING";
	
	//Excel Download Status
	public static final Character EXCEL_DL_STATUS_ON_QUEUE = '1';
	/**
	 * These are digit characters, not numbers: '2' has code 50, so comparing with the int 2 fails.
	 * Unlike ACTIVE_CODE they are autoboxed, so they are the cached instances Character.valueOf
	 * returns.
	 */
	public static final Character EXCEL_DL_STATUS_PROCESS = '2';
	public static final Character EXCEL_DL_STATUS_FINISH = '3';
	public static final Character EXCEL_DL_STATUS_CANCEL = '4';
	public static final Character EXCEL_DL_STATUS_TIMEOUT = '5';
	public static final Character EXCEL_DL_STATUS_DELETE = '6';
	public static final Character EXCEL_DL_STATUS_ERROR_OCCUR = '7';
	public static final Character EXCEL_DL_STATUS_NO_DATA_FOUND = '8';
	//Excel Download Status in String
	public static final String EXCEL_DL_STRING_ON_QUEUE = "On Queue";
	/**
	 * Display texts are paired by suffix with the status characters above, ON_QUEUE with '1'
	 * through NO_DATA_FOUND with '8'; EXCEL_DL_STRING_DOWNLOAD has no status character of its own.
	 */
	public static final String EXCEL_DL_STRING_PROCESS = "Processing";
	public static final String EXCEL_DL_STRING_FINISH = "Finished";
	public static final String EXCEL_DL_STRING_CANCEL = "Canceled";
	public static final String EXCEL_DL_STRING_TIMEOUT = "Time Out";
	public static final String EXCEL_DL_STRING_DELETE = "Deleted";
	public static final String EXCEL_DL_STRING_ERROR_OCCUR = "Error Occured";
	public static final String EXCEL_DL_STRING_NO_DATA_FOUND = "No data found";
	public static final String EXCEL_DL_STRING_DOWNLOAD = "Download";
	//Excel Download Service Status
	public static final int EXCEL_DL_SERVICE_STATUS_OK = 1;
	public static final int EXCEL_DL_SERVICE_STATUS_NG = 2;
	public static final int EXCEL_DL_SERVICE_STATUS_ON_QUEUE_AND_PROCESS = 3;
	
	/**
	 * Some flags share text: PARAM_SIGN_FUNCTION_ID and PARAM_SIGN_FILE_ID are both "-f", so a
	 * lookup keyed by the flag text maps both names to one entry.
	 */
	public static final String PARAM_SIGN_USER_ID = "-u";
	public static final String PARAM_SIGN_COMPANY_ID = "-c";
	public static final String PARAM_SIGN_APP_ID_GEN_CLASS = "-a";
	public static final String PARAM_SIGN_PARAMETERS = "-x";
	public static final String PARAM_SIGN_MODULE_ID = "-m";
	public static final String PARAM_SIGN_FUNCTION_ID = "-f";
	public static final String PARAM_SIGN_DOC_ID = "-d";
	public static final String PARAM_SIGN_FILE_TYPE = "-t";
	public static final String PARAM_SIGN_PROJECT_CODE = "-r";
	public static final String PARAM_SIGN_FILE_ID = "-f";
	public static final String PARAM_SIGN_PROJECT_ID = "-p";
	public static final String PARAM_SIGN_FUNCTION_RCV_ID = "-n";
	public static final String PARAM_SIGN_FILE_NAME = "-e";
	public static final String PARAM_SIGN_FILE_LIST = "-l";

	/**
	 * Same text as PARAM_SIGN_COMPANY_ID, so the two flags are equal under equals.
	 */
	public static final String PARAM_SIGN_CONFIG_SYS_NUMBER = "-c";
	
	/**
	 * Widths of fixed-length fields, each paired by name with a padding character below; with
	 * RECORD_COUNT_LEN 7 and '0' padding filled on the left, a count of 42 becomes 0000042.
	 */
	public static final int USER_ID_LENGTH = 20;
	public static final int SYSTEM_FROM_VAL_LEN = 3;
	public static final int SYSTEM_TO_VAL_LEN = 3;
	public static final int SYSTEM_IDENTIFIER_VAL_LEN = 7;
	public static final int INTERFACE_IDENTIFIER_VAL_LEN = 7;
	public static final int RECORD_COUNT_LEN = 7;
	public static final int RECORD_LENGTH_LEN = 5;

	/**
	 * SYSTEM_IDENTIFIER_PADDING_CHAR is '-' while its neighbours pad with a space or '0'; a
	 * 7-wide, left-aligned "AB" filled with it reads "AB-----".
	 */
	public static final char SYSTEM_FROM_PADDING_CHAR = ' ';
	public static final char SYSTEM_TO_PADDING_CHAR = ' ';
	public static final char SYSTEM_IDENTIFIER_PADDING_CHAR = '-';
	public static final char INTERFACE_IDENTIFIER_PADDING_CHAR = ' ';
	public static final char RECORD_LENGTH_PADDING_CHAR = '0';
	public static final char RECORD_COUNT_PADDING_CHAR = '0';

	public static final char DEFAULT_PAD_CHAR = ' ';
	
	// Alignment
	public static final String ALIGNMENT_LEFT = "left";
	public static final String ALIGNMENT_RIGHT = "right";
	
	// Directory Element
	public static final String CREATE_DIR = "create-dir";
	public static final String SEND_DIR = "send-dir";
	public static final String ARCHIVE_DIR = "archive-dir";
	public static final String ARCHIVE_DIR_SUCCESS = "success";
	public static final String ARCHIVE_DIR_ERROR = "error";
	
	public static final String ALLOW_SENDING_EMPTY_DATA = "allow-sending-empty-data";
	
	// Header Element
	public static final String HEADER_ELEMENT = "header";
	public static final String DELIMITER_ATTR = "delimiter";
	public static final String COLUMN_ATTR = "column";
	public static final String TYPE_ATTR = "type";
	public static final String NAME_ATTR = "name";
	public static final String SEQ_ATTR = "seq";
	public static final String FORMAT_ATTR = "format";
	public static final String VALUE_ATTR = "value";
	public static final String ALIGN_ATTR = "align";
	public static final String PADDING_CHAR_ATTR = "padding-char";

	// Trailer Element
	public static final String TRAILER_ELEMENT = "trailer";
	public static final String LENGTH_ATTR = "length";
	
	// Data Element
	public static final String DATA_ELEMENT = "data";

	/**
	 * HEADER_DELIMITER and TRAILER_DELIMITER both hold "#", the same text as
	 * STRING_SEPARATOR_SHARP, while DEFAULT_DATA_DELIMITER is "|".
	 */
	public static final String HEADER_DELIMITER = "#";
	public static final String DATA_FILE_SUFFIX = "D";
	public static final String TRAILER_DELIMITER = "#";
	public static final String DEFAULT_DATA_DELIMITER = "|";
	public static final String FILE_DELIMITER = "_";

	public static final String SYSTEM_FROM = "from-system";
	/**
	 * These alignments refer to ALIGNMENT_LEFT and ALIGNMENT_RIGHT, so they stay constant
	 * expressions and follow any change to those two values.
	 */
	public static final String SYSTEM_FROM_ALIGNMENT = ALIGNMENT_LEFT;
	public static final String SYSTEM_TO = "to-system";
	public static final String SYSTEM_TO_ALIGNMENT = ALIGNMENT_LEFT;
	public static final String SYSTEM_IDENTIFIER = "system-identifier";
	public static final String SYSTEM_IDENTIFIER_ALIGNMENT = ALIGNMENT_LEFT;
	public static final String INTERFACE_IDENTIFIER = "interface-identifier";
	public static final String INTERFACE_IDENTIFIER_ALIGNMENT = ALIGNMENT_LEFT;
	public static final String RECORD_LENGTH_ALIGNMENT = ALIGNMENT_RIGHT;
	public static final String RECORD_COUNT_LENGTH_ATTR = "record-count-length";
	public static final String RECORD_COUNT_ALIGNMENT = ALIGNMENT_RIGHT;

	public static final String DATA_SOURCE = "data-source";
	/**
	 * Type keywords are lower case; a case-sensitive equals matches only that spelling.
	 */
	public static final String JPQLSTYPE = "jpql";
	public static final String SQLSTYPE = "sql";
	public static final String PLSQLSTYPE = "plsql";
	public static final String MODELSTYPE = "model";
	public static final String DATA_SOURCE_TYPE = "type";


	public static final String HEADER_RECORD_ID = "H";
	public static final String TRAILER_RECORD_ID = "T";

	public static final String SENDING_DEFAULT_DIR = "ascii.sending.root.dir";

	public static final String DEFAULT_ALIGNMENT = ALIGNMENT_LEFT;
	public static final String DEFAULT_NUMERIC_ALIGNMENT = ALIGNMENT_RIGHT;
	/**
	 * DEFAULT_DATE_FORMAT gives 8 characters and FILE_TIMESTAMP_FORMAT 14; a time of hour 9,
	 * minute 5, second 0 adds 090500 after the date part.
	 */
	public static final String DEFAULT_DATE_FORMAT = "yyyyMMdd";
	public static final String FILE_TIMESTAMP_FORMAT = "yyyyMMddHHmmss";

	public static final String DELIMITER_AT_START = "delimiter-at-start";
	public static final String DELIMITER_AT_END = "delimiter-at-end";
	public static final String DELIMITER_IN_BETWEEN = "delimiter-in-between";

	public static final String TRIM_ATTR = "trim";
	public static final String NULL_VALUE_ATTR = "null-val";

	public static final String ADD_LINE_AFTER_LAST_RECORD = "add-line-after-last-record";

	public static final String COUNT_ATTR = "count";

	public static final String TRANSPORT = "transport";
	public static final String DESTINATION_ADDRESS = "destination-address";
	public static final String USER = "user";
	public static final String PASSWORD = "password";
	public static final String DESTINATION_DIR = "destination-dir";

	// Transport types
	public static final String TRANSPORT_FTP = "ftp";
	/**
	 * TRANSPORT_FTP equals PROTOCOL_FTP and TRANSPORT_SFTP equals PROTOCOL_SFTP as text, so equals
	 * between them is true even though they sit in different groups.
	 */
	public static final String TRANSPORT_GATEWAY = "gateway";
	public static final String TRANSPORT_PM4DATA = "pm4data";
	public static final String TRANSPORT_SFTP = "sftp";

	public static final String SENDING_HANDLER = "sending-handler";
	/**
	 * This literal uses an underscore, unlike the hyphenated key names around it, and has to be
	 * matched with that spelling.
	 */
	public static final String PASSIVE_MOVE = "passive_mode";

	public static final String PROTOCOL_FTP = "ftp";
	public static final String PROTOCOL_SFTP = "sftp";
	public static final String PROTOCOL_SMTP = "smtp";
	
	public static final String EMAIL_ELEMENT = "email";
	public static final String EMAIL_SENDIFERROR_ATTRIB = "send-if-error";
	public static final String EMAIL_ATTACHFILE_ATTRIB = "attach-file";
	public static final String EMAIL_TO_ELEMENT = "to";
	public static final String EMAIL_CC_ELEMENT = "cc";
	public static final String EMAIL_SUBJECT_SUCCESS_ELEMENT = "subject-success";
	public static final String EMAIL_SUBJECT_ERROR_ELEMENT = "subject-error";
	public static final String EMAIL_BODY_SUCCESS_ELEMENT = "body-success";
	public static final String EMAIL_BODY_ERROR_ELEMENT = "body-error";
	
	/**
	 * The default bodies end in a colon and a space, so an appended ID follows directly; adding
	 * "304" gives "...Function ID: 304".
	 */
	public static final String EMAIL_DEFAULT_SUBJECT_SUCCESS = "File generation successful";
	public static final String EMAIL_DEFAULT_SUBJECT_ERROR = "File generation error";
	public static final String EMAIL_DEFAULT_BODY_SUCCESS = "File generation has been created successfully for Function ID: ";
	public static final String EMAIL_DEFAULT_BODY_ERROR = "File generation encountered an error for Function ID: ";

	/**
	 * DEFAULT_CHARSET is a standard charset name accepted by java.nio.charset.Charset.forName,
	 * whereas ASCII_CHARSET and CHARSET are key names, not charsets.
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";
	public static final String ASCII_CHARSET = "ascii-charset";
	public static final String CHARSET = "charset";
	public static final String OVERRIDE = "override";
	
	public static final String USE_LINEFEED = "linefeed";
	public static final String USE_LINEFEED_DOS = "DOS";
	public static final String USE_LINEFEED_UNIX = "UNIX";
	public static final String USE_LINEFEED_MAC = "MAC";

	/**
	 * DOS uses two characters, CR then LF, UNIX uses LF and MAC uses CR alone, so a line of n
	 * characters takes n+2 or n+1 characters once its separator is written.
	 */
	public static final String LINEFEED_DOS = "\r\n";
	public static final String LINEFEED_UNIX = "\n";
	public static final String LINEFEED_MAC = "\r";
	
	public static final String EXCEL_XLS_FORMAT = "XLS"; 
	public static final String EXCEL_XLSX_FORMAT = "XLSX";
	public static final String PDF_FORMAT = "PDF";
	
	/**
	 * One-letter file type codes, distinct from the int FILE_TYPE_IMAGE group below despite the
	 * shared prefix; XLS is "E" and XLSX is "X".
	 */
	public static final String FILE_TYPE_XLS = "E";
	public static final String FILE_TYPE_XLSX = "X";
	public static final String FILE_TYPE_CSV = "C";
	public static final String FILE_TYPE_TXT = "T";
	
	public static final String FILE_TYPE_XLS_EXTENSION = ".xls";
	public static final String FILE_TYPE_XLSX_EXTENSION = ".xlsx";
	public static final String FILE_TYPE_CSV_EXTENSION = ".csv";
	
	public static final String CSV_SEPARATOR = ",";
	public static final String EXCEL_CSV_REPORT_FONT = "ARIAL";
	
	/**
	 * Standard MIME type strings of the form used in HTTP Content-Type headers.
	 */
	public static final String CONTENT_TYPE_XLS = "application/vnd.ms-excel";
	public static final String CONTENT_TYPE_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	public static final String CONTENT_TYPE_CSV = "application/csv";
	public static final String CONTENT_TYPE_TXT = "application/text";
	public static final String CONTENT_TYPE_ZIP = "application/zip";
	public static final String CONTENT_TYPE_PDF = "application/pdf";
	
	/**
	 * ODB_PARAM_SEPARATOR and QUERY_PARAM_SEPARATOR both hold "::", which has no special regex
	 * meaning and can be split on directly.
	 */
	public static final String ODB_REQUEST_PARAM_SEPARATOR = " ";
	public static final String ODB_PARAM_SEPARATOR = "::";
	public static final String QUERY_PARAM_SEPARATOR = "::";
	
	//---------- Instead of 1024, use this constant for better readability ----------//
	public static final short KILOBYTES_SIZE = 1024;
	
	// --- Constants related to time ----------------------------------------- //
	public static final long TOTAL_HOURS_IN_DAY = 86399999L; // 23h 59m 59s 999ms
	
	// --- File size validation ----------------------------------------- //
	public static final int FILE_TYPE_IMAGE = 1;
	/**
	 * Codes run from 1 for image to 4 for other and pair by name with the DEFAULT_LIMIT_SIZE_*
	 * values below.
	 */
	public static final int FILE_TYPE_SOUND = 2;
	public static final int FILE_TYPE_VIDEO = 3;
	public static final int FILE_TYPE_OTHER = 4;
	
	/**
	 * Limits are small ints; scaled by KILOBYTES_SIZE twice, 3 becomes 3145728, computed in int
	 * because short operands widen to int.
	 */
	public static final int DEFAULT_LIMIT_SIZE_IMAGE = 1;
	public static final int DEFAULT_LIMIT_SIZE_SOUND = 3;
	public static final int DEFAULT_LIMIT_SIZE_VIDEO = 5;
	public static final int DEFAULT_LIMIT_SIZE_OTHER = 3;

	
	// XLS2XML Converter Element
	public static final String XLS_CONVERSION_INFO = "conversion-info";
	/**
	 * Element names here mix hyphenated forms with camelCase ones such as sheetNumber and
	 * startRow, and each must be matched exactly as written.
	 */
	public static final String WORKSHEET_IDX = "sheetNumber";
	public static final String XLS_CONVERSION_DETAIL = "conversion-detail";
	public static final String START_ROW = "startRow";
	public static final String START_COL = "startCol";
	public static final String END_COL = "endCol";
	
	public static final String CATEGORY_COMMON = "COMMON";
	public static final String SUB_CATEGORY_INTERFACE_FILE_ID = "INTRFC_FILE_ID";
}
