package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.expression.internal.parser.ParserException;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * Thrown when an exception occurs during instantiation at
 * {@link NodeSupport#createNode} (usually when calling a <code>
 * Class.newInstance()</code>).
 */
public class NodeCreationException extends ParserException {
  // Constructors /////////////////////////////////////////////////////////////
  /**
   * Creates a node creation exception.
   */
  public NodeCreationException() {
    // A fixed, localised message with no cause, for failures that have nothing to wrap.
    super(new ExpressionExceptionTextFormatter().astNodeCreation());
  }

  /**
   * Creates a node creation exception with something that describes it.
   * @param message A string describing the error condition.
   */
  public NodeCreationException(String message) {
    super(message);
  }

  /**
   * Creates an AST node exception, bundling the specified exception. The
   * <code>getCause</code> method will return the cause set in this constructor.
   * @param cause The cause for this exception.
   */
  public NodeCreationException(Throwable cause) {
    // The cause is kept so getCause can show the underlying reflection failure.
    super(new ExpressionExceptionTextFormatter().astNodeCreationException(), cause);
  }

  /**
   * Creates an AST node exception, bundling the specified exception and
   * a message giving additional details.
   * @param message A message describing the reason for the exception.
   * @param cause The root inner exception.
   */
  public NodeCreationException(String message, Throwable cause) {
    super(message, cause);
  }

}
