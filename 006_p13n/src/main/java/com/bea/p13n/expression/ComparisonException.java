package com.bea.p13n.expression;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * A ComparisonException is thrown when two objects cannot
 * be compared.
 *
 */
public class ComparisonException extends ExpressionException
{
  /**
   * This is the only Constructor for this class
   */
  public ComparisonException(Object client, Object one, Object two)
  {
    // The message text is built from all three arguments, so any of them may be null only if the
    // formatter accepts null.
    super( new ExpressionExceptionTextFormatter().errorComparison( client, one, two ) );
  }
}
