/*
 * Checked exception with a no-argument and a message constructor and no other state.
 */
package th.co.melneren.st3.api.exception;

public class FTPProcessingException extends Exception {

	private static final long serialVersionUID = -3512767287107760619L;

	public FTPProcessingException() {
		
	}

	public FTPProcessingException(String message) {
		super(message);
	}
}
