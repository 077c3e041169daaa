package com.bea.p13n.property;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.property.internal.CacheMethod;
import com.bea.p13n.property.internal.EntityPropertyCacheImpl;
import com.bea.p13n.property.internal.PropertyMapKeyImpl;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * This class serves as a minimal implementation of the
 * ConfigurableEntity interface.  This abstract class may
 * be extended by the application programmer.
 * Most applications will not need to override the behavior of
 * this class.
 *
 */
public abstract class AbstractConfigurableEntity implements ConfigurableEntity, Serializable {

  /**
   * The prefix of explicit setter method names
   */
  protected static final String PREFIX_SET = "set";
  /**
   * The prefix of explicit getter method names
   */
  protected static final String PREFIX_GET = "get";


  /**
   * The class object for this instance.
   */
  protected Class instanceClass = null;

  /**
   * The cache used to store properties for this entity instance.
   * The cache is keyed by a <code>PropertyMapKey</code> object.
   *
   */
  protected transient EntityPropertyCache propertyCache = null;

  /**
   * The formatter used to format error text.
   */
  protected final static PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter();

  /**
   * The name of the cache holding explicit setter lookups.
   */
  protected final static String CE_METHOD_CACHE = "ConfigurableEntityMethodCache";

  /**
   * The debug object used in debug statements
   */
  private final static Debug debug = Debug.getInstance(AbstractConfigurableEntity.class);

  /**
   * Gets a property, possibly inheriting it if that property is not explicitly
   * defined in this entity. In a derived class, this
   * method is usually called to determine the value of a property for implicit
   * properties.
   * <br><br>
   * The search order for property definitions is:<br>
   * *property set to search within that has the given name<br>
   * null property set with the given name<br>
   * Reserved property set with the given name
   * <br><br>
   * If no value is found after looking in these property sets, <code>null</code>
   * is returned.
   *
   * @param propertySet The name of the property set containing this property to
   *                    search first. A property set of <code>null</code> is searched after the
   *                    given property set. Returns <code>null</code> for no matching
   *                    property.
   * @param propertyName The name of the property
   * @return The property object
   */
  public Object  getProperty(String propertySet, String propertyName) throws RemoteException{

    // Goes straight to the no-default lookup: an explicit getter first, then the given, null and
    // "Reserved" property sets.
    return getPropertyNoDefault(propertySet, propertyName);

  }

  /**
   * Get a property as a String. Get the property.  If property is <code>null</code>,
   * no value is returned.
   * Otherwise, call the <code>toString()</code> method and return that value.
   *
   * @see #getProperty
   *
   * @param propertySet The name of the property set containing this property to
   *                    search first. A property set of <code>null</code> is searched after the
   *                    given property set. Returns <code>null</code> for no matching
   *                    property.
   * @param propertyName The name of the property
   * @return The string representation of a property
   */
  public String getPropertyAsString(String propertySet, String propertyName) throws RemoteException {
    Object result = getProperty(propertySet, propertyName);
    String text = null;
    // A missing property gives null rather than the string "null".
    if( result != null)
      text = result.toString();
    return text;
  }

  /**
   * Get a property, retrieving the property only if it is defined in this entity.
   *
   * @param propertySet The name of the property set that contains the property we are searching for.
   *                    Supply <code>null</code> to get the
   *                    "default" property set.
   * @param propertyName The name of the property we are looking for. Returns
   *                    <code>null</code> if a property matching both the property set and
   *                    this property name does not exist.
   * @return The property object.
   */
  public Object getPropertyNoDefault(String propertySet, String propertyName) throws RemoteException {
    Object result = null;
    // An explicit getter that returns null does not end the search; the lookup falls through to
    // the cached properties.
    if( hasExplicitGetter( propertyName)) {
      result = getExplicitProperty( propertyName);
    }
    if( result == null) {
        result = getImplicitProperty( propertySet, propertyName);
    }
    return result;
  }

  /**
   * A client calls this method to set a property in an entity.
   * When a subclass is designed for a "bean" property, it is
   * common that a separate method for that property is used to
   * handle the "get" and "set".
   * <br><br>
   * The default implementation in this class just sets this
   * property in the cache.
   *
   * @param propertySetName The name of the property set
   * @param propertyName The name of the property
   * @param propertyValue The value of the property
   *
   * @exception PropertyValidationException A validation problem of some sort occurred.
   */
  public void  setProperty( String propertySetName, String propertyName, Object propertyValue) throws PropertyValidationException , RemoteException {
    // Validate the property name
    if( propertyName == null) {
      // Rejected before the setter lookup, which would otherwise build a setter name from null.
      throw new IllegalArgumentException( textFormatter.nullPropertyNameError());
    } else if( hasExplicitSetter( propertyName, propertyValue)) {
      // The setter is looked up by the value's runtime class, so the same name can go to a setter
      // for one value type and to the cache for another.
      setExplicitProperty( propertyName, propertyValue);
    } else {
        // No explicit setter accepts this value's class, so the value is stored in the cache under
        // the set and name pair.
        getPropertyCache().put( createMapKey( propertySetName, propertyName), propertyValue);
    }
  }

