package com.bea.p13n.management.quiescence;

import com.bea.p13n.i18n.QuiescenceLogger;
import com.bea.p13n.management.quiescence.internal.system.QuiescenceClusterManager;
import com.bea.p13n.util.debug.Debug;

import java.util.Collection;
import java.util.Iterator;

/**
 * This is the actual service object that runtme services check in to ensure they are allowed to make a change to that resource. In order
 * to be as efficient as possible I have put a QuiescenceDecisionCache between the service that the resource interacts with and the
 * state object. A cache of decisions is kept based upon the user & the resource. This cache is disabled and recreated whenever the
 * state changes.
 */

public class QuiescenceRuntimeServiceImpl implements QuiescenceRuntimeService {
    private static final Debug debug = Debug.getInstance(QuiescenceRuntimeServiceImpl.class);

    /**
     * A private class to store references the current state and associated decision cache. Access to this object must be handled in a
     * synchronized manner.
     */
    private class RuntimeReferences {
        public QuiescenceDecisionCache decisionCache = null;
        public QuiescenceState state = null;
    }

    // The container for the reference to the state & decision cache.
    // It is always replaced atomically.
    private volatile RuntimeReferences runtimeReferences = null;

    // My conversion utility.
    private QuiescenceResourceManager resSvc = null;

    // A flag used to determine if the runtime state class should be read
    // from the persistence service.
    private boolean refreshState = true;

    // a resource object for the app as a whole
    private QuiescenceResource appResource = null;

    /**
     * This is the default constructor. It is called when the service factory creates an instance of the
     * class. Use the service factory to access these methods.
     */
    public QuiescenceRuntimeServiceImpl() {
        // assign the immutable objects. This is safe as it's the first
        // time these objects are being accessed.
        this.runtimeReferences = new RuntimeReferences();
        // The decision cache is set here but state stays null, so the first call to
        // getRuntimeReferences loads the state from persistence.
        this.runtimeReferences.decisionCache = new QuiescenceDecisionCache();
        // The factory's static initializer constructs the resource service before this object, so
        // this lookup returns it rather than null.
        this.resSvc = QuiescenceServiceFactory.getResourceService();
        appResource = this.resSvc.createRootRuntimeResourceIdentifier();
    }

    public boolean isQuiescenceEnabled() {
        RuntimeReferences runtimeRefs = getRuntimeReferences();
        // Any mode in the state counts, a default mode included, so this is true whenever the
        // state holds at least one mode.
        return (runtimeRefs.state.getCurrentModes().size() > 0);
    }

    public void markStateAsStale() {
        debug.out("Quiescence runtime has been informed that the quiescence state is stale.");
        // Only a flag is set here; the state is reloaded lazily on the next call that goes through
        // getRuntimeReferences.
        this.refreshState = true;
    }

    public QuiescenceDecision isApplicationInQuiescence() {
        return isResourceInQuiescence(null, this.appResource);
    }

    public QuiescenceDecision isResourceInQuiescence(QuiescenceResource resource) {
        return isResourceInQuiescence(null, resource);
    }

    public QuiescenceDecision isApplicationInQuiescence(String requestingUser) {
        return isResourceInQuiescence(requestingUser, this.appResource);
    }

