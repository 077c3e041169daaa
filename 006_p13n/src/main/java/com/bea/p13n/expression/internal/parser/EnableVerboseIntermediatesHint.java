package com.bea.p13n.expression.internal.parser;

/**
 * Enable Verbose Intermediates
 *
 * <p>This hint indicates to the parser that the intermediate syntax tree should
 * be printed before it is transformed.</p>
 *
 */
public class EnableVerboseIntermediatesHint extends ParserHint {

  /**
   * Shared instance compared with equals; turning it on prints the syntax tree before the
   * transform.
   */
  public static final EnableVerboseIntermediatesHint INSTANCE = new EnableVerboseIntermediatesHint();
}
