/*
 * Holds the outcome of receiving one interface file: its name, counts of valid and invalid
 * records, flags for whether the file was valid, whether data loaded with warnings or errors and
 * whether every record was rejected, plus a pre-process result code. Each field is a plain
 * property with a getter and setter and no checks, so callers may set and read them in any order.
 */
package th.co.melneren.st3.batch.receiving;

public class CST31250FileReceivingBatchResult {

	private String filename;

	/**
	 * Both counts start at 0 and are independent of each other; nothing here keeps them consistent
	 * with allRecordsRejected or the error flags.
	 */
	private int numberOfValidRecordsInFile;
	private int numberOfinvalidRecordsInFile;

	private boolean dataLoadedWithWarning;
	private boolean isInterfaceFileValidFile;
	private boolean dataLoadedWithError;
	private boolean allRecordsRejected;

	/**
	 * Stays -1 until setPreProcessResult is called; other values get their meaning only from the
	 * callers that set them.
	 */
	private int preProcessResult = -1;

	public int getNumberOfValidRecordsInFile() {
		return numberOfValidRecordsInFile;
	}

	public void setNumberOfValidRecordsInFile(int numberOfValidRecordsInFile) {
		this.numberOfValidRecordsInFile = numberOfValidRecordsInFile;
	}

	public int getNumberOfinvalidRecordsInFile() {
		return numberOfinvalidRecordsInFile;
	}

	public void setNumberOfinvalidRecordsInFile(int numberOfinvalidRecordsInFile) {
		this.numberOfinvalidRecordsInFile = numberOfinvalidRecordsInFile;
	}

	public boolean isInterfaceFileValidFile() {
		return isInterfaceFileValidFile;
	}

	public void setInterfaceFileValidFile(boolean isInterfaceFileValidFile) {
		this.isInterfaceFileValidFile = isInterfaceFileValidFile;
	}

	public boolean isDataLoadedWithWarning() {
		return this.dataLoadedWithWarning;
	}

	public void setDataLoadedWithWarning(boolean dataLoadedWithWarning) {
		this.dataLoadedWithWarning = dataLoadedWithWarning;
	}

	public boolean isDataLoadedWithError() {
		return this.dataLoadedWithError;
	}

	public void setDataLoadedWithError(boolean dataLoadedWithError) {
		this.dataLoadedWithError = dataLoadedWithError;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public boolean isAllRecordsRejected() {
		return allRecordsRejected;
	}

	public void setAllRecordsRejected(boolean allRecordsRejected) {
		this.allRecordsRejected = allRecordsRejected;
	}

	public int getPreProcessResult() {
		return preProcessResult;
	}

	public void setPreProcessResult(int preProcessResult) {
		this.preProcessResult = preProcessResult;
	}

}
