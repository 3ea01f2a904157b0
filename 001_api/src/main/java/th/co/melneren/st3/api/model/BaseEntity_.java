/*
 * Exposes the audit columns shared by entities that extend BaseEntity as JPA metamodel attributes,
 * which the persistence provider fills in at startup for type-safe Criteria queries.
 */
package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Base entity class
 *
 */
@StaticMetamodel(BaseEntity.class)
public class BaseEntity_ {

	/**
	 * Create detail
	 */
	public static volatile SingularAttribute<BaseEntity, String> createBy;
	/**
	 * Create date detail
	 */
	public static volatile SingularAttribute<BaseEntity, Date> createDate;
	/**
	 * Update by detail
	 */
	public static volatile SingularAttribute<BaseEntity, String> updateBy;
	/**
	 * Timestamp attribute of the last change, paired with updateBy.
	 */
	public static volatile SingularAttribute<BaseEntity, Date> updateDate;
}
