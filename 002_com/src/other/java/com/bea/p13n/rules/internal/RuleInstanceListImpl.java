/*
 * Wraps a LinkedList as an ordered, index-addressed list of rule instances, with typed get, remove
 * and array conversion.
 */
package com.bea.p13n.rules.internal;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RuleInstanceListImpl implements RuleInstanceList
{
  private List ruleInstanceList;

  RuleInstanceListImpl()
  {
    ruleInstanceList = new LinkedList();
  }

  public void add(int index, RuleInstance ruleInstance)
  {
    ruleInstanceList.add(index,ruleInstance);
  }

  public void add(RuleInstance ruleInstance)
  {
    ruleInstanceList.add(ruleInstance);
  }

  /**
   * LinkedList walks from the nearer end to reach the index, so lookup cost grows with the list's
   * size.
   */
  public RuleInstance get(int index)
    throws IndexOutOfBoundsException
  {
    return (RuleInstance)ruleInstanceList.get(index);
  }

  public RuleInstance remove(int index)
    throws IndexOutOfBoundsException
  {
    return (RuleInstance)ruleInstanceList.remove(index);
  }

  public void clear()
  {
    ruleInstanceList.clear();
  }

  public int size()
  {
    return ruleInstanceList.size();
  }

  public Iterator iterator()
  {
    return ruleInstanceList.iterator();
  }

  /**
   * The array is sized exactly, so List.toArray fills it in place instead of allocating a new one.
   */
  public RuleInstance[] toArray()
  {
    return toArray(new RuleInstance[size()]);
  }

  /**
   * If the array is too short, List.toArray allocates a new one of the same runtime type, and the
   * cast needs that type to be RuleInstance[] or a subtype.
   */
  public RuleInstance[] toArray(RuleInstance[] ruleInstanceArray)
  {
    return (RuleInstance[])ruleInstanceList.toArray(ruleInstanceArray);
  }
}
