package com.bea.p13n.rules.internal;

import com.bea.p13n.common.Named;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Internal rules container implementation. */
public class RuleContainerImpl implements RuleContainer {
  /**
   * The list keeps insertion order for iteration and the map gives lookup by name; both must
   * always hold the same rules.
   */
  private List ruleList;
  private Map rules;
  
  RuleContainerImpl() {
    ruleList = new LinkedList();
    rules = new HashMap();
  }

  /**
   * Adds the specified rule to this container.
   *
   * @param rule  rule to be added to this container
   * 
   * @throws IllegalArgumentException  if the specified rule is invalid or
   * a rule with the same name already exists in this container
   * @throws NullPointerException  if the specified rule null
   */
  public void add(Rule rule) 
    throws IllegalArgumentException, NullPointerException {

    if (rule == null) {
      throw new NullPointerException();
    }

    // The rule must also implement Named, otherwise a ClassCastException is thrown.
    String ruleName = ((Named)rule).getName();
    if (ruleName == null || ruleName.length() == 0) {
      throw new IllegalArgumentException();
    }

    // Put happens before the duplicate check, so on a duplicate the old rule is put back before
    // the exception is thrown.
    Rule r = (Rule)rules.put(ruleName, rule);
    if (r == null) {
      ruleList.add(rule);
    } else {
      rules.put(ruleName, r);
      throw new IllegalArgumentException
        (new RulesExceptionTextFormatter().invalidRuleDuplicate(rule));
    }
  }

  /**
   * Retrieve a rule from this container that has the specified rule name.
   *
   * @param name  rule name
   * 
   * @return rule instance
   *
   * @throws NullPointerException  if the specified name is null
   */
  public Rule get(String name) throws NullPointerException {
    if (name == null) {
      throw new NullPointerException();	
    }
    return (Rule)rules.get(name);
  }

  /**
   * Removes a rule with the specified name in this container and returns
   * the removed rule.
   *
   * @param name  rule name to be removed
   * 
   * @return removed rule
   *
   * @throws NullPointerException  if the specified name is null
   */
  public Rule remove(String name) throws NullPointerException {
    if (name == null) {
      throw new NullPointerException();	
    }
    Rule r = (Rule)rules.remove(name);
    if (r != null) {
      // List removal uses equals, which for RuleImpl compares name and rule set, so a different
      // but equal rule may be the one removed.
      ruleList.remove(r);
    }
    return r;
  }

  /** Removes all elements from this container. */
  public void clear() {
    rules.clear();
    ruleList.clear();
  }

  /**
   * Returns the number of elements in this container.
   * 
   * @return number of elements
   */
  public int size() {
    return ruleList.size();
  }

  /**
   * Returns an iterator over elements in this container.
   * 
   * @return iterator over elements in this container
   **/
  public Iterator iterator() {
    // Removing through this iterator changes the list but not the name map, leaving them out of
    // step.
    return ruleList.iterator();
  }

  /**
   * Returns a rules array with all the elements in this container.
   * 
   * @return rule array with all the elements in this container
   */
  public Rule[] toArray() {
    Rule[] array = new Rule[size()];
    return toArray(array);
  }

  /**
   * Returns an rule array with all of the elements in this container.
   * 
   * @return rule array with all the elements in this container
   */
  public Rule[] toArray(Rule[] array) {
    return (Rule[])ruleList.toArray(array);
  }
}
