/*
 * Checked exception declared by IST33020ExtExcelGenerator.createExcelFiles, with an empty and a
 * message constructor.
 */
package th.co.melneren.st3.api.exception;

public class UnableToCreateExcelForDowloadException extends Exception {

    private static final long serialVersionUID = 1771382240488288329L;

    public UnableToCreateExcelForDowloadException() {

    }

    public UnableToCreateExcelForDowloadException(String message) {
        super(message);
    }
}
