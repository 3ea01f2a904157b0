package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of the Excel Download File
 *
 */
@StaticMetamodel(ExcelDownloadFile.class)
public class ExcelDownloadFile_ {

	/**
	 * ID detail
	 */
	public static volatile SingularAttribute<ExcelDownloadFile, ExcelDownloadFileId> id;

	/** File size detail */
	public static volatile SingularAttribute<ExcelDownloadFile, Integer> fileSize;
	
	/**  File name detail */
	public static volatile SingularAttribute<ExcelDownloadFile, String> fileName;
	
	/**  excel start time detail */
	public static volatile SingularAttribute<ExcelDownloadFile, Date> execStartDt;
	
	/**  excel end time detail */
	public static volatile SingularAttribute<ExcelDownloadFile, Date> execEndDt;
	
	/**  Status detail */
	public static volatile SingularAttribute<ExcelDownloadFile, Character> status;
	
	/**  Update by detail */
	public static volatile SingularAttribute<ExcelDownloadFile, String> updateBy;
	
	/**  Update date detail */
	public static volatile SingularAttribute<ExcelDownloadFile, Date> updateDt;
}
