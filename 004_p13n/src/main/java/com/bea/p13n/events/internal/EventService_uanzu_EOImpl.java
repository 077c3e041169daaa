/*
 * Routes remote EventService calls to a bean instance. Both dispatchEvent overloads follow the
 * same steps. preInvoke returns an InvocationWrapper, and the bean is called through
 * EventService_uanzu_Intf with its method state temporarily changed. postInvokeTxRetry may ask for
 * the call to be repeated. postInvokeCleanup then turns any failure into a RemoteException. The
 * other methods pass one of the static MethodDescriptor fields to the StatelessEJBObject
 * superclass.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.IEvent;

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

/**
 * Container-generated EJBObject implementation for EventService.
 */
public final class EventService_uanzu_EOImpl extends StatelessEJBObject
		implements EventService, PlatformConstants, EJBObject {

	/**
	 * Container-generated wrapper.
	 */
	public void dispatchEvent(IEvent event)
			throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = EventService_uanzu_EOImpl.md_eo_dispatchEvent_com_bea_p13n_events_IEvent;
		InvocationWrapper iw = super.preInvoke(md,
				new EJBContextHandler(md,
						new Object[] { event }));
		boolean retry = false;
		do {
			// The failure is cleared at the start of each attempt so an error from an earlier pass
			// is not reported after a successful retry.
			throwable = null;
			// The bean is fetched from the wrapper on every pass rather than once before the loop.
			EventService_uanzu_Intf intf = (EventService_uanzu_Intf) iw
					.getBean();
			// The previous state is saved so the finally block can restore it. pushBean and
			// popBean are paired the same way, so the bean stack stays balanced even when the bean
			// throws.
			int methodState = intf.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(intf);
				intf.__WL_setMethodState(128);
				intf.dispatchEvent(event);

			} catch (Throwable throwable1) {
				throwable = throwable1;
			} finally {
				intf.__WL_setMethodState(methodState);
				AllowedMethodsHelper.popBean();
			}

			try {
				// A true result runs the bean call again. If this call itself throws, its
				// exception replaces the bean's and the loop ends.
				retry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable throwable1) {
				retry = false;
				throwable = throwable1;
			}
		} while (retry);

		try {
			// Cleanup receives the last failure, or null. A RemoteException is rethrown as it is.
			// Any other exception is wrapped in UnexpectedException, whose message includes the
			// stack trace text after EOL.
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception exception) {
			if (exception instanceof RemoteException)
				throw (RemoteException) exception;
			else
				throw new UnexpectedException(
						"Unexpected exception in com.bea.p13n.events.internal.EventServiceBean.dispatchEvent():"
								+ EOL + StackTraceUtils
								.throwable2StackTrace(exception),
						exception);
		}

	}

	/**
	 * Container-generated wrapper.
	 */
	public void dispatchEvent(Event event)
			throws RemoteException {
		Throwable throwable = null;
		MethodDescriptor md = EventService_uanzu_EOImpl.md_eo_dispatchEvent_com_bea_p13n_events_Event;
		InvocationWrapper iw = super.preInvoke(md,
				new EJBContextHandler(md,
						new Object[] { event }));
		// Same sequence as the IEvent overload; only the method descriptor differs.
		boolean retry = false;
		do {
			throwable = null;
			EventService_uanzu_Intf intf = (EventService_uanzu_Intf) iw
					.getBean();
			int methodState = intf.__WL_getMethodState();
			try {
				AllowedMethodsHelper.pushBean(intf);
				intf.__WL_setMethodState(128);
				intf.dispatchEvent(event);

			} catch (Throwable throwable1) {
				throwable = throwable1;
			} finally {
				intf.__WL_setMethodState(methodState);
				AllowedMethodsHelper.popBean();
			}

			try {
				retry = super.postInvokeTxRetry(iw, throwable);
			} catch (Throwable throwable1) {
				retry = false;
				throwable = throwable1;
			}
		} while (retry);

		try {
			super.postInvokeCleanup(iw, throwable);
		} catch (Exception exception) {
			if (exception instanceof RemoteException)
				throw (RemoteException) exception;
			else
				throw new UnexpectedException(
						"Unexpected exception in com.bea.p13n.events.internal.EventServiceBean.dispatchEvent():"
								+ EOL + StackTraceUtils
								.throwable2StackTrace(exception),
						exception);
		}

	}

	/**
	 * Container-generated wrapper.
	 */
	public void remove() throws RemoveException, RemoteException {
		// Each of these calls hands its own descriptor to the superclass, which does the work.
		super.remove(md_eo_remove);
	}

	/**
	 * Container-generated wrapper.
	 */
	public EJBHome getEJBHome() throws RemoteException {
		return super.getEJBHome(md_eo_getEJBHome);
	}

	/**
	 * Container-generated wrapper.
	 */
	public Handle getHandle() throws RemoteException {
		return super.getHandle(md_eo_getHandle);
	}

	/**
	 * Container-generated wrapper.
	 */
	public Object getPrimaryKey() throws RemoteException {
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}

	/**
	 * Container-generated wrapper.
	 */
	public boolean isIdentical(javax.ejb.EJBObject ejbobject) throws RemoteException {
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject,
				ejbobject);
	}

	/**
	 * Notification from EJB Container that this EJBObject is about to be taken
	 * out of service.
	 */
	public void operationsComplete() {
		super.operationsComplete();
	}

	/**
	 * The superclass uses these descriptors to tell the methods apart, including the two
	 * dispatchEvent overloads.
	 */
	public static MethodDescriptor md_eo_dispatchEvent_com_bea_p13n_events_IEvent;

	public static MethodDescriptor md_eo_dispatchEvent_com_bea_p13n_events_Event;

	public static MethodDescriptor md_eo_remove;

	public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;

	public static MethodDescriptor md_ejbRemove_O;

	public static MethodDescriptor md_eo_getEJBHome;

	public static MethodDescriptor md_eo_getHandle;

	public static MethodDescriptor md_eo_getPrimaryKey;

	public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;

}
