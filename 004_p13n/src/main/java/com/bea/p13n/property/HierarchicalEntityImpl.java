package com.bea.p13n.property;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.internal.CacheMethod;
import com.bea.p13n.property.internal.PropertyMapKeyImpl;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.naming.NamingException;

/**
 * A hierarchical entity object. These are essentially normal
 * <code>ConfigurableEntityImpl</code>s, with the addition of value inheritance
 * hierarchies.
 *
 */
public abstract class HierarchicalEntityImpl extends ConfigurableEntityImpl
{
    /**
     * Debug output in this class is written only when debug.ON is set, so the string building in
     * those branches costs nothing otherwise.
     */
    private final static Debug debug = Debug.getInstance(HierarchicalEntityImpl.class);
    /**
     * Name of the finder looked up by reflection on a successor's EJB home; it is also part of the
     * method cache key.
     */
    static final protected String FIND_BY_PK = "findByPrimaryKey";

    /**
     * Returns the property object for the specified property. If that
     * property is not found, it will use an instance of the contained
     * bean to determine that property's value.
     */
    public Object getProperty(String propertySet, String propertyName,
                              ConfigurableEntity successor)
    throws RemoteException
    {
        debug.here();

        Object result = null;

        // first check the normal bean properties
        result = getPropertyNoDefault(propertySet, propertyName, successor);
        // Defaults are used only after this entity and its whole successor chain return null. A
        // default never hides an inherited value.
        if (result == null) {
            // check for default values
            result = getPropertyDefault(propertySet, propertyName);
        }
        return result;
    }

    /**
     * Tries to get the property as a string. If the property is not set,
     * null is returned. If a value is found for the property, then
     * the object's tostring method is called to obtain a value.
     */
    public String getPropertyAsString(String propertySet, String propertyName,
                                      ConfigurableEntity successor)
    throws RemoteException
    {
        Object result = getProperty(propertySet, propertyName, successor);
        String str = null;
        if (result != null) {
            // An unset property stays null rather than becoming the text "null".
            str = result.toString();
        }
        return str;
    }

    /**
     * Gets a property value without falling back to defaults.  If no value
     * is found for the given property, a value from a successor is returned,
     * or a null value is returned.
     */
    public Object getPropertyNoDefault(String propertySet, String propertyName,
                                       ConfigurableEntity successor)
    throws RemoteException
    {
        Object result = null;

        // first check the normal bean properties
        if (hasExplicitGetter(propertyName)) {
            result = getExplicitProperty(propertyName);
        }
        // A null from an explicit getter counts as unset and falls through to the implicit map.
        if (result == null) {
            // next check the implicit property map
            result = getImplicitProperty(propertySet, propertyName, successor);
        }
        return result;
    }

    /**
     * Looks in the internal Map for the property and obtains the property
     * from that map if it is there.
     */
    @Override
    @SuppressWarnings({"RedundantIfStatement"})
    protected Object getImplicitProperty(String propertySet, String propertyName)
    throws RemoteException
    {
        // With no explicit successor, only the successors stored under "_successor~" are searched.
        return getImplicitProperty(propertySet, propertyName, null);
    }

