/*
 * Resolves a file name against a configurable default directory, checks that the file exists and
 * streams it into an HTTP response as an attachment, choosing how to re-encode it from a type
 * code. Workbook types are parsed and rewritten with Apache POI, CSV is decoded and re-encoded as
 * UTF-8, and text is rebuilt line by line. Each failure is turned into a localized message from
 * the injected MessageSource, logged, and rethrown as a checked exception. setDefaultPath must be
 * called before checkDefaultPath or before downloading a relative name. checkDefaultPath confirms
 * that directory exists and accepts a new file.
 */
package th.co.melneren.st3.api.download;

import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.FileDoesNotExistException;
import th.co.melneren.st3.api.exception.FileFormatInvalidException;

/**
 * Utility class for Downloading files from target location
 *
 */
public class CST30091Downloader {
	
	final Logger logger = LoggerFactory.getLogger(CST30091Downloader.class);

	/**
	 * Source of the MSTD message texts used in the error logs; it is filled by Spring injection,
	 * so an instance built with new has it null.
	 */
	@Autowired
	protected MessageSource messageSource;
	
	/**
	 * Directory that relative names in download are joined to and that checkDefaultPath probes.
	 */
	protected String defaultPath;

	/**
	 * Method for downloading files. 
	 * 
	 * @param filename file to send; relative names are resolved against the default path
	 * @param fileType "X" for xlsx, "C" for csv, "T" for text, anything else for xls
	 * @param response response the file is written to
	 */
	public HttpServletResponse download(String filename, String fileType, HttpServletResponse response) throws FileDoesNotExistException,IOException, FileFormatInvalidException {
		File file = null;
		FileInputStream fs = null;
		try {
			file = new File(filename);
			
			// Only relative names are joined to the default path, e.g. "/data/export" plus
			// "a.xlsx" gives "/data/export/a.xlsx"; absolute names are used as given.
			if (!file.isAbsolute()){
				
				String fileFullPath;
				// A separator is added only when the path does not already end with one, so
				// "/data/export/" also yields "/data/export/a.xlsx".
				if (defaultPath.trim().endsWith(File.separator)){
					fileFullPath = defaultPath + file; 
				}
				else{
					fileFullPath = defaultPath + File.separator + file; 
				}
				file = new File(fileFullPath);
			}
			
			// A missing file is caught below, logged as MSTD0013AERR with its absolute path and
			// rethrown with that message.
			if (!file.exists()) {
				throw new FileDoesNotExistException();
			}
			
			// Headers must be set before anything is written, because they cannot change once the
			// response is committed; the attachment name is the bare file name, not the full path.
			response.setHeader("Set-Cookie", "fileDownload=true; path=/");
			response.setHeader("Content-Disposition", "attachment; filename=" + file.getName());

			// create streams
            fs = new FileInputStream(file);
            ServletOutputStream out = null;

            // Type codes match case-insensitively, and a null or empty code falls through to the
            // xls branch; the xlsx file is parsed and rewritten by POI rather than copied byte for
            // byte.
            if(!Strings.isNullOrEmpty(fileType) && fileType.equalsIgnoreCase(CST30000Constants.FILE_TYPE_XLSX)) {
                XSSFWorkbook wb = new XSSFWorkbook(fs);
                response.setContentType(CST30000Constants.CONTENT_TYPE_XLSX);
                wb.write(response.getOutputStream());
            }
            else if(!Strings.isNullOrEmpty(fileType) && fileType.equalsIgnoreCase(CST30000Constants.FILE_TYPE_CSV)) {
                // The CSV is decoded as UTF-8 one char at a time, held whole in memory, then
                // re-encoded as UTF-8 to match the charset set on the response.
                InputStreamReader is = new InputStreamReader(fs, "UTF-8");
                Reader br = new BufferedReader(is);
                byte[] byteStreamed = null;

                int ch;
                StringBuffer sb = new StringBuffer();
                while ((ch = br.read()) > -1) {
                    sb.append( (char) ch);
                }
                byteStreamed = sb.toString().getBytes("UTF-8");

                response.setContentType(CST30000Constants.CONTENT_TYPE_CSV);
                response.setCharacterEncoding("UTF-8");
                out = response.getOutputStream();
                out.write(byteStreamed);
                is.close();
                br.close();
                out.flush();
                out.close();
            }
			else if(!Strings.isNullOrEmpty(fileType) && fileType.equalsIgnoreCase(CST30000Constants.FILE_TYPE_TXT)) {
			    // Text is read and re-encoded with the platform default charset; readLine drops
			    // terminators, so every line including the last ends in CRLF, e.g. "a\nb" becomes
			    // "a\r\nb\r\n".
			    InputStreamReader is = new InputStreamReader(fs);
			    BufferedReader br = new BufferedReader(is);
			    byte[] byteStreamed = null;
			    String line = null;

			    StringBuffer sb = new StringBuffer();
				while ((line = br.readLine()) != null) {
					sb.append(line + "\r\n");
				}
				
				byteStreamed = sb.toString().getBytes();
				
				response.setContentType(CST30000Constants.CONTENT_TYPE_TXT);
				out = response.getOutputStream();
				out.write(byteStreamed);
				is.close();
				br.close();
				out.flush();
				out.close();
			}
            else {

                // Any other type code is parsed as an xls workbook.
                HSSFWorkbook wb = new HSSFWorkbook(fs);
                response.setContentType(CST30000Constants.CONTENT_TYPE_XLS);
                out = response.getOutputStream();
                wb.write(out);
                out.flush();
                out.close();
            }
		} catch (FileDoesNotExistException fe) {
			String logString=messageSource.getMessage("MSTD0013AERR", new String[]{file.getAbsolutePath()}, Locale.getDefault());
			logger.error(logString);
			throw new FileDoesNotExistException(logString);
		} catch (IOException ioe) {
			// IOExceptions pass through unchanged and unlogged, and they bypass the format check
			// below.
			throw ioe;
		} catch (Exception e) {
			
			// The search starts at the cause, not at e itself, and walks down until it finds an
			// InvalidFormatException or reaches the end of the chain.
			Throwable t = e.getCause();
			
		    while ((t != null) && !(t instanceof InvalidFormatException)) {
		        t = t.getCause();
		    }
		     
		    if (t instanceof InvalidFormatException){
		    	String logString=messageSource.getMessage("MSTD7069AERR", new String[]{file.getName()}, Locale.getDefault());
		    	logger.error(logString);
		    	throw new FileFormatInvalidException(logString);	
		    }
			
			// Rethrowing e fits the throws clause because the try block can only throw the
			// declared checked exceptions or unchecked ones.
			String logString= messageSource.getMessage("MSTD0067AERR", new String[]{e.getMessage()}, Locale.getDefault());
			logger.error(logString);
			throw e;
		} finally {
			// closed here on every path, including failed parsing or writing
			if (fs != null) {
				fs.close();
			}
		}
			
		// The same response object that was passed in is returned, now with the file written to
		// it.
		return response;
	}

