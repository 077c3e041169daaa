/*
 * Exposes each VisitorUserManager operation as a call on this stateless EJB object, which runs the
 * matching method of a VisitorUserManagerBean inside the container's invocation bracket. Every
 * business method follows the same sequence. It looks up its MethodDescriptor on the home and
 * calls preInvoke to get an InvocationWrapper. It takes the bean from that wrapper and runs the
 * bean method with the bean's method state set to 0x80, then restored. Finally it hands the
 * wrapper and any captured Throwable to postInvoke. Exceptions coming out of postInvoke are
 * narrowed to the operation's declared types or wrapped in UnexpectedException. The class has no
 * fields, so all per-call state lives in locals.
 */
package com.bea.portal.admin.ejb.internal;

import java.rmi.UnexpectedException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Each public method mirrors one VisitorUserManager operation. The home cast at the top of every
 * method assumes getEJBHome() returns a VisitorUserManagerBean_i7jg4_HomeImpl, so any other home
 * type fails with ClassCastException before preInvoke runs.
 */
public final class VisitorUserManagerBean_i7jg4_EOImpl extends StatelessEJBObject implements com.bea.portal.admin.ejb.VisitorUserManager, PlatformConstants
{
	/**
	 * Returns the list the bean builds for the group portal's subgroups. The arguments reach the
	 * bean unchanged, and nothing here checks usernamePattern, userSearchString or maxResults.
	 */
	public java.util.List getUsernamesForVisitorUserGroupSubGroups(com.bea.portal.model.GroupPortal gPortal, java.lang.String usernamePattern, java.lang.String userSearchString, int maxResults) throws java.rmi.RemoteException
	{
		// The home holds one MethodDescriptor per operation. Each field name spells out the
		// parameter types, so overloads such as the two createUser methods get separate
		// descriptors.
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_getUsernamesForVisitorUserGroupSubGroups_com_bea_portal_model_GroupPortalSSi;
		// preInvoke is tried first with the shared DummyContextHandler.THE_ONE, which carries no
		// arguments. A real handler is built only when that attempt throws
		// NeedRealContextHandlerError, so the argument array is allocated only on that path.
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// Arguments go in declaration order, with the int boxed as Integer because the array
			// holds only objects. For example, maxResults 25 becomes Integer 25 at index 3.
			// Reordering the array would shift every position a handler reads.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{gPortal, usernamePattern, userSearchString, new java.lang.Integer(maxResults),}));
		}
		// wrappera exists so both branches of the try/catch can assign it. From here on only
		// wrapper is used.
		wrapper = wrappera;
		// The bean is cast twice: first to WLEnterpriseBean for method-state access, then to the
		// concrete bean class for the business call. A bean of another class fails with
		// ClassCastException before any state changes.
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		// Starts at null, so that is the value returned if the bean call throws and postInvoke
		// still returns normally.
		java.util.List ret = null;
		// The previous method state is saved so the finally block can restore exactly that value,
		// whatever it was, rather than a fixed constant.
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		// State 0x80 is set only around the bean call. The finally block restores the saved value
		// even when the bean throws, so the bean never keeps 0x80 after this method.
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														ret = tempbean.getUsernamesForVisitorUserGroupSubGroups(gPortal, usernamePattern, userSearchString, maxResults);
		}catch(java.lang.Throwable t)
		{
			// Every Throwable, Errors included, is captured instead of propagated. That way
			// postInvoke always runs and decides what the caller finally sees.
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		// postInvoke receives the captured Throwable, or null on success. It runs after the state
		// restore, so the bean is back in its saved state before the container completes the call.
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			// RemoteException is rethrown untouched. This operation declares nothing else, so any
			// other Exception becomes an UnexpectedException. Errors thrown by postInvoke are not
			// caught here and propagate as they are.
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			// The message joins the bean method name, the platform line separator from
			// PlatformConstants.EOL and the full stack trace text of eoe. eoe is also kept as the
			// cause for callers that inspect it.
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.getUsernamesForVisitorUserGroupSubGroups():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		// Reached only when postInvoke returned without throwing. The value is either the bean's
		// list or the initial null.
		return ret;
	}
	
	/**
	 * Runs the bean's removeUser for the identity in the group portal context. As the call is
	 * void, success shows only as postInvoke returning without an exception.
	 */
	public void removeUser(com.bea.p13n.usermgmt.profile.ProfileIdentity profileIdentity, com.bea.portal.model.GroupPortal gPortal, com.bea.portal.model.PortalIdentifier portalId, java.util.List credentials) throws com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException, com.bea.portal.admin.RealmNotWritableRemoveException, java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_removeUser_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalcom_bea_portal_model_PortalIdentifierjava_util_List;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// Four reference arguments go in without boxing, in the same order as the signature.
			// Index 3 holds the credentials list.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileIdentity, gPortal, portalId, credentials}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														tempbean.removeUser(profileIdentity, gPortal, portalId, credentials);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			// RemoteException is tested first. Then the two checked types this method declares are
			// rethrown as themselves so callers can catch them directly. Any other checked
			// exception from the bean reaches callers only inside an UnexpectedException.
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			if(eoe instanceof com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException)
				throw (com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException)eoe;
			if(eoe instanceof com.bea.portal.admin.RealmNotWritableRemoveException)
				throw (com.bea.portal.admin.RealmNotWritableRemoveException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.removeUser():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
	}
	
	/**
	 * Same bracket as the subgroup search but without userSearchString. Its descriptor is
	 * distinct, so the container treats the two searches as separate methods.
	 */
	public java.util.List getUsernamesForVisitorUserGroup(com.bea.portal.model.GroupPortal gPortal, java.lang.String usernamePattern, int maxResults) throws java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_getUsernamesForVisitorUserGroup_com_bea_portal_model_GroupPortalSi;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// The handler array has three elements: gPortal, usernamePattern and maxResults boxed
			// as Integer at index 2. The trailing comma adds no element.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{gPortal, usernamePattern, new java.lang.Integer(maxResults),}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		java.util.List ret = null;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														ret = tempbean.getUsernamesForVisitorUserGroup(gPortal, usernamePattern, maxResults);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.getUsernamesForVisitorUserGroup():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		// Either the bean's list or null, the latter only when the bean threw and postInvoke did
		// not.
		return ret;
	}
	
	/**
	 * Asks the bean for its isWritableRealm result. With no arguments, the fallback handler gets
	 * an empty array, not null.
	 */
	public boolean isWritableRealm() throws java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_isWritableRealm;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		// Defaults to false. That value is returned only when the bean call threw and postInvoke
		// returned without throwing, or when the bean itself answered false.
		boolean ret = false;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														// The primitive boolean comes straight back from the
																														// bean, so no unboxing or null check is involved.
																														ret = tempbean.isWritableRealm();
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.isWritableRealm():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * Passes the profile identity and group portal to the bean's removeUserFromGroup. Only
	 * RemoteException and RealmNotWritableRemoveException leave this method with their own types.
	 */
	public void removeUserFromGroup(com.bea.p13n.usermgmt.profile.ProfileIdentity profileIdentity, com.bea.portal.model.GroupPortal gPortal) throws com.bea.portal.admin.RealmNotWritableRemoveException, java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_removeUserFromGroup_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// The trailing comma is legal Java and adds no element, so the handler array has
			// length 2 with profileIdentity at index 0.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileIdentity, gPortal,}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														tempbean.removeUserFromGroup(profileIdentity, gPortal);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			// RealmNotWritableRemoveException is this method's only declared checked type, so it
			// is the only bean exception rethrown unchanged. Every other non-remote Exception is
			// wrapped.
			if(eoe instanceof com.bea.portal.admin.RealmNotWritableRemoveException)
				throw (com.bea.portal.admin.RealmNotWritableRemoveException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.removeUserFromGroup():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
	}
	
	/**
	 * Looks up the bean's list for one profile identity. The fallback handler array is
	 * {profileIdentity}, length 1.
	 */
	public java.util.List getVisitorUserGroupNamesForUser(com.bea.p13n.usermgmt.profile.ProfileIdentity profileIdentity) throws java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_getVisitorUserGroupNamesForUser_com_bea_p13n_usermgmt_profile_ProfileIdentity;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileIdentity,}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		// Null until the bean returns. It stays null if the bean threw and postInvoke let the call
		// complete.
		java.util.List ret = null;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														// The bean method is called with the same identity
																														// object that went into the handler array, so both
																														// see one reference.
																														ret = tempbean.getVisitorUserGroupNamesForUser(profileIdentity);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.getVisitorUserGroupNamesForUser():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * Takes no arguments, like isWritableRealm, so a real context handler receives an empty array.
	 */
	public java.util.List getAllVisitorUserGroups() throws java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_getAllVisitorUserGroups;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		// Default null, returned only if the bean threw and postInvoke returned normally.
		java.util.List ret = null;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														ret = tempbean.getAllVisitorUserGroups();
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.getAllVisitorUserGroups():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * Returns the bean's ProfileWrapper for the identity within the group portal and portal id,
	 * using the supplied credentials list. Two declared checked types pass through as themselves.
	 */
	public com.bea.p13n.usermgmt.profile.ProfileWrapper getUserProfile(com.bea.p13n.usermgmt.profile.ProfileIdentity profileIdentity, com.bea.portal.model.GroupPortal gPortal, com.bea.portal.model.PortalIdentifier portalId, java.util.List credentials) throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException, java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_getUserProfile_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalcom_bea_portal_model_PortalIdentifierjava_util_List;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// The array mirrors the four parameters in order, with the credentials list last at
			// index 3. No boxing is needed since all are references.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileIdentity, gPortal, portalId, credentials}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		// Null default for the ProfileWrapper. It is seen by callers only when the bean threw and
		// postInvoke did not.
		com.bea.p13n.usermgmt.profile.ProfileWrapper ret = null;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														ret = tempbean.getUserProfile(profileIdentity, gPortal, portalId, credentials);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			// ProfileNotFoundException is checked before
			// PrincipalNotExclusivelyManagedByAdminException. Each test ends in a throw, so only
			// the first matching type applies.
			if(eoe instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)eoe;
			if(eoe instanceof com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException)
				throw (com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.getUserProfile():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * The createUser overload that takes a password. It is bound to its own descriptor, separate
	 * from the three-argument overload further down.
	 */
	public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(com.bea.p13n.usermgmt.profile.ProfileIdentity profileIdentity, java.lang.String username, java.lang.String password, com.bea.portal.model.GroupPortal gPortal) throws com.bea.p13n.usermgmt.UserAlreadyExistsException, com.bea.p13n.usermgmt.InvalidUsernameException, com.bea.p13n.usermgmt.InvalidPasswordException, com.bea.portal.admin.RealmNotWritableAddException, java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_createUser_com_bea_p13n_usermgmt_profile_ProfileIdentitySScom_bea_portal_model_GroupPortal;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// The password string itself sits in the handler array at index 2, between username
			// and gPortal. A handler sees it only on the NeedRealContextHandlerError path.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileIdentity, username, password, gPortal,}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		com.bea.p13n.usermgmt.profile.ProfileWrapper ret = null;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														// Resolves to the four-argument bean overload by its
																														// parameter types, matching this method's signature
																														// exactly.
																														ret = tempbean.createUser(profileIdentity, username, password, gPortal);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			// Four declared checked types are rethrown as themselves, tested in the listed order.
			// Anything else that is not a RemoteException is wrapped in UnexpectedException.
			if(eoe instanceof com.bea.p13n.usermgmt.UserAlreadyExistsException)
				throw (com.bea.p13n.usermgmt.UserAlreadyExistsException)eoe;
			if(eoe instanceof com.bea.p13n.usermgmt.InvalidUsernameException)
				throw (com.bea.p13n.usermgmt.InvalidUsernameException)eoe;
			if(eoe instanceof com.bea.p13n.usermgmt.InvalidPasswordException)
				throw (com.bea.p13n.usermgmt.InvalidPasswordException)eoe;
			if(eoe instanceof com.bea.portal.admin.RealmNotWritableAddException)
				throw (com.bea.portal.admin.RealmNotWritableAddException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.createUser():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * Returns the bean's ProfileWrapper for the group portal alone. It declares the same two
	 * checked types as getUserProfile.
	 */
	public com.bea.p13n.usermgmt.profile.ProfileWrapper getGroupProfile(com.bea.portal.model.GroupPortal gPortal) throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException, java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_getGroupProfile_com_bea_portal_model_GroupPortal;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// A single-element array holding gPortal. The trailing comma does not add a null slot.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{gPortal,}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		com.bea.p13n.usermgmt.profile.ProfileWrapper ret = null;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														ret = tempbean.getGroupProfile(gPortal);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			// ProfileNotFoundException and PrincipalNotExclusivelyManagedByAdminException pass
			// through unchanged. Other checked exceptions end up wrapped.
			if(eoe instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)eoe;
			if(eoe instanceof com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException)
				throw (com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.getGroupProfile():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * Passes the new password with the identity, group portal, portal id and credentials to the
	 * bean's setPassword. The call is void, so failure shows only as an exception from postInvoke.
	 */
	public void setPassword(com.bea.p13n.usermgmt.profile.ProfileIdentity profileIdentity, java.lang.String password, com.bea.portal.model.GroupPortal gPortal, com.bea.portal.model.PortalIdentifier portalId, java.util.List credentials) throws com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException, com.bea.p13n.usermgmt.InvalidPasswordException, com.bea.portal.admin.RealmNotWritableAddException, java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_setPassword_com_bea_p13n_usermgmt_profile_ProfileIdentityScom_bea_portal_model_GroupPortalcom_bea_portal_model_PortalIdentifierjava_util_List;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// Five elements in signature order: profileIdentity, password, gPortal, portalId,
			// credentials. The password is at index 1.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileIdentity, password, gPortal, portalId, credentials}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														tempbean.setPassword(profileIdentity, password, gPortal, portalId, credentials);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			// Three declared checked types are rethrown as themselves, including
			// RealmNotWritableAddException. That is the same type createUser and addUserToGroup
			// pass through.
			if(eoe instanceof com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException)
				throw (com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException)eoe;
			if(eoe instanceof com.bea.p13n.usermgmt.InvalidPasswordException)
				throw (com.bea.p13n.usermgmt.InvalidPasswordException)eoe;
			if(eoe instanceof com.bea.portal.admin.RealmNotWritableAddException)
				throw (com.bea.portal.admin.RealmNotWritableAddException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.setPassword():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
	}
	
	/**
	 * Returns the bean's list for the group portal, pattern and limit. It shares the argument
	 * shape of getUsernamesForVisitorUserGroup but uses its own descriptor.
	 */
	public java.util.List getGroupPortalEligibleVisitorUsers(com.bea.portal.model.GroupPortal gPortal, java.lang.String usernamePattern, int maxResults) throws java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_getGroupPortalEligibleVisitorUsers_com_bea_portal_model_GroupPortalSi;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// maxResults is boxed as Integer at index 2. For example, 0 becomes Integer 0, and no
			// range check happens here.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{gPortal, usernamePattern, new java.lang.Integer(maxResults),}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		java.util.List ret = null;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														// The limit reaches the bean as the original int,
																														// not the boxed copy placed in the handler array.
																														ret = tempbean.getGroupPortalEligibleVisitorUsers(gPortal, usernamePattern, maxResults);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.getGroupPortalEligibleVisitorUsers():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * Passes two ProfileIdentity values of the same type, so their position alone tells the admin
	 * identity from the scenario identity. Swapping them at a call site would not be caught by the
	 * compiler.
	 */
	public boolean canAdminManageUser(com.bea.p13n.usermgmt.profile.ProfileIdentity adminProfIdentity, com.bea.p13n.usermgmt.profile.ProfileIdentity scenarioProfIdentity, com.bea.portal.model.PortalIdentifier portalId, java.util.List credentials) throws java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_canAdminManageUser_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifierjava_util_List;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// adminProfIdentity is at index 0 and scenarioProfIdentity at index 1, matching the
			// bean call below.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{adminProfIdentity, scenarioProfIdentity, portalId, credentials}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		// Defaults to false, which is also what callers get if the bean threw and postInvoke
		// returned normally.
		boolean ret = false;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														ret = tempbean.canAdminManageUser(adminProfIdentity, scenarioProfIdentity, portalId, credentials);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			// Only RemoteException is declared, so any other Exception from postInvoke is wrapped
			// with this method's name in the message.
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.canAdminManageUser():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * Passes the user identity and group portal to the bean's addUserToGroup. Only RemoteException
	 * and RealmNotWritableAddException escape as themselves.
	 */
	public void addUserToGroup(com.bea.p13n.usermgmt.profile.ProfileIdentity user, com.bea.portal.model.GroupPortal gPortal) throws com.bea.portal.admin.RealmNotWritableAddException, java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_addUserToGroup_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// Two elements, user then gPortal. The trailing comma adds nothing.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{user, gPortal,}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														tempbean.addUserToGroup(user, gPortal);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			// RealmNotWritableAddException is rethrown unchanged. Any other non-remote Exception
			// becomes an UnexpectedException.
			if(eoe instanceof com.bea.portal.admin.RealmNotWritableAddException)
				throw (com.bea.portal.admin.RealmNotWritableAddException)eoe;
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.addUserToGroup():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
	}
	
	/**
	 * The createUser overload without a password, with its own descriptor. It still declares
	 * InvalidPasswordException and rethrows it as itself if the bean raises it.
	 */
	public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(com.bea.p13n.usermgmt.profile.ProfileIdentity profileIdentity, java.lang.String username, com.bea.portal.model.GroupPortal gPortal) throws com.bea.p13n.usermgmt.UserAlreadyExistsException, com.bea.p13n.usermgmt.InvalidUsernameException, com.bea.p13n.usermgmt.InvalidPasswordException, com.bea.portal.admin.RealmNotWritableAddException, java.rmi.RemoteException
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		weblogic.ejb20.interfaces.InvocationWrapper wrappera;
		weblogic.ejb20.interfaces.InvocationWrapper wrapper;
		MethodDescriptor md = ehome.md_eo_createUser_com_bea_p13n_usermgmt_profile_ProfileIdentityScom_bea_portal_model_GroupPortal;
		try
		{
			wrappera = super.preInvoke(md, DummyContextHandler.THE_ONE);
		}catch(NeedRealContextHandlerError contextHandlerError)
		{
			// Three elements: profileIdentity, username at index 1, gPortal at index 2. Compared
			// with the other overload, no password slot shifts gPortal down by one.
			wrappera = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileIdentity, username, gPortal,}));
		}
		wrapper = wrappera;
		weblogic.ejb20.interfaces.WLEnterpriseBean tempbeana = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean tempbean = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean)tempbeana;
		com.bea.p13n.usermgmt.profile.ProfileWrapper ret = null;
		int oldstate = ((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_getMethodState();
		Throwable exception = null;
		try
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(0x80);
																														// Resolves to the three-argument bean overload, so
																														// this call never reaches the password-taking
																														// version.
																														ret = tempbean.createUser(profileIdentity, username, gPortal);
		}catch(java.lang.Throwable t)
		{
			exception = t;
		}finally
		{
			((weblogic.ejb20.interfaces.WLEnterpriseBean)tempbean).__WL_setMethodState(oldstate);
		}
		try
		{
			super.postInvoke(wrapper, exception);
		}catch(java.lang.Exception eoe)
		{
			if(eoe instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)eoe;
			if(eoe instanceof com.bea.p13n.usermgmt.UserAlreadyExistsException)
				throw (com.bea.p13n.usermgmt.UserAlreadyExistsException)eoe;
			if(eoe instanceof com.bea.p13n.usermgmt.InvalidUsernameException)
				throw (com.bea.p13n.usermgmt.InvalidUsernameException)eoe;
			if(eoe instanceof com.bea.p13n.usermgmt.InvalidPasswordException)
				throw (com.bea.p13n.usermgmt.InvalidPasswordException)eoe;
			if(eoe instanceof com.bea.portal.admin.RealmNotWritableAddException)
				throw (com.bea.portal.admin.RealmNotWritableAddException)eoe;
			// The message names createUser() exactly as the other overload does. The text alone
			// does not tell which overload failed, though the attached stack trace does.
			throw new UnexpectedException(new StringBuffer().append("Unexpected exception in com.bea.portal.admin.ejb.internal.VisitorUserManagerBean.createUser():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(eoe)).toString(), eoe);
		}
		return ret;
	}
	
	/**
	 * Removes this EJB object through the superclass, using the home's remove descriptor. No
	 * preInvoke, postInvoke or method-state handling appears here, and RemoveException comes from
	 * super.remove as declared.
	 */
	public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException 
	{
		com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl ehome = (com.bea.portal.admin.ejb.internal.VisitorUserManagerBean_i7jg4_HomeImpl)this.getEJBHome();
		// md_eo_remove is read from the same home cast as the business methods, so the
		// ClassCastException rule above applies here too.
		MethodDescriptor md=ehome.md_eo_remove;
		super.remove(md);
	}
}
