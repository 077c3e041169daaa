package com.soldarex.commerce.foundation;

import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;
import com.soldarex.commerce.foundation.exception.SystemException;
import com.soldarex.commerce.util.ClassHelper;
import com.soldarex.commerce.util.Logger;
import com.soldarex.commerce.util.PersistenceHelper;
import com.soldarex.commerce.util.PersistenceHelperPlugin;
import com.soldarex.commerce.util.PersistenceHelperPluginFactory;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * A dependent object, one of <code>possession</code>. This Belonging's
 * persistence will be defined by the persistence mechanism of its owning,
 * or <code>container</code> Entity.
 */

public abstract class BelongingImpl implements Belonging, RelationalReference {
	//zero - the initialization of the object's internals

	public transient boolean _isDirty;
	
	/**
	 * Field initializers run in source order before any constructor body, so this call sees only
	 * the fields assigned above it.
	 */
	public SmartEntityReference __containingEntity = PersistenceHelper.createSmartEntityReference(get__classIdentifier()
			+ ".__containingEntity", null, this);
	public Object __mapKey = null;
	public Long __sequenceNumber = null;
	public String __classIdentifier = "BelongingImpl";

	/**
	 * This field is not serialized, so after deserialization getPersistenceHelperPlugin resolves
	 * the plugin again.
	 */
	private transient PersistenceHelperPlugin __persistenceHelper;

	//one - the defintion of equals and clone 
	// These are final so that sub classes cannot redefine these methods.

	public final Object clone() {
		// Subclasses define copying only through value(), because clone and equals are final.
		return value();
	}

	public abstract int compareTo (Object afd);

