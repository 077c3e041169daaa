/*
 * Exposes each ProfileManager operation to remote callers by running the matching
 * UserProfileManagerImpl bean method inside the container's pre- and post-invocation steps. Every
 * business method follows the same sequence. It reads its own MethodDescriptor from the home and
 * calls preInvoke, first with the shared dummy context handler and again with a real handler
 * holding the arguments if the container demands one. It then takes the bean from the returned
 * wrapper and sets method state 128 around the delegated call, restoring the saved state
 * afterwards. Finally it hands any caught Throwable to postInvoke and translates what postInvoke
 * throws into the method's declared exceptions. remove skips this sequence and passes its
 * descriptor straight to the superclass.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.utils.StackTraceUtils;

/**
 * The Stateless EJBObject for UserProfileManagerImpl.
 */
public final class UserProfileManagerImpl_jvn1jj_EOImpl extends weblogic.ejb20.internal.StatelessEJBObject
	implements com.bea.p13n.usermgmt.profile.ProfileManager,
		weblogic.utils.PlatformConstants
{

  // Implementations of Methods from ProfileManager
  

	public void createProfile(java.lang.String profileName  )
		throws java.rmi.RemoteException
	{
		
		// Holds whatever the bean call raises so it can reach postInvoke after the bean's method
		// state is restored, instead of escaping at once; it stays null on success.
		Throwable throwable = null;
		// The home is cast to the generated home type because the per-method descriptors are
		// fields on it; each method reads only its own descriptor field.
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_createProfile_S;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		// preInvoke is tried first with the shared DummyContextHandler.THE_ONE, so no argument
		// array is built on the common path. Only when the container signals
		// NeedRealContextHandlerError is the call repeated with a handler that carries the actual
		// arguments.
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// The argument array must list the parameters in declaration order, here just
			// profileName, because the handler pairs it with the same descriptor passed to
			// preInvoke.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName}  ));
		}
		// The wrapper from preInvoke supplies the bean instance. The same object is cast twice: as
		// WLEnterpriseBean for the method-state accessors and as UserProfileManagerImpl for the
		// business call.
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		// The bean's state is saved before being overwritten so the finally block can put back
		// exactly the value it had on entry.
		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The business call runs only after preInvoke has succeeded. If preInvoke itself
			// throws, neither the state change nor postInvoke happens for this call.
			bean.createProfile(profileName);
		} 
		catch(Throwable e_everything) 
		{
			// Catching Throwable, Errors included, means every failure of the bean call still goes
			// through the state restore and then postInvoke, rather than bypassing them.
			throwable = e_everything;
		} 
		finally 
		{ 
			// Restoring in finally puts the entry state back whether the bean returned or threw,
			// and does so before postInvoke runs.
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			// postInvoke receives null after success or the caught throwable after failure.
			// Whatever it throws is translated below. If it returns normally, this void method
			// simply completes.
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			// RemoteException is declared by this method, so it passes through unchanged.
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			// Any other Exception is wrapped in UnexpectedException, with the original as its
			// cause and its stack trace text after an EOL line break in the message. Errors thrown
			// by postInvoke are not caught by this block and propagate as they are.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.createProfile():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}

	}


	/**
	 * Zero-argument operation that returns the bean's array of profile names after the same pre-
	 * and post-invocation steps.
	 */
	public java.lang.String[] getAllProfileNames()
		throws java.rmi.RemoteException
	{
		// Starts as null because Java requires ret_val to be definitely assigned before the
		// return, and the bean call that assigns it sits inside a try that may throw.
		java.lang.String[] ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getAllProfileNames;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// With no parameters, the real context handler is given an empty argument array.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{}  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The result is kept in ret_val and returned only after postInvoke returns normally.
			ret_val = bean.getAllProfileNames();
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			// This method declares only RemoteException, so that is the only type passed through
			// unchanged.
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			// Every other Exception from postInvoke reaches the caller as UnexpectedException
			// naming getAllProfileNames.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getAllProfileNames():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		// Reached only when postInvoke did not throw.
		return ret_val;
	}


	/**
	 * Unlike createProfile, this operation declares ProfileNotFoundException, so the translation
	 * step below has an extra pass-through check.
	 */
	public void deleteProfile(java.lang.String profileName  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_deleteProfile_S;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// The real handler again carries only profileName, matching this method's single
			// parameter.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName}  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// A ProfileNotFoundException thrown here is caught as a Throwable and reaches the
			// caller only through what postInvoke throws.
			bean.deleteProfile(profileName);
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			// Without this check, a ProfileNotFoundException from postInvoke would be wrapped in
			// UnexpectedException and callers catching the checked type would miss it.
			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Exceptions of neither declared type are wrapped, with the deleteProfile name in the
			// message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.deleteProfile():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}

	}


	/**
	 * Four-string overload of getProperty. It uses the md_eo_getProperty_SSSS descriptor, while
	 * the three-string overload below uses md_eo_getProperty_SSS, so each overload gets its own
	 * container metadata.
	 */
	public java.lang.Object getProperty(java.lang.String profileName  , java.lang.String propertyName  , java.lang.String propertyType  , java.lang.String propertyClass  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		java.lang.Object ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getProperty_SSSS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// All four strings go into the handler's array in parameter order: profile name,
			// property name, type, class.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName  ,  propertyType  ,  propertyClass }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The bean's Object result is returned to the caller without conversion.
			ret_val = bean.getProperty(profileName  ,  propertyName  ,  propertyType  ,  propertyClass );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			// ProfileNotFoundException passes through unchanged because this overload declares it.
			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// The message text names getProperty() without parameters, the same text as the
			// three-string overload uses.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getProperty():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Same pipeline as the four-string getProperty, but it delegates to the bean's
	 * getPropertyNoDefault and reads its own descriptor.
	 */
	public java.lang.Object getPropertyNoDefault(java.lang.String profileName  , java.lang.String propertyName  , java.lang.String propertyType  , java.lang.String propertyClass  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		java.lang.Object ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getPropertyNoDefault_SSSS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// Argument order matches the method signature, with propertyClass last.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName  ,  propertyType  ,  propertyClass }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The result is passed back exactly as the bean returns it.
			ret_val = bean.getPropertyNoDefault(profileName  ,  propertyName  ,  propertyType  ,  propertyClass );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Exceptions of undeclared types are wrapped with the getPropertyNoDefault name.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getPropertyNoDefault():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Three-string overload without a class argument. It uses its own descriptor, and the real
	 * handler's array holds three elements.
	 */
	public java.lang.Object getProperty(java.lang.String profileName  , java.lang.String propertyName  , java.lang.String propertyType  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		java.lang.Object ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getProperty_SSS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// Only three values are packed because this overload has no propertyClass parameter.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName  ,  propertyType }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// Calls the bean's three-argument getProperty, not the four-argument one.
			ret_val = bean.getProperty(profileName  ,  propertyName  ,  propertyType );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// The message text is identical to the four-string overload's, so only the cause and
			// call site tell the two apart.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getProperty():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Four-string form that returns the property as a String from the bean's getPropertyAsString.
	 */
	public java.lang.String getPropertyAsString(java.lang.String profileName  , java.lang.String propertyName  , java.lang.String propertyType  , java.lang.String propertyClass  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		java.lang.String ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getPropertyAsString_SSSS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// All four string parameters are packed in declaration order for the real handler.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName  ,  propertyType  ,  propertyClass }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// ret_val is typed String, matching the bean method's return type.
			ret_val = bean.getPropertyAsString(profileName  ,  propertyName  ,  propertyType  ,  propertyClass );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Undeclared exceptions are wrapped, with the getPropertyAsString name in the message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getPropertyAsString():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Three-string overload of getPropertyAsString, with its own descriptor
	 * md_eo_getPropertyAsString_SSS.
	 */
	public java.lang.String getPropertyAsString(java.lang.String profileName  , java.lang.String propertyName  , java.lang.String propertyType  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		java.lang.String ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getPropertyAsString_SSS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// Three values only, matching this overload's parameters.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName  ,  propertyType }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// Calls the bean's three-argument getPropertyAsString.
			ret_val = bean.getPropertyAsString(profileName  ,  propertyName  ,  propertyType );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Same message text as the four-string overload.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getPropertyAsString():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Removes a property through the bean and returns the Object the bean hands back.
	 */
	public java.lang.Object removeProperty(java.lang.String profileName  , java.lang.String propertyName  , java.lang.String propertyType  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		java.lang.Object ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_removeProperty_SSS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// Profile name, property name and type are packed in that order.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName  ,  propertyType }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The bean's return value is captured before the state is restored and returned after
			// postInvoke.
			ret_val = bean.removeProperty(profileName  ,  propertyName  ,  propertyType );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Undeclared exceptions are wrapped, with the removeProperty name in the message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.removeProperty():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Zero-argument query that returns the bean's getJndiName result through the same invocation
	 * steps.
	 */
	public java.lang.String getJndiName()
		throws java.rmi.RemoteException
	{
		java.lang.String ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getJndiName;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// No parameters, so the real handler gets an empty array.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{}  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The String comes from the bean and is returned unchanged.
			ret_val = bean.getJndiName();
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			// RemoteException is the only declared type here; every other Exception is wrapped.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getJndiName():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Two-string void operation that delegates to the bean's removeSuccessor.
	 */
	public void removeSuccessor(java.lang.String profileName  , java.lang.String propertyName  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_removeSuccessor_SS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// Two-element array, profile name then property name.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The call returns nothing; only a thrown failure matters, and it goes through
			// postInvoke.
			bean.removeSuccessor(profileName  ,  propertyName );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			// ProfileNotFoundException passes through because this method declares it.
			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Undeclared exceptions are wrapped, with the removeSuccessor name in the message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.removeSuccessor():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}

	}


	/**
	 * Returns the String the bean's getSuccessor gives for a profile and property name.
	 */
	public java.lang.String getSuccessor(java.lang.String profileName  , java.lang.String propertyName  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		java.lang.String ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getSuccessor_SS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// The same two values as removeSuccessor, in the same order.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The result is held until postInvoke has returned normally.
			ret_val = bean.getSuccessor(profileName  ,  propertyName );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Undeclared exceptions are wrapped, with the getSuccessor name in the message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getSuccessor():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Returns the bean's long id for a profile name. The primitive return means ret_val needs a
	 * numeric default.
	 */
	public long getUniqueId(java.lang.String profileName  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		// Zero satisfies definite assignment, since the assigning call sits inside a try. It is
		// the value returned if the bean call fails and postInvoke returns normally.
		long ret_val = 0;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getUniqueId_S;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// Only the String parameter needs packing here; no boxing is involved.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName}  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The long result is copied into ret_val.
			ret_val = bean.getUniqueId(profileName );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Undeclared exceptions are wrapped, with the getUniqueId name in the message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getUniqueId():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * The only method with three checked exception types. Its translation step passes
	 * RemoteException, then PropertyValidationException, then ProfileNotFoundException through
	 * before wrapping anything else.
	 */
	public void setProperty(java.lang.String profileName  , java.lang.String propertyName  , java.lang.String propertyType  , java.lang.Object propertyValue  )
		throws com.bea.p13n.property.PropertyValidationException, ProfileNotFoundException, java.rmi.RemoteException 
	{
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_setProperty_SSSO;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// propertyValue is placed in the array as the Object it already is, after the three
			// strings.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName  ,  propertyType  ,  propertyValue }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// A PropertyValidationException thrown by the bean is caught here like any other
			// Throwable and reaches the caller only through postInvoke.
			bean.setProperty(profileName  ,  propertyName  ,  propertyType  ,  propertyValue );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			// Without this check, a PropertyValidationException from postInvoke would arrive
			// wrapped in UnexpectedException instead of as the declared checked type.
			if (e instanceof com.bea.p13n.property.PropertyValidationException)
        		throw (com.bea.p13n.property.PropertyValidationException)e;

			// This check follows the validation check; any Exception matching neither falls
			// through to the wrap below.
			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Undeclared exceptions are wrapped, with the setProperty name in the message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.setProperty():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}

	}


	/**
	 * Reverse lookup: takes a numeric id and returns the profile name from the bean.
	 */
	public java.lang.String getProfileName(long profileId)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		java.lang.String ret_val = null;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_getProfileName_l;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// The argument array holds Objects, so the primitive long is boxed as a Long before
			// going into the real handler; the other methods pass only references.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{new Long(profileId)}));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The primitive profileId is passed directly to the bean, with no unboxing.
			ret_val = bean.getProfileName(profileId);
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Undeclared exceptions are wrapped, with the getProfileName name in the message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.getProfileName():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Returns the bean's boolean answer for a profile name and declares only RemoteException.
	 */
	public boolean profileExists(java.lang.String profileName  )
		throws java.rmi.RemoteException
	{
		// false satisfies definite assignment for the boolean result, which is assigned inside the
		// try.
		boolean ret_val = false;
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_profileExists_S;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName}  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// The boolean is copied into ret_val and returned after postInvoke.
			ret_val = bean.profileExists(profileName );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			// With ProfileNotFoundException not declared here, any Exception other than
			// RemoteException becomes an UnexpectedException.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.profileExists():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}
		return ret_val;
	}


	/**
	 * Three-string void operation delegating to the bean's setSuccessor.
	 */
	public void setSuccessor(java.lang.String profileName  , java.lang.String propertyName  , java.lang.String successorName  )
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		
		Throwable throwable = null;
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		MethodDescriptor md = home.md_eo_setSuccessor_SSS;

		// Get the EnterpriseBean
		com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl bean = null;
		weblogic.ejb20.interfaces.InvocationWrapper iw = null;
		weblogic.ejb20.interfaces.WLEnterpriseBean wlBean = null;
		
		try {
			iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError e) {
			// successorName is the third element, after profile name and property name, matching
			// the parameter order.
			iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{profileName  ,  propertyName  ,  successorName }  ));
		}
		wlBean = (weblogic.ejb20.interfaces.WLEnterpriseBean) iw.getBean();
		bean = (com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl) wlBean;

		int currentState =  wlBean.__WL_getMethodState();

		try
		{
			// Delegate
			wlBean.__WL_setMethodState(128);
			// No result is captured; success is signalled by postInvoke returning normally.
			bean.setSuccessor(profileName  ,  propertyName  ,  successorName );
		} 
		catch(Throwable e_everything) 
		{
			throwable = e_everything;
		} 
		finally 
		{ 
			wlBean.__WL_setMethodState(currentState );
		}
		
		
		try {
			super.postInvoke(iw, throwable);
		} catch(Exception e) {
			if (e instanceof java.rmi.RemoteException)
        		throw (java.rmi.RemoteException)e;

			if (e instanceof ProfileNotFoundException)
        		throw (ProfileNotFoundException)e;

			// Undeclared exceptions are wrapped, with the setSuccessor name in the message.
			throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl.setSuccessor():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
		}

	}


	/**
	 * remove does not use the preInvoke and postInvoke sequence here. It passes its descriptor
	 * from the home to the superclass's remove, and RemoveException or RemoteException propagate
	 * from there.
	 */
	public void remove()
		throws javax.ejb.RemoveException, java.rmi.RemoteException
	{
		UserProfileManagerImpl_jvn1jj_HomeImpl home = (UserProfileManagerImpl_jvn1jj_HomeImpl)this.getEJBHome();
		super.remove(home.md_eo_remove);
	}


}
