package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * PARSER EXCEPTION
 *
 * <p>A recoverable problem reported by the parser, its factory or its hints.</p>
 *
 */
public class ParserException extends ApplicationException {

  //=============
  // Constructors
  //=============

  public ParserException(String message) {
    // Checked through ApplicationException, so callers of the parser must handle or declare it.
    super(message);
  }

  public ParserException(String message, Throwable t) {
    super(message, t);
  }

} // ParserException
