/*
 * Keeps the records of an on-demand Excel/CSV download. There is one ExcelDownloadStatus row per
 * document ID, holding the job status and file count, and one ExcelDownloadFile row per output
 * file, keyed by document ID and file number. findTotalNoOfFilesTobeCreated rewrites the caller's
 * JPQL into a count query to decide how many files a job needs. insertDetailExcelRecord creates a
 * file row in processing state, and updateDetailExcelRecord sets its final status, size and end
 * time. Each public method runs in a transaction, and a missing row gives null, 0 or no change
 * rather than an error.
 */
package th.co.melneren.st3.batch.repository;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.NoDataFoundException;
import th.co.melneren.st3.api.model.ExcelDownloadFile;
import th.co.melneren.st3.api.model.ExcelDownloadFileId;
import th.co.melneren.st3.api.model.ExcelDownloadFileId_;
import th.co.melneren.st3.api.model.ExcelDownloadFile_;
import th.co.melneren.st3.api.model.ExcelDownloadStatus;
import th.co.melneren.st3.batch.service.CST33020ODBExcelCSVService;

/**
 * User specified OnDemand Job processing repository.
 * 
 *
 */
@Repository
public class CST33020ODBExcelCSVRepository implements IST33020ODBExcelCSVRepository{

	/**
	 * Messages are logged under the service class's name, not this repository's.
	 */
	private static final Logger logger = LoggerFactory.getLogger(CST33020ODBExcelCSVService.class);
	
	@PersistenceContext(unitName = "entityManagerFactory")
    private EntityManager em;
	
	/* (non-Javadoc)
	 * @see th.co.melneren.st3.batch.repository.IST33020ODBExcelCSVRepository#getExcelDownloadLoadStatusData(java.lang.String)
	 */
	@Override
	@Transactional
	public ExcelDownloadStatus getExcelDownloadLoadStatusData(
			String docID) throws SQLException	{
		//Check status of processing
		logger.debug("in loadOnDemandFileDownloadStatusData() method to find download status.");
		// em.find returns null when no status row has this document ID.
		return em.find(ExcelDownloadStatus.class, docID);
	}
	
	/* (non-Javadoc)
	 * @see th.co.melneren.st3.batch.repository.IST33020ODBExcelCSVRepository#updateExcelDownLoadStatus(java.lang.Character, java.lang.String)
	 */
	@Override
	@Transactional
	public int updateExcelDownLoadStatus(Character status,
			String docID) throws SQLException{
		try{
			logger.debug("update excel download status.");
			ExcelDownloadStatus excelDownloadStatus = em.find(ExcelDownloadStatus.class, docID);
			// With no status row the method returns 0 and changes nothing; otherwise it updates
			// the row and returns 1.
			if (excelDownloadStatus == null) {
				return 0;
			} else {
				excelDownloadStatus.setStatus(status);
				// The requester is recorded as the updater.
				excelDownloadStatus.setUpdateBy(excelDownloadStatus.getRequestBy());
				excelDownloadStatus.setUpdateDt(new Date());
				
				em.merge(excelDownloadStatus);
				// Flushing writes the change now, so database errors surface inside this try as
				// SQLException rather than at commit.
				em.flush();
				return 1;
			}
        } catch(Exception ex){
        	throw new SQLException("Invalid query syntax, or check DB connection settings", ex);
        }
	}

	/* (non-Javadoc)
	 * @see th.co.melneren.st3.batch.repository.IST33020ODBExcelCSVRepository#getExcelDownLoadStatus(java.lang.String)
	 */
	@Override
	@Transactional
	public String getExcelDownLoadStatus(String docID)
			throws SQLException {
		try {
			ExcelDownloadStatus excelDownloadStatus = em.find(ExcelDownloadStatus.class, docID);
			if (excelDownloadStatus == null) {
				return null;
			} else {
				return String.valueOf(excelDownloadStatus.getStatus());
			}
        } catch(Exception ex){
        	logger.error("an exception occurs, while getting excel download status.");
        	throw new SQLException("Invalid query syntax, or check DB connection settings", ex);
        }
	}
	
