/*
 * Static helper that creates, finds and removes TrackedAnonymous entity beans by their id. It
 * looks up the bean's home through JNDI under a name made from the versioned application name,
 * then caches the home's handle in a static field. Every operation goes through that cached
 * handle, and any failure is wrapped in a TrackedProfile exception type.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedAnonymousHome;
import com.bea.p13n.usermgmt.profile.TrackedProfileCreateException;
import com.bea.p13n.usermgmt.profile.TrackedProfileException;
import com.bea.p13n.usermgmt.profile.TrackedProfileFindException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;
import javax.rmi.PortableRemoteObject;

/**
 *  Finds or creates EJBs that store properties for the Anonymous users
 */
public class TrackedAnonymousLocator {

    private static final Debug debug = Debug.getInstance(TrackedAnonymousLocator.class);
    /**
     * Appended to the versioned application name to build the JNDI name of the home.
     */
    private static final String TRACKED_ANONYMOUS_NAME = ".BEA_personalization.TrackedAnonymous";

    /**
     * Shared by all callers and set without locking, so concurrent first calls may each do the
     * lookup and store a handle.
     */
    private static HomeHandle homeHandle = null;


    /**
     * Creates an empty TrackedAnonymous EJB
     */
    public static TrackedAnonymous createTrackedAnonymousBean(String trackedId)
            throws TrackedProfileCreateException {
        try {
            TrackedAnonymousHome home = lookupTrackedAnonymousHome();
            // Narrowing is required before casting remote RMI-IIOP references.
            TrackedAnonymous trackedAnonymous = (TrackedAnonymous) PortableRemoteObject.narrow(
                    home.create(trackedId), TrackedAnonymous.class);
            return trackedAnonymous;
        } catch (Throwable t) {
            if (debug.ON) {
                t.printStackTrace();
            }
            // Wraps every failure, including a failed home lookup, and keeps the original as the
            // cause.
            throw new TrackedProfileCreateException("Cannot create TrackedAnonymous EJB " + trackedId, t);
        }
    }

    /**
     * Returns an existing TrackedAnonymous EJB
     */
    public static TrackedAnonymous findTrackedAnonymousBean(String tauId) throws TrackedProfileFindException {
        try {
            TrackedAnonymousHome home = lookupTrackedAnonymousHome();
            TrackedAnonymous trackedAnonymous = (TrackedAnonymous) PortableRemoteObject.narrow(
                    home.findByPrimaryKey(tauId), TrackedAnonymous.class);
            return trackedAnonymous;
        } catch (Throwable t) {
            if (debug.ON) {
                debug.out("Cannot find tracked user " + tauId + " because " + t.toString());
            }
            throw new TrackedProfileFindException("Cannot find TrackedAnonymous EJB" + tauId, t);
        }
    }

    /**
     * Removes an existing TrackedAnonymous EJB
     */
    public static void removeTrackedAnonymousBean(String tauId) throws TrackedProfileException {
        try {
            // Goes through find, so a missing bean becomes a TrackedProfileException carrying the
            // find error's text.
            TrackedAnonymous bean = findTrackedAnonymousBean(tauId);
            bean.remove();
        } catch (Throwable t) {
            throw new TrackedProfileException("Cannot remove TAU EJB with id: " + tauId + ": " + t.toString());
        }
    }

    private static TrackedAnonymousHome lookupTrackedAnonymousHome() throws RemoteException {
        // Only a successful lookup is cached. A failure leaves the handle null, so the next call
        // tries again.
        if (homeHandle == null) {
            String beanLookup = ApplicationHelper.getVersionedAppName() + TRACKED_ANONYMOUS_NAME;
            try {
                homeHandle = ((EJBHome) JndiHelper.lookupNarrow(beanLookup, TrackedAnonymousHome.class)).getHomeHandle();
            } catch (Throwable t) {
                throw new RemoteException("The client was unable to lookup the EJBHome.  Please make sure that you have deployed the ejb with the JNDI name " + beanLookup + " on the server", t);
            }
        }
        // Resolves the home from the cached handle on each call.
        return (TrackedAnonymousHome) homeHandle.getEJBHome();
    }
}
