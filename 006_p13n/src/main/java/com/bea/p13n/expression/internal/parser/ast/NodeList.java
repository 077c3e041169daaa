package com.bea.p13n.expression.internal.parser.ast;

import java.util.Collection;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A list containing nodes. This class provides a <code>listIterator()</code> method
 * which creates an iterator that is aware of this collection data structure.
 */
public class NodeList extends LinkedList {
  // Constructors /////////////////////////////////////////////////////////////

  /**
   * Creates an empty list of nodes.
   */
  public NodeList() {
    super();
  }

  /**
   * Creates a list of nodes, initialized with the contents of the given
   * collection.
   * @param c A collection of nodes.
   */
  public NodeList(Collection c) {
    super(c);
  }

  // Public Methods ///////////////////////////////////////////////////////////

  /**
   * Returns a list iterator of the elements in this list (in proper sequence).
   * The returned iterator is also a {@link NodeListIterator}.
   * @return A list iterator of the elements in this list (in proper sequence).
   */
  public ListIterator listIterator() {
    // Every list iterator is wrapped so callers can cast it to NodeListIterator; iterator()
    // depends on this as well.
    return new NodeListIterator(super.listIterator());
  }

  /**
   * Returns a list iterator of the elements in this list (in proper sequence).
   * The returned iterator is also a {@link NodeListIterator}.
   * @param index The index parameter passed to the <code>super.listIterator</code>
   * call.
   * @return A list iterator of the elements in this list (in proper sequence).
   */
  public ListIterator listIterator(int index) {
    // The index is passed through unchanged, so out-of-range handling is LinkedList's own.
    return new NodeListIterator(super.listIterator(index));
  }

}
