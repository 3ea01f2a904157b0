/*
 * Packs a list of files into one or more zip archives in the download folder, starting a new
 * archive whenever the next file would push the running uncompressed byte count past the request's
 * size limit. createZipFiles drives the loop: registerZipFile numbers each archive, inserts its
 * detail row and opens the stream; addToZipFile writes each file as one entry; closeZipFile
 * finishes the archive and updates that row with the finished status and its size on disk. The
 * counter totalZipFile, the open stream zos and zipFileList are instance state shared by these
 * calls. Because closeZipFile rebuilds the archive name from the current counter, it must run
 * before registerZipFile increments it.
 */
package th.co.melneren.st3.batch.downloading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.model.ExcelDownloadStatus;
import th.co.melneren.st3.batch.repository.IST33020ODBExcelCSVRepository;

public class CST33020AbstractODBExcelCSVSupport {
	
	private static final Logger logger = LoggerFactory.getLogger(CST33020AbstractODBExcelCSVSupport.class);
	
	/**
	 * Archive names take the form reportName + "_R_" + sequence + ".zip", so the second archive of
	 * report SALES is "SALES_R_2.zip".
	 */
	protected static final String REPORT_REVISION_CNST = "_R_";
	protected static final String REPORT_VERSION_SEPARATOR = "_";
	protected static final String ZIP_FILE_EXTENSION = ".zip";
	
	/**
	 * The 1-based sequence of the archive now open. createZipFiles resets it to 0, registerZipFile
	 * increments it, and closeZipFile reads it to find the file to measure.
	 */
	protected int totalZipFile = 0;
	
	@Value("${default.download.folder}")
	protected String downloadDir;
	/**
	 * Full paths of every archive registered by this instance. createZipFiles never clears it, so
	 * it keeps growing across calls.
	 */
	protected List<String> zipFileList = new ArrayList<>();
	
	/**
	 * The archive createZipFiles is filling, or null when none is open yet.
	 */
	protected ZipOutputStream zos = null;
	
	@Autowired
	protected IST33020ODBExcelCSVRepository excelDownloadRepository;
	
	@Autowired
	protected CST33020ODBExcelCSVDBLogger odbExcelCSVDBLogger;
	
	/**
	 * Increments the counter and inserts the detail row (name, sequence, doc id, now) before the
	 * file is created, so a failing insert leaves no file behind. The list is re-sorted as
	 * strings, so "_R_10" sorts before "_R_2". The returned stream is a new local that the caller
	 * stores.
	 */
	protected synchronized ZipOutputStream registerZipFile(String reportName, ExcelDownloadStatus excelDownloadStatus)
			throws IOException, SQLException {
		if (excelDownloadStatus == null) {
			logger.error("excelDownloadStatus data is null, cant proceed ahead.");
			throw new IllegalArgumentException("can't create zip file, excelDownloadStatus data is null");
		}
		logger.debug("creating zip file for doc id : " + excelDownloadStatus.getDocId());
		this.totalZipFile++;
		String reportZipName = reportName + REPORT_REVISION_CNST + totalZipFile + ZIP_FILE_EXTENSION;
		String reportZip = this.downloadDir + File.separator + reportZipName;
		logger.debug("inserting zip details into database.");
		this.excelDownloadRepository.insertDetailExcelRecord(reportZipName, totalZipFile,
				excelDownloadStatus.getDocId(), new java.util.Date());
		File zipFile = new File(reportZip);
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		zos.setLevel(Deflater.BEST_COMPRESSION);
		zos.setMethod(ZipOutputStream.DEFLATED);
		zipFileList.add(reportZip);
		Collections.sort(zipFileList);
		return zos;
	}
	
