package th.co.melneren.st3.api.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.OptimisticLockingFailureException;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import th.co.melneren.st3.api.exception.SequenceCodeDoesNotExistException;
import th.co.melneren.st3.api.model.SequenceHistoryMaster;
import th.co.melneren.st3.api.model.SequenceHistoryMasterId;
import th.co.melneren.st3.api.model.SequenceMaster;
import th.co.melneren.st3.api.repository.IST32010DocNoGeneratorRepository;

/**
 * Spring singleton that keeps per-call state (seqMaster, seqHistMaster, historyValue, the two
 * calendars) in fields, so each call overwrites what the previous call left behind; the public
 * methods are synchronized, so concurrent callers do not overwrite each other's state.
 */
@Component
public class CST32010DocNoGenerator {

	final Logger logger = LoggerFactory
			.getLogger(CST32010DocNoGenerator.class);

	@Autowired
	private IST32010DocNoGeneratorRepository repo;

	@Autowired
	protected MessageSource messageSource;

	@Autowired
	protected IST30050ErrorUtil errorUtil;

	private SequenceMaster seqMaster;

	private SequenceHistoryMaster seqHistMaster;

	/**
	 * -1 means no history row matched the input date; any other value is that row's value before
	 * it was incremented.
	 */
	private int historyValue = -1;

	private Calendar inputedDate;

	private Calendar updateDate;

	// Constants for sequence key
	private static final String SEQKEY_YY = "YY";
	private static final String SEQKEY_YYMM = "YYMM";
	private static final String SEQKEY_YYMMDD = "YYMMDD";
	// Constants for regular expression
	private static final String REX_SEQ_KEY = "\\$\\{SEQ KEY}";
	private static final String REX_SEQ_CD = "\\$\\{SEQ}";
	private static final String REX_SEQ_NO = "\\$\\{X*\\}";
	private static final String REX_DIGIT = "\\\\d";
	private static final String REX_PARAM = "\\$\\{P\\d}";
	private static final String BLANK = "";

	/**
	 * Description : Generate Document number
	 * 
	 * @param seqCode
	 * @param date
	 * @return generated document number
	 * @throws Exception
	 */
	@Transactional(readOnly = false)
	public synchronized String generateDocNo(String seqCode, Date date) throws Exception {

		logger.debug(
				"============= Doc no generator with seqCode={} date={} starting...",
				seqCode, date);

		String docNo;
		try {
			// Must be reset on every call, including retries, or a stale history value would skip
			// the reset check and pick the wrong source in genDocNo.
			historyValue = -1;
			// Validate parameter before proceeding
			validateParameter(seqCode, date);

			// Increment sequence
			incrementSeqNo(seqCode, date);

			// The reset check runs only when the master was incremented, because a matching
			// history row already belongs to its own period.
			if (historyValue == -1) {
				// Reset or create sequence for histroy
				processResetSequence(date);
			}

			// Generate document no
			docNo = genDocNo(null);

		} catch (OptimisticLockingFailureException oe) {
			logger.debug("Lock has failed. Requesting a new doc number");
			logger.error(errorUtil.translateSpringDataAccessException(oe));
			// Retries by recursion with the same arguments and no limit, so repeated lock failures
			// deepen the stack.
			docNo = generateDocNo(seqCode, date);
	
		} 
		return docNo;
	}

	/**
	 * Description : Generate Document number
	 * 
	 * @param seqCode
	 * @param date
	 * @param params
	 * @return generated document number
	 * @throws Exception
	 */
	@Transactional(readOnly = false)
	public synchronized String generateDocNo(String seqCode, Date date, String[] params)
			throws Exception {

		logger.debug(
				"Doc no generator with seqCode={} date={} params={} starting...",
				seqCode, date.toString(), params.toString());

		String docNo;
		try {
			historyValue = -1;
			// Validate parameter before proceeding
			validateParameter(seqCode, date);

			// Increment sequence
			incrementSeqNo(seqCode, date);

			if (historyValue == -1) {
				// Reset or create sequence for histroy
				processResetSequence(date);
			}

			// Generate document no
			docNo = genDocNo(params);
		} catch (OptimisticLockingFailureException oe) {
			logger.debug("Lock has failed. Requesting a new doc number.");
			logger.error(errorUtil.translateSpringDataAccessException(oe));
			docNo = generateDocNo(seqCode, date, params);
			
		}
		return docNo;
	}

