/*
 * Contract for queuing batch jobs and for creating, reading and deleting batch parameter rows
 * keyed by an int batch key.
 */
package th.co.melneren.st3.api.repository;

import th.co.melneren.st3.api.model.BatchParameter;
import th.co.melneren.st3.api.model.BatchQueue;

public interface IST30000BatchManagerRepository {

	public void postBatch(BatchQueue batchQueue);

	public BatchParameter getBatchParams(int batchKey);

	public void createBatchParams(BatchParameter batchParams);

	public void deleteBatchParams(int batchKey);
}
