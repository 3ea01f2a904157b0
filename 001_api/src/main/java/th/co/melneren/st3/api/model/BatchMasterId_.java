/*
 * Metamodel for the two parts of the batch master key, used in Criteria paths such as id then
 * batchId.
 */
package th.co.melneren.st3.api.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BatchMasterId.class)
public class BatchMasterId_ {
    public static volatile SingularAttribute<BatchMasterId, String> batchId;
    public static volatile SingularAttribute<BatchMasterId, String> projectCode;
}
