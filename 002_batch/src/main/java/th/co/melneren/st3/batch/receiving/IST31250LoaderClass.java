package th.co.melneren.st3.batch.receiving;

/**
 * 
 * Interface IST31250LoaderClass defines the loader methods to be implemented by the developer.
 * 
 */
public interface IST31250LoaderClass {
	/**
	 * Creates the data file and/or loads data in staging tables.
	 * 
	 * @return result of loading data
	 */
	public boolean createDataFileAndOrLoadDataInStagingTables(CST31250FileReceivingCmdOptions cmdOptions);

	/**
	 * Calls the common data loader.
	 * 
	 * @return result of calling common data loader
	 */
	public boolean callCommonDataLoader();
}
