package com.bea.p13n.expression.internal.parser;

/**
 * HINT NOT SUPPORTED
 *
 * <p>A problem occurred trying to require a hint. Only hints that are required
 * are reported as exceptions.</p>
 *
 */
public class HintNotSupportedException extends ParserException {

  public HintNotSupportedException(ParserHint hint) {
    // The message is the hint's toString, and a null hint throws a NullPointerException here.
    super(hint.toString());
  }

  public HintNotSupportedException(ParserHint hint, Throwable t) {
    super(hint.toString(), t);
  }

} // HintNotSupportedException
