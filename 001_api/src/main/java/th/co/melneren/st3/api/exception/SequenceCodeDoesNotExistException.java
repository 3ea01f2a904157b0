/*
 * Checked exception offering an empty constructor and one taking a message, with no further
 * fields.
 */
package th.co.melneren.st3.api.exception;

public class SequenceCodeDoesNotExistException extends Exception {
    private static final long serialVersionUID = -1643388814595196927L;
    
    public SequenceCodeDoesNotExistException(){};

    public SequenceCodeDoesNotExistException(String message){
        super(message);
    }
}
