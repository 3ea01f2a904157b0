/*
 * Checked exception offering an empty and a message constructor, with no state of its own.
 */
package th.co.melneren.st3.api.exception;

public class SystemDoesNotExistsException extends Exception {
    private static final long serialVersionUID = 1763771561317467569L;
    public SystemDoesNotExistsException(){};
    public SystemDoesNotExistsException(String message){
        super(message);
    }
}
