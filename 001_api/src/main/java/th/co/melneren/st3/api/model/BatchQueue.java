/*
 * Maps a request on TB_R_BATCH_QUEUE. The provider assigns QUEUE_NO through the table generator
 * when the row is persisted, and the other columns are set by the caller through the setters.
 */
package th.co.melneren.st3.api.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A request posted to the batch framework queue. QUEUE_NO values come from the table generator
 * declared just below.
 */
@Entity
@Table(name = "TB_R_BATCH_QUEUE")
@TableGenerator(allocationSize = 1,
	initialValue = 0,
	name = "tabbatchqueueseq"
)
public class BatchQueue implements Serializable {

	private static final long serialVersionUID = -2936017437183467521L;

	/**
	 * With allocationSize 1, every persist reads and increments the generator row once, so no
	 * block of numbers is held in memory. initialValue 0 is the seed of that row.
	 */
	@Id
	@Column(name = "QUEUE_NO")
	@GeneratedValue(generator = "tabbatchqueueseq", strategy = GenerationType.TABLE)
	private Integer queueNo;

	@Column(name = "BATCH_ID", length = 20)
	private String batchId;

	/**
	 * Unlike the other string columns, REQUEST_ID gives no length, so the provider's default
	 * column length applies.
	 */
	@Column(name = "REQUEST_ID")
	private String requestId;

	@Column(name = "REQUEST_BY", length = 20)
	private String requestBy;

	@Column(name = "REQUEST_DT")
	@Temporal(TemporalType.TIMESTAMP)
	private Date requestDate;

	@Column(name = "SUPPORT_ID", length = 10)
	private String supportId;

	/**
	 * PARAMETERS holds at most 2000 characters, the same limit as the column of the same name in
	 * TB_L_BATCH_STATUS.
	 */
	@Column(name = "PARAMETERS", length = 2000)
	private String parameters;

	@Column(name = "PROJECT_CODE", length = 10)
	private String projectCode;

	@Column(name = "DESCRIPTION", length = 200)
	private String description;

	@Column(name = "APP_ID", length = 10)
	private String appId;

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestBy() {
		return requestBy;
	}

	public void setRequestBy(String requestBy) {
		this.requestBy = requestBy;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public String getSupportId() {
		return supportId;
	}

	public void setSupportId(String supportId) {
		this.supportId = supportId;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

}
