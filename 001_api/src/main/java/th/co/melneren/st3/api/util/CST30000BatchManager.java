/*
 * Sends batch requests to a batch queue through the repository. createBatchQueue is the public
 * entry: inside the "bfw" transaction it rewrites the space-separated parameter text with the
 * constant separator, assigns an app id from the document number generator when the queue has
 * none, posts the queue, and turns any failure into PostODBFailedException. The private helpers
 * keep parameters in a separate stored row and put that row's id on the queue instead, and
 * rerunBatch rebuilds a queue from such a row and posts it again without creating a new row.
 */
package th.co.melneren.st3.api.util;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.util.Date;

import javax.persistence.EntityNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.NoDataFoundException;
import th.co.melneren.st3.api.exception.PostODBFailedException;
import th.co.melneren.st3.api.model.BatchParameter;
import th.co.melneren.st3.api.model.BatchQueue;
import th.co.melneren.st3.api.repository.IST30000BatchManagerRepository;

/********************************************************
 ST3 Batch Manager Utility
 *******************************************************/
@Component
public class CST30000BatchManager {
	
	static final Logger logger = LoggerFactory.getLogger(CST30000BatchManager.class);
	
	@Autowired protected IST30000BatchManagerRepository bfwRepository;
	@Autowired protected CST32010DocNoGenerator docNoGen;
	
	private String postOnDemand(BatchQueue queue) throws Exception {
		return postOnDemand(queue, false);
	}
	
	/**
	 * With rerunFlag true no parameter row is created, and the queue keeps the parameters it was
	 * given from the stored row.
	 */
	private String postOnDemand(BatchQueue queue, boolean rerunFlag) throws Exception {
		BatchParameter param = new BatchParameter();
		if (!rerunFlag) {
			param.setBatchId(queue.getBatchId());
			param.setProjectCode(queue.getProjectCode());
			param.setSupportId(queue.getSupportId());
			param.setParameters(queue.getParameters());
			param.setRequestId(queue.getRequestId());
			param.setRequestBy(queue.getRequestBy());
			param.setRequestDate(queue.getRequestDate());
			bfwRepository.createBatchParams(param);			
		}
		// A new app id is drawn on every call, reruns included, so each posting gets its own id
		// even when it reuses a stored parameter row.
		String appId = docNoGen.generateDocNo(CST30000Constants.SEQ_CODE_APP_ID, new Date());
		queue.setAppId(appId);
		if (!rerunFlag) {
			// The queue now carries the stored row's id as text in place of the raw parameter
			// string, read from param after createBatchParams stored it.
			queue.setParameters(Integer.toString(param.getParamId()));
		}
		queue.setRequestDate(new Date());
		// Any Throwable from the post, errors included, reaches the caller as
		// PostODBFailedException.
		try {
			bfwRepository.postBatch(queue);			
		} catch (Throwable t) {
			throw new PostODBFailedException();
		}
		return appId;
	}
	
	/**
	 * EntityNotFoundException from the repository becomes NoDataFoundException; the empty object
	 * made first is replaced by the repository result.
	 */
	private BatchParameter getBatchParams(int paramId) throws NoDataFoundException  {
		BatchParameter param = new BatchParameter();
		try {
			param =  bfwRepository.getBatchParams(paramId);			
		} catch (EntityNotFoundException enfe) {
			throw new NoDataFoundException();
		}
		return param;
		
	}
	
	private int createBatchParams(BatchParameter param) {
		bfwRepository.createBatchParams(param);
		return param.getParamId();
	}

	@Transactional(value= "bfw")
	public String createBatchQueue(BatchQueue queue) throws PostODBFailedException  {
		
		if (queue == null) {
			logger.error("BatchQueue parameter is null.");
			throw new PostODBFailedException("BatchQueue parameter is null.");
		}
		logger.info("Batch ID: {}, will be started for processing.", queue.getBatchId());
		try {
			// Splits on single spaces and trims each piece, keeping empty pieces, so "A  B" yields
			// "A", "" and "B", joined with two separators in a row. A null parameter string makes
			// Splitter throw NullPointerException, which the catch below turns into
			// PostODBFailedException.
			String parameters = Joiner.on(CST30000Constants.ODB_PARAM_SEPARATOR).join( Splitter.on(" ")
					.trimResults().split(queue.getParameters()) ).trim();
			if (logger.isDebugEnabled() && !Strings.isNullOrEmpty(parameters)) {
				logger.debug("Batch parameters processed: {}", parameters);
			}
			queue.setParameters(parameters);
			String appId = queue.getAppId();
			// An app id already set by the caller is kept; only a null or empty one is generated.
			if (Strings.isNullOrEmpty(appId)) {
				appId = docNoGen.generateDocNo(CST30000Constants.SEQ_CODE_APP_ID, new Date());
				queue.setAppId(appId);
				logger.debug("App ID {} is generated for posting batch ID {}", appId, queue.getBatchId());
			}

			logger.info("Posting BatchID {} with App ID {}", queue.getBatchId(), appId);
			bfwRepository.postBatch(queue);
			logger.info("Successfully posted BatchID {} with App ID {}", queue.getBatchId(), appId);
		} catch (Throwable t) {
			logger.error("Exception encountered while posting to Batch ID: {} to BFW." , queue.getBatchId());
			logger.error("BFW Exception.", t);
			throw new PostODBFailedException(t.getMessage());
		}		

		logger.info("Batch ID: {} was posted succesfully with App Id {}."
				, queue.getBatchId(), queue.getAppId());
		return queue.getAppId();
	}
	
	private void deleteBatchParams(int paramId) throws NoDataFoundException {
		try {
			bfwRepository.deleteBatchParams(paramId);
		} catch (EntityNotFoundException enfe) {
			throw new NoDataFoundException();			
		}
	}
	
	/**
	 * The read of the stored row is outside the try, so a missing row propagates, while failures
	 * in posting are only logged and never reach the caller. The request date is reset to now; the
	 * other fields come from the stored row.
	 */
	private void rerunBatch(int paramId) {
		// get parameters from db
		BatchParameter param = bfwRepository.getBatchParams(paramId);			
		
		// send request
		BatchQueue queue = new BatchQueue();
		queue.setParameters(param.getParameters());
		queue.setRequestBy(param.getRequestBy());
		queue.setSupportId(param.getSupportId());
		queue.setProjectCode(param.getProjectCode());
		queue.setRequestDate(new Date());
		queue.setRequestId(param.getRequestId());
		try {
			postOnDemand(queue, true);			
		} catch (Throwable t) {
			logger.error("Error encountered in reruning batch.",  t);
		}

	}

}
