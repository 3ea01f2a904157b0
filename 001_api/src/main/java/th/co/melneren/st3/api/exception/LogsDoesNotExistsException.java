/*
 * Checked exception offering a no-argument and a message constructor, with no other state.
 */
package th.co.melneren.st3.api.exception;

public class LogsDoesNotExistsException extends Exception {
    private static final long serialVersionUID = -5014121725591410107L;

    public LogsDoesNotExistsException() {

    }

    public LogsDoesNotExistsException(String message) {
        super(message);
    }
}
