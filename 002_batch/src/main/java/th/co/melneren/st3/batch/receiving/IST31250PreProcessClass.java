package th.co.melneren.st3.batch.receiving;

/**
 * 
 * Interface IST31250PreProcessClass defines the method created by developer if they have
 * preprocessing of interface file data.
 * 
 */
public interface IST31250PreProcessClass {

  /**
   * Execute preProcessInterfaceFileData method to do functions like data addition, update etc
   * 
   * @return result of processing data
   */
  public int preProcessInterfaceFileData(CST31250FileReceivingCmdOptions cmdOptions);
}
