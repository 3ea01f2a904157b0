/*
 * Checked exception with an empty and a message constructor and no extra fields.
 */
package th.co.melneren.st3.api.exception;

public class FileUploadDownloadException extends Exception {
    private static final long serialVersionUID = -4806013284270581358L;

    public FileUploadDownloadException() {

    }

    public FileUploadDownloadException(String message) {
        super(message);
    }
}
