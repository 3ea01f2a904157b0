package th.co.melneren.st3.api.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang.ArrayUtils;

import th.co.melneren.st3.api.constants.CST30000Constants;

/**
 * Excel Download Status
 *
 */
@Entity
@Table(name = "TB_L_EXCEL_DOWNLOAD_STATUS")
public class ExcelDownloadStatus implements Serializable {

	/** Serial Version UID */
	private static final long serialVersionUID = -7368029553222901206L;
	
	/**  Document ID detail */
	@Id
	@Column(name = "DOC_ID", length = 10, nullable = false)
	private String docId;
	
	/**  Function  id detail */
	@Column(name = "FUNCTION_ID", length = 8, nullable = false)
	private String functionId;
	
	/**  Module ID detail */
	@Column(name = "MODULE_ID", length = 8, nullable = false)
	private String moduleId;
	
	/**  Report  name detail */
	@Column(name = "REPORT_NAME", length = 100)
	private String reportName;
	
	/**  File count detail */
	@Column(name = "FILE_CNT", length = 4)
	private int fileCount;
	
	/**  starting row detail */
	@Column(name = "START_ROW", length = 5, nullable = false)
	private int startRow;
	
	/**  starting column detail */
	@Column(name = "START_COLUMN", length = 3, nullable = false)
	private int startColumn;
	
	/**  The maximum time of process*/
	@Column(name = "MAX_EXE_TIME", length = 3, nullable = false)
	private int maxExeTime;
	
	/**  The Max file size detail */
	@Column(name = "MAX_XLS_SIZE", length = 6, nullable = false)
	private int maxXlsSize;
	
	/**  PIC email detail */
	@Column(name = "PIC_EMAIL", length = 100)
	private String picEmail;
	
	/**  Criteria legend detail */
	@Column(name = "CRITERIA_LEGEND", length = 1000)
	private String criteriaLegend;
	
	/**  Display headers */
	@Column(name = "DISPLAY_NAMES")
	private String displayNames;
	
	/**  SQL statement detail */
	@Lob
	@Column(name = "SQL_STMT")
	private Character[] sqlStmt;
	
	/**  class related name */
	@Column(name = "MODEL_CLASS_NAME", length = 500)
	private String modelClassName;
	
	/**  External generate Excel file class name */
	@Column(name = "EXT_XLS_GEN", length = 100)
	private String extXlsGen;
	
	/**  External Class's param */
	@Column(name = "EXT_XLS_PARAMS", length = 256)
	private String extXlsParams;
	
	/**  Override Service path */
	@Column(name = "OVERRIDE_PATH", length = 200)
	private String overridePath;
	
	/**  Status detail */
	@Column(name = "STATUS", length = 1, nullable = false)
	private Character status;
	
	/**  Request by detail */
	@Column(name = "REQUEST_BY", length = 20, nullable = false)
	private String requestBy;
	
