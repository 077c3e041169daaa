package com.bea.p13n.management.quiescence;

import java.util.Collection;

/**
 * Implementations must make clone deep enough that the runtime and management callers never share
 * mutable mode objects.
 */
public interface QuiescenceState extends Cloneable {

    /**
     *  Deep clone
     */
    public Object clone();

    /**
     *  Get the version code of this object
     */
    public int getVersion();

    /**
     *  Set the version code of this object. Normally this is a semi-private method
     *  for use only by persistence services and other QM services.
     */
    public void setVersion(int newValue);

    /**     
     *  Find all the current modes in the state. 
     *  Note that this could be a large number of modes. 
     */
    public Collection<QuiescenceMode> getCurrentModes();

    /**     
     *  Find the current mode state of a passed resource. 
     *  If there is no current mode for the resource, then null is returned.
     */
    public QuiescenceMode getCurrentMode(QuiescenceResource resource);

    /**     
     *  Attempt to change a mode into this new one. 
     */
    public QuiescenceManagementDecision update(QuiescenceModeTransition transition);

    /**     
     *  This method retrieves all of the changes made to the state.
     */
    public Collection<QuiescenceModeTransition> getTransitionHistory();

}
