/*
 * A last-in-first-out stack kept in a List whose last element is the top: push appends, and peek
 * and pop read the last element.
 */
package com.bea.p13n.expression.internal;

import java.io.Serializable;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.LinkedList;
import java.util.List;

public class Stack implements Serializable {
  List _list;

  public Stack() {
    _list = new LinkedList();
  }

  /**
   * The given list is used as-is, so changes made through either reference are seen by both.
   */
  public Stack(List list) {
    _list = list;
  }

  public Object push(Object item) {
    _list.add(item);
    return item;
  }

  public Object pop() {
    int len = _list.size();
    // Peeking first makes an empty stack throw EmptyStackException before anything is removed.
    Object obj = peek();
    _list.remove(len - 1);
    return obj;
  }

  public Object peek() {
    int len = _list.size();

    if (len == 0)
      throw new EmptyStackException();

    return _list.get(len - 1);
  }

  public boolean empty() {
    return _list.size() == 0;
  }

  /**
   * Gives the 1-based distance from the top to the equal element nearest the bottom. For example,
   * with [a, b, c], search(a) is 3 - 0 = 3, search(c) is 1, and a missing item gives -1.
   */
  public int search(Object o) {
    int i = _list.indexOf(o);

    if (i >= 0) {
      return _list.size() - i;
    }
    return -1;
  }

  public List getList() {
    return Collections.unmodifiableList(_list);
  }

}
