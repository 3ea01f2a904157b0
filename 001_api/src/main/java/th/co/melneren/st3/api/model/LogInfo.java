/*
 * Maps one row of the TB_L_LOGGER log table, identified by a sequence number drawn from a
 * table-backed generator. The module id and function id columns are written through plain fields.
 * The same columns are also read through two eager, read-only joins to the module header and
 * module detail tables. Those joined rows supply the module and function names that the transient
 * name getters fill in on first use. Other getters turn the one-letter status and message type
 * codes into display words.
 */
package th.co.melneren.st3.api.model;

import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * The persistent class for the TB_L_LOGGER database table.
 * 
 */
@Entity
@Table(name = "TB_L_LOGGER")
@TableGenerator(name = "tabseq", initialValue = 0, allocationSize = 50)
public class LogInfo implements Serializable {

	private static final long serialVersionUID = 1644613527632044808L;

	/**
	 * The provider assigns this on persist from the "tabseq" table generator, which hands out ids
	 * in blocks of 50, so callers do not set it for new rows.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "tabseq")
	@Column(name = "N_SEQ_NO", length = 9, nullable = false)
	private int seqNo;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "D_HODTCRE", nullable = false)
	private Date createDate;

	@Column(name = "V_APL_ID", length = 10)
	private String appId;

	@Column(name = "V_MODULE_ID", length = 10, nullable = false)
	private String moduleId;

	@Column(name = "V_FUNCTION_ID", length = 10, nullable = false)
	private String functionId;

	@Column(name = "V_USERCRE", length = 20, nullable = false)
	private String createBy;

	/**
	 * <pre>
	 * I = INFO, W = WARN, F = FATAL, E = ERROR  
	 * </pre>
	 */
	@Column(name = "V_MESSAGE_TYPE", length = 1, nullable = false)
	private String messageType;

	@Column(name = "V_MESSAGE_CODE", length = 12)
	private String messageCode;

	@Column(name = "V_MESSAGE", length = 2000, nullable = false)
	private String message;

	/**
	 * <pre>
	 * S = START, P = PROCESS, E = END
	 * </pre>
	 */
	@Column(name = "V_STATUS", length = 1)
	private String status;

	/**
	 * Read-only join on N_SEQ_NO, the same column as this row's own id, so it resolves to the row
	 * with this row's sequence number; seqNo stays the field that writes the column.
	 */
	@OneToOne
	@JoinColumn(name = "N_SEQ_NO", insertable = false, updatable = false)
	private LogInfo groupLog;

	/**
	 * If no header row matches V_MODULE_ID, NotFound IGNORE loads this as null instead of failing.
	 * Because the join is read-only, the moduleId field alone writes the column.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	@JoinColumn(name = "V_MODULE_ID", insertable = false, updatable = false)
	private ModuleHeaderInfo moduleHeader;

	/**
	 * Matches on both module id and function id, so it resolves to the one detail row for that
	 * pair. It is null when no such row exists.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	@JoinColumns({
			@JoinColumn(name = "V_MODULE_ID", referencedColumnName = "V_MODULE_ID", insertable = false, updatable = false),
			@JoinColumn(name = "V_FUNCTION_ID", referencedColumnName = "V_FUNCTION_ID", insertable = false, updatable = false) })
	private ModuleDetailInfo moduleDetail;

	/**
	 * Not stored; getFunctionName fills it from moduleDetail when it is empty.
	 */
	@Transient
	private String functionName;

	@Transient
	private String moduleName;

	/**
	 * Not stored; only callers set and read it.
	 */
	@Transient
	private Date startDate;
	
	@Transient
	private boolean logDetail = false;

	/**
	 * Combines both codes into one outcome word. Status S or P gives "Processing" whatever the
	 * message type. Status E takes the word from the message type, for example E with W gives
	 * "Warning". Any other status, or E with an unknown type, gives "". The comparisons are
	 * case-sensitive, and nullToEmpty keeps null codes from throwing.
	 */
	public String getTranslateStatus() {
		String retStatus = "";
		if (Strings.nullToEmpty(status).equals("P") || Strings.nullToEmpty(status).equals("S")) {
			retStatus = "Processing";
		} else if (Strings.nullToEmpty(status).equals("E")) {
			if (Strings.nullToEmpty(messageType).equals("I")) {
				retStatus = "Success";
			} else if (Strings.nullToEmpty(messageType).equals("W")) {
				retStatus = "Warning";
			} else if (Strings.nullToEmpty(messageType).equals("E")) {
				retStatus = "Error";
			} else if (Strings.nullToEmpty(messageType).equals("F")) {
				retStatus = "Fatal";
			}
		}

		return retStatus;
	}

	public int getSeqNo() {
		return this.seqNo;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getAppId() {
		return this.appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getModuleId() {
		return this.moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getFunctionId() {
		return this.functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getCreateBy() {
		return this.createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getMessageType() {
		return this.messageType;
	}

	public String getDisplayMessageType() {
		String d = "";
		if (!Strings.isNullOrEmpty(this.messageType)) {
			if (this.messageType.equalsIgnoreCase("I")) {
				d = "Info";
			} else if (this.messageType.equalsIgnoreCase("W")) {
				d = "Warning";
			} else if (this.messageType.equalsIgnoreCase("F")) {
				d = "Fatal";
			} else if (this.messageType.equalsIgnoreCase("E")) {
				d = "Error";
			}
		}
		return d;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageCode() {
		return this.messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return this.status;
	}

	/**
	 * Case-insensitive mapping of S, P and E. Null, empty or unknown codes give "".
	 */
	public String getDisplayStatus() {
		String d = "";
		if (!Strings.isNullOrEmpty(this.status)) {
			if (this.status.equalsIgnoreCase("S")) {
				d = "START";
			} else if (this.status.equalsIgnoreCase("P")) {
				d = "PROCESSING";
			} else if (this.status.equalsIgnoreCase("E")) {
				d = "END";
			}
		}
		return d;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public LogInfo getGroupLog() {
		return groupLog;
	}

	public void setGroupLog(LogInfo groupLog) {
		this.groupLog = groupLog;
	}

	/**
	 * A value already set wins. When it is null or empty, the detail row's name is copied in and
	 * cached. With no detail row, this returns whatever was set, possibly null.
	 */
	public String getFunctionName() {
		if (Strings.isNullOrEmpty(functionName) && moduleDetail != null) {
			functionName = moduleDetail.getFunctionName();
		}
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	/**
	 * Same lazy fill as getFunctionName, taken from the joined header row instead.
	 */
	public String getModuleName() {
		if (Strings.isNullOrEmpty(moduleName) && moduleHeader != null) {
			moduleName = moduleHeader.getModuleName();
		}
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * The header association under another name.
	 */
	public ModuleHeaderInfo getModule() {
		return moduleHeader;
	}

	/**
	 * The join is read-only, so this never changes the stored V_MODULE_ID; set moduleId for that.
	 * It can still feed getModuleName while moduleName is empty.
	 */
	public void setModule(ModuleHeaderInfo module) {
		this.moduleHeader = module;
	}

	public boolean isLogDetail() {
		return logDetail;
	}

	public void setLogDetail(boolean logDetail) {
		this.logDetail = logDetail;
	}
	
}
