/*
 * Exposes the AdService remote interface by routing each of six business calls, plus remove, to a
 * bean instance supplied per call. Each business method takes the same path. It reads its
 * MethodDescriptor from the home object and calls preInvoke to get an InvocationWrapper holding
 * the bean. It sets the bean's method state to 128 around the business call, restores the previous
 * value afterwards, then passes any throwable to postInvoke. Exceptions leaving postInvoke keep
 * their type if the interface declares it and are otherwise wrapped in UnexpectedException, so
 * only declared types, that wrapper or an Error reach the caller.
 */
package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.placeholder.ContentException;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.sql.SQLException;
import java.util.Collection;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Relies on the stateless object base for preInvoke, postInvoke and remove(MethodDescriptor); it
 * has no fields of its own, so all per-call state lives in locals.
 */
public final class AdServiceBean_57zsaa_EOImpl
	extends weblogic.ejb20.internal.StatelessEJBObject
	implements AdService, PlatformConstants
{
	/**
	 * Returns whatever collection the bean gives for placementId; no argument is checked here, so
	 * a null placementId reaches the bean unchanged.
	 */
	public Collection getContentIds(String placementId) throws RemoteException,AdContentException
	{	
		WLEnterpriseBean bean = null;
		InvocationWrapper wrapper = null;
		// The home is cast to its concrete type to reach the public descriptor field; if
		// getEJBHome returns any other type, this throws ClassCastException before any bean is
		// touched.
		MethodDescriptor md = ((AdServiceBean_57zsaa_HomeImpl) getEJBHome()).md_eo_getContentIds_S;
		
		try {
			// The shared dummy handler is tried first, so the common path never builds an argument
			// array.
			wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError errh) {
			// Only when the container signals that it needs a real handler is preInvoke repeated,
			// this time with the arguments in declared parameter order.
			wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { placementId }));
		}
		
		// Holds the business method's failure so that postInvoke still runs when the bean throws;
		// it stays null on success.
		java.lang.Throwable ensuingExceptionOrNull = null;
		java.util.Collection returnValue = null;
		bean = (WLEnterpriseBean) wrapper.getBean();	
		// Saved so that the bean's prior method state is put back afterwards rather than reset to
		// a fixed value.
		int oldMethodState = bean.__WL_getMethodState();
		
		try {
			// This state is in force only for the span of the business call.
			bean.__WL_setMethodState(128);
			returnValue = ((AdServiceBean) bean).getContentIds(placementId);
		}
		catch (java.lang.Throwable e) {
			ensuingExceptionOrNull = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			// postInvoke receives the captured throwable and ends the invocation; whatever it
			// throws is sorted below.
			super.postInvoke(wrapper, ensuingExceptionOrNull);
		} catch (java.lang.Exception e) {
			// RemoteException and the declared AdContentException keep their type; any other
			// Exception, such as a RuntimeException, is wrapped.
			if (e instanceof RemoteException) {
				throw (RemoteException) e;			
			}
			
			if ((Object) e instanceof AdContentException) {
				throw (AdContentException) (Object) e;			
			}
			
			// The message names the bean method and appends the full stack trace text after a
			// platform line separator; e is also kept as the cause.
			throw new UnexpectedException("Unexpected exception in com.bea.p13n.ad.internal.AdServiceBean.getContentIds():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e),e);
		}
		
		// Reached only when postInvoke returns normally; if the bean threw and postInvoke still
		// returned, this returns the initial null.
		return returnValue;
	}
	
	/**
	 * Same call path as getContentIds; both arguments go into the context handler array, and
	 * SQLException is the declared type passed through.
	 */
	public Collection getAdCounts(Collection contentIds, String placementId) throws RemoteException,SQLException
	{	
		WLEnterpriseBean bean = null;
		InvocationWrapper wrapper = null;
		MethodDescriptor md = ((AdServiceBean_57zsaa_HomeImpl) getEJBHome()).md_eo_getAdCounts_java_util_CollectionS;
		
		try {
			wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError errh) {
			wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { contentIds, placementId }));
		}
		
		java.lang.Throwable ensuingExceptionOrNull = null;
		java.util.Collection returnValue = null;
		bean = (WLEnterpriseBean) wrapper.getBean();	
		int oldMethodState = bean.__WL_getMethodState();
		
		try {
			bean.__WL_setMethodState(128);
			returnValue = ((AdServiceBean) bean).getAdCounts(contentIds, placementId);
		}
		catch (java.lang.Throwable e) {
			ensuingExceptionOrNull = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrapper, ensuingExceptionOrNull);
		} catch (java.lang.Exception e) {
			if (e instanceof RemoteException) {
				throw (RemoteException) e;			
			}
			
			if (e instanceof SQLException) {
				throw (SQLException) e;			
			}
			
			throw new UnexpectedException("Unexpected exception in com.bea.p13n.ad.internal.AdServiceBean.getAdCounts():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e),e);
		}
		
		return returnValue;
	}
	
	/**
	 * Same path with no result; all six arguments, including the Request, are boxed into the
	 * handler array only when a real handler is needed.
	 */
	public void recordDisplay(com.bea.p13n.content.Content content, String placementId, String contentId, String sessionId, String nodeName, com.bea.p13n.http.Request request) throws RemoteException,SQLException
	{	
		WLEnterpriseBean bean = null;
		InvocationWrapper wrapper = null;
		MethodDescriptor md = ((AdServiceBean_57zsaa_HomeImpl) getEJBHome()).md_eo_recordDisplay_com_bea_p13n_content_ContentSSSScom_bea_p13n_http_Request;
		
		try {
			wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError errh) {
			wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { content, placementId, contentId, sessionId, nodeName, request }));
		}
		
		java.lang.Throwable ensuingExceptionOrNull = null;
		bean = (WLEnterpriseBean) wrapper.getBean();	
		int oldMethodState = bean.__WL_getMethodState();
		
		try {
			// Every business method in this class sets the same state, 128, so the state alone
			// does not tell them apart.
			bean.__WL_setMethodState(128);
			((AdServiceBean) bean).recordDisplay(content, placementId, contentId, sessionId, nodeName, request);
		}
		catch (java.lang.Throwable e) {
			ensuingExceptionOrNull = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrapper, ensuingExceptionOrNull);
		} catch (java.lang.Exception e) {
			if (e instanceof RemoteException) {
				throw (RemoteException) e;			
			}
			
			if (e instanceof SQLException) {
				throw (SQLException) e;			
			}
			
			throw new UnexpectedException("Unexpected exception in com.bea.p13n.ad.internal.AdServiceBean.recordDisplay():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e),e);
		}
	}
	
	/**
	 * Mirrors recordDisplay; here the handler array holds placementId, contentId, sessionId,
	 * nodeName, url and request in that order.
	 */
	public void recordClickThru(String placementId, String contentId, String sessionId, String nodeName, String url, com.bea.p13n.http.Request request) throws RemoteException,SQLException
	{	
		WLEnterpriseBean bean = null;
		InvocationWrapper wrapper = null;
		MethodDescriptor md = ((AdServiceBean_57zsaa_HomeImpl) getEJBHome()).md_eo_recordClickThru_SSSSScom_bea_p13n_http_Request;
		
		try {
			wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError errh) {
			wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { placementId, contentId, sessionId, nodeName, url, request }));
		}
		
		java.lang.Throwable ensuingExceptionOrNull = null;
		bean = (WLEnterpriseBean) wrapper.getBean();	
		int oldMethodState = bean.__WL_getMethodState();
		
		try {
			bean.__WL_setMethodState(128);
			((AdServiceBean) bean).recordClickThru(placementId, contentId, sessionId, nodeName, url, request);
		}
		catch (java.lang.Throwable e) {
			ensuingExceptionOrNull = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrapper, ensuingExceptionOrNull);
		} catch (java.lang.Exception e) {
			if (e instanceof RemoteException) {
				throw (RemoteException) e;			
			}
			
			if (e instanceof SQLException) {
				throw (SQLException) e;			
			}
			
			throw new UnexpectedException("Unexpected exception in com.bea.p13n.ad.internal.AdServiceBean.recordClickThru():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e),e);
		}
	}
	
	/**
	 * Same path; ContentException is the only checked type passed through besides RemoteException,
	 * and every other checked type is wrapped.
	 */
	public void cleanupAdService(String placementId) throws RemoteException,ContentException
	{	
		WLEnterpriseBean bean = null;
		InvocationWrapper wrapper = null;
		MethodDescriptor md = ((AdServiceBean_57zsaa_HomeImpl) getEJBHome()).md_eo_cleanupAdService_S;
		
		try {
			wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError errh) {
			wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { placementId }));
		}
		
		java.lang.Throwable ensuingExceptionOrNull = null;
		bean = (WLEnterpriseBean) wrapper.getBean();	
		int oldMethodState = bean.__WL_getMethodState();
		
		try {
			bean.__WL_setMethodState(128);
			((AdServiceBean) bean).cleanupAdService(placementId);
		}
		catch (java.lang.Throwable e) {
			ensuingExceptionOrNull = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrapper, ensuingExceptionOrNull);
		} catch (java.lang.Exception e) {
			if (e instanceof RemoteException) {
				throw (RemoteException) e;			
			}
			
			if ((Object) e instanceof ContentException) {
				throw (ContentException) (Object) e;			
			}
			
			throw new UnexpectedException("Unexpected exception in com.bea.p13n.ad.internal.AdServiceBean.cleanupAdService():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e),e);
		}
	}
	
	/**
	 * Like getContentIds, but the bean's result is an array of Content, and AdContentException is
	 * passed through.
	 */
	public com.bea.p13n.content.Content[] getContent(String placementId) throws RemoteException,AdContentException
	{	
		WLEnterpriseBean bean = null;
		InvocationWrapper wrapper = null;
		MethodDescriptor md = ((AdServiceBean_57zsaa_HomeImpl) getEJBHome()).md_eo_getContent_S;
		
		try {
			wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError errh) {
			wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] { placementId }));
		}
		
		java.lang.Throwable ensuingExceptionOrNull = null;
		com.bea.p13n.content.Content[] returnValue = null;
		bean = (WLEnterpriseBean) wrapper.getBean();	
		int oldMethodState = bean.__WL_getMethodState();
		
		try {
			bean.__WL_setMethodState(128);
			returnValue = ((AdServiceBean) bean).getContent(placementId);
		}
		catch (java.lang.Throwable e) {
			ensuingExceptionOrNull = e;
		}
		finally {
			bean.__WL_setMethodState(oldMethodState);
		}

		try {
			super.postInvoke(wrapper, ensuingExceptionOrNull);
		} catch (java.lang.Exception e) {
			if (e instanceof RemoteException) {
				throw (RemoteException) e;			
			}
			
			if ((Object) e instanceof AdContentException) {
				throw (AdContentException) (Object) e;			
			}
			
			throw new UnexpectedException("Unexpected exception in com.bea.p13n.ad.internal.AdServiceBean.getContent():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e),e);
		}
		
		return returnValue;
	}
	
	/**
	 * Removal skips the preInvoke path; the base class handles it using the home's remove
	 * descriptor.
	 */
	public void remove()
		throws java.rmi.RemoteException,
				javax.ejb.RemoveException
	{
		MethodDescriptor md = ((AdServiceBean_57zsaa_HomeImpl) getEJBHome()).md_eo_remove;
		super.remove(md);
	}
	
}
