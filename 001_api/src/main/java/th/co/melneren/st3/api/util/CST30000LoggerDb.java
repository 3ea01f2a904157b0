/*
 * Writes log records to the database through JPA, one LogInfo row per call. Each public method is
 * transactional, fixes a message type and status pair, and hands off to log, which stamps the row
 * with the current time and the module and function ids. Those two ids are fields on the
 * component, set through their setters and applied to every later row from the same instance until
 * set again.
 */
package th.co.melneren.st3.api.util;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.model.LogInfo;

@Component
public class CST30000LoggerDb implements IST30000LoggerDb {
	
	@PersistenceContext(unitName="entityManagerFactory")
	private EntityManager em;
	
	private String moduleId;
	private String functionId;

	protected void log(String appId, String messageCode, String message, String createBy
			, String messageType, String status) {
		LogInfo li = new LogInfo();
		li.setAppId(appId);
		li.setCreateBy(createBy);
		li.setCreateDate(new Date());
		li.setFunctionId(functionId);
		li.setModuleId(moduleId);
		li.setMessage(message);
		li.setMessageCode(messageCode);
		li.setMessageType(messageType);
		li.setStatus(status);
		
		em.persist(li);
	}

	@Override
	@Transactional
	public void start(String appId, String messageCode, String message,
			String createBy) {
		// start, info and end write type INF with status START, PROCESSING and END; error, warning
		// and fatal pair ERR, WRN and FTL with PROCESSING, and their end variants pair those types
		// with END.
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_INF, CST30000Constants.LOG_STATUS_START);
	}

	@Override
	@Transactional
	public void info(String appId, String messageCode, String message, String createBy) {
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_INF, CST30000Constants.LOG_STATUS_PROCESSING);
	}

	@Override
	@Transactional
	public void error(String appId, String messageCode, String message, String createBy) {
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_ERR, CST30000Constants.LOG_STATUS_PROCESSING);
		
	}

	@Override
	@Transactional
	public void warning(String appId, String messageCode, String message,  String createBy) {
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_WRN, CST30000Constants.LOG_STATUS_PROCESSING);
		
	}

	@Override
	@Transactional
	public void fatal(String appId, String messageCode, String message,  String createBy) {
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_FTL, CST30000Constants.LOG_STATUS_PROCESSING);		
	}
	
	@Override
	@Transactional
	public void end(String appId, String messageCode, String message, String createBy) {
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_INF, CST30000Constants.LOG_STATUS_END);		
	}
	
	@Override
	@Transactional
	public void endError(String appId, String messageCode, String message, String createBy) {
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_ERR, CST30000Constants.LOG_STATUS_END);				
	}
	
	@Override
	@Transactional
	public void endWarning(String appId, String messageCode, String message, String createBy) {
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_WRN, CST30000Constants.LOG_STATUS_END);				
	}

	@Override
	@Transactional
	public void endFatal(String appId, String messageCode, String message, String createBy) {
		log(appId, messageCode, message, createBy
				, CST30000Constants.LOG_TYPE_FTL, CST30000Constants.LOG_STATUS_END);				
		
	}

	@Override
	public void setModuleId(String moduleId) {
		// Not tied to one call or thread: the value stays on all later rows from this instance,
		// including rows written for other callers sharing it.
		this.moduleId = moduleId;
	}

	@Override
	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}
	
	

}
