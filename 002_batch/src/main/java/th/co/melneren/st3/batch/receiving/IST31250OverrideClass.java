package th.co.melneren.st3.batch.receiving;

/**
 * 
 * Interface IST31250OverrideClass defines the method to be created by developer if they have Non
 * standard file to be processed
 * 
 */
public interface IST31250OverrideClass {
  /**
   * Validates the interface file in place of the default header/trailer validation.
   * 
   * @return result of validation
   */
  public boolean validateInterfaceFile(CST31250FileReceivingCmdOptions cmdOptions);
}
