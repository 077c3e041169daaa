package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * An exception generated during an AST traversal. Contains a reference to the
 * node being visited when this error occurred; this reference can be later
 * used to pinpoint the text producing the error.
 */
public abstract class AstTraversalException extends ApplicationException {
  // Private //////////////////////////////////////////////////////////////////

  private Node mNode;

  // Constructors /////////////////////////////////////////////////////////////

  /**
   * Constructs an application exception with the specified message and a node.
   * @param message A message describing the reason for the exception.
   * @param node The node where this error occurred.
   */
  public AstTraversalException(String message, Node node) {
    super(message);
    mNode = node;
  }

  /**
   * Constructs an application exception with an inner exception, the specified
   * message and a node.
   * @param message A message describing the reason for the exception.
   * @param node The node where this error occurred.
   * @param cause The root inner exception.
   */
  public AstTraversalException(String message, Node node, Throwable cause) {
    super(message, cause);
    mNode = node;
  }

  // Public Methods ///////////////////////////////////////////////////////////

  /**
   * Returns a reference to the node visited when this error occurred.
   * @return The node visited when this error occurred.
   */
  public Node getNode() {
    return mNode;
  }

  /**
   * Returns the message and, if available, information about where the
   * error occurred.
   * @return The state of this exception, as a string.
   */
  public String getMessage() {
    // Null only when there is no node, so a message without a node gets no location suffix at all.
    String loc = null;

    if (mNode != null) {
      int line = mNode.getSourceLineNumber();
      int column = mNode.getSourceColumnNumber();
      // Negative positions, such as the NO_LINE_NUMBER default of -1, print as "?", e.g. line 3
      // with no column gives " [3:?]".
      loc = " [" + (line >= 0 ? String.valueOf(line) : "?")
                 + ":" + (column >= 0 ? String.valueOf(column) : "?") + "]";

      // Composite nodes also know where they end, so the message carries a start and an end range,
      // e.g. " [3:5] [7:12]".
      if (mNode instanceof CompositeNode) {
        CompositeNode node = (CompositeNode) mNode;
        int eLine = node.getSourceEndLineNumber();
        int eColumn = node.getSourceEndColumnNumber();
        loc += " [" + (eLine >= 0 ? String.valueOf(eLine) : "?")
                    + ":" + (eColumn >= 0 ? String.valueOf(eColumn) : "?") + "]";
      }
    }

    // The location is appended to the base message, so callers reading getMessage() always see it.
    return super.getMessage() + (loc == null ? "" : loc);
  }

}
