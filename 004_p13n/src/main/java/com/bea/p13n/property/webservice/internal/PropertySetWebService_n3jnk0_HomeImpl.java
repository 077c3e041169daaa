/*
 * Serves as the home of a stateless bean by forwarding each public method to the StatelessEJBHome
 * superclass. Each call passes the MethodDescriptor field for that operation. No method in this
 * class assigns those public descriptor fields, so they are read exactly as they stand when a call
 * arrives. The static block resolves the bean interface's no-argument ejbCreate once, when the
 * class loads. A failed lookup stops the class from initialising at all.
 */
package com.bea.p13n.property.webservice.internal;

import weblogic.ejb.container.internal.MethodDescriptor;

public final class PropertySetWebService_n3jnk0_HomeImpl extends weblogic.ejb.container.internal.StatelessEJBHome implements com.bea.p13n.property.webservice.PropertySetWebServiceHome, weblogic.utils.PlatformConstants {

  public MethodDescriptor md_ejbCreate;
  /**
   * Reflective handle on the bean interface's no-argument ejbCreate, set once in the static block
   * below.
   */
  private static final java.lang.reflect.Method mth_ejbCreate;

  public MethodDescriptor md_eo_remove;

  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

  public MethodDescriptor md_ejbRemove_O;

  public MethodDescriptor md_getEJBMetaData;

  public MethodDescriptor md_getHomeHandle;

  static 
  {
   try 
    {
    mth_ejbCreate = PropertySetWebService_n3jnk0_Intf.class.getMethod("ejbCreate",new Class[]{
});
    }
   catch(Exception e) 
     {
     // Any lookup failure is rethrown as an AssertionError from the static initialiser, so class
     // initialisation fails and later attempts to use this class raise NoClassDefFoundError
     // instead of running with a missing method.
     throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '"+e.getMessage()+"'");
     }
  }

	/**
	 * This is the EJBHome for the "PropertySetWebService" EJB.  It
	 * implements the methods defined in the EJBHome interface
	 * defined by the developer.
	 */
	public PropertySetWebService_n3jnk0_HomeImpl() 
	{
		// Gives the superclass the EOImpl class; create() below casts whatever the superclass's
		// create returns to PropertySetWebService.
		super(com.bea.p13n.property.webservice.internal.PropertySetWebService_n3jnk0_EOImpl.class);
	}
	

	/**
	 * This method creates a new EJBObject.
	 */
	public com.bea.p13n.property.webservice.PropertySetWebService create()
        throws java.rmi.RemoteException, javax.ejb.CreateException
	{
		try {
	  		return (com.bea.p13n.property.webservice.PropertySetWebService)super.create(md_ejbCreate); 
		}
		catch(Exception e) {
			// RemoteException and CreateException pass through unchanged because create declares
			// both; any other exception becomes a CreateException holding its toString text, e.g.
			// a bare NullPointerException yields "Error while creating bean:
			// java.lang.NullPointerException".
			if(e instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)e;
			else if(e instanceof javax.ejb.CreateException)
				throw (javax.ejb.CreateException)e;
			throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
		}
	}

	/**
	 * This returns information about the home itself
	 */
	public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException 
	{
		return super.getEJBMetaData(md_getEJBMetaData);
	}

	/**
	 * This method is used to get a handle on the home itself
	 */
	public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException 
	{
		return super.getHomeHandle(md_getHomeHandle);
	}


	/**
	 * Removal by key and by handle each hand the superclass a different descriptor, so the two
	 * overloads stay distinct on the container side.
	 */
	public void remove(Object key) throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		super.remove(md_ejbRemove_O, key);
	}

	public void remove(javax.ejb.Handle Handle) throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		super.remove(md_ejbRemove_javax_ejb_Handle, Handle);
	}


}
