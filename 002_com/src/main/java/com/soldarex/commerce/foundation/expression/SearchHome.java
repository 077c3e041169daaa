/*
 * Factory returning a new SearchImpl with a zero cap and null fields.
 */
package com.soldarex.commerce.foundation.expression;

public class SearchHome implements java.io.Serializable
{
    public static Search create()
    {
        return new SearchImpl();
    }
}
