/*
 * Three-part key of TB_M_SYSTEM, built from category, sub category and code, with value equality
 * over all three parts.
 */
package th.co.melneren.st3.api.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Key of the system master: category, sub category and code.
 */
@Embeddable
public class SystemInfoId implements Serializable {

	private static final long serialVersionUID = 6178023487530929114L;

	@Column(name = "CATEGORY", length = 40, nullable = false)
	private String category;

	@Column(name = "SUB_CATEGORY", length = 40, nullable = false)
	private String subCategory;

	@Column(name = "CD", length = 40, nullable = false)
	private String code;

	/**
	 * JPA instantiates embeddables through this no-argument constructor when it loads rows.
	 */
	public SystemInfoId() {
	}

	/**
	 * Builds a key for a lookup, for example with EntityManager.find(SystemInfo.class, id).
	 */
	public SystemInfoId(String category, String subCategory, String code) {
		this.category = category;
		this.subCategory = subCategory;
		this.code = code;
	}

	/**
	 * All three parts feed the hash with null as 0, in line with equals, so keys work in
	 * hash-based collections and the persistence context.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((category == null) ? 0 : category.hashCode());
		result = prime * result + ((subCategory == null) ? 0 : subCategory.hashCode());
		result = prime * result + ((code == null) ? 0 : code.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Exact-class comparison, so a subclass instance never equals a plain key.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SystemInfoId other = (SystemInfoId) obj;
		return (category == null ? other.category == null : category.equals(other.category))
				&& (subCategory == null ? other.subCategory == null : subCategory.equals(other.subCategory))
				&& (code == null ? other.code == null : code.equals(other.code));
	}

}
