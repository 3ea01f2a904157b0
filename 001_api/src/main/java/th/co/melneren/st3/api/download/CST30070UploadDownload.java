/*
 * Stores uploaded files on a remote FTP or SFTP server, records each one in a database table keyed
 * by a generated file ID, and later serves or flags them as deleted by that ID. uploadFile
 * validates the file through CST30070UploadDownloadConfig, inserts the record, writes a local
 * temporary copy (images go through resizeImage first) and sends it with camelSender. downloadFile
 * fetches the remote file into the temporary folder and streams it to the HTTP response.
 * deleteFile removes the remote file and sets the record's delete flag. All three methods build
 * the file name from the file ID plus the extension of the original name, and take the remote
 * directory from the record. Temporary copies are deleted in finally blocks once their path is
 * known.
 */
package th.co.melneren.st3.api.download;

import com.google.common.base.Strings;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.FTPProcessingException;
import th.co.melneren.st3.api.exception.FileUploadDownloadException;
import th.co.melneren.st3.api.model.UploadMaster;
import th.co.melneren.st3.api.repository.IST30070UploadDownloadRepository;
import th.co.melneren.st3.api.util.CST30000FTPProperties;
import th.co.melneren.st3.api.util.CST32010DocNoGenerator;
import th.co.melneren.st3.api.util.IST30000CamelSender;

/**
 *  Reusable Upload/Download function. Call uploadFile/ downloadFile function in CST30070UploadDownload for
 *  upload and download job.
 *  Both functions contain file's id parameter which we can keep in database for downloading file later. 
 *  For file deletion we call deleteFile function in CST30070UploadDownload. If <code>useFTP</code> parameter in each
 *  method is <code>TRUE</code>, the system uses FTP, otherwise SFTP, for transferring files.
 *  
 */
@Component
public class CST30070UploadDownload {
    
    /**
     * Receives the error text before each exception is rethrown from upload and download, and a
     * warning when a file to be deleted is missing on the server.
     */
    final Logger logger = LoggerFactory.getLogger(CST30070UploadDownload.class);

    @Autowired
    protected MessageSource messageSource;

    @Autowired
    private CST32010DocNoGenerator docNoGen;

    @Autowired
    private CST30070UploadDownloadConfig uploadConfig;

    @Autowired
    private IST30070UploadDownloadRepository repo;

    @Autowired
    private IST30000CamelSender camelSender;

    /**
     * Used whenever a caller passes a buffer size of zero or less, both for the upload copy and
     * for the download stream.
     */
    private static final int DEF_BUF_SIZE = 512;
    /**
     * Upper bounds for an uploaded image. Each dimension above its bound is cut to that bound on
     * its own, so the aspect ratio is not kept: 1000x500 becomes 320x240, and 300x500 becomes
     * 300x240.
     */
    private static final int DEF_SCALED_WIDTH = 320;
    private static final int DEF_SCALED_HEIGHT = 240;

