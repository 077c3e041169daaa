package com.bea.p13n.management.data.doc;

/**
 * Signals that a document processor, or the configuration that names the processors, could not
 * be set up.
 */
public class InitializationException extends RuntimeException {

  /**
   * Unchecked, unlike DocumentProcessingException, so it can leave methods that don't declare it.
   */
  public InitializationException(String message) {
    super(message);
  }

  public InitializationException(String message, Throwable cause) {
    super(message, cause);
  }

  public InitializationException(Throwable cause) {
    super(cause);
  }
}
