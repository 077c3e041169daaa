/*
 * Routes each PlaceholderService call through the stateless EJB container to a
 * PlaceholderServiceImpl bean. Every business method fetches its MethodDescriptor from the home
 * object and calls preInvoke to obtain an InvocationWrapper holding the bean. It then runs the
 * bean method with the bean's method state set to 128, restores the earlier state, and calls
 * postInvoke with whatever the bean threw. The home's descriptor fields are the only state the two
 * classes share, and they are read afresh on every call. Exceptions from postInvoke are rethrown
 * when the interface method declares them and are otherwise wrapped in UnexpectedException.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Collection;

import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.BaseEJBObject;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * In the business methods, Errors thrown by postInvoke are not caught by the catch (Exception)
 * blocks and pass straight to the caller. Every other undeclared exception becomes an
 * UnexpectedException whose message names the bean method and carries the stack trace.
 */
public final class PlaceholderServiceImpl_9p0jz2_EOImpl extends StatelessEJBObject implements PlaceholderService, PlatformConstants {

  /**
   * This overload and the one taking a slot id share a name but read separate descriptors from the
   * home, so each call is described by its own descriptor.
   */
  public Collection previewContent(String placeholder, String contentURI, String locale, boolean preview) throws RemoteException, ContentException {
    // Holds anything the bean method throws, so the exception is handed to postInvoke instead of
    // escaping before the container finishes the call.
    Throwable throwable = null;
    // The cast assumes the home is PlaceholderServiceImpl_9p0jz2_HomeImpl; any other home type
    // fails here with ClassCastException before preInvoke runs.
    MethodDescriptor mEO_previewContent_SSSb = ((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_previewContent_SSSb;
    InvocationWrapper invw;
    try {
      // The shared DummyContextHandler is tried first. Only when preInvoke signals with
      // NeedRealContextHandlerError that it needs the call's arguments is a real EJBContextHandler
      // built, so the ordinary path allocates no argument array.
      invw = super.preInvoke(mEO_previewContent_SSSb, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrche) {
      // The boolean is boxed so the argument array holds objects in declaration order:
      // placeholder, content URI, locale, preview flag.
      invw = super.preInvoke(mEO_previewContent_SSSb, new EJBContextHandler(mEO_previewContent_SSSb, new Object[] { placeholder, contentURI, locale, new Boolean(preview) }));
    }
    // The wrapper supplies the bean instance for this call; it is cast to WLEnterpriseBean for
    // state tracking and below to PlaceholderServiceImpl for the business call.
    WLEnterpriseBean wlEb = ((WLEnterpriseBean)invw.getBean());
        // Stays null if the bean method throws, and that null is what this method returns when
        // postInvoke then completes without throwing.
        Collection result=null;
    // The earlier state is saved so the finally block can put it back whether the bean returns or
    // throws.
    int oldState = wlEb.__WL_getMethodState();
    try {
      wlEb.__WL_setMethodState(128); // business method state
          result=((PlaceholderServiceImpl)wlEb).previewContent(placeholder, contentURI, locale, preview);
    } catch (Throwable t) { throwable = t; } finally { wlEb.__WL_setMethodState(oldState); }
    // postInvoke runs after the bean call even when the bean threw, because the throwable was
    // caught above rather than propagated.
    try {
      super.postInvoke(invw, throwable);
    } catch (Exception ex) {
      // Declared checked exceptions pass through unchanged.
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof ContentException) throw (ContentException)ex;
      // Anything else is wrapped with the bean method name, the platform line separator and the
      // full stack trace in the message, and with the original exception attached.
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.previewContent():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
        return result;
  }

  /**
   * IllegalArgumentException is unchecked, but it is tested below so that one thrown by postInvoke
   * is rethrown as itself rather than wrapped; ProfileNotFoundException is passed through for this
   * method only.
   */
  public String getPreviewSlotQuery(long uid, String locale) throws RemoteException, ContentException, ProfileNotFoundException, IllegalArgumentException {
    Throwable throwable = null;
    MethodDescriptor mEO_getPreviewSlotQuery_lS = ((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_getPreviewSlotQuery_lS;
    InvocationWrapper invw;
    try {
      invw = super.preInvoke(mEO_getPreviewSlotQuery_lS, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrche) {
      // The long uid is boxed as a Long, followed by the locale, to form the context handler's
      // argument array.
      invw = super.preInvoke(mEO_getPreviewSlotQuery_lS, new EJBContextHandler(mEO_getPreviewSlotQuery_lS, new Object[] { new Long(uid), locale }));
    }
    WLEnterpriseBean wlEb = ((WLEnterpriseBean)invw.getBean());
        // Null is returned if the bean throws and postInvoke returns normally.
        String result=null;
    int oldState = wlEb.__WL_getMethodState();
    try {
      wlEb.__WL_setMethodState(128); // business method state
          result=((PlaceholderServiceImpl)wlEb).getPreviewSlotQuery(uid, locale);
    } catch (Throwable t) { throwable = t; } finally { wlEb.__WL_setMethodState(oldState); }
    try {
      super.postInvoke(invw, throwable);
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof ContentException) throw (ContentException)ex;
      if (ex instanceof ProfileNotFoundException) throw (ProfileNotFoundException)ex;
      if (ex instanceof IllegalArgumentException) throw (IllegalArgumentException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.getPreviewSlotQuery():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
        return result;
  }

  /**
   * Returns the bean's long result; this is the only business method here whose default result is
   * a primitive.
   */
  public long setPreviewSlot(String contentURI) throws RemoteException, ContentException {
    Throwable throwable = null;
    MethodDescriptor mEO_setPreviewSlot_S = ((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_setPreviewSlot_S;
    InvocationWrapper invw;
    try {
      invw = super.preInvoke(mEO_setPreviewSlot_S, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrche) {
      invw = super.preInvoke(mEO_setPreviewSlot_S, new EJBContextHandler(mEO_setPreviewSlot_S, new Object[] { contentURI }));
    }
    WLEnterpriseBean wlEb = ((WLEnterpriseBean)invw.getBean());
        // With a primitive return, 0 is what the caller gets when the bean throws and postInvoke
        // completes normally.
        long result=0;
    int oldState = wlEb.__WL_getMethodState();
    try {
      wlEb.__WL_setMethodState(128); // business method state
          result=((PlaceholderServiceImpl)wlEb).setPreviewSlot(contentURI);
    } catch (Throwable t) { throwable = t; } finally { wlEb.__WL_setMethodState(oldState); }
    try {
      super.postInvoke(invw, throwable);
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof ContentException) throw (ContentException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.setPreviewSlot():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
        return result;
  }

  /**
   * With no return value, this method simply ends after postInvoke; a bean failure reaches the
   * caller only as an exception that postInvoke throws.
   */
  public void removePreviewSlot(long slotUID) throws RemoteException, ContentException {
    Throwable throwable = null;
    MethodDescriptor mEO_removePreviewSlot_l = ((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_removePreviewSlot_l;
    InvocationWrapper invw;
    try {
      invw = super.preInvoke(mEO_removePreviewSlot_l, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrche) {
      // The slot id is boxed as a Long, the sole context argument.
      invw = super.preInvoke(mEO_removePreviewSlot_l, new EJBContextHandler(mEO_removePreviewSlot_l, new Object[] { new Long(slotUID) }));
    }
    WLEnterpriseBean wlEb = ((WLEnterpriseBean)invw.getBean());
        
    int oldState = wlEb.__WL_getMethodState();
    try {
      wlEb.__WL_setMethodState(128); // business method state
          ((PlaceholderServiceImpl)wlEb).removePreviewSlot(slotUID);
    } catch (Throwable t) { throwable = t; } finally { wlEb.__WL_setMethodState(oldState); }
    try {
      super.postInvoke(invw, throwable);
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof ContentException) throw (ContentException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.removePreviewSlot():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
      }

  /**
   * Second previewContent overload, keyed by a slot id; its arguments are boxed in the order slot
   * id, placeholder, locale string, content URI.
   */
  public Collection previewContent(long slotUID, String placeholder, String localeString, String contentURI) throws RemoteException, ContentException {
    Throwable throwable = null;
    MethodDescriptor mEO_previewContent_lSSS = ((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_previewContent_lSSS;
    InvocationWrapper invw;
    try {
      invw = super.preInvoke(mEO_previewContent_lSSS, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrche) {
      invw = super.preInvoke(mEO_previewContent_lSSS, new EJBContextHandler(mEO_previewContent_lSSS, new Object[] { new Long(slotUID), placeholder, localeString, contentURI }));
    }
    WLEnterpriseBean wlEb = ((WLEnterpriseBean)invw.getBean());
        Collection result=null;
    int oldState = wlEb.__WL_getMethodState();
    try {
      wlEb.__WL_setMethodState(128); // business method state
          result=((PlaceholderServiceImpl)wlEb).previewContent(slotUID, placeholder, localeString, contentURI);
    } catch (Throwable t) { throwable = t; } finally { wlEb.__WL_setMethodState(oldState); }
    try {
      super.postInvoke(invw, throwable);
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof ContentException) throw (ContentException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.previewContent():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
        return result;
  }

  public Collection getDeployedPlaceholderURIs() throws RemoteException, ContentException {
    Throwable throwable = null;
    MethodDescriptor mEO_getDeployedPlaceholderURIs = ((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_getDeployedPlaceholderURIs;
    InvocationWrapper invw;
    try {
      invw = super.preInvoke(mEO_getDeployedPlaceholderURIs, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrche) {
      // The method takes no arguments, so the fallback context handler receives an empty array.
      invw = super.preInvoke(mEO_getDeployedPlaceholderURIs, new EJBContextHandler(mEO_getDeployedPlaceholderURIs, new Object[] {  }));
    }
    WLEnterpriseBean wlEb = ((WLEnterpriseBean)invw.getBean());
        Collection result=null;
    int oldState = wlEb.__WL_getMethodState();
    try {
      wlEb.__WL_setMethodState(128); // business method state
          result=((PlaceholderServiceImpl)wlEb).getDeployedPlaceholderURIs();
    } catch (Throwable t) { throwable = t; } finally { wlEb.__WL_setMethodState(oldState); }
    try {
      super.postInvoke(invw, throwable);
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof ContentException) throw (ContentException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.getDeployedPlaceholderURIs():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
        return result;
  }

  /**
   * Same wrapper as removePreviewSlot, but it returns the bean's String, which is null if the bean
   * throws and postInvoke returns normally.
   */
  public String getPreviewSlot(long slotUID) throws RemoteException, ContentException {
    Throwable throwable = null;
    MethodDescriptor mEO_getPreviewSlot_l = ((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_getPreviewSlot_l;
    InvocationWrapper invw;
    try {
      invw = super.preInvoke(mEO_getPreviewSlot_l, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrche) {
      invw = super.preInvoke(mEO_getPreviewSlot_l, new EJBContextHandler(mEO_getPreviewSlot_l, new Object[] { new Long(slotUID) }));
    }
    WLEnterpriseBean wlEb = ((WLEnterpriseBean)invw.getBean());
        String result=null;
    int oldState = wlEb.__WL_getMethodState();
    try {
      wlEb.__WL_setMethodState(128); // business method state
          result=((PlaceholderServiceImpl)wlEb).getPreviewSlot(slotUID);
    } catch (Throwable t) { throwable = t; } finally { wlEb.__WL_setMethodState(oldState); }
    try {
      super.postInvoke(invw, throwable);
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof ContentException) throw (ContentException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.getPreviewSlot():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
        return result;
  }

  /**
   * numResults and maxTimeoutSecs are passed to the bean unchanged; this wrapper applies no limit
   * or timeout of its own.
   */
  public String getContent(String placeholderURI, String localeString, String channel, Request request, int numResults, int maxTimeoutSecs) throws RemoteException, ContentException {
    Throwable throwable = null;
    MethodDescriptor mEO_getContent_SSScom_bea_p13n_http_Requestii = ((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_getContent_SSScom_bea_p13n_http_Requestii;
    InvocationWrapper invw;
    try {
      invw = super.preInvoke(mEO_getContent_SSScom_bea_p13n_http_Requestii, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError nrche) {
      // The Request object goes into the argument array as is, while both ints are boxed as
      // Integer.
      invw = super.preInvoke(mEO_getContent_SSScom_bea_p13n_http_Requestii, new EJBContextHandler(mEO_getContent_SSScom_bea_p13n_http_Requestii, new Object[] { placeholderURI, localeString, channel, request, new Integer(numResults), new Integer(maxTimeoutSecs) }));
    }
    WLEnterpriseBean wlEb = ((WLEnterpriseBean)invw.getBean());
        String result=null;
    int oldState = wlEb.__WL_getMethodState();
    try {
      wlEb.__WL_setMethodState(128); // business method state
          result=((PlaceholderServiceImpl)wlEb).getContent(placeholderURI, localeString, channel, request, numResults, maxTimeoutSecs);
    } catch (Throwable t) { throwable = t; } finally { wlEb.__WL_setMethodState(oldState); }
    try {
      super.postInvoke(invw, throwable);
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof ContentException) throw (ContentException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.placeholder.internal.PlaceholderServiceImpl.getContent():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
        return result;
  }

  /**
   * Removal goes straight to the base class with the home's remove descriptor, skipping the
   * preInvoke, method-state and postInvoke steps of the business methods.
   */
  public void remove() throws RemoveException, RemoteException  {
    super.remove(((PlaceholderServiceImpl_9p0jz2_HomeImpl)getEJBHome()).md_eo_remove);
  }

}
