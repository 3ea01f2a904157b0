package th.co.melneren.st3.batch.util;

import com.google.common.base.Splitter;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static file and argument helpers shared by batch jobs.
 */
public final class CST30000BatchUtils {

    private static final Logger logger = LoggerFactory.getLogger(CST30000BatchUtils.class);

    /**
     * @param archiveDir
     *          path to the directory where the generated file must be moved to
     * @param targetFileName
     *          actual file name that need to archive
     * @return path of the archived file if archived successfully, an empty string if the file
     *          could not be archived, null if the archive folder does not exist.
     */
    public static String archiveFile(String archiveDir, String targetFileName){

        File root = new File(archiveDir);

        // A missing or non-directory archive path returns null, distinct from the empty string
        // returned when the file move fails.
        if(root != null && root.exists() && root.isDirectory()){

            // ensure the path to archive is ended with file.separator
            StringBuffer archiveFolder = new StringBuffer(archiveDir);
            // Adds a trailing separator so the file name is not glued onto the folder name.
            if(!archiveDir.endsWith(File.separator)){
                archiveFolder.append(File.separator);
            }

            String archivedFilePath = "";

            File file = new File(targetFileName);
            if (file != null && file.exists()) {
                File arFile = new File(standardizeFilePath(archiveFolder.append(file.getName()).toString()));
                // renameTo returns false instead of throwing, leaving the result as the empty
                // string.
                if (file.renameTo(arFile)) {
                    logger.debug(MessageFormat.format("File {0} was successfully archived to {1}.", arFile.getName(), arFile.getPath()));
                    file.delete();
                    archivedFilePath = arFile.getAbsolutePath();
                }
            }
            return archivedFilePath;

        } else {
            logger.debug(MessageFormat.format("Configured archive folder {0} does not exist. System can not archive file.", archiveDir));
            return null;
        }
    }

    /**
     * Swaps forward slashes for the platform separator, so a/b becomes a\b on Windows.
     */
    public static String standardizeFilePath(final String fileLocation){
        return fileLocation.replace('/', File.separatorChar);
    }

    /**
     * Drops -p: arguments and splits -a: arguments on colons, so "-a: APP1" becomes "-a" and
     * "APP1"; all other arguments pass through in order.
     */
    public static String[] filterBFWParameters(String[] args) {
        List<String> newArgs = new ArrayList<String>();
        for (String arg : args) {
            if(!arg.startsWith("-a:") && !arg.startsWith("-p:")){
                newArgs.add(arg);
            }

            if (arg.startsWith("-a:")) {
                List<String> appIdParam = Splitter.on(":").trimResults().splitToList(arg);
                for (String part : appIdParam) {
                    newArgs.add(part);
                }
            }
        }
        return newArgs.toArray(new String[0]);
    }

}
