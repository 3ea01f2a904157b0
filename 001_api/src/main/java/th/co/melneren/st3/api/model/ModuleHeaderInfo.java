/*
 * Maps one row of TB_M_MODULE_H, keyed by module id and carrying the module name. Loading a header
 * also loads all of its detail rows. LogInfo reads moduleName from this entity through its join on
 * V_MODULE_ID.
 */
package th.co.melneren.st3.api.model;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * The persistent class for the TB_M_MODULE_H database table.
 * 
 */
@Entity
@Table(name = "TB_M_MODULE_H")
public class ModuleHeaderInfo extends BaseEntity {

	private static final long serialVersionUID = -6801395301621171394L;

	@Id
	@Column(name = "V_MODULE_ID", length = 10, nullable = false)
	private String moduleId;

	@Column(name = "V_MODULE_NAME", length = 100)
	private String moduleName;
	
	/**
	 * Eager, so every header load also fetches each detail row sharing its V_MODULE_ID. The join
	 * column is not insertable or updatable, so editing this set never rewrites the detail rows'
	 * module ids.
	 */
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name="V_MODULE_ID", insertable = false, updatable = false)
	private Set<ModuleDetailInfo> details;

	public String getModuleId() {
		return this.moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return this.moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Set<ModuleDetailInfo> getDetails() {
		return details;
	}

	public void setDetails(Set<ModuleDetailInfo> details) {
		this.details = details;
	}

}
