/*
 * Composite key of module id and function id, embedded in ModuleDetailInfo. Its columns match the
 * pair LogInfo joins on. Because equals and hashCode compare both parts by value, the provider and
 * hash-based collections can match keys built separately.
 */
package th.co.melneren.st3.api.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ModuleId implements Serializable {

	private static final long serialVersionUID = -1690221176170856158L;

	@Column(name = "V_MODULE_ID", length = 10, nullable = false)
	private String moduleId;

	@Column(name = "V_FUNCTION_ID", length = 10, nullable = false)
	private String functionId;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;

		if (this == other) {
			result = true;
		} else if (other == null) {
			result = false;
		} else if (!(other instanceof ModuleId)) {
			result = false;
		} else {
			ModuleId pk = (ModuleId) other;
			// Equal only when each part is either null on both sides or an equal string, so (null,
			// "F1") equals (null, "F1"). The instanceof check lets a subclass instance compare
			// equal.
			result = (this.getModuleId() == pk.getModuleId() || (this.getModuleId() != null && pk.getModuleId() != null && this.getModuleId().equals(pk.getModuleId()))) &&
					(this.getFunctionId() == pk.getFunctionId() || (this.getFunctionId() != null && pk.getFunctionId() != null && this.getFunctionId().equals(pk.getFunctionId())));
		}

		return result;
	}

	@Override
	public int hashCode() {
		// Starts at 17 and folds in each part times 37, with null counting as 0. Both parts null
		// give 37 * 629 = 23273. Equal parts always give equal hashes, which keeps this consistent
		// with equals.
		int result = 17;
		result = 37 * result + (getModuleId() == null ? 0 : this.getModuleId().hashCode());
		result = 37 * result + (getFunctionId() == null ? 0 : this.getFunctionId().hashCode());

		return result;
	}

}
