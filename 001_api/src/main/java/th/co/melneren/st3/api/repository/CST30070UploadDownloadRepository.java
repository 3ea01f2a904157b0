/*
 * Keeps upload records (UploadMaster) and reads system master rows by composite id through the
 * "entityManagerFactory" unit. Lookups by file id treat soft-deleted uploads as absent, while
 * deleteUploadInfo removes the row outright.
 */
package th.co.melneren.st3.api.repository;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.model.SystemInfo;
import th.co.melneren.st3.api.model.SystemInfoId;
import th.co.melneren.st3.api.model.UploadMaster;

@Repository
public class CST30070UploadDownloadRepository implements
		IST30070UploadDownloadRepository {

	@PersistenceContext(unitName = "entityManagerFactory")
	private EntityManager em;

	@Override
	public void createUploadInfo(UploadMaster uploadInfo) {
		em.persist(uploadInfo);
	}

	@Override
	public void updateDeleteFlag(UploadMaster uploadInfo) {
		// Merges the whole detached entity, so every field it carries is written back, not only
		// the delete flag.
		em.merge(uploadInfo);
	}

	@Override
	public UploadMaster findUploadInfo(String fileID) {
		UploadMaster ref = em.find(UploadMaster.class, fileID);

		// Null covers both a missing row and one whose delete flag equals CST30000Constants.YES.
		if (ref != null && !CST30000Constants.YES.equals(ref.getDeleteFlag())) {
			return ref;
		} else {
			return null;
		}

	}

	@Override
	public void deleteUploadInfo(String fileID) {
		UploadMaster uploadInfo = em.getReference(UploadMaster.class, fileID);
		em.remove(uploadInfo);
	}

	@Override
	public SystemInfo findSystemMasterInfo(SystemInfoId infoId) {
		return em.find(SystemInfo.class, infoId);
	}

}