	// -------------------------------------------------------------------------
	// PRIVATE METHOD
	// -------------------------------------------------------------------------

	/**
	 * Description : Validate parameters Check input and retrieve current
	 * sequence master
	 * 
	 * @param seqCode
	 * @param date
	 * @throws Exception
	 */
	private void validateParameter(String seqCode, Date date) throws Exception {
		// Validate input
		if (seqCode == null || date == null) {
			String logString = messageSource.getMessage("MSTD1014AERR", null,
					Locale.getDefault());
			logger.error(logString);
			throw new Exception(logString);
		}

		// Get current sequence master
		seqMaster = repo.getSequenceMaster(seqCode);

		if (seqMaster == null) {
			String logString = messageSource.getMessage("MSTD1011AERR",
					new String[] { seqCode }, Locale.getDefault());
			logger.error(logString);
			throw new SequenceCodeDoesNotExistException(logString);
		}

		logger.debug("first get sequence no from master : {}",
				seqMaster.getCurrentValue());

		inputedDate = Calendar.getInstance();
		updateDate = Calendar.getInstance();
		inputedDate.setTime(date);
		// updateDate holds the master's last update time; processResetSequence compares it with
		// the input date to decide whether a new period has started.
		updateDate.setTime(seqMaster.getUpdateDate());
	}

	/**
	 * Description : Increment sequence number<br>
	 * <b>- If history does not exist, increment current value in the
	 * sequence master</b><br>
	 * <b>- If history exists, increment current value in the sequence
	 * history master</b><br>
	 * <br>
	 * 
	 * @param seqCode
	 * @param inputedDate
	 * @throws Exception
	 */
	private void incrementSeqNo(String seqCode, Date inputedDate)
			throws Exception {

		// Create sequence history key
		SequenceHistoryMasterId seqHistId = new SequenceHistoryMasterId();
		seqHistId.setSequenceCode(seqCode);
		// For a YY key with a start month after the input month, the key uses the previous fiscal
		// year.
		seqHistId.setHistoryKey(getHistoryKey(inputedDate));

		seqHistMaster = repo.getSequenceHistoryMaster(seqHistId);

		logger.debug("find history for " + seqHistId.getSequenceCode() + ":"
				+ seqHistId.getHistoryKey());

		if (seqHistMaster != null) {
			logger.debug(
					"found history for {}:{} current value = {} doc no format = {}",
					seqHistMaster.getId().getSequenceCode(), seqHistMaster
							.getId().getHistoryKey(),
					seqHistMaster.getCurrentValue(),
					seqHistMaster.getDocNoFormat());
			// If history exists

			// Get sequence value from history master
			historyValue = seqHistMaster.getCurrentValue();

			// Increment sequence value of history
			seqHistMaster.setCurrentValue((seqHistMaster.getCurrentValue() + 1));
			// The history row's update date becomes the caller's date, not the current time.
			seqHistMaster.setUpdateDate(inputedDate);

			// Update sequence history
			repo.updateSequenceHistoryMaster(seqHistMaster);

		} else {
			
			logger.debug("seqMaster.getCurrentValue() : {}", seqMaster.getCurrentValue());
			// If history does not exist

			// Increment sequence value of current
			seqMaster.setCurrentValue(seqMaster.getCurrentValue() + 1);
			repo.updateSequenceMaster(seqMaster);
		}
	}

