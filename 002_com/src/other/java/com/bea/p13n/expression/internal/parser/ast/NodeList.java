/*
 * LinkedList whose list iterators are wrapped in NodeListIterator; since LinkedList's iterator()
 * goes through listIterator(), CompositeNode can cast iterator() results to NodeListIterator.
 */
package com.bea.p13n.expression.internal.parser.ast;

import java.util.Collection;
import java.util.LinkedList;
import java.util.ListIterator;

public class NodeList extends LinkedList {
  public NodeList() {
    super();
  }
  public NodeList(Collection c) {
    super(c);
  }
  public ListIterator listIterator() {
    return new NodeListIterator(super.listIterator());
  }
  public ListIterator listIterator(int index) {
    return new NodeListIterator(super.listIterator(index));
  }
}
