/*
 * Holds a named rule set built from a RuleContainer, which it uses for every rule lookup, count,
 * array and iteration. Construction rejects a null or empty name and a null container, then points
 * each contained rule back at this set. Expiry is optional: with no policy set, hasExpired reports
 * false, and otherwise the policy judges this set.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.common.ExpirationPolicy;

import java.util.Iterator;

public class RuleSetImpl implements RuleSet
{
    private String          name;
    private String          description;
    private RuleContainer   rules;
    private ExpirationPolicy expirationPolicy;


    /**
     * The description may be null; only the name and the rules are checked. Both checks run before
     * any field is set or any rule is touched, so a rejected call changes nothing.
     */
    RuleSetImpl(String name, String description, RuleContainer rules)
        throws IllegalArgumentException
    {
        if (((name == null) ||
            (name.length() == 0)))
        {
            throw new IllegalArgumentException();
        }
        
        if (rules == null)
        {
            throw new IllegalArgumentException();
        }

        this.name = name;
        this.description = description;
        this.rules = rules;

        // rules need to be associated with this rule set.
        Iterator iter = this.rules.iterator();
        // Only rules already in the container at this point are visited. Rules added to the
        // container later get no back-reference from this code.
        while (iter.hasNext())
        {
            Rule current = (Rule)iter.next();
            current.setRuleSet(this);
        }
    }


    public String getName()
    {
        return this.name;
    }

    public String getDescription()
    {
        return this.description;
    }

    public Rule getRule(String name)
        throws NullPointerException
    {
        return this.rules.get(name);
    }

    public Rule[] getRules()
    {
        return this.rules.toArray();
    }

    public int getRuleCount()
    {
        return this.rules.size();
    }

	/**
	 * Get an iterator over the rules of a rule set
	 * 
	 * @see com.bea.p13n.rules.internal.RuleSet#iterator()
	 */
	public Iterator iterator()
	{
		return this.rules.iterator();
	}
	
	
	public ExpirationPolicy getExpirationPolicy() 
    { 
        return this.expirationPolicy; 
    }
    
    
    public void setExpirationPolicy(ExpirationPolicy policy) 
    { 
        this.expirationPolicy = policy; 
    }
    
    
    public boolean hasExpired()
    {
        boolean ret = false;
        
        if (expirationPolicy != null)
        {
            ret = expirationPolicy.hasExpired(this);
        }
        
        return ret;
    }


    /**
     * A missing description prints as "null", because StringBuffer.append writes a null reference
     * that way. The count comes from the container's size.
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer();
        ret.append("RuleSet [");
        ret.append("name=");
        ret.append(getName());
        ret.append(", ");
        ret.append("description=");
        ret.append(getDescription());
        ret.append(", ");
        ret.append("rule count=");
        ret.append(getRuleCount());
        ret.append("]");

        return ret.toString();
    }
}
