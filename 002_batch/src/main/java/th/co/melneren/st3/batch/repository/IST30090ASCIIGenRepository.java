/*
 * Contract for running caller-supplied queries: native SQL returned as column maps, JPQL and
 * entity listings returned in pages, and named queries returned unpaged.
 */
package th.co.melneren.st3.batch.repository;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import th.co.melneren.st3.batch.util.CST30090DataSpecDTO;

public interface IST30090ASCIIGenRepository {

    List<Map<String, Object>> executeSQL(String sql, Object[] param,
            List<CST30090DataSpecDTO> dataSpecList, int startRow, int pageSize)
            throws SQLException;
    
    List<Object[]> executeJPQL(String sql, Object[] params, int startRow, int pageSize)
    		throws SQLException;
    
    /**
     * The implementation prefixes this value with "from ", so it is an entity name rather than a
     * full query.
     */
    List<Object> executeHql(String sql, int firstRow, int pageSize)
    		throws SQLException;

	List<Object[]> executePlsql(String storedProcName, Object[] params) throws SQLException;
}