	/**  Request date detail */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "REQUEST_DT", nullable = false)
	private Date requestDt;
	
	/**  Update by detail */
	@Column(name = "UPDATE_BY", length = 20, nullable = false)
	private String updateBy;

	/**  Update date detail */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPDATE_DT", nullable = false)
	private Date updateDt;
	
	/**
	 * Loaded eagerly whenever a status row is read. The join column is read-only, so the DOC_ID of
	 * each file row is written through its own embedded id and never through this list.
	 */
	@OneToMany(fetch = FetchType.EAGER)
    @JoinColumns(value = {
            @JoinColumn(name = "DOC_ID", referencedColumnName = "DOC_ID", insertable = false, updatable = false),
            })
    private List<ExcelDownloadFile> excelDownloadFiles;
	
	/**
	 * @return the doc id
	 */
	public String getDocId() {
		return docId;
	}
	/**
	 * @param docId the doc id to set
	 */
	public void setDocId(String docId) {
		this.docId = docId;
	}
	/**
	 * @return the function id
	 */
	public String getFunctionId() {
		return functionId;
	}
	/**
	 * @param functionId the function id to set
	 */
	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}
	/**
	 * @return the module id
	 */
	public String getModuleId() {
		return moduleId;
	}
	/**
	 * @param moduleId the module id to set
	 */
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	/**
	 * @return the report name
	 */
	public String getReportName() {
		return reportName;
	}
	/**
	 * @param reportName the report name to set
	 */
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	/**
	 * @return the file count
	 */
	public int getFileCount() {
		return fileCount;
	}
	/**
	 * @param fileCount the file count to set
	 */
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}
	/**
	 * @return the start row
	 */
	public int getStartRow() {
		return startRow;
	}
	/**
	 * @param startRow the start row to set
	 */
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}
	/**
	 * @return the start column
	 */
	public int getStartColumn() {
		return startColumn;
	}
	/**
	 * @param startColumn the start column to set
	 */
	public void setStartColumn(int startColumn) {
		this.startColumn = startColumn;
	}
	/**
	 * @return the max Execute time
	 */
	public int getMaxExeTime() {
		return maxExeTime;
	}
	/**
	 * @param maxExeTime the max execute time to set
	 */
	public void setMaxExeTime(int maxExeTime) {
		this.maxExeTime = maxExeTime;
	}
	/**
	 * @return the max excel size
	 */
	public int getMaxXlsSize() {
		return maxXlsSize;
	}
	/**
	 * @param maxXlsSize the max excel size to set
	 */
	public void setMaxXlsSize(int maxXlsSize) {
		this.maxXlsSize = maxXlsSize;
	}
	/**
	 * @return the PIC email
	 */
	public String getPicEmail() {
		return picEmail;
	}
	/**
	 * @param picEmail the PIC email to set
	 */
	public void setPicEmail(String picEmail) {
		this.picEmail = picEmail;
	}
	/**
	 * @return the criteria legend
	 */
	public String getCriteriaLegend() {
		return criteriaLegend;
	}
	/**
	 * @param criteriaLegend the criteria legend to set
	 */
	public void setCriteriaLegend(String criteriaLegend) {
		this.criteriaLegend = criteriaLegend;
	}
	/**
	 * @return the SQL statement
	 */
	public Character[] getSqlStmt() {
		return sqlStmt;
	}
	/**
	 * @param sqlStmt the SQL statement to set
	 */
	public void setSqlStmt(Character[] sqlStmt) {
		this.sqlStmt = sqlStmt;
	}
	
	/**
	 * @param sqlStmt the SQL statement to set
	 */
	public void setSqlStmt(String sqlStmt) {
		// Converts the string into a boxed Character array for the LOB column. A null argument
		// throws NullPointerException.
		this.sqlStmt = ArrayUtils.toObject(sqlStmt.toCharArray());
	}
	/**
	 * get extrenal excel file generate class 
	 */
	public String getExtXlsGen() {
		return extXlsGen;
	}

	/**
	 * set extrenal excel file generate class 
	 */
	public void setExtXlsGen(String extXlsGen) {
		this.extXlsGen = extXlsGen;
	}
	/**
	 * @return the extXlsParams
	 */
	public String getExtXlsParams() {
		return extXlsParams;
	}
	/**
	 * @param extXlsParams the extXlsParams to set
	 */
	public void setExtXlsParams(String extXlsParams) {
		this.extXlsParams = extXlsParams;
	}
	/**
	 * @return the overridePath
	 */
	public String getOverridePath() {
		return overridePath;
	}
	/**
	 * @param overridePath the overridePath to set
	 */
	public void setOverridePath(String overridePath) {
		this.overridePath = overridePath;
	}
	/**
	 * @return the status
	 */
	public Character getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(Character status) {
		this.status = status;
	}
	/**
	 * @return the request by
	 */
	public String getRequestBy() {
		return requestBy;
	}
	/**
	 * @param requestBy the request by to set
	 */
	public void setRequestBy(String requestBy) {
		this.requestBy = requestBy;
	}
	/**
	 * @return the request date
	 */
	public Date getRequestDt() {
		return requestDt;
	}
	/**
	 * @param requestDt the requested date to set
	 */
	public void setRequestDt(Date requestDt) {
		this.requestDt = requestDt;
	}
	/**
	 * @return the updateBy
	 */
	public String getUpdateBy() {
		return updateBy;
	}
	/**
	 * @param updateBy the updateBy to set
	 */
	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}
	/**
	 * @return the updateDt
	 */
	public Date getUpdateDt() {
		return updateDt;
	}
	/**
	 * @param updateDt the updateDt to set
	 */
	public void setUpdateDt(Date updateDt) {
		this.updateDt = updateDt;
	}
	/**
	 * @return the modelClassName
	 */
	public String getModelClassName() {
		return modelClassName;
	}
	/**
	 * @param modelClassName the modelClassName to set
	 */
	public void setModelClassName(String modelClassName) {
		this.modelClassName = modelClassName;
	}

	/**
	 * @return the displayNames
	 */
	public String getDisplayNames() {
		return displayNames;
	}
	/**
	 * @param displayNames the displayNames to set
	 */
	public void setDisplayNames(String displayNames) {
		this.displayNames = displayNames;
	}
	
	/**
	 * กำหนดค่าสถานะ
	 * @return ข้อความสำหรับแสดงผล
	 */
	public String getTranslateStatus() {
		// Unknown status codes, including null, return an empty string.
		String retStatus = "";
		// The boxed status is unboxed for the comparison, so a null status throws
		// NullPointerException here rather than returning an empty string.
		if(status == CST30000Constants.EXCEL_DL_STATUS_ON_QUEUE){
			retStatus = CST30000Constants.EXCEL_DL_STRING_ON_QUEUE;
		}else if(status == CST30000Constants.EXCEL_DL_STATUS_PROCESS){
			retStatus = CST30000Constants.EXCEL_DL_STRING_PROCESS;
		}else if(status == CST30000Constants.EXCEL_DL_STATUS_FINISH){
			retStatus = CST30000Constants.EXCEL_DL_STRING_DOWNLOAD;
		}else if(status == CST30000Constants.EXCEL_DL_STATUS_CANCEL){
			retStatus = CST30000Constants.EXCEL_DL_STRING_CANCEL;
		}else if(status == CST30000Constants.EXCEL_DL_STATUS_TIMEOUT){
			retStatus = CST30000Constants.EXCEL_DL_STRING_TIMEOUT;
		}else if(status == CST30000Constants.EXCEL_DL_STATUS_DELETE){
			retStatus = CST30000Constants.EXCEL_DL_STRING_DELETE;
		}else if(status == CST30000Constants.EXCEL_DL_STATUS_ERROR_OCCUR){
			retStatus = CST30000Constants.EXCEL_DL_STRING_ERROR_OCCUR;
		}else if(status == CST30000Constants.EXCEL_DL_STATUS_NO_DATA_FOUND){
			retStatus = CST30000Constants.EXCEL_DL_STRING_NO_DATA_FOUND;
		}

		return retStatus;
	}

	/**
	 * @return the excelDownloadFiles
	 */
	public List<ExcelDownloadFile> getExcelDownloadFiles() {
		// The list returned is the mapped list itself, so changes made to it act on the entity's
		// association.
		return excelDownloadFiles;
	}
	
	/**
	 * @param excelDownloadFiles the excelDownloadFiles to set
	 */
	public void setExcelDownloadFiles(List<ExcelDownloadFile> excelDownloadFiles) {
		this.excelDownloadFiles = excelDownloadFiles;
	}

	
}
