package th.co.melneren.st3.api.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Excel Download File ID: the document id of the request and the number of the file in it
 *
 */
@Embeddable
public class ExcelDownloadFileId implements Serializable {

	/** Serial Version UID */
	private static final long serialVersionUID = -2715426000530463458L;

	/** Document ID detail, the join column of ExcelDownloadStatus */
	@Column(name = "DOC_ID", length = 10, nullable = false)
	private String docId;

	/** File no detail */
	@Column(name = "FILE_NO", nullable = false)
	private Integer fileNo;

	/**
	 * @param docId the docId to set
	 */
	public void setDocId(String docId) {
		this.docId = docId;
	}

	/**
	 * @param fileNo the fileNo to set
	 */
	public void setFileNo(Integer fileNo) {
		this.fileNo = fileNo;
	}

	/**
	 * Both DOC_ID and FILE_NO must match for two ids to be equal. Null parts hash as 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((docId == null) ? 0 : docId.hashCode());
		result = prime * result + ((fileNo == null) ? 0 : fileNo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An exact class match is required, so subclass instances are never equal.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ExcelDownloadFileId other = (ExcelDownloadFileId) obj;
		return (docId == null ? other.docId == null : docId.equals(other.docId))
				&& (fileNo == null ? other.fileNo == null : fileNo.equals(other.fileNo));
	}

}
