/*
 * Checked exception with a no-argument and a message constructor and nothing else.
 */
package th.co.melneren.st3.api.exception;

public class PostODBFailedException extends Exception {

    private static final long serialVersionUID = -4548379048582768312L;

    public PostODBFailedException() {

    }

    public PostODBFailedException(String message) {
        super(message);
    }
}
