package com.bea.p13n.expression.internal.parser;

/**
 * Enable Verbose Parse Events
 *
 * <p>This hint indicates to the parser that parse events should be dumped as
 * they are received.</p>
 *
 */
public class EnableVerboseParseEventsHint extends ParserHint {

  /**
   * Shared instance compared with equals; turning it on puts a verbose filter in front of the
   * builder.
   */
  public static final EnableVerboseParseEventsHint INSTANCE = new EnableVerboseParseEventsHint();
}
