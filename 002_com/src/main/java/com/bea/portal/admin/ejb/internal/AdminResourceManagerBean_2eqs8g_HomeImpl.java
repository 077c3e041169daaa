/*
 * Home for a stateless session bean of the admin resource manager. create() asks the
 * StatelessEJBHome superclass for a remote object using the ejbCreate descriptor. The two remove
 * overloads hand a key or a handle to the superclass along with the matching descriptor. The bean
 * class and its EOImpl class are loaded by name once and kept in static fields. The bean's
 * ejbCreate is looked up while the class initialises, so a bad classpath fails before any home
 * instance exists.
 */
package com.bea.portal.admin.ejb.internal;

import javax.ejb.Handle;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;

public final class AdminResourceManagerBean_2eqs8g_HomeImpl
	extends StatelessEJBHome 
	implements com.bea.portal.admin.ejb.AdminResourceManagerHome, weblogic.utils.PlatformConstants
{
	
	/**
	 * Each descriptor is named after a remote method and its parameter types. Of these, this class
	 * reads only md_ejbCreate, md_ejbRemove_O and md_ejbRemove_javax_ejb_Handle.
	 */
	public MethodDescriptor md_eo_getPortals;
	
	public MethodDescriptor md_eo_getPortal_com_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_getPortalPersonalization_com_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_setPortalPersonalization_com_bea_portal_model_PortalPersonalization;
	
	public MethodDescriptor md_eo_getGroupPortalEligibleUserGroups_com_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_getAllGroupPortals_com_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_getGroupPortals_com_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_getGroupPortal_com_bea_portal_model_PortalIdentifierS;
	
	public MethodDescriptor md_eo_removePortalPersonalization_com_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_createPortalPersonalization_com_bea_portal_model_GroupPortalcom_bea_portal_model_GroupPortalbb;
	
	public MethodDescriptor md_ejbCreate;
	
	private static java.lang.reflect.Method ejbCreateMethod;
	private static java.lang.reflect.Method postEjbCreateMethod;
	
	
	public MethodDescriptor md_eo_remove;
	
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	
	public MethodDescriptor md_ejbRemove_O;
	
	
	static Class adminResourceManagerBeanClass;
	static Class adminResourceManagerBeanEoImplClass;
	static {
		try {
			// If getMethod fails, for example with NoSuchMethodException, the failure becomes an
			// AssertionError. A missing class does not, because classForName throws
			// NoClassDefFoundError, an Error that catch (Exception) lets through.
			ejbCreateMethod = (adminResourceManagerBeanClass == null ?
				(adminResourceManagerBeanClass = classForName("com.bea.portal.admin.ejb.internal.AdminResourceManagerBean")) :
					adminResourceManagerBeanClass).
				getMethod("ejbCreate", new Class[] {});
		} catch (Exception e) {
			throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc"); 
		}
	}
	
	
	public AdminResourceManagerBean_2eqs8g_HomeImpl() 
	{
		super((adminResourceManagerBeanEoImplClass == null ?
				(adminResourceManagerBeanEoImplClass = classForName("com.bea.portal.admin.ejb.internal.AdminResourceManagerBean_2eqs8g_EOImpl")) :
					adminResourceManagerBeanEoImplClass));
	}
	
	
	
	public com.bea.portal.admin.ejb.AdminResourceManager create() 
		throws java.rmi.RemoteException
					,
				
			    
				
			    javax.ejb.CreateException 	
	{
		try {
			return (com.bea.portal.admin.ejb.AdminResourceManager) super.create(md_ejbCreate);
		} 
		catch (Exception e) {
			// The two checked exceptions in the throws clause pass through unchanged. Anything
			// else, such as IllegalStateException("x"), becomes CreateException("Error while
			// creating bean: java.lang.IllegalStateException: x"), which keeps only the text of
			// the original.
			if (e instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException) e;
			} else if (e instanceof javax.ejb.CreateException) {
				throw (javax.ejb.CreateException) e;
			} else {
				throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
			}
		}
		
	}
	
	
	
	public void remove(Object pk) 
		throws java.rmi.RemoteException
					,
				
			    javax.ejb.RemoveException 	
	{
		super.remove(md_ejbRemove_O, pk);
	}
	
	
	
	public void remove(Handle handle) 
		throws java.rmi.RemoteException
					,
				
			    javax.ejb.RemoveException 	
	{
		super.remove(md_ejbRemove_javax_ejb_Handle, handle);
	}
	
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so it can be called from the static initialiser and the constructor argument
	 * without a try block.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
