/*
 * Stores batch queue entries and batch parameter rows through the "entityManagerFactory_bfw"
 * persistence unit, each method being a single EntityManager call on the primary key.
 */
package th.co.melneren.st3.api.repository;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

import th.co.melneren.st3.api.model.BatchParameter;
import th.co.melneren.st3.api.model.BatchQueue;

@Repository
public class CST30000BatchManagerRepository implements
		IST30000BatchManagerRepository {

	@PersistenceContext(unitName = "entityManagerFactory_bfw")
	private EntityManager em;

	@Override
	public void postBatch(BatchQueue batchQueue) {
		em.persist(batchQueue);
	}

	@Override
	public BatchParameter getBatchParams(int batchKey) {
		return em.find(BatchParameter.class, batchKey);
	}

	@Override
	public void createBatchParams(BatchParameter batchParams) {
		em.persist(batchParams);
	}

	@Override
	public void deleteBatchParams(int batchKey) {
		// Takes a reference instead of loading the row; if no row has this key, JPA raises
		// EntityNotFoundException here or at removal.
		BatchParameter refParam = em.getReference(BatchParameter.class,
				batchKey);
		em.remove(refParam);

	}
}
