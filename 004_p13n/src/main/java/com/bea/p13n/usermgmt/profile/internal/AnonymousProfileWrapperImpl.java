package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * An implementation of {@link AnonymousProfileWrapper}
 */
public class AnonymousProfileWrapperImpl implements AnonymousProfileWrapper {

    private static final Debug debug =
            Debug.getInstance(AnonymousProfileWrapperImpl.class);

    protected ProfileType profileType;
    protected ProfileIdentity profileIdentity;

    /**
     * All property reads, writes and removals below delegate to this entity. Each instance gets
     * its own.
     */
    protected LightweightConfigurableEntity backer;

    /**
     * Constructs an empty AnonymousProfile
     *
     */
    public AnonymousProfileWrapperImpl() {
        // A null id still yields an identity, built with the anonymous type and the username
        // "anonymous".
        this(ProfileType.ANONYMOUS, null);
    }

    /**
     * Subclasses supply their own type and id. The username is always "anonymous", and each
     * instance starts with a freshly built backing entity.
     */
    protected AnonymousProfileWrapperImpl(ProfileType type, String id) {
        this.profileType = type;
        this.profileIdentity =
                new ProfileIdentity(profileType, id, "anonymous");
        this.backer = new LightweightConfigurableEntity();
    }

    /**
     * Returns the username
     */
    public String getUsername() {
        return profileIdentity.getUsername();
    }

    /**
     * Returns true if this profile is of the given type.
     */
    public boolean isType(ProfileType type) {
        return profileType.equals(type);
    }

    /**
     * Returns the type for this profile.
     *
     */
    public ProfileType getType() {
        return this.profileType;
    }

    /**
     * Retrieves the property for the specified propertySet/propertyName
     *
     * @param propertySet the probable property set name
     * @param propertyName the probable property value name
     * @return The property value or the null value
     */
    public Object getProperty(String propertySet, String propertyName)
            throws RemoteException, ProfileNotFoundException {
        return backer.getProperty(propertySet, propertyName);
    }

    public String getPropertyAsString(String propertySet, String propertyName)
            throws RemoteException, ProfileNotFoundException {
        return backer.getPropertyAsString(propertySet, propertyName);
    }

    /**
     * Sets the property in the correct property set with the correct
     * name.
     *
     * @param propertySet the property set
     * @param propertyName the property name
     * @param value the value
     */
    public void setProperty(String propertySet, String propertyName, Object value)
            throws PropertyValidationException, RemoteException, ProfileNotFoundException {
        if (debug.ON) {
            debug.out("Setting property " + propertySet + ": " + propertyName + ": " + value);
        }
        backer.setProperty(propertySet, propertyName, value);
        return;
    }

    /**
     * Not supported for anonymous profiles.
     *
     * @param epc an EntityPropertyCache with property values
     */
    public void setProperties(EntityPropertyCache epc)
            throws RemoteException, ProfileNotFoundException {
        // Because this always throws, an anonymous profile can't be the target of a bulk copy.
        // AnonymousMergeAction instead copies from it onto a user profile.
        throw new
                UnsupportedOperationException("Should not be a need to set properties en masse for an anonymous profile.");
    }

    public Object removeProperty(String propertySet, String propertyName)
            throws RemoteException, ProfileNotFoundException {
        return backer.removeProperty(propertySet, propertyName);
    }

    /**
     * The successor is ignored for anonymous profiles.
     */
    public Object getProperty(String propertySet, String propertyName, String successor)
                         throws RemoteException, ProfileNotFoundException {
        return this.getProperty(propertySet, propertyName);
    }

    public String getPropertyAsString(String propertySet, String propertyName, String successor)
                            throws RemoteException, ProfileNotFoundException {
        return getPropertyAsString(propertySet, propertyName);
    }

    /**
     * Anonymous users have no successor profile
     */
    public String getSuccessor(String propertySet)
            throws RemoteException, ProfileNotFoundException {
        if (debug.ON) {
            debug.out("TrackedAnonymous profiles have no successors");
        }
        // Always null, so callers resolving a successor must treat null as "none".
        return null;
    }

    /**
     * Anonymous users have no successor profile
     */
    public void removeSuccessor(String propertySet)
            throws RemoteException, ProfileNotFoundException {
        if (debug.ON) {
            debug.out("TrackedAnonymous profiles have no successors");
        }
        return;
    }

    /**
     * Anonymous users have no successor profile
     */
    public void setSuccessor(String propertySetName, String successor)
            throws RemoteException, ProfileNotFoundException {
        if (debug.ON) {
            debug.out("Anonymous profiles have no successors");
        }
        // Silent no-op: the successor is not stored, so a later getSuccessor still returns null.
        return;
    }

    /**
     * Returns a {@link ProfileIdentity} instance representing this profile.
     *
     */
    public ProfileIdentity getProfileIdentity() {
        return profileIdentity;
    }

    /**
     * Anonymous profiles are always valid.
     */
    public void validateProfile() throws RemoteException, ProfileNotFoundException,
            SuccessorNotFoundException {
        if (debug.ON) {
            debug.out("Anonymous profiles are always valid");
        }
        return;
    }

    /**
     * Returns the cache of properties held by the backing entity.
     *
     * @return The cache
     */
    public EntityPropertyCache getProperties()
            throws RemoteException, ProfileNotFoundException {
        // May be null. Both filtering overloads check for that and return null rather than an
        // empty cache.
        return backer.getPropertyCache();
    }

    public EntityPropertyCache getProperties(String propertySetName)
                                throws RemoteException, ProfileNotFoundException {
        // With debugging on, the cache is dumped before and after filtering.
        EntityPropertyCache cache = getProperties();
        if (debug.ON) {
            debug.out("Unfiltered cache:");
            showCacheContents(cache);
        }
        EntityPropertyCache filteredCache = null;
        if (cache != null) {
            filteredCache = cache.filterByPropertySet(propertySetName);
            if (debug.ON) {
                debug.out("Filtered cache on property set " + propertySetName);
                showCacheContents(filteredCache);
            }
        }
        return filteredCache;
    }

    public EntityPropertyCache getProperties(Set propertyMapKeys)
                        throws RemoteException, ProfileNotFoundException {
        // Reads the backer directly instead of calling getProperties(), so no debug dump happens
        // here. A null cache gives null.
        EntityPropertyCache cache = this.backer.getPropertyCache();
        EntityPropertyCache filteredCache = null;
        if (cache != null) {
            filteredCache = cache.filterByPropertyMapKeys(propertyMapKeys);
        }
        return filteredCache;
    }

    /**
     * Debug-only helper. It writes to System.err, not the debug log, one line per entry.
     */
    private void showCacheContents(EntityPropertyCache cache) {
        if (cache == null) {
            System.err.println("*** Empty cache ***");
        } else {
            List contents = cache.getContentsAsString();
            Iterator iter = contents.iterator();
            while (iter.hasNext()) {
                System.err.println((String)iter.next());
            }
        }
    }

    public int hashCode() {
        // Hashing and equals both go through HashEqualsUtils, which keeps the two consistent.
        return HashEqualsUtils.doHash(this);
    }

    /**
     * @param o - object to compare against ourselves wrt attributes
     */
    public boolean equals(Object o) {
        boolean areEqual = false;

        // False for null and for unrelated types. Subclass instances pass this check, so
        // HashEqualsUtils decides whether they compare equal.
        if (o instanceof AnonymousProfileWrapperImpl) {
            AnonymousProfileWrapperImpl apw = (AnonymousProfileWrapperImpl) o;
            areEqual = HashEqualsUtils.doEquals(this, apw);
        }
        return areEqual;
    }
}
