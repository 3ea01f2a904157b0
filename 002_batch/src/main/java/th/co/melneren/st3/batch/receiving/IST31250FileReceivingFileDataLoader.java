package th.co.melneren.st3.batch.receiving;

import th.co.melneren.st3.api.exception.FileReceivingDataLoadException;
import th.co.melneren.st3.batch.config.jaxb.ReceivingConfig;

/**
 * The interface <code>IST31250FileReceivingFileDataLoader</code> is used for loading file data to
 * DB staging tables.
 */
public interface IST31250FileReceivingFileDataLoader {

  /**
   * Loads file data to staging tables.
   * 
   * @param fileName - interface file whose data is loaded.
   * @param receivingConfig - mapping file.
   * @return CST31250FileReceivingBatchResult object
   * @throws FileReceivingDataLoadException - if any error encountered while loading data.
   */
  CST31250FileReceivingBatchResult loadDataToStagingTables(String fileName,
      ReceivingConfig receivingConfig) throws FileReceivingDataLoadException;
}
