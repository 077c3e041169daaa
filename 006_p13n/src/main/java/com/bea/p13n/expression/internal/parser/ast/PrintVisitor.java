package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.util.debug.Debug;

/**
 * A visitor to print an AST. The {@link #print} method is a convenience
 * method, and can be used together with the output options provided
 * (namely {@link #printString} and {@link #printNode}) to provide a
 * different way of printing an AST.
 *
 */
public class PrintVisitor implements Visitor {
  /**
   * Output goes only to this debug channel and appears only when it is enabled.
   */
  private static final Debug DEBUG = Debug.getInstance(PrintVisitor.class);

  // Private //////////////////////////////////////////////////////////////////

  private Indent mIndent;

  // Constructors /////////////////////////////////////////////////////////////

  /**
   * Creates an AST printing visitor.
   */
  public PrintVisitor() {
    mIndent = new Indent();
  }

  // Public Methods ///////////////////////////////////////////////////////////

  /**
   * Visits a node. Increments the indent level, prints the node using
   * {@link #printNode}, and then decrements the indent level.
   * @param node The node being visited.
   * @param data Ignored.
   * @throws AstTraversalException If an error occurs traversing the tree.
   * @return <code>data</code> parameter.
   */
  public Object visit(Node node, Object data) throws AstTraversalException {
    // Each level of depth adds one indent, so the root prints one level in.
    mIndent.increment();
    printNode(node);
    mIndent.decrement();
    return data;
  }

  /**
   * Visits a composite node. Increments the indent level, prints the node using
   * {@link #printNode}, traverses the children doing a pre-order traversal,
   * and then decrements the indent level.
   * @param node The node being visited.
   * @param data Ignored.
   * @throws AstTraversalException If an error occurs traversing the tree.
   * @return <code>data</code> parameter.
   */
  public Object visit(CompositeNode node, Object data) throws AstTraversalException {
    mIndent.increment();
    printNode(node);
    // Children are printed between increment and decrement, which makes them one level deeper than
    // their parent.
    node.childrenAccept(this, data);
    mIndent.decrement();
    return data;
  }

  /**
   * Visits a text node. Increments the indent level, prints the node using
   * {@link #printNode}, and then decrements the indent level.
   * @param node The node being visited.
   * @param data Ignored.
   * @throws AstTraversalException If an error occurs traversing the tree.
   * @return <code>data</code> parameter.
   */
  public Object visit(TextNode node, Object data) throws AstTraversalException {
    mIndent.increment();
    printNode(node);
    mIndent.decrement();
    return data;
  }

  /**
   * Traverses the AST, calling <code>visit()</code> on each node.
   * @param node The node from where to begin the traversal.
   * @throws AstTraversalException If an error occurs traversing the tree.
   */
  public void print(Node node) throws AstTraversalException {
    // The banners are printed at the current indent level, which is normally zero.
    printString("--- BEGIN AST ---");
    node.accept(this, null);
    printString("---  END AST  ---");
  }

  // Output Methods ///////////////////////////////////////////////////////////

  /**
   * Prints the given node.
   * @param node The node to print.
   */
  protected void printNode(Node node) {
    printString(node.toString());
  }

  /**
   * Prints the given string, indenting it according to the current indentation
   * level and prepending to it the string <code>"AST> "</code>.
   * @param text The string to print.
   */
  protected void printString(String text) {
    // The check avoids building the indented string when debugging is off.
    if (DEBUG.ON) {
      DEBUG.out("AST> " + mIndent.indentLine(text));
    }
  }

  // Inner Classes ////////////////////////////////////////////////////////////

  /*
   * Indentation facility for the printer visitor.
   */
  static class Indent {
    /**
     * Unbalanced increment or decrement calls would make this negative; the loop then adds
     * nothing.
     */
    private int mIndent;

    void increment() {
      mIndent++;
    }

    void decrement() {
      mIndent--;
    }

    String indentLine(String line) {
      StringBuffer buf = new StringBuffer();

      for (int i = 0; i < mIndent; ++i) {
        // Each level adds four spaces.
        buf.append("    ");
      }
      buf.append(line);
      return buf.toString();
    }
  }

}
