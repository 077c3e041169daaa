package com.bea.p13n.expression.internal.parser;

/**
 * PARSE EXCEPTION
 *
 * <p>The expression data could not be parsed or transformed.</p>
 *
 */
public class ParseException extends ParserException {

  //=============
  // Constructors
  //=============

  public ParseException(String message) {
    super(message);
  }

  /**
   * Keeps the parser's own exception as the cause.
   */
  public ParseException(String message, Throwable t) {
    super(message, t);
  }

} // ParseException