    /**
     * Looks in the internal Map for the property and obtains the property
     * from that map if it is there.
     *
     * @param propertySet the named property set.
     * @param propertyName the name of the property to return.
     * @param explicitSuccessor a successor checked before the implicit successors.
     */
    @SuppressWarnings({"RedundantIfStatement"})
    protected Object getImplicitProperty(String propertySet,
                                         String propertyName,
                                         ConfigurableEntity explicitSuccessor)
    throws RemoteException
    {
        debug.here();

        Object result = null;
        result = super.getImplicitProperty(propertySet, propertyName);

        // Lookup order is this entity's own map, then the explicit successor, then the successor
        // for the named set, then the successor for the default set. The first non-null value
        // wins.
        if (result == null) {

            // try an explicitly passed successor
            if (explicitSuccessor != null) {
                if (debug.ON)
                    debug.out("Checking explicit successor: "
                              + explicitSuccessor.getUniqueId());
                // Successors are asked without defaults, so defaults apply only at the entity
                // where getProperty was called.
                result = explicitSuccessor.getPropertyNoDefault(propertySet, propertyName);
            }
        }

        if (result == null) {

            // first try the named property set
            Long successorEID = null;
            // A null or empty set name skips straight to the default-set successor.
            if (propertySet != null && propertySet.length() != 0) {
                successorEID = (Long) getCachedProperty(propertySet,
                                                        "_successor~");
                if (successorEID != null) {
                    if (debug.ON)
                        debug.out("Checking implicit successor for property "
                                  + "set (" + propertySet + "), uid="
                                  + successorEID);
                    // The id is only tested for presence here; getSuccessor reads it again from
                    // the property cache.
                    ConfigurableEntity successor = getSuccessor(propertySet);
                    if (successor != null) {
                        if (debug.ON)
                            debug.out("looked up implicit successor ("
                                      + successorEID + ")");

                        result = successor.getPropertyNoDefault(propertySet, propertyName);
                    }
                }
            }
        }

        if (result == null) {
            // no result yet, look at the default property
            Long successorEID = (Long) getCachedProperty(null,
                                                         "_successor~");
            if (successorEID != null) {
                if (debug.ON)
                    debug.out("Checking implicit successor for default "
                              + "property set, uid=" + successorEID);
                ConfigurableEntity successor = getSuccessor(null);
                if (successor != null) {
                    if (debug.ON)
                        debug.out("looked up implicit successor ("
                                  + successorEID + ")");
                    // The default-set successor is still asked for the original named set, not for
                    // the default set.
                    result = successor.getPropertyNoDefault(propertySet, propertyName);
                }
            }
        }
        return result;
    }

    /**
     * Removes the successor for the given property set.
     */
    public void removeSuccessor(String propertySet)
    {
        // The successor is an ordinary property named "_successor~" in each set. Removing it ends
        // inheritance for that set only.
        removeProperty(propertySet, "_successor~");
    }

    /**
     * Sets the property to the specified successor entity.
     */
    public void setSuccessor(String propertySet,
                             ConfigurableEntity successor)
    {
        // Stores the successor's unique id as a Long rather than a reference; it is resolved again
        // on each lookup. The successor must be non-null. Checked failures are rethrown unchecked.
        try {
            setProperty(propertySet, "_successor~",
                        new Long(successor.getUniqueId()));
        } catch (PropertyValidationException e) {
            throw new ConfigurableEntitySystemException(e);
        } catch (RemoteException e) {
            throw new ConfigurableEntitySystemException(e);
        }
    }

    /**
     * Returns the successor, or null when no successor exists.
     */
    public ConfigurableEntity getSuccessor(String propertySet)
    throws RemoteException
    {
        ConfigurableEntity result = null;
        PropertyMapKeyImpl mapKey = new PropertyMapKeyImpl();
        // A null or empty name leaves the set name unset, so the key addresses the default set, as
        // in getImplicitProperty.
        if (null != propertySet && propertySet.length() != 0) {
            //propertySet is valid so use the value.
            mapKey.setPropertySetName(propertySet);
        }
        mapKey.setPropertyName("_successor~");
        Long successorId = (Long) getPropertyCache().get(mapKey);
        if (successorId != null) {
            result = getSuccessorFromId(successorId);
        }
        return result;
    }

