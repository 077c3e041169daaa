package com.bea.p13n.placeholder.schema.impl;

import com.bea.p13n.placeholder.schema.QueryPriority;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

/**
 * An XML queryPriority(@http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1).
 *
 * This is an atomic type that is a restriction of com.bea.p13n.placeholder.schema.QueryPriority$Enum.
 */
public class QueryPriorityImpl extends JavaStringEnumerationHolderEx implements QueryPriority
{
    private static final long serialVersionUID = 1L;
    
    public QueryPriorityImpl(SchemaType sType)
    {
        // The false flag is passed up to the enumeration holder as it stands; the protected
        // constructor lets subclasses choose it.
        super(sType, false);
    }
    
    protected QueryPriorityImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
