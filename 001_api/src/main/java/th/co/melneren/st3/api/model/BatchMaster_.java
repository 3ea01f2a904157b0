/*
 * Metamodel of BatchMaster, which the JPA provider populates at startup; Criteria queries reach
 * the key parts through id together with BatchMasterId_.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BatchMaster.class)
public class BatchMaster_ {
    public static volatile SingularAttribute<BatchMaster, BatchMasterId> id;
    public static volatile SingularAttribute<BatchMaster, String> batchName;
    /**
     * Integer is used here for the entity's primitive int fields because metamodel attributes take
     * wrapper types.
     */
    public static volatile SingularAttribute<BatchMaster, Integer> priorityLevel;
    public static volatile SingularAttribute<BatchMaster, Integer> concurrencyFlag;
    public static volatile SingularAttribute<BatchMaster, Integer> runningCount;
    public static volatile SingularAttribute<BatchMaster, String> runAs;
    public static volatile SingularAttribute<BatchMaster, String> shell;
    public static volatile SingularAttribute<BatchMaster, String> supportId;

}
