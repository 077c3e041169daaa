package com.bea.p13n.expression.internal.parser.ast;

import java.io.Serializable;

/**
 * An abstract Abstract Syntax Tree (AST) node. All nodes have information
 * about their line and column in the source expression data.
 *
 */
public abstract class Node implements Serializable {
  // Constants ////////////////////////////////////////////////////////////////

  /**
   * A line number indicating no line is available.
   */
  public static final int NO_LINE_NUMBER = -1;

  /**
   * A column number indicating no column is available.
   */
  public static final int NO_COLUMN_NUMBER = -1;

  // Private //////////////////////////////////////////////////////////////////

  private int mLine;
  /**
   * Both positions start at -1, and the setters never store a negative, so -1 always means
   * unknown.
   */
  private int mColumn;

  // Constructors /////////////////////////////////////////////////////////////

  /**
   * Creates a new AST node with unspecified line and column information.
   */
  protected Node() {
    mLine = NO_LINE_NUMBER;
    mColumn = NO_COLUMN_NUMBER;
  }

  // Public Methods ///////////////////////////////////////////////////////////

  /**
   * Accepts a visitor, calling it according to the type of this node. This
   * will usually call a method of the form <code>visitor.visit(this)</code>
   * as in the following example:<br>
   * <pre>
   * public Object accept(Visitor v, Object data) throws AstTraversalException {
   *   return v.visit(this, data);
   * }
   * </pre>
   * This method is used by {@link Visitor} objects, as they must be generic
   * and at the same time do different operations on different node types.
   * The other alternative, <code>instanceof</code>, would require the visitor
   * to have a series of <code>if-else</code> statements or a similar structure,
   * for each type of node it visits. The following example demonstrates the
   * differences: <br>
   * <pre>
   * public void visit(Node node) {
   *   if (node instanceof MyNodeType) {
   *     doSomething();
   *   } else if (node instanceof MyOtherNodeType) {
   *     doSomethingElse();
   *   } // ...
   * }
   * </pre>
   * The visitor interface could be extended with different methods for each
   * node type. However, this requires what is usually regarded as a bad
   * practice: a different linking for the {@link #accept} method, as the alternative
   * used here would not compile:
   * <pre>
   * public Object accept(Visitor v, Object data) throws AstTraversalException {
   *   return v.visit(this, data);
   * }
   * public Object accept(VisitorExtended v, Object data) throws AstTraversalException {
   *   return v.visit(this); // throws SomewhatComplexException
   * }
   * </pre>
   * This is true because at compile-time, the <i>type binding</i> of the
   * Node along with the Visitor object will be <code>Visitor</code>, which
   * causes the second <code>accept</code> method to be excluded because
   * there is no conversion from <code>Visitor</code> to <code>VisitorExtended</code>.
   * In this case we know that the first method will never be called on
   * objects of type <code>VisitorExtended</code>, but the compiler does not
   * make this distinction and would fail because the second method does not
   * comply with the <code>AstTraversalException</code> contract.
   * @param v The visitor to call.
   * @param data An abitrary object used to pass information between different
   * objects in the AST traversal.
   * @return The return value of the the executed visitor, or the data object
   * passed in if the visitor did not return a value.
   * @throws AstTraversalException If an error occurs during AST traversal.
   */
  abstract public Object accept(Visitor v, Object data) throws AstTraversalException;

  /**
   * This method sets the line number for the beginning of the piece of text
   * that resulted on this node. If the line given is negative, this method
   * does nothing.
   * @param line The line number.
   */
  public void setSourceLineNumber(int line) {
    // Negative values are ignored, so a locator that reports -1 keeps the previous value rather
    // than clearing it.
    if (line >= 0) {
      mLine = line;
    }
  }

  /**
   * This method sets the column number for the beginning of the piece of text
   * that resulted on this node. If the column given is negative, this method
   * does nothing.
   * @param column The column number.
   */
  public void setSourceColumnNumber(int column) {
    if (column >= 0) {
      mColumn = column;
    }
  }

  /**
   * Returns the line number where this node was found in the source
   * expression.
   * @return The line number where this node was found in the source
   * expression.
   */
  public int getSourceLineNumber() {
    return mLine;
  }

  /**
   * Returns the column number where this node was found in the source
   * expression.
   * @return The column number where this node was found in the source
   * expression.
   */
  public int getSourceColumnNumber() {
    return mColumn;
  }

  /**
   * Returns the state of this node as a string. Unless redefined, the
   * string incudes the class name and the line and column number for the
   * node.
   * @return The state of this node as a string.
   */
  public String toString() {
    // Unknown positions print as "?", e.g. "pkg.FooNode [4:?]".
    return getClass().getName()
           + " [" + (mLine >= 0 ? String.valueOf(mLine) : "?")
           + ":" + (mColumn >= 0 ? String.valueOf(mColumn) : "?") + "]";
  }

}
