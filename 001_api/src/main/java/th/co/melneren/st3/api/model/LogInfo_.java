/*
 * Gives criteria queries typed handles to the persistent attributes of LogInfo; the JPA provider
 * fills these static fields when it boots. The transient fields have no entries here.
 */
package th.co.melneren.st3.api.model;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(LogInfo.class)
public class LogInfo_ {

	/**
	 * Typed as Integer, the boxed form of the entity's int field.
	 */
	public static volatile SingularAttribute<LogInfo, Integer> seqNo;
	public static volatile SingularAttribute<LogInfo, Date> createDate;
	public static volatile SingularAttribute<LogInfo, String> appId;
	public static volatile SingularAttribute<LogInfo, String> moduleId;
	public static volatile SingularAttribute<LogInfo, String> functionId;
	public static volatile SingularAttribute<LogInfo, String> createBy;

	/**
	 * <pre>
	 * I = INFO, W = WARN, F = FATAL, E = ERROR  
	 * </pre>
	 */
	public static volatile SingularAttribute<LogInfo, String> messageType;
	public static volatile SingularAttribute<LogInfo, String> messageCode;
	public static volatile SingularAttribute<LogInfo, String> message;

	/**
	 * <pre>
	 * S = START, P = PROCESS, E = END
	 * </pre>
	 */
	public static volatile SingularAttribute<LogInfo, String> status;
	/**
	 * The three association attributes can be used as join paths in criteria queries.
	 */
	public static volatile SingularAttribute<LogInfo, LogInfo> groupLog;
	public static volatile SingularAttribute<LogInfo, ModuleHeaderInfo> moduleHeader;
	public static volatile SingularAttribute<LogInfo, ModuleDetailInfo> moduleDetail;

}
