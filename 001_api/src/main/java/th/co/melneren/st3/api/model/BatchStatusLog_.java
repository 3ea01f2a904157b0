/*
 * Metamodel of a batch status log entry keyed by BatchStatusLogId, covering a batch run's message
 * and run date together with the request details of that run.
 */
package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BatchStatusLog.class)
public class BatchStatusLog_ {
    public static volatile SingularAttribute<BatchStatusLog, BatchStatusLogId> id;
    public static volatile SingularAttribute<BatchStatusLog, String> batchId;
    /**
     * Typed as Character here, unlike the String request id in BatchQueue_, so Criteria
     * comparisons on it take a Character value.
     */
    public static volatile SingularAttribute<BatchStatusLog, Character> requestId;
    public static volatile SingularAttribute<BatchStatusLog, String> message;
    public static volatile SingularAttribute<BatchStatusLog, String> requestBy;
    public static volatile SingularAttribute<BatchStatusLog, Date> runDate;
    public static volatile SingularAttribute<BatchStatusLog, String> supportId;
    public static volatile SingularAttribute<BatchStatusLog, String> parameters;
    public static volatile SingularAttribute<BatchStatusLog, String> projectCode;
    public static volatile SingularAttribute<BatchStatusLog, String> description;
    public static volatile SingularAttribute<BatchStatusLog, String> appId;
}