	@Override
	@Transactional
	public long findTotalNoOfFilesTobeCreated(String jpql,
			final String[] params, String entityName, int maxRowsPerPage) throws SQLException, NoDataFoundException {
		try {
			List<Object> paramList = new ArrayList<Object>();

			// Caller params go first in paramList so that their positions ?1..?n stay the same;
			// dates found below are appended after them.
			if (params != null) {
				CollectionUtils.addAll(paramList, params);
			}

			// if query contains date parameter substitute it
			String tmpJpql = jpql + " ";
			// Matches a literal date such as @12/05/2024 or D12/05/2024 that is not enclosed in
			// quotes; one surrounding character is taken on each side, and group 1 is the literal.
			Pattern pattern = Pattern.compile("[^'](?i)([@D]\\d{2}\\/\\d{2}\\/\\d{4})[^']");
			// A space was appended to the query so that a date at the very end still has the
			// trailing character the pattern needs; the matcher scans that text while tmpJpql is
			// rewritten.
			Matcher matcher = pattern.matcher(tmpJpql);
			List<Date> allMatches = new ArrayList<Date>();

			SimpleDateFormat sdf = new SimpleDateFormat(CST30000Constants.DATE_STRING_SCREEN_FORMAT);

			// matchCount starts at 1, so the first date gets number params.length + 1.
			int matchCount = 1;

			// Each match replaces the first remaining copy of its literal, so a date written twice
			// becomes ?n and then ?n+1, with one parsed Date appended per match.
			while (matcher.find()) {
				// The literal minus its @ or D prefix is parsed with the screen date format; a
				// parse failure ends in the SQLException below.
				allMatches.add(sdf.parse(matcher.group(1).substring(1)));
				// The literal alone is replaced, numbered after the caller's params, so with two
				// params a date found second becomes ?4.
				tmpJpql = tmpJpql.replaceFirst(Pattern.quote(matcher.group(1)), "?" + (paramList.size() + matchCount));
				matchCount++;
			}

			if (matchCount > 1) {
				CollectionUtils.addAll(paramList, allMatches.toArray());
			}

			// extract 'select' fields
			Pattern selectPattern = Pattern.compile("SELECT(.+)FROM");
			// The pattern is case-sensitive and greedy: SELECT and FROM must be upper case, and
			// the group runs to the last FROM. For SELECT e.id, e.name FROM Emp e the list is
			// "e.id, e.name", which gives SELECT COUNT(*) FROM Emp e. With no match, group(1)
			// throws and the call fails with SQLException.
			Matcher selectMatcher = selectPattern.matcher(tmpJpql);
			selectMatcher.find();
			String selectList = selectMatcher.group(1).trim();
			// The select list is quoted, so brackets or other special characters in it are taken
			// literally, and its first occurrence is replaced.
			String countQuery = tmpJpql.replaceFirst(Pattern.quote(selectList), "COUNT(*)");

			Query query = em.createQuery(countQuery);

			// iterate over parameters and set
			if (paramList != null && !paramList.isEmpty()) {
				for (int i=0; i<paramList.size(); i++) {
				  // Dates taken from the query text bind as DATE values; any other position takes
				  // the caller's param at the same index, since those params come first.
				  if (paramList.get(i) instanceof Date) {
				    query.setParameter(i+1, (Date) paramList.get(i), TemporalType.DATE);
				  } else {
				    query.setParameter(i+1, params[i]);
				  }
				}
			}

			// execute count query
			int totalNoOfRecords = Integer.parseInt(query.getSingleResult().toString());
			// The count is read through its text form and must fit in an int. For 2501 records and
			// 500 per file, the return below is 2500/500+1 = 6. A maxRowsPerPage of 0 fails with
			// an ArithmeticException, which is wrapped as SQLException.
			if (totalNoOfRecords == 0) {
				throw new NoDataFoundException();
			}

			// if totalNoOfRecords greater than maxRowsPerPage then break the 
			// query result into multiple files(eg 2500 records will required 5 files if one file can hold 500 records)
			return (totalNoOfRecords - 1) / maxRowsPerPage + 1;
		} catch (NoDataFoundException ndfe) {
			// Caught first so that an empty result reaches the caller as NoDataFoundException
			// rather than being wrapped.
			throw ndfe;
		} catch (Exception ex) {
			throw new SQLException("Failed to find the total records, check entity name or sql statement", ex);
		}
	}
	