	public final boolean equals (Object afd) {
		// compareTo receives whatever equals gets, including null and objects of other types.
		return compareTo(afd) == 0;
	}
	/**
	 * Builds a string from every public field not starting with an underscore, using "null" for
	 * null values, and returns that string's hash. Subclasses must keep compareTo consistent with
	 * these fields, or hash-based collections misbehave.
	 */
	public int hashCode() {
		try {
			StringBuffer hashString = new StringBuffer();
			Class thisClass = this.getClass();
			Field fields[] = thisClass.getFields();
			for (int i = 0; i < fields.length; i++) {
				String fieldName = fields[i].getName();
				// skip internal (hidden) fields
				if (!fieldName.startsWith("_")) {
					Object metaValue = fields[i].get(this);
					if (metaValue != null) {
						hashString.append(metaValue.toString());
					} else {
						hashString.append("null");
					}
				}
			}
			return (hashString.toString().hashCode());
		} catch (java.lang.IllegalAccessException ia) {
			// Reflection covers public fields only; if access still fails it becomes an unchecked
			// SystemException.
			Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ia.toString(), ia);
			throw new com.soldarex.commerce.foundation.exception.SystemException( "foundation",
																					 		"unrecoverableException");
		}
	}
	/**
	 * With public fields a=1 and b=null the result is the class name followed by ":  |a1,bnull|".
	 * Name and value are written with no separator.
	 */
	public String toString() {
		// This useful default does reflection to show the public fields of the Belonging.
		try {
			Class thisClass = this.getClass();
			StringBuffer returnValue = new StringBuffer();
			returnValue.append(ClassHelper.className(thisClass));
			returnValue.append(":  |");
			Field fields[] = thisClass.getFields();
			for (int i = 0; i < fields.length; i++) {
				String fieldName = fields[i].getName();
				// skip internal (hidden) fields
				if (!fieldName.startsWith("_")) {
					Object metaValue = fields[i].get(this);
					returnValue.append(fieldName);
					if (metaValue != null) {
						returnValue.append(metaValue.toString());
					} else {
						returnValue.append("null");
					}
					if (i < fields.length - 1) {
						returnValue.append(",");
					}
				}
			}
			returnValue.append("|");
			return (returnValue.toString());
		} catch (java.lang.IllegalAccessException ia) {
			Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ia.toString(), ia);
			throw new com.soldarex.commerce.foundation.exception.SystemException("foundation",
																						"unrecoverableException");
		}
	}

	//two - the method for users of the Belonging to ensure they return a fully populated object

	public abstract String interfaceName();
	public abstract Belonging value();

	//three - the method for the container which will do the low level attribute copying

	public void setByValue(Belonging updated) {}

	//four - referential methods - dependent objects must have a container

	public Long get__sequenceNumber () {
		return __sequenceNumber;
	}
	public void set__containingBelonging (Belonging belonging) {
		__containingBelonging = belonging;
	}
	public Belonging get__containingBelonging () {
		return __containingBelonging;
	}
	public Belonging __containingBelonging;
	public Object get__mapKey () {
		return __mapKey;
	}
	public void set__mapKey (Object mapKey) {
		__mapKey = mapKey;
	}

	public SmartEntityReference get__containingEntityReference () {
		return __containingEntity;
	}

	public void set__containingEntityReference (SmartEntityReference smartEntityReference) {
		__containingEntity = smartEntityReference;
	}

	public void set__containingEntity (javax.ejb.EJBObject containingEntity) {
		// Updates the existing reference in place, so __containingEntity must not be null.
		__containingEntity.setEJBObject(containingEntity);
	}

	public javax.ejb.EJBObject get__containingEntity () {
		return __containingEntity.getEJBObject();
	}

	protected void set__classIdentifier (String classIdentifier) {
		__classIdentifier = classIdentifier;
	}

	public String get__classIdentifier () {
		return __classIdentifier;
	}

	// five - relational bindings, which link members of this Belonging to its
	// containing entity through the PersistenceHelper

	/** Binds a member to the containing entity.
	  * @param	identifierName		String	The attribute name of Object field being bound
	  * @param	member				Object	This may be an EJBObject or Dependent Object, or anything else..						 
	  * @return					Object  The binding we made (result)
	  */
	protected final Object doRelationalBindingOnElement (String identifierName, Object member) {
		Object retVal = null;
		// The helper may return a replacement object; collection and map binding keep that result
		// in place of member.
		retVal = PersistenceHelper.doRelationalBinding(identifierName, member, get__containingEntity(), this);
		return retVal;
	}
	
	protected final Belonging doRelationalBindingOnElement (String identifierName, Belonging member)
		{
		Belonging retVal = null;
		retVal = PersistenceHelper.doRelationalBinding(identifierName, member, get__containingEntity(), this);
		return retVal;
	}

	protected final EJBObject doRelationalBindingOnElement (String identifierName, EJBObject member)
		{
			// The helper's result is ignored, and the same proxy is always returned.
			PersistenceHelper.doRelationalBinding(identifierName, member, get__containingEntity(), this);
			return member;	
		}	

	/** Binds a singleton member to the containing entity.
	  * @param	identifierName		String	The attribute name of Object field being bound
	  * @param	member				Object	This may be an EJBObject or Dependent Object, or anything else..						 
	  * @see				doRelationalBindingOnElement
	  * @return					Object  The binding we made (result)
	  */

	protected final Object doRelationalBindingOnSingleton (String identifierName, Object member)
	{
		Object retVal = null;
		retVal = PersistenceHelper.doRelationalBinding(identifierName, member, 
												  	       get__containingEntity(), this);
		return retVal;
	}

	protected final Belonging doRelationalBindingOnSingleton (String identifierName, Belonging memberBelonging)
	{
			Belonging retVal = null;
			retVal = PersistenceHelper.doRelationalBinding(identifierName, memberBelonging, get__containingEntity(), this);
			return retVal;
	}

	protected final EJBObject doRelationalBindingOnSingleton (String identifierName, EJBObject memberEJBObject)
		{
			PersistenceHelper.doRelationalBinding(identifierName, memberEJBObject, get__containingEntity(), this);
			return memberEJBObject;	
		}
	

	/** Binding policy for a Collection. Each element is bound to the containing entity;
	  * elements replaced by the binding are swapped in the collection.
	  * @param	identifierName		String		The attribute name of Object field being bound
	  * @param	aList				Collection	We will go through all elements of the collection and exercise binding policy
	  * @see				doRelationalBindingOnElement
	  * @return					Collection	The bound collection
	  */
	
	protected final java.util.Collection doRelationalBinding (String identifierName, java.util.Collection aList)
		{
		// Elements that get replaced are removed and added again at the end. For example, with [a,
		// b, c], if b is replaced by b2, the list becomes [a, c, b2], so a List's order can
		// change.
		iterativelyBindEachElement(identifierName, aList);
		return aList;
	}
	/** Binding policy for a Map. Each value is bound to the containing entity;
	  * values replaced by the binding are swapped in the map.
	  * @param	identifierName		String	The attribute name of Object field being bound
	  * @param	aMap				Map		We will go through all elements of the Map and exercise binding policy
	  * @see					doRelationalBindingOnElement
	  * @return						Map	The bound map
	 */
	
	protected final Map doRelationalBinding (String identifierName, Map aMap)
		{
		// Keys stay the same; only replaced values change.
		iterativelyBindEachElement(identifierName, aMap);
		return aMap;
	}
	
	protected final Collection enumerateRelationalBinding (String attributeName, Collection collection)
		{
		iterativelyBindEachElement(attributeName, collection);
		return collection;
	}

	protected final Map enumerateRelationalBinding (String attributeName, Map map)
		{
		iterativelyBindEachElement(attributeName, map);
		return map;
	}

	/**
	 * Returns true once any element other than an EJBObject is seen. EJBObject elements are bound
	 * but never replaced. An empty collection does nothing and returns false.
	 */
	private boolean iterativelyBindEachElement (String identifierName, Collection aList)
		{
			Object attrNext; // object from enumeration
			Object attrNewish; // inner new object create for linkage
			boolean hadLinkableObjects = false;
			Iterator attEnum = aList.iterator();
			
			Collection standardizedGuys = new LinkedList();

			while (attEnum.hasNext()) {
				attrNext = attEnum.next();
				attrNewish = attrNext;
				boolean isSet = false;
				
				// look for EJBObjects into other Containers
				if (attrNext instanceof EJBObject) {
					EJBObject aBeanProxy = (EJBObject) attrNext;
					// The proxy itself stays in the collection.
					doRelationalBindingOnElement(identifierName, aBeanProxy);
					isSet = true;
				}
				// look for Belonging, these will become associate objects to the container
				if (!isSet && attrNext instanceof Belonging) {
					Belonging aBelonging = (Belonging) attrNext; // cast it
					// do the appropriate binding for the Belonging
					attrNewish = doRelationalBindingOnElement(identifierName, aBelonging);
					isSet = true;
					hadLinkableObjects = true;
				}
				if (!isSet) {
					// otherwise this is a normal object and will be held in the list via the single binding method
					attrNewish = doRelationalBindingOnElement(identifierName, attrNext);
					hadLinkableObjects = true;
				}
				// if we had altered the object, then we need to remove/replace it
				if (attrNewish != attrNext) {
					// Removal goes through the iterator, so the collection must support
					// Iterator.remove whenever a binding returns a different object.
					attEnum.remove(); //remove the unbound object
					standardizedGuys.add(attrNewish); //add the actual object for later use
				}
			} // end while

			//put the new version of the objects back into the list

			if (hadLinkableObjects && standardizedGuys.size() != 0) {
					// Replacements are added only after iteration ends, because changing the
					// collection during the loop would break the iterator.
					aList.addAll(standardizedGuys);
			}
			return hadLinkableObjects;
		}

	/**
	 * Keys must be Strings or the cast throws ClassCastException. Hashtable rejects null, so a
	 * binding that returns null for a non-null value throws NullPointerException.
	 */
	private boolean iterativelyBindEachElement (String identifierName, Map aMap)
		{
			Object attrNext; // object from enumeration
			Object attrNewish; // inner new object create for linkage
			boolean hadLinkableObjects = false;
			Iterator attEnum = aMap.keySet().iterator();

			Map standardizedGuys = new Hashtable();
			
			while (attEnum.hasNext()) {
				String nextSearchKey = (String) attEnum.next();
				// A null value falls through to the Object overload of the binding.
				attrNext = aMap.get(nextSearchKey);
				attrNewish = attrNext;
				boolean isSet = false;
				// look for EJBObjects into other Containers
				if (attrNext instanceof javax.ejb.EJBObject) {
					EJBObject aBeanProxy = (EJBObject) attrNext;
					doRelationalBindingOnElement(identifierName, aBeanProxy);
					isSet = true;
				}
				// look for Belonging
				if (!isSet && attrNext instanceof Belonging) {
					Belonging aBelonging = (Belonging) attrNext; // cast it
					// do the appropriate binding on the Belonging
					attrNewish = doRelationalBindingOnElement(identifierName, aBelonging);
					isSet = true;
					hadLinkableObjects = true;
				}
				if (!isSet) {
					// otherwise this is a normal object and will be held in the Map via the single binding method
					attrNewish = doRelationalBindingOnElement(identifierName, attrNext);
					hadLinkableObjects = true;
				}
				// if we had altered the object, then we need to remove/replace it
				if (attrNewish != attrNext) {
				 	// This removes the entry from the map; it is put back with the new value after
				 	// the loop.
				 	attEnum.remove(); //remove the unbound object
				 	standardizedGuys.put(nextSearchKey, attrNewish); //add the actual object for later use
				} 
			} // end while

			// the replacements are collected separately as the map can not be changed while iterating it
			if (hadLinkableObjects && standardizedGuys.size() != 0) {
				// now put the altered entries back into the user's Map.
				aMap.putAll(standardizedGuys);
			}
			return hadLinkableObjects;
		}

	//six - methods for clearing relational bindings; these currently do nothing
	
	public final void clearRelationalBinding (String identifierName, java.util.Collection aList) { }
	public final void clearRelationalBinding (String identifierName, java.util.Collection memberList, Object element) { }

	public final void clearRelationalBinding (String identifierName, java.util.Map memberMap, Object element) { }
	public final void clearRelationalBinding (String identifierName, java.util.Map map) { }
	
	//seven -  persistence instance, it's plugin wrappers etc

	public final PersistenceHelperPlugin getPersistenceHelperPlugin() {
		// First, check the in memory value
		if(__persistenceHelper != null)
			return __persistenceHelper;

		// Next, check the commerce properties
		String pluginClassName = null;

		// key off class identifier
		pluginClassName = CommercePropertiesHelper.getInstance().getProperty(get__classIdentifier()+".PersistenceHelperPlugin");
		// if no entry specific to this Belonging, then use the default property
		if(pluginClassName == null) {
			// The shared fallback for every Belonging whose class identifier has no
			// ".PersistenceHelperPlugin" entry.
			pluginClassName = CommercePropertiesHelper.getInstance().getProperty("DefaultPersistenceHelperPlugin");

			// With neither property set, nothing is cached and the lookup repeats on every call.
			if(pluginClassName == null)
				return null;
		}

		// Class not null, make an instance
		try{__persistenceHelper = PersistenceHelperPluginFactory.createPlugin(pluginClassName);
			}catch(ClassNotFoundException e){
				// Each creation failure is logged and rethrown as an unchecked SystemException
				// with a message key matching its cause.
				Logger.getInstance().log(ToolkitConstants.LOG_ERROR, 
					"Error instantiating PersistenceHelperPlugin /"+pluginClassName+"/ for Belonging",e);
				throw new SystemException("foundation", "classNotFoundException", e);
		}catch(InstantiationException e){
				Logger.getInstance().log(ToolkitConstants.LOG_ERROR, 
					"Error instantiating PersistenceHelperPlugin /"+pluginClassName+"/ for Belonging",e);
				throw new SystemException("foundation", "instantiationException", e);
		}catch(IllegalAccessException e){
				Logger.getInstance().log(ToolkitConstants.LOG_ERROR, 
					"Error instantiating PersistenceHelperPlugin /"+pluginClassName+"/ for Belonging",e);
				throw new SystemException("foundation", "illegalAccessException", e);
		}

		// return it
		return __persistenceHelper;

	}
	
}
