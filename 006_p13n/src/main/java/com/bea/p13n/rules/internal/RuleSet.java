/*
 * Declares a named, serializable group of rules with a description, lookup by rule name, array and
 * iterator access, a rule count, and a replaceable expiration policy with an expiry check.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.common.Named;

import java.io.Serializable;
import java.util.Iterator;

public interface RuleSet extends Named, Serializable {

    public String      getDescription();
    public Rule        getRule(String rName) throws NullPointerException;
    public Rule[]      getRules();
    public int         getRuleCount();
    public Iterator    iterator();
    public ExpirationPolicy getExpirationPolicy();
    public void        setExpirationPolicy(ExpirationPolicy xPolicy);
    public boolean     hasExpired();
}
