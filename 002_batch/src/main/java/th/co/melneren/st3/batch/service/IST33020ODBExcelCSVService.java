/*
 * Contract for processing one on-demand Excel or CSV download and returning a result code.
 */
package th.co.melneren.st3.batch.service;

public interface IST33020ODBExcelCSVService {

    public int processWithExcelGeneration(String moduleID, String functionID,
            String docID, String appID, String fileType);
}