  /**
   * Clients call this method when they wish to remove a property from an entity.
   *
   * @param propertySet The name of the property set containing this property
   *                    to remove
   * @param propertyName The name of the property
   * @return The property value that was deleted
   */
  public Object  removeProperty( String propertySet, String propertyName) throws RemoteException {
    Object removedPropertyValue = null;
    if( hasExplicitGetter( propertyName)) {
      removedPropertyValue = getExplicitProperty( propertyName);
      // A null explicit value is treated as already absent, so the setter is not called; the
      // value's class is also needed to find the setter.
      if( removedPropertyValue != null) {
        removeExplicitProperty( propertyName, removedPropertyValue);
      }
    } else {
        // create the PM key in case we'll need it
        PropertyMapKey key = createMapKey( propertySet, propertyName);
        // Read before removing so the old value can be returned; a missing key returns null.
        removedPropertyValue = getPropertyCache().get( key);
        getPropertyCache().remove( key);
    }
    return removedPropertyValue;
  }


  /**
   * Get a unique instance identifier for this ConfigurableEntity instance.
   *
   * @return A unique ID for this instance
   */
  public long  getUniqueId() throws RemoteException {
    // Derived from the hash code, so it is unique only as far as hash codes are; two entities can
    // share an id.
    return new Integer( hashCode()).longValue();
  }

  /**
   * Get the primary key string of this entity.
   *
   * @return The string form of this entity's hash code.
   */
  public String  getPkString() throws RemoteException {
    return Integer.toString( hashCode());
  }

  /**
   * Returns the JNDI name related to this specific instance.
   *
   * @return The JNDI name given at the time object's creation.
   *         Returns null if this object is a non-persistent ConfigurableEntity
   *         object (e.g., not an EJB)
   */
  public String  getJndiName() throws RemoteException {
    return null;
  }

  /**
   * Gets a property, possibly inheriting it if that property is not explicitly
   * defined in this entity. In a derived class, this
   * method is usually called to determine the value of a property for implicit
   * properties.
   * The search order for property definitions is:<br>
   * *property set to search within that has the given name<br>
   * null property set with the given name<br>
   * Reserved property set with the given name
   *
   * @param propertySet The name of the property set to search containing this property
   * @param propertyName The name of the property
   * @return The property object
   */
  protected Object getImplicitProperty( String propertySet, String propertyName) throws RemoteException {
    Object result = null;
    // search the given property set
    if( (propertySet != null) && (propertySet.length() != 0)) {
      // A null or empty set name skips this step, so both fall through to the null set.
      result = getCachedProperty( propertySet, propertyName);
    }
    // search the null property set
    if( result == null) {
      result = getCachedProperty( null, propertyName);
    }
    // search the Reserved property set
    if( result == null) {
      // "Reserved" is searched last, so an entry in the named or null set hides a reserved value
      // of the same name.
      result = getCachedProperty( "Reserved", propertyName);
    }
    return result;
  }

 /**
  * Gets a cached property for the given property set and property name.
  * @param propertySet The name of the property set that contains the property we are searching for.
  *                    Supply <code>null</code> to get the
  *                    "default" property set.
  * @param propertyName The name of the property we are looking for. Returns
  *                    <code>null</code> if a property matching both the property set and
  *                    this property name does not exist.
  * @return The property object.
  */
  public Object getCachedProperty( String propertySet, String propertyName) throws RemoteException {
    return getPropertyCache().get( createMapKey( propertySet, propertyName));
  }

  /**
   * Tests to see if an explicit getter method exists for a given property.  This
   * method just calls <code>getMethod</code> on this instance's class object.  If a
   * <code>java.lang.NoSuchMethodException</code> is thrown, then
   * <code>false</code> is returned, otherwise if the method exists,
   * <code>true</code> is returned.
   *
   * @param propertyName The name of the property to check.
   * @return <code>true</code> if an explicit getter method exists for the property.
   */
  protected boolean hasExplicitGetter( String propertyName) {
    // Only a public no-argument method named get plus the capitalized name counts; for example,
    // "lastName" is looked up as getLastName().
    Class[] paramClasses = new Class[0];
    Class configurableEntityClassObject = getClass();
    boolean result = false;
    // try to get the explicit getter method
    try {
      Method getterMethod = configurableEntityClassObject.getMethod( PREFIX_GET + upcaseFirst( propertyName), paramClasses);
      if( getterMethod != null) {
        result = true;
      }
    } catch( java.lang.NoSuchMethodException e) {
      result = false;
    }
    return result;
  }

