package com.bea.p13n.expression.internal.parser.ast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An AST node with children nodes. These can be examined through an iterator.
 */
public abstract class CompositeNode extends Node {
  // Private //////////////////////////////////////////////////////////////////

  private NodeList mChildren;
  /**
   * Keyed by local name only, so two attributes with the same name from different namespaces
   * overwrite each other.
   */
  private Map mAttributes;
  /**
   * These start at 0, not -1, so a node whose end was never set reports 0:0 rather than "?".
   */
  private int mEndLine;
  private int mEndColumn;

  // Constructors /////////////////////////////////////////////////////////////

  /**
   * Creates a composite node.
   */
  protected CompositeNode() {
    mChildren = new NodeList();
    mAttributes = new HashMap();
  }

  // Public Methods ///////////////////////////////////////////////////////////

  /**
   * Adds a child node to this node. The child will be added at the
   * end of the current list of children.
   * @param child The child node to add.
   */
  public void addChild(Node child) {
    // Duplicates are kept; the list is in insertion order, and that order is the traversal order.
    mChildren.add(child);
  }

  /**
   * Returns the attribute with the given name. Or <code>null</code> if the
   * attribute is not set.
   * @param name The name of the attribute to get.
   * @return The attribute with the given name.
   */
  public Attribute getAttribute(String name) {
    return (Attribute) mAttributes.get(name);
  }

  /**
   * Sets the given attribute in this node.
   * @param attribute The attribute to set.
   */
  public void setAttribute(Attribute attribute) {
    // A later attribute with the same name replaces the earlier one.
    mAttributes.put(attribute.getName(), attribute);
  }

  /**
   * Returns an iterator for the children of this node. Nodes are traversed
   * in order of addition as children from <code>addChild()</code>.
   * @return An iterator for the children of this node.
   */
  public NodeListIterator iterateChildren() {
    // The cast holds because NodeList.listIterator always returns a NodeListIterator, and
    // LinkedList.iterator goes through listIterator.
    return (NodeListIterator) mChildren.iterator();
  }

  /**
   * Returns an iterator for the attributes of this node.
   * @return An iterator for the attributes of this node.
   */
  public Iterator iterateAttributes() {
    // HashMap gives no order, so attributes do not come back in document order.
    return mAttributes.values().iterator();
  }

  /**
   * Returns the number of children nodes this node contains.
   * @return The number of children nodes this node contains.
   */
  public int numChildren() {
    return mChildren.size();
  }

  /**
   * Returns the line number where the end of this node was found in the source
   * expression.
   * @return The line number where the end of this node was found in the source
   * expression.
   */
  public int getSourceEndLineNumber() {
    return mEndLine;
  }

  /**
   * Returns the column number where the end of this node was found in the
   * source expression.
   * @return the column number where the end of this node was found in the
   * source expression.
   */
  public int getSourceEndColumnNumber() {
    return mEndColumn;
  }

  /**
   * Sets the line number where the end of this node was found in the source
   * expression.
   * @param line The line number.
   */
  public void setSourceEndLineNumber(int line) {
    mEndLine = line;
  }

  /**
   * Sets the column number where the end of this node was found in the
   * source expression.
   * @param column The column number.
   */
  public void setSourceEndColumnNumber(int column) {
    mEndColumn = column;
  }

  // Normally visitors will traverse the tree in the order which makes
  // the most sense for that particular task. Sometimes, however, it is
  // convenient to use a standard order. In fact, whenever the visitor
  // doesn't have specific code to perform differently on the children
  // nodes, it will have to call a method to perform plain in-order
  // traversal. To avoid code duplication, we provide the following
  // public method.
  /**
   * Accepts a visitor and calls <code>Node.accept(visitor)</code> on each
   * of the children of this node in order.
   * @param visitor The visitor to call on each children.
   * @param data Arbitrary data.
   * @return The data passed in.
   * @throws AstTraversalException If there is an error traversing the tree.
   */
  public Object childrenAccept(Visitor visitor, Object data) throws AstTraversalException {
    NodeListIterator i = iterateChildren();
    while (i.hasNext()) {
      Node n = (Node) i.next();
      // The visitor's return value is dropped; the same data object goes to every child and is
      // what gets returned.
      n.accept(visitor, data);
    }
    return data;
  }

  /**
   * Returns the state of this node as a string.
   * @return The state of this node as a string.
   */
  public String toString() {
    return super.toString()
           + " [" + (mEndLine >= 0 ? String.valueOf(mEndLine) : "?")
           + ":" + (mEndColumn >= 0 ? String.valueOf(mEndColumn) : "?") + "]";
  }

}
