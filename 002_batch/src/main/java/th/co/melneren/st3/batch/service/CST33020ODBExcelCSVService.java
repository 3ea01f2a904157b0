/*
 * Runs one on-demand Excel or CSV download request, identified by its document ID, on a worker
 * thread and records how it ends. The method loads the request's status record, puts the module,
 * function, app and user IDs on the shared DB logger, and sets the file type and app ID on the
 * manager before it builds the runner. It then polls the runner until the runner finishes, times
 * out, is cancelled or fails. Each outcome writes its own download status and log entry, and the
 * method returns ERROR or SUCCESS.
 */
package th.co.melneren.st3.batch.service;

import com.google.common.base.Strings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.NoDataFoundException;
import th.co.melneren.st3.api.model.ExcelDownloadStatus;
import th.co.melneren.st3.batch.downloading.CST33020ODBExcelCSVDBLogger;
import th.co.melneren.st3.batch.downloading.CST33020ODBExcelCSVEmailer;
import th.co.melneren.st3.batch.downloading.CST33020ODBExcelCSVManager;

@Component
public class CST33020ODBExcelCSVService implements IST33020ODBExcelCSVService{

    private static final Logger logger = LoggerFactory
            .getLogger(CST33020ODBExcelCSVService.class);

    private static final String BATCH_NAME = "On Demand Excel Download Batch";

    /**
     * Fallback time limit in minutes, used only when the request carries no positive limit. A
     * non-numeric value makes Integer.valueOf throw, which the Throwable handler turns into an
     * error result.
     */
    @Value("${max.exec.time}")
    private String maxExecTime;
    
    /**
     * Fallback size limit, used only when the request carries no positive size limit.
     */
    @Value("${max.xls.size}")
    private String maxXlsSize;

    @Autowired
    private CST33020ODBExcelCSVDBLogger odbExcelCSVDBLogger;

    @Autowired
    private CST33020ODBExcelCSVEmailer emailer;
    
    @Autowired
    private CST33020ODBExcelCSVManager manager;
    
