package th.co.melneren.st3.api.exception;

/**
 * This class wraps an exception to be thrown when the no data has been found 
 * in the database.
 * 
 *
 */
public class NoDataFoundException extends Exception {
	
	private static final long serialVersionUID = 3192245734671517344L;
	
	/**
	 * Checked exception; the no-argument constructor leaves the message null for callers.
	 */
	public NoDataFoundException() {
		
	}

	public NoDataFoundException(String message) {
		super(message);
	}
}
