/*
 * Home for a stateless session bean of the visitor user manager. Its create() and its two remove
 * overloads each forward to StatelessEJBHome together with one MethodDescriptor. create() casts
 * the new object to VisitorUserManager and reduces failures to RemoteException or CreateException.
 * The bean class and its EOImpl class are loaded once by name into static fields. The static
 * initialiser requires the bean to expose a public no-argument ejbCreate before the home class can
 * be used at all.
 */
package com.bea.portal.admin.ejb.internal;

import javax.ejb.Handle;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;

public final class VisitorUserManagerBean_i7jg4_HomeImpl
	extends StatelessEJBHome 
	implements com.bea.portal.admin.ejb.VisitorUserManagerHome, weblogic.utils.PlatformConstants
{
	
	/**
	 * Parameter types are part of each descriptor name, so overloads stay apart. The two
	 * createUser descriptors differ only in their suffixes, ProfileIdentitySScom… and
	 * ProfileIdentityScom….
	 */
	public MethodDescriptor md_eo_getUsernamesForVisitorUserGroupSubGroups_com_bea_portal_model_GroupPortalSSi;
	
	public MethodDescriptor md_eo_removeUser_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalcom_bea_portal_model_PortalIdentifierjava_util_List;
	
	public MethodDescriptor md_eo_getUsernamesForVisitorUserGroup_com_bea_portal_model_GroupPortalSi;
	
	public MethodDescriptor md_eo_isWritableRealm;
	
	public MethodDescriptor md_eo_removeUserFromGroup_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_getVisitorUserGroupNamesForUser_com_bea_p13n_usermgmt_profile_ProfileIdentity;
	
	public MethodDescriptor md_eo_getAllVisitorUserGroups;
	
	public MethodDescriptor md_eo_getUserProfile_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalcom_bea_portal_model_PortalIdentifierjava_util_List;
	
	public MethodDescriptor md_eo_createUser_com_bea_p13n_usermgmt_profile_ProfileIdentitySScom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_getGroupProfile_com_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_setPassword_com_bea_p13n_usermgmt_profile_ProfileIdentityScom_bea_portal_model_GroupPortalcom_bea_portal_model_PortalIdentifierjava_util_List;
	
	public MethodDescriptor md_eo_getGroupPortalEligibleVisitorUsers_com_bea_portal_model_GroupPortalSi;
	
	public MethodDescriptor md_eo_canAdminManageUser_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifierjava_util_List;
	
	public MethodDescriptor md_eo_addUserToGroup_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_eo_createUser_com_bea_p13n_usermgmt_profile_ProfileIdentityScom_bea_portal_model_GroupPortal;
	
	public MethodDescriptor md_ejbCreate;
	
	private static java.lang.reflect.Method ejbCreateMethod;
	private static java.lang.reflect.Method postEjbCreateMethod;
	
	
	public MethodDescriptor md_eo_remove;
	
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	
	public MethodDescriptor md_ejbRemove_O;
	
	
	static Class visitorUserManagerBeanClass;
	static Class visitorUserManagerBeanEoImplClass;
	static {
		try {
			// Only the bean class is resolved here, and it is cached for any later use of the
			// field. A missing ejbCreate ends in AssertionError, while a missing class ends in
			// NoClassDefFoundError from classForName.
			ejbCreateMethod = (visitorUserManagerBeanClass == null ?
				(visitorUserManagerBeanClass = classForName("com.bea.portal.admin.ejb.internal.VisitorUserManagerBean")) :
					visitorUserManagerBeanClass).
				getMethod("ejbCreate", new Class[] {});
		} catch (Exception e) {
			throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc"); 
		}
	}
	
	
	public VisitorUserManagerBean_i7jg4_HomeImpl() 
	{
		// The superclass receives the EOImpl Class object. The null check means Class.forName runs
		// only while the cached field is still empty.
		super((visitorUserManagerBeanEoImplClass == null ?
				(visitorUserManagerBeanEoImplClass = classForName("com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_EOImpl")) :
					visitorUserManagerBeanEoImplClass));
	}
	
	
	
	public com.bea.portal.admin.ejb.VisitorUserManager create() 
		throws java.rmi.RemoteException
					,
				
			    
				
			    javax.ejb.CreateException 	
	{
		try {
			return (com.bea.portal.admin.ejb.VisitorUserManager) super.create(md_ejbCreate);
		} 
		catch (Exception e) {
			// RemoteException is checked before CreateException, and other exceptions, checked or
			// unchecked, are rewrapped with only their toString text, so the caller sees just the
			// two declared types. For example, a NullPointerException with no message becomes
			// CreateException("Error while creating bean: java.lang.NullPointerException").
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
		// Unlike create, the remove overloads do no exception mapping, so whatever the superclass
		// throws reaches the caller as is.
		super.remove(md_ejbRemove_O, pk);
	}
	
	
	
	public void remove(Handle handle) 
		throws java.rmi.RemoteException
					,
				
			    javax.ejb.RemoveException 	
	{
		super.remove(md_ejbRemove_javax_ejb_Handle, handle);
	}
	
	
	static Class classForName(String name) {
		try {
			// A ClassNotFoundException becomes a NoClassDefFoundError that carries its message but
			// not its cause.
			return Class.forName(name);
		} catch(ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
