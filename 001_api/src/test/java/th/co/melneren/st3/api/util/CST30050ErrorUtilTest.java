/*
 * Checks the two translations of IST30050ErrorUtil, one for Spring's DataAccessException types and
 * one for JPA's PersistenceException types, into message-code strings. Both share codes for the
 * same cause, such as 9200 for duplicates and 9202 for optimistic locks. Anything without its own
 * mapping falls back to 9207 with the exception's message appended.
 */
package th.co.melneren.st3.api.util;

import static org.junit.Assert.assertEquals;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.dao.OptimisticLockingFailureException;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import th.co.melneren.config.AppConfig;

/**
 * Each family of persistence exception gets its own message text.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = AppConfig.class)
public class CST30050ErrorUtilTest {

	@Autowired
	private IST30050ErrorUtil errorUtil;

	@Test
	public void springDataAccessExceptions() {
		// DuplicateKeyException is a DataIntegrityViolationException in Spring, so getting 9200
		// here shows it is matched before the generic 9207 case.
		assertEquals("MSTD9200AERR: Data already exists", errorUtil.translateSpringDataAccessException(new DuplicateKeyException("x")));
		// EmptyResultDataAccessException extends IncorrectResultSizeDataAccessException, which
		// extends DataRetrievalFailureException, so these three give 0059, 9203 and 9201 only
		// because the most specific type is checked first.
		assertEquals("MSTD0059AERR: No data found", errorUtil.translateSpringDataAccessException(new EmptyResultDataAccessException(1)));
		assertEquals("MSTD9203AERR: More than one row was found",
				errorUtil.translateSpringDataAccessException(new IncorrectResultSizeDataAccessException(1)));
		assertEquals("MSTD9201AERR: Data does not exist", errorUtil.translateSpringDataAccessException(new DataRetrievalFailureException("x")));
		assertEquals("MSTD9202AERR: Data was changed by another user",
				errorUtil.translateSpringDataAccessException(new OptimisticLockingFailureException("x")));
		// A plain integrity violation gets the generic text with its own message appended, here
		// constraint broken.
		assertEquals("MSTD9207AERR: Database error: constraint broken",
				errorUtil.translateSpringDataAccessException(new DataIntegrityViolationException("constraint broken")));
	}

	@Test
	public void jpaExceptions() {
		assertEquals("MSTD9200AERR: Data already exists", errorUtil.translatePersistenceException(new EntityExistsException()));
		assertEquals("MSTD9201AERR: Data does not exist", errorUtil.translatePersistenceException(new EntityNotFoundException()));
		// A lock timeout is reported like an optimistic lock conflict, 9202, not like a
		// pessimistic lock, 9204.
		assertEquals("MSTD9202AERR: Data was changed by another user", errorUtil.translatePersistenceException(new LockTimeoutException()));
		assertEquals("MSTD9203AERR: More than one row was found", errorUtil.translatePersistenceException(new NonUniqueResultException()));
		// NoResultException gives 0059, the same as Spring's empty result, while
		// EntityNotFoundException gives 9201.
		assertEquals("MSTD0059AERR: No data found", errorUtil.translatePersistenceException(new NoResultException()));
		assertEquals("MSTD9202AERR: Data was changed by another user", errorUtil.translatePersistenceException(new OptimisticLockException()));
		assertEquals("MSTD9204AERR: Data is locked by another user", errorUtil.translatePersistenceException(new PessimisticLockException()));
		assertEquals("MSTD9205AERR: Query timed out", errorUtil.translatePersistenceException(new QueryTimeoutException()));
		assertEquals("MSTD9206AERR: Transaction was rolled back", errorUtil.translatePersistenceException(new RollbackException()));
		// Every exception above extends PersistenceException, so only the plain one reaching 9207
		// shows that the specific types are tested before it.
		assertEquals("MSTD9207AERR: Database error: lost", errorUtil.translatePersistenceException(new PersistenceException("lost")));
	}
}
