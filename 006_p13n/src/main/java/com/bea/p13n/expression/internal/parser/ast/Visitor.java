package com.bea.p13n.expression.internal.parser.ast;

/**
 * Used to traverse an Abstract Syntax Tree (AST). This interface provides
 * separate methods to handle different kinds of nodes.
 *
 *
 */
public interface Visitor {
  // Public Methods ///////////////////////////////////////////////////////////

  /**
   * Visits a (non-composite) node.
   * @param node The node being visited.
   * @param data An abitrary object used to pass information between different
   * objects in the AST traversal.
   * @return The return value of the the executed visiting object, or the data object
   * passed in if the visitor did not return a value.
   * @throws AstTraversalException If an error occurs during AST traversal.
   */
  Object visit(Node node, Object data) throws AstTraversalException;

  /**
   * Visits a composite node.
   * @param node The node being visited.
   * @param data An abitrary object used to pass information between different
   * objects in the AST traversal.
   * @return The return value of the the executed visiting object, or the data object
   * passed in if the visitor did not return a value.
   * @throws AstTraversalException If an error occurs during AST traversal.
   */
  Object visit(CompositeNode node, Object data) throws AstTraversalException;

  /**
   * Visits a text node.
   * @param node The node being visited.
   * @param data An abitrary object used to pass information between different
   * objects in the AST traversal.
   * @return The return value of the the executed visiting object, or the data object
   * passed in if the visitor did not return a value.
   * @throws AstTraversalException If an error occurs during AST traversal.
   */
  Object visit(TextNode node, Object data) throws AstTraversalException;

}
