/*
 * Wraps a registered profile identified either by a single ProfileIdentity (user or group) or by a
 * MixedProfileIdentity, and forwards each property and successor call to a profile manager.
 * getPrimaryName and getSuccessorName turn the identity into the profile name and optional
 * successor name those calls take. getProfileManager picks the user, group, custom or mixed
 * manager from the identity on first use and caches it. For an ExtendedProfileIdentity, the
 * successor-aware reads fall back to the custom profile manager when the main lookup returns null.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.CustomProfileIdentity;
import com.bea.p13n.usermgmt.profile.MixedProfileIdentity;
import com.bea.p13n.usermgmt.profile.PhantomProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PhantomProfileWrapperImpl implements PhantomProfileWrapper 
{
    /**
     * The type is fixed, so isType is true only for REGISTERED, whatever identity is wrapped.
     */
    private final ProfileType profileType = ProfileType.REGISTERED;
    /**
     * Static, so one lazily filled value is shared by every instance.
     */
    private static String appName = null;

    /**
     * The identity constructors set exactly one of these two fields; the no-argument constructor
     * leaves both null.
     */
    private ProfileIdentity profileIdentity = null;
    private MixedProfileIdentity mixedProfileIdentity = null;
    /**
     * Set only in the single-identity constructor; it gates the custom-manager fallback and makes
     * the cast in getExtendedIdentity hold.
     */
    private boolean isExtendedProfileIdentity = false;
    /**
     * Transient cache of the manager chosen by getProfileManager; null after deserialization, and
     * then chosen again.
     */
    private transient ProfileManager profileManager = null;

    private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();
    private static final Debug debug = Debug.getInstance(PhantomProfileWrapperImpl.class);

    public PhantomProfileWrapperImpl()
    {
    }

    public PhantomProfileWrapperImpl(ProfileIdentity id)
    {
        if (id == null)
        {
            throw new IllegalArgumentException(textFormatter.profileWrapperNullIdentity());
        }
        profileIdentity = id;
        if (id instanceof ExtendedProfileIdentity) isExtendedProfileIdentity = true;
    }

    public PhantomProfileWrapperImpl(MixedProfileIdentity id)
    {
        if (id == null)
        {
            throw new IllegalArgumentException(textFormatter.profileWrapperNullIdentity());
        }
        mixedProfileIdentity = id;
    }

    public boolean isType(ProfileType type)
    {
        return profileType.equals(type);
    }

    public ProfileType getType()
    {
        return profileType;
    }

    public String toString()
    {
        // Only profileIdentity is printed, so a wrapper built from a MixedProfileIdentity shows
        // id=null.
        return super.toString() + "[id=" + profileIdentity + "]";
    }

    public String getUsername()
    {
        if (profileIdentity != null)
        {
            return profileIdentity.getUsername();
        }
        else
        {
            // For a mixed identity the primary entity stands in as the user name, even when it is
            // null.
            return mixedProfileIdentity.getPrimaryEntity();
        }
    }

    public Object getProperty(String propertySet, String propertyName) throws RemoteException, ProfileNotFoundException
    {
        Object retObject =
            this.getProfileManager().getProperty(getPrimaryName(), propertySet, propertyName, 
                                                 getSuccessorName());
        // Example: an extended identity with custom name set gets a second lookup in the custom
        // manager, without a successor, only when the first returns null.
        if (retObject == null && isExtendedProfileIdentity)
        {
            if (this.getExtendedIdentity() != null)
                retObject = this.getExtendedProfileManager().getProperty(this.getExtendedIdentity(), 
                                                                         propertySet, propertyName, 
                                                                         null);
        }
        return retObject;
    }

    /*
     * (non-Javadoc)
     *  @see com.bea.p13n.usermgmt.profile.PhantomProfileWrapper#getProperties()
     */
    public EntityPropertyCache getProperties() throws RemoteException, ProfileNotFoundException
    {
        String profileName = getPrimaryName();
        // Reads by primary name only: no successor and no extended fallback.
        return getProfileManager().getProperties(profileName);
    }

    public EntityPropertyCache getProperties(String propertySetName) throws RemoteException, ProfileNotFoundException
    {
        String profileName = getPrimaryName();
        return getProfileManager().getProperties(profileName, propertySetName);
    }

    public EntityPropertyCache getProperties(Set propertyMapKeys) throws RemoteException, ProfileNotFoundException
    {
        String profileName = getPrimaryName();
        return getProfileManager().getProperties(profileName, propertyMapKeys);
    }

    public String getPropertyAsString(String propertySet, String propertyName) throws RemoteException, ProfileNotFoundException
    {
        String retObject =
            this.getProfileManager().getPropertyAsString(getPrimaryName(), propertySet, propertyName, 
                                                         getSuccessorName());
        if (retObject == null && isExtendedProfileIdentity)
        {
            if (this.getExtendedIdentity() != null)
                retObject = this.getExtendedProfileManager().getPropertyAsString(this.getExtendedIdentity(), 
                                                                                 propertySet, propertyName, 
                                                                                 null);
        }
        return retObject;
    }

    public void setProperty(String propertySet, String propertyName, Object value) throws PropertyValidationException,
                                                                                         RemoteException,
                                                                                         ProfileNotFoundException
    {
        // Writes go to the primary profile only, never to the successor or custom profile.
        this.getProfileManager().setProperty(getPrimaryName(), propertySet, propertyName, value);
    }

    /*
     * (non-Javadoc)
     *  @see com.bea.p13n.usermgmt.profile.PhantomProfileWrapper#setProperties(EntityPropertyCache)
     */
    public void setProperties(EntityPropertyCache epc) throws RemoteException, ProfileNotFoundException
    {
        // A null or empty cache returns before any manager is resolved.
        if (epc == null || epc.isEmpty()) 
        {
            debug.out("No properties in cache");
            return;
        }
        
        Map properties = epc.getMap();
        PropertyMapKey key = null;
        String psName = null;
        String property = null;
        Object value = null;
        Iterator keys = properties.keySet().iterator();
        while (keys.hasNext())
        {
            key = (PropertyMapKey)keys.next();
            psName = key.getPropertySetName();
            property = key.getPropertyName();
            value = properties.get(key);
            try
            {
                debug.out("Setting property set: " + psName + ", property: " + property + ", value " + value);
                // Each entry is written separately; PropertyValidationException is logged and
                // skipped, while RemoteException or ProfileNotFoundException stops the loop with
                // earlier entries already written.
                setProperty(psName, property, value);
            }
            catch (PropertyValidationException e)
            {
                if (debug.ON) debug.out("Invalid property set " + psName + ", property " + property + ", continuing...", e);
            }
        }
    }

    public Object removeProperty(String propertySet, String propertyName) throws RemoteException, ProfileNotFoundException
    {
        return this.getProfileManager().removeProperty(getPrimaryName(), propertySet, propertyName);
    }

    public Object getProperty(String propertySet, String propertyName, String successor) throws RemoteException, ProfileNotFoundException
    {
        // The caller's successor replaces getSuccessorName, and no extended fallback is tried.
        return this.getProfileManager().getProperty(getPrimaryName(), propertySet, propertyName, 
                                                    successor);
    }

    public String getPropertyAsString(String propertySet, String propertyName, String successor) throws RemoteException, ProfileNotFoundException
    {
        return this.getProfileManager().getPropertyAsString(getPrimaryName(), propertySet, 
                                                            propertyName, successor);
    }

    public String getSuccessor(String propertySet) throws RemoteException, ProfileNotFoundException
    {
        return this.getProfileManager().getSuccessor(getPrimaryName(), propertySet);
    }

    public void removeSuccessor(String propertySet) throws RemoteException, ProfileNotFoundException
    {
        this.getProfileManager().removeSuccessor(getPrimaryName(), propertySet);
    }

    public void setSuccessor(String propertySet, String successor) throws RemoteException, ProfileNotFoundException
    {
        this.getProfileManager().setSuccessor(getPrimaryName(), propertySet, successor);
    }

    public ProfileIdentity getProfileIdentity()
    {
        return profileIdentity != null ? profileIdentity : (ProfileIdentity)(Object)mixedProfileIdentity;
    }

    /**
     * Uses the profile manager to ensure that the profile exists in the database.
     */
    public void validateProfile() throws RemoteException, ProfileNotFoundException
    {
        // The primary name is checked with the main manager, the successor name with
        // getSuccessorProfileManager; either failure throws ProfileNotFoundException naming the
        // missing profile.
        if (!this.getProfileManager().profileExists(getPrimaryName())) 
            throw new ProfileNotFoundException(getPrimaryName());
        if (!(getSuccessorName() == null) && 
            !this.getSuccessorProfileManager().profileExists(getSuccessorName()))
            throw new ProfileNotFoundException(getSuccessorName());
    }

    /**
     * gets the primary propMap name
     */
    protected String getPrimaryName()
    {
        String retString = null;
        // Example: user alice in group staff gives alice; a group-only identity with group staff
        // gives staff; a mixed identity with no primary entity gives its secondary entity.
        if (mixedProfileIdentity == null)
        {
            if (profileIdentity.getUsername() == null)
                retString = profileIdentity.getGroupname();
            else
                retString = profileIdentity.getUsername();
        }
        else
        {
            if (mixedProfileIdentity.getPrimaryEntity() == null)
            {
                retString = mixedProfileIdentity.getSecondaryEntity();
            }
            else
            {
                retString = mixedProfileIdentity.getPrimaryEntity();
            }
        }
        return retString;
    }

    /**
     * gets the successor propMap name
     */
    protected String getSuccessorName()
    {
        String retString = null;
        if (mixedProfileIdentity == null)
        {
            // Example: alice in staff gives successor staff, while a group-only identity gives
            // null, since the group is already the primary.
            if (profileIdentity.getUsername() != null)
            {
                retString = profileIdentity.getGroupname();
            }
        }
        else
        {
            // A mixed identity has a successor only when its primary entity is set; otherwise the
            // secondary is already the primary.
            if (mixedProfileIdentity.getPrimaryEntity() == null)
                retString = null;
            else
                retString = mixedProfileIdentity.getSecondaryEntity();
        }
        return retString;
    }

    /**
     * Gets a profile manager from the helper.
     */
    protected ProfileManager getProfileManager() throws RemoteException,
                                                        ProfileNotFoundException
    {
        ProfileHelper profileHelper = ProfileHelper.getInstance();
        // Chosen once per instance and cached; if both identity fields are null, this stays null
        // and null is returned.
        if (profileManager == null)
        {
            if (profileIdentity != null) // single entity
            {
                // A single identity with no user name is a group profile, matching
                // getPrimaryName's fallback to the group name.
                if (profileIdentity.getUsername() == null)
                    profileManager = profileHelper.getGroupProfileManager();
                else
                    profileManager = profileHelper.getUserProfileManager();
            }
            else if (mixedProfileIdentity != null) // multiple entity
            {
                if (mixedProfileIdentity instanceof CustomProfileIdentity)
                    profileManager = profileHelper.getCustomProfileManager();
                else
                    profileManager = profileHelper.getMixedProfileManager();
            }
        }
        return profileManager;
    }

    protected ProfileManager getSuccessorProfileManager() throws RemoteException,
                                                                 ProfileNotFoundException
    {
        ProfileHelper profileHelper = ProfileHelper.getInstance();
        // Not cached: looked up on every call, group manager for a single identity and custom
        // manager otherwise.
        if (profileIdentity != null) // single entity
        {
            return profileHelper.getGroupProfileManager();
        }
        else //mixed
        {
            return profileHelper.getCustomProfileManager();
        }
    }

    protected ProfileManager getExtendedProfileManager() throws RemoteException
    {
        return ProfileHelper.getInstance().getCustomProfileManager();
    }

    protected String getApplicationName()
    {
        if (appName == null)
            appName = ApplicationHelper.getVersionedAppName();
        return appName;
    }

    protected String getExtendedIdentity()
    {
        // Callers must first check isExtendedProfileIdentity; both callers here do before calling
        // this.
        ExtendedProfileIdentity extId = (ExtendedProfileIdentity)profileIdentity;
        return extId.getCustomname();
    }

    public int hashCode()
    {
        return HashEqualsUtils.doHash(this);
    }

    public boolean equals(Object o)
    {
        boolean areEqual = false;
        // Only another PhantomProfileWrapperImpl can be equal; the comparison itself is delegated
        // to HashEqualsUtils, as hashCode is.
        if (o instanceof PhantomProfileWrapperImpl)
        {
            PhantomProfileWrapperImpl ppw = (PhantomProfileWrapperImpl)o;
            areEqual = HashEqualsUtils.doEquals(this, ppw);
        }
        return areEqual;
    }
}
