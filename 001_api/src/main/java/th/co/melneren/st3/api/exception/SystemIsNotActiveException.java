/*
 * Checked exception with a no-argument and a message constructor and no extra fields.
 */
package th.co.melneren.st3.api.exception;

public class SystemIsNotActiveException extends Exception {
    private static final long serialVersionUID = 1763771561317467569L;
    public SystemIsNotActiveException(){};
    public SystemIsNotActiveException(String message){
        super(message);
    }
}
