/*
 * Two-part key of the status log, made of a decimal sequence number and an integer group sequence
 * number.
 */
package th.co.melneren.st3.api.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of the batch status log: sequence number and group sequence number.
 */
@Embeddable
public class BatchStatusLogId implements Serializable {

	private static final long serialVersionUID = 4437187096543093120L;

	/**
	 * precision 10 and scale 0 hold whole numbers of up to ten digits.
	 */
	@Column(name = "SEQ_NO", precision = 10, scale = 0, nullable = false)
	private BigDecimal seqNo;

	@Column(name = "GROUP_SEQ_NO", nullable = false)
	private Integer groupSeqNo;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((groupSeqNo == null) ? 0 : groupSeqNo.hashCode());
		result = prime * result + ((seqNo == null) ? 0 : seqNo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BatchStatusLogId other = (BatchStatusLogId) obj;
		// BigDecimal.equals and hashCode take the scale into account. A seqNo of 1 and one of 1.0
		// make different keys, so values should keep scale 0.
		return (seqNo == null ? other.seqNo == null : seqNo.equals(other.seqNo))
				&& (groupSeqNo == null ? other.groupSeqNo == null : groupSeqNo.equals(other.groupSeqNo));
	}

}