	/**
	 * Description : Process for determine that sequence need to reset or not
	 * 
	 * @param date
	 * @throws Exception
	 */
	private void processResetSequence(Date date) throws Exception {

		int inputedYear = inputedDate.get(Calendar.YEAR);
		int inputedMonth = inputedDate.get(Calendar.MONTH) + 1;
		int inputedDay = inputedDate.get(Calendar.DAY_OF_MONTH);

		int updateYear = updateDate.get(Calendar.YEAR);
		int updateMonth = updateDate.get(Calendar.MONTH) + 1;
		int updateDay = updateDate.get(Calendar.DAY_OF_MONTH);

		// Check sequence key
		switch (seqMaster.getSequenceKey()) {

		case SEQKEY_YY:
			// Resets only when the input falls in a later fiscal year than the last update; months
			// before the start month belong to the fiscal year of the previous calendar year. With
			// start month 4, an update in May 2023 and input in Feb 2024 does not reset; input in
			// Apr 2024 does, and so does an update in Jan 2024 with input in Apr 2024.
			int updateFiscalYear = updateMonth < seqMaster.getStartMonth() ? updateYear - 1 : updateYear;
			int inputedFiscalYear = inputedMonth < seqMaster.getStartMonth() ? inputedYear - 1 : inputedYear;
			// Check sequence key can be reset in start month or not
			logger.debug(
					"updateFiscalYear[{}] < inputedFiscalYear[{}] with seqMaster.getStartMonth()[{}]",
					updateFiscalYear, inputedFiscalYear, seqMaster.getStartMonth());
			if (updateFiscalYear < inputedFiscalYear) {

				// Rest sequence
				resetSequence(seqMaster.getUpdateDate());
			}
			break;

		case SEQKEY_YYMM:
			// Check sequence key can be reset in a new month or not
			logger.debug("updateYYMM[{}] >= inputedYYMM[{}]",
					(updateYear * 100) + updateMonth,
					(inputedYear * 100) + inputedMonth);

			// Packs year and month into one number, e.g. 2024-03 becomes 202403, so a single
			// comparison orders them.
			if (((updateYear * 100) + updateMonth) < ((inputedYear * 100) + inputedMonth)) {
				// Reset sequence
				resetSequence(seqMaster.getUpdateDate());
			}
			break;

		case SEQKEY_YYMMDD:
			// Check sequence key can be reset in a new day or not
			logger.debug("updateYYMMDD[{}] >= inputedYYMM[{}]",
					(updateYear * 10000) + (updateMonth * 100) + updateDay,
					(inputedYear * 10000) + (inputedMonth * 100) + inputedDay);
			// Same packing with the day, e.g. 2024-03-05 becomes 20240305.
			if (((updateYear * 10000) + (updateMonth * 100) + updateDay) < ((inputedYear * 10000)
					+ (inputedMonth * 100) + inputedDay)) {
				// Reset sequence
				resetSequence(seqMaster.getUpdateDate());
			}
			break;

		default:
			// Throw exception when sequence key are not match
			String logString = messageSource.getMessage(
					"MSTD1012AERR",
					new String[] { seqMaster.getSequenceKey(),
							seqMaster.getSequenceCode() }, Locale.getDefault());

			logger.error(logString);
			throw new Exception(logString);
		}

	}

