/*
 * Checked exception thrown by CST30091Downloader when a requested file or its default directory is
 * missing.
 */
package th.co.melneren.st3.api.exception;

public class FileDoesNotExistException extends Exception {
	private static final long serialVersionUID = 88219239155556028L;
	public FileDoesNotExistException(){};
	public FileDoesNotExistException(String message){
		super(message);
	} 
}
