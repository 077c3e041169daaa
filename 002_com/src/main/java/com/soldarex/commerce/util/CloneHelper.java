package com.soldarex.commerce.util;

import com.soldarex.commerce.foundation.Belonging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * This is a help method for invoking clone on an object which is unsure of the
 * cloneablity of it's target.
 */
public class CloneHelper
{
    /**
     * This method invokes clone on the target object through reflection.
     * If clone cannot be invoked, an Error is thrown.
     *
     * @param e The object to be cloned.
     * @return object The clone of the target object.
     */
    public static Object clone(Object e)
    {
        // Null is passed through rather than rejected, so every overload below returns null for
        // null input.
        if(e==null)
        {
            return null;
        }

        // Arrays expose no public clone method to reflection, so they are copied directly.
        if(e.getClass().isArray())
        {
            int length=Array.getLength(e);
            Object copy=Array.newInstance(e.getClass().getComponentType(), length);
            System.arraycopy(e, 0, copy, 0, length);
            return copy;
        }

        try
        {
			Class mammal=e.getClass();

			Class[] signatureParameters =
				new Class[0];

			// Only a public clone method is found, so a class that does not override Object.clone
			// with a public one ends up in the NoSuchMethodException branch.
			Method clone=mammal.getMethod("clone", null);

			Object[] methodParameters = new Object[0];

            return clone.invoke(e, methodParameters);
        }
        catch(NoSuchMethodException noa)
        {
            Logger.getInstance().log(
                                    203,
                                    noa.getMessage(),
                                    noa);

            throw new java.lang.Error(noa.getMessage());
        }
        catch(IllegalAccessException e1)
        {
            Logger.getInstance().log(
                                    203,
                                    e1.getMessage(),
                                    e1);

            throw new java.lang.Error(e1.getMessage());
        }
        catch(InvocationTargetException e2)
        {
            Logger.getInstance().log(
                                    203,
                                    e2.getMessage(),
                                    e2);

            throw new java.lang.Error(e2.getMessage());
        }
    }

    public static Belonging clone(Belonging value)
    {
        if(value==null)
        {
            return null;
        }

        // A Belonging is copied through value() rather than clone().
        return value.value();
    }

    /**
     * This method provides a clone method which handles collections.
     *
     * @param rhs The collection to be cloned.
     * @return Collection The cloned collection.
     */
    public static Collection clone(Collection rhs)
    {
        if(rhs==null)
        {
            return null;
        }

        // The container is cloned reflectively to keep its concrete type, then emptied and
        // refilled element by element.
        Collection retval=(Collection)clone((Object)rhs);
        retval.clear();

        for(Iterator i=rhs.iterator(); i.hasNext();)
        {
            Object item=i.next();

            // EJB objects are references to remote entities and are shared, never copied.
            if(item instanceof EJBObject)
            {
                retval.add(item);
            }
            else
            {
                // Elements that are not Cloneable are shared by reference with the source
                // collection.
                if(item instanceof Cloneable)
                {
                    retval.add(clone(item));
                }
                else
                {
                    retval.add(item);
                }
            }
        }

        return retval;
    }

    /**
     * This method will produce a clone of the target map.
     *
     * @param rhs The map to be cloned.
     * @return Map The clone of the map.
     */
    public static Map clone(Map rhs)
    {
        if(rhs==null)
        {
            return null;
        }

        Map retval=(Map)clone((Object)rhs);
        retval.clear();

        for(Iterator i=rhs.keySet().iterator(); i.hasNext();)
        {
            Object key=i.next();
            Object item=rhs.get(key);

            // Keys are always shared; only values are cloned, under the same rules as for
            // collections.
            if(item instanceof EJBObject)
            {
                retval.put(key, item);
            }
            else
            {
                if(item instanceof Cloneable)
                {
                    retval.put(key, clone(item));
                }
                else
                {
                    retval.put(key, item);
                }
            }
        }

        return retval;
    }
}
