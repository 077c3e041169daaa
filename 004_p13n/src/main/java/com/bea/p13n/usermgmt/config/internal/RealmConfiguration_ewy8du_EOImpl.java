/*
 * Routes each RealmConfiguration call on a remote EJB object to a pooled stateless bean through
 * the container's invocation steps. Every business method follows the same sequence. preInvoke
 * takes the method's static MethodDescriptor and its arguments and returns an InvocationWrapper.
 * The bean is then fetched from that wrapper and called with its method state changed and itself
 * pushed on AllowedMethodsHelper. postInvokeTxRetry decides whether to repeat the call, and
 * postInvokeCleanup finishes it. Because bean failures are caught rather than thrown, cleanup
 * still runs when the bean call fails; the remaining EJBObject methods hand their descriptors
 * straight to StatelessEJBObject.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.usermgmt.config.RealmConfiguration;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class RealmConfiguration_ewy8du_EOImpl extends StatelessEJBObject implements RealmConfiguration, PlatformConstants, EJBObject {

	/**
	 * One descriptor per exposed method. None is assigned in this class, and each is read when its
	 * method starts, so all must be set before the first call. The _AS suffix marks the String[]
	 * overloads, which keep them apart from the no-argument methods with the same name.
	 */
	public static MethodDescriptor md_eo_cleanupMisconfiguredUsers;
	public static MethodDescriptor md_eo_getMisconfiguredGroups;
	public static MethodDescriptor md_eo_getMisconfiguredUsers;
	public static MethodDescriptor md_eo_cleanupMisconfiguredGroups_AS;
	public static MethodDescriptor md_eo_isManageableRealm;
	public static MethodDescriptor md_eo_getGroupProfileNames;
	public static MethodDescriptor md_eo_getUserProfileNames;
	public static MethodDescriptor md_eo_getRealmUsers;
	public static MethodDescriptor md_eo_cleanupMisconfiguredUsers_AS;
	public static MethodDescriptor md_eo_cleanupMisconfiguredGroups;
	public static MethodDescriptor md_eo_getRealmGroups;
	public static MethodDescriptor md_eo_remove;
	public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public static MethodDescriptor md_ejbRemove_O;
	public static MethodDescriptor md_eo_getEJBHome;
	public static MethodDescriptor md_eo_getHandle;
	public static MethodDescriptor md_eo_getPrimaryKey;
	public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

	/**
	 * This is the no-argument variant. It carries an empty argument array and its own descriptor,
	 * distinct from the String[] overload below.
	 */
	public void cleanupMisconfiguredUsers() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_cleanupMisconfiguredUsers;
		// The argument array given to EJBContextHandler must match the method's parameters. Here
		// it is empty, so nothing is exposed for this call.
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
		boolean needsRetry;
		do {
			throwable = null;
			// The bean is fetched from the wrapper on every pass, so a retried pass may call a
			// different instance than the first pass did.
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			// The previous state is saved before the try block so that the finally block can
			// restore exactly this value, even if the bean throws.
			int oldMethodState = bean.__WL_getMethodState();
			try {
				// Pushing the bean before the call and popping it in finally keeps
				// AllowedMethodsHelper's stack balanced on both normal and exceptional exits.
				AllowedMethodsHelper.pushBean(bean);
				// Marks the bean as running a business method (state 128) only for the length of
				// this call.
				bean.__WL_setMethodState(128);
				bean.cleanupMisconfiguredUsers();

			} catch (Throwable t) {
				// Any Throwable, including Errors, is held instead of propagated, so the retry
				// decision and cleanup below always see it.
				throwable = t;
			} finally {
				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				// A true result sends the loop back for another pass with throwable cleared. The
				// loop ends once the call returns false or throws.
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				// If the retry check itself throws, its exception replaces the bean's throwable
				// and the loop stops, so cleanup reports this newer failure.
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			// This method never throws the captured throwable itself. The caller sees a failure
			// only through whatever postInvokeCleanup throws.
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			// A RemoteException passes through unchanged, since it matches the method's throws
			// clause.
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			// Any other checked or runtime Exception is wrapped in an UnexpectedException. Its
			// message carries the bean method's name and the full stack trace text. Errors thrown
			// by cleanup are not caught here and propagate as they are.
			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.cleanupMisconfiguredUsers():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}
	}
	
	/**
	 * Returns whatever the bean produced on the last pass of the retry loop.
	 */
	public String[] getMisconfiguredGroups() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_getMisconfiguredGroups;
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
		// Starts as null. If the bean throws and postInvokeCleanup still returns normally, null is
		// what the caller gets.
		String[] result = null;

		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				// Each retry overwrites result, so only the final attempt's value is returned.
				result = bean.getMisconfiguredGroups();

			} catch (Throwable t) {
				throwable = t;
			} finally {
				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.getMisconfiguredGroups():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}

		// Reached only when postInvokeCleanup completes without throwing.
		return result;
	}
	
	/**
	 * Follows the same pass structure as getMisconfiguredGroups. Only the descriptor and the bean
	 * method differ.
	 */
	public String[] getMisconfiguredUsers() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_getMisconfiguredUsers;
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
		String[] result = null;

		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				result = bean.getMisconfiguredUsers();

			} catch (Throwable t) {
				throwable = t;
			} finally {
				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.getMisconfiguredUsers():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}

		return result;
	}

	/**
	 * Forwards the caller's names array to the bean unchanged. The same array reference is also
	 * placed in the context handler's arguments.
	 */
	public void cleanupMisconfiguredGroups(String[] names) throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_cleanupMisconfiguredGroups_AS;
		// Wrapping names in a one-element Object array lets the context handler expose the real
		// argument for this invocation.
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{names}));
		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				bean.cleanupMisconfiguredGroups(names);

			} catch (Throwable t) {
				throwable = t;
			} finally {

				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}

			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.cleanupMisconfiguredGroups():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}
	}

	/**
	 * Returns a primitive, so a failed call that still gets through cleanup yields false instead
	 * of null.
	 */
	public boolean isManageableRealm() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_isManageableRealm;
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
		// Initialized to false for that failure path. A retry replaces it with the later attempt's
		// value.
		boolean result = false;
		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				result = bean.isManageableRealm();

			} catch (Throwable t) {
				throwable = t;
			} finally {

				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.isManageableRealm():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}

		return result;
	}

	/**
	 * Same retry and cleanup flow as the other getters. The result starts null and holds the last
	 * attempt's array.
	 */
	public String[] getGroupProfileNames() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_getGroupProfileNames;
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
		String[] result = null;
		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				result = bean.getGroupProfileNames();

			} catch (Throwable t) {
				throwable = t;
			} finally {

				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.getGroupProfileNames():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}

		return result;
	}

	/**
	 * Mirrors getGroupProfileNames, using its own descriptor and calling the bean's
	 * getUserProfileNames.
	 */
	public String[] getUserProfileNames() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_getUserProfileNames;
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
		String[] result = null;
		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				result = bean.getUserProfileNames();

			} catch (Throwable t) {
				throwable = t;
			} finally {

				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.getUserProfileNames():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}

		return result;
	}

	/**
	 * Passes an empty argument array, written here as new Object[]{}, which is equivalent to new
	 * Object[0].
	 */
	public String[] getRealmUsers() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_getRealmUsers;
		// The empty array literal has length zero, the same as in the other no-argument methods.
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{}));
		String[] result = null;
		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				result = bean.getRealmUsers();

			} catch (Throwable t) {
				throwable = t;
			} finally {

				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.getRealmUsers():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}

		return result;
	}

	/**
	 * String[] overload that uses the _AS descriptor. Its error message carries the same text as
	 * the no-argument cleanupMisconfiguredUsers.
	 */
	public void cleanupMisconfiguredUsers(String[] names) throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_cleanupMisconfiguredUsers_AS;
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[]{names}));
		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				bean.cleanupMisconfiguredUsers(names);

			} catch (Throwable t) {
				throwable = t;
			} finally {

				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.cleanupMisconfiguredUsers():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}
	}

	/**
	 * No-argument overload. It uses md_eo_cleanupMisconfiguredGroups rather than the _AS
	 * descriptor used by the array version.
	 */
	public void cleanupMisconfiguredGroups() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_cleanupMisconfiguredGroups;
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				bean.cleanupMisconfiguredGroups();

			} catch (Throwable t) {
				throwable = t;
			} finally {

				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.cleanupMisconfiguredGroups():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}
	}

	/**
	 * Same flow as getRealmUsers, except that it builds its empty arguments with new Object[0].
	 */
	public String[] getRealmGroups() throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = md_eo_getRealmGroups;
		InvocationWrapper iw = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
		String[] result = null;

		boolean needsRetry;
		do {
			throwable = null;
			RealmConfiguration_ewy8du_Intf bean = (RealmConfiguration_ewy8du_Intf) iw.getBean();
			int oldMethodState = bean.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(bean);
				bean.__WL_setMethodState(128);
				result = bean.getRealmGroups();

			} catch (Throwable t) {
				throwable = t;
			} finally {

				bean.__WL_setMethodState(oldMethodState);
				AllowedMethodsHelper.popBean();
			}
			try {
				needsRetry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable t) {
				throwable = t;
				needsRetry = false;
			}
		} while (needsRetry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException) e;

			throw new UnexpectedException(
					"Unexpected exception in com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl.getRealmGroups():" + EOL + StackTraceUtils.throwable2StackTrace(e),
					e);
		}

		// If the loop ran several passes, this is the array returned by the final bean call.
		return result;
	}


	/**
	 * Removal goes through the superclass with md_eo_remove. Unlike the business methods, there is
	 * no retry loop or method-state handling here.
	 */
	public void remove() throws RemoveException, RemoteException {
		super.remove(md_eo_remove);
	}
	
	/**
	 * Delegates to the superclass with this method's descriptor, so any per-method checks keyed on
	 * the descriptor apply.
	 */
	public EJBHome getEJBHome() throws RemoteException {
		return super.getEJBHome(md_eo_getEJBHome);
	}
	
	/**
	 * Returns the handle obtained from the superclass using md_eo_getHandle.
	 */
	public Handle getHandle() throws RemoteException {
		return super.getHandle(md_eo_getHandle);
	}
	
	/**
	 * Passes md_eo_getPrimaryKey to the superclass, which decides what a stateless object returns
	 * or throws here.
	 */
	public Object getPrimaryKey() throws RemoteException {
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}
	
	/**
	 * The comparison against the other object is done by the superclass, keyed by
	 * md_eo_isIdentical_javax_ejb_EJBObject.
	 */
	public boolean isIdentical(javax.ejb.EJBObject object) throws RemoteException {
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, object);
	}
	
/**
 * Only delegates to StatelessEJBObject, adding no behavior of its own.
 */
public void operationsComplete() {
	super.operationsComplete();
}
}
