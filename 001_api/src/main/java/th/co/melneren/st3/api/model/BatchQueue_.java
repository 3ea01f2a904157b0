/*
 * Metamodel of a batch queue entry, giving Criteria queries typed access to its queue number, the
 * request's batch, requester, time and parameters, and its project, support, description and app
 * id fields.
 */
package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel for BatchQueue. The requestId attribute is a String, the same type as
 * the request id of BatchParameter.
 */
@StaticMetamodel(BatchQueue.class)
public class BatchQueue_ {
    /**
     * The queue number is the only Integer attribute, and requestDate is the only Date; every
     * other attribute is a String.
     */
    public static volatile SingularAttribute<BatchQueue, Integer> queueNo;
    public static volatile SingularAttribute<BatchQueue, String> batchId;
    public static volatile SingularAttribute<BatchQueue, String> requestId;
    public static volatile SingularAttribute<BatchQueue, String> requestBy;
    public static volatile SingularAttribute<BatchQueue, Date> requestDate;
    public static volatile SingularAttribute<BatchQueue, String> supportId;
    public static volatile SingularAttribute<BatchQueue, String> parameters;
    public static volatile SingularAttribute<BatchQueue, String> projectCode;
    public static volatile SingularAttribute<BatchQueue, String> description;
    public static volatile SingularAttribute<BatchQueue, String> appId;
}
