/*
 * Checked exception with a no-argument and a message constructor, and no state of its own.
 */
package th.co.melneren.st3.api.exception;

/**
 * Executed during Validation phase. 
 *
 */
public class FileReceivingValidationException extends Exception {
    private static final long serialVersionUID = -7120451267347231829L;

    public FileReceivingValidationException(){};
    public FileReceivingValidationException(String message){
        super(message);
    }
}
