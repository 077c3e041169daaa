/*
 * Factory returning a new LogicalImpl with an empty child collection.
 */
package com.soldarex.commerce.foundation.expression;

public class LogicalHome implements java.io.Serializable
{
    public static Logical create()
    {
        return new LogicalImpl();
    }
}
