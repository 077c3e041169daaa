/*
 * Serves profile reads and writes for a session bean by routing each property to an
 * EntityPropertyManager chosen from a property-to-manager map. A default manager handles unmapped
 * properties and also holds profile identity: unique ids, names and successor links. The map, the
 * creator and remover lists, the manager handles and the property set manager are built lazily
 * from JNDI environment branches and profile configuration adapters, cached in transient fields
 * and dropped on activation. Reads fall back from a set-specific value to the set-less value, then
 * to successor profiles linked through a reserved property, then to the property definition's
 * default. Values in encryption-enabled sets are encrypted on write and decrypted on read unless
 * the default manager holds them, and successful changes dispatch a profile value change event.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.i18n.ProfileLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.ConfigurableEntityCreateException;
import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertyLocator;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.property.internal.EntityPropertyCacheImpl;
import com.bea.p13n.property.internal.PropertyEncryptionHelper;
import com.bea.p13n.security.internal.crypto.CryptoService;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigHelper;
import com.bea.p13n.usermgmt.profile.config.PropertyAdapterBean;
import com.bea.p13n.usermgmt.profile.events.ProfileValueChangeEvent;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Abstract session bean implementation of a profile manager that delegates
 * property storage to mapped EntityPropertyManagers.
 *
 */
public abstract class ProfileManagerImpl implements SessionBean {
	/**
	 * Reference of the default manager, used whenever no mapping matches; it also stores unique
	 * ids, entity names and successor links, and this class never encrypts or decrypts the values
	 * it holds.
	 */
	protected static final String DEFAULT_EPM_REF = "java:comp/env/ejb/EntityPropertyManager";

	/**
	 * Manager handles keyed by their JNDI reference, so each reference is looked up and created at
	 * most once until ejbActivate clears the map.
	 */
	private transient Map<String,EntityPropertyManager> propertyManagers = null;
    /**
     * Crypto services keyed by property map key, registered while the property map is built; a key
     * may name a whole set (property name null) or a single property.
     */
    private transient Map<PropertyMapKey,CryptoService> propertyCryptoServices = null;

	/**
	 * Names this bean's home; it goes into every property locator and scopes unique ids and entity
	 * names in the default manager.
	 */
	public abstract String getJNDIName();

	/**
	 * Retrieve the next successor in line.
	 *
	 */
	protected abstract ProfileManager getSuccessorProfileManager() throws RemoteException;
	/**
	 * Type under which property set definitions are looked up; also carried in every locator.
	 */
	protected abstract String getPropertySetType();
	/**
	 * Hook run first by setProperty, removeProperty, setSuccessor, removeSuccessor and
	 * deleteProfile; createProfile does not call it.
	 */
	protected abstract void authorizeModification(String profileName);



    /**
     * Get all properties for a profile.  Properties are not filtered by PropertySet.
     *
     * @param profileName - profile's name
     * @return an EntityPropertyCache containing all properties
     * @throws ProfileNotFoundException - profile not found
     */
    public EntityPropertyCache getProperties(final String profileName)
    throws ProfileNotFoundException {

        // Holds the default manager plus every distinct mapped one, so each storage that may hold
        // part of the profile is queried.
        final Set<EntityPropertyManager> epms = this.getEntityPropertyManagers();
        final PropertyLocator locator = this.createPropertyLocator(profileName);
        final EntityPropertyCache propertyCache = new EntityPropertyCacheImpl();

        for (final EntityPropertyManager epm : epms) {
            try {
                // A manager that does not know the profile ends the whole call with
                // ProfileNotFoundException, even if earlier managers already returned values.
                final EntityPropertyCache cache = epm.getProperties(locator);

                if (cache != null && !cache.isEmpty() ) {
                    // setProperty never encrypts values written to the default manager, so only
                    // results from mapped managers go through decryption.
                    if (!this.isFallbackPropertyManager(epm)) {
                        this.decryptOnDemand(cache);
                    }
                    // The managers come from a HashSet, so if two return the same key, the one
                    // merged last wins and this code does not fix that order.
                    propertyCache.putAll(cache.getMap());
                }
            } catch (final EntityNotFoundException e) {
                throw new ProfileNotFoundException(e);
            } catch (final RemoteException e) {
                throw new ProfileSystemException(e.getCause());
            }
        }

        return propertyCache;
    }


    /**
     * Retrieve all property values that are a member of a property group.
     *
     * @param profileName - user profile to retrieve from
     * @param propertySetName - the name of the property set
     * @return EntityPropertyCache - map of properties in cache view format
     * @throws ProfileNotFoundException - profile not found
     */
    public EntityPropertyCache getProperties(final String profileName, final String propertySetName)
    throws ProfileNotFoundException {
        // A set-only key resolves to the manager mapped for the whole set, or to the default when
        // the set has no mapping; managers mapped for single properties of the set are not
        // consulted.
        final PropertyMapKey mapKey = new PropertyMapKeyImpl(propertySetName, null);
        final EntityPropertyManager epm = this.getEntityPropertyManager(mapKey);
        EntityPropertyCache matchingPropertiesCache = null;

        if (epm != null) {
            final PropertyLocator locator = this.createPropertyLocator(profileName);

            try {
                final EntityPropertyCache cache = epm.getProperties(locator);

                if ( cache != null) {
                    // The manager may return entries of other sets, so only entries of the
                    // requested set are kept, and decryption then runs on that filtered cache
                    // alone.
                    matchingPropertiesCache = cache.filterByPropertySet(propertySetName);
                    if (!this.isFallbackPropertyManager(epm)) {
                        this.decryptOnDemand(matchingPropertiesCache);
                    }
                }
            } catch (final EntityNotFoundException e) {
                throw new ProfileNotFoundException(e);
            } catch (final RemoteException re) {
                throw new ProfileSystemException(re.getCause());
            }
        }

        // Null when the manager returns no cache; neither successors nor definition defaults are
        // applied on this path.
        return matchingPropertiesCache;

    }

