package com.bea.p13n.expression.internal.parser;

/**
 * Disable XML Validation
 *
 * <p>Disable xml schema and dtd validation.</p>
 *
 */
public class DisableXmlValidationHint extends ParserHint {

  /**
   * Hints are matched with equals against this shared instance, so pass this instance rather than
   * a new one.
   */
  public static final DisableXmlValidationHint INSTANCE = new DisableXmlValidationHint();
}
