package com.bea.p13n.expression.internal.parser;

/**
 * PARSER FACTORY
 *
 */
public interface ParserFactory {

  /**
   * Create Parser
   *
   * @param hints
   * @return
   * @throws ParserCreationException
   */
  public Parser create(ParserHints hints)
          throws ParserCreationException;

} // ParserFactory
