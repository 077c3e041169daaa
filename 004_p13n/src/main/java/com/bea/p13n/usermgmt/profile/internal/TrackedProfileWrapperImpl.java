package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.http.HttpConfigurableEntity;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.TrackableProfileWrapper;
import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedProfileCreateException;
import com.bea.p13n.usermgmt.profile.TrackedProfileException;
import com.bea.p13n.usermgmt.profile.TrackedProfileFindException;
import com.bea.p13n.usermgmt.profile.TrackedProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Set;

import javax.ejb.Handle;
import javax.servlet.http.HttpSessionBindingEvent;

/**
 * A profile wrapper for a tracked user.  The properties of a tracked user
 * are kept through a TrackedAnonymous EJB.
 */
public class TrackedProfileWrapperImpl extends TrackableProfileWrapperImpl implements TrackedProfileWrapper
{
    private static final Debug debug = Debug.getInstance(TrackedProfileWrapperImpl.class);
    /**
     * Transient, so it is lost on serialization; getTrackedAnonymousBean() rebuilds it from the
     * serializable handle.
     */
    private transient TrackedAnonymous trackedAnonymousBean;
    /**
     * May stay null when getHandle() fails, and then a deserialized wrapper has no way back to its
     * bean.
     */
    private Handle trackedAnonymousHandle;

    /**
     * Creates a TrackedProfileWrapper containing the specified user.
     * The properties for this user are read from the personalization store.
     * 
     * @param id The user id
     */
    public TrackedProfileWrapperImpl(String id) throws TrackedProfileFindException,
        RemoteException,
        TrackedProfileException
    {
        super(ProfileType.TRACKED, id);

        if (debug.ON)
        {
            debug.out("Creating TrackedProfileWrapper by retrieval of EJBs from database");
        }

        // Finds an existing bean for this id rather than creating one; the other constructor is
        // the one that creates.
        setTrackedAnonymousBean
        (
            TrackedAnonymousLocator.findTrackedAnonymousBean(id)
        );
    }

    /**
     * Creates a new EJB representation of a tracked user.
     * All the properties for the passed anonymous user get transferred to the
     * new tracked user.  
     * 
     * @param tpw some kind of a anonymous wrapper 
     * @throws TrackedProfileCreateException 
     */
    public TrackedProfileWrapperImpl(TrackableProfileWrapper tpw) throws TrackedProfileCreateException,
        RemoteException,
        TrackedProfileException
    {
        super(ProfileType.TRACKED, tpw.getTrackingId());

        try
        {
            // The bean must be set before setProperties() runs, since setProperties() reaches the
            // bean through getTrackedAnonymousBean().
            setTrackedAnonymousBean
            (
                TrackedAnonymousLocator.createTrackedAnonymousBean(tpw.getTrackingId())
            );
            
            // An empty or null source cache transfers nothing, and this is not treated as an
            // error.
            setProperties(tpw.getProperties());
        }
        catch(Throwable t)
        {
            if (debug.ON)
            {
                t.printStackTrace();
            }

            // Every failure, checked or unchecked, from creating the bean or copying properties
            // ends up as a TrackedProfileException, with the cause kept.
            throw new TrackedProfileException("Cannot set properties from anonymous profile into tracked profile: " + t.toString(), t);
        }

        if (debug.ON)
        {
            debug.out("Created new TrackedProfileWrapper and EJBs ");
        }
    }

    /**
     * Associates the passed tracked anonymous with this wrapper.
     * This method does not do any validation.
     * 
     * @param trackedAnonymousBean the bean to associate
     */
    private void setTrackedAnonymousBean(TrackedAnonymous trackedAnonymousBean)
    {
        this.trackedAnonymousBean = trackedAnonymousBean;
        try
        {
            // A RemoteException here is swallowed, so only the transient reference survives and
            // the wrapper cannot recover the bean after serialization.
            this.trackedAnonymousHandle = trackedAnonymousBean.getHandle();
        }
        catch (RemoteException e)
        {
            // No handle available; only the bean reference is kept.
        }
    }

