/*
 * Pages the result of a JPQL query, or of all rows of an entity when the query is blank, through
 * the primary persistence unit. It turns that page into a list of lines: an optional title, the
 * criteria, a heading row, then one line per result. The lines are written as CSV, xls or xlsx
 * into a folder. When the first row is an array or a scalar, the headings are the select items
 * parsed from the query text. Otherwise the columns are the non-static declared fields of the
 * entity, read by reflection. One bean instance holds the settings for every caller.
 */
package th.co.melneren.st3.api.download;

import com.google.common.base.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaQuery;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.NoDataFoundException;

/**
 * Generates one page of an Excel download request as an xls, xlsx or csv file. From the start row
 * and column (0-based) it writes the report title, the criteria lines, a heading row and one row
 * per result. The settings are kept between calls, so the caller sets them all before each
 * createExcel.
 */
@Component
public class CST30090ExcelGenerator {

	final Logger logger = LoggerFactory.getLogger(CST30090ExcelGenerator.class);

	/**
	 * Case-insensitive and dot-all, with a lazy group, so group 1 is the text up to the first
	 * whitespace-delimited FROM. For "SELECT DISTINCT u.id, CONCAT(u.a, u.b) FROM User u" it
	 * captures "u.id, CONCAT(u.a, u.b)".
	 */
	private static final Pattern SELECT_ITEMS = Pattern.compile("(?is)^\\s*SELECT\\s+(?:DISTINCT\\s+)?(.+?)\\s+FROM\\s");

	@PersistenceContext(unitName = "entityManagerFactory")
	private EntityManager em;

	private int maxRowsPerPage;
	private String dateTimeFormat;
	private Map<String, String> displayNames;
	private String[] criteria;
	private String overridePath;
	private String fileType;
	private String sharedFolder;
	private int startRow;
	private int startColumn;
	private String reportTitle;
	private String reportName;
	private int firstResult;

	/**
	 * Runs the page firstResult ... firstResult + maxRowsPerPage of the query (of all rows of the
	 * model class when the query is blank) and writes it into the override path, else the shared
	 * folder.
	 *
	 * @param jpql JPQL query; its select items name the columns
	 * @param params values of the positional parameters ?1, ?2 ... or null
	 * @param modelClassName entity class whose fields are the columns of entity rows
	 * @return the file name with its extension
	 * @throws NoDataFoundException when the page is empty
	 */
	public String createExcel(String jpql, String[] params, String modelClassName) throws Exception {
		// A blank class name leaves modelClass null. The entity columns then come from the class
		// of the first result.
		Class<?> modelClass = Strings.isNullOrEmpty(modelClassName) ? null : Class.forName(modelClassName);
		Query query;
		if (Strings.isNullOrEmpty(jpql) || jpql.trim().isEmpty()) {
			CriteriaQuery<Object> criteriaQuery = em.getCriteriaBuilder().createQuery();
			criteriaQuery.select(criteriaQuery.from(modelClass));
			query = em.createQuery(criteriaQuery);
		} else {
			query = em.createQuery(jpql);
			// Each value is bound as a String at position i + 1, so params[0] fills ?1 and
			// params[1] fills ?2. A null array binds nothing.
			for (int i = 0; params != null && i < params.length; i++) {
				query.setParameter(i + 1, params[i]);
			}
		}
		// For example, firstResult 200 and maxRowsPerPage 100 fetch rows 200 to 299 of the query.
		query.setFirstResult(firstResult);
		query.setMaxResults(maxRowsPerPage);
		List<?> results = query.getResultList();
		// An empty page throws before any file is created, so no empty report is left in the
		// folder.
		if (results.isEmpty()) {
			throw new NoDataFoundException("No data found for report " + reportName);
		}

		List<String> headings = new ArrayList<String>();
		List<Field> fields = new ArrayList<Field>();
		Object first = results.get(0);
		// The column layout is chosen from the first row alone. With a blank query, selectItems
		// finds nothing, so array or scalar rows get no heading cells.
		if (first instanceof Object[] || isScalar(first)) {
			headings.addAll(selectItems(jpql));
		} else {
			for (Field field : (modelClass != null ? modelClass : first.getClass()).getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					// Makes private fields readable for the field.get calls in the row loop below.
					field.setAccessible(true);
					fields.add(field);
					headings.add(field.getName());
				}
			}
		}
		// Display names are keyed by the raw select item text or the field name. Headings with no
		// entry keep that raw text.
		for (int i = 0; i < headings.size(); i++) {
			if (displayNames != null && displayNames.containsKey(headings.get(i))) {
				headings.set(i, displayNames.get(headings.get(i)));
			}
		}

		List<List<Object>> lines = new ArrayList<List<Object>>();
		// The title is skipped when null or empty. The lines then follow in a fixed order: title,
		// each criterion, headings, data.
		if (!Strings.isNullOrEmpty(reportTitle)) {
			lines.add(List.<Object>of(reportTitle));
		}
		for (int i = 0; criteria != null && i < criteria.length; i++) {
			lines.add(List.<Object>of(criteria[i]));
		}
		lines.add(new ArrayList<Object>(headings));
		for (Object result : results) {
			List<Object> cells = new ArrayList<Object>();
			if (result instanceof Object[]) {
				for (Object item : (Object[]) result) {
					cells.add(item);
				}
			} else if (fields.isEmpty()) {
				cells.add(result);
			} else {
				for (Field field : fields) {
					cells.add(field.get(result));
				}
			}
			lines.add(cells);
		}

