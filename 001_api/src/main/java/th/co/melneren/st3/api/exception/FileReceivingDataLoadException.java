/*
 * Checked exception with a no-argument and a message constructor; it holds nothing beyond the
 * message.
 */
package th.co.melneren.st3.api.exception;

/**
 * Executed during 'loadData' phase. 
 *
 */
public class FileReceivingDataLoadException extends Exception {
    private static final long serialVersionUID = 7159350132162899295L;

    public FileReceivingDataLoadException() {
	    }

    public FileReceivingDataLoadException(String message) {
        super(message);
    }
}