    public EntityPropertyCache getProperties(final String profileName, final Set propertyMapKeys)
       throws ProfileNotFoundException {
        EntityPropertyCache matchingPropertiesCache = null;

        // An empty key set yields null rather than an empty cache.
        if ( !propertyMapKeys.isEmpty() ) {
            matchingPropertiesCache = new EntityPropertyCacheImpl();
            for (final Object iter : propertyMapKeys) {
                // Each key goes through the full getProperty lookup, so successors and definition
                // defaults apply, and the value stored under a key may be null when nothing is
                // found.
                final PropertyMapKey pmk = (PropertyMapKey)iter;
                // Get the property's values, and add to cache
                final Object value = this.getProperty(profileName, pmk.getPropertySetName(), pmk.getPropertyName());

                //put the entry into the cache
                matchingPropertiesCache.put(pmk, value);
            }
        }

        return matchingPropertiesCache;
    }

    public Object getProperty(final String profileName, final String propertySet, final String propertyName)
    throws ProfileNotFoundException {
        // A null successor skips the explicit-successor step, leaving only stored successor links
        // and the definition default.
        return this.getProperty(profileName, propertySet, propertyName, null);
    }

    public String getPropertyAsString(final String profileName, final String propertySet, final String propertyName)
    throws ProfileNotFoundException {
        return this.getPropertyAsString(profileName, propertySet, propertyName, null);
    }

    /**
     * Retrieve the specified property value.
     *
     * @param profileName - user profile to retrieve from
     * @param propertySet - the name of the property set
     * @param propertyName - the name of the property value to retrieve
     * @param successor - successor profile
     * @return Object - the value of the property, or its default, or null if neither exists
     * @throws ProfileNotFoundException - profile not found
     */
    public Object getProperty(final String profileName, final String propertySet, final String propertyName, final String successor)
    throws ProfileNotFoundException {
        // The definition's default is used only when neither this profile nor any successor
        // reached by the lookup has a value.
        Object result = this.getPropertyNoDefault(profileName, propertySet, propertyName, successor);
        if (result == null) {
            try {
                result = this.getPropertyDefault(propertySet, propertyName);
            } catch (final RemoteException e) {
                throw new ProfileSystemException(e.getCause());
            }
        }
        return result;
    }

    public boolean isPropertyValueSet(final String profileName, final String propertySet, final String propertyName)
    throws ProfileNotFoundException {
        boolean result = false;
        // Reads only the manager covering the whole set, so successor values and definition
        // defaults do not count as set.
        final EntityPropertyCache props = this.getProperties(profileName,propertySet);
        if (props != null && !props.isEmpty()) {
            // Presence of the key is what counts, whatever value it holds.
            final PropertyMapKey key = new PropertyMapKeyImpl(propertySet,propertyName);
            result = props.getMap().containsKey(key);
        }
        return result;
    }

    public String getPropertyAsString(final String profileName, final String propertySet, final String propertyName, final String successor)
    throws ProfileNotFoundException {
        final Object result = this.getProperty(profileName, propertySet, propertyName, successor);
        String str = null;
        if (result != null) {
            // Conversion is plain toString; a missing value stays null.
            str = result.toString();
        }
        return str;
    }

    public Object getPropertyNoDefault(final String profileName, final String propertySet, final String propertyName, final String successor)
    throws ProfileNotFoundException {
        Object result = null;
        // Manager chosen by exact (set, name) mapping, then by set-only mapping, then the default.
        final EntityPropertyManager epm = this.getEntityPropertyManager(propertySet, propertyName);
        final PropertyLocator loc = this.createPropertyLocator(profileName);
        try {
            // With a null or empty set name the set-specific read is skipped and only the set-less
            // read below runs.
            if (propertySet != null && propertySet.length() != 0) {
                result = epm.getProperty(loc, propertySet, propertyName);
            }
            if (result == null) {
                // Falls back to the value stored without a set, so a property saved outside any
                // set also answers set-qualified reads.
                result = epm.getProperty(loc, null, propertyName);
            }
            if(result != null) {
                // Decryption is skipped for the default manager because setProperty writes to it
                // without encrypting.
                if(!this.isFallbackPropertyManager(epm)) {
                    result = this.decryptOnDemand(propertySet, propertyName, result);
                }
            } else {
                // Successor names and ids are resolved through this manager, and successors are
                // read through its own getPropertyNoDefault, which repeats this whole lookup for
                // them, so chains of links are followed hop by hop.
                final ProfileManager pm = this.getSuccessorProfileManager(); // Get next in line
                // An explicit successor is asked first, with null as its own successor so it
                // follows only its stored links; an unknown successor raises
                // SuccessorNotFoundException rather than ProfileNotFoundException.
                if (successor != null) {
                    try {
                        result = pm.getPropertyNoDefault(successor, propertySet, propertyName, null);
                    }catch(final ProfileNotFoundException pnfe) {
                        throw new SuccessorNotFoundException(pnfe);
                    }
                }
                if (result == null) { //check the succesor.
                    // Successor links live in the default manager under the reserved property
                    // _successor~ as a Long profile id.
                    final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
                    if (propertySet != null && propertySet.length() != 0) {
                        // A link stored for the requested set takes priority over the set-less
                        // link checked next. Example: profile A with a link in set S to id 7
                        // resolves 7 to a name and reads the property there; only if that gives
                        // null is A's set-less link tried.
                        final Long successorId = (Long)defaultEpm.getProperty(loc, propertySet, "_successor~");
                        if (successorId != null) {
                            try {
                                final String successorName = pm.getProfileName(successorId);
                                result = pm.getPropertyNoDefault(successorName, propertySet, propertyName,null);
                            }catch(final ProfileNotFoundException pnfe) {
                                throw new SuccessorNotFoundException(pnfe);
                            }
                        }
                    }
                    // Last resort before the definition default: the set-less successor link,
                    // which serves every set that has no link of its own.
                    if (result == null) {
                       //now lookup in the "any" group or default property set
                      final Long successorId =
                         (Long)defaultEpm.getProperty(loc,null,"_successor~");
                      if (successorId != null) {
                         try {
                            final String successorName = pm.getProfileName(successorId);
                            result = pm.getPropertyNoDefault(successorName,propertySet,propertyName,null);
                         } catch (final ProfileNotFoundException pnfe) {
                            throw new SuccessorNotFoundException(pnfe);
                         }
                      }
                    }
                }
            }
        } catch (final EntityNotFoundException e) {
            // EntityNotFoundException from this profile's manager means the profile itself is
            // missing.
            throw new ProfileNotFoundException(e);
        } catch (final RemoteException re) {
            // Only the cause of the remote failure is kept in the wrapped ProfileSystemException,
            // the same mapping used by every public method here.
            throw new ProfileSystemException(re.getCause());
        }
        return result;
    }

