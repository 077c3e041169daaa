/*
 * Base for AST element nodes: an ordered child list, attributes keyed by local name, and an end
 * position beside the start position inherited from Node. SaxAstBuilder fills these while parsing,
 * and visitors descend through childrenAccept.
 */
package com.bea.p13n.expression.internal.parser.ast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class CompositeNode extends Node {

  private NodeList mChildren = new NodeList();
  private Map mAttributes = new HashMap();
  private int mEndLine;
  private int mEndColumn;

  protected CompositeNode() {
  }

  public void addChild(Node child) {

    mChildren.add(child);

  }

  public Attribute getAttribute(String name) {

    return (Attribute)mAttributes.get(name);

  }

  public void setAttribute(Attribute attribute) {

    // Keyed by local name only, so a second attribute with the same name, even from another
    // namespace, replaces the first.
    mAttributes.put(attribute.getName(), attribute);

  }

  public NodeListIterator iterateChildren() {

    // The cast holds because NodeList routes iteration through its listIterator override.
    return (NodeListIterator)mChildren.iterator();

  }

  public Iterator iterateAttributes() {

    // Order follows the HashMap, not the source document.
    return mAttributes.values().iterator();

  }

  public int numChildren() {

    return mChildren.size();

  }

  public int getSourceEndLineNumber() {

    return(mEndLine);

  }

  public int getSourceEndColumnNumber() {

    return(mEndColumn);

  }

  public void setSourceEndLineNumber(int line) {

    mEndLine = line;

  }

  public void setSourceEndColumnNumber(int column) {

    mEndColumn = column;

  }

  /**
   * Each child gets the same data object in insertion order; the children's return values are
   * dropped and data is returned unchanged.
   */
  public Object childrenAccept(Visitor visitor, Object data)
    throws AstTraversalException {

    NodeListIterator children = iterateChildren();
    while (children.hasNext()) {
      Node node = (Node)children.next();
      node.accept(visitor, data);
    }

    return(data);

  }

  public String toString() {

    return super.toString() +
           " [" +
           (mEndLine >= 0 ? String.valueOf(mEndLine) : "?") +
           ":" +
           (mEndColumn >= 0 ? String.valueOf(mEndColumn) : "?") +
           "]";

  }

}