  /**
   * Gets an explicit property with no parameters defined in this entity.
   * This entity prefixes the property name with the <code>get</code>
   * @param propertyName The name of the property we are looking for.
   * @return The value of the property.
   */
  protected Object getExplicitProperty( String propertyName) {
    Object returnValue = null;
    Class[] paramClasses = new Class[0];
    Class configurableEntityClassObject = getClass();
    try {
      Method getterMethod = configurableEntityClassObject.getMethod( PREFIX_GET + upcaseFirst( propertyName), paramClasses);
      Object[] paramObjects = new Object[0];
      // The getter is called on this instance through reflection, so a subclass getter that throws
      // is wrapped below.
      returnValue = getterMethod.invoke( this, paramObjects);
    } catch( java.lang.IllegalAccessException e) {
      throw new ConfigurableEntitySystemException( textFormatter.explicitPropertyError( propertyName), e);
    } catch( java.lang.reflect.InvocationTargetException e) {
      throw new ConfigurableEntitySystemException( textFormatter.explicitPropertyError( propertyName), e);
    } catch( java.lang.NoSuchMethodException e) {
      // do nothing
    }
    return returnValue;
  }

  /**
   * Get an explicit setter method from this entity.  The property name is prefixed
   * with the <code>set</code> token and the returned <code>java.lang.reflect.Method</code>
   * is cached.
   * <br><br>
   * Each invocation of this method is cached since it can be expensive to repeatedly ask
   * the class object for a method object. If the method is null, that is cached as well.
   *
   * @param propertyName The property name that is prefixed with the <code>set</code> token to
   *        identify the explicit setter method. For example, the property name <code>lastName</code>
   *        is looked up as <code>setLastName</code>.
   * @param propertyValue The value we are trying to set in the property. We ask this value for
   *        its class object and use that in turn to find the method.
   * @return A set method object for this property.
   */
  protected Method getExplicitSetter( String propertyName, Object propertyValue) {
    Class[] paramClasses = new Class[1];
    if( propertyValue != null) {
      // The runtime class of the value is tried first; null values are matched only against a
      // setter taking Object.
      paramClasses[0] = propertyValue.getClass();
    } else {
      paramClasses[0] = Object.class;
    }
    Class configurableEntityClassObject = getClass();
    Method setterMethod = null;
    String setterMethodName = PREFIX_SET + upcaseFirst( propertyName);
    if (debug.ON) debug.out("looking for explicit setter <" + setterMethodName + "> and param class: " + paramClasses[0]);
    // First try in the method cache
    CacheMethod cm = new CacheMethod( configurableEntityClassObject, setterMethodName, paramClasses, null);
    String cmKey = cm.getKey();
    Cache cache = CacheFactory.getCache( CE_METHOD_CACHE);
    CacheMethod cachedMethod = (CacheMethod) cache.get( cmKey);
    // A cached entry with a null method records a failed search, so it returns null without
    // another reflective search.
    if( cachedMethod == null) {
      // We have to do the search using the reflection mechanism
      debug.out("using reflection...");
      boolean isMethodFound = false;
      // Walks up the value's superclass chain, for example Integer, then Number, then Object,
      // until a setter matches or the chain ends.
      while( !isMethodFound) {
        try {
          setterMethod = configurableEntityClassObject.getMethod( setterMethodName, paramClasses);
          // "we have found a match!"
          cm.setMethod( setterMethod);
          cache.put( cmKey, cm);
          isMethodFound = true;
        } catch( java.lang.NoSuchMethodException nsme) {
          // "try the parameter's parent class"
          Class clazz = paramClasses[0].getSuperclass();
          if( clazz != null) {
            paramClasses[0] = clazz;
            if (debug.ON) debug.out("trying param's superclass: " + paramClasses[0]);
          } else {
            // "we've run out of parent classes, so let's give up and exit the loop"
            break;
          }
        }
      }

      // if we haven't yet found anything, try the interfaces that the target class implements
      if( !isMethodFound) {
        if( propertyValue != null) {
          // Only interfaces declared directly on the value's class are tried, not those of its
          // superclasses or superinterfaces.
          Class[] interfaces = propertyValue.getClass().getInterfaces();
          for( int i = 0; i < interfaces.length; i++) {
            try {
              paramClasses[0] = interfaces[i];
              if (debug.ON) debug.out("trying param's interface: " + paramClasses[0]);
              setterMethod = configurableEntityClassObject.getMethod( setterMethodName, paramClasses);
              // "we have found a match!"
              cm.setMethod( setterMethod);
              cache.put( cmKey, cm);
              isMethodFound = true;
              break;
            } catch( java.lang.NoSuchMethodException nsme) {
              // do nothing, the loop will continue
            }
          }
        }
      }
      if ( !isMethodFound ){ //binding failed
        debug.out("no match found");
        cm.setMethod( null);
        // The miss is cached too, so later lookups for the same class and name skip reflection.
        cache.put( cmKey, cm);
      }
    } else if (cachedMethod.getMethod() != null) {
      // we found a method in the cache
      debug.out("found explicit setter method");
      setterMethod = cachedMethod.getMethod();
    }
    return setterMethod;
  }

