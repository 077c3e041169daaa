package com.bea.p13n.expression.internal.parser;

/**
 * PARSER CREATION EXCEPTION
 *
 * <p>A parser, its factory or its transform could not be created.</p>
 *
 */
public class ParserCreationException extends ParserException {

  //=============
  // Constructors
  //=============

  public ParserCreationException(String message) {
    super(message);
  }

  /**
   * Wraps the failure of the factory or transform as the cause.
   */
  public ParserCreationException(String message, Throwable t) {
    super(message, t);
  }

} // ParserCreationException
