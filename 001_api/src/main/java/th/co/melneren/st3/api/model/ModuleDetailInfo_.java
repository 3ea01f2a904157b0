/*
 * Gives criteria queries typed handles to the persistent attributes of ModuleDetailInfo, with id
 * as the embedded composite key.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ModuleDetailInfo.class)
public class ModuleDetailInfo_ {

	public static volatile SingularAttribute<ModuleDetailInfo, ModuleId> id;
	public static volatile SingularAttribute<ModuleDetailInfo, String> functionName;
	public static volatile SingularAttribute<ModuleDetailInfo, Character> errorFlag;

}
