/*
 * Creates and removes Excel download status rows and the document-role rows tied to a document id.
 */
package th.co.melneren.st3.api.repository;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

import th.co.melneren.st3.api.model.ExcelDownloadStatus;
import th.co.melneren.st3.api.model.ODBRoles;

@Repository
public class CST30090ExcelGeneratorRepository implements
		IST30090ExcelGeneratorRepository {

	@PersistenceContext(unitName = "entityManagerFactory")
	private EntityManager em;

	@Override
	public void createExcelDownloadStatus(ExcelDownloadStatus excelStatus) {
		em.persist(excelStatus);
	}

	@Override
	public void createODBRoles(ODBRoles odbRoles) {
		// The key is the document id followed by the role id, e.g. "D1" and "R2" give "D1R2".
		odbRoles.setId(odbRoles.getDocId()+odbRoles.getRoleId());
		em.persist(odbRoles);
	}

	@Override
	public void deleteExcelDownloadStatus(String docId) {
		ExcelDownloadStatus ref = em.getReference(ExcelDownloadStatus.class,
				docId);
		em.remove(ref);
	}

	@Override
	public void deleteODBRoles(String docId) {
		// One bulk JPQL delete removes every role row for the document; ODBRoles instances already
		// managed in this context are not updated by it.
		Query query = em
				.createQuery("DELETE FROM ODBRoles o WHERE o.docId = :docId");
		query.setParameter("docId", docId);
		query.executeUpdate();
	}

}
