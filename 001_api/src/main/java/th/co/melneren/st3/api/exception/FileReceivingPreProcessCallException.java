/*
 * Checked exception offering an empty constructor and one taking a message; it carries no other
 * data.
 */
package th.co.melneren.st3.api.exception;

/**
 * Executed during 'preProcess' phase. 
 *
 */
public class FileReceivingPreProcessCallException extends Exception {
    private static final long serialVersionUID = -6540045538388389887L;

    public FileReceivingPreProcessCallException() {
	     
    }

    public FileReceivingPreProcessCallException(String message) {
        super(message);
    }
}
