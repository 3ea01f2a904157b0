/*
 * Checked exception offering a no-argument and a message constructor, with no other state.
 */
package th.co.melneren.st3.api.exception;

public class UnsupportedQuerySyntaxException extends Exception {
	private static final long serialVersionUID = -2047442443715649658L;
	public UnsupportedQuerySyntaxException(){};
	public UnsupportedQuerySyntaxException(String message){
		super(message);
	}
}