	protected void createZipFiles(String reportName, List<String> files,
			ExcelDownloadStatus excelDownloadStatus) throws IOException, FileNotFoundException, SQLException {
		this.totalZipFile = 0;
		// The limit is maxXlsSize times KILOBYTES_SIZE twice. If that constant is 1024, a
		// maxXlsSize of 5 gives 5,242,880 bytes.
		long sizeLimit = (excelDownloadStatus.getMaxXlsSize() * CST30000Constants.KILOBYTES_SIZE * CST30000Constants.KILOBYTES_SIZE);
		long overallSize = 0;
		try {
			for (String thisFileName : files) {
				File file = new File(thisFileName);
				if (!file.exists()) {
					logger.warn("file not exist or deleted from server.");
					throw new FileNotFoundException("file not exist or deleted from server.");
				}
				// With a 10 MB limit and files of 6 MB then 5 MB, the first file opens archive 1
				// (total 6), and the second gives 6+5>10, so archive 1 is closed and the count
				// restarts at 5 in archive 2. A first file alone over the limit takes this branch
				// with zos still null; closeZipFile does nothing, and the file gets its own
				// archive.
				if (overallSize + file.length() > sizeLimit) {
					// Close before registering, because registerZipFile increments the counter
					// that closeZipFile uses to name the file it measures.
					closeZipFile(reportName, excelDownloadStatus, this.zos);
					this.zos = registerZipFile(reportName, excelDownloadStatus);
					overallSize = file.length();
					addToZipFile(this.zos, file);
				} else {
					if (this.zos == null) {
						this.zos = registerZipFile(reportName, excelDownloadStatus);
					}
					addToZipFile(this.zos, file);
					overallSize += file.length();
				}
			}
		} finally {
			// Runs even when a file is missing or I/O fails, so the last archive is finished and
			// recorded before the exception propagates. zos is reset so the next call starts
			// fresh.
			logger.debug("completed zip file generation, update the excel file download details.");
			closeZipFile(reportName, excelDownloadStatus, this.zos);
			this.zos = null;
		}
	}
	
	protected void closeZipFile(String reportName, ExcelDownloadStatus excelDownloadStatus, ZipOutputStream zos)
			throws IOException, SQLException {
		// Null means no archive was opened, for example when the file list is empty, so there is
		// nothing to finish or record.
		if (zos != null) {
			logger.debug("closing zip file");
			try {
				// finish writes the zip directory; close sits in finally so the file handle is
				// released even if finish throws.
				zos.finish();
			} finally {
				zos.close();
			}
			
			String zipFileName = downloadDir + File.separator + reportName + REPORT_REVISION_CNST
					+ this.totalZipFile + ZIP_FILE_EXTENSION;
			File zipFile = new File(zipFileName);
			// Updates the detail row keyed by doc id and the current sequence with the finished
			// status and the compressed size, narrowed to int.
			if (zipFile.exists()) {
				long zipFileSize = zipFile.length();
				this.excelDownloadRepository.updateDetailExcelRecord(excelDownloadStatus.getDocId(),
						this.totalZipFile, null, CST30000Constants.EXCEL_DL_STATUS_FINISH, (int) zipFileSize,
						new java.util.Date());
			}
		}
	}
	
	/**
	 * Does nothing when there is no stream or the file is gone. Entries use only the bare file
	 * name, so two inputs with the same name from different folders make putNextEntry throw a
	 * ZipException for a duplicate entry.
	 */
	protected void addToZipFile(ZipOutputStream zos, File file) throws FileNotFoundException, IOException {
		if (zos != null && file.exists()) {
			logger.debug("ading file " + file + " to zip.");
			String fileName = file.getName();
			ZipEntry zipEntry = new ZipEntry(fileName);
			zipEntry.setTime(file.lastModified());
			
			// The whole file is read into memory at once, with its length narrowed to int.
			int fileLength = (int) file.length();
			byte[] wholeFile = new byte[fileLength];
			try (FileInputStream fis = new FileInputStream(file)) {
				fis.read(wholeFile);
			}
			
			zos.putNextEntry(zipEntry);
			zos.write(wholeFile, 0, fileLength);
			zos.closeEntry();
		}
	}
	
	public void deleteFileFromList(List<String> fileList) {
		// Each path is deleted independently. The boolean result of delete is ignored, so missing
		// files are passed over silently.
		for (String fileName : fileList) {
			logger.debug("deleting file from list, file name = " + fileName);
			File temp = new File(fileName);
			temp.delete();
		}
	}
	
	public List<String> getZipFileList() {
		// Returns the live field rather than a copy, so changes by the caller affect later
		// registrations.
		return this.zipFileList;
	}
	
}
