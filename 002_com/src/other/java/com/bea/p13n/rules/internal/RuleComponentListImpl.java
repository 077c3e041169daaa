/*
 * Keeps rule components in insertion order in a linked list, passing each operation through and
 * casting elements back to RuleComponent on the way out. Bad indexes raise the list's
 * IndexOutOfBoundsException.
 */
package com.bea.p13n.rules.internal;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * List of {@link com.bea.p13n.rules.internal.RuleComponent RuleComponent}
 * instances.
 *
 * This implementation is <em>not</em> synchronized.
 * 
 */
public class RuleComponentListImpl implements RuleComponentList {
  /**
   * Package-visible, so classes in this package can reach the backing list directly.
   */
  List componentList;
  
  RuleComponentListImpl() {
    componentList = new LinkedList();
  }

  public void add(int index, RuleComponent component) {
    componentList.add(index, component);
  }

  public void add(RuleComponent component) {
    componentList.add(component);
  }

  public RuleComponent get(int index)
    throws IndexOutOfBoundsException {

    return (RuleComponent)componentList.get(index);
  }

  public RuleComponent remove(int index)
    throws IndexOutOfBoundsException {

    return (RuleComponent)componentList.remove(index);
  }

  public void clear() {
    componentList.clear();
  }
  
  public int size() {
    return componentList.size();
  }

  public Iterator iterator() {
    return componentList.iterator();
  }

  /**
   * An array of exactly size() lets the other toArray fill this one without allocating another.
   */
  public RuleComponent[] toArray() {
    RuleComponent[] array = new RuleComponent[size()];
    return toArray(array);
  }

  public RuleComponent[] toArray(RuleComponent[] a) {
    // If a is too small, a new array of a's runtime type is returned, so the cast holds.
    return (RuleComponent[])componentList.toArray(a);
  }
}