    /**
     * Returns entity corresponding to specified unique id, or null when no
     * entity exists with that id.
     *
     * @param anEntityId The unique id of the entity to retrieve.
     */
    @SuppressWarnings({"unchecked"})
    protected ConfigurableEntity getSuccessorFromId(Long anEntityId)
    throws RemoteException
    {
        debug.here();
        ConfigurableEntity ce = null;
        PropertyLocator successorLocator = null;
        try {
            // perform jndi lookup for EJB home, and use it to
            // instantiate the entity bean instance.
            successorLocator = getEntityPropertyManager().
                               getPropertyLocator(anEntityId);
            if (debug.ON)
                debug.out("SuccessorLocator: " + successorLocator);
            // With no locator for the id, null is returned and no lookup is attempted.
            if (successorLocator != null) {
                // First try the home name as given; if that lookup fails,
                // prefix it with the versioned application name.
                String homeName = successorLocator.getJndiHomeName();
                String pkString = successorLocator.getPkString();

                EJBHome home = null;
                // The home name is tried as given first. On a NamingException it is retried once
                // with the versioned application name and a dot prepended. A second failure
                // reaches the outer catch.
                try {
                    home = (EJBHome) JndiHelper.lookupNarrow(homeName, EJBHome.class);
                }
                catch (NamingException ne) {

                    if (debug.ON) debug.out("Adding application name (" + ApplicationHelper.getVersionedAppName()
                            + ") to homeName (" + homeName + ")");

                    homeName = ApplicationHelper.getVersionedAppName()+"."+homeName;
                    home = (EJBHome)JndiHelper.lookupNarrow(homeName, EJBHome.class);
                }
                // The finder is found on the runtime home class because EJBHome declares none. Its
                // single parameter must be exactly ConfigurableEntityPk.
                Class homeClass = home.getClass();
                Class[] parmClass = new Class[1];
                parmClass[0] = ConfigurableEntityPk.class;
                Method findByPrimaryKey = getFindByPrimaryKey(homeClass,
                                                              parmClass);
                if (findByPrimaryKey == null) {
                    throw new ConfigurableEntitySystemException(
                      textFormatter.noFindByPrimaryKey(
                        homeName,
                        homeClass.getName()));
                }
                ConfigurableEntityPk pk = new ConfigurableEntityPk(pkString);
                Object[] parm = new Object[1];
                parm[0] = pk;
                // Exceptions thrown by the finder arrive wrapped in InvocationTargetException.
                ce = (ConfigurableEntity) findByPrimaryKey.invoke(home, parm);
            }
        } catch (NamingException e) {
             // Naming, lookup and reflection failures all become ConfigurableEntitySystemException
             // with a message naming the home and key. RemoteException propagates unchanged.
             throw new ConfigurableEntitySystemException(
                 getSuccessorError(successorLocator), e);
        } catch (EntityNotFoundException e) {
             throw new ConfigurableEntitySystemException(
                 getSuccessorError(successorLocator), e);
        } catch (IllegalAccessException e) {
            throw new ConfigurableEntitySystemException(
                getSuccessorError(successorLocator), e);
        } catch (InvocationTargetException e) {
            throw new ConfigurableEntitySystemException(
                getSuccessorError(successorLocator), e);
        }
        return ce;
    }

    /**
     * Retrieves the method instance for the "findByPrimaryKey" method
     * of the given home class.
     */
    @SuppressWarnings({"unchecked"})
    protected Method getFindByPrimaryKey(Class homeClass,
                                         Class[] params)
    {
        Method finder = null;
        // Methods are cached in the shared "ConfigurableEntityMethodCache", keyed by home class,
        // method name and parameter types, so reflection runs once per home class.
        CacheMethod cm = new CacheMethod(
              homeClass, FIND_BY_PK, params, null);
        String cmKey = cm.getKey();
        Cache cache = CacheFactory.getCache("ConfigurableEntityMethodCache");
        CacheMethod cachedMethod = (CacheMethod)cache.get(cmKey);
        if (cachedMethod==null) {
            try {
                finder = homeClass.getMethod(FIND_BY_PK, params);
                cm.setMethod(finder);
                cache.put(cmKey, cm);
            }
            catch (NoSuchMethodException e) {
                // method does not exist. Return null;
                finder = null;
            }
        }
        else if (cachedMethod.getMethod() != null) {
            finder = cachedMethod.getMethod();
        }
        return finder;
    }

    private String getSuccessorError(PropertyLocator pl)
    {
        String message = null;
        // The locator is null when the failure happened before it was obtained, so the message
        // carries no home or key.
        if (pl != null) {
            message = textFormatter.errorRetrievingSuccessor(pl.getJndiHomeName(),
                                                             pl.getPkString());

        } else {
            message = textFormatter.errorRetrievingSuccessor(null,null);
        }
        return message;
    }


}
