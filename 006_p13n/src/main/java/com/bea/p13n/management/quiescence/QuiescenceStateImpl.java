package com.bea.p13n.management.quiescence;

import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
    This class handles the bulk of the information about quiescence.

    The clone method is overridden to control exactly what state gets cloned.
*/

public class QuiescenceStateImpl implements Cloneable, QuiescenceState {
    // Debug obj for this class.
    private static final Debug debug = Debug.getInstance(QuiescenceStateImpl.class);

    /*
        The current Mode States. This list represents all 
        of the resources that are currently in quiescence.
    */
    private Collection<QuiescenceMode> currentModes = new LinkedList<QuiescenceMode>();

    /*
        This management list represents all of the changes made to this state object,
        so it can be audited.
    */
    private Collection<QuiescenceModeTransition> transitionHistoryList = new ArrayList<QuiescenceModeTransition>();

    /**
     *  This integer represents the version of this state. This value is used to ensure
     *  that management and administration changes to this state are consistent. 
     *  The version starts at 100.
     */
    private int versionCode = 100;

    /**
     * This is the default constructor.  Creates a state without any modes.
     */
    public QuiescenceStateImpl() {
    }

    /**
     This constructor does not make copies of the passed in modes, so be sure
     to handle that outside of the method.
*/

    public QuiescenceStateImpl(Collection<QuiescenceMode> modes) {
        // The collection is kept as given and not copied, so a caller that keeps a reference to it
        // can change this state's modes.
        this.currentModes = modes;
    }

    /** 
        my deep clone.  The mode states are cloned; the audit list is not copied.
    */

    public Object clone() {
        QuiescenceStateImpl clone = new QuiescenceStateImpl();

        // clone all of the mode states
        Iterator modeStates = this.currentModes.iterator();
        while (modeStates.hasNext()) {
            QuiescenceMode mode = (QuiescenceMode) modeStates.next();
            clone.currentModes.add((QuiescenceMode) mode.clone());
        }

        // copy the management version
        clone.versionCode = this.versionCode;

        return clone;
    }

    /**
     *  Get the version code of this object
     */

    public int getVersion() {return this.versionCode;}

    /**
     *  Set the version code of this object.
     */

    public void setVersion(int newValue) {this.versionCode = newValue;}

    /**     
     *  Find all the current modes in the state. 
     *  In this implementation, a copy of the collection is returned.
     */
    public synchronized Collection<QuiescenceMode> getCurrentModes() {
        // A copy is returned, so callers can iterate it while update changes the live list.
        return new LinkedList<QuiescenceMode>(this.currentModes);
    }

    /**     
     *  Find the current mode state of a passed 
     *  resource. If the resource is not found,  
     *  then null is returned.
     */
    public synchronized QuiescenceMode getCurrentMode(QuiescenceResource resource) {
        debug.out("getCurrentMode resource = ", resource);
        QuiescenceMode retMode = findModeStateForResource(resource);
        if (retMode != null)
            debug.out("getCurrentMode retMode = ", retMode.getModeDescriptor().getIdentifier());
        else
            debug.out("getCurrentMode retMode is null.");

        return retMode;
    }

