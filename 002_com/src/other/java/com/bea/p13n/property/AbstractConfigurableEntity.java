package com.bea.p13n.property;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.property.internal.CacheMethod;
import com.bea.p13n.property.internal.EntityPropertyCacheImpl;
import com.bea.p13n.property.internal.PropertyMapKeyImpl;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * Abstract configurable entity. Concrete implemented configurable entity
 * components should extend this class and implement the methods of
 * ConfigurableEntity. Default property lookups, explicit getter/setter
 * invocations, and property cache management are all handled at this level.
 * 
 */
public abstract class AbstractConfigurableEntity implements ConfigurableEntity,
		Serializable {
	/*************************************************************************
	 * Constants **
	 ************************************************************************/

	/** Prefix of explicit setter method names. */
	protected static final String PREFIX_SET = "set";
	/** Prefix of explicit getter method names. */
	protected static final String PREFIX_GET = "get";

	/*************************************************************************
	 * Member variables **
	 ************************************************************************/

	/** The PropertyClass this entity is an instance of. */
	protected Class instanceClass = null;

	/** This entity's property cache. */
	protected transient EntityPropertyCache propertyCache = null;

	/** Text formatter for property errors */
	protected static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter();

	/** Key for the cache for explicit getter/setter methods. */
	protected static final String CE_METHOD_CACHE = "ConfigurableEntityMethodCache";

	/*************************************************************************
	 * ConfigurableEntity interface implementation **
	 ************************************************************************/

	/**
	 * Get the named property from the supplied property set.
	 */
	public Object getProperty(String propertySet, String propertyName)
			throws RemoteException {
		return getPropertyNoDefault(propertySet, propertyName);
	}

	/**
	 * Get the named property from the supplied property set as a string.
	 * 
	 * @param propertyName
	 *            Name of property to get.
	 * @return current value of property indicated, or null
	 */
	public String getPropertyAsString(String propertySet, String propertyName)
			throws RemoteException {
		Object result = getProperty(propertySet, propertyName);
		String str = null;
		if (result != null) {
			str = result.toString();
		}
		return str;
	}

	/**
	 * Get the property with the given name, trying an explicit getter first
	 * and then the cached properties of the given property set.
	 */
	public Object getPropertyNoDefault(String propertySet, String propertyName)
			throws RemoteException {
		Object result = null;
		// An explicit getter that returns null falls through to the cached lookup, so a null
		// getter result never hides a cached value.
		if (hasExplicitGetter(propertyName)) {
			result = getExplicitProperty(propertyName);
		}
		if (result == null) {
			result = getImplicitProperty(propertySet, propertyName);
		}
		return result;
	}

	/**
	 * Lets the client set a property value for a given PropertySet.
	 * 
	 * @param propertySet
	 *            Part of first level index into the property cache for the
	 *            property to set.
	 * 
	 * @param propertyName
	 *            Part of the second level index into the property cache for the
	 *            property to set.
	 * 
	 * @param value
	 *            The new value to set the property to.
	 * 
	 * @throws PropertyValidationException
	 *             Thrown if the property value does not pass the setter method
	 *             checks.
	 */
	public void setProperty(String propertySet, String propertyName,
			Object value) throws PropertyValidationException, RemoteException {
		if (propertyName == null) {
			throw new IllegalArgumentException(
					textFormatter.nullPropertyNameError());
		}

		// The setter is chosen by the value's runtime type, so the same name can go to a setter
		// for one value and to the cache for another.
		if (hasExplicitSetter(propertyName, value)) {
			setExplicitProperty(propertyName, value);
		} else {
			getPropertyCache().put(createMapKey(propertySet, propertyName),
					value);
		}
	}

	/**
	 * Removes a property value for a given PropertySet.
	 * 
	 * @param propertySet
	 *            Part of first level index into the property cache for which
	 *            property it will remove.
	 * 
	 * @param propertyName
	 *            Part of the second level index into the property cache for
	 *            which property it will remove.
	 * 
	 * @return Object that was the value of the property, null if no such
	 *         property.
	 */
	public Object removeProperty(String propertySet, String propertyName)
			throws RemoteException {
		Object removedPropertyValue = null;

		// Explicit properties are cleared by calling their setter with null, and only when the
		// current value is non-null. Cache entries for the same name are then left alone.
		if (hasExplicitGetter(propertyName)) {
			removedPropertyValue = getExplicitProperty(propertyName);
			if (removedPropertyValue != null) {
				removeExplicitProperty(propertyName, removedPropertyValue);
			}
		} else {
			PropertyMapKey key = createMapKey(propertySet, propertyName);
			removedPropertyValue = getPropertyCache().get(key);
			getPropertyCache().remove(key);
		}

		return removedPropertyValue;
	}

	/**
	 * Gets the unique id for this configurable entity.
	 * 
	 * @return Unique id for a configurable entity.
	 */
	public long getUniqueId() throws RemoteException {
		// This is derived from hashCode, so two entities can share an id. For example, a hash of
		// -5 gives -5L.
		return (new Integer(this.hashCode()).longValue());
	}

	/**
	 * FIXME This has to actually be unique, not just the hashcode.
	 */
	public String getPkString() throws RemoteException {
		return (new Integer(this.hashCode()).toString());
	}

	/**
	 * Returns the jndi name for this configurable entity.
	 * 
	 * @return jndi name of the configurable entity
	 */
	public String getJndiName() throws RemoteException {
		return null;
	}

	/*************************************************************************
	 * Constructors **
	 ************************************************************************/

	/** Constructor. */
	public AbstractConfigurableEntity() {
		super();
	}

	/*************************************************************************
	 * Internal Methods **
	 ************************************************************************/

	protected Object getImplicitProperty(String propertySet, String propertyName)
			throws RemoteException {
		Object result = null;

		// try the supplied propertySet first
		if ((propertySet != null) && (propertySet.length() != 0)) {
			result = getCachedProperty(propertySet, propertyName);
		}

		// if still no property found, try global set
		if (result == null) {
			result = getCachedProperty(null, propertyName);
		}

		// if still no results, then go to the reserved set
		if (result == null) {
			result = getCachedProperty("Reserved", propertyName);
		}

		return result;
	}

	/**
	 * Returns the named property value, only looking in this configurable
	 * entity's cache.
	 * 
	 * @param propertySet
	 *            the propertySet to look in
	 * @param propertyName
	 *            the property name to get the value for
	 */
	public Object getCachedProperty(String propertySet, String propertyName)
			throws RemoteException {
		return getPropertyCache().get(createMapKey(propertySet, propertyName));
	}

	/**
	 * Predicate to determine whether an explicit getter method for the
	 * property exists.
	 * 
	 * @param propertyName
	 *            the name of the explicit property to search for an explicit
	 *            getter method on
	 * @return boolean true iff the explicit getter exists on the
	 *         ConfigurableEntity's class.
	 */
	protected boolean hasExplicitGetter(String propertyName) {
		Class[] paramClasses = new Class[] {};

		Class configurableEntityClassObject = this.getClass();

		boolean result = false;

		try {
			// getMethod sees only public methods, including inherited ones. A name like "foo"
			// looks for getFoo(), and getClass() also matches for the name "class". A null name
			// would give "getnull".
			Method getterMethod = configurableEntityClassObject.getMethod(
					(PREFIX_GET + (upcaseFirst(propertyName))), paramClasses);
			if (getterMethod != null) {
				result = true;
			}

		} catch (NoSuchMethodException e) {
			result = false;
		}

		return result;
	}

	/**
	 * Get the explicit property with the name specified.
	 * 
	 * @param propertyName
	 *            Name of the explicit property to get.
	 */
	protected Object getExplicitProperty(String propertyName) {
		Object returnValue = null;

		Class[] paramClasses = new Class[] {};

		Class configurableEntityClassObject = this.getClass();

		try {
			Method getterMethod = configurableEntityClassObject.getMethod(
					(PREFIX_GET + (upcaseFirst(propertyName))), paramClasses);

			Object[] paramObjects = new Object[] {};

			// The wrapping makes exceptions thrown by the getter reach the caller as
			// ConfigurableEntitySystemException.
			returnValue = getterMethod.invoke(this, paramObjects);

		} catch (IllegalAccessException e) {
			throw new ConfigurableEntitySystemException(textFormatter
					.explicitPropertyError(propertyName), e);
		} catch (InvocationTargetException e) {
			throw new ConfigurableEntitySystemException(textFormatter
					.explicitPropertyError(propertyName), e);
		} catch (NoSuchMethodException e) {
		}

		return returnValue;
	}

	/**
	 * Returns the "setter" method for the given property name and the value's
	 * class. Tries the value's class and its superclasses, then its
	 * interfaces, to resolve the method.
	 * 
	 * @param propertyName
	 *            Name of the property to get the setter method for.
	 * @param value
	 *            A value of the class that will be set for the property. This
	 *            is used to determine the specific type of the setter method.
	 * @return setter method, or null if there is no explicit setter method for
	 *         this class.
	 */
	protected Method getExplicitSetter(String propertyName, Object value) {
		// A null value searches for setX(Object) only, because the superclass walk ends
		// immediately at Object.
		Class[] paramClasses = new Class[1];
		if (value != null) {
			paramClasses[0] = value.getClass();
		} else {
			paramClasses[0] = Object.class;
		}
		Class configurableEntityClassObject = this.getClass();

		Method setterMethod = null;

		String setterMethodName = PREFIX_SET + (upcaseFirst(propertyName));

		if(debug.ON) { debug.out("looking for explicit setter <" + setterMethodName + "> and param class: " + paramClasses[0]); }

		// Load the cached version if any
		CacheMethod cacheMethod = new CacheMethod(
				configurableEntityClassObject, setterMethodName, paramClasses,
				null);
		// The cache key is built before the search widens paramClasses, so it keys on the value's
		// own class. The result found through a supertype is then reused for that class.
		String cmKey = cacheMethod.getKey();
		Cache cache = CacheFactory.getCache(CE_METHOD_CACHE);
		CacheMethod cachedMethod = (CacheMethod) cache.get(cmKey);

		if (cachedMethod == null) {
			debug.out("using reflection...");

			// have not used reflection to find method
			boolean isMethodFound = false;
			// This walks up the superclass chain. For an Integer value it tries Integer, then
			// Number, then Object, stopping at the first match. Interfaces are tried only after
			// the chain is exhausted.
			while (isMethodFound == false) {
				try {
					setterMethod = configurableEntityClassObject.getMethod(
							setterMethodName, paramClasses);
					cacheMethod.setMethod(setterMethod);
					cache.put(cmKey, cacheMethod);

					isMethodFound = true;
				} catch (NoSuchMethodException nsme) {
					// not found, choose more general class
					Class clazz = paramClasses[0].getSuperclass();
					if (clazz != null) {
						paramClasses[0] = clazz;
						if(debug.ON) { debug.out("trying param's superclass: " + paramClasses[0]); }
					} else {
						break;
					}
				}
			}

			// if still not found, try the interfaces of the value's class
			if ((!isMethodFound) && (value != null)) {
				// Only the interfaces declared directly on the value's class are tried, not those
				// of its superclasses or superinterfaces. The first match in declaration order
				// wins.
				Class[] interfaces = value.getClass().getInterfaces();
				for (int i = 0; i < interfaces.length; i++) {
					try {
						paramClasses[0] = interfaces[i];
						if(debug.ON) { debug.out("trying param's interface: " + paramClasses[0]); }
						setterMethod = configurableEntityClassObject.getMethod(
								setterMethodName, paramClasses);
						cacheMethod.setMethod(setterMethod);
						cache.put(cmKey, cacheMethod);
						isMethodFound = true;
						break;
					} catch (NoSuchMethodException e) {
						// ignore
					}
				}
			}

			if (!isMethodFound) {
				debug.out("no match found");
				// A miss is cached too, so later lookups for the same class and name skip
				// reflection. A setter added to a subclass at runtime would not be found.
				cacheMethod.setMethod(null);
				cache.put(cmKey, cacheMethod);
				setterMethod = null;
			}
		} else if (cachedMethod.getMethod() != null) {
			debug.out("found explicit setter method");
			setterMethod = cachedMethod.getMethod();
		}

		return setterMethod;
	}

	/**
	 * Predicate which determines whether an explicit setter method exists.
	 * 
	 * @param propertyName
	 *            Name of the explicit property to check for setter method.
	 * @param value
	 *            A value of the class that will be set for the property. This
	 *            is used to determine the specific type of the setter method.
	 * @return boolean
	 */
	protected boolean hasExplicitSetter(String propertyName, Object value) {
		return (getExplicitSetter(propertyName, value) != null);
	}

	/**
	 * Set the explicit property.
	 * 
	 * @param propertyName
	 *            explicit property name
	 * @param value
	 *            property value to set it to
	 */
	protected void setExplicitProperty(String propertyName, Object value) {
		Method setterMethod = getExplicitSetter(propertyName, value);

		if (setterMethod != null) {
			try {
				Object[] paramObjects = new Object[] { value };

				setterMethod.invoke(this, paramObjects);

			} catch (Exception e) {
				throw new ConfigurableEntitySystemException(textFormatter
						.explicitPropertyError(propertyName), e);
			}
		}
	}

	/**
	 * Remove the explicit property.
	 * 
	 * @param propertyName
	 *            explicit property name
	 * @param prototypeValue
	 *            an example of the property value. Used to find the right
	 *            setter
	 */
	protected void removeExplicitProperty(String propertyName,
			Object prototypeValue) {
		// prototypeValue is non-null on the only path shown, because removeProperty calls this
		// only after a null check.
		if(debug.ON) { debug.out("prototypeValue: " + prototypeValue + ", class is: " + prototypeValue.getClass()); }
		Method setterMethod = getExplicitSetter(propertyName, prototypeValue);

		if (setterMethod != null) {
			try {
				// The setter chosen for the prototype's type is called with null. A primitive
				// parameter would make invoke fail.
				Object[] paramObjects = new Object[] { null };

				setterMethod.invoke(this, paramObjects);

			} catch (Exception e) {
				throw new ConfigurableEntitySystemException(textFormatter
						.explicitPropertyError(propertyName), e);
			}
		}
	}

	/**
	 * Gets the propertyCache attribute of the AbstractConfigurableEntity
	 * object.
	 * 
	 * @return The propertyCache value.
	 */
	public EntityPropertyCache getPropertyCache() throws RemoteException {
		// The cache is transient, so after deserialization it starts empty. Cached properties,
		// including successors, are not carried across serialization.
		if (propertyCache == null) {
			propertyCache = new EntityPropertyCacheImpl();
		}
		return propertyCache;
	}

	public static PropertyMapKey createMapKey(String propertySet,
			String propertyName) {
		PropertyMapKeyImpl mapKey = new PropertyMapKeyImpl();
		mapKey.setPropertySetName(propertySet);
		mapKey.setPropertyName(propertyName);
		return mapKey;
	}

	/**
	 * Upcase the first char of the given string.
	 * 
	 * @param name
	 *            String input
	 * @return string with first character upcased.
	 */
	protected final String upcaseFirst(String name) {
		String result = null;

		if ((name == null) || (name.length() == 0)) {
			result = name;
		} else {
			char[] c = name.toCharArray();

			c[0] = Character.toUpperCase(c[0]);

			result = new String(c);
		}

		return result;
	}

	/** Debug output. */
	private static final Debug debug = Debug.getInstance(AbstractConfigurableEntity.class);
}