    /**
     * Set the property value.
     *
     * @param profileName - user profile to retrieve from
     * @param propertySet - the name of the property set
     * @param propertyName - property to set
     * @param newValue - the new property value
     * @throws PropertyValidationException - the property validation failed.
     * @throws ProfileNotFoundException - profile not found
     */
    public void setProperty(final String profileName, final String propertySet, final String propertyName, Object newValue)
    throws PropertyValidationException, ProfileNotFoundException {
        // Authorization runs before any lookup or write.
        this.authorizeModification(profileName);

        final EntityPropertyManager epm = this.getEntityPropertyManager(propertySet, propertyName);
        final PropertyLocator loc = this.createPropertyLocator(profileName);
        try {
            // Encryption is decided by the set definition; values bound for the default manager
            // are stored as given even in encrypted sets, matching the read paths that skip
            // decryption for it.
            final PropertySet _propertySet = this.getPropertySet(propertySet);
            if(PropertyEncryptionHelper.isEncryptionEnabled(_propertySet) && !this.isFallbackPropertyManager(epm)) {
                // The crypto service registered for the exact property is preferred over the one
                // registered for the whole set.
                final CryptoService cs = this.getPropertyCryptoService(propertySet, propertyName);
                try {
                    newValue = PropertyEncryptionHelper.encrypt(cs, newValue);
                }catch(final IOException e) {
                    debug.out("Encryption error", e);
                    throw new ProfileSystemException("Encryption error", e);
                }
            }
            // newValue is the encrypted form at this point when encryption applied.
            epm.setProperty(loc, propertySet, propertyName, newValue);
        }catch(final EntityNotFoundException e) {
            throw new ProfileNotFoundException(e);
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
        // Notification runs only after the write succeeds; its own lookup and dispatch failures
        // are logged rather than thrown.
        this.NotifyPropertyValueChange(profileName, propertySet, propertyName);
    }

    /**
     * Removes a property value from the user profile.
     *
     * @param profileName - user profile to retrieve from
     * @param propertySet - the name of the property set
     * @param propertyName - property to set
     * @return Object - the old property value
     * @throws ProfileNotFoundException - profile not found
     */
    public Object removeProperty(final String profileName, final String propertySet, final String propertyName)
    throws ProfileNotFoundException {
        this.authorizeModification(profileName);

        final EntityPropertyManager epm = this.getEntityPropertyManager(propertySet, propertyName);
        final PropertyLocator loc = this.createPropertyLocator(profileName);
        try {
            final Object oldValue = epm.removeProperty(loc, propertySet, propertyName);
            // The event is sent whether or not the manager returned an old value.
            this.NotifyPropertyValueChange(profileName, propertySet, propertyName);
            return oldValue;
        } catch (final EntityNotFoundException e) {
            throw new ProfileNotFoundException(e);
        } catch (final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
    }

    /**
     * Retrieve the successor.
     *
     * @param profileName - user profile name to get successor for
     * @param propertySet - the name of the property set
     * @return String - the name of the successor profile
     * @throws ProfileNotFoundException - profile not found
     */
    public String getSuccessor(final String profileName, final String propertySet)
    throws ProfileNotFoundException {
        String successor = null;
        final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
        final PropertyLocator loc = this.createPropertyLocator(profileName);

        try {
            // Only the link stored for the given set is read; unlike getPropertyNoDefault, the
            // set-less link is not consulted, so null means this set has no link of its own.
            final Long successorId = (Long)defaultEpm.getProperty(loc,propertySet,"_successor~");
            if (successorId != null ) {
                try {
                    final ProfileManager pm = this.getSuccessorProfileManager();
                    // Turns the stored id back into a name; an id that no longer resolves raises
                    // SuccessorNotFoundException.
                    successor = pm.getProfileName(successorId);
                }catch(final ProfileNotFoundException pnfe) {
                    throw new SuccessorNotFoundException(pnfe);
                }
            }
        }catch(final EntityNotFoundException e) {
            throw new ProfileNotFoundException(e);
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }

        return successor;
    }

    /**
     * Remove the successor.
     *
     * @param profileName - user profile name to get successor for
     * @param propertySet - the name of the property set
     * @throws ProfileNotFoundException - profile not found
     */
    public void removeSuccessor(final String profileName, final String propertySet)
    throws ProfileNotFoundException {
        this.authorizeModification(profileName);

        final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
        final PropertyLocator loc = this.createPropertyLocator(profileName);
        try {
            // Removes the link only for the given set; a set-less link, or links in other sets,
            // stay in place.
            defaultEpm.removeProperty(loc,propertySet,"_successor~");
        }catch(final EntityNotFoundException e) {
            throw new ProfileNotFoundException(e);
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
    }

    /**
     * Sets the successor.
     *
     * @param profileName - user profile name to get successor for
     * @param propertySet - the name of the property set
     * @param successor - the successor profile name.
     * @throws ProfileNotFoundException - the successor profile was not found.
     */
    public void setSuccessor(final String profileName, final String propertySet, final String successor)
    throws ProfileNotFoundException {
        this.authorizeModification(profileName);

        try {
            final ProfileManager pm = this.getSuccessorProfileManager();
            // The successor must already exist: an unknown name surfaces as
            // SuccessorNotFoundException before anything is written.
            final Long successorId = pm.getUniqueId(successor);
            final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
            final PropertyLocator loc = this.createPropertyLocator(profileName);
            // Stored as a Long id under _successor~ in the default manager, the same place
            // getSuccessor and getPropertyNoDefault read it from.
            defaultEpm.setProperty(loc, propertySet,"_successor~", successorId);
        }catch(final ProfileNotFoundException e) {
            throw new SuccessorNotFoundException(e);
        }catch (final PropertyValidationException e){
            // Should not happen
            throw new ProfileSystemException(textFormatter.errorSettingSuccessor(profileName,propertySet,successor));
        }catch (final EntityNotFoundException e){
            throw new ProfileNotFoundException(e);
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
    }

    /**
     * Unique profile identifier.
     *
     * @param profileName - get the unique identifier for this profile
     * @return long - the profile's unique identifier.
     * @throws ProfileNotFoundException - if the profile does not exist
     */
    public long getUniqueId(final String profileName)
    throws ProfileNotFoundException {
        final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
        try {
            // Ids are scoped by this bean's JNDI name, so the same profile name under another home
            // is resolved separately.
            return defaultEpm.getUniqueId(this.getJNDIName(), profileName);
        }catch(final EntityNotFoundException e) {
            throw new ProfileNotFoundException(e);
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
    }

    /**
     * Reverse lookup for profile name
     *
     * Returns the profile name of the given profile identifier.  Or null if none found.
     *
     * @param profileId - the profile's unique identifier
     * @return String - profile name
     * @throws ProfileNotFoundException - if the profile does not exist
     */
    public String getProfileName(final long profileId)
    throws ProfileNotFoundException {
        String name = null;
        final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
        try {
            // A null locator yields a null name rather than an exception.
            final PropertyLocator loc = defaultEpm.getPropertyLocator(profileId);
            if (loc != null) {
                // The locator's primary key string is the profile name, matching how
                // createPropertyLocator builds locators.
                name = loc.getPkString();
            }
        }catch(final EntityNotFoundException e) {
            throw new ProfileNotFoundException(e);
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
        return name;
    }

    /**
     * Generate a unique id for this user profile and let the creator property managers create their entries.
     *
     * @param profileName - the profile to create
     * @throws ProfileSystemException - if the system cannot create a profile
     */
    public void createProfile(final String profileName) {
        try {
            final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
            if(debug.ON) {
                debug.out("Creating profile <" + profileName + "> with default property manager");
            }
            // The default manager's id comes first; if creating it fails nothing else is created
            // and the call throws.
            defaultEpm.createUniqueId(this.getJNDIName(), profileName);
        }catch(final ConfigurableEntityCreateException e) {
            throw new ProfileSystemException(textFormatter.errorCreatingProfile(profileName), e);
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }

        // Allow other services to create their entries for this profile
        final Map<String,String> creators = this.getCreatorPropertyManagers();
        // Creators are best-effort: an undeployed adapter (ProfileSystemException from the lookup)
        // or a creation error is logged and the loop moves on, while a remote failure aborts the
        // remaining creators with the id already created.
        for (final String name : creators.keySet()) {
            final String ref = creators.get(name);
            if(debug.ON) {
                debug.out("Creating profile <" + profileName + "> with property manager " + name + " (ejb-ref: " + ref + ")");
            }
            try {
                final EntityPropertyManager epm = this.getEntityPropertyManagerByRef(ref);
                epm.createUniqueId(this.getJNDIName(), profileName);
            }catch(final RemoteException re) {
                throw new ProfileSystemException(re.getCause());
            }catch(final ProfileSystemException e) {
                debug.out(e.getMessage(), e.getCause());
            }catch(final ConfigurableEntityCreateException e) {
                debug.out(e.getMessage(), e.getCause());
            }
        }
    }


    /**
     * Remove all entries for this user profile.
     *
     * @param profileName - the profile to delete
     * @throws ProfileNotFoundException - if the profile does not exist
     */
    public void deleteProfile(final String profileName)
    throws ProfileNotFoundException {
        this.authorizeModification(profileName);

        final PropertyLocator loc = this.createPropertyLocator(profileName);

        // Removers go first and the default manager last; an unknown profile in any remover stops
        // the call before the unique id is removed, while an undeployed remover is only logged.
        final Map<String, String> removers = this.getRemoverPropertyManagers();
        for (final String name : removers.keySet()) {
            final String ref = removers.get(name);
            if(debug.ON) {
                debug.out("Deleting profile <" + profileName + "> with property manager " + name + " (ejb-ref: " + ref + ")");
            }
            try {
                final EntityPropertyManager epm = this.getEntityPropertyManagerByRef(ref);
                epm.removeEntity(loc);
            }catch(final ProfileSystemException e) {
                debug.out(e.getMessage(), e.getCause());
            }catch(final EntityNotFoundException e) {
                // Only the cause of the not-found error is wrapped, both here and for the default
                // manager below.
                throw new ProfileNotFoundException(e.getCause());
            }catch(final RemoteException re) {
                throw new ProfileSystemException(re.getCause());
            }
        }

        // Finally, remove the unique identifier
        try {
            final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
            defaultEpm.removeEntity(loc);
        }catch(final EntityNotFoundException e) {
            throw new ProfileNotFoundException(e.getCause());
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
    }

    /**
     * Check if the profile exists.
     *
     * @param profileName checks if profile exists.
     * @return boolean - true is profile exists, false other wise.
     */
    public boolean profileExists(final String profileName) {
        final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
        boolean result = false;
        try {
            final long id = defaultEpm.getUniqueId(this.getJNDIName(), profileName);
            // A returned id of -1 counts as absent, as does EntityNotFoundException; remote
            // failures still throw.
            if (id != -1L) {
                result = true;
            }
        }catch(final EntityNotFoundException e) {
            result = false;
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
        return result;
    }

    /**
     * Get for all profile names.
     *
     * @return String[] - array of profile names
     */
    public String[] getAllProfileNames() {
        try{
            final EntityPropertyManager defaultEpm = this.getEntityPropertyManager(null);
            // Lists the names registered in the default manager under this bean's JNDI name.
            return defaultEpm.getEntityNames(this.getJNDIName());
        }catch(final RemoteException re) {
            throw new ProfileSystemException(re.getCause());
        }
    }


    /******************************************************************************************
     *
     *                              S U P P O R T   M E T H O D S
     *
     ******************************************************************************************/

    /**
     * Retrieve default if available.
     *
     * @param propertySet - the name of the property set
     * @param propertyName - the property name
     * @return Object
     * @throws RemoteException
     */
    protected Object getPropertyDefault(String propertySet, String propertyName)
    throws RemoteException {

        Object result = null;
        // No set name means no definition to consult, so null is returned.
        if (propertySet != null) {
            // A missing set or property definition also leaves the result null.
            final PropertySet set = this.getPropertySetManager().getPropertySet(this.getPropertySetType(),propertySet);
            if (set != null) {
                final PropertyDefinition def = set.getPropertyDefinition(propertyName);
                if (def != null) {
                    result = def.getDefaultValue();
                }
            }
        }
        return result;
    }

      /**
       * Returns property locator for profile.
       *
       * @param profileName - the name of the profile
       * @return PropertyLocator
       */
    protected PropertyLocator createPropertyLocator(final String profileName) {

        // The JNDI name, profile name and set type together address the profile in every manager;
        // getProfileName relies on the profile name being the primary key string.
        final PropertyLocatorImpl loc = new PropertyLocatorImpl();
        loc.setJndiHomeName(this.getJNDIName());
        loc.setPkString(profileName);
        loc.setPropertySetType(this.getPropertySetType());

        return loc;
    }

    /**
     * Retrieve the EntityPropertyManager.
     *
     * @param propertySet - the name of the property set
     * @param propertyName - the property name
     * @return EntityPropertyManager
     */
    protected EntityPropertyManager getEntityPropertyManager(final String propertySet, final String propertyName) {
        // Find the EntityPropertyManager
        final PropertyMapKey mapKey = new PropertyMapKeyImpl(propertySet, propertyName);
        return this.getEntityPropertyManager(mapKey);
    }
    /**
     * Retrieve all EntityPropertyManagers: the default one plus every mapped one.
     *
     * @return Set - set of EntityPropertyManager
     */
    private Set<EntityPropertyManager> getEntityPropertyManagers() {

        // The HashSet collapses duplicates: several mappings to one reference share the cached
        // handle, so it is added once.
        final Set<EntityPropertyManager> set = new HashSet<EntityPropertyManager>();

        // The default manager is always included, even when no mapping exists.
        set.add(this.getEntityPropertyManagerByRef(DEFAULT_EPM_REF));
        final Map<PropertyMapKey,String> map = this.getPropertyMap();

        if (map != null && map.values() != null) {
            for (final String epmRef : map.values()) {
                final EntityPropertyManager epm = this.getEntityPropertyManagerByRef(epmRef);

                if (epm != null) {
                    set.add(epm);
                }
            }
        }

        return set;
    }
    /**
     * Retrieve the EntityPropertyManager.
     *
     * @param mapKey - a property map key
     * @return EntityPropertyManager
     */
    protected EntityPropertyManager getEntityPropertyManager(final PropertyMapKey mapKey) {
        // The reference is resolved first, and the handle then comes from the per-reference cache.
        final String epmRef = this.getEntityPropertyManagerRef(mapKey);
        return this.getEntityPropertyManagerByRef(epmRef);
    }

    private EntityPropertyManager getEntityPropertyManagerByRef(final String epmRef) {
		EntityPropertyManager epm =  this.getMappedPropertyManager(epmRef); // First check if it has been used before
		if (epm == null) {
            // A failed lookup throws ProfileSystemException before anything is cached, so a later
            // call tries the lookup again.
            epm = this.lookupPropertyManager(epmRef);
            this.putMappedPropertyManager(epmRef,epm); //cache it.
        }
        return epm;
    }


	/**
	 * Probe variant used while building the property map: an unreachable adapter yields null
	 * instead of an exception, and a found handle is cached as a side effect.
	 */
	private EntityPropertyManager findEntityPropertyManagerByRef(final String epmRef) {
		try {
			return this.getEntityPropertyManagerByRef(epmRef);
		}catch(final ProfileSystemException e) {
			return null;
		}
	}

	protected EntityPropertyManager lookupPropertyManager(final String epmRef) {
		try {
			// Tries to resolve adapter.
			EJBHome ejbHome;
            // Refs under java:comp/env/ejb/, as built from the environment branches, are used as
            // they stand; any other ref is treated as a bean name. Example: MyAdapter becomes
            // java:app/ejb/MyAdapter/home.
            if(epmRef.startsWith("java:comp/env/ejb/")) {
                ejbHome = (EJBHome) JndiHelper.lookup(epmRef, EJBHome.class);
            } else {
                ejbHome = (EJBHome) JndiHelper.lookup("java:app/ejb/" + epmRef + "/home", EJBHome.class);
            }

			// Load it
			final Class ejbHomeClass = ejbHome.getClass();
			final Class[] parameterTypes = new Class[0];
			final Object[] arguments = new Object[0];
			// The home's concrete type is not known here, so its no-argument create method is
			// found and invoked by reflection; a result that is not an EntityPropertyManager
			// raises ClassCastException.
			final Method createMethod = ejbHomeClass.getMethod("create", parameterTypes);
            final EntityPropertyManager epm =  (EntityPropertyManager) createMethod.invoke(ejbHome, arguments);
            debug.out("Found EntityPropertyManager: " + epmRef);
			return epm;
         }catch (final NamingException ne) {
			 // A naming failure is both logged with this bean's name and thrown; every other
			 // failure is only wrapped in a ProfileSystemException with a formatted message.
			 ProfileLogger.propertyManagerNotFound(epmRef, ApplicationHelper.getEJBBeanName(this.sessionContext));
			 throw new ProfileSystemException(this.textFormatter.propertyManagerNotFound(epmRef), ne);
         }catch(final NoSuchMethodException nsme) {
			 throw new ProfileSystemException(this.textFormatter.propertyManagerNoSuchMethodException(epmRef, "create"), nsme);
         }catch(final SecurityException se) {
			 throw new ProfileSystemException(this.textFormatter.propertyManagerSecurityException("create", epmRef), se);
         }catch(final IllegalAccessException iae) {
			 throw new ProfileSystemException(this.textFormatter.propertyManagerIllegalAccessException(epmRef), iae);
         }catch(final IllegalArgumentException iare) {
			 throw new ProfileSystemException(this.textFormatter.propertyManagerIllegalArgumentException("create", epmRef), iare);
         }catch(final InvocationTargetException ite) {
			 throw new ProfileSystemException(this.textFormatter.propertyManagerInvocationTargetException("create", epmRef), ite);
		 }catch(final ClassCastException cce) {
			 throw new ProfileSystemException(this.textFormatter.propertyManagerClassCastException(epmRef, "EntityPropertyManager"), cce);
		 }
	}

	// Cache of EntityPropertyManagers keyed by JNDI ref
	protected EntityPropertyManager getMappedPropertyManager(final String ref) {
		EntityPropertyManager epm = null;
		// The cache map is created on first put, so a null map just means nothing is cached yet.
		if (this.propertyManagers != null) {
			epm = this.propertyManagers.get(ref);
		}
		return epm;
	}

	protected void putMappedPropertyManager(final String ref, final EntityPropertyManager epm) {
		if (this.propertyManagers == null) {
			this.propertyManagers = new HashMap<String,EntityPropertyManager>();
		}
		this.propertyManagers.put(ref, epm);
	}


    /**
     * A null key skips the map entirely and yields the default, which is how
     * getEntityPropertyManager(null) reaches identity and successor storage.
     */
    protected String getEntityPropertyManagerRef(final PropertyMapKey mapKey) {

        String	ref = null;

        if (mapKey != null) {
            final Map<PropertyMapKey,String> map = this.getPropertyMap();
            ref = map.get(mapKey);

            // Example: key (Demographics, email) with no exact entry but an entry for
            // (Demographics, null) takes that set's ref.
            if (ref == null) {
                ref = map.get(new PropertyMapKeyImpl(mapKey.getPropertySetName(), null));
            }
        }

        // With neither entry, or a null key, the default manager's ref is used, so the result is
        // never null.
        if (ref == null) {
            ref = DEFAULT_EPM_REF;
        }

        return ref;
    }

	/**
	 * Environment branch whose bindings map property keys to short EJB ref names.
	 */
	protected static final String MAPPING_BRANCH = "java:comp/env/PropertyMapping";
    // Map of JNDI ref keyed by Property Key
    protected transient Map<PropertyMapKey,String> propertyMap = null;

    /**
     * Initializes property map from the environment.
     *
     * @return Map propertyMapKey keyed Map of jndiRef.
     */
	private Map<PropertyMapKey,String> getEnvPropertyMap() {
		// The field is set before the bindings are read, so whatever was added before a naming
		// error stays as the cached map, and a missing branch leaves it empty.
		if (this.propertyMap == null) {
            debug.here();
			this.propertyMap = new HashMap<PropertyMapKey,String>();
			try {
				final Context ctx = JndiHelper.getContext();
				final NamingEnumeration<Binding> e = ctx.listBindings(MAPPING_BRANCH);
				while (e.hasMore()) {
					final Binding binding = e.next();
					final String name = binding.getName();
					String value = (String) binding.getObject();
					// Binding values are short names; the environment prefix turns them into full
					// refs.
					value = "java:comp/env/ejb/" + value;

					// The binding name itself encodes the key and is parsed by PropertyMapKeyImpl.
					final PropertyMapKey mapKey = new PropertyMapKeyImpl(name);

                    // Only map properties the adapter is available

                    if(this.findEntityPropertyManagerByRef(value) != null) {
                        this.propertyMap.put(mapKey, value);
						debug.out("Added property mapping (" + mapKey + ", " + value + ")");
					}else {
						debug.out("Property (" + mapKey + ") not mapped because adapter \"" + value + "\" not deployed");
					}
				}
			}catch(final NamingException ne) {
				/* Ignore */
			}
		}
		return this.propertyMap;
	}

    /**
     * Returns a map of JNDI naming names keyed by to EntityPropertyManagers.
     *
     * @return Map ref key map
     */
	private synchronized Map<PropertyMapKey,String> getPropertyMap() {
       // Synchronized so concurrent callers build the map once; environment mappings go in first,
       // and configuration adapters then add keys or replace ones already present.
       if (this.propertyMap == null) {
          debug.here();
          this.propertyMap = this.getEnvPropertyMap();
           // now check profile config info
          final PropertyAdapterBean[] adapters = ProfileConfigHelper.getPropertyAdapters();
          if (adapters != null) {
              for (final PropertyAdapterBean anAdapter : adapters) {
                 final PropertyMapKey mapKey = new PropertyMapKeyImpl(anAdapter.getPropertyMapping());
                 final EntityPropertyManager epm = this.findEntityPropertyManagerByRef(anAdapter.getEjbJndi());
                 if (epm != null) {
                    // Configuration refs are stored without the environment prefix, so
                    // lookupPropertyManager resolves them through the java:app/ejb path unless
                    // they already carry that prefix.
                    this.propertyMap.put(mapKey, anAdapter.getEjbJndi());
					          debug.out("Added property mapping (" + mapKey + ", " + anAdapter.getEjbJndi() + ")");
                    try {
                       // Crypto services are registered only here, for configured adapters whose
                       // set has encryption on and whose manager is not the default; mappings from
                       // the environment get none.
                       if (PropertyEncryptionHelper.isEncryptionEnabled(this.getPropertySet(mapKey.getPropertySetName())) &&
                           !this.isFallbackPropertyManager(epm)) {
                         this.addPropertyEncryptionService(mapKey, anAdapter);
                       }
                    } catch(final RemoteException e) {
                      // If the set definition cannot be read, the mapping added above stays but no
                      // crypto service is registered for it.
                      debug.out("Property (" + mapKey + ") not mapped because " + e.getCause());
                    }
                 } else {
                    debug.out("Property (" + mapKey + ") not mapped because adapter \"" + anAdapter.getEjbJndi() + "\" not deployed");
                 }
              }
          }
       }

       return this.propertyMap;
    }


    /**
     * Environment branch listing creator names, each bound to a short EJB ref name.
     */
    protected static final String CREATOR_BRANCH = "java:comp/env/Creator";
    // Map of JNDI ref keyed by EJB
	protected transient Map<String,String> creatorMap = null;

    /**
     * Initializes creator map from the environment.
     */
    private Map<String,String> getEnvCreatorPropertyManagers() {
		// As in getEnvPropertyMap, the map is cached before it is filled and naming errors are
		// ignored; unlike it, entries are not probed here, so createProfile meets undeployed ones
		// at lookup time.
		if (this.creatorMap == null) {
            debug.here();
			this.creatorMap = new HashMap<String,String>();
			try {
				final Context ctx = JndiHelper.getContext();
				// List the beans
				final NamingEnumeration<NameClassPair> e = ctx.list(CREATOR_BRANCH);

				// Resolve the reference name for the EntityPropertyManager
				final Context repositoryContext = (Context) JndiHelper.lookup(CREATOR_BRANCH, Context.class);
				while (e.hasMore()) {
					final NameClassPair pair = e.next();
					final String name = pair.getName();
					// The listing gives only names, so each value is looked up again in the branch
					// context.
					String value = (String) repositoryContext.lookup(name);
					value = "java:comp/env/ejb/" + value;
                    if(debug.ON) {
                        debug.out("Adding property manager creator (" + name + ", " + value + ")");
                    }
                    this.creatorMap.put(name, value);
				}
			}catch(final NamingException ne) {
				/* Ignore */
			}
		}

		return this.creatorMap;
	}

    /**
     * Returns a map of JNDI naming names keyed by to EntityPropertyManagers.
     *
     * @return Map ref key map
     */
    protected Map<String,String> getCreatorPropertyManagers() {
		// Configuration adapters flagged as creators are added by adapter name, replacing an
		// environment entry of the same name; their refs stay unprefixed.
		if (this.creatorMap == null) {
            debug.here();
			this.creatorMap = this.getEnvCreatorPropertyManagers();
			// Now check profile config info
			final PropertyAdapterBean[] adapters = ProfileConfigHelper.getPropertyAdapters();
			if(adapters != null) {
				for(final PropertyAdapterBean anAdapter : adapters) {
					if(anAdapter.getIsCreator()) {
						this.creatorMap.put(anAdapter.getName(),anAdapter.getEjbJndi());
                    }
                }
			}
		}
		return this.creatorMap;
	}


    protected static final String REMOVER_BRANCH = "java:comp/env/Remover";
    // Map of JNDI ref keyed by EJB
	protected transient Map<String,String> removerMap = null;

    /**
     * Initializes remover map from the environment.
     */
    private Map<String,String> getEnvRemoverPropertyManagers() {
		// Built the same way as the creator map, from the remover branch, with no deployment
		// probe.
		if (this.removerMap == null) {
            debug.here();
			this.removerMap = new HashMap<String,String>();
			try {
				final Context ctx = JndiHelper.getContext();
				// List the beans
				final NamingEnumeration<NameClassPair> e = ctx.list(REMOVER_BRANCH);

				// Resolve the reference name for the EntityPropertyManager
				final Context repositoryContext = (Context) JndiHelper.lookup(REMOVER_BRANCH, Context.class);
				while (e.hasMore()) {
					final NameClassPair pair = e.next();
					final String name = pair.getName();
					String value = (String) repositoryContext.lookup(name);
					value = "java:comp/env/ejb/" + value;
					if(debug.ON) {
						debug.out("Adding property manager remover (" + name + ", " + value + ")");
					}
					this.removerMap.put(name, value);
				}
			}catch(final NamingException ne) {
				/* Ignore */
			}
		}
		return this.removerMap;
	}

    /**
     * Returns a map of JNDI naming names keyed by to EntityPropertyManagers.
     *
     * @return Map ref key map
     */
    protected Map<String,String> getRemoverPropertyManagers() {
		// Configuration adapters flagged as removers are added by adapter name, replacing an
		// environment entry of the same name.
		if (this.removerMap == null) {
            debug.here();
			this.removerMap = this.getEnvRemoverPropertyManagers();
			// Now check profile config info
			final PropertyAdapterBean[] adapters = ProfileConfigHelper.getPropertyAdapters();
			if(adapters != null) {
				for(final PropertyAdapterBean anAdapter : adapters) {
					if(anAdapter.getIsRemover()) {
						this.removerMap.put(anAdapter.getName(),anAdapter.getEjbJndi());
                    }
                }
			}
		}
		return this.removerMap;
	}

	protected static final String PROPERTY_SET_MANAGER = "java:comp/env/ejb/PropertySetManager";
	private transient PropertySetManager psManager = null;

    /**
     * Retrieve the PropertySetManager.
     *
     * @return PropertySetManager
     */
    protected PropertySetManager getPropertySetManager() throws RemoteException {
        // Created once and cached until ejbActivate; both creation and naming failures become
        // ProfileSystemException.
        if (this.psManager == null) {
            try {
                final PropertySetManagerHome home =
                    (PropertySetManagerHome)JndiHelper.lookupNarrow(PROPERTY_SET_MANAGER, PropertySetManagerHome.class);
                this.psManager = home.create();
            }catch(final CreateException e) {
                throw new ProfileSystemException(textFormatter.errorGettingPropertySetManager(), e);
            }catch(final NamingException e) {
                throw new ProfileSystemException(textFormatter.errorGettingPropertySetManager(), e);
            }
        }
        return this.psManager;
    }

    private PropertySet getPropertySet(final String propertySet) throws RemoteException {
        // Set definitions are looked up under this bean's set type; encryption checks and defaults
        // both read the returned definition.
        return this.getPropertySetManager().getPropertySet(this.getPropertySetType(),propertySet);
    }

	/**
	 * Suffix appended to the versioned application name to form the event service's JNDI name.
	 */
	private static final String EVENT_SERVICE_REF = ".BEA_personalization.EventService";
    private transient EventService eventSrv = null;

	/**
	 * Best-effort: a lookup or creation failure is logged and the event skipped, with the lookup
	 * tried again on the next change; a remote dispatch failure is logged too.
	 */
	private void NotifyPropertyValueChange(final String profileName,final String propertySet,final String propertyName) {
        try {
            if (this.eventSrv == null) {
                try {
                    final EventServiceHome home =
                        (EventServiceHome)JndiHelper.lookupNarrow(ApplicationHelper.getVersionedAppName() + EVENT_SERVICE_REF, EventServiceHome.class);
                    this.eventSrv = home.create();
                }catch(final CreateException warning) {
                    debug.out("Error finding event service", warning);
                }catch(final NamingException warning) {
                    debug.out("Error finding event service", warning);
                }catch(final java.lang.IllegalStateException warning) {
                    debug.out("Error finding event service", warning);
                }
            }
            if (this.eventSrv != null) {
                this.eventSrv.dispatchEvent(new ProfileValueChangeEvent(profileName,propertySet,propertyName));
            }
        }catch(final RemoteException e) {
            debug.out("Property value change notification ERROR: " + e.getCause());
        }
    }

    private boolean isFallbackPropertyManager(final EntityPropertyManager epm) {
        try {
            // Compares by EJB identity with the default manager; a remote failure during the check
            // counts as not the default, so encryption or decryption is then attempted.
            return this.getEntityPropertyManagerByRef(DEFAULT_EPM_REF).isIdentical(epm);
        }catch(final RemoteException e) {
            return false;
        }
    }

    private void addPropertyEncryptionService(final PropertyMapKey propKey, final PropertyAdapterBean uupAdapterBean) {
        if(this.propertyCryptoServices == null) {
            this.propertyCryptoServices  = new HashMap<PropertyMapKey,CryptoService>();
        }
        // A later registration for the same key replaces the earlier service.
        this.propertyCryptoServices.put(propKey, ProfileEncryptionConfigHelper.getCryptoService(uupAdapterBean));
    }
    private CryptoService getPropertyCryptoService(final String propertySetName, final String propertyName) {
        // Property-level service first, then the one for the whole set; null if neither was
        // registered.
        CryptoService cs = this.propertyCryptoServices.get(new PropertyMapKeyImpl(propertySetName, propertyName));
        if(cs == null) {
            cs = this.propertyCryptoServices.get(new PropertyMapKeyImpl(propertySetName, null));
        }
        return cs;
    }

    private EntityPropertyCache decryptOnDemand(final EntityPropertyCache cache) {
        if(cache != null && cache.getMap() != null) {
            // Every key of an encryption-enabled set is decrypted in place, with one set lookup
            // per key. RemoteException is an IOException, so a failure reading the set definition
            // also ends as ProfileSystemException here.
            for(final Object k : cache.getMap().keySet()) {
                final PropertyMapKey propKey = (PropertyMapKey)k;
                try {
                    if(PropertyEncryptionHelper.isEncryptionEnabled(this.getPropertySet(propKey.getPropertySetName()))) {
                        final CryptoService cs = this.getPropertyCryptoService(propKey.getPropertySetName(),propKey.getPropertyName());
                        final Object decryptedObj = PropertyEncryptionHelper.decrypt(cs, cache.get(propKey));
                        cache.put(propKey,decryptedObj);
                    }
                }catch(final IOException e) {
                    throw new ProfileSystemException("Decrytion error", e);
                }catch(final ClassNotFoundException e) {
                    throw new ProfileSystemException("Decrytion error", e);
                }
            }
        }
        return cache;
    }

    private Object decryptOnDemand(final String propertySetName, final String propertyName, final Object obj)  throws RemoteException {
        Object rtn = obj;
        // Unlike the cache variant, a failure reading the set definition propagates as
        // RemoteException and is wrapped by the caller.
        if(PropertyEncryptionHelper.isEncryptionEnabled(this.getPropertySet(propertySetName))) {
            try {
                final CryptoService cs = this.getPropertyCryptoService(propertySetName,propertyName);
                rtn = PropertyEncryptionHelper.decrypt(cs, obj);
            }catch(final IOException e) {
                throw new ProfileSystemException("Decrytion error", e);
            }catch(final ClassNotFoundException e) {
                throw new ProfileSystemException("Decrytion error", e);
            }
        }
        return rtn;
    }

    public void ejbCreate()
    throws CreateException {
    }


    public void ejbRemove() {
    }

    // Invalidate cached references
    public void ejbActivate() {
        // Drops lazily built references so the next call rebuilds them from JNDI and
        // configuration.
        this.psManager = null;
        this.propertyManagers = null;
        this.propertyMap = null;
        this.creatorMap = null;
        this.removerMap = null;
    }

    public void ejbPassivate() {
    }


    /**
     * Kept for the bean name written to the log when a manager lookup fails.
     */
    private SessionContext sessionContext = null;

    public void setSessionContext(final SessionContext ctx) {
        this.sessionContext = ctx;
    }

    protected SessionContext getSessionContext() {
        return this.sessionContext;
    }


	/**
	 * Shared formatter for the localized messages of the ProfileSystemExceptions thrown here.
	 */
	private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();

    /**
     * Static flag, so the license check runs when the first instance is constructed and later
     * instances skip it.
     */
    private static boolean checkedLicense = false;
    public ProfileManagerImpl() {
        // Check profile licensing
        if(!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    private static final Debug debug = Debug.getInstance(ProfileManagerImpl.class);

}