	/**
	 * Description : Reset sequence
	 * 
	 * @param inputedDate
	 * @throws Exception
	 */
	private void resetSequence(Date inputedDate) throws Exception {
		logger.debug("Reset sequence to start value:{}",
				seqMaster.getStartValue());

		// Create new history key
		SequenceHistoryMasterId seqHistId = new SequenceHistoryMasterId();
		seqHistId.setSequenceCode(seqMaster.getSequenceCode());
		// The history key comes from the master's last update date, which files the closed period
		// under its own key.
		seqHistId.setHistoryKey(getHistoryKey(seqMaster.getUpdateDate()));

		// Create new history master
		seqHistMaster = new SequenceHistoryMaster();
		seqHistMaster.setId(seqHistId);
		seqHistMaster.setSequenceKey(seqMaster.getSequenceKey());
		seqHistMaster.setStartValue(seqMaster.getStartValue());
		seqHistMaster.setDocNoFormat(seqMaster.getDocNoFormat());
		seqHistMaster.setStartMonth(seqMaster.getStartMonth());
		seqHistMaster.setCreateBy(seqMaster.getCreateBy());
		seqHistMaster.setCreateDate(seqMaster.getCreateDate());
		seqHistMaster.setUpdateBy(seqMaster.getUpdateBy());
		seqHistMaster.setUpdateDate(Calendar.getInstance().getTime());

		// Set current value to inserted history
		if (historyValue == -1) {
			// Copy currentValue from sequence master subtract by 1
			seqHistMaster.setCurrentValue(seqMaster.getCurrentValue() - 1);
		} else {
			// Replace inserted history with current value
			seqHistMaster.setCurrentValue(historyValue);

		}

		// The master's current value is reset only if the history insert reports success.
		if (repo.insertSequenceHistoryMaster(seqHistMaster)) {
			// Reset current value
			repo.resetCurrentValue(seqMaster);
		}

		// Reloaded so genDocNo reads the value as it is after the reset, not the in-memory copy.
		seqMaster = repo.getSequenceMaster(seqMaster.getSequenceCode());
		logger.debug("after reset sequence current value is {}",
				seqMaster.getCurrentValue());

	}

	/**
	 * Description : Validate document number format<br>
	 * <br>
	 * 
	 * @param sizeParamList
	 * @throws Exception
	 */
	private void validateDocNoFormat(int sizeParamList) throws Exception {

		String docNoFormat = seqMaster.getDocNoFormat();

		// Remove required value for compare
		docNoFormat = docNoFormat.replaceAll(REX_SEQ_CD, BLANK);
		docNoFormat = docNoFormat.replaceAll(REX_SEQ_KEY, BLANK);
		docNoFormat = docNoFormat.replaceAll("-", BLANK);
		// Only the first run of X placeholders is removed, so a second one makes the format
		// invalid.
		docNoFormat = docNoFormat.replaceFirst(REX_SEQ_NO, BLANK);

		if (sizeParamList != 0) {
			int count = 0;
			Pattern pattern = Pattern.compile(REX_PARAM);
			Matcher matcher = pattern.matcher(docNoFormat);
			while (matcher.find()) {
				count++;
			}

			// Validate placeholder amount and parameter size
			if (count != sizeParamList) {
				String logString = messageSource.getMessage("MSTD1015AERR",
						null, Locale.getDefault());
				logger.error(logString);
				throw new Exception(logString);
			}

			// When no params are given, any ${Pn} left in the format fails the blank check below.
			docNoFormat = docNoFormat.replaceAll(REX_PARAM, BLANK);
		}

		// Determine result as blank or not
		if (!docNoFormat.trim().equals(BLANK)) {
			String logString = messageSource.getMessage("MSTD1015AERR", null,
					Locale.getDefault());
			logger.error(logString);
			throw new Exception(logString);
		}
	}

