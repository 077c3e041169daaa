package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.property.ConfigurableEntityCreateException;
import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertyLocator;
import com.bea.p13n.property.PropertyMapKey;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This session bean is a utility helper for managing properties for entities
 * including creating and getting unique identifiers.
 */
public abstract class ProfileManagerImpl
  implements SessionBean {

   protected static String DEFAULT_EPM_REF = "java:comp/env/ejb/EntityPropertyManager";
   private transient Map propertyManagers = null;
   protected static final String PROPERTY_SET_MANAGER = "java:comp/env/ejb/PropertySetManager";
   private transient PropertySetManager psManager = null;
   private SessionContext sessionContext = null;
   private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();

   /* mappings used to locate EPM interfaces */
   public static final String MAPPING_BRANCH = "java:comp/env/PropertyMapping";
   public static final String CREATOR_BRANCH = "java:comp/env/Creator";
   public static final String REMOVER_BRANCH = "java:comp/env/Remover";
   public static final String EJB_BRANCH = "java:comp/env/ejb/";

   protected transient Map propertyMap = null;
   protected transient Map creatorMap = null;
   protected transient Map removerMap = null;

   private static boolean checkedLicense = false;
   private static final Debug debug = Debug.getInstance(ProfileManagerImpl.class);


   public ProfileManagerImpl () {
     // The license is checked only by the first instance constructed; the flag is static and
     // unsynchronized.
     if( !checkedLicense ) {
       LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
       checkedLicense = true;
     }
   }

  /**
   * Return the jndi name of the entity stored in this session bean
   * @return jndi name of the entity stored in this session bean
   */
   public abstract String getJndiName();

   /**
    * Return the next successor in the chain of property managers for successors
    * @return the next successor in the chain of property managers for successors
    * @exception RemoteException if the successor couldn't be instantiated
    */
   protected abstract ProfileManager getSuccessorProfileManager () throws RemoteException;
   /**
    * Return the property set type stored in this session bean
    * @return property set type stored in this session bean
    */
   protected abstract String getPropertySetType();

   /**
    * Authorize the modification for this person
    * @param key the key to the entity to be modified
    */
   protected abstract void authorizeModification (String key);

   /**
    * Looks up the stored value without an explicit successor, then falls back to the property
    * set's configured default. A stored null and a missing value therefore both yield the default.
    */
   public Object getProperty (String profileName, String propertySet, String propertyName)
     throws RemoteException, ProfileNotFoundException {
     Object result = null;

     result = getPropertyNoDefault (profileName, propertySet, propertyName, null);
     if ( result == null ) {
       result = getPropertyDefault(propertySet, propertyName);
     }

     return result;
   }

   /**
    * Returns null when neither a value nor a default exists; otherwise returns the value's
    * toString().
    */
   public String getPropertyAsString(String profileName, String propertySet, String propertyName)
     throws RemoteException, ProfileNotFoundException {
     Object result = getProperty(profileName, propertySet, propertyName);
     String str = null;
     if( result != null ) {
       str = result.toString();
     }
     return str;
   }


   /**
    * Same as the three-argument form, but the named successor is consulted before any stored
    * successor links.
    */
   public Object getProperty (String profileName, String propertySet, String propertyName, String successor)
     throws RemoteException, ProfileNotFoundException {
     Object result = null;

     result = getPropertyNoDefault (profileName, propertySet, propertyName, successor);

     if ( result == null ) {
       result = getPropertyDefault(propertySet, propertyName );
     }

     return result;
   }

   public String getPropertyAsString(String profileName, String propertySet, String propertyName, String successor)
     throws RemoteException, ProfileNotFoundException {
     Object result = getProperty(profileName, propertySet, propertyName, successor);
     String str = null;
     if( result != null ) {
       str = result.toString();
     }
     return str;
   }


   /**
    * A getProperty method which doesn't return any default values
    * unlike the getProperty method
    */
   public Object getPropertyNoDefault (String profileName, String propertySet, String propertyName, String successor)
     throws RemoteException, ProfileNotFoundException {

     EntityPropertyManager epm = getEntityPropertyManager(propertySet, propertyName);
     PropertyLocator loc = createPropertyLocator(profileName);
     Object result = null;

     // An empty or null property set skips the set-specific lookup and goes straight to the
     // set-less (null) lookup below; the set-specific value, when present, always wins over the
     // set-less one.
     try {
       if ( propertySet != null && propertySet.length() != 0 ) {
         result = epm.getProperty(loc, propertySet, propertyName);
       }
       if ( result == null ) {
         result = epm.getProperty(loc, null, propertyName);
       }
       if ( result == null ) {
         // check the successor
         ProfileManager pm = getSuccessorProfileManager();
         if ( successor != null ) {
           try {
             // The successor is asked with a null successor argument, so its own
             // explicit-successor step is skipped, but its stored "_successor~" links are still
             // followed. A cycle of stored links would recurse without end.
             result = pm.getPropertyNoDefault(successor, propertySet, propertyName, null);
           } catch ( ProfileNotFoundException pnfe ) {
             // A missing successor is reported as SuccessorNotFoundException rather than
             // ProfileNotFoundException, so callers can tell a missing successor apart from a
             // missing profile.
             throw new SuccessorNotFoundException(pnfe);
           }
         }
         if ( result == null ) {
           // do this with a default EPM located at this position
           // in the chain of responsibility
           EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
           if ( propertySet != null && propertySet.length() != 0 ) {
             //note that the EPM being used (defaultEpm) is the one used to control successor recursion
             Long successorId = (Long)defaultEpm.getProperty(loc, propertySet, "_successor~");
             if ( successorId != null ) {
               try {
                 String successorName = pm.getProfileName(successorId);
                 result = pm.getPropertyNoDefault(successorName, propertySet, propertyName, null);
               } catch ( ProfileNotFoundException pnfe ) {
                 throw new SuccessorNotFoundException(pnfe);
               }
             }
           }
           if ( result == null ) {
             // no successor found
             Long successorId = (Long)defaultEpm.getProperty(loc, null, "_successor~");
             if ( successorId != null ) {
               try {
                 String successorName = pm.getProfileName(successorId);
                 result = pm.getPropertyNoDefault(successorName, propertySet, propertyName, null);
               } catch ( ProfileNotFoundException pnfe ) {
                 throw new SuccessorNotFoundException(pnfe);
               }
             }
           }
         }
       }
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException(e);
     }
     return result;
   }

   /**
    * Sets the value of a property
    */
   public void setProperty( String profileName, String propertySet, String propertyName, Object value)
     throws PropertyValidationException, ProfileNotFoundException, RemoteException {

     // Authorization runs before any EPM lookup, so an unauthorized caller never reaches a
     // property manager.
     authorizeModification(profileName);
     EntityPropertyManager epm = getEntityPropertyManager(propertySet, propertyName);
     PropertyLocator loc = createPropertyLocator(profileName);

     try {
       epm.setProperty(loc, propertySet, propertyName, value);
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException( e);
     }
   }

   /**
    * Returns whatever the EPM reports as the removed value. The call is routed by (propertySet,
    * propertyName) just like setProperty, so it removes from the same store that set wrote to.
    */
   public Object removeProperty( String profileName, String propertySet, String propertyName)
     throws RemoteException, ProfileNotFoundException {
     authorizeModification(profileName);
     EntityPropertyManager epm = getEntityPropertyManager(propertySet, propertyName);
     PropertyLocator loc = createPropertyLocator(profileName);
     Object result = null;
     try {
       result = epm.removeProperty(loc, propertySet, propertyName);
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException(e);
     }
     return result;
   }

   /**
    * Reads only the link for the given set, with no fallback to the set-less link, and returns the
    * successor's profile name or null when no link exists.
    */
   public String getSuccessor(String profileName, String propertySet)
     throws RemoteException, ProfileNotFoundException {
     String successor = null;

     EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
     PropertyLocator loc = createPropertyLocator(profileName);
     try {
       Long successorId = (Long)
         defaultEpm.getProperty(loc, propertySet, "_successor~");
       if ( successorId != null ) {
         try {
           ProfileManager pm = getSuccessorProfileManager();
           successor = pm.getProfileName(successorId);
         } catch ( ProfileNotFoundException pnfe ) {
           throw new SuccessorNotFoundException(pnfe);
         }
       }
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException(e);
     }
     return successor;
   }

   /**
    * Removes the link from the default EPM, which is the same store getPropertyNoDefault reads
    * links from.
    */
   public void removeSuccessor(String profileName, String propertySet)
     throws RemoteException, ProfileNotFoundException {
     authorizeModification(profileName);
     EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
     PropertyLocator loc = createPropertyLocator(profileName);
     try {
       defaultEpm.removeProperty(loc, propertySet, "_successor~");
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException(e);
     }
   }

   /**
    * The successor's name is resolved to its unique id first, so a missing successor fails before
    * anything is written.
    */
   public void setSuccessor(String profileName, String propertySet, String successor)
     throws RemoteException, ProfileNotFoundException {
     authorizeModification(profileName);

     ProfileManager pm = getSuccessorProfileManager();
     Long successorId = null;
     try {
       // The id is stored as a Long because getPropertyNoDefault and getSuccessor cast the stored
       // value to Long.
       successorId = new Long(pm.getUniqueId(successor));
     } catch ( ProfileNotFoundException e ) {
       throw new SuccessorNotFoundException(e);
     }

     try {
       EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
       PropertyLocator loc = createPropertyLocator(profileName);
       defaultEpm.setProperty(loc, propertySet, "_successor~", successorId);
     } catch ( PropertyValidationException e ) {
       throw new ProfileSystemException(textFormatter.errorSettingSuccessor(profileName, propertySet, successor));
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException(e);
     }
   }

   /**
    * Ids are scoped by getJndiName(), so the same name under another home gets a different id.
    */
   public long getUniqueId(String entityId)
     throws RemoteException, ProfileNotFoundException {
     EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
     long result = -1;
     try {
       result = defaultEpm.getUniqueId(getJndiName(), entityId);
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException(e);
     }
     return result;
   }

   public String getProfileName(long entityId)
     throws RemoteException, ProfileNotFoundException {
     String name = null;

     EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
     try {
       // A null locator yields a null name rather than an exception.
       PropertyLocator loc = defaultEpm.getPropertyLocator(entityId);
       if ( loc != null ) {
         name = loc.getPkString();
       }
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException(e);
     }
     return name;
   }

   /**
    * The default EPM creates the id first; after that, every configured creator EPM creates its
    * own id for the same name. A failure partway through leaves the earlier creations in place.
    */
   public void createProfile(String profileName) throws RemoteException {
     try {
       EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
       if ( debug.ON ) {
         debug.out("Creating profile <" + profileName + "> with default property manager");
       }
       defaultEpm.createUniqueId(getJndiName(), profileName);


       EntityPropertyManager epm = null;
       Map creators = getCreatorPropertyManagers();
       Iterator iter = creators.keySet().iterator();
       while ( iter.hasNext() ) {
         String name = (String)iter.next();
         String ref = (String)creators.get(name);
         if ( debug.ON ) {
           debug.out("Creating profile <" + profileName + "> with property manager " +
                     name + " (ejb-ref: " + ref + ")");
         }
         epm = lookupPropertyManager(ref);
         epm.createUniqueId(getJndiName(), profileName);
       }
     } catch ( ConfigurableEntityCreateException e ) {
       throw new ProfileSystemException(textFormatter.errorCreatingProfile(profileName), e);
     }
   }

   /**
    * Removers run before the default EPM, so the default entity, which holds the successor links
    * and the unique id, is removed last.
    */
   public void deleteProfile(String profileName) throws RemoteException, ProfileNotFoundException {
     authorizeModification(profileName);
     try {
       PropertyLocator loc = createPropertyLocator(profileName);

       EntityPropertyManager epm = null;
       Map removers = getRemoverPropertyManagers();
       Iterator iter = removers.keySet().iterator();
       while ( iter.hasNext() ) {
         String name = (String)iter.next();
         String ref = (String)removers.get(name);
         if ( debug.ON ) {
           debug.out("Deleting profile <" + profileName + "> with property manager " +
                     name + " (ejb-ref: " + ref + ")");
         }
         epm = lookupPropertyManager(ref);
         epm.removeEntity(loc);
       }

       EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
       defaultEpm.removeEntity(loc);
     } catch ( EntityNotFoundException e ) {
       throw new ProfileNotFoundException(e);
     }
   }

   /**
    * Both a -1 id and EntityNotFoundException count as "does not exist".
    */
   public boolean profileExists(String profileName) throws RemoteException {
     EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
     boolean result = false;
     try {
       long id = defaultEpm.getUniqueId(getJndiName(), profileName);
       if ( id != -1 ) {
         result = true;
       }
     } catch ( EntityNotFoundException e ) {
       result = false;
     }
     return result;
   }

   public String[] getAllProfileNames() throws RemoteException {
     EntityPropertyManager defaultEpm = getEntityPropertyManager((PropertyMapKey)null);
     return defaultEpm.getEntityNames(getJndiName());
   }

   /**
    * Return the value of the property in the property set that has the default
    * value configured in the property set
    * @param propertySet the property set of the property to get from the default value
    * @param propertyName the property whose default value to return
    * @return an Object which is the default value of property propertyName or null if there isn't one
    */
   protected Object getPropertyDefault (String propertySet, String propertyName)
     throws RemoteException {
     Object result = null;
     if ( propertySet != null ) {
       PropertySet set =
         getPropertySetManager().getPropertySet(getPropertySetType(), propertySet);
       if ( set != null ) {
         PropertyDefinition def = set.getPropertyDefinition(propertyName);
         if ( def != null ) {
           result = def.getDefaultValue();
         }
       }
     }
     return result;
   }

   /**
    * Return a PropertyLocator for the provided profile name.
    * @return the property locator to get this entities property manager
    * @param profileName the name of the profile to be looked up.
    */
   protected PropertyLocator createPropertyLocator(String profileName) {
     PropertyLocatorImpl loc = new PropertyLocatorImpl();
     loc.setJndiHomeName(getJndiName());
     loc.setPkString(profileName);
     loc.setPropertySetType(getPropertySetType());
     return loc;
   }

   /**
    * Return the correct property manager for the specified propertySet.
    *
    * @param propertySet property set to get the proper entity property manager
    * @return this entity's proper property manager to access the specified property set
    */
   protected EntityPropertyManager getEntityPropertyManager (String propertySet, String propertyName)
     throws RemoteException {

     // The key pairs the set with the property name so that a single property can be routed to its
     // own EPM.
     PropertyMapKey mapKey = new PropertyMapKeyImpl(propertySet, propertyName);
     return getEntityPropertyManager (mapKey);
   }

   /**
    * Returns the mapped entity property manager
    *
    * @param mapKey the key for mapping to the entity property manager
    * @return entity property manager
    * @exception RemoteException if the property manager couldn't be instantiated
    */
   protected EntityPropertyManager getEntityPropertyManager (PropertyMapKey mapKey)
     throws RemoteException {

     EntityPropertyManager epm = null;
     String epmRef = getEntityPropertyManagerRef(mapKey);

     epm = getMappedPropertyManager(epmRef);

     // if it doesn't exist, find and store it
     if ( epm == null ) {
       // find it
       epm = lookupPropertyManager(epmRef);
       putMappedPropertyManager(epmRef, epm);
     }
     return epm;
   }

   /**
    * Return the entity property manager defined by the provided repository ref.
    *
    * @param epmRef JNDI repository reference name of the EPM
    * @return EPM; a ProfileSystemException is thrown if it can't be created
    */
   protected EntityPropertyManager lookupPropertyManager (String epmRef) {

     EntityPropertyManager epm = null;
     try {
       Context ctx = JndiHelper.getContext();
       Object ejbHome = ctx.lookup(epmRef);

       Class ejbHomeClass = ejbHome.getClass();

       Class parameterTypes[] = new Class[] { };
       Object arguments[] = new Object[] {};

       Method createMethod = ejbHomeClass.getMethod("create", parameterTypes);
       // note: don't need to narrow the ejbHome
       epm = (EntityPropertyManager)createMethod.invoke(ejbHome, arguments);
       return epm;
     } catch ( NamingException ne ) {
       throw new ProfileSystemException(textFormatter.propertyManagerNotFound(epmRef), ne);
     } catch ( NoSuchMethodException nsme ) {
       throw new ProfileSystemException(textFormatter.propertyManagerNoSuchMethodException(epmRef, "create"), nsme);
     } catch ( SecurityException se ) {
       throw new ProfileSystemException(textFormatter.propertyManagerSecurityException("create", epmRef), se);
     } catch ( IllegalAccessException iae ) {
       throw new ProfileSystemException(textFormatter.propertyManagerIllegalAccessException(epmRef), iae);
     } catch ( IllegalArgumentException iare ) {
       throw new ProfileSystemException(textFormatter.propertyManagerIllegalArgumentException("create", epmRef), iare);
     } catch ( InvocationTargetException ite ) {
       throw new ProfileSystemException(textFormatter.propertyManagerInvocationTargetException("create", epmRef), ite);
     } catch ( ClassCastException cce ) {
       throw new ProfileSystemException(textFormatter.propertyManagerClassCastException(epmRef, "EntityPropertyManager"), cce);
     }
   }

   /**
    * Get a property manager that has already been instantiated.
    *
    * @param ref JNDI repository reference name of the EPM
    * @return EPM or null if not found
    */
   protected EntityPropertyManager getMappedPropertyManager (String ref) {
     EntityPropertyManager epm = null;
     if ( propertyManagers != null ) {
       epm = (EntityPropertyManager)propertyManagers.get(ref);
     }
     return epm;
   }

   /**
    * Add the EPM with the specified reference to the mapped property managers
    * @param ref JNDI repository reference name of the EPM
    * @param epm the entity property manager
    */
   protected void putMappedPropertyManager (String ref, EntityPropertyManager epm) {
     if ( propertyManagers == null ) {
       propertyManagers = new HashMap();
     }
     propertyManagers.put(ref, epm);
   }

   /**
    * Return the JNDI repository reference name of the proper entity property
    * manager for the provided property set and property.
    * @param mapKey PropertyMapKey containing propertySet and propertyName
    * @return JNDI repository reference name of the EPM
    */
   protected String getEntityPropertyManagerRef (PropertyMapKey mapKey) {
     Map map = getPropertyMap();
     String ref = null;
     if ( mapKey != null ) {
       ref = (String)map.get(mapKey);

       if ( ref == null ) {
         ref = (String)map.get(new PropertyMapKeyImpl(mapKey.getPropertySetName(), null));
       }
     }

     if ( ref == null ) {
       ref = DEFAULT_EPM_REF;
     }

     return ref;
   }

   /**
    * Return the entity property managers mapped to the specified property sets.
    *
    * @return map with key = (PropertyMapKey) property s containing property set and property
    *         and value = (String) JNDI reference names
    */
   private Map getPropertyMap() {
     if ( propertyMap == null ) {
       debug.here();
       propertyMap = new HashMap();
       try {
         // iterate over the property mapping branch and map the given
         // property sets with the appropriate JNDI names
         Context ctx = new InitialContext();
         NamingEnumeration enumeration = ctx.list(MAPPING_BRANCH);
         Context repositoryContext = (Context)ctx.lookup(MAPPING_BRANCH);
         while ( enumeration.hasMore() ) {
           NameClassPair pair = (NameClassPair)enumeration.next();
           String name = pair.getName();
           String value = (String)repositoryContext.lookup(name);

           String propertySet = null;
           String propertyName = null;
           int lastDot = name.lastIndexOf(".");
           if ( lastDot != -1 ) {
             propertySet = name.substring(0, lastDot);
             propertyName = name.substring(lastDot + 1);
           } else {
             propertySet = name;
           }
           value = EJB_BRANCH + value;
           PropertyMapKey mapKey = new PropertyMapKeyImpl(propertySet, propertyName);
           if ( debug.ON ) {
             debug.out("Adding property mapping (" + mapKey + ", " + value + ")");
           }
           propertyMap.put(mapKey, value);
         }
       } catch ( NamingException e ) {
         // it doesn't matter too much, it means this bean is completely
         // reliant on the default EPM for which we don't need any mapping
         // information anyway
       }
     }
     return propertyMap;
   }

   /**
    * Return the first level of the chain of responsibility pattern on the basis of
    * where the entity property manager session beans are located in the property
    * manager chain with the responsibility to create the unique id for profile
    * creation.
    *
    * @return a map with key = (String) property name with value = (String) JNDI name
    */
   protected Map getCreatorPropertyManagers() {
     if ( creatorMap == null ) {
       debug.here();
       creatorMap = new HashMap();
       try {
         Context ctx = JndiHelper.getContext();
         NamingEnumeration enumeration = ctx.list(CREATOR_BRANCH);
         Context repositoryContext = (Context)ctx.lookup(CREATOR_BRANCH);
         while ( enumeration.hasMore() ) {
           NameClassPair pair = (NameClassPair)enumeration.next();
           String name = pair.getName();
           String value = (String)repositoryContext.lookup(name);
           value = EJB_BRANCH + value;
           if ( debug.ON ) {
             debug.out("Adding property manager creator (" + name + ", " + value + ")");
           }
           creatorMap.put(name, value);
         }
       } catch ( NamingException e ) {
         // it doesn't matter too much, it means this bean is completely
         // reliant on the default EPM .
       }
     }
     return creatorMap;
   }

   /**
    * Return the first level of the chain of responsibility pattern on the basis of
    * where the entity property manager session beans are located in the property
    * manager chain with the responsibility to remove the entity.
    *
    * @return a map with key = (String) property name with value = (String) JNDI name
    */
   protected Map getRemoverPropertyManagers() {
     if ( removerMap == null ) {
       debug.here();
       removerMap = new HashMap();
       try {
         Context ctx = JndiHelper.getContext();
         NamingEnumeration enumeration = ctx.list(REMOVER_BRANCH);
         Context repositoryContext = (Context)ctx.lookup(REMOVER_BRANCH);
         while ( enumeration.hasMore() ) {
           NameClassPair pair = (NameClassPair)enumeration.next();
           String name = pair.getName();
           String value = (String)repositoryContext.lookup(name);
           value = EJB_BRANCH + value;
           if ( debug.ON ) {
             debug.out("Adding property manager remover (" + name + ", " + value + ")");
           }
           removerMap.put(name, value);
         }
       } catch ( NamingException e ) {
         // it doesn't matter too much, it means this bean is completely
         // reliant on the default EPM for which we don't need any mapping
         // information anyway
       }
     }
     return removerMap;
   }

   /**
    * Gets an instance of the PropertySetManagerHome to get certain
    * property set information.
    *
    *@exception RemoteException  when a Java RMI error occurs
    *@return                     PropertySetManager
    */
   protected PropertySetManager getPropertySetManager() throws RemoteException {
     // Created lazily once per instance; a failure leaves psManager null, so the next call tries
     // again.
     if ( psManager == null ) {
       try {
         PropertySetManagerHome home = (PropertySetManagerHome)
             PortableRemoteObject.narrow(new InitialContext().lookup(PROPERTY_SET_MANAGER), PropertySetManagerHome.class);
         psManager = home.create();
       } catch ( CreateException e ) {
         throw new ProfileSystemException(textFormatter.errorGettingPropertySetManager(), e);
       }
       catch ( NamingException e ) {
         throw new ProfileSystemException(textFormatter.errorGettingPropertySetManager(), e);
       }
     }
     return psManager;
   }

   /**
    * All caches are transient and rebuilt lazily, so they are cleared here to force fresh lookups
    * after activation.
    */
   public void ejbActivate() {
     psManager = null;
     propertyManagers = null;
     propertyMap = null;
     creatorMap = null;
     removerMap = null;
   }
  public void ejbRemove() { }
  public void ejbPassivate() {}
  public void setSessionContext(SessionContext ctx) {sessionContext = ctx;}
  protected SessionContext getSessionContext() {return sessionContext;}
  public void unsetSessionContext(){ sessionContext = null;}
  public void ejbCreate () throws CreateException {}
}
