/*
 * Checked exception raised by CST30091Downloader when InvalidFormatException appears in a parse
 * failure's cause chain.
 */
package th.co.melneren.st3.api.exception;

public class FileFormatInvalidException extends Exception {
	private static final long serialVersionUID = -2367911702448059736L;

	public FileFormatInvalidException(String message){
		super(message);
	}

	public FileFormatInvalidException(){};
}
