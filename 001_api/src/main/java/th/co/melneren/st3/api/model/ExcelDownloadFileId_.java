package th.co.melneren.st3.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of the Excel Download File ID
 *
 */
@StaticMetamodel(ExcelDownloadFileId.class)
public class ExcelDownloadFileId_ {

	/**
	 * Document ID detail
	 */
	public static volatile SingularAttribute<ExcelDownloadFileId, String> docId;
	
	/**
	 * File no detail
	 */
	public static volatile SingularAttribute<ExcelDownloadFileId, Integer> fileNo;
}
