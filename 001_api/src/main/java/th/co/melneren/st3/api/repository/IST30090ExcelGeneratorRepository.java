/*
 * Contract for creating and deleting Excel download status rows and document role rows, both
 * deleted by document id.
 */
package th.co.melneren.st3.api.repository;

import th.co.melneren.st3.api.model.ExcelDownloadStatus;
import th.co.melneren.st3.api.model.ODBRoles;

public interface IST30090ExcelGeneratorRepository {

	public void createExcelDownloadStatus(ExcelDownloadStatus excelStatus);
	public void createODBRoles(ODBRoles obdRoles);
	public void deleteExcelDownloadStatus(String docId);
	public void deleteODBRoles(String docId);

}
