package com.bea.p13n.management.data.doc;

/**
 * Signals that a document processor could not process a document.
 */
public class DocumentProcessingException extends Exception {

  public DocumentProcessingException(String message) {
    super(message);
  }

  /**
   * DefaultDocumentProcessor passes the parser's message, with the parser's exception as the
   * cause.
   */
  public DocumentProcessingException(String message, Throwable cause) {
    super(message, cause);
  }

  public DocumentProcessingException(Throwable cause) {
    super(cause);
  }
}
