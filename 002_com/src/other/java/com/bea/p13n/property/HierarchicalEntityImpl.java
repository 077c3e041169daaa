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
 * Abstract base class for configurable entities. This class provides needed
 * behavior to add explicit and implicit successors.
 */
public abstract class HierarchicalEntityImpl extends ConfigurableEntityImpl {

  private static final Debug debug =
      Debug.getInstance(HierarchicalEntityImpl.class);
  protected static final String FIND_BY_PK= "findByPrimaryKey";

  //********************************************************************
  // Property get functions
  //********************************************************************

   /**
   * Return the property for the entity with the given name
   *
   * @param propSourceName name of the property editor
   * @param propertyName name of the property
   * @param successor explicit successor to look in for this property
   * @return the property or null if not found
   */
  public Object getProperty(String propSourceName, String propertyName,
      ConfigurableEntity successor) throws RemoteException {
    // The lookup order is explicit getter, then implicit lookup (own values, explicit successor,
    // per-set successor, global successor), and only then the property default; a default is used
    // only when every successor chain returns null.
    debug.here();
    Object result=null;
    //first check explicit property getters
    result = getPropertyNoDefault(propSourceName,propertyName,successor);

    //finally try the default property source
    if (result==null) {
      // Successors are queried through getPropertyNoDefault, so a successor's own default never
      // hides a later step in this chain.
      result = getPropertyDefault(propSourceName, propertyName);
    }
    return result;
  }


  /**
   * Return the property for the entity with the given name as a String.
   * This function just calls toString on the value returned by getProperty...
   *
   * @param propSourceName name of the property editor
   * @param propertyName name of the property
   * @param successor routing source property editor
   * @return a string representation of the property or null if not found.
   */
  public String getPropertyAsString(String propSourceName,
      String propertyName,
      ConfigurableEntity successor)
      throws RemoteException {
    Object result = getProperty(propSourceName, propertyName,successor);
    String str = null;
    if (result != null) {
      str = result.toString();
    }
    return str;
  }

  /**
   * get a property value without falling back to the property default.
   * @param propSourceName name of the property editor
   * @param propertyName name of the property
   * @param routingSource property editor to route to
   * @return the property or null if not found
   */
  public Object getPropertyNoDefault(String propSourceName, String propertyName,
      ConfigurableEntity routingSource) throws RemoteException {
    Object result=null;
    //first look for explicit getter
    if (hasExplicitGetter(propertyName)) {
      // An explicit getter that returns null does not end the lookup; the implicit path is still
      // tried.
      result = getExplicitProperty(propertyName);
    }
    if (result == null) {
      result = getImplicitProperty(propSourceName, propertyName, routingSource);
    }
    return result;
  }

  /**
   * This method gets the property from the superclass implementation and,
   * failing that, from the implicit successors.
   * @param propSourceName name of the property editor
   * @param propertyName name of the property
   * @return the property or null if not found
   */
  protected Object getImplicitProperty(String propSourceName,
      String propertyName)
      throws RemoteException {
    return getImplicitProperty(propSourceName, propertyName, null);
  }

  /**
   * This method gets the property from the superclass implementation,
   * then tries the explicit successor and finally the implicit successors.
   * @param propSourceName name of the property editor
   * @param propertyName name of the property
   * @return the property or null if not found
   * @param explicitSuccessor an explicit successor to look in for this property
   */
  protected Object getImplicitProperty(String propSourceName,
      String   propertyName,
      ConfigurableEntity explicitSuccessor)
      throws RemoteException {
    debug.here();
    Object result = null;
    //first check super's implementation
    result = super.getImplicitProperty(propSourceName, propertyName);

    //now try explicit successor
    if(result == null && explicitSuccessor != null) {
      if (debug.ON) {
        debug.out("Checking explicit successor: " +
                  explicitSuccessor.getUniqueId());
      }
      // The explicit successor is asked before any implicit successor, so it wins when both hold
      // the property.
      result = explicitSuccessor.getPropertyNoDefault(propSourceName,propertyName);
    }
    
    if (result == null) {
      //now look for an implicit successor for the property source
      Long successorEID = null;
      // A null or empty set name skips the per-set successor and goes straight to the global one
      // below.
      if (propSourceName!=null && propSourceName.length()!=0) {
        // The "_successor~" value holds the successor's unique id as a Long, written by
        // setSuccessor; any other type stored under that name fails this cast.
        successorEID = (Long)getCachedProperty(propSourceName,"_successor~");
        if (successorEID!=null) {
          if (debug.ON) {
            debug.out("Checking implicit successor for property set ("+
              propSourceName+"), uid="+successorEID);
          }
          ConfigurableEntity successor = getSuccessor(propSourceName);
          if (successor!=null) {
            if (debug.ON) {
              debug.out("looked up implicit successor ("+successorEID+")");
            }
            result=successor.getPropertyNoDefault(propSourceName,propertyName);
          }
        }
      
      }
      //now try the global property source's successor
      if (result==null) {
        // The global successor is consulted even when a per-set successor exists but returned
        // null, so one property can pass through two successor chains.
        successorEID = (Long)getCachedProperty((String)null,"_successor~");
        if (successorEID!=null) {
          if (debug.ON) {
            debug.out("Checking implicit successor for default property set, uid="+successorEID);
          }
          ConfigurableEntity successor = getSuccessor(null);
          if (successor!=null) {
            if (debug.ON) {
              debug.out("looked up implicit successor ("+successorEID+")");
            }
            result=successor.getPropertyNoDefault(propSourceName,propertyName);
          }
        }
      }
    }
    return result;
  }

  //********************************************************************
  // Successor property set/get functions
  //********************************************************************

  public void removeSuccessor(String propSetName) {
    removeProperty(propSetName,"_successor~");
  }
  
