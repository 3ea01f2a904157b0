/*
 * Holds the upload and transfer settings injected from application properties and checks uploads
 * against them. checkFileType maps an extension to the image, sound, video or other category by
 * searching the configured extension lists. checkFileSize compares a size with the limit for that
 * category. checkConfigInfo makes sure the folders and the FTP login are set, creating the
 * temporary folder if needed. CST30070UploadDownload calls these three in that order before
 * writing a file, and getFTPProperties builds a fresh connection-properties object from the FTP
 * settings for each transfer.
 */
package th.co.melneren.st3.api.download;

import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import java.io.File;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;

import th.co.melneren.st3.api.constants.CST30000Constants;
import th.co.melneren.st3.api.exception.FileUploadDownloadException;
import th.co.melneren.st3.api.util.CST30000FTPProperties;

@Component
public class CST30070UploadDownloadConfig {

    /**
     * Extension lists per category, each defaulting to empty. An empty list makes checkFileType
     * skip that category.
     */
    @Value("${image.file.type.ext:}")
    private String imageFileExt;

    @Value("${sound.file.type.ext:}")
    private String soundFileExt;

    @Value("${video.file.type.ext:}")
    private String videoFileExt;

    @Value("${other.file.type.ext:}")
    private String otherFileExt;

    /**
     * Per-category size limits held as text, defaulting to 1, 3, 5 and 3. checkFileSize parses
     * them and multiplies by KILOBYTES_SIZE, so each limit is counted in units KILOBYTES_SIZE
     * times larger than the size it is compared with.
     */
    @Value("${limit.size.image:1}")
    private String maxImageSize;

    @Value("${limit.size.sound:3}")
    private String maxSoundSize;

    @Value("${limit.size.video:5}")
    private String maxVideoSize;

    @Value("${limit.size.other:3}")
    private String maxOtherSize;

    @Value("${default.upload.folder}")
    private String defaultUploadFolder;

    @Value("${default.updown.temp.folder}")
    private String defaultTempFolder;

    /**
     * Timeout held as text. getFTPProperties uses DEF_TIMEOUT instead when this is empty.
     */
    @Value("${ftp.timeout}")
    private String ftpTimeout;
    
    @Value("${ftp.server.name}")
    private String ftpServer;
    
    @Value("${ftp.user.name}")
    private String ftpUserName;
    
    @Value("${ftp.password}")
    private String ftpPassword;
    
    @Autowired
    protected MessageSource messageSource;
    
    private static final int DEF_TIMEOUT = 300000;

    /**
     * Check file extension with constants. The return values are 1=image 2=sound 3=video and 4=other files
     * 
     * @param extension file extension
     * @return number identified document/file type number
     */
    public int checkFileType(String extension) {
        // A file with no extension at all counts as the other category.
        if (Strings.isNullOrEmpty(extension)) {
            return CST30000Constants.FILE_TYPE_OTHER;
        }

        // The test is a case-insensitive substring search over the whole list text, so an
        // extension matches whenever it occurs anywhere in it. For example, "png" matches
        // "jpg,png". Image is tried before sound and video, so the first list containing the text
        // decides the category.
        if (!Strings.isNullOrEmpty(imageFileExt)
                && imageFileExt.toUpperCase().lastIndexOf(extension.toUpperCase()) > -1) {
            return CST30000Constants.FILE_TYPE_IMAGE;
        }

        if (!Strings.isNullOrEmpty(soundFileExt)
                && soundFileExt.toUpperCase().lastIndexOf(extension.toUpperCase()) > -1) {
            return CST30000Constants.FILE_TYPE_SOUND;
        }

        if (!Strings.isNullOrEmpty(videoFileExt)
                && videoFileExt.toUpperCase().lastIndexOf(extension.toUpperCase()) > -1) {
            return CST30000Constants.FILE_TYPE_VIDEO;
        }

        // Extensions found in none of the three lists fall into the other category.
        return CST30000Constants.FILE_TYPE_OTHER;
    }

