/*
 * Maps one row of TB_M_HIST_SEQ, a numbered sequence addressed by sequence code and history key.
 * Each row holds its current and start values, a document number format and a start month. A
 * version column makes concurrent updates to the same row conflict instead of overwriting each
 * other.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Version;

@Entity
@Table(name = "TB_M_HIST_SEQ")
public class SequenceHistoryMaster extends BaseEntity {

	private static final long serialVersionUID = 5977100635509335438L;

	/**
	 * Optimistic lock. The provider bumps this on each update and checks the old value, so saving
	 * a stale copy throws OptimisticLockException. The column default covers rows inserted without
	 * JPA.
	 */
	@Version
	@Column(name = "VERSION", columnDefinition = "integer DEFAULT 0", nullable = false)
	private long version;

	/**
	 * Composite key; ids are matched through SequenceHistoryMasterId's value-based equals and
	 * hashCode.
	 */
	@EmbeddedId
	private SequenceHistoryMasterId id;

	@Column(name = "SEQ_KEY", length = 10, nullable = false)
	private String sequenceKey;

	@Column(name = "CURRENT_VALUE", length = 10, nullable = false)
	private int currentValue;

	@Column(name = "START_VALUE", length = 10, nullable = false)
	private int startValue;

	@Column(name = "DOC_NO_FORMAT", length = 50, nullable = false)
	private String docNoFormat;

	@Column(name = "START_MONTH", length = 2, nullable = false)
	private int startMonth;

	public SequenceHistoryMasterId getId() {
		return id;
	}

	public void setId(SequenceHistoryMasterId id) {
		this.id = id;
	}

	public String getSequenceKey() {
		return sequenceKey;
	}

	public void setSequenceKey(String sequenceKey) {
		this.sequenceKey = sequenceKey;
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

	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}

	public String getDocNoFormat() {
		return docNoFormat;
	}

	public void setDocNoFormat(String docNoFormat) {
		this.docNoFormat = docNoFormat;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}

	public long getVersion() {
		return version;
	}

	/**
	 * Normally the provider manages this. A value set here is the one checked on the next update
	 * of this instance.
	 */
	public void setVersion(long version) {
		this.version = version;
	}

}