    @Override
    public int processWithExcelGeneration(String moduleID, String functionID,
            String docID, String appID, String fileType) {

        logger.debug("processing with excel genration, doc id : " + docID + ", app id : " + appID + "file type : " + fileType);

        // These flags choose the final status. Both timeOut and cancelled are always set together
        // with anyError, so the finally block logs an error end for them too.
        boolean anyError = false;
        boolean timeOut = false;
        boolean cancelled = false;

        // Declared outside the try so the NoDataFoundException handler can reuse it. It is still
        // null if loading the status record failed.
        String userId = null;

        ExcelDownloadStatus excelDownloadStatus = null;

        try
        {
            odbExcelCSVDBLogger.setModuleId(moduleID);
            odbExcelCSVDBLogger.setFunctionId(functionID);
            odbExcelCSVDBLogger.setAppId(appID);

            excelDownloadStatus = manager.loadOnDemandFileDownloadStatusData(docID);

            if(Strings.isNullOrEmpty(excelDownloadStatus.getRequestBy()))
            {
                userId = CST30000Constants.DEFAULT_USER_SYSTEM;
            }
            else
            {
                userId = excelDownloadStatus.getRequestBy();
            }

            odbExcelCSVDBLogger.setUserId(userId);
            odbExcelCSVDBLogger.logDBStart("MSTD7000BINF", BATCH_NAME);

            manager.setExcelFileType(fileType);
            manager.setAppID(appID);

            int maxExecutionTimeLimit = excelDownloadStatus.getMaxExeTime() > 0 ? excelDownloadStatus.getMaxExeTime() : Integer.valueOf(maxExecTime);

            // The fallback is written back into the status record because the runner is built from
            // that record.
            excelDownloadStatus.setMaxXlsSize(excelDownloadStatus.getMaxXlsSize() > 0 ? excelDownloadStatus.getMaxXlsSize() : Integer.valueOf(maxXlsSize));

            int execTimeOut = maxExecutionTimeLimit * 1000 * 60;

            // create runner
            CST33020ODBExcelCSVManager.ExcelFileDownloadProcessingRunner runner = manager.new ExcelFileDownloadProcessingRunner(excelDownloadStatus);
            runner.setExecTimeOut(execTimeOut);

            Thread t = new Thread(runner);

            // The runner is asked before the thread starts. If it already reports a cancellation,
            // the thread is never started and the files are cleaned up with cancel status.
            if (!runner.isCancelled()) {

                manager.updateStatus(docID, CST30000Constants.EXCEL_DL_STATUS_PROCESS);
                //run in thread

                t.start();
                // Checks timeout, then cancellation, then error, so timeout wins when several are
                // set in the same tick. Each stop interrupts the thread, deletes the files and
                // leaves the loop. A normal finish simply ends the loop.
                while (!runner.isProcessingFinished()) {

                    if (runner.isTimeOut()) {

                        logger.debug("process time out.");
                        anyError = true;
                        timeOut = true;

                        //stop thread
                        t.interrupt();

                        //delete files
                        manager.cleanUpFiles(docID);

                        break;
                    }

                    if (runner.isCancelled()) {
                        logger.debug("process canceled by user.");

                        cancelled = true;
                        anyError = true;

                        //stop thread
                        t.interrupt();

                        //delete files
                        manager.cleanUpFiles(docID);

                        break;
                    }

                    if (runner.isError()) {
                        logger.debug("process error out.");

                        anyError = true;

                        //stop thread
                        t.interrupt();

                        //delete files
                        manager.cleanUpFiles(docID);

                        break;
                    }

                    // sleep 5 seconds
                    Thread.sleep(CST33020ODBExcelCSVManager.ExcelFileDownloadProcessingRunner.CHECK_INTERVAL);
                }

            } else {

                cancelled = true;
                anyError = true;

                manager.updateStatusWithCleanUp(docID, CST30000Constants.EXCEL_DL_STATUS_CANCEL);
            }

            // A cancellation found before the start also reaches the cancel branch here, so its
            // status is written a second time with the file count reset.
            if (timeOut) {

                manager.updateStatusAndResetFileCount(excelDownloadStatus.getDocId(), CST30000Constants.EXCEL_DL_STATUS_TIMEOUT);
                odbExcelCSVDBLogger.logDBError("MSTD7056BERR", docID);
            } else if (cancelled) {

                manager.updateStatusAndResetFileCount(docID, CST30000Constants.EXCEL_DL_STATUS_CANCEL);
                odbExcelCSVDBLogger.logDBError("MSTD7057BINF", docID);

            } else if (anyError) {

                // Error code MSTD1007AERR maps to the no-data-found status and logs the document
                // ID. Any other code maps to the error status and logs the runner's message.
                String errorCode = runner.getErrorCode();

                Character status = "MSTD1007AERR".equals(errorCode) ? CST30000Constants.EXCEL_DL_STATUS_NO_DATA_FOUND
                        : CST30000Constants.EXCEL_DL_STATUS_ERROR_OCCUR;

                manager.updateStatusAndResetFileCount(docID, status);

                String msgParam = "MSTD1007AERR".equals(errorCode) ? docID : runner.getErrorMsg();

                odbExcelCSVDBLogger.logDBError(errorCode, msgParam);

            } else {
                //finished

                manager.updateStatus(docID, CST30000Constants.EXCEL_DL_STATUS_FINISH);
            }


        } catch (NoDataFoundException ndfe) {

            // Writes a start entry before the MSTD7055BERR error so the run is recorded even when
            // it failed before the normal start entry.
            anyError = true;

            // no data or all data are deleted, no download status record
            // we have to log for error to manage
            if (Strings.isNullOrEmpty(userId)) {
                userId = CST30000Constants.DEFAULT_USER_SYSTEM;
            }

            odbExcelCSVDBLogger.setUserId(userId);
            odbExcelCSVDBLogger.logDBStart("MSTD7000BINF", BATCH_NAME);
            odbExcelCSVDBLogger.logDBError("MSTD7055BERR", docID);

        } catch (Throwable e) {
            // A failure while updating the status is only warned about, so the file cleanup and
            // the error log still run.
            anyError = true;

            try {
                // if data is processed, we need to reset count and failed count.
                // if cancel or time out, it will be reset while update the status

                if (!(cancelled || timeOut)) {
                    manager.updateStatusAndResetFileCount(docID, CST30000Constants.EXCEL_DL_STATUS_ERROR_OCCUR);
                }
            } catch (Exception e1) {

                logger.warn("Update failed", e1);
            }
            manager.cleanUpFiles(docID);

            odbExcelCSVDBLogger.logDBError("MSTD8002SERR", e.getMessage());
        } finally {
            // Only the success path sends the email and logs the excel and zip counts, which are
            // read from the manager's file lists.
            if (anyError) {
                odbExcelCSVDBLogger.logDBEndError(BATCH_NAME);
            } else {
                // Send email
                emailer.sendEmail(excelDownloadStatus);
                int excelCount = manager.getExcelFileList().size();
                int zipCount = manager.getZipFileList().size();
                odbExcelCSVDBLogger.logDBEnd(BATCH_NAME, excelCount, zipCount);
            }
        }

        if (anyError) {
            return CST30000Constants.ERROR;
        } else {
            return CST30000Constants.SUCCESS;
        }
    }
}
