/*
 * Holds the scenario id simple type as a Java string; the inherited holder keeps the text and
 * applies the supplied schema type's restrictions.
 */
package com.bea.campaign.schema.scenario.impl;

import com.bea.campaign.schema.scenario.Id;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML id.
 *
 * This is a simple type.
 */
public class IdImpl extends JavaStringHolderEx implements Id {
    private static final long serialVersionUID = 1L;
    
    public IdImpl(SchemaType sType) {
        super(sType, false);
    }
    
    protected IdImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