    /**
     * Returns the TrackedAnonymous bean, possibly by using a handle.
     * @return the bean, or null if none is available
     */
    private TrackedAnonymous getTrackedAnonymousBean()
    {
        // Looks the bean up lazily from the handle, which covers the case after deserialization,
        // and caches the result.
        if (trackedAnonymousBean == null && trackedAnonymousHandle != null)
        {
            try
            {
                trackedAnonymousBean =
                    (TrackedAnonymous) this.trackedAnonymousHandle.getEJBObject();
            }
            catch (RemoteException e)
            {
                // Leave the bean unset.
            }
        }

        // Returns null if there is neither a bean nor a usable handle; callers below dereference
        // it directly and would then throw a NullPointerException.
        return trackedAnonymousBean;
    }

    /**
     * The threshold is always exceeded for tracked users.
     */
    @Override
    public boolean thresholdExceeded()
    {
        if (debug.ON)
        {
            debug.out("Threshold is always exceeded for TrackedProfileWrapper.");
        }

        // Always true, whatever the state of the bean.
        return true;
    }

    /**
     * Is cookie given
     *
     * @return boolean
     */
    public boolean isCookieGiven()
    {
        // TODO - not implemented.
        if (debug.ON)
        {
            debug.out("Cookie is always given for TrackedProfileWrapper.");
        }
        return true;
    }

    /**
     * Is cookie written
     *
     * @return boolean
     */
    public boolean isCookieWritten()
    {
        // TODO - not implemented.
        if (debug.ON)
        {
            debug.out("Cookie is always written for TrackedProfileWrapper.");
        }
        return true;
    }

    /**
     * Tracked user lastVisited property
     */
    @Override
    public Date getLastVisited() throws RemoteException
    {
        return getTrackedAnonymousBean().getLastVisited();
    }

    /**
     * Get a property from the <code>TrackedUser</code>
     *
     * @param propertySet String describing type of property Set
     * @param propertyName User's property name
     *
     * @return The user property
     */
    @Override
    public Object getProperty(String propertySet, String propertyName)
        throws RemoteException
    {
        if (debug.ON)
        {
            debug.out("PropertySet: " + propertySet + ", propertyName: " + propertyName);
        }

        Object result = null;

        // A null or empty property set skips the bean entirely and goes straight to the configured
        // default.
        if (propertySet != null && propertySet.length() != 0)
        {
            result =
                getTrackedAnonymousBean().getProperty(propertySet, propertyName);
        }

        // A stored null and a missing property both fall back to the "USER" default, so a null
        // value can never hide the default.
        if (result == null)
        {
            result =
                    HttpConfigurableEntity.getPropertyDefault(
                        "USER",
                        propertySet,
                        propertyName);    
        }

        return result;
    }

    /**
         * Get a property from the <code>TrackedUser</code> as a String
         *
         * @param propertySet String describing type of property Set
         * @param propertyName User's property name
         *
         * @return The user property
         */

    @Override
    public String getPropertyAsString(String propertySet, String propertyName)
    throws RemoteException
    {
        Object result = getProperty(propertySet, propertyName);
        String resultString = null;
        if (result != null)
        {
            // Null stays null rather than becoming the string "null".
            resultString = result.toString();
        }
        return resultString;
    }
    /**
     * Sets the user's profile properties.
     *
     * @param propertySet type of property Set
     * @param propertyName property key
     * @param value property value
     * @exception PropertyValidationException
     */
    @Override
    public void setProperty(String propertySet,
                            String propertyName,
                            Object value)
        throws PropertyValidationException,
               RemoteException
    {
        // A null propertySet is passed on unchecked; only propertyName is rejected.
        if (propertyName == null) {
            throw new IllegalArgumentException("Cannot have null properties");
        }

        // A null value also fails this test, so null cannot be stored; use removeProperty instead.
        if (!(value instanceof Serializable))
        {
            throw new PropertyValidationException("Object values must implement Serializable");
        }

        try
        {
            getTrackedAnonymousBean().setProperty(propertySet, propertyName, (Serializable)value);
        }
        catch (TrackedProfileException e)
        {
            // Bean-side tracking errors surface to the caller as validation failures.
            throw new PropertyValidationException(e.toString(), e);
        }
    }
    
    /**
     * Removes a property from the user.
     * 
     * @param propertySet type of property
     * @param propertyName property name
     * @return the value of the removed property.
     * @exception RemoteException if there is a RMI or database communication problem.
     */
    @Override
    public Object removeProperty(String propertySet, String propertyName)
        throws RemoteException
    {
        debug.here();
        return getTrackedAnonymousBean().removeProperty(propertySet, propertyName);
    }

