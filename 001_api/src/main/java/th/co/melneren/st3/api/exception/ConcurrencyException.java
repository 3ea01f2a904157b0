/*
 * Checked exception with a no-argument and a message constructor; it carries no further state.
 */
package th.co.melneren.st3.api.exception;

public class ConcurrencyException extends Exception {
    private static final long serialVersionUID = -8082170698354929402L;
    public ConcurrencyException(){};
    public ConcurrencyException(String message){
        super(message);
    }
}
