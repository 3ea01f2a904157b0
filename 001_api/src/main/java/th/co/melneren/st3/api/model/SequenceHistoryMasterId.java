/*
 * Composite key of sequence code and history key for SequenceHistoryMaster. Value-based equals and
 * hashCode let separately built keys find the same row.
 */
package th.co.melneren.st3.api.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class SequenceHistoryMasterId implements Serializable {

	private static final long serialVersionUID = 7275182911156122777L;

	@Column(name = "SEQ_CODE", length = 10, nullable = false)
	private String sequenceCode;

	@Column(name = "HISTORY_KEY", length = 10, nullable = false)
	private String historyKey;

	public String getSequenceCode() {
		return sequenceCode;
	}

	public void setSequenceCode(String sequenceCode) {
		this.sequenceCode = sequenceCode;
	}

	public String getHistoryKey() {
		return historyKey;
	}

	public void setHistoryKey(String historyKey) {
		this.historyKey = historyKey;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Starts at 1 and folds in each part times 31, with null counting as 0; both parts null
		// give 31 * 31 = 961.
		result = prime * result + ((historyKey == null) ? 0 : historyKey.hashCode());
		result = prime * result + ((sequenceCode == null) ? 0 : sequenceCode.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same class, so a subclass instance never equals this key.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SequenceHistoryMasterId other = (SequenceHistoryMasterId) obj;
		// Each part is equal when both sides are null or both hold equal strings.
		if (historyKey == null) {
			if (other.historyKey != null) {
				return false;
			}
		} else if (!historyKey.equals(other.historyKey)) {
			return false;
		}
		if (sequenceCode == null) {
			if (other.sequenceCode != null) {
				return false;
			}
		} else if (!sequenceCode.equals(other.sequenceCode)) {
			return false;
		}
		return true;
	}

}
