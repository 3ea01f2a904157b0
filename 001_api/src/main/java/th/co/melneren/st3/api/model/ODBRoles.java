/*
 * Maps one row of TB_R_ODB_ROLES, linking a document id to a role id, with a creation date. The
 * string key has no generator, so it must be set before the row is persisted.
 */
package th.co.melneren.st3.api.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the TB_R_ODB_ROLES database table.
 * 
 */
@Entity
@Table(name = "TB_R_ODB_ROLES")
public class ODBRoles implements Serializable {

	private static final long serialVersionUID = 6309811250096546320L;

	/**
	 * Attributes are read from fields, so this attribute's name is "iD", even though the accessors
	 * are getId and setId.
	 */
	@Id
	@Column(name = "ID", length = 60, nullable = false)
	private String iD;

	@Column(name = "DOC_ID", length = 10, nullable = false)
	private String docId;

	@Column(name = "ROLE_ID", length = 50)
	private String roleId;

	@Column(name = "CREATE_DT")
	private Date createDt;
	
	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public Date getCreateDt() {
		return createDt;
	}

	public void setCreateDt(Date createDt) {
		this.createDt = createDt;
	}

	public String getId() {
		return iD;
	}

	public void setId(String iD) {
		this.iD = iD;
	}

}