		// The type is compared in upper case, so "csv" and "CSV" both select CSV. Null or any
		// other value falls through to xlsx.
		String type = Strings.nullToEmpty(fileType).toUpperCase();
		String extension = CST30000Constants.FILE_TYPE_CSV.equals(type) ? CST30000Constants.FILE_TYPE_CSV_EXTENSION
				: CST30000Constants.FILE_TYPE_XLS.equals(type) ? CST30000Constants.FILE_TYPE_XLS_EXTENSION
						: CST30000Constants.FILE_TYPE_XLSX_EXTENSION;
		String fileName = reportName + extension;
		// A non-empty override path wins over the shared folder. FileOutputStream replaces any
		// file of the same name.
		File file = new File(Strings.isNullOrEmpty(overridePath) ? sharedFolder : overridePath, fileName);
		logger.debug("writing {} rows into {}", results.size(), file);
		try (OutputStream out = new FileOutputStream(file)) {
			if (CST30000Constants.FILE_TYPE_CSV_EXTENSION.equals(extension)) {
				writeCsv(lines, out);
			} else {
				writeWorkbook(CST30000Constants.FILE_TYPE_XLS_EXTENSION.equals(extension) ? new HSSFWorkbook()
						: new SXSSFWorkbook(), lines, out);
			}
		}
		return fileName;
	}

	/**
	 * Every line becomes a row at startRow + i, and every value a cell at startColumn + j. Numbers
	 * are stored as doubles, null leaves an empty cell, and anything else is written as text.
	 */
	private void writeWorkbook(Workbook workbook, List<List<Object>> lines, OutputStream out) throws IOException {
		try {
			// createSafeSheetName replaces characters Excel forbids and cuts the name to 31
			// characters.
			Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(reportName));
			for (int i = 0; i < lines.size(); i++) {
				Row row = sheet.createRow(startRow + i);
				for (int j = 0; j < lines.get(i).size(); j++) {
					Object value = lines.get(i).get(j);
					Cell cell = row.createCell(startColumn + j);
					if (value instanceof Number) {
						cell.setCellValue(((Number) value).doubleValue());
					} else if (value != null) {
						cell.setCellValue(text(value));
					}
				}
			}
			workbook.write(out);
		} finally {
			// dispose removes the temporary files that SXSSFWorkbook spills rows into. Both
			// cleanup steps sit in finally, so they run even when writing fails.
			if (workbook instanceof SXSSFWorkbook) {
				((SXSSFWorkbook) workbook).dispose();
			}
			workbook.close();
		}
	}

	/**
	 * A value holding the separator, a quote or a newline is wrapped in quotes, with inner quotes
	 * doubled: a"b becomes "a""b". Every line ends with CRLF.
	 */
	private void writeCsv(List<List<Object>> lines, OutputStream out) throws IOException {
		Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		for (List<Object> line : lines) {
			for (int j = 0; j < line.size(); j++) {
				String value = line.get(j) == null ? "" : text(line.get(j));
				if (value.contains(CST30000Constants.CSV_SEPARATOR) || value.contains("\"") || value.contains("\n")) {
					value = "\"" + value.replace("\"", "\"\"") + "\"";
				}
				writer.write(j == 0 ? value : CST30000Constants.CSV_SEPARATOR + value);
			}
			writer.write("\r\n");
		}
		// The writer is flushed but not closed, leaving the stream to the try-with-resources in
		// createExcel.
		writer.flush();
	}

	private String text(Object value) {
		// Dates use dateTimeFormat, which must be set before a page containing dates is written. A
		// new formatter is built for each call.
		return value instanceof Date ? new SimpleDateFormat(dateTimeFormat).format((Date) value) : value.toString();
	}

	private static boolean isScalar(Object value) {
		return value instanceof CharSequence || value instanceof Number || value instanceof Date
				|| value instanceof Boolean || value instanceof Character;
	}

	/** The select items of the query, split at the commas outside parentheses. */
	private static List<String> selectItems(String jpql) {
		// Depth counts open parentheses, so only top-level commas split. "a, COALESCE(b, c)" gives
		// ["a", "COALESCE(b, c)"]. A query the pattern does not match gives an empty list.
		List<String> items = new ArrayList<String>();
		Matcher matcher = SELECT_ITEMS.matcher(Strings.nullToEmpty(jpql));
		if (matcher.find()) {
			int depth = 0;
			StringBuilder item = new StringBuilder();
			for (char c : matcher.group(1).toCharArray()) {
				depth += c == '(' ? 1 : c == ')' ? -1 : 0;
				if (c == ',' && depth == 0) {
					items.add(item.toString().trim());
					item.setLength(0);
				} else {
					item.append(c);
				}
			}
			items.add(item.toString().trim());
		}
		return items;
	}

	public void setMaxRowsPerPage(int maxRowsPerPage) {
		this.maxRowsPerPage = maxRowsPerPage;
	}

	public void setDateTimeFormat(String dateTimeFormat) {
		this.dateTimeFormat = dateTimeFormat;
	}

	public void setDisplayNames(Map<String, String> displayNames) {
		this.displayNames = displayNames;
	}

	public void setCriteria(String[] criteria) {
		this.criteria = criteria;
	}

	public void setOverridePath(String overridePath) {
		this.overridePath = overridePath;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setSharedFolder(String sharedFolder) {
		this.sharedFolder = sharedFolder;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public void setStartColumn(int startColumn) {
		this.startColumn = startColumn;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public void setFirstResult(int firstResult) {
		this.firstResult = firstResult;
	}
}
