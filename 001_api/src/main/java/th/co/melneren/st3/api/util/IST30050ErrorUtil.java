/*
 * Declares translation of Spring and JPA data-access exceptions into strings;
 * CST32010DocNoGenerator logs such a string before retrying on an optimistic-lock failure.
 */
package th.co.melneren.st3.api.util;

import javax.persistence.PersistenceException;

import org.springframework.dao.DataAccessException;

public interface IST30050ErrorUtil {

	public String translateSpringDataAccessException(DataAccessException exception);

	public String translatePersistenceException(PersistenceException exception);
}
