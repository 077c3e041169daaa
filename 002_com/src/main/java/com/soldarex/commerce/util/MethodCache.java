package com.soldarex.commerce.util;

import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * Stores Methods for particular objects so we don't have to use reflection
 * every time we want a method invoked.
 */


public class MethodCache {
  /**
   * A compile-time constant: every lookup, hit or miss, writes a debug line through Logger.
   */
  private static final boolean debug = true;

  /**
   * A linear list searched through CacheMethod.equals, so each lookup costs time in proportion to
   * the number of distinct entries cached.
   */
  protected LinkedList cache = new LinkedList();
  private static volatile MethodCache mmt = null;
  
  /**
   protected constructor to avoid instantiation from outside
   */
  protected MethodCache() {
  }

  static Class methodCacheClass;
  static Class stringClass;

  /**
    Factory method
   */
  public static MethodCache getInstance() {

    // double-checked locking on the class object
    if (mmt == null) {
      // Locks on the MethodCache Class object, which loadClass resolves lazily. mmt is
      // volatile.
      synchronized( methodCacheClass == null ? (methodCacheClass = loadClass("com.soldarex.commerce.util.MethodCache")) : methodCacheClass) {
      	if (mmt == null) {
      		mmt = new MethodCache();
      	}
      }
    }
    return mmt;
  }    
  
  /**
   fills out the method storage. Run-time. 
  */

  public synchronized Method getMethod(Class c, String aName, Class[] theParams)
  {
  	
  	Method m = null;
  	//create the pointer object
  	CacheMethod cm = new CacheMethod(c,aName,theParams);
  	//find a matching method in the cache
  	int pos = cache.indexOf(cm);
  	//if it doesn't exist in the cache, create it and add it. 
  	if (pos == -1)
  	{
  	  	if (debug) Logger.getInstance().debug("MethodCache.getMethod - REFLECTION looking for name: " + aName );
		try
		{
			//the method is not in the cache, so it wasn't found, look via reflection
	  		m = c.getMethod(aName, theParams);
	  		//set the method
	  		cm.method = m;
	  		//add it to the cache
	  		cache.add(cm);
		}
		catch( NoSuchMethodException nsme)
		{
			//the method is not a valid method for the class, set it to null.
			m = null;
			// set the method
			cm.method = m;
			//add it to the cache
			cache.add(cm);
		}
	}
    else
    {
    	if (debug) Logger.getInstance().debug("MethodCache.getMethod - CACHE looking for name: " + aName );
    	//get the matching method object from the cache
    	cm = (CacheMethod)cache.get(pos);
    	//set the method to be returned
    	m = cm.method;        
  	}
   return(m);
  }
  
	
  // structure to hold a particular method.
  class CacheMethod 
  {
  	//the method object
  	Method method = null;
  	//important parts of the method to uniquely identifiy one
  	//the class the method is from
  	Class theClass = null;
  	//the name of the method
  	String name = null;
  	//the class of each variable
  	Class[] params = null;


  	public CacheMethod(Class aClass, String aName, Class[] someParams) {
		theClass = aClass;
		name = aName;
		params = someParams;
    }

    /**
     * Matches only when both arrays are null, or both are non-null with the same length and
     * identical Class objects in each slot. A null array and an empty array count as different
     * keys.
     */
    protected boolean checkParams(Class[] someParams) 
    {
		boolean rb = false;
		if ((params != null) && (someParams != null)) 
		{
			if (params.length == someParams.length) 
			{
				rb = true;
				int len = params.length;
				for (int i = 0; i < len; i++) 
				{
					if (params[i] != someParams[i]) 
					{
						rb = false;
						break;
					}
				}
			}
		}
		else if ((params == null) && (someParams == null)) 
		{
			rb = true;
		}
		return(rb);
    }

	//check to see if the class, name and params match
   	public boolean equals(Object anObject) 
   	{
   		try
   		{
			CacheMethod cm = (CacheMethod)anObject;
			// name.equals throws NullPointerException when this entry was built with a null name.
			if ((theClass == cm.theClass) && (name.equals(cm.name)) && checkParams(cm.params)) 
			{
				return true;
			}
			else
			{
				return false;
			}
      	} 
      	catch (ClassCastException cse)
      	{
      		// Falls back to identity equality for anything that is not a CacheMethod. hashCode is
      		// not overridden, so these objects are suitable for list searches only, not as hash
      		// keys.
      		return super.equals(anObject);
      	}
    }
  }   

  
  /** 
   Test method used by main to compare reflection with the cache.
*/  
  public int testMethod(String aString)
  {
  	return(1);
  }
  

  
  /**
   * Times 100000 direct reflection lookups against 100000 cached lookups of testMethod(String).
   */
  public static void main(String[] args)
  {
  	try {
  	long begin = System.currentTimeMillis();
  	for (int i = 0; i < 100000; i++)
  	{
  		(methodCacheClass == null ? (methodCacheClass = loadClass("com.soldarex.commerce.util.MethodCache")) : methodCacheClass).getMethod("testMethod", new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass} );  		
  	}
  	System.out.println("Reflection: " + (System.currentTimeMillis() - begin));
  	
  	getInstance();
  	
  	begin = System.currentTimeMillis();
  	for (int i = 0; i < 100000; i++)
  	{
  		getInstance().getMethod(methodCacheClass == null ? (methodCacheClass = loadClass("com.soldarex.commerce.util.MethodCache")) : methodCacheClass, "testMethod", new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass} );  		
  	}
  	System.out.println("Cache: " + (System.currentTimeMillis() - begin));
  	
  	} 
  	catch (Exception e)
  	{
  		e.printStackTrace();
  	}
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error, so the lazy class-field
   * expressions can be used inside other expressions.
   */
  static Class loadClass(String className) {
  	try {
  		return Class.forName(className);
  	} catch (ClassNotFoundException e) {
  		throw new NoClassDefFoundError( e.getMessage() );
  	}
  }
}
