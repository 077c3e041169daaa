package com.bea.p13n.http;

import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.util.JndiHelper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Base class for entities that support propert sets.
 */

public abstract class HttpConfigurableEntity implements ConfigurableEntity {

    // The property set manager this entity uses to access property sets
    private transient PropertySetManager psManager = null;
    
    // Default jndi name to lookup the property set manager
    protected static final String PROPERTY_SET_MANAGER
	= "java:comp/env/ejb/PropertySetManager";

    // lazily resolved class object
    static Class propertySetManagerHomeClass;

    /**
     * Retrieves the value for the given propertyname in the specified
     * property set.
     */
    public abstract Object getProperty(String propertySetName, String propertyName);


    /** 
     * Retrieves the value for the given propertyname in the specified
     * property set. If not found, then returns the specified
     * defaultValue, ah... default.
     */

    public Object getProperty(String propertySetName, String propertyName,
	Object defaultValue) {
	
	// A stored null and an absent property look the same here; both give defaultValue.
	Object result = getProperty(propertySetName, propertyName);
	if (result == null)
	    result = defaultValue;
	    
	return result;
    }

    /**
     * Returns the default value of the property as defined in the
     * property set, or null if it cannot be found.
     */
    protected Object getPropertyDefault(String propertySetType, String propertySetName, String propertyName ) {

       // Any naming, create or remote failure is swallowed and null is returned, so callers cannot
       // tell "no default defined" from "lookup failed".
       PropertySetManager myManager = null;
       PropertySet ps = null;
       PropertyDefinition pd = null;

       Object defaultValue = null;

       // With no set name there is no set to look in; the manager is then not contacted at all.
       if ( propertySetName != null ) {
         try {
           myManager = getPropertySetManager();
           ps = myManager.getPropertySet(propertySetType, propertySetName );
      
           if ( ps != null ) {
             pd = ps.getPropertyDefinition( propertyName );
             if ( pd != null ) { defaultValue = pd.getDefaultValue(); }
           }
         } catch ( NamingException ex1 ) {
           // ignored, no default is returned
         } catch ( CreateException ex2 ) {
           // ignored, no default is returned
         } catch ( java.rmi.RemoteException ex3 ) {
           // ignored, no default is returned
         } 
       } 
       return defaultValue;
    }

    /**
     * The manager is looked up through JNDI and created on first call, then cached. The field is
     * transient, so after deserialisation it is null and gets fetched again. Nothing synchronises
     * the check, so two threads can each create one.
     */
    private PropertySetManager getPropertySetManager()
    	throws NamingException, CreateException, RemoteException {

	if (psManager == null) {
	    // If we didn't retrieve the manager yet, get it from jndi
	    PropertySetManagerHome home = (PropertySetManagerHome) PortableRemoteObject.narrow(
		JndiHelper.getContext().lookup(PROPERTY_SET_MANAGER),
                propertySetManagerHomeClass == null ?
                  (propertySetManagerHomeClass = loadClass( "com.bea.p13n.property.PropertySetManagerHome" ))
                  : propertySetManagerHomeClass
              );
	      
	    // psManager is set only after create() succeeds; if the lookup or create throws, the next
	    // call tries again.
	    psManager = home.create();
	}
	
	return psManager;
    }

    /** 
     * No-op, throws UnsupportedOperationException
     */
    public String getPropertyAsString(String scopeName, String key)
	throws UnsupportedOperationException 
    { throw new UnsupportedOperationException(); }

    /** 
     * No-op, throws UnsupportedOperationException
     */
    public Object getPropertyNoDefault(String scopeName, String key)
	throws UnsupportedOperationException 
    { throw new UnsupportedOperationException(); }

    /** 
     * No-op, throws UnsupportedOperationException
     */
    public void setProperty(String scopeName, String key, Object value)
	throws UnsupportedOperationException 
    { throw new UnsupportedOperationException(); }

    /** 
     * No-op, throws UnsupportedOperationException
     */
    public Object removeProperty(String scopeName, String key) 
    	throws UnsupportedOperationException
    { throw new UnsupportedOperationException(); }

     /** 
      * No-op, throws UnsupportedOperationException
      */
     public long getUniqueId()
     	throws UnsupportedOperationException 
     { throw new UnsupportedOperationException(); }

     /** 
      * No-op, throws UnsupportedOperationException
      */
     public final String getPkString()
     	throws UnsupportedOperationException 
     { throw new UnsupportedOperationException(); }

     /** 
      * No-op, throws UnsupportedOperationException
      */
     public String getJndiName()
     	throws UnsupportedOperationException 
     { throw new UnsupportedOperationException(); }

     // class loading utility method
     static Class loadClass( String filename ) {
         // Turns the checked ClassNotFoundException into an Error so the lazy Class field can be
         // set inline in an expression.
         try { 
             return Class.forName( filename );
         } catch ( ClassNotFoundException ex ) {
             throw new NoClassDefFoundError( ex.getMessage() );
         }
     }


}
