/*
 * Holds the scenario long-string simple type as a Java string; the public constructor passes false
 * for the holder's flag, while the protected one lets subclasses choose it.
 */
package com.bea.campaign.schema.scenario.impl;

import com.bea.campaign.schema.scenario.LongString;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML long-string.
 *
 * This is a simple type.
 */
public class LongStringImpl extends JavaStringHolderEx implements LongString {
    private static final long serialVersionUID = 1L;
    
    public LongStringImpl(SchemaType sType) {
        super(sType, false);
    }
    
    protected LongStringImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