    /**
     * Returns all properties for the tracked user.
     * 
     * @return map of properties for this user.
     */
    @Override
    public EntityPropertyCache getProperties()
        throws RemoteException, ProfileNotFoundException
    {
        return getTrackedAnonymousBean().getAllProperties();
    }

    

    /**
     * Return all the properties associated with the specified PropertySet
     * for this user.
     *
     * @param propertySetName -- The name of the property set for which properties
     *   will be listed.  This must not be null.
     *
     */
    @Override
    public EntityPropertyCache getProperties(String propertySetName)
        throws RemoteException, ProfileNotFoundException
    {
        EntityPropertyCache cache = getTrackedAnonymousBean().getAllProperties();
        EntityPropertyCache filteredCache = null;
        // Returns null, not an empty cache, when the bean has no property cache.
        if (cache != null)
        {
            filteredCache = cache.filterByPropertySet(propertySetName);
        }
        return filteredCache;
    }

    /**
     * Return all the properties associated with the specified property map keys
     * for this user.
     *
     * @param propertyMapKeys -- The property map keys for which properties
     *   will be listed.  This must not be null.
     *
     */
    @Override
    public EntityPropertyCache getProperties(Set propertyMapKeys)
        throws RemoteException, ProfileNotFoundException
    {
        EntityPropertyCache cache = getTrackedAnonymousBean().getAllProperties();
        EntityPropertyCache filteredCache = null;
        // Same null rule as the property-set filter above.
        if (cache != null)
        {
            filteredCache = cache.filterByPropertyMapKeys(propertyMapKeys);
        }
        return filteredCache;
    }

    /**
     * Deletes a tracked user from the database.
     */
    public void removeEjb()
    {
        try
        {
            if (debug.ON)
            {
                debug.out("Removing tracked anonymous user from the database");
            }
    
            // Any failure, including a null bean, is rethrown as the unchecked
            // ProfileSystemException.
            getTrackedAnonymousBean().remove();
        }
        catch (Throwable t)
        {
            throw new ProfileSystemException("Cannot remove tracked anonymous user ", t);
        }
    }

    /**
     * Adds the passed properties to a user's properties, overwriting any
     * previously existing properties.
     * 
     * @param properties EntityPropertyCache containing new properties
     */
    @Override
    public void setProperties(EntityPropertyCache properties)
        throws RemoteException, ProfileNotFoundException
    {
        if (debug.ON)
        {
            debug.out("Merging properties from anonymous to tracked");
        }

        // Null or empty input is a no-op and leaves existing properties untouched.
        if (properties != null && !properties.isEmpty())
        {
            try
            {
                getTrackedAnonymousBean().setProperties(properties);
            }
            catch (TrackedProfileException e)
            {
                // Tracking errors become RemoteException, so they still fit this method's throws
                // clause.
                throw new RemoteException("Cannot set properties", e);
            }
        }
        else
        {
            if (debug.ON)
            {
                debug.out("No properties in cache");
            }
        }
    }

    @Override
    public void valueBound(HttpSessionBindingEvent event)
    {
        debug.here();
        // do nothing
    }

    @Override
    public void valueUnbound(HttpSessionBindingEvent event)
    {
        debug.here();
        // do nothing
    }

    /**
     * Uses super.hashCode().
     *
     * @return hashCode
     */
    @Override
    public int hashCode(){
        // Inherited hashCode is kept because equals also matches on the trackingId, so equal
        // wrappers must still hash alike.
        return super.hashCode();
    }

    /**
     * For the tracked profile wrapper, the trackingId's are checked for equality.
     * @param o the object to be compared
     * @return boolean
     */
    @Override
    public boolean equals(Object o)
    {
        boolean areEqual = false;
        if ( o instanceof TrackedProfileWrapperImpl)
        {
            TrackedProfileWrapperImpl tpw = (TrackedProfileWrapperImpl)o;
            // This result counts only when trackingId is null; otherwise it is overwritten by the
            // id comparison below.
            areEqual = HashEqualsUtils.doEquals(this, tpw);
            if (trackingId != null)
            {
                // A non-null trackingId decides equality by itself, even if the inherited check
                // disagreed.
                areEqual = trackingId.equals(tpw.getTrackingId());
            }
        }
        return areEqual;
    }

}
