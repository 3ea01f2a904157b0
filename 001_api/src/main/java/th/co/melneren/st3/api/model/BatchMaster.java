/*
 * Maps one row of the batch master table, keyed by a BatchMasterId object. A row holds the batch's
 * name, priority, concurrency flag, running count, run-as user, shell path and support person. It
 * inherits the audit fields of BaseEntity, and BatchMaster_ mirrors each of its attributes so
 * Criteria queries can refer to them by type.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The Class Batch Master model.
 */
@Entity
@Table(name = "TB_M_BATCH")
public class BatchMaster extends BaseEntity {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -7971358271606342659L;
	
	/**  Current batch master id. */
	@Id
	private BatchMasterId id;

	/** The batch name. */
	@Column(name = "BATCH_NAME", nullable = false, length = 100)
	private String batchName;
	
	/** The priority level. */
	@Column(name = "PRIORITY_LEVEL", nullable = false, precision = 1, scale = 0)
	private int priorityLevel;
	
	/** The concurrency flag. */
	@Column(name = "CONCURRENCY_FLAG", nullable = false, precision = 1, scale = 0)
	private int concurrencyFlag;

	/** The running count. */
	@Column(name = "RUNNING_COUNT", precision = 1, scale = 0)
	private int runningCount;

	/** The run as. */
	@Column(name = "RUN_AS", length = 10)
	private String runAs;

	/** The shell script path. */
	@Column(name = "SHELL", length = 255)
	private String shell;

    /** The support person. */
    @Column(name = "SUPPORT_ID", nullable = true, length = 10)
    private String supportId;

    /**
     * No-argument constructor that JPA needs to build the rows it loads; the id stays null until
     * it is set.
     */
    public BatchMaster(){
        //-- Empty constructor...
    }

    /**
     * Builds a master with only its key set, for example to refer to an existing batch; every int
     * field starts at 0 and every string at null.
     */
    public BatchMaster(final BatchMasterId batchMasterId) {
        this.id = batchMasterId;
    }

	public BatchMasterId getId() {
		return id;
	}

	public void setId(final BatchMasterId id) {
		this.id = id;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(final String batchName) {
		this.batchName = batchName;
	}

	public int getPriorityLevel() {
		return priorityLevel;
	}

	public void setPriorityLevel(final int priorityLevel) {
		this.priorityLevel = priorityLevel;
	}

	public int getConcurrencyFlag() {
		return concurrencyFlag;
	}

	/**
	 * The mapping declares a one-digit column (precision 1, scale 0), so only the values 0 to 9
	 * match it.
	 */
	public void setConcurrencyFlag(final int concurrencyFlag) {
		this.concurrencyFlag = concurrencyFlag;
	}

	public int getRunningCount() {
		return runningCount;
	}

	public void setRunningCount(final int runningCount) {
		this.runningCount = runningCount;
	}

	public String getRunAs() {
		return runAs;
	}

	public void setRunAs(final String runAs) {
		this.runAs = runAs;
	}

	public String getShell() {
		return shell;
	}

	public void setShell(final String shellPath) {
		this.shell = shellPath;
	}

	public String getSupportId() {
		return supportId;
	}

	public void setSupportId(final String supportId) {
		this.supportId = supportId;
	}
}