	@Override
	@Transactional
	public void insertDetailExcelRecord(
			String reportFileName, int totalFileCount,  String docId, Date dtStart) throws SQLException {
		try{
				ExcelDownloadStatus excelDownloadStatus = em.find(ExcelDownloadStatus.class, docId);
				if(excelDownloadStatus!=null){
					excelDownloadStatus.setUpdateBy(excelDownloadStatus.getRequestBy());
					// totalFileCount is both the header's file count and the new file's number, so
					// the header records the highest file number inserted. The header is managed,
					// so these changes are saved at commit without a merge.
					excelDownloadStatus.setFileCount(totalFileCount);
					
					ExcelDownloadFileId id = new ExcelDownloadFileId();
					id.setDocId(docId);
					id.setFileNo(totalFileCount);
					
					ExcelDownloadFile excelDownloadFile = em.find(ExcelDownloadFile.class, id);
					// A new file row starts in processing state with its start time; an existing
					// row is reset to processing through updateDetailExcelRecord, with size 0 and
					// no end time.
					if(excelDownloadFile==null){
						excelDownloadFile = new ExcelDownloadFile();
						excelDownloadFile.setId(id);
						excelDownloadFile.setFileName(reportFileName);
						excelDownloadFile.setExecStartDt(dtStart);
						excelDownloadFile.setStatus(CST30000Constants.EXCEL_DL_STATUS_PROCESS);
						excelDownloadFile.setUpdateBy(excelDownloadStatus.getRequestBy());
						excelDownloadFile.setUpdateDt(new Date());
						excelDownloadFile.setExcelDownloadStatus(excelDownloadStatus);
						em.persist(excelDownloadFile);				
					}else{
						updateDetailExcelRecord(docId, totalFileCount, reportFileName, CST30000Constants.EXCEL_DL_STATUS_PROCESS, 0, null);
					}
				}
			
        } catch(Exception ex){
        	throw new SQLException("Invalid query syntax, or check DB connection settings", ex);
        }
	}

	@Override
	@Transactional
	public void  updateDetailExcelRecord(String docId, int fileNo, String fileName, Character status, int fileSize, Date execEndDt) throws SQLException {
		try{
				ExcelDownloadStatus excelDownloadStatus = em.find(ExcelDownloadStatus.class, docId);
				// Both the status row and the file row must exist; otherwise the call changes
				// nothing.
				if(excelDownloadStatus!=null){
					ExcelDownloadFileId id = new ExcelDownloadFileId();
					id.setDocId(docId);
					id.setFileNo(fileNo);
					
					ExcelDownloadFile excelDownloadFile = em.find(ExcelDownloadFile.class, id);
					if (excelDownloadFile != null) {
						excelDownloadFile.setUpdateBy(excelDownloadStatus.getRequestBy());
						excelDownloadFile.setUpdateDt(new Date());
						excelDownloadFile.setFileSize(fileSize);
						
						// A blank fileName keeps the stored name, while execEndDt is written as
						// given, so null clears the end time.
						if (!StringUtils.isBlank(fileName)) {
							excelDownloadFile.setFileName(fileName);
						}
						
						excelDownloadFile.setStatus(status);
						excelDownloadFile.setExcelDownloadStatus(excelDownloadStatus);
						excelDownloadFile.setExecEndDt(execEndDt);
						em.merge(excelDownloadFile);
					}
				}

        } catch(Exception ex){
        	throw new SQLException("Invalid query syntax, or check DB connection settings", ex);
        }
	}

	@Override
	@Transactional
	public void updateFileCount(String docId, int fileCount) throws SQLException{
		try{
			ExcelDownloadStatus excelDownloadStatus = em.find(ExcelDownloadStatus.class, docId);
            // With no status row the file count is left unchanged and no error is raised.
            if(excelDownloadStatus!=null){
            	excelDownloadStatus.setFileCount(fileCount);
            	excelDownloadStatus.setUpdateBy(excelDownloadStatus.getRequestBy());
            	excelDownloadStatus.setUpdateDt(new Date()); 
            	
            	em.merge(excelDownloadStatus);
            }

        } catch(Exception ex){
        	throw new SQLException("Invalid query syntax, or check DB connection settings", ex);
        }
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteDetailExcelRecord(String docId) throws SQLException {
		try{
			CriteriaBuilder cb = em.getCriteriaBuilder();
			
			CriteriaQuery<ExcelDownloadFile>  cq = cb.createQuery(ExcelDownloadFile.class);
			Root<ExcelDownloadFile> root = cq.from(ExcelDownloadFile.class);
			cq.select(root);
			// Matches every file row whose composite key holds this document ID; the status row
			// itself is left in place.
			cq.where(cb.equal(root.get(ExcelDownloadFile_.id).get(ExcelDownloadFileId_.docId), docId));
			
			List<ExcelDownloadFile> excelDownloadFileList = em.createQuery(cq).getResultList();			

			// Each row is removed through the EntityManager, so the deletes reach the database at
			// flush or commit; an empty list changes nothing.
			for(ExcelDownloadFile excelDownloadFile: excelDownloadFileList){
				em.remove(excelDownloadFile);
			}
        } catch(Exception ex){
        	throw new SQLException("Invalid query syntax, or check DB connection settings", ex);
        }
	}
}
