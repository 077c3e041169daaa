/*
 * Factory handing out new CriteriaImpl instances behind the Criteria interface.
 */
package com.soldarex.commerce.foundation.expression;

public class CriteriaHome implements java.io.Serializable
{
    public static Criteria create()
    {
        return new CriteriaImpl();
    }
}
