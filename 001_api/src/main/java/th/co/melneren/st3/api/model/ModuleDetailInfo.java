/*
 * Maps one row of TB_M_MODULE_D, the detail for one module/function pair under a composite key.
 * LogInfo and ModuleHeaderInfo join to these rows to read functionName.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The persistent class for the TB_M_MODULE_D database table.
 * 
 */
@Entity
@Table(name = "TB_M_MODULE_D")
public class ModuleDetailInfo extends BaseEntity {

	private static final long serialVersionUID = -1186454704786489318L;

	/**
	 * Embedded key of module id plus function id; lookups by id rely on ModuleId's value-based
	 * equals and hashCode.
	 */
	@EmbeddedId
	private ModuleId id;

	@Column(name = "V_FUNCTION_NAME", length = 100)
	private String functionName;

	/**
	 * Single-character column that may be null.
	 */
	@Column(name = "V_ERROR_FLAG", length = 1)
	private Character errorFlag;

	public ModuleId getId() {
		return this.id;
	}

	public void setId(ModuleId id) {
		this.id = id;
	}

	public String getFunctionName() {
		return this.functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public Character getErrorFlag() {
		return this.errorFlag;
	}

	public void setErrorFlag(Character errorFlag) {
		this.errorFlag = errorFlag;
	}

}