    /**     
     *  This method attempts to set a mode state for one, or many resources. 
     *  It ensures that any already existing resources in the same mode state 
     *  are removed. 
     */
    public synchronized QuiescenceManagementDecision update(QuiescenceModeTransition transition) {
        // start with an assumption of success
        QuiescenceManagementDecision decision = new QuiescenceManagementDecision();
        QuiescenceModeDescriptor newMode = transition.getNewMode();
        Collection<QuiescenceResource> affectedResources = transition.getAffectedResources();

        // basic validation. 
        if ((affectedResources == null) || (affectedResources.size() == 0)) {
            debug.out("setMode FAILURE, there are no affectedResources.");
            decision.success = false;
            decision.message = "There are no affected resources in this transition. Please select resources to change.";
            return decision;
        }

        if (newMode == null) {
            debug.out("setMode FAILURE, there is no new mode set.");
            decision.success = false;
            decision.message = "The Mode Descriptor is not set in the transition.";
            return decision;
        }

        // check to see if I need to update the mode state
        // on any current resources.
        Map affectedModeStates = findModeStatesForResources(affectedResources);
        // A null map means no affected resource currently falls under any mode, so there is
        // nothing to check or prune.
        if (affectedModeStates != null) {
            String requestingUser = transition.getRequestingUsername();
            decision = isAllowedToChangeOtherModeStates(requestingUser, transition.getLockOverride(), affectedModeStates);
            if (!decision.wasSuccessful()) {
                debug.out("setMode FAILURE, user is not allowed to change the mode on a resource.");
                return decision;
            }

            // remove the resource from the original mode.
            debug.out("setMode removing old Mode.");
            // Resources are removed from their old modes before the new mode is added, so each
            // resource is mapped by at most one listed mode entry.
            pruneModeResources(affectedModeStates);

            // if I have zero resources left in any of the modes
            // I must remove the mode state.
            pruneModes();
        } else
            debug.out("there are no mode states in conflict with the new mode state, so continue");

        // now add this mode state to my list.
        if (decision.wasSuccessful()) {
            transition.setAffectedResources(affectedResources);
            QuiescenceMode aNew = new QuiescenceMode(transition);

            this.currentModes.add(aNew);

            // add this transition to the project wide list
            this.transitionHistoryList.add(transition);

            debug.out("setMode success, newMode = ", newMode.getIdentifier());
        } else {
            debug.out("setMode FAILURE, parent resources must be in default mode state.");
            return decision;
        }

        return decision;
    }

    /**     
     *  This method gets all of the changes made to this state. 
     */

    public Collection<QuiescenceModeTransition> getTransitionHistory() {
        // A copy is returned, so the audit loop in updateState is not affected by later updates.
        return new ArrayList<QuiescenceModeTransition>(this.transitionHistoryList);
    }

    /**     
     *  Find the current mode state of a list of 
     *  resources. Only resources with a mode are 
     *  put into the map.
     *  @param resourceList where each of these is a resource to be matched.
     *  @return Map Will return a null if nothing was found.
     */

    protected Map<QuiescenceResource, QuiescenceMode> findModeStatesForResources(Collection resourceList) {
        Iterator resIter;
        QuiescenceResource curResource;
        QuiescenceMode retMode;
        Map<QuiescenceResource, QuiescenceMode> retMap = new HashMap<QuiescenceResource, QuiescenceMode>();

        // loop through the list of resources, finding their
        // matching modes.
        resIter = resourceList.iterator();
        while (resIter.hasNext()) {
            curResource = (QuiescenceResource) resIter.next();
            retMode = findModeStateForResource(curResource);

            // put this mode into the map if one was found.
            if (retMode != null)
                retMap.put(curResource, retMode);
        }

        // if we found nothing, return null.
        if (retMap.size() == 0)
            retMap = null;

        return retMap;
    }

    /**     
     *  Find the current mode state of an individual resource.  
     */
    protected QuiescenceMode findModeStateForResource(QuiescenceResource targetResource) {
        // Starting below zero means any match score of zero or more picks a mode; ties keep the
        // first mode found, because the comparison is strict.
        int currentBestMatchRelevence = -1;
        QuiescenceMode currentBestMatch = null;
        QuiescenceMode curMode = null;
        Iterator modeStateIter;
        Collection<QuiescenceResource> modeResources;
        Iterator resIter;
        QuiescenceResource nextModeResource;
        int curMatch;

        // do some sanity checks
        if (targetResource == null) {
            debug.out(" passed resource is null. Find failed.");
            return null;
        }

        // loop through the list of resources, finding their
        // matching modes.
        modeStateIter = this.currentModes.iterator();
        while (modeStateIter.hasNext()) {
            // get the current mode and it's list of resources.
            curMode = (QuiescenceMode) modeStateIter.next();
            modeResources = curMode.getAffectedResources();
            if (debug.ON) {
                debug.out(" trying to find " + targetResource + " in mode " + curMode.getModeDescriptor().getIdentifier() + " in a list of " + modeResources.size() + " resources.");
            }

            // for each of the mode's listed resources, 
            // determine how well it matches the target resource.
            // the most relevant match wins.
            resIter = modeResources.iterator();
            while (resIter.hasNext()) {
                nextModeResource = (QuiescenceResource) resIter.next();
                curMatch = nextModeResource.isResourceMatched(targetResource);
                // The best score is taken across all modes, so a more specific resource in a later
                // mode wins over a broader one in an earlier mode.
                if (curMatch > currentBestMatchRelevence) {
                    currentBestMatchRelevence = curMatch;
                    currentBestMatch = curMode;
                }
            }
        }

        return currentBestMatch;
    }

