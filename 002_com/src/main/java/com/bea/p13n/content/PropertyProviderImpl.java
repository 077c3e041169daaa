/*
 * Resolves property values for rule and content queries from one of four sources: a user profile,
 * the request, the session or an event. The source is picked by a case-insensitive set type
 * string. The constructors capture these sources, and the one taking a user id resolves the
 * profile eagerly so a missing user fails at construction. getProperty only dispatches to the
 * chosen source and returns null when that source was never supplied.
 */
package com.bea.p13n.content;

import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

public class PropertyProviderImpl implements PropertyProvider {
    private ProfileWrapper user;
    private Request request;
    private Session session;
    private Event event;


    /**
     * Leaves every source null, so each supported set type then yields null from getProperty.
     */
    public PropertyProviderImpl() {
    }

    public PropertyProviderImpl(String userId, Request request, Session session, Event event)
        throws ProfileNotFoundException {

        this.request = request;
        this.session = session;
        this.event = event;

        /**
         * Resolve the user's profile from the request first, then
         * fall back to the profile factory.
         */
        if (userId != null) {
            // The profile already attached to the request is preferred, and the factory is
            // consulted only when that gives null; a null userId skips both lookups and leaves
            // user null instead of throwing.
            user = SessionHelper.getProfile(request);
            if (user == null) {
                try {
                    user = ProfileFactory.getProfile(userId, null);
                }
                catch(RemoteException e) {
                    // A remote failure is reported the same way as an absent profile, so callers
                    // see one exception type for both.
                    throw new ProfileNotFoundException("User '" + userId + "' not found");
                }
            }
            if (user == null) {
                throw new ProfileNotFoundException("User '" + userId + "' not found");
            }
        }
    }

    public PropertyProviderImpl(ProfileWrapper user,
        Request request, Session session, Event event) {
        this.request = request;
        this.session = session;
        this.event = event;
        this.user = user;
    }


    public Object getProperty(String propertySetType, String propertySet, String propertyName)
        throws IllegalArgumentException {

        /**
         * We support the following property set types:
         * <ul>
         *   <li>user - a user's profile
         *   <li>event - an event
         *   <li>session - a property in the user's session
         *   <li>request - a property in the user's request
         * </ul>
         *
         */
        if ("user".equalsIgnoreCase(propertySetType)) {
            // Profile lookup failures are swallowed and fall through to return null, so a caller
            // cannot tell a missing user, a missing property and a remote error apart.
            try {
                if (user != null)
                    return user.getProperty(propertySet, propertyName);
            }
            catch(ProfileNotFoundException ignore) {
            }
            catch(RemoteException ignore2) {}
            return null;
        }
        else if ("request".equalsIgnoreCase(propertySetType)) {
            if (request != null)
                return request.getProperty(propertySet, propertyName);
            return null;
        }
        else if ("session".equalsIgnoreCase(propertySetType)) {
            if (session != null)
                return session.getProperty(propertySet, propertyName);
            return null;
        }
        else if ("event".equalsIgnoreCase(propertySetType)) {
            if (event != null)
                return event.getProperty(propertySet, propertyName);
            return null;
        }

        // Any other type, including null, lands here, because equalsIgnoreCase against a literal
        // returns false for null.
        throw new IllegalArgumentException("Unsupported property set type '" +
            propertySetType + "'");
    }

}
