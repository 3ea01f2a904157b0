package th.co.melneren.st3.batch.repository;

import java.sql.SQLException;
import java.util.Date;

import org.springframework.transaction.annotation.Transactional;

import th.co.melneren.st3.api.exception.NoDataFoundException;
import th.co.melneren.st3.api.model.ExcelDownloadStatus;

/**
 * User specified OnDemand Job processing repository.
 * 
 *
 */
public interface IST33020ODBExcelCSVRepository {

	/**
	 * Get status of On Demand excel process based on docId.
	 * 
	 * @param docID
	 * @return ExcelDownloadStatus
	 * @throws SQLException
	 */
	ExcelDownloadStatus getExcelDownloadLoadStatusData(String docID) throws SQLException;

	/**
	 * Set status of On Demand excel process based on docId.
	 * 
	 * @param status
	 * @param docID
	 * @return
	 * @throws SQLException
	 */
	int updateExcelDownLoadStatus(Character status, String docID) throws SQLException;

	/**
	 * Get status of On Demand excel process based on docId.
	 * 
	 * @param docID
	 * @return
	 * @throws SQLException
	 */
	String getExcelDownLoadStatus(String docID) throws SQLException;

	/**
	 * Counts the records selected by the given JPQL query and returns how many
	 * files are needed to hold them with maxRowsPerPage records per file.
	 * 
	 * @param jpql
	 * @param params
	 *            arguments needs to be substituted in the query passed
	 * @param entityName
	 *            entity name
	 * @param maxRowsPerPage
	 * @return number of files to be created
	 * @throws SQLException
	 * @throws NoDataFoundException
	 */
	long findTotalNoOfFilesTobeCreated(String jpql, String[] params, String entityName, int maxRowsPerPage) throws SQLException, NoDataFoundException;
	
	/**
	 * Insert Excel detail records.
	 * 
	 * @param reportFileName
	 * @param totalFileCount
	 * @param docId
	 * @param dtStart
	 * @throws SQLException
	 */
	void insertDetailExcelRecord(String reportFileName, int totalFileCount, String docId, Date dtStart) throws SQLException;
	
	/**
	 * Update detail excel records.
	 * 
	 * @param docId
	 * @param fileNo
	 * @param fileName
	 * @param status
	 * @param fileSize
	 * @throws SQLException
	 */
	@Transactional
	void updateDetailExcelRecord(String docId, int fileNo, String fileName, Character status, int fileSize, Date execEndDt) throws SQLException;
	
	/**
	 * Delete detail excel record.
	 * @param docId
	 * @throws SQLException
	 */
	void deleteDetailExcelRecord(String docId) throws SQLException;
	
	/**
	 * Update file count on detail excel record.
	 * @param docId
	 * @param fileCount
	 * @throws SQLException
	 */
	void updateFileCount(String docId, int fileCount) throws SQLException;
}
