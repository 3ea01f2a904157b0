/*
 * Gives criteria queries typed handles to the persistent attributes of ModuleHeaderInfo.
 */
package th.co.melneren.st3.api.model;

import java.util.Set;

import javax.persistence.metamodel.PluralAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ModuleHeaderInfo.class)
public class ModuleHeaderInfo_ {

	public static volatile SingularAttribute<ModuleHeaderInfo, String> moduleId;
	public static volatile SingularAttribute<ModuleHeaderInfo, String> moduleName;
	/**
	 * Declared as a PluralAttribute over a Set, matching the entity's details collection.
	 */
	public static volatile PluralAttribute<ModuleHeaderInfo, Set<ModuleDetailInfo>, ModuleDetailInfo> details;

}
