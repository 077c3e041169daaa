package com.bea.p13n.common;

/**
 * This interface is implemented by Personalization services that require externally-visible names.
 */
public interface Named {

    /** Return the name of this object. */
    public String getName();
    
}
