/*
 * Key object embedded in an entity, matching a row by batch id and project code together.
 */
package th.co.melneren.st3.api.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of the batch master: batch id and project code.
 */
@Embeddable
public class BatchMasterId implements Serializable {

	private static final long serialVersionUID = -3303521634512640473L;

	@Column(name = "BATCH_ID", length = 20, nullable = false)
	private String batchId;

	@Column(name = "PROJECT_CODE", length = 10, nullable = false)
	private String projectCode;

	/**
	 * Combines both fields with 31 and treats null as 0, so two keys that are equal under equals
	 * always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((batchId == null) ? 0 : batchId.hashCode());
		result = prime * result + ((projectCode == null) ? 0 : projectCode.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The exact-class check means a subclass instance is never equal to a BatchMasterId.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BatchMasterId other = (BatchMasterId) obj;
		return (batchId == null ? other.batchId == null : batchId.equals(other.batchId))
				&& (projectCode == null ? other.projectCode == null : projectCode.equals(other.projectCode));
	}

}
