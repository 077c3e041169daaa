/*
 * Maps rule Result objects to their payload when the payload is an instance of at least one target
 * class and, if a rule name was given, the result's rule name equals it; every other input maps to
 * null.
 */
package com.bea.p13n.rules.manager;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.rules.Result;

import java.io.Serializable;

/**
 * This filter allows a collection of rule results to be filtered by
 * object type
 * 
 */
public class RuleResultClassFilter
        implements ObjectFilter, Serializable
{
    private Class[] targetClassArray = null;
    /**
     * Null accepts results from any rule.
     */
    private String ruleName = null;

    public RuleResultClassFilter(String ruleName, Class targetClass)
    {
        this.targetClassArray = new Class[]{targetClass};
        this.ruleName = ruleName;
    }

    public RuleResultClassFilter(String ruleName, Class[] targetClassArray)
    {
        this.targetClassArray = targetClassArray;
        this.ruleName = ruleName;
    }

    public void reset()
    {
        // Nothing to do
    }

    /**
     * Example: with targets {String.class} and a null rule name, a Result holding "x" returns "x",
     * while a Result holding an Integer, a Result with a null payload, or a non-Result object
     * returns null.
     */
    public Object filter(Object obj)
    {
        if (obj != null && obj instanceof Result)
        {
            Result result = (Result) obj;
            Object resultObj = result.getObject();
            if (resultObj != null)
            {
                boolean goodClass = false;
                // The loop stops at the first matching class, so the order of the targets does not
                // change the outcome.
                for (int i = 0; i < this.targetClassArray.length; i++)
                {
                    if (this.targetClassArray[i].isInstance(resultObj))
                    {
                        goodClass = true;
                        break;
                    }
                }
                if (goodClass)
                {
                    if (this.ruleName == null)
                    {
                        return resultObj;
                    }
                    else
                    {
                        if (this.ruleName.equals(result.getRuleName()))
                        {
                            return resultObj;
                        }
                    }
                }
            }
        }
        return null;
    }

}