    /**
     * Check the uploading file size with the maximum value in configuration.
     * 
     * @param fileSize file size in kilo bytes
     * @param fileType file type that can be checked by checkFileType function
     * @throws FileUploadDownloadException Any exception that file size is over the limit.
     */
    public void checkFileSize(int fileSize, int fileType) throws FileUploadDownloadException {
        // Stays 0 for an unrecognised type, so any file whose size is at least one unit is
        // rejected.
        int maxSize = 0;

        switch (fileType) {
            case CST30000Constants.FILE_TYPE_IMAGE:
                maxSize = Ints.tryParse(maxImageSize.trim());
                break;

            case CST30000Constants.FILE_TYPE_SOUND:
                maxSize = Ints.tryParse(maxSoundSize.trim());
                break;

            case CST30000Constants.FILE_TYPE_VIDEO:
                maxSize = Ints.tryParse(maxVideoSize.trim());
                break;

            case CST30000Constants.FILE_TYPE_OTHER:
                maxSize = Ints.tryParse(maxOtherSize.trim());
                break;

            default:
                break;
        }
        
        // The comparison below is strict, so a size exactly equal to the bound passes and only a
        // larger one is rejected.
        maxSize = maxSize * CST30000Constants.KILOBYTES_SIZE;   // for kilo bytes
        
        if (fileSize > maxSize) {
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1033AERR", new String[] {
                    String.valueOf(fileSize), String.valueOf(maxSize)}, Locale.getDefault()));
        }
    }

    /**
     * Check configuration properties and create the temporary folder when it doesn't exist. If any back end
     * function wants to use uploading or downloading feature, they can call the function before
     * 
     * @throws FileUploadDownloadException any exception regarding to any information in configuration
     */
    public void checkConfigInfo() throws FileUploadDownloadException {
        // The checks run in a fixed order and stop at the first missing setting, so the error
        // names only that one.
        if (Strings.isNullOrEmpty(defaultUploadFolder)) {
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1034AERR",
                    new String[] {}, Locale.getDefault()));
        }
        
        if (Strings.isNullOrEmpty(defaultTempFolder)) {
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1029AERR", new String[] {},
                    Locale.getDefault()));
        }
        else {
            // Creating the folder here gives every caller that checks first a place to write.
            // mkdirs also creates any missing parent folders, and only a failed creation raises an
            // error.
            File tmpFolder = new File(defaultTempFolder);
            if (!tmpFolder.exists()) {
                if (!tmpFolder.mkdirs()) {
                    throw new FileUploadDownloadException(messageSource.getMessage("MSTD0032AERR",
                            new String[] {defaultTempFolder}, Locale.getDefault()));
                }
            }
        }
        
        if (Strings.isNullOrEmpty(ftpServer)) {
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1030AERR", new String[]
                    {"ftp.server.name"}, Locale.getDefault()));
        }
        
        if (Strings.isNullOrEmpty(ftpUserName)) {
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1030AERR", new String[]
                    {"ftp.user.name"}, Locale.getDefault()));
        }
        
        if (Strings.isNullOrEmpty(ftpPassword)) {
            throw new FileUploadDownloadException(messageSource.getMessage("MSTD1030AERR", new String[]
                    {"ftp.password"}, Locale.getDefault()));
        }
    }

    
    /**
     * Returns a new object on each call, so callers can set the protocol and remote directory
     * without affecting one another. A non-empty ftp.timeout is parsed into the timeout; otherwise
     * DEF_TIMEOUT is used.
     */
    public CST30000FTPProperties getFTPProperties() {
        CST30000FTPProperties props = new CST30000FTPProperties("",
                this.ftpUserName, this.ftpPassword, this.ftpServer, "", true);
        if (Strings.isNullOrEmpty(ftpTimeout)) {
            props.setTimeout(DEF_TIMEOUT);
        }
        else {
            props.setTimeout(Ints.tryParse(ftpTimeout));
        }
        return props;
    }
    
    /**
     * @return the defaultUploadFolder
     */
    public String getDefaultUploadFolder() {
        return defaultUploadFolder;
    }

    /**
     * @return the defaultTempFolder
     */
    public String getDefaultTempFolder() {
        return defaultTempFolder;
    }

    /**
     * @return the imageFileExt
     */
    public String getImageFileExt() {
        return imageFileExt;
    }

    /**
     * @return the soundFileExt
     */
    public String getSoundFileExt() {
        return soundFileExt;
    }

    /**
     * @return the videoFileExt
     */
    public String getVideoFileExt() {
        return videoFileExt;
    }

    /**
     * @return the maxImageSize
     */
    public String getMaxImageSize() {
        return maxImageSize;
    }

    /**
     * @return the maxSoundSize
     */
    public String getMaxSoundSize() {
        return maxSoundSize;
    }

    /**
     * @return the maxVideoSize
     */
    public String getMaxVideoSize() {
        return maxVideoSize;
    }

    /**
     * @return the ftpTimeout
     */
    public String getFtpTimeout() {
        return ftpTimeout;
    }

    /**
     * @return the ftpServer
     */
    public String getFtpServer() {
        return ftpServer;
    }

    /**
     * @return the ftpUserName
     */
    public String getFtpUserName() {
        return ftpUserName;
    }

    /**
     * @return the ftpPassword
     */
    public String getFtpPassword() {
        return ftpPassword;
    }

    /**
     * @return the messageSource
     */
    public MessageSource getMessageSource() {
        return messageSource;
    }
}
