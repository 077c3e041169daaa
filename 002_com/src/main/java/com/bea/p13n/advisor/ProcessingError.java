package com.bea.p13n.advisor;

/**
 * Interface for the errors returned for a request.
 */
public interface ProcessingError {
   
  /**
   * Returns a string representing the source of an error.
   *
   * @return the source of the error
   */
  public String getSource();
   
  /**
   * Returns a descriptive string about the error.
   */
  public String getDescription();
   
  /**
   * Returns the Exception for the error.
   *
   * @return Exception that caused the Error
   */
  public Exception getException();
   
  /**
   * Returns a UserData object that was specified when
   * the ProcessingError was constructed using the
   * createProcessingError method and Object parameter.
   */    
  public Object getUserData();
}
