/*
 * Records the parameters submitted with one batch request: who asked, when, and for which batch,
 * project and support person, with all parameters kept in a single string. Unlike BatchMaster it
 * does not extend BaseEntity, so it carries no audit columns, and its key is a single generated
 * number rather than a composite id.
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
 * The table generator hands out one key per insert (allocation size 1), starting from initial
 * value 0, so each persist that needs an id goes to the generator table.
 */
@Entity
@Table(name = "TB_R_BATCH_PARAMETER")
@TableGenerator(allocationSize = 1,
	initialValue = 0,
	name = "tabbatchparamseq"
)
public class BatchParameter implements Serializable{
	
	private static final long serialVersionUID = 150258243216047568L;

	/**
	 * Stays at 0 until persist, when the provider assigns the next value from tabbatchparamseq.
	 */
	@Id
	@Column(name = "PARAM_ID")
	@GeneratedValue(generator = "tabbatchparamseq", strategy = GenerationType.TABLE)
	private int paramId;
	
	@Column(name = "REQUEST_ID")
	private String requestId;
	
	@Column(name = "BATCH_ID")
	private String batchId;
	
	@Column(name = "PARAMETERS")
	private String parameters;
	
	@Column(name = "PROJECT_CODE")
	private String projectCode;
	
	@Column(name = "SUPPORT_ID")
	private String supportId;
	
	@Column(name = "REQUEST_BY")
	private String requestBy;
	
	/**
	 * Stored as a full timestamp, with both date and time.
	 */
	@Column(name = "REQUEST_DT")
	@Temporal(TemporalType.TIMESTAMP)
	private Date requestDate;

	public int getParamId() {
		return paramId;
	}

	public void setParamId(int paramId) {
		this.paramId = paramId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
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

	public String getSupportId() {
		return supportId;
	}

	public void setSupportId(String supportId) {
		this.supportId = supportId;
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
}
