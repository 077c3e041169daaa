package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * Thrown when an ACF XML element name could not be converted to a valid
 * Java package or type name.
 */
public class MalformedElementNameException extends NodeCreationException {
  // Constructors /////////////////////////////////////////////////////////////

  /**
   * Creates a malformed element name exception.
   * @param elementName The element name that could not be converted.
   */
  public MalformedElementNameException(String elementName) {
    // The text comes from the i18n formatter, so the wording depends on the locale.
    super(new ExpressionExceptionTextFormatter().malformedElementName(elementName));
  }

}
