package com.bea.p13n.expression.internal.parser.ast;

/**
 * An AST node holding the text found inside an element.
 */
public class TextNode extends Node {
  // Private //////////////////////////////////////////////////////////////////

  private String mText;

  // Constructors /////////////////////////////////////////////////////////////

  /**
   * Creates a text node.
   * @param text The text of the element.
   */
  public TextNode(String text) {
    // The text is kept as given, untrimmed, and null is accepted.
    mText = text;
  }

  // Public Methods ///////////////////////////////////////////////////////////

  /**
   * Returns the text of this node.
   * @return The text of this node.
   */
  public String getText() {
    return mText;
  }

  /**
   * Accepts a visitor, calling its text node method.
   * @param v The visitor to call.
   * @param data Arbitrary data.
   * @return The return value of the visitor.
   * @throws AstTraversalException If an error occurs during AST traversal.
   */
  public Object accept(Visitor v, Object data) throws AstTraversalException {
    // Double dispatch picks the visitor's overload for text nodes.
    return v.visit(this, data);
  }

  /**
   * Returns the state of this node as a string.
   * @return The state of this node as a string.
   */
  public String toString() {
    // Appends the text in quotes, for example "hello"; a null text prints as null.
    return super.toString() + " \"" + mText + "\"";
  }

}
