package th.co.melneren.st3.api.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import th.co.melneren.st3.api.constants.CST30000Constants;

/**
 * Excel Download File
 *
 */
@Entity
@Table(name = "TB_L_EXCEL_DOWNLOAD_FILE")
public class ExcelDownloadFile implements Serializable {
	
	/** Serial Version UID */
	private static final long serialVersionUID = 6841629486076942594L;
	
	/** ID detail */
	@EmbeddedId
	private ExcelDownloadFileId id;
	
	/** File size detail */
	@Column(name = "FILE_SIZE", length = 8)
	private int fileSize;
	
	/**  File name detail */
	@Column(name = "FILE_NAME", length = 40, nullable = false)
	private String fileName;
	
	/**  excel start time detail */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "EXEC_START_DT")
	private Date execStartDt;
	
	/**  excel end time detail */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "EXEC_END_DT")
	private Date execEndDt;
	
	/**  Status detail */
	@Column(name = "STATUS", length = 1, nullable = false)
	private Character status;
	
	/**  Update by detail */
	@Column(name = "UPDATE_BY", length = 20, nullable = false)
	private String updateBy;
	
	/**  Update date detail */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPDATE_DT", nullable = false)
	private Date updateDt;
	
	/**
	 * Not persisted. It is populated only by callers through the setter and is null after loading
	 * from the database.
	 */
	@Transient
	private ExcelDownloadStatus excelDownloadStatus;

	/**
	 * @return the excelDownloadStatus
	 */
	public ExcelDownloadStatus getExcelDownloadStatus() {
		return excelDownloadStatus;
	}

	/**
	 * @param excelDownloadStatus the excelDownloadStatus to set
	 */
	public void setExcelDownloadStatus(ExcelDownloadStatus excelDownloadStatus) {
		this.excelDownloadStatus = excelDownloadStatus;
	}

	/**
	 * @return the id
	 */
	public ExcelDownloadFileId getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(ExcelDownloadFileId id) {
		this.id = id;
	}

	/**
	 * @return the fileSize
	 */
	public int getFileSize() {
		return fileSize;
	}

	/**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return the execStartDt
	 */
	public Date getExecStartDt() {
		return execStartDt;
	}

	/**
	 * @param execStartDt the execStartDt to set
	 */
	public void setExecStartDt(Date execStartDt) {
		this.execStartDt = execStartDt;
	}

	/**
	 * @return the execEndDt
	 */
	public Date getExecEndDt() {
		return execEndDt;
	}

	/**
	 * @param execEndDt the execEndDt to set
	 */
	public void setExecEndDt(Date execEndDt) {
		this.execEndDt = execEndDt;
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
	 * @return the file size in binary units, e.g. "1.5 KB"
	 */
	public String getFileSizeReadable() {		
		// Widened to long before the arithmetic. Because fileSize is an int, only exponents 1 to 3
		// (KB, MB, GB) can actually occur.
		long bytes = this.fileSize;
		// Fixed at false, so division is always by 1024 and the unit letters come from "KMGTPE".
		boolean si = false;
		int unit = si ? 1000 : 1024;
		// Values below 1024, including zero and negatives, return as whole bytes, which keeps
		// Math.log away from zero and negative input.
		if (bytes < unit) return bytes + " B";
		// The exponent is the floor of log base 1024 of the size. For example, 1536 gives exponent
		// 1, so the result is 1536 / 1024 = "1.5 KB".
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + "";
	    // Formatted with the default locale, so the decimal separator can be a comma on some
	    // systems.
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	/**
	 * กำหนดค่าสถานะ
	 * @return ข้อความสำหรับแสดงผล
	 */
	public String getTranslateStatus() {
		// Any status outside the listed codes, including null, falls through and yields an empty
		// string.
		String retStatus = "";
		// The status is a Character and is compared with ==. Against a char constant it is
		// unboxed, so a null status throws NullPointerException here.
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
	
}