	/**
	 * This method will check Default Path. (import folder and export folder)
	 * 
	 * @return If value is true, the Default Path can use. If value is false, the Default Path can't use.
	 */
	public boolean checkDefaultPath() throws Exception {

		
		File sample = null;
		File defaultPath = null;
		
		boolean chk = true;

		try {
			// This local variable shadows the field; this.defaultPath still refers to the
			// configured string.
			defaultPath = new File(this.defaultPath);
			if (defaultPath.exists()) {
				// Writability is tested by creating and then deleting empty.txt; if that file
				// already exists, createNewFile returns false and the delete still removes it,
				// while a failed create throws and is rethrown by the generic catch.
				sample = new File(this.defaultPath, "empty.txt");
				sample.createNewFile();
				if (sample != null)
					sample.delete();
			} else {
				chk = false;
				// A missing directory is logged as MSTD0013AERR with the configured path and
				// rethrown with that message.
				throw new FileDoesNotExistException();
			}
		} catch (FileDoesNotExistException fe) {
			chk = false;
			String logString=messageSource.getMessage("MSTD0013AERR", new String[]{this.defaultPath}, Locale.getDefault());
			logger.error(logString);
			throw new FileDoesNotExistException(logString);
		} catch (Exception e) {
			chk = false;
			throw e;
		}

		// The method either returns true here or throws.
		return chk;
	}

	/**
	 * A trailing separator is optional, because download adds one when it is missing.
	 */
	public void setDefaultPath(String defaultPath) {
		this.defaultPath = defaultPath;
	}

	
}
