/*
 * Checked exception with a no-argument and a message constructor; it holds no other data.
 */
package th.co.melneren.st3.api.exception;

public class SystemAlreadyExistsException extends Exception {
    private static final long serialVersionUID = -3871138718806518474L;
    public SystemAlreadyExistsException(){};
    public SystemAlreadyExistsException(String message){
        super(message);
    }
}