    /**
     * Lookup order is the user-keyed cache entry first, then the entry stored under a null user,
     * then a fresh evaluation that is cached before it returns.
     */
    public QuiescenceDecision isResourceInQuiescence(String requestingUser, QuiescenceResource resource) {
        // get a local reference to my runtime references. 
        RuntimeReferences myReferences = getRuntimeReferences();
        boolean shouldUseUserCache = false;
        String cacheKeyUser = null;

        // see if the cache knows anything about this
        QuiescenceDecision decision = null;
        if (requestingUser != null) {
            decision = myReferences.decisionCache.getCachedDecision(requestingUser, resource);
            if (decision != null) {
                if (debug.ON) {
                    debug.out(" found a cached decision for resource " + resource + " for user " + requestingUser + " with result = " + decision.isQuiesced());
                }
                return decision;
            }
        }

        // see if the cache knows anything about this
        decision = myReferences.decisionCache.getCachedDecision(null, resource);
        if (decision != null) {
            if (debug.ON) {
                debug.out(" found a cached decision for resource " + resource + " with result = " + decision.isQuiesced());
            }
            return decision;
        }

        // I don't know so lets evaluate
        decision = new QuiescenceDecision();
        // Start from "not quiesced, no message"; only an enforced non-default mode turns these on.
        decision.quiesced = false;
        decision.messageAvailable = false;

        // get the mode information for this target resource
        QuiescenceMode mode = myReferences.state.getCurrentMode(resource);
        QuiescenceModeDescriptor modeDesc = null;
        if (mode != null) {
            decision.messageCatalog = mode.getMessageCatalog();

            modeDesc = mode.getModeDescriptor();
            decision.modeIdentifier = modeDesc.getIdentifier();

            // is a non default mode in effect?
            if (!modeDesc.isDefault()) {
                // if yes, is a user allowed to make any changes? 
                if (!modeDesc.getEnableOwnerWrites()) {
                    debug.out(" no writes are allowed by any user, therefore QM is enforcable.");
                    // Even when the mode is enforced, a mode that allows access still yields
                    // quiesced = false; the message is flagged available either way.
                    decision.quiesced = !modeDesc.getAccessAllowed();
                    decision.messageAvailable = true;
                } else {
                    // if there is information on who has made this change.
                    String modeOwner = mode.getOwner();
                    if (modeOwner == null) {
                        debug.out("there is no owner listed for the mode, therefore QM is enforcable.");
                        decision.quiesced = !modeDesc.getAccessAllowed();
                        decision.messageAvailable = true;
                    } else {
                        // if there is an owner I should use the cache
                        shouldUseUserCache = true;

                        // is a user passed in? If so is he the same user?
                        if (requestingUser != null) {
                            cacheKeyUser = requestingUser;
                            if (!modeOwner.equals(cacheKeyUser)) {
                                debug.out("the requesting user does not own the QM mode, therefore QM is enforcable. requestingUser = " + cacheKeyUser + " modeOwner = " + modeOwner);
                                decision.quiesced = !modeDesc.getAccessAllowed();
                                decision.messageAvailable = true;
                            } else {
                                // we have been passed in the user who owns the mode.
                                // if the owner can override, then I should reset quiesced
                                debug.out("the requesting user owns the QM mode and mode state allows owner writes, therefore QM is not enforcable. user = ", modeOwner);
                                // The owner of the mode is let through whatever getAccessAllowed
                                // says.
                                decision.quiesced = false;
                                decision.messageAvailable = false;
                            }
                        } else {
                            // there is an owner, but no requesting user was passed in,
                            // so enforce the QM.
                            debug.out("mode is not the default mode and the user was not passed, therefore enforce QM.");
                            decision.quiesced = !modeDesc.getAccessAllowed();
                            decision.messageAvailable = true;
                        }
                    }
                }
            } else {
                debug.out("mode is the default mode, therefore QM is not enforcable.");
                decision.quiesced = false;
                decision.messageAvailable = false;
            }
        } else {
            debug.out(" there is no mode in effect, therefore QM is not enforcable.");
            decision.quiesced = false;
            decision.messageAvailable = false;
        }

        if (debug.ON) {
            debug.out(" QM Decision: resource = " + resource + "  isQuiesced = " + decision.quiesced + " mode = " + decision.modeIdentifier);
        }

        // if this should be user cached, then cache it. If it should not, then
        // cache it under null
        if (shouldUseUserCache && (cacheKeyUser != null)) {
            myReferences.decisionCache.addDecisionToCache(cacheKeyUser, resource, decision);
        } else {
            myReferences.decisionCache.addDecisionToCache(null, resource, decision);
        }

        return decision;
    }

    public QuiescenceState getStateClone() {
        // Callers get a clone, so changes made to it never reach the live state until they are
        // passed to updateState.
        return (QuiescenceState) this.getRuntimeReferences().state.clone();
    }

