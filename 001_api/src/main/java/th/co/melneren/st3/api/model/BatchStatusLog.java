/*
 * Maps one row of TB_L_BATCH_STATUS, keyed by the sequence number and group sequence number pair
 * of BatchStatusLogId. It carries the same request columns as the queue row, plus the message and
 * the run date.
 */
package th.co.melneren.st3.api.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the TB_L_BATCH_STATUS database table: one row per status message of a
 * batch run.
 */
@Entity
@Table(name = "TB_L_BATCH_STATUS")
public class BatchStatusLog implements Serializable {

	private static final long serialVersionUID = -1542279870410237369L;

	@EmbeddedId
	private BatchStatusLogId id;

	@Column(name = "BATCH_ID", length = 20)
	private String batchId;

	/**
	 * REQUEST_ID is a single Character here, whereas BatchQueue maps the same column name as a
	 * String.
	 */
	@Column(name = "REQUEST_ID", length = 1)
	private Character requestId;

	@Column(name = "MESSAGE", length = 2000)
	private String message;

	@Column(name = "REQUEST_BY", length = 20)
	private String requestBy;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "RUN_DT")
	private Date runDate;

	@Column(name = "SUPPORT_ID", length = 10)
	private String supportId;

	@Column(name = "PARAMETERS", length = 2000)
	private String parameters;

	@Column(name = "PROJECT_CODE", length = 10)
	private String projectCode;

	@Column(name = "DESCRIPTION", length = 200)
	private String description;

	@Column(name = "APP_ID", length = 10)
	private String appId;

}