	/**
	 * Description : Generate document number<br>
	 * <br>
	 * 
	 * @param params
	 * @return generated document number
	 * @throws Exception
	 */
	private String genDocNo(String[] params) throws Exception {

		// Validate document no format
		validateDocNoFormat(params == null ? 0 : params.length);

		// Set required value for generate doc no
		// from sequence master that was initialized
		String docNoFormatOrg = seqMaster.getDocNoFormat();
		String sequenceCode = seqMaster.getSequenceCode();
		String sequenceKey = seqMaster.getSequenceKey();
		int startMonth = seqMaster.getStartMonth();
		int currentValue = seqMaster.getCurrentValue();

		// Check history available or not
		// Copy required value from sequence history master
		if (historyValue > -1 && seqHistMaster != null) {
			docNoFormatOrg = seqHistMaster.getDocNoFormat();
			sequenceCode = seqHistMaster.getId().getSequenceCode();
			sequenceKey = seqHistMaster.getSequenceKey();
			startMonth = seqHistMaster.getStartMonth();
			currentValue = seqHistMaster.getCurrentValue();
		}

		// Replace sequence code
		String docNoFormat = docNoFormatOrg;
		docNoFormat = docNoFormat.replaceAll(REX_SEQ_CD, sequenceCode);

		// Replace sequence key
		Calendar fiscalSeqDate = this.inputedDate;
		if (sequenceKey.equalsIgnoreCase(SEQKEY_YY)
				&& (inputedDate.get(Calendar.MONTH) + 1) < startMonth) {
			fiscalSeqDate.set(Calendar.YEAR,
					(inputedDate.get(Calendar.YEAR) - 1));
		}
		LocalDate ldt = new LocalDate(fiscalSeqDate.getTime());

		DateTimeFormatter fmt = DateTimeFormat.forPattern(sequenceKey
				.replaceAll("D", "d"));
		String sequenceDate = fmt.print(ldt.toDate().getTime());

		docNoFormat = docNoFormat.replaceAll(REX_SEQ_KEY, sequenceDate);

		// Replace sequence number
		docNoFormat = docNoFormat.replaceAll(REX_SEQ_NO,
				String.format("%0" + StringUtils.countMatches(docNoFormatOrg, "X") + "d", 
						currentValue));

		// Replace parameters
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				// Builds a pattern for each ${Pn}, e.g. index 0 becomes \$\{P1}. The param is
				// quoted, so a $ or \ in it is taken literally.
				docNoFormat = docNoFormat.replaceAll(
						REX_PARAM.replaceAll(REX_DIGIT, String.valueOf(i + 1)),
						Matcher.quoteReplacement(params[i]));
			}
		}

		return docNoFormat;
	}

	/**
	 * Description : Generate history key<br>
	 * <br>
	 * 
	 * @return history key
	 * @throws Exception
	 */
	private String getHistoryKey(Date inputedDate) throws Exception {

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// Check sequence key that can be
		// YY -> Year
		// YYMM -> Year and month
		// YYMMDD -> Year, month and date
		switch (seqMaster.getSequenceKey()) {
		case SEQKEY_YY:
			dateFormat = new SimpleDateFormat("yyyy");
			break;
		case SEQKEY_YYMM:
			dateFormat = new SimpleDateFormat("MM/yyyy");
			break;
		case SEQKEY_YYMMDD:
			dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			break;
		default:
			// Throw exception when sequence key are not match
			String logString = messageSource.getMessage(
					"MSTD1012AERR",
					new String[] { seqMaster.getSequenceKey(),
							seqMaster.getSequenceCode() }, Locale.getDefault());

			logger.error(logString);
			throw new Exception(logString);

		}

		String historyKey = dateFormat.format(inputedDate);

		// Yearly sequence with a fiscal start month: prefix the key with the start month
		if (seqMaster.getStartMonth() > 1
				&& seqMaster.getSequenceKey().equals(SEQKEY_YY)) {

			// On reset the date is the master's last update date, filed the same way under the
			// fiscal year it closes, so that the lookups of incrementSeqNo find it.
			DateTime dt = new DateTime(inputedDate);

			// Dates before the start month belong to the fiscal year that began the previous
			// calendar year, e.g. Feb 2024 with start 4 gives 4-2023.
			if (seqMaster.getStartMonth() > dt.getMonthOfYear()) {
				historyKey = Integer.toString(seqMaster.getStartMonth())
						+ "-"
						+ Integer.toString(dt.minusYears(1).getYear());
			} else {
				historyKey = Integer.toString(seqMaster.getStartMonth())
						+ "-" + historyKey;
			}

		}

		return historyKey;

	}
}