    /**
     * Synchronized on this, the same lock the lazy load in getRuntimeReferences takes, so a reload
     * and an update never interleave.
     */
    public synchronized QuiescenceManagementDecision updateState(QuiescenceState newState, boolean checkVersion) {
        // get the current version, so we can check it and increment
        // it for the new version.
        int currentVersion = this.getRuntimeReferences().state.getVersion();

        // check to see if the new state has the correct version code if it was retrieved by a management service
        // and we are supposed to check state.
        if (checkVersion) {
            int newVersion = newState.getVersion();
            // Optimistic check: a clone taken at version 104 is rejected once the runtime has
            // moved to 105.
            if (currentVersion != newVersion) {
                return new QuiescenceManagementDecision(false, "State version mismatch. You have version " + newVersion + " " + "while the runtime is on version " + currentVersion);
            }
        }

        // disable this current cache.  It is being replaced.
        this.getRuntimeReferences().decisionCache.disableCache();

        // create a new set of references object, so we can atomically
        // update the references.
        RuntimeReferences newRefs = new RuntimeReferences();
        // The stored state is a private clone, so later changes by the caller to newState do not
        // touch the runtime copy.
        newRefs.state = (QuiescenceState) newState.clone();

        // increment the version.
        newRefs.state.setVersion(++currentVersion);
        newRefs.decisionCache = new QuiescenceDecisionCache();

        // persist the new state
        try {
            QuiescencePersistence persistence = QuiescenceServiceFactory.getPersistenceService();
            persistence.saveState(newState);

            // notify the cluster.
            QuiescenceClusterManager.notifyClusterOfStateChange();
        } catch (QuiescencePersistenceException qpe) {
            QuiescenceLogger.errorPersistingQuiescenceState(qpe);
            return new QuiescenceManagementDecision(false, "Unable to persist new state: " + qpe.getMessage(), qpe);
        } catch (QuiescenceException qe) {
            QuiescenceLogger.errorNotifyingClusterOfQuiescenceStateChange(qe);
            return new QuiescenceManagementDecision(false, "Unable to notify cluster members of new state: " + qe.getMessage(), qe);
        }

        // if persistence was successful, then update the object
        this.runtimeReferences = newRefs;

        // log the audit messages.
        Collection<QuiescenceModeTransition> transitionHistoryList = newRefs.state.getTransitionHistory();
        Iterator iter = transitionHistoryList.iterator();
        QuiescenceModeTransition transition;
        while (iter.hasNext()) {
            transition = (QuiescenceModeTransition) iter.next();
            String username = transition.getRequestingUsername();
            String reason = transition.getAuditReason();
            String affectedResources = transition.getAffectedResources().toString();
            QuiescenceLogger.quiescenceRuntimeStateChange(username, reason, affectedResources);
        }

        // return a success
        return new QuiescenceManagementDecision();
    }

    // an internal convenience method for access the runtime references object under the correct synchronized conditions.
    private RuntimeReferences getRuntimeReferences() {
        // if we have never read in the runtime state, 
        // or the state has been marked as stale,
        // then read in the state from persistence.
        if (this.refreshState || this.runtimeReferences.state == null) {
            // we have to lock here in case one of the mgmt svcs 
            // updates the state while we are reading it.
            synchronized (this) {
                // double lock here to avoid multiple writes
                if (this.refreshState || this.runtimeReferences.state == null) {
                    QuiescencePersistence persistence = QuiescenceServiceFactory.getPersistenceService();
                    // decisions made against the old state go with it
                    this.runtimeReferences.decisionCache.disableCache();
                    RuntimeReferences newRefs = new RuntimeReferences();
                    newRefs.decisionCache = new QuiescenceDecisionCache();
                    try {
                        // The new state is written into a new references object.
                        newRefs.state = persistence.getState();
                    } catch (QuiescencePersistenceException qpe) {
                        QuiescenceLogger.errorRetrievingQuiescenceStateFromPersistence(qpe);
                        // we will just use the default state and carry on
                        newRefs.state = QuiescenceServiceFactory.getNewState();
                    }
                    this.runtimeReferences = newRefs;
                    this.refreshState = false;
                }
            }
        }

        return this.runtimeReferences;
    }
}
