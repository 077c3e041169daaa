/*
 * Holds a named group of rules backed by a RuleContainer, delegating lookup, counting and
 * iteration to it, along with an optional expiration policy. Construction points every contained
 * rule back at this set, so a rule's getRuleSet, which RuleInstanceImpl relies on, returns it.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.common.ExpirationPolicy;

import java.util.Iterator;

public class RuleSetImpl implements RuleSet
{
  private String name;
  private String description;
  private RuleContainer rules;
  private ExpirationPolicy expirationPolicy;

  RuleSetImpl(String name, String description, RuleContainer rules)
    throws IllegalArgumentException
  {
    // The name must be non-empty, while the description may be null.
    if ( name == null || name.length() == 0 )
    {
      throw new IllegalArgumentException();
    }

    if ( rules == null )
    {
      throw new IllegalArgumentException();
    }

    this.name = name;
    this.description = description;
    this.rules = rules;

    // Each rule in the container is linked back here; rules added to the container after
    // construction are not linked by this loop.
    Iterator iterator = this.rules.iterator();
    Rule rule;
    while ( iterator.hasNext() )
    {
      rule = (Rule)iterator.next();
      rule.setRuleSet(this);
    }
  }

  public String getName()
  {
    return name;
  }

  public String getDescription()
  {
    return description;
  }

  public Rule getRule(String name)
    throws NullPointerException
  {
    return rules.get(name);
  }

  public Rule[] getRules()
  {
    return rules.toArray();
  }

  public int getRuleCount()
  {
    return rules.size();
  }

  public Iterator iterator()
  {
    return rules.iterator();
  }

  public ExpirationPolicy getExpirationPolicy()
  {
    return expirationPolicy;
  }

  public void setExpirationPolicy(ExpirationPolicy expirationPolicy)
  {
    this.expirationPolicy = expirationPolicy;
  }

  /**
   * With no policy set, the set never expires; otherwise the policy decides, given this set.
   */
  public boolean hasExpired()
  {
    if ( expirationPolicy != null )
    {
      return expirationPolicy.hasExpired(this);
    }

    return false;
  }

  public String toString()
  {
    return "RuleSet [name=" + getName() +
                    ", description=" + getDescription() +
                    ", rule count=" + getRuleCount() +
                    "]";
  }
}
