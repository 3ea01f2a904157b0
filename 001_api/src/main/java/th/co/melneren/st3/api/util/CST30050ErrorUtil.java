/*
 * Turns Spring data access exceptions and JPA persistence exceptions into application messages
 * looked up in the MessageSource under the JVM default locale. Each method tests the exception
 * against a chain of types, the first match picking a fixed message code, and anything unmatched
 * falls through to MSTD9207AERR with the exception's own message as its single argument. Both
 * methods map comparable failures to the same code, such as a duplicate to MSTD9200AERR and an
 * empty result to MSTD0059AERR, so the text is the same whichever layer raised the error.
 */
package th.co.melneren.st3.api.util;

import java.util.Locale;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityNotFoundException;
import javax.persistence.LockTimeoutException;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;
import javax.persistence.PessimisticLockException;
import javax.persistence.QueryTimeoutException;
import javax.persistence.RollbackException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.dao.OptimisticLockingFailureException;
import org.springframework.stereotype.Component;

@Component
public class CST30050ErrorUtil  implements IST30050ErrorUtil {
	
	static final Logger logger = LoggerFactory.getLogger(CST30050ErrorUtil.class);

	@Autowired
	private MessageSource messageSource;
	
	@Override
	public String translateSpringDataAccessException(DataAccessException de) {
		String appMessage = null;
		// The JVM default locale is used, not the locale of any request.
		Locale locale = Locale.getDefault();
		if (de instanceof DuplicateKeyException) {
			appMessage = messageSource.getMessage("MSTD9200AERR", null, locale);
		} else if (de instanceof EmptyResultDataAccessException) {
			appMessage = messageSource.getMessage("MSTD0059AERR", null, locale);
		} else if (de instanceof IncorrectResultSizeDataAccessException) {
			appMessage = messageSource.getMessage("MSTD9203AERR", null, locale);
		} else if (de instanceof DataRetrievalFailureException) {
			appMessage = messageSource.getMessage("MSTD9201AERR", null, locale);
		} else if (de instanceof OptimisticLockingFailureException) {
			appMessage = messageSource.getMessage("MSTD9202AERR", null, locale);
		} else {
			// Example: an unmatched exception with message "x" passes "x" as argument {0} of
			// MSTD9207AERR.
			appMessage = messageSource.getMessage("MSTD9207AERR", 
					new String[] { de.getMessage() }, locale);
		}
		logger.debug("Returning translated application message: {}", appMessage);
		return appMessage;
	}

	@Override
	public String translatePersistenceException(PersistenceException pe) {
		String appMessage = null;
		Locale locale = Locale.getDefault();
		if (pe instanceof EntityExistsException) {
			appMessage = messageSource.getMessage("MSTD9200AERR", null, locale);
		} else if (pe instanceof EntityNotFoundException) {
			// Shares MSTD9201AERR with DataRetrievalFailureException; LockTimeoutException and
			// OptimisticLockException both give MSTD9202AERR, the optimistic locking code used
			// above.
			appMessage = messageSource.getMessage("MSTD9201AERR", null, locale);
		} else if (pe instanceof LockTimeoutException) {
			appMessage = messageSource.getMessage("MSTD9202AERR", null, locale);
		} else if (pe instanceof NonUniqueResultException) {
			appMessage = messageSource.getMessage("MSTD9203AERR", null, locale);
		} else if (pe instanceof NoResultException) {
			appMessage = messageSource.getMessage("MSTD0059AERR", null, locale);
		} else if (pe instanceof OptimisticLockException) {
			appMessage = messageSource.getMessage("MSTD9202AERR", null, locale);
		} else if (pe instanceof PessimisticLockException) {
			appMessage = messageSource.getMessage("MSTD9204AERR", null, locale);
		} else if (pe instanceof QueryTimeoutException) {
			appMessage = messageSource.getMessage("MSTD9205AERR", null, locale);
		} else if (pe instanceof RollbackException) {
			appMessage = messageSource.getMessage("MSTD9206AERR", null, locale);
		} else {
			appMessage = messageSource.getMessage("MSTD9207AERR", 
					new String[] { pe.getMessage() }, locale);			
		}
		logger.debug("Returning translated application message: {}", appMessage);
		return appMessage;
	}

}
