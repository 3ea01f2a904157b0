/*
 * Runs queries handed in by the caller and returns their rows. Native SQL rows come back as column
 * maps, JPQL and HQL entity listings come back one page at a time by start row and page size, and
 * named queries run without paging. The SQL, JPQL and HQL paths each open an EntityManager from
 * the injected one's factory and close it, or its Hibernate Session, in a finally block, so each
 * result is fully read before it is returned. JPQL and named-query arguments arrive as Strings and
 * are converted to each parameter's declared type.
 */
package th.co.melneren.st3.batch.repository;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Parameter;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

import th.co.melneren.st3.api.exception.DataTypeConversionException;
import th.co.melneren.st3.batch.util.CST30090DataSpecDTO;
import th.co.melneren.st3.batch.util.CST31250DataTypeConverter;

@Repository
public class CST30090ASCIIGenRepository implements IST30090ASCIIGenRepository {

    /**
     * The container-injected EntityManager: executePlsql queries through it directly, while the
     * other methods only use its factory.
     */
    @PersistenceContext(unitName = "entityManagerFactory")
    private EntityManager em;
    
    /*
     * (non-Javadoc)
     * 
     * @see th.co.melneren.st3.batch.repository.IST30090ASCIIGenRepository#executeSQL(java.lang
     * .String, java.lang.Object[], java.util.List, int, int)
     */
    @Override
    public List<Map<String, Object>> executeSQL(String sql, Object[] params,
            List<CST30090DataSpecDTO> dataSpecList, int startRow, int pageSize) throws SQLException {    	
    	Session ses = null;
    	List<Map<String, Object>> result = null;
        try {
        	// Each page gets a fresh EntityManager of the injected one's factory; it is closed with
        	// its session below, and the injected one serves the next page.
        	EntityManager pageEm = em.getEntityManagerFactory().createEntityManager();
            ses = pageEm.unwrap(Session.class);
            
            // ALIAS_TO_ENTITY_MAP turns each row into a map from column alias to value, which
            // gives the method its return shape.
            SQLQuery query = (SQLQuery) ses.createSQLQuery(sql)
				.setReadOnly(true)
				.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

            // A scalar is registered for each spec column name, so each name must be a column
            // alias the SQL actually returns.
            for (int k = 0; k < dataSpecList.size(); k++) {
                query.addScalar(dataSpecList.get(k).getColName());
            }
            // startRow is a zero-based offset, so startRow 200 with pageSize 100 returns rows 201
            // to 300.
            query.setFirstResult(startRow);
            query.setMaxResults(pageSize);
            
            // Native positional parameters are bound from index 0 here, so params[0] fills the
            // first ? in the SQL.
            for (int i = 0; params != null && i < params.length; i++) {
            	query.setParameter(i, params[i]);
            } 
            
            // list() reads the whole page before the finally block closes the session.
            result = query.list();	           
            
        } finally{
        	if(ses!=null){
        		ses.close();
        	}
        }
        
        return result;
    }
    
    @Override
    public List<Object[]> executeJPQL(String sql, Object[] params, int startRow, int pageSize) throws SQLException {
    	List<Object[]> result = null;
    	// Opened before the try so that the finally block can always close it.
    	EntityManager pageEm = em.getEntityManagerFactory().createEntityManager();
    	try {
	        Query query = pageEm.createQuery(sql);
	        query.setFirstResult(startRow);
	        query.setMaxResults(pageSize);
        
	        CST31250DataTypeConverter converter = new CST31250DataTypeConverter();
	        for (int i = 0; params != null && i < params.length; i++) {
	        	// JPQL positional parameters count from 1, so params[0] binds to ?1, and each
	        	// value must be a String for the cast below.
	        	Parameter<?> param = query.getParameter(i+1);
	        	try {
					Object parameter = converter.convert(param.getParameterType(), (String)params[i]);
					query.setParameter(i + 1, parameter);
				} catch (DataTypeConversionException e) {
					// A value that fails conversion fails the query, rather than running it unbound.
					throw new SQLException(e.getMessage(), e);
				}
	        } 
        
	        result = query.getResultList();
    	} finally {
    		pageEm.close();
    	}
        return result;
    }
    
    @Override
    public List<Object[]> executePlsql(String storedProcName, Object[] params) throws SQLException {
    	// Named queries use the injected EntityManager directly and are neither paged nor closed
    	// here.
    	Query query = em.createNamedQuery(storedProcName);
    	
    	CST31250DataTypeConverter converter = new CST31250DataTypeConverter();
    	for (int i = 0; params != null && i < params.length; i++) {
    		Parameter<?> param = query.getParameter(i+1);
    		// When the parameter's declared type is known, the String argument is converted to it;
    		// otherwise the raw value is bound as given.
    		if(param != null && param.getParameterType() != null) {
    			try {
    				Object parameter = converter.convert(param.getParameterType(), (String)params[i]);
					query.setParameter(i + 1, parameter);
				} catch (DataTypeConversionException e) {
					throw new SQLException(e.getMessage(), e);
				}
    		} else {
    			query.setParameter(i + 1, params[i]);
    		}
    	} 
 
    	return query.getResultList();
    }

	@Override
	public List<Object> executeHql(String model, int firstRow, int pageSize)
			throws SQLException {
		List<Object> result = null;
		Session ses = null;
		try {
    		EntityManager pageEm = em.getEntityManagerFactory().createEntityManager();
			
    		ses = pageEm.unwrap(Session.class);

			// The argument is an entity name, so this lists instances of that entity, read-only,
			// one page at a time.
			org.hibernate.Query query = ses.createQuery("from "+model).setReadOnly(true);
			query.setFirstResult(firstRow);
			query.setMaxResults(pageSize);
			result = query.list();
			
		} finally {
			if(ses!=null){
				ses.close();
			}
		}
		return result;
	}
}
