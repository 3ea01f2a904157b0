package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel for BatchQueue. The requestId attribute is typed Character here, so
 * criteria queries on it compare single characters.
 */
@StaticMetamodel(BatchQueue.class)
public class BatchQueue_ {
    public static volatile SingularAttribute<BatchQueue, Integer> queueNo;
    public static volatile SingularAttribute<BatchQueue, String> batchId;
    public static volatile SingularAttribute<BatchQueue, Character> requestId;
    public static volatile SingularAttribute<BatchQueue, String> requestBy;
    public static volatile SingularAttribute<BatchQueue, Date> requestDate;
    public static volatile SingularAttribute<BatchQueue, String> supportId;
    public static volatile SingularAttribute<BatchQueue, String> parameters;
    public static volatile SingularAttribute<BatchQueue, String> projectCode;
    public static volatile SingularAttribute<BatchQueue, String> description;
    public static volatile SingularAttribute<BatchQueue, String> appId;
}
