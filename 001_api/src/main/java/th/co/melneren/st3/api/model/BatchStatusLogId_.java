/*
 * Metamodel of the batch status log key, made of a decimal sequence number and an integer group
 * sequence number.
 */
package th.co.melneren.st3.api.model;

import java.math.BigDecimal;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BatchStatusLogId.class)
public class BatchStatusLogId_ {
    public static volatile SingularAttribute<BatchStatusLogId, BigDecimal> seqNo;
    public static volatile SingularAttribute<BatchStatusLogId, Integer> groupSeqNo;
}
