package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.exceptions.SystemException;

/**
 * FATAL EXCEPTION
 *
 * <p>A severe error has occurred in the parser.</p>
 *
 */
public abstract class FatalParserException extends SystemException {

  //=============
  // Constructors
  //=============

  public FatalParserException(String message) {
    // Abstract, so only subclasses are thrown.
    super(message);
  }

  public FatalParserException(String message, Throwable t) {
    super(message, t);
  }

} // FatalParserException
