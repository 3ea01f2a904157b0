/*
 * Maps one uploaded file of TB_M_UPLOAD_FILE, keyed by its file id. The row holds the original
 * file name, the remote directory the file went to, its size in kilobytes, and a delete flag. The
 * test below shows a deleted file's row kept with flag Y instead of being removed.
 */
package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the TB_M_UPLOAD_FILE database table: one row per uploaded file, kept
 * with delete flag Y once the file is deleted. The update columns say who deleted it.
 */
@Entity
@Table(name = "TB_M_UPLOAD_FILE")
public class UploadMaster extends BaseEntity {

	private static final long serialVersionUID = 5323385462512480412L;

	/**
	 * The upload test expects ids of the form F followed by ten digits, such as F0000000001.
	 */
	@Id
	@Column(name = "FILE_ID", length = 20, nullable = false)
	private String fileID;

	@Column(name = "ORG_FILE_NAME", length = 255, nullable = false)
	private String orgFileName;

	/**
	 * The remote directory, not the full path: the test reads "/upload/C1" here and finds the
	 * stored file there under id plus extension.
	 */
	@Column(name = "FILE_LOCATION", length = 255, nullable = false)
	private String fileLocation;

	/** Size in kilobytes */
	@Column(name = "FILE_SIZE")
	private int fileSize;

	/**
	 * "N" after upload and "Y" after delete, as the upload test asserts.
	 */
	@Column(name = "DELETE_FLAG", length = 1, nullable = false)
	private String deleteFlag;

	/**
	 * UPLOAD_BY and UPLOAD_DT are separate from the inherited CREATE_BY and CREATE_DT audit
	 * columns.
	 */
	@Column(name = "UPLOAD_BY", length = 20)
	private String uploadBy;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPLOAD_DT")
	private Date uploadDate;

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getOrgFileName() {
		return orgFileName;
	}

	public void setOrgFileName(String orgFileName) {
		this.orgFileName = orgFileName;
	}

	public String getFileLocation() {
		return fileLocation;
	}

	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setUploadBy(String uploadBy) {
		this.uploadBy = uploadBy;
	}

	public void setUploadDate(Date uploadDate) {
		this.uploadDate = uploadDate;
	}

}
