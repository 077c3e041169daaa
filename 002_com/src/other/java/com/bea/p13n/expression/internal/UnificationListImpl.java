/*
 * Keeps named variable values in two name-sorted maps, one for values not yet bound and one for
 * bound values. A name moves from the first map to the second the first time getValue reads it.
 * Callers fill the unbound map with addObject or the bound map with bind, and append merges
 * another instance's maps into this one.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 *
 * <code>UnificationListImpl</code> is <code>UnificationList</code> implementation
 *
 */
public class UnificationListImpl implements UnificationList, Serializable
{
    /**
     * The Class object is looked up by name once and cached in the static field declared below; a
     * missing class surfaces as NoClassDefFoundError from loadClass.
     */
    private static final Debug DEBUG = Debug.getInstance(UnificationListImpl.unificationListImplClass == null ? (UnificationListImpl.unificationListImplClass = loadClass("com.bea.p13n.expression.internal.UnificationListImpl")) : UnificationListImpl.unificationListImplClass);
    private Map boundTable = null;
    private Map unboundTable = null;

    /**
     * Construct a UnificationList from a evaluator context.
     */
    public UnificationListImpl(Map environment)
    {
        // The environment argument is not used; both tables start empty and keep their entries
        // ordered by key.
        boundTable = new TreeMap();
        unboundTable = new TreeMap();
    }

    /**
     * containsValue matches by equals, so each loop then demands the very same instance: an equal
     * but distinct object, such as a second String holding the same text, gives false.
     */
    public boolean contains( Object value ) {
        if ( boundTable.containsValue( value ) ) {
            Iterator valuesIt = boundTable.values().iterator();
            while ( valuesIt.hasNext() ) {
                Object thisValue = (Object) valuesIt.next();
                if ( thisValue == value ) return true;
            }
        }
        if ( unboundTable.containsValue( value ) ) {
            Iterator valuesIt = unboundTable.values().iterator();
            while ( valuesIt.hasNext() ) {
                Object thisValue = (Object) valuesIt.next();
                if ( thisValue == value ) return true;
            }
        }
        return false;
    }

    /**
     * Get the bound value with the given name.
     */
    public Object getBound(String name, Class classType)
    {
        return (boundTable.get(name));
    }

    /**
     * Check if a Bound value is in the list.
     */
    public boolean containsBound(String name)
    {
        return (boundTable.containsKey(name));
    }

    /**
     *  Remove the unbound value with the given name from unboundTable, and return it.
     */
    public Object removeUnbound(String name)
    {
        if (DEBUG.ON) {
            DEBUG.out("UnificationListImpl.removeUnbound: " + name);
        }
        return (unboundTable.remove(name));
    }

    /**
     * Get the value of a variable whether bound or not.
     */
    public Object getValue(String name, Class classType)
    {
        // The bound table wins over the unbound one, classType is not consulted, and a name in
        // neither table yields NO_BOUND_VALUE. Reading an unbound name moves it, so a second call
        // finds it bound, even when the stored value is null.
        Object obj = UnificationList.NO_BOUND_VALUE;
        if (boundTable.containsKey(name))
        {
            return (boundTable.get(name));
        }
        if (unboundTable.containsKey(name))
        {
            obj = removeUnbound(name);
            bind(name, obj);
            return(obj);
        }
        return(obj);
    }

    public void addObject(String name, Object obj)
    {
        // A null name is dropped rather than stored, since a natural-order TreeMap cannot compare
        // a null key.
        if (name != null)
        {
            unboundTable.put(name, obj);
        }
    }

    public void bind(String name, Object value)
    {
        if (name != null)
        {
            boundTable.put(name, value);
        }
    }

	public void append(UnificationList list)
	{
		if (!(list instanceof UnificationListImpl))
			throw new UnsupportedOperationException("General append not supported.");

		Map appendBoundMap = ((UnificationListImpl)list).getBoundMap();
		Map appendUnboundMap = ((UnificationListImpl)list).getUnboundMap();

		// Same-named entries from the appended list replace those here, and a name bound in one
		// list but unbound in the other ends up in both tables.
		boundTable.putAll(appendBoundMap);
		unboundTable.putAll(appendUnboundMap);
	}

	/**
	 * Returns the live table rather than a copy, so changes made through it change this list.
	 */
	Map getBoundMap()
	{

		return boundTable;
	}

	Map getUnboundMap()
	{
		return unboundTable;
	}

    /**
     * Builds text such as UnificationList [Bound: (a=1)Unbound: (b=2)], listing each table in key
     * order with no separator between the two sections.
     */
    public String toString() {
      StringBuffer  buffer = new StringBuffer();
      buffer.append("Bound: ");
      Iterator names = boundTable.keySet().iterator();
      while ( names.hasNext() ) {
       Object nkey = names.next();
       if ( nkey == null ) continue;
       String currentName = nkey.toString();
       buffer.append("(")
             .append(currentName)
             .append("=")
             .append(boundTable.get(currentName))
             .append(")");
      }
      buffer.append("Unbound: ");
      Iterator values = unboundTable.keySet().iterator();
      while ( values.hasNext() ) {
        Object nkey = values.next();
        if ( nkey == null ) continue;
        String currentValue = nkey.toString();
        buffer.append("(")
              .append(currentValue)
              .append("=")
              .append(unboundTable.get(currentValue))
              .append(")");
      }

      return new StringBuffer()
        .append("UnificationList [")
        .append(buffer.toString())
        .append("]")
        .toString();
    }
     static Class unificationListImplClass;

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
