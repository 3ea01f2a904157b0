/*
 * Checked exception with an empty and a message constructor and no added state.
 */
package th.co.melneren.st3.api.exception;

public class OverLimitException extends Exception {
    private static final long serialVersionUID = -5411384914923731884L;

    public OverLimitException(){};

	public OverLimitException(String message){
		super(message);
	}

}
