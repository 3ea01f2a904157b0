/*
 * Gives criteria queries typed handles to the persistent attributes of ODBRoles.
 */
package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ODBRoles.class)
public class ODBRoles_ {

	/**
	 * Named after the field iD, not the getter.
	 */
	public static volatile SingularAttribute<ODBRoles, String> iD;
	public static volatile SingularAttribute<ODBRoles, String> docId;
	public static volatile SingularAttribute<ODBRoles, String> roleId;
	public static volatile SingularAttribute<ODBRoles, Date> createDt;

}
