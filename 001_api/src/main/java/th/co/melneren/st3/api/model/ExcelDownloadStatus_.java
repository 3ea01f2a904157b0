package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel for ExcelDownloadStatus; each field is filled in by the persistence
 * provider at startup and is used to build type-safe criteria queries.
 */
@StaticMetamodel(ExcelDownloadStatus.class)
public class ExcelDownloadStatus_ {

	/**
	 * Attribute names here must match the entity's field names exactly, or the provider leaves the
	 * field null and criteria built on it fail.
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> docId;
	public static volatile SingularAttribute<ExcelDownloadStatus, String> functionId;
	public static volatile SingularAttribute<ExcelDownloadStatus, String> moduleId;
	public static volatile SingularAttribute<ExcelDownloadStatus, String> reportName;
	
	/**
	 * Maximum file count of this header put inside ZIP
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Integer> fileCount;
	
	/**
	 * Start Row of search criterias
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Integer> startRow;
	
	/**
	 * Start Column of search criterias
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Integer> startColumn;
	
	/**
	 * Maximum of queries executing time
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Integer> maxExeTime;
	
	/**
	 * Max XLS size
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Integer> maxXlsSize;

	/**
	 * The email address which is requested to download excel 
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> picEmail;
	
	/**
	 * Legend will refer search criterias when publish
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> criteriaLegend;
	
	/**
	 * SQL statement to execute
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Character[]> sqlStmt;
	
	/**
	 * Generate Excel name (file name)
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> extXlsGen;
	
	/**
	 * Prefix excel name parameters, separates by comma (,)
	 * <br>
	 * E.g. param1,param2,param3
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> extXlsParams;
	
	/**
	 * File output then output file will go folder pathOverride
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> overridePath;
	
	/**
	 * Single-character status code, mapped as Character rather than String.
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Character> status;
	
	/**
	 * User requested
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> requestBy;
	
	/**
	 * Date time of requested
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Date> requestDt;
	
	/**
	 * User update
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> updateBy;
	
	/**
	 * Date time of update
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, Date> updateDt;
	
	/**
	 * Model class name need to map to this table
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> modelClassName;
	
	/**
	 * Display names, separates by comma (,)
	 * E.g. name1,name2,name3
	 */
	public static volatile SingularAttribute<ExcelDownloadStatus, String> displayNames;
	
	/**
	 * List-valued association to the files of this header, used for joins in criteria queries.
	 */
	public static volatile ListAttribute<ExcelDownloadStatus, ExcelDownloadFile> excelDownloadFiles;

}