    /**     
     *  Determine of the transition actions are allowed if there are other 
     * modes it intereferes with.  Both the lock override and old 
     * mode owner lock semantics must be evaluated.
     */

    protected QuiescenceManagementDecision isAllowedToChangeOtherModeStates(String requestingUser, boolean lockOverride, Map affectedModeStates) {
        QuiescenceMode curMode;
        Iterator curModeStateIter;
        QuiescenceManagementDecision decision = new QuiescenceManagementDecision();

        // a lock override allows the user to override every lock.
        if (lockOverride)
            debug.out("user has rights for lockOverride, so allow any mode state change, user = ", requestingUser);
        else {
            // if I have any old mode states present, I need to make sure that 
            // they are allowed to be pruned. All of these must be checked 
            // to ensure that the user is either the owners, or the old mode was the default mode
            Collection values = affectedModeStates.values();
            curModeStateIter = values.iterator();
            while (curModeStateIter.hasNext()) {
                curMode = (QuiescenceMode) curModeStateIter.next();

                // if the old mode was the default mode, we 
                // don't have to worry about this change affecting anyone.
                if (!curMode.getModeDescriptor().isDefault()) {
                    // check to see if the same user who made the change, is the one 
                    // removing it. If not deny.
                    String currentModeOwner = curMode.getOwner();
                    if (currentModeOwner != null) {
                        // A null requestingUser never equals a non-null owner, so an anonymous
                        // request cannot replace an owned non-default mode.
                        if (!currentModeOwner.equals(requestingUser)) {
                            debug.out("setMode FAILURE, user does not own lock.  requestingUser = ", requestingUser);
                            debug.out("setMode failure, user does not own lock.  currentModeOwner = ", currentModeOwner);
                            decision.success = false;
                            decision.message = "The transition has failed because " + currentModeOwner + " has already set a requested resource into mode " + curMode.getModeDescriptor().getIdentifier();
                            return decision;
                        } else
                            // the oldMode was not default and it was set
                            // by the same user, so continue.
                            debug.out("user owns the old mode, so the setMode will continue. requesting user = ", requestingUser);

                    } else // the oldMode has no owner
                        debug.out("no user owns the old mode, so the setMode will continue.");
                } else {
                    // the old mode was the default mode
                    // which by defintion is not owned
                    // by anyone, so let's just go for it.
                    debug.out("the old mode is the default mode, which by defintion is not owned by anyone, so the setMode will continue.");
                }
            }
        }
        // if we have got to here, then we are allowed to make this 
        // change
        return decision;
    }

    /**     
     *  Remove each of the listed resources from 
     *  the mode it is currently mapped to.  This would be 
     *  the case if the resource mode is being changed.
     */

    protected void pruneModeResources(Map affectedModeMap) {
        QuiescenceResource curResource;
        Set resources = affectedModeMap.keySet();
        Iterator keyIter = resources.iterator();
        QuiescenceMode curMode;

        // loop through the list of resources, removing any that
        // are in the mode state.
        while (keyIter.hasNext()) {
            curResource = (QuiescenceResource) keyIter.next();
            // The map stores the mode that best matched each resource, and the resource object
            // passed in is removed from that mode.
            curMode = (QuiescenceMode) affectedModeMap.get(curResource);
            curMode.removeResource(curResource);
        }
    }

    /*     
        Ensure that any modes 
        with zero resources are removed. 
    */

    protected void pruneModes() {
        QuiescenceMode curMode;
        Iterator iter = this.currentModes.iterator();
        while (iter.hasNext()) {
            curMode = (QuiescenceMode) iter.next();
            if (curMode.getNumberOfAffectedResources() == 0) {
                if (debug.ON)
                    debug.out("old mode " + curMode.getModeDescriptor().getIdentifier() + " has zero resources, eliminating...");
                // The iterator's remove is used so the list can be changed while it is being
                // walked; a ConcurrentModificationException would be thrown otherwise.
                iter.remove();
            }
        }
    }

}
