/*
 * Reads and writes sequence counters (SequenceMaster) and their history rows
 * (SequenceHistoryMaster). Both reads use optimistic locking, so a concurrent change to the same
 * row surfaces at commit instead of two callers silently sharing a value. Updates go through
 * merge, resetCurrentValue rewinds a counter to its start value and stamps the time, and the
 * history insert persists only when no row with that id exists yet.
 */
package th.co.melneren.st3.api.repository;

import java.util.Calendar;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Repository;

import th.co.melneren.st3.api.model.SequenceHistoryMaster;
import th.co.melneren.st3.api.model.SequenceHistoryMasterId;
import th.co.melneren.st3.api.model.SequenceMaster;

@Repository
public class CST32010DocNoGeneratorRepository implements IST32010DocNoGeneratorRepository {

	final Logger logger = LoggerFactory.getLogger(CST32010DocNoGeneratorRepository.class);

	@Autowired
	protected MessageSource messageSource;

	@PersistenceContext(unitName = "entityManagerFactory")
	@NotNull
	private EntityManager em;

	@Override
	public SequenceMaster getSequenceMaster(String seqCode) {
		return em.find(SequenceMaster.class, seqCode, LockModeType.OPTIMISTIC);
	}

	@Override
	public SequenceHistoryMaster getSequenceHistoryMaster(SequenceHistoryMasterId seqHistId) {
		return em.find(SequenceHistoryMaster.class, seqHistId, LockModeType.OPTIMISTIC);
	}

	@Override
	public void updateSequenceMaster(SequenceMaster seqMaster) {
		// merge copies the object's state into a managed instance; later changes to the passed
		// object are not tracked.
		em.merge(seqMaster);
	}

	@Override
	public void updateSequenceHistoryMaster(SequenceHistoryMaster seqHistMaster) {
		em.merge(seqHistMaster);
	}

	@Override
	public void resetCurrentValue(SequenceMaster seqMaster) {
		seqMaster.setCurrentValue(seqMaster.getStartValue());
		seqMaster.setUpdateDate(Calendar.getInstance().getTime());
		em.merge(seqMaster);
	}

	@Override
	public boolean insertSequenceHistoryMaster(SequenceHistoryMaster seqHistMaster) {
		boolean isInserted = false;
		SequenceHistoryMaster refSeqHistMaster = null;
		try {
			refSeqHistMaster = em.find(SequenceHistoryMaster.class, seqHistMaster.getId());
		} catch (NoResultException ex) {
			refSeqHistMaster = null;
		}
		// Returns false and leaves the stored row untouched when the id is already present;
		// otherwise the given instance is persisted and becomes managed.
		if (refSeqHistMaster == null) {
			em.persist(seqHistMaster);
			isInserted = true;
		}
		return isInserted;
	}

}
