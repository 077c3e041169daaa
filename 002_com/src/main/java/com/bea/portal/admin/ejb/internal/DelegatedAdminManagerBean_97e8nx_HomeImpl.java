/*
 * Home for a stateless session bean of the delegated admin manager, and it only creates and
 * removes. create() passes md_ejbCreate to StatelessEJBHome.create and casts the result to
 * DelegatedAdminManager. remove(Object) and remove(Handle) pass their argument on with a fixed
 * descriptor. The bean class and its EOImpl class are loaded by name through classForName and
 * cached in static fields. The bean's public no-argument ejbCreate is resolved in the static
 * initialiser.
 */
package com.bea.portal.admin.ejb.internal;

import javax.ejb.Handle;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;

public final class DelegatedAdminManagerBean_97e8nx_HomeImpl
	extends StatelessEJBHome 
	implements com.bea.portal.admin.ejb.DelegatedAdminManagerHome, weblogic.utils.PlatformConstants
{
	
	/**
	 * Each descriptor name joins a remote method name to its parameter types with no separator.
	 * The create and remove code here uses only md_ejbCreate, md_ejbRemove_O and
	 * md_ejbRemove_javax_ejb_Handle.
	 */
	public MethodDescriptor md_eo_canDelegateGroupAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_addGroupAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_isGroupAdminAccessAllowed_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalSSS;
	
	public MethodDescriptor md_eo_canDelegatePortalAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_canAdministerPortal_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_isWritableRealm;
	
	public MethodDescriptor md_eo_getPortalAdminEligibleGroupAdmins_com_bea_portal_model_PortalIdentifierjava_util_List;
	
	public MethodDescriptor md_eo_isPortalAdminAccessAllowed_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifierSSS;
	
	public MethodDescriptor md_eo_addPortalAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifierjava_util_List;
	
	public MethodDescriptor md_eo_getPortalAdmins_com_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_removeGroupAdminEntitlements_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_removePortalAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_getGroupAdminEligibleUsers_com_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_copyPortalAdminEntitlements_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifiercom_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_copyGroupAdminEntitlements_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalcom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_setPortalAdminAccessAllowed_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifierSSSb;
	
	public MethodDescriptor md_eo_getGroupAdmins_com_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_removeGroupAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_setGroupAdminAccessAllowed_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalSSSb;
	
	public MethodDescriptor md_eo_isMemberOf_SS;
	
	public MethodDescriptor md_eo_removePortalAdminEntitlements_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
	
	public MethodDescriptor md_eo_canAdministerGroupPortal_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_getPortalAdminEligibleUsers_com_bea_portal_model_PortalIdentifierjava_util_List;
	
	public MethodDescriptor md_eo_isAdminGroup_S;
	
	public MethodDescriptor md_eo_isAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentity;
	
	public MethodDescriptor md_ejbCreate;
	
	/**
	 * Assigned only by the static initialiser below, which stores the bean's ejbCreate found by
	 * reflection.
	 */
	private static java.lang.reflect.Method ejbCreateMethod;
	private static java.lang.reflect.Method postEjbCreateMethod;
	
	
	public MethodDescriptor md_eo_remove;
	
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	
	public MethodDescriptor md_ejbRemove_O;
	
	
	static Class delegatedAdminManagerBeanClass;
	static Class delegatedAdminManagerBeanEoImplClass;
	static {
		try {
			// getMethod with an empty Class array matches only the public ejbCreate that takes no
			// arguments. If the bean has only an ejbCreate(String), NoSuchMethodException is
			// caught and the class fails to initialise with an AssertionError.
			ejbCreateMethod = (delegatedAdminManagerBeanClass == null ?
				(delegatedAdminManagerBeanClass = classForName("com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean")) :
					delegatedAdminManagerBeanClass).
				getMethod("ejbCreate", new Class[] {});
		} catch (Exception e) {
			throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc"); 
		}
	}
	
	
	public DelegatedAdminManagerBean_97e8nx_HomeImpl() 
	{
		// The EOImpl class is loaded on the first construction and reused after that. Because
		// classForName throws an Error, a missing class aborts the constructor instead of showing
		// up as a checked exception.
		super((delegatedAdminManagerBeanEoImplClass == null ?
				(delegatedAdminManagerBeanEoImplClass = classForName("com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean_97e8nx_EOImpl")) :
					delegatedAdminManagerBeanEoImplClass));
	}
	
	
	
	public com.bea.portal.admin.ejb.DelegatedAdminManager create() 
		throws java.rmi.RemoteException
					,
				
			    
				
			    javax.ejb.CreateException 	
	{
		try {
			// The cast sits inside the try. If the superclass result is not a
			// DelegatedAdminManager, the ClassCastException is neither RemoteException nor
			// CreateException, so it is wrapped below like any other unexpected exception.
			return (com.bea.portal.admin.ejb.DelegatedAdminManager) super.create(md_ejbCreate);
		} 
		catch (Exception e) {
			// Errors are not Exceptions and escape this catch unwrapped. Only Exception subclasses
			// reach the three-way choice.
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
		// Removal by primary key goes straight to the superclass, and RemoteException and
		// RemoveException reach the caller unwrapped.
		super.remove(md_ejbRemove_O, pk);
	}
	
	
	
	public void remove(Handle handle) 
		throws java.rmi.RemoteException
					,
				
			    javax.ejb.RemoveException 	
	{
		// Works like the key overload but is chosen for a Handle argument, using the
		// handle-specific descriptor.
		super.remove(md_ejbRemove_javax_ejb_Handle, handle);
	}
	
	
	static Class classForName(String name) {
		try {
			// Class.forName with one argument loads through this class's defining loader and runs
			// the loaded class's static initialiser.
			return Class.forName(name);
		} catch(ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
