package th.co.melneren.st3.api.repository;

import th.co.melneren.st3.api.model.SequenceHistoryMaster;
import th.co.melneren.st3.api.model.SequenceHistoryMasterId;
import th.co.melneren.st3.api.model.SequenceMaster;

/**
 * Storage operations backing document number generation.
 */
public interface IST32010DocNoGeneratorRepository {

	/**
	 * get Sequence Master using code
	 */
	public SequenceMaster getSequenceMaster(String seqCode);

	/**
	 * get Sequence History Master using id
	 */
	public SequenceHistoryMaster getSequenceHistoryMaster(SequenceHistoryMasterId seqHistId);

	/**
	 * update Sequence Master
	 */
	public void updateSequenceMaster(SequenceMaster seqMaster);

	/**
	 * update Sequence History Master
	 */
	public void updateSequenceHistoryMaster(SequenceHistoryMaster seqHistMaster);

	/**
	 * reset Sequence Master current value
	 */
	public void resetCurrentValue(SequenceMaster seqMaster);

	/**
	 * insert Sequence History Master
	 */
	public boolean insertSequenceHistoryMaster(SequenceHistoryMaster seqHistMaster);

}