    /**
     * Upload file and return file's id for further usage
     * 
     * @param file file for uploading
     * @param userID current user id
     * @param companyCode company that own this file
     * @param bufferSize size in bytes for upload file in each times
     * @param useFTP is the system use FTP? 
     * @return file's id
     * @throws FileUploadDownloadException Any exception occurred in checking and file uploading procedure.
     * @throws FTPProcessingException Any exception occurred in uploading from local server to FTP server.
     */
    @Transactional(readOnly = false)
    public String uploadFile(MultipartFile file, String userID,
            String companyCode, int bufferSize, boolean useFTP) throws FileUploadDownloadException, 
            FTPProcessingException {

        // An empty upload is rejected before any ID is generated or any record is written, so
        // nothing has to be undone.
        if (file == null || file.isEmpty()) {
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1028AERR",
                    new String[] {}, Locale.getDefault()));
        }

        // The extension decides the size limit and, for the image type, whether the file is
        // re-encoded. checkFileSize gets the size after integer division by KILOBYTES_SIZE, so a
        // file smaller than one unit counts as 0.
        String fileExt = getExtension(file.getOriginalFilename());
        int fileType = uploadConfig.checkFileType(fileExt);
        uploadConfig.checkFileSize((int)(file.getSize() / CST30000Constants.KILOBYTES_SIZE), fileType);
        // Besides validating settings, this creates the temporary folder when it is missing, and
        // the write below depends on that folder.
        uploadConfig.checkConfigInfo();
        
        // fileID stays empty until generation succeeds, so the finally block tries to remove a
        // record only once an ID exists.
        String fileID = "";
        boolean hasError = false;
        String tempFolder = uploadConfig.getDefaultTempFolder()
                + getPathSeparatorChar(uploadConfig.getDefaultTempFolder());
        String filePath = "";
        
        try {
            Date curDate = new Date();

            // The ID comes from the file-ID sequence and becomes both the database key and the
            // base of the local and remote file names.
            fileID = docNoGen.generateDocNo(CST30000Constants.SEQ_CODE_FILE_ID, curDate);

            // The record is inserted before any file is written. If a later step fails, the
            // finally block deletes it again by ID.
            UploadMaster uploadInfo = generateUploadEntity(fileID, file, companyCode, userID);
            repo.createUploadInfo(uploadInfo);

            // set before the write, so a partly written temporary file is deleted too
            filePath = createFileName(tempFolder + fileID, fileExt);

            // an image gets resized
            uploadTargetFile(file, fileID, tempFolder, bufferSize,
                    CST30000Constants.FILE_TYPE_IMAGE == fileType);

            // getFTPProperties returns a new object on each call, so setting the protocol and
            // directory here does not carry over to other transfers.
            CST30000FTPProperties props = uploadConfig.getFTPProperties();
            if (useFTP) { // upload to FTP server
                props.setProtocol(CST30000Constants.PROTOCOL_FTP);
            }
            else {
                props.setProtocol(CST30000Constants.PROTOCOL_SFTP);
            }
            // The remote directory is the upload folder plus company code stored in the record,
            // which downloadFile and deleteFile read back later.
            props.setRemoteDirectory(uploadInfo.getFileLocation());
            props.setIsBinary(true);
            try {
                camelSender.uploadFile(props, new File(filePath), false);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Uses the cause's message when there is a cause, so the reported text comes from
                // the underlying error rather than from its wrapper.
                String message = (e.getCause() == null) ? e.getMessage() : e.getCause().getMessage();
                throw new FTPProcessingException(messageSource.getMessage("MSTD1032AERR", new String[]{"upload",
                        "to", message}, Locale.getDefault()));
            }

        }
        catch (FTPProcessingException e) {
            // Caught separately so that transfer failures keep their own exception type instead of
            // being rewrapped by the generic handler below.
            hasError = true;
            logger.error(e.getMessage());
            throw e;
        }
        catch (Exception e) {
            // Any other failure, such as ID generation, the database insert, reading the upload or
            // finding no image writer, is reported as FileUploadDownloadException carrying the
            // original message.
            e.printStackTrace();
            hasError = true;
            String message = messageSource.getMessage("MSTD0067AERR", new String[] {e.getMessage()},
                    Locale.getDefault());
            logger.error(message);
            throw new FileUploadDownloadException(message);
        }
        finally {
            // Removes the record inserted above whenever either catch block ran, so a failed
            // upload leaves no entry pointing at a file that was never sent.
            if (hasError && !Strings.isNullOrEmpty(fileID)) {
                repo.deleteUploadInfo(fileID);
                fileID = "";
            }
            
            // This also runs on success, since the local copy is no longer needed once it has been
            // sent. The result of delete is not checked.
            if (!Strings.isNullOrEmpty(filePath)) {   // delete temporary file
                new File(filePath).delete();
            }
        }
        
        // Callers keep this ID to pass later to downloadFile or deleteFile.
        return fileID;
    }

    /**
     * Appends a dot and the extension only when one exists. For example, ("/tmp/F001", "jpg")
     * gives "/tmp/F001.jpg", while an empty extension leaves the name bare, which matches how
     * getExtension reports files without one.
     */
    private String createFileName(String name, String extension) {
        String fileName = name;
        if (!Strings.isNullOrEmpty(extension)) {
            fileName += "." + extension;
        }

        return fileName;
    }

    /**
     * Builds the database record. The location is the configured upload folder, given a trailing
     * separator if it lacks one, followed by the company code: "/data/up" and "C01" give
     * "/data/up/C01", while an empty code gives "/data/up/".
     */
    private UploadMaster generateUploadEntity(String fileID, MultipartFile file, String companyCode,
            String userID) {
        
        UploadMaster uploadInfo = new UploadMaster();

        uploadInfo.setFileID(fileID);
        uploadInfo.setOrgFileName(file.getOriginalFilename());

        String filePath = uploadConfig.getDefaultUploadFolder();
        String pathSeparator = String.valueOf(getPathSeparatorChar(filePath));
        if (!filePath.endsWith(pathSeparator)) {
            filePath += pathSeparator;
        }
        if (!Strings.isNullOrEmpty(companyCode)) {
            filePath += companyCode;
        }
        
        uploadInfo.setFileLocation(filePath);
        // Stored in the same truncated units as the size check in uploadFile.
        uploadInfo.setFileSize((int)(file.getSize() / CST30000Constants.KILOBYTES_SIZE));
        // New records start as not deleted. deleteFile later switches this flag instead of
        // removing the row.
        uploadInfo.setDeleteFlag(CST30000Constants.NO);

        uploadInfo.setUpdateBy(userID);
        uploadInfo.setUploadBy(userID);
        uploadInfo.setUpdateDate(new Date());
        uploadInfo.setUploadDate(new Date());
        
        return uploadInfo;
    }

    /**
     * Picks the separator style from the path itself: any forward slash yields "/", otherwise a
     * backslash. So "/var/tmp" gives "/", and a path containing only backslashes gives a
     * backslash.
     */
    private String getPathSeparatorChar(String fileLocation) {
        String unixSep = "/";
        String winSep = "\\";

        if (fileLocation.contains(unixSep)) {
            return unixSep;
        }

        return winSep;
    }

    /**
     * Writes the upload into strUploadLocation under the file ID plus extension, the same path
     * uploadFile later sends and deletes. Images are decoded, possibly shrunk and re-encoded;
     * other files are copied byte for byte.
     */
    private void uploadTargetFile(MultipartFile objFormFile, String strFileID,
            String strUploadLocation, int iBuffSize, boolean bResize) throws IOException {
        int bytesRead = 0;
        InputStream inStream = null;
        FileOutputStream fouStream = null;
        BufferedInputStream buinStream = null;
        BufferedOutputStream buoutStream = null;
        byte[] byBuffer = null;
        BufferedImage buImage = null;

        // A zero-length buffer would make read return 0 endlessly, and a negative length cannot be
        // allocated, so both fall back to DEF_BUF_SIZE.
        if (iBuffSize <= 0) {
            iBuffSize = DEF_BUF_SIZE;
        }
        
        String extension = getExtension(objFormFile.getOriginalFilename());

        byBuffer = new byte[iBuffSize];

        try {
            inStream = objFormFile.getInputStream();

            if (bResize) {
                buImage = resizeImage(inStream);
                
                ImageOutputStream image = ImageIO.createImageOutputStream(new File(
                        createFileName(strUploadLocation + strFileID, extension)));
                
                ImageWriter writer = null;
                try {
                    // The writer is looked up by the file's extension. If none exists for it, next
                    // throws NoSuchElementException, which uploadFile reports as a general upload
                    // error.
                    Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName(extension);
                    writer = it.next();
                    
                    writer.setOutput(image);
                    
                    // JPEG write parameters with explicit compression at quality 1, the highest
                    // setting, are handed to whichever writer matched the extension.
                    JPEGImageWriteParam jpgWriter = new JPEGImageWriteParam(Locale.getDefault());
                    jpgWriter.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    jpgWriter.setCompressionQuality(1);
                    
                    writer.write(null, new IIOImage(buImage, null, null), jpgWriter);
                    
                    image.flush();
                }
                finally {
                    // The writer and the image stream are released even when the write fails, so
                    // the file is closed before uploadFile tries to delete it.
                    if (writer != null) {
                        writer.dispose();
                    }
                    image.close();
                }
            }
            else {
                buinStream = new BufferedInputStream(inStream);

                fouStream = new FileOutputStream(createFileName(strUploadLocation + strFileID, extension));
                buoutStream = new BufferedOutputStream(fouStream);

                // Copies in chunks of up to iBuffSize bytes until read returns -1 at the end of
                // the stream.
                while ((bytesRead = buinStream.read(byBuffer)) != -1) {
                    buoutStream.write(byBuffer, 0, bytesRead);
                }
                buoutStream.flush();
            }
        }
        finally {
            if (inStream != null) {
                inStream.close();
            }

            if (buinStream != null) {
                buinStream.close();
            }

            if (buoutStream != null) {
                buoutStream.close();
            }

            if (fouStream != null) {
                fouStream.close();
            }
        }
    }

    
    /**
     * Cuts off any directory part, after either kind of slash, before looking for the last dot, so
     * "a.b/file" has no extension. A name whose only dot is its first character, such as
     * ".profile", also yields "". "dir/photo.v2.JPG" gives "JPG", with the case kept.
     */
    private String getExtension(String fileName) {
        String baseName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (baseName.lastIndexOf(".") <= 0) {
            return "";
        }

        return baseName.substring(baseName.lastIndexOf(".") + 1);
    }
    
    /**
     * Resize image by setting maximum width and height from the constants
     * 
     * @param inStream image's input stream
     * @return image's instance after resizing
     * @throws IOException any exception during image reading process
     */
    private BufferedImage resizeImage(InputStream inStream) throws IOException {
        BufferedImage originalImage = null;
        BufferedImage resizedImage = null;

        // ImageIO.read gives null, not an exception, when no installed reader recognises the data.
        originalImage = ImageIO.read(inStream);
        if (originalImage == null) {
            throw new IOException("No image reader can decode the uploaded image");
        }
        
        int newWidth = originalImage.getWidth();
        int newHeight = originalImage.getHeight();
        
        boolean needResize = false;

        if (originalImage.getWidth() > DEF_SCALED_WIDTH) {
            newWidth = DEF_SCALED_WIDTH;
            needResize = true;
        }
        if (originalImage.getHeight() > DEF_SCALED_HEIGHT) {
            newHeight = DEF_SCALED_HEIGHT;
            needResize = true;
        }

        // An image already within both bounds is returned as decoded, without redrawing.
        // uploadTargetFile still re-encodes it with the writer.
        if (!needResize) {
            return originalImage;
        }
        
        // a custom type (as of many palette or grayscale-alpha PNGs) cannot be created, so it is
        // drawn into a standard RGB type, with alpha where the image has it
        int imageType = originalImage.getType();
        if (imageType == BufferedImage.TYPE_CUSTOM) {
            imageType = originalImage.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB
                    : BufferedImage.TYPE_INT_RGB;
        }
        resizedImage = new BufferedImage(newWidth, newHeight, imageType);
        Graphics2D g = resizedImage.createGraphics();
        
        // Src copies source pixels, alpha included, instead of blending them over the new image's
        // initial contents.
        g.setComposite(AlphaComposite.Src);
        
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Stretches the whole original into the new size, so each axis is scaled by its own
        // factor.
        g.drawImage(originalImage, 0, 0, newWidth, newHeight, null);
        g.finalize();
        g.dispose();
        
        return resizedImage;
    }
    
    /**
     * Download file from its id
     * 
     * @param fileID file id
     * @param response http servlet response
     * @param bufferSize buffer size for downloading 
     * @param useFTP is the system use FTP?
     * @throws FileUploadDownloadException Any exception occurred in checking and file downloading procedure.
     * @throws FTPProcessingException Any exception occurred in downloading from FTP server to local server.
     */
    @Transactional(readOnly = false)
    public void downloadFile(String fileID, HttpServletResponse response, int bufferSize, boolean useFTP)
            throws FileUploadDownloadException, FTPProcessingException {
        // The record is looked up first. An unknown ID, or a record with an empty ID, stops before
        // any configuration check or transfer.
        UploadMaster uploadInfo = repo.findUploadInfo(fileID);

        if (uploadInfo == null || Strings.isNullOrEmpty(uploadInfo.getFileID())) {
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1039AERR",
                    new String[] {fileID}, Locale.getDefault()));
        }

        uploadConfig.checkConfigInfo();

        // The remote name is rebuilt from the ID and the extension of the stored original name,
        // the same way uploadFile named its temporary file.
        String extension = getExtension(uploadInfo.getOrgFileName());
        String filename = createFileName(fileID, extension);

        String filePath = "";
        try {
            CST30000FTPProperties props = uploadConfig.getFTPProperties();
            if (useFTP) { // download from FTP server
                props.setProtocol(CST30000Constants.PROTOCOL_FTP);
            }
            else {
                props.setProtocol(CST30000Constants.PROTOCOL_SFTP);
            }
            props.setRemoteDirectory(uploadInfo.getFileLocation());
            props.setIsBinary(true);
            try {
                // Fetches the remote file into the configured temporary folder, where
                // downloadTargetFile reads it.
                camelSender.ftpDownload(props, filename, uploadConfig.getDefaultTempFolder());
            }
            catch (Exception e) {
                e.printStackTrace();
                String message = (e.getCause() == null) ? e.getMessage() : e.getCause().getMessage();
                throw new FTPProcessingException(messageSource.getMessage("MSTD1032AERR", new String[]{"download",
                        "from", message}, Locale.getDefault()));
            }
            
            String tempFolder = uploadConfig.getDefaultTempFolder()
                    + getPathSeparatorChar(uploadConfig.getDefaultTempFolder());

            // filePath is set only after the fetch succeeds, so a failed fetch triggers no local
            // delete in the finally block.
            filePath = tempFolder + filename;
            // The response carries the stored original file name, not the ID-based name used on
            // disk.
            downloadTargetFile(response, filename, uploadInfo.getOrgFileName(), tempFolder, bufferSize);
        }
        catch (FTPProcessingException e) {
            logger.error(e.getMessage());
            throw e;
        }
        catch (Exception e) {
            // Other failures, including the FileUploadDownloadException built in
            // downloadTargetFile, are rethrown as a new exception holding only their message.
            logger.error(e.getMessage());
            throw new FileUploadDownloadException(e.getMessage());
        }
        finally {
            if (!Strings.isNullOrEmpty(filePath)) { // delete temporary file
                new File(filePath).delete();
            }
        }
    }

    /**
     * Streams the local copy to the HTTP response as an attachment. Content type and disposition
     * are set before getOutputStream and the first write, because a servlet response cannot change
     * headers once its body has been committed.
     */
    private void downloadTargetFile(HttpServletResponse objRes, String strFileName,
                                   String strOriginalFileName, String strTempDownLocation, int iBuffSize) throws FileUploadDownloadException, IOException {
        int bytesRead = 0;

        FileInputStream finStream = null;
        BufferedInputStream buinStream = null;
        ServletOutputStream svStream = null;

        byte[] byBuffer = null;

        if (iBuffSize <= 0) {
            iBuffSize = DEF_BUF_SIZE;
        }

        byBuffer = new byte[iBuffSize];
        
        try {
            finStream = new FileInputStream(strTempDownLocation + strFileName);
            buinStream = new BufferedInputStream(finStream);
            objRes.setContentType("application/octet-stream");
            objRes.setHeader("Content-Disposition", "attachment; filename=\"" + strOriginalFileName
                             + "\"");

            svStream = objRes.getOutputStream();
            while ((bytesRead = buinStream.read(byBuffer)) != -1) {
                svStream.write(byBuffer, 0, bytesRead);
            }
            svStream.flush();
        }
        catch (FileNotFoundException fe) {
            // This catch must precede the IOException one because FileNotFoundException is a
            // subclass. It reports the original name when the local copy is missing.
            fe.printStackTrace();
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD0013AERR",
                    new String[] {strOriginalFileName}, Locale.getDefault()));
        }
        catch (IOException ie) {
            // Covers read failures on the local file and write failures on the response stream
            // alike.
            ie.printStackTrace();
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1068AERR", new String[]
                    {ie.getMessage()}, Locale.getDefault()));
        }
        finally {
            if (buinStream != null) {
                buinStream.close();
            }

            if (svStream != null) {
                svStream.close();
            }
            if (finStream != null) {
                finStream.close();
            }

        }
    }

    /**
     * Delete file via its id
     * 
     * @param fileID file id
     * @param userID current user id
     * @param useFTP is the system use FTP?
     * @throws FileUploadDownloadException Any exception occurred during file deletion procedure or can't find file in
     *         system database
     * @throws FTPProcessingException when any exception occurred while deleting in FTP server
     */
    @Transactional(readOnly = false)
    public void deleteFile(String fileID, String userID, boolean useFTP) throws FileUploadDownloadException, FTPProcessingException {
        // Unlike downloadFile, this method checks the configuration before looking up the record.
        uploadConfig.checkConfigInfo();

        // Only a missing record is rejected. A record already flagged as deleted goes through the
        // remote delete and the update again.
        UploadMaster uploadInfo = repo.findUploadInfo(fileID);

        if (uploadInfo == null){
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1039AERR", new String[]
                {fileID}, Locale.getDefault()));
        }

        try {
            String extension = getExtension(uploadInfo.getOrgFileName());
            String filename = createFileName(fileID, extension);
            
            CST30000FTPProperties props = uploadConfig.getFTPProperties();
            if (useFTP) { // delete from FTP server
                props.setProtocol(CST30000Constants.PROTOCOL_FTP);
            }
            else {
                props.setProtocol(CST30000Constants.PROTOCOL_SFTP);
            }
            props.setRemoteDirectory(uploadInfo.getFileLocation());
            
            try {
                // A negative result is treated as the remote file being absent. It is only logged,
                // and the record is still flagged as deleted below.
                int deleteFile = camelSender.deleteFileFromServer(props, filename);
                if (deleteFile < 0) {
                    logger.warn("The file to be deleted [" + fileID + "] cannot be found in FTP server.");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                String message = (e.getCause() == null) ? e.getMessage() : e.getCause().getMessage();
                throw new FTPProcessingException(messageSource.getMessage("MSTD1032AERR", new String[]{"delete",
                        "from", message}, Locale.getDefault()));
            }
            
            // The row is kept and only flagged, with the deleting user and time, so the file ID
            // stays in the table.
            uploadInfo.setDeleteFlag(CST30000Constants.YES);
            uploadInfo.setUpdateBy(userID);
            uploadInfo.setUpdateDate(new Date());

            repo.updateDeleteFlag(uploadInfo);
        }
        catch (FTPProcessingException e) {
            // Passed on unchanged so that callers can tell remote failures apart from database or
            // other errors, which are wrapped below.
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD0067AERR", new String[]
                    {e.getMessage()}, Locale.getDefault()));
        }
    }
}
