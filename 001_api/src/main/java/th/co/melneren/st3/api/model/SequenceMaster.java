/*
 * Maps one row of TB_M_SEQ per sequence code. It holds the running counter, its start value and
 * month, and the document number format. Only the counter can be changed from outside, and the
 * version column guards that change against concurrent writers.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * Sequence row keyed per sequence code; the current period's counter of a document number.
 */
@Entity
@Table(name = "TB_M_SEQ")
public class SequenceMaster extends BaseEntity {

	private static final long serialVersionUID = -4625379541718331529L;

	/**
	 * JPA optimistic locking: every update raises the version and checks the old value. A
	 * concurrent update of the same row fails with an OptimisticLockException instead of silently
	 * overwriting the counter.
	 */
	@Version
	@Column(name = "VERSION", columnDefinition = "integer DEFAULT 0", nullable = false)
	private long version;

	@Id
	@Column(name = "SEQ_CODE", length = 10, nullable = false)
	private String sequenceCode;

	@Column(name = "SEQ_KEY", length = 10, nullable = false)
	private String sequenceKey;

	/**
	 * The only mutable business field; setCurrentValue changes it, and the new value is stored
	 * when the transaction commits.
	 */
	@Column(name = "CURRENT_VALUE", length = 10, nullable = false)
	private int currentValue;

	@Column(name = "START_VALUE", length = 10, nullable = false)
	private int startValue;

	@Column(name = "DOC_NO_FORMAT", length = 50, nullable = false)
	private String docNoFormat;

	/**
	 * Stored as an int in a two-character column, so months 1 to 12 fit.
	 */
	@Column(name = "START_MONTH", length = 2, nullable = false)
	private int startMonth;

	public String getSequenceCode() {
		return sequenceCode;
	}

	public String getSequenceKey() {
		return sequenceKey;
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
	}

	public int getStartValue() {
		return startValue;
	}

	public String getDocNoFormat() {
		return docNoFormat;
	}

	public int getStartMonth() {
		return startMonth;
	}

}
