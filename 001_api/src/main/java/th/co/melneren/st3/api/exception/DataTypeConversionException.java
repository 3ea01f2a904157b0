/*
 * Checked exception offering an empty constructor and one taking a message, with no extra fields.
 */
package th.co.melneren.st3.api.exception;

public class DataTypeConversionException extends Exception {
    private static final long serialVersionUID = -5889618250943032L;
    public DataTypeConversionException(){};
    public DataTypeConversionException(String message){
        super(message);
    }
}
