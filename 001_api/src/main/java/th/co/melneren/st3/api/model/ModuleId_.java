/*
 * Gives criteria queries typed handles to the two parts of the ModuleId key.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ModuleId.class)
public class ModuleId_ {

	public static volatile SingularAttribute<ModuleId, String> moduleId;
	public static volatile SingularAttribute<ModuleId, String> functionId;

}
