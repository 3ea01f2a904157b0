/*
 * Checked exception with an empty and a message constructor and no further fields.
 */
package th.co.melneren.st3.api.exception;

public class FileProcessingException extends Exception {

    private static final long serialVersionUID = 1399835965800083670L;

    public FileProcessingException() {
		
	}

	public FileProcessingException(String message) {
		super(message);
	}
}
