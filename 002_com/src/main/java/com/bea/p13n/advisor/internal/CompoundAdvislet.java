package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advislet;

/**
 * Interface for the CompoundAdvisletImpl.
 */
public interface CompoundAdvislet extends Advislet {

    /**
     * Identifies the sequence of Advislets and/or transforms or
     * changing AdvisletRequests that this Compound Advislet will
     * execute.  The names are those of registered Advislets not 
     * fully qualified class names of those Advislets.
     *
     * @param sequence Array of Strings representing registered Advislet names.
     */
    public void setSequence(String[] sequence);
    
    /**
     * Get the Sequence of Advislets that are invoked by this CompoundAdvislet.
     *
     * @return array of Strings representing the sequence of invoked
     * Advislets by this class.
     */
    public String[] getSequence();

}
