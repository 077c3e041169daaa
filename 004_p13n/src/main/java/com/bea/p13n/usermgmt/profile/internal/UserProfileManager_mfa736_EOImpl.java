/*
 * Routes each ProfileManager call to a bean instance supplied by the container, and wraps every
 * business call in the same invocation protocol. A call first passes its static MethodDescriptor
 * and its boxed arguments to preInvoke, which returns an InvocationWrapper. A loop then fetches
 * the bean, registers it with AllowedMethodsHelper, sets its method state, calls the method of the
 * same name, and restores both. postInvokeTxRetry sees any throwable from that attempt and decides
 * whether to run the loop again, and postInvokeCleanup then receives the final throwable;
 * exceptions it throws are rethrown when the method declares them and otherwise wrapped in
 * java.rmi.UnexpectedException. The EJBObject methods and operationsComplete go straight to the
 * StatelessEJBObject superclass.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;

import java.util.Set;

import weblogic.utils.PlatformConstants;

/**
 * Stateless remote object for the profile manager. None of its ProfileManager methods hold profile
 * logic: each only relays to the bean cast to UserProfileManager_mfa736_Intf, so results come from
 * that bean. A change to the shared call pattern here changes transaction retry and exception
 * mapping for every remote caller.
 */
public final class UserProfileManager_mfa736_EOImpl
	extends weblogic.ejb.container.internal.StatelessEJBObject
	implements ProfileManager,
		weblogic.utils.PlatformConstants, weblogic.ejb.EJBObject
{
	/**
	 * One static descriptor per remote method. The method with the matching name reads its
	 * descriptor into __WL_md and hands it to preInvoke and the context handler; the EJBObject
	 * methods pass theirs to the superclass call. Because the fields are public, static and
	 * non-final, every instance of this class shares them.
	 */
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyAsString_SSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_removeProperty_SSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getUniqueId_S;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getAllProfileNames;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isPropertyValueSet_SSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getJNDIName;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperty_SSSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyNoDefault_SSSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPropertyAsString_SSSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperties_Sjava_util_Set;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_removeSuccessor_SS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperties_SS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getSuccessor_SS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProfileName_l;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_profileExists_S;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_setProperty_SSSO;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperties_S;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_createProfile_S;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getProperty_SSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_setSuccessor_SSS;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_deleteProfile_S;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_listAllProfiles_i;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
	public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public static weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getEJBHome;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getHandle;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_getPrimaryKey;
	public static weblogic.ejb.container.internal.MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	/**
	 * Relays the three-argument getPropertyAsString. Every business method below follows this same
	 * pattern and differs only in descriptor, argument array, return type and which exceptions it
	 * lets through.
	 */
	public String getPropertyAsString(final String p1, final String p2, final String p3)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		// Carries the throwable of the current attempt, from the bean call or from
		// postInvokeTxRetry, into the retry decision and then into postInvokeCleanup; it stays
		// null when an attempt throws nothing.
		Throwable __currentTransactionException = null;

		// A final local copy, so preInvoke and the context handler use the same descriptor even if
		// the static field is reassigned during the call.
		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getPropertyAsString_SSS;

		// preInvoke runs once, before any attempt. It gets a context handler that holds the
		// arguments as an Object array in declaration order. The wrapper it returns supplies the
		// bean on every attempt and is the handle for both post-invoke steps.
		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3}));

		// ret is copied from ret1 only after postInvokeCleanup returns normally, so a cleanup
		// failure never lets a value out.
		String ret = null;
		// Holds the latest attempt's result. On a retried call the later attempt's value
		// overwrites any earlier one, and the value stays null if every attempt threw.
		String ret1 = null;
		// The retry flag from postInvokeTxRetry. Because the loop is a do-while, it always makes
		// at least one attempt.
		boolean retVal;
		do
		{
			// Cleared at the start of each attempt, so a throwable from an earlier, retried
			// attempt is not reported against a later attempt that succeeds.
			__currentTransactionException = null;
			// Reset so that if postInvokeTxRetry itself throws, the flag stays false and the loop
			// ends instead of repeating.
			retVal = false;
			// The bean is requested from the wrapper on every pass, so a retry runs against
			// whatever instance the wrapper returns at that point.
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			// Saves the bean's current method state so the finally block can put it back whatever
			// the call does.
			int methodState = obj.__WL_getMethodState();
			try {
				// pushBean is paired with the popBean in the finally block, and both run on each
				// attempt.
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				// The method state is set to 128 only for the span of the business call.
				obj.__WL_setMethodState( 128 );
				// The actual work; arguments go to the bean unchanged and in the same order.
				ret1 = obj.getPropertyAsString( p1,p2,p3);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				// Restored before popBean, the reverse of the setup order above, and on both
				// normal and exceptional exit.
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				// A true result starts another attempt with the same wrapper and arguments; false
				// ends the loop.
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				// A throwable from the retry step replaces the bean's own throwable. Since retVal
				// is still false, the loop then ends.
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			// Cleanup runs once, after the last attempt, with that attempt's throwable. Any
			// Exception it throws is handled by the catch below.
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			// Checked in this order: RemoteException first, then ProfileNotFoundException. Each is
			// rethrown as its own type because the method declares it.
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 // Any other Exception becomes an UnexpectedException. Its message names
				 // UserProfileManagerImpl and the method, then a line break and the stack trace,
				 // and the original is kept as cause. An Error from cleanup is not caught by this
				 // block and propagates unchanged.
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getPropertyAsString" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		// Reached only when cleanup returned normally; ret then equals ret1, which is null if no
		// attempt assigned it.
		return ret;
	}


	/**
	 * Relays removeProperty and returns whatever Object the bean hands back, without inspecting
	 * it. It lets through the same exceptions as getPropertyAsString.
	 */
	public java.lang.Object removeProperty(final String p1, final String p2, final String p3)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_removeProperty_SSS;

		// The three strings are packed as p1, p2, p3 for the context handler, matching the order
		// the bean receives them.
		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3}));

		java.lang.Object ret = null;
		// Remains null when every attempt threw before removeProperty returned.
		java.lang.Object ret1 = null;
		boolean retVal;
		// Same retry loop as above: the bean is fetched, flagged and called, and its state is
		// restored on each pass.
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				ret1 = obj.removeProperty( p1,p2,p3);
			}
			catch( Throwable t1 ) {
				// The bean's failure is held back here and only surfaces, if at all, through
				// postInvokeCleanup below.
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				// Retry decision for removeProperty; if it returns true, the property removal is
				// attempted again on the bean.
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 // The message names removeProperty, so a wrapped failure can be traced to this
				 // call.
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "removeProperty" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Returns a primitive long; if cleanup completes normally without any attempt assigning ret1,
	 * the caller receives 0.
	 */
	public long getUniqueId(final String p1)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getUniqueId_S;

		// The single profile name goes into a one-element argument array.
		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1}));

		// A long cannot be null, so 0 is the starting value until an attempt succeeds.
		long ret = 0;
		long ret1 = 0;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// The bean's long result is stored directly with no conversion.
				ret1 = obj.getUniqueId( p1);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				// Same retry contract: true repeats the getUniqueId call, false or a throw ends
				// the loop.
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			// ProfileNotFoundException passes through as declared, so callers can tell a missing
			// profile from an infrastructure failure.
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getUniqueId" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Takes no arguments and declares only RemoteException, so the catch below wraps every other
	 * exception in UnexpectedException.
	 */
	public String[] getAllProfileNames()
		throws java.rmi.RemoteException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getAllProfileNames;

		// An empty Object array is still passed, so the context handler always gets an argument
		// list.
		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{}));

		String[] ret = null;
		String[] ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// The array from the bean is returned as the same reference; this method itself
				// neither copies nor checks it.
				ret1 = obj.getAllProfileNames();
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			// Only RemoteException passes through unchanged here.
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getAllProfileNames" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Boolean relay. false is both the starting value and what comes back if cleanup completes
	 * without any attempt assigning ret1.
	 */
	public boolean isPropertyValueSet(final String p1, final String p2, final String p3)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_isPropertyValueSet_SSS;

		// Three strings form the argument array for isPropertyValueSet.
		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3}));

		boolean ret = false;
		boolean ret1 = false;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// The answer is taken from the bean as is; no default is applied here.
				ret1 = obj.isPropertyValueSet( p1,p2,p3);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			// A missing profile surfaces as ProfileNotFoundException, not as a false result.
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "isPropertyValueSet" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Even this accessor goes through preInvoke and the retry loop, so it follows the same
	 * transaction handling as the profile operations.
	 */
	public String getJNDIName()
		throws java.rmi.RemoteException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getJNDIName;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{}));

		String ret = null;
		String ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// The name string comes from the bean, not from this object or its superclass.
				ret1 = obj.getJNDIName();
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			// As in getAllProfileNames, only RemoteException is rethrown as its own type.
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getJNDIName" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Four-string overload of getProperty. All four values go into the context handler's array and
	 * on to the bean in the same order.
	 */
	public java.lang.Object getProperty(final String p1, final String p2, final String p3, final String p4)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		// A descriptor separate from the three-argument overload's md_eo_getProperty_SSS.
		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getProperty_SSSS;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3,p4}));

		java.lang.Object ret = null;
		java.lang.Object ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Result of the four-argument lookup, kept only until cleanup decides whether it
				// is returned.
				ret1 = obj.getProperty( p1,p2,p3,p4);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 // The message reads getProperty() for both overloads, so only the stack trace
				 // tells them apart.
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getProperty" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Same shape as the four-argument getProperty but calls getPropertyNoDefault on the bean.
	 * Nothing in this method applies or removes a default; any such choice is made by the bean.
	 */
	public java.lang.Object getPropertyNoDefault(final String p1, final String p2, final String p3, final String p4)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getPropertyNoDefault_SSSS;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3,p4}));

		java.lang.Object ret = null;
		java.lang.Object ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// A null from the bean is passed on to the caller unchanged.
				ret1 = obj.getPropertyNoDefault( p1,p2,p3,p4);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getPropertyNoDefault" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Four-argument overload of getPropertyAsString. It uses md_eo_getPropertyAsString_SSSS, a
	 * different descriptor from the three-argument form, though both wrap failures under the same
	 * method name.
	 */
	public String getPropertyAsString(final String p1, final String p2, final String p3, final String p4)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getPropertyAsString_SSSS;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3,p4}));

		String ret = null;
		String ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// The string result of this attempt, later returned only if cleanup succeeds.
				ret1 = obj.getPropertyAsString( p1,p2,p3,p4);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getPropertyAsString" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Passes the Set reference into both the context handler and the bean call; this method itself
	 * neither reads nor copies it.
	 */
	public EntityPropertyCache getProperties(final String p1, final Set p2)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getProperties_Sjava_util_Set;

		// The argument array holds the String and the Set as two elements.
		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2}));

		EntityPropertyCache ret = null;
		EntityPropertyCache ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Returns the EntityPropertyCache built by the bean for the given name and set.
				ret1 = obj.getProperties( p1,p2);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getProperties" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Void relay: it has no result locals, so after the loop only the cleanup outcome matters, and
	 * a normal return means cleanup raised nothing.
	 */
	public void removeSuccessor(final String p1, final String p2)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_removeSuccessor_SS;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2}));

		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Only a thrown value is recorded from this call, since there is no result to
				// keep.
				obj.removeSuccessor( p1,p2);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				// A retry repeats the successor removal with the same two strings.
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 // The message names removeSuccessor so wrapped failures point back to this call.
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "removeSuccessor" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
	}


	/**
	 * Two-string overload of getProperties, with its own descriptor md_eo_getProperties_SS.
	 */
	public EntityPropertyCache getProperties(final String p1, final String p2)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getProperties_SS;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2}));

		EntityPropertyCache ret = null;
		EntityPropertyCache ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// This call resolves to the bean's getProperties(String, String), picked by the
				// two String arguments.
				ret1 = obj.getProperties( p1,p2);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 // Shares the getProperties() message text with the other two overloads.
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getProperties" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Returns the successor string the bean reports for the two given names.
	 */
	public String getSuccessor(final String p1, final String p2)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getSuccessor_SS;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2}));

		String ret = null;
		String ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// The bean's string answer, kept in ret1 until cleanup succeeds.
				ret1 = obj.getSuccessor( p1,p2);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getSuccessor" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * The long id is boxed with new Long for the context handler's array, but passed to the bean
	 * as the primitive p1.
	 */
	public String getProfileName(final long p1)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getProfileName_l;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{new Long(p1)}));

		String ret = null;
		String ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Looks up the profile name for the numeric id.
				ret1 = obj.getProfileName( p1);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			// An unknown id reaches the caller as ProfileNotFoundException if cleanup throws it.
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getProfileName" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Declares only RemoteException, so any other exception from cleanup reaches the caller as
	 * UnexpectedException rather than as a false result.
	 */
	public boolean profileExists(final String p1)
		throws java.rmi.RemoteException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_profileExists_S;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1}));

		boolean ret = false;
		boolean ret1 = false;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Existence check result; false also stands for a cleanup that completed with no
				// value assigned.
				ret1 = obj.profileExists( p1);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "profileExists" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * The only method that lets three exception types through. PropertyValidationException is
	 * tested after RemoteException and before ProfileNotFoundException.
	 */
	public void setProperty(final String p1, final String p2, final String p3, final Object p4)
		throws PropertyValidationException, ProfileNotFoundException, java.rmi.RemoteException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_setProperty_SSSO;

		// p4 is an Object value and goes into the argument array as is, alongside the three
		// strings.
		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3,p4}));

		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// No result is captured; success is judged only by the absence of a throwable and
				// by cleanup.
				obj.setProperty( p1,p2,p3,p4);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			// A validation failure reported through cleanup keeps its own type, so callers can
			// react to bad values separately.
			if (e instanceof PropertyValidationException)
				 throw ((PropertyValidationException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "setProperty" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
	}


	/**
	 * Single-argument getProperties; the bean receives only the profile name.
	 */
	public EntityPropertyCache getProperties(final String p1)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getProperties_S;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1}));

		EntityPropertyCache ret = null;
		EntityPropertyCache ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Resolves to the one-String overload on the bean.
				ret1 = obj.getProperties( p1);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getProperties" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Declares only RemoteException, so unlike deleteProfile, any other exception reaching the
	 * catch below is wrapped in UnexpectedException.
	 */
	public void createProfile(final String p1)
		throws java.rmi.RemoteException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_createProfile_S;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1}));

		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Profile creation runs inside the retry loop, so a retry invokes createProfile on
				// the bean again with the same name.
				obj.createProfile( p1);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			else {
				 // Wrapped message names createProfile, followed by the stack trace.
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "createProfile" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
	}


	/**
	 * Three-argument overload of getProperty with descriptor md_eo_getProperty_SSS; it otherwise
	 * follows the four-argument form.
	 */
	public java.lang.Object getProperty(final String p1, final String p2, final String p3)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_getProperty_SSS;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3}));

		java.lang.Object ret = null;
		java.lang.Object ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Value from the bean's three-argument lookup.
				ret1 = obj.getProperty( p1,p2,p3);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "getProperty" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Takes three strings and returns nothing; only exceptions tell the caller how it went.
	 */
	public void setSuccessor(final String p1, final String p2, final String p3)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_setSuccessor_SSS;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1,p2,p3}));

		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Each attempt calls setSuccessor on the bean with the same three values.
				obj.setSuccessor( p1,p2,p3);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "setSuccessor" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
	}


	/**
	 * Void relay for profile deletion that, unlike createProfile, lets ProfileNotFoundException
	 * through.
	 */
	public void deleteProfile(final String p1)
		throws java.rmi.RemoteException, ProfileNotFoundException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_deleteProfile_S;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{p1}));

		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// Deletion is repeated on the bean whenever postInvokeTxRetry asks for another
				// attempt.
				obj.deleteProfile( p1);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
		}
		catch( Exception e )
		{
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			if (e instanceof ProfileNotFoundException)
				 throw ((ProfileNotFoundException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "deleteProfile" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
	}


	/**
	 * The int is boxed with new Integer for the context handler. The locals use the raw
	 * PagedResult type, so the return relies on an unchecked conversion to
	 * PagedResult<ProfileValueCache>.
	 */
	public com.bea.p13n.pagination.PagedResult<ProfileValueCache> listAllProfiles(final int p1)
		throws java.rmi.RemoteException
	{
		Throwable __currentTransactionException = null;

		final weblogic.ejb.container.internal.MethodDescriptor __WL_md = md_eo_listAllProfiles_i;

		weblogic.ejb.container.internal.InvocationWrapper __WL_wrap = super.preInvoke(__WL_md,
			new weblogic.ejb.container.internal.EJBContextHandler(__WL_md, new Object[]{new Integer(p1)}));

		com.bea.p13n.pagination.PagedResult ret = null;
		com.bea.p13n.pagination.PagedResult ret1 = null;
		boolean retVal;
		do
		{
			__currentTransactionException = null;
			retVal = false;
			UserProfileManager_mfa736_Intf obj = (UserProfileManager_mfa736_Intf)__WL_wrap.getBean();
			int methodState = obj.__WL_getMethodState();
			try {
				weblogic.ejb.container.internal.AllowedMethodsHelper.pushBean(obj);
				obj.__WL_setMethodState( 128 );
				// The paged result is whatever the bean builds for the given int.
				ret1 = obj.listAllProfiles( p1);
			}
			catch( Throwable t1 ) {
				__currentTransactionException = t1;
			} finally {
				obj.__WL_setMethodState(methodState);
				weblogic.ejb.container.internal.AllowedMethodsHelper.popBean();
			}
			try
			{
				retVal = super.postInvokeTxRetry(__WL_wrap, __currentTransactionException);
			}
			catch (Throwable t4)
			{
				__currentTransactionException = t4;
			}
		} while( retVal );

		try
		{
			super.postInvokeCleanup(__WL_wrap, __currentTransactionException);
			ret = ret1;
		}
		catch( Exception e )
		{
			// Only RemoteException is rethrown; other exceptions are wrapped.
			if (e instanceof java.rmi.RemoteException)
				 throw ((java.rmi.RemoteException)e);
			else {
				 throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl" + "." + "listAllProfiles" + "():" + PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
			}
		}
		return ret;
	}


	/**
	 * Hands removal to the superclass with md_eo_remove. No retry loop or exception mapping
	 * happens here, so whatever the superclass throws reaches the caller.
	 */
	public void remove() throws javax.ejb.RemoveException, java.rmi.RemoteException
	{
		super.remove(md_eo_remove);
	}

	/**
	 * Superclass lookup with md_eo_getEJBHome; the bean is not involved.
	 */
	public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
	{
		return super.getEJBHome(md_eo_getEJBHome);
	}

	/**
	 * Handle comes from the superclass, keyed by md_eo_getHandle.
	 */
	public javax.ejb.Handle getHandle() throws java.rmi.RemoteException
	{
		return super.getHandle(md_eo_getHandle);
	}

	/**
	 * Delegates to the superclass with md_eo_getPrimaryKey.
	 */
	public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException
	{
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	/**
	 * Identity comparison is left to the superclass, which receives
	 * md_eo_isIdentical_javax_ejb_EJBObject and the other object.
	 */
	public boolean isIdentical(javax.ejb.EJBObject other) throws java.rmi.RemoteException
	{
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, other);
	}


	/**
	 * Forwarded unchanged to StatelessEJBObject; it does not touch the bean or the descriptors.
	 */
	public void operationsComplete()
	{
		super.operationsComplete();
	}



	/**
	 * Only the superclass constructor runs; no descriptor or bean is set up here.
	 */
	public UserProfileManager_mfa736_EOImpl() throws java.rmi.RemoteException
	{
		super();
	}

}