  /**
   *
   * @param propertyName The name of the property
   * @param propertyValue The value whose class is used to find the setter
   * @return Returns <code>true</code> if an explicit set method is found for this property
   *         provided in this method
   */
  protected boolean hasExplicitSetter( String propertyName, Object propertyValue) {
    Method m = getExplicitSetter( propertyName, propertyValue);
    return m != null;
  }

  /**
   * Sets a property through its explicit setter method, if one exists.
   *
   * @param propertyName The name of the property
   * @param propertyValue The value to set
   */
  protected void setExplicitProperty( String propertyName, Object propertyValue) {
      // This repeats the setter lookup; any exception from the setter, including one it throws
      // itself, is wrapped below.
      Method setterMethod = getExplicitSetter( propertyName, propertyValue);
      if( setterMethod != null) {
        // we found an explicit setter, so invoke it
        try {
          Object[] paramObjects = new Object[1];
          paramObjects[0] = propertyValue;
          setterMethod.invoke( this, paramObjects);
        } catch( Exception e) {
          throw new ConfigurableEntitySystemException( textFormatter.explicitPropertyError( propertyName), e);
        }
      } // else, we did not find a setter method,
        // thus being unable to set the value
  }

  /**
   *  We are trying to remove the property, so to set a property's
   *  value to null (and indeed "remove" it) we set it through it's
   *  set? method if it's explicit.  Why does this work?  We are
   *  invoking the set method with an argument whose API is known, but
   *  whose value is null.  Since it's possible that an
   *  NPEs can occur when invoking these methods, we then wrap the
   *  problem into a more meaningful exception
   *
   *
   * @param propertyName The name of the property
   * @param prototypeValue only the *class* of the prototypeValue is relevant
   */
  protected void removeExplicitProperty( String propertyName, Object prototypeValue) {
      // The prototype must be non-null, because the setter is found from its class and getClass()
      // is called on it here.
      if (debug.ON){ debug.out("prototypeValue: " + prototypeValue + ", class is: " + prototypeValue.getClass());}
      Method setterMethod = getExplicitSetter( propertyName, prototypeValue);
      if( setterMethod != null) {
        // we found an explicit setter, so invoke it
        try {
          Object[] paramObjects = new Object[1];
          // Null is passed to the setter to clear the value; the setter must accept null.
          paramObjects[0] = null;
          setterMethod.invoke( this, paramObjects);
        } catch( Exception e) {
          throw new ConfigurableEntitySystemException( textFormatter.explicitPropertyError( propertyName), e);
        }
      } // else, we did not find a setter method,
        // thus being unable to set the value
  }

  /**
   * This method returns the cache used by the ConfigurableEntity to store
   * key-value pairs of properties.
   * @return The entity property cache
   */
  public EntityPropertyCache getPropertyCache() throws RemoteException {
    // Created lazily because the field is transient; after deserialization a fresh, empty cache
    // replaces the old properties.
    if( propertyCache == null) {
      propertyCache = new EntityPropertyCacheImpl();
    }
    return propertyCache;
  }

  /**
   * Create a PM key.
   *
   * @param propertySetName The name of the property set for the PM key.
   * @param propertyName The name of the property for the PM key.
   * @return A PM key
   */
  public static PropertyMapKey createMapKey( String propertySetName, String propertyName) {
    // A new key is built on each call, so cache lookups rely on the key's equality rather than its
    // identity.
    PropertyMapKeyImpl mapKey = new PropertyMapKeyImpl();
    mapKey.setPropertySetName( propertySetName);
    mapKey.setPropertyName( propertyName);
    return mapKey;
  }

/**
 * Uppercase the first character of the given string
 */
	protected final String upcaseFirst(String text)
	{
		String result;
		// Null and empty strings are returned unchanged, so no character index is touched.
		if ( (text == null) || (text.length() == 0) )
			return text;
		char [] charDst = text.toCharArray();

		// Only the first character changes; for example, "lastName" becomes "LastName".
		charDst [0] = Character.toUpperCase(charDst [0]);
		result = new String(charDst);
		return result;
	}



}
