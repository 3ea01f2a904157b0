package th.co.melneren.st3.api.model;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The persistent class for the TB_M_SYSTEM database table: one setting value per category, sub
 * category and code.
 */
@Entity
@Table(name = "TB_M_SYSTEM")
public class SystemInfo extends BaseEntity {

	private static final long serialVersionUID = -8440611418616622385L;

	/**
	 * The key is category, sub category and code.
	 */
	@EmbeddedId
	private SystemInfoId id;

	@Column(name = "VALUE", length = 200)
	private String value;

	/**
	 * There is only a getter, so values are read but never written through this class.
	 */
	public String getValue() {
		return value;
	}

}