  public void setSuccessor(String propSetName, ConfigurableEntity successor) {
    try {
      // Any failure while storing the id is rethrown unchecked, so callers of setSuccessor see no
      // checked exceptions.
      setProperty(propSetName,"_successor~",new Long(successor.getUniqueId()));
    }
    catch (PropertyValidationException e) {
      throw new ConfigurableEntitySystemException(e);
    }
    catch (RemoteException e) {
      throw new ConfigurableEntitySystemException(e);
    }
  }
  
  
  public ConfigurableEntity getSuccessor(String propSetName)
      throws RemoteException {
    ConfigurableEntity result=null;
    PropertyMapKeyImpl mapKey=new PropertyMapKeyImpl();
    // An empty set name is treated like null, so it addresses the same global successor entry that
    // getImplicitProperty reads with a null set name.
    if (null!=propSetName && propSetName.length()!=0){
      mapKey.setPropertySetName(propSetName);
    }
    mapKey.setPropertyName("_successor~");
    
    // Read straight from the property cache, so a successor stored only outside this cache is not
    // found here.
    Long successorId = (Long)getPropertyCache().get(mapKey);
    if (successorId!=null) {
      result = getSuccessorFromId(successorId);
    }
    return result;
  }

  /**
   * Lookup the successor given the unique id field.
   * @param anEntityId The primary key for the successor.
   * @return the successor ConfigurableEntity.
   */
  protected ConfigurableEntity getSuccessorFromId(Long anEntityId)
      throws RemoteException {
    debug.here();
    final Class configurableEntityPkClass =  ConfigurableEntityPk.class;
    ConfigurableEntity ce=null;
    PropertyLocator successorLocator=null;
    try {
      // A null locator means no entity is registered for the id, and the method returns null
      // instead of throwing.
      successorLocator = getEntityPropertyManager().getPropertyLocator(anEntityId);
      if (debug.ON) {
        debug.out("SuccessorLocator: " + successorLocator);
      }
      if (successorLocator != null) {
        String homeName = successorLocator.getJndiHomeName();
        String pkString = successorLocator.getPkString();
        EJBHome home = null;
        try {
          // The plain JNDI name is tried first; on NamingException the name is retried with the
          // application name and a dot prefixed. A failure of that second lookup is caught below
          // and wrapped.
          home = (EJBHome)JndiHelper.lookupNarrow(homeName, EJBHome.class);
        }
        catch(javax.naming.NamingException e) {
          //need to try to lookup using the application scoped name...
          if (debug.ON) {
            debug.out("Adding application name (" + 
                      ApplicationHelper.getApplicationName() +
                      ") to homeName (" + homeName + ")");
          }
          homeName = ApplicationHelper.getApplicationName() + "." + homeName;
          home = (EJBHome)JndiHelper.lookupNarrow(homeName, EJBHome.class); 
        }
        Class homeClass = home.getClass();
        Class[] parmClass = new Class[1];
        parmClass[0] = configurableEntityPkClass;
        // The finder is found by reflection because the home interface type is known only from the
        // locator's JNDI name; it must take exactly one ConfigurableEntityPk.
        Method findByPrimaryKey = getFindByPrimaryKey(homeClass,parmClass);
        if (findByPrimaryKey == null) {
          throw new ConfigurableEntitySystemException(
              textFormatter.noFindByPrimaryKey(homeName,
                                               homeClass.getName()));
        }
        ConfigurableEntityPk pk = new ConfigurableEntityPk(pkString);
        Object[] parm = new Object[1];
        parm[0] = pk;
        // Exceptions thrown inside the finder arrive as InvocationTargetException and are wrapped
        // with the locator's home name and key in the message.
        ce = (ConfigurableEntity)findByPrimaryKey.invoke(home,parm);
      }
    }
    catch (javax.naming.NamingException e) {
      throw new ConfigurableEntitySystemException(getSuccessorError(successorLocator), e);
    }
    catch (EntityNotFoundException e) {
      throw new ConfigurableEntitySystemException(getSuccessorError(successorLocator), e);
    }
    catch (IllegalAccessException e) {
      throw new ConfigurableEntitySystemException(getSuccessorError(successorLocator), e);
    }
    catch (InvocationTargetException e) {
      throw new ConfigurableEntitySystemException(getSuccessorError(successorLocator), e);
    }
    return ce;
  }

  protected Method getFindByPrimaryKey(Class homeClass, Class[] params) {
    Method finder = null;
    // Finder lookups are cached per home class, method name and parameter types in a shared cache,
    // so reflection runs once per home class.
    CacheMethod cm = new CacheMethod(homeClass, FIND_BY_PK, params, null);
    String cmKey = cm.getKey();
    Cache cache = CacheFactory.getCache("ConfigurableEntityMethodCache");
    CacheMethod cachedMethod = (CacheMethod)cache.get(cmKey);
    if (cachedMethod == null) {
      try {
        finder = homeClass.getMethod(FIND_BY_PK, params);
        cm.setMethod(finder);
        // Only a successful lookup is cached; after NoSuchMethodException nothing is stored, so a
        // missing finder is looked up again on every call.
        cache.put(cmKey, cm);
      }
      catch(java.lang.NoSuchMethodException e) {
        finder = null;
      }
    }
    else if (cachedMethod.getMethod() != null){
      finder = cachedMethod.getMethod();
    }
    return finder;
  }

  private String getSuccessorError(PropertyLocator successorLocator) {
    String message = null;
    if (successorLocator != null) {
      message = textFormatter.errorRetrievingSuccessor(successorLocator.getJndiHomeName(), successorLocator.getPkString());
    }
    else {
      // With no locator the message is built with null home name and key.
      message = textFormatter.errorRetrievingSuccessor(null, null);
    }
    return message;
  }
}
