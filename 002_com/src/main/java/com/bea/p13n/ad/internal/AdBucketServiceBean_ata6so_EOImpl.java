/*
 * Forwards each remote AdBucketService call to an AdBucketServiceBean instance through the
 * container hooks inherited from StatelessEJBObject. Every business method runs the same sequence:
 * read its MethodDescriptor from the home object, call preInvoke to get an InvocationWrapper
 * holding the bean, run the bean method under method state 128, restore the old state, then give
 * any caught Throwable to postInvoke. Each method casts getEJBHome() to
 * AdBucketServiceBean_ata6so_HomeImpl and reads one public field from it, so that cast must hold.
 * Exceptions that leave postInvoke are narrowed to the two checked types the interface declares.
 */
package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.placeholder.ContentException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * The class declares no fields, so all per-call state lives in locals and in the wrapper that
 * preInvoke returns.
 */
public final class AdBucketServiceBean_ata6so_EOImpl extends StatelessEJBObject implements AdBucketService, PlatformConstants
{
    /**
     * Passes p0 to the bean's getGlobalQueries and returns its Collection unchanged; if the bean
     * throws but postInvoke returns normally, null is returned.
     */
    public Collection getGlobalQueries(final java.lang.String p0) throws java.rmi.RemoteException, ContentException
    {
        // Holds whatever the bean method throws, so it can be handed to postInvoke after the
        // method state is restored instead of escaping at once.
        Throwable t = null;
        InvocationWrapper wrapper = null;
        // The descriptor is read from the home on every call, so this object keeps no copy of it.
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_getGlobalQueries_S;

        try {
            // The argument array is built only if preInvoke rejects the shared dummy handler with
            // NeedRealContextHandlerError.
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            // Retries with a real handler that carries the call's arguments in declaration order;
            // an error from this second call is not caught and leaves the method before any bean
            // work is done.
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0}));
        }
        // The bean is cast to WLEnterpriseBean for the method-state hooks and later to
        // AdBucketServiceBean for the business call, so both casts must hold for the wrapper's
        // bean.
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        Collection sResult = null;
        // Saved so the finally block can put back whatever state the bean had before this call.
        int oldMethodState = bean.__WL_getMethodState();
        try {
            // Method state 128 is in force only for the duration of the business call.
            bean.__WL_setMethodState(128);
            sResult = ((AdBucketServiceBean)bean).getGlobalQueries(p0);

        }
        catch(Throwable th) {
            // Catches Throwable, Errors included, so postInvoke runs whether the bean call
            // succeeded or failed; nothing is rethrown here.
            t = th;
        }
        finally {
          // Restored before postInvoke, so the bean leaves the call in its prior state whatever
          // the outcome.
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            // postInvoke receives the wrapper and the caught Throwable, which is null on success;
            // any Exception it throws is translated below, while an Error it throws passes through
            // untouched.
            super.postInvoke(wrapper, t);
            return sResult;
        }
        catch (Exception ex) {
            // RemoteException and ContentException are the only checked types this method
            // declares, so they are rethrown as they are.
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                // Any other Exception, such as an unchecked one, is wrapped in
                // UnexpectedException, a RemoteException subclass; its message names the bean
                // method and appends the full stack trace after the platform line separator EOL.
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".getGlobalQueries():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Passes the four strings to the bean's userClearAds and returns its int; iResult starts at 0,
     * so 0 is returned if the bean throws and postInvoke completes normally.
     */
    public int userClearAds(final java.lang.String p0,final java.lang.String p1,final java.lang.String p2,final java.lang.String p3) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_userClearAds_SSSS;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            // All four arguments are Strings, so none of them needs boxing.
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0,p1,p2,p3}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        int iResult = 0;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            iResult = ((AdBucketServiceBean)bean).userClearAds(p0,p1,p2,p3);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            super.postInvoke(wrapper, t);
            return iResult;
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".userClearAds():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Void wrapper: postInvoke still runs and its exceptions are still translated, but no value is
     * returned.
     */
    public void removeGlobalQueries(final java.lang.String p0,final boolean p1) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_removeGlobalQueries_Sb;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            // The boolean is boxed to the shared Boolean.TRUE or Boolean.FALSE constant because
            // the handler's array holds Objects; for example, p1 == true stores Boolean.TRUE at
            // index 1.
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0,p1?Boolean.TRUE:Boolean.FALSE}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            ((AdBucketServiceBean)bean).removeGlobalQueries(p0,p1);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            // With nothing to return, normal completion of postInvoke ends the call.
            super.postInvoke(wrapper, t);
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".removeGlobalQueries():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Returns the bean's boolean from userAddAd(p0, p1); false is the value left if the bean call
     * throws and postInvoke completes normally.
     */
    public boolean userAddAd(final com.bea.p13n.ad.AdInfo p0,final boolean p1) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_userAddAd_com_bea_p13n_ad_AdInfob;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            // The AdInfo goes into the array by reference, and the flag is boxed the same way as
            // the other booleans here.
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0,p1?Boolean.TRUE:Boolean.FALSE}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        boolean bResult = false;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            bResult = ((AdBucketServiceBean)bean).userAddAd(p0,p1);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            super.postInvoke(wrapper, t);
            return bResult;
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".userAddAd():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Returns the AdInfo that the bean's getAdEventInfo gives for p0, or null if the bean throws
     * and postInvoke completes normally.
     */
    public com.bea.p13n.ad.AdInfo getAdEventInfo(final long p0) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_getAdEventInfo_l;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            // The long is boxed with new Long(p0), a fresh object on each call; for example, p0 =
            // 42 puts a Long holding 42 at index 0.
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{new Long(p0)}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        com.bea.p13n.ad.AdInfo oResult = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            oResult = ((AdBucketServiceBean)bean).getAdEventInfo(p0);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            super.postInvoke(wrapper, t);
            return oResult;
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".getAdEventInfo():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Void wrapper around the bean's setGlobalQuery(p0, p1, p2).
     */
    public void setGlobalQuery(final java.lang.String p0,final java.lang.String p1,final int p2) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_setGlobalQuery_SSi;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            // The int p2 is boxed to a new Integer at index 2, after the two Strings.
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0,p1,new Integer(p2)}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            ((AdBucketServiceBean)bean).setGlobalQuery(p0,p1,p2);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".setGlobalQuery():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * One of two previewContent overloads: this one takes a boolean third argument and uses
     * md_eo_previewContent_SSb, while the String overload below uses its own descriptor, so the
     * two overloads never share a descriptor.
     */
    public java.util.Collection previewContent(final java.lang.String p0,final java.lang.String p1,final boolean p2) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_previewContent_SSb;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            // The array order is p0, p1, then boxed p2, matching the parameter order.
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0,p1,p2?Boolean.TRUE:Boolean.FALSE}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        java.util.Collection oResult = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            oResult = ((AdBucketServiceBean)bean).previewContent(p0,p1,p2);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            super.postInvoke(wrapper, t);
            return oResult;
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".previewContent():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Passes all seven arguments straight to the bean's getContent and returns its String result,
     * or null if the bean throws and postInvoke completes normally.
     */
    public java.lang.String getContent(final java.lang.String p0,final boolean p1,final java.lang.String p2,final java.lang.String p3,final com.bea.p13n.http.Request p4,final int p5,final int p6) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_getContent_SbSScom_bea_p13n_http_Requestii;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            // Mixed boxing: p1 becomes a shared Boolean constant and p5 and p6 become new
            // Integers, while the Strings and the Request p4 go in as they are. For example, ("a",
            // false, "b", "c", req, 1, 2) yields {"a", Boolean.FALSE, "b", "c", req, Integer 1,
            // Integer 2}.
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0,p1?Boolean.TRUE:Boolean.FALSE,p2,p3,p4,new Integer(p5),new Integer(p6)}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        java.lang.String sResult = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            sResult = ((AdBucketServiceBean)bean).getContent(p0,p1,p2,p3,p4,p5,p6);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            super.postInvoke(wrapper, t);
            return sResult;
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".getContent():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * String-argument overload of previewContent, dispatched through md_eo_previewContent_SSS; its
     * UnexpectedException message is identical to the boolean overload's, so the text alone does
     * not show which overload failed.
     */
    public java.util.Collection previewContent(final java.lang.String p0,final java.lang.String p1,final java.lang.String p2) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_previewContent_SSS;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0,p1,p2}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        java.util.Collection oResult = null;
        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            oResult = ((AdBucketServiceBean)bean).previewContent(p0,p1,p2);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            super.postInvoke(wrapper, t);
            return oResult;
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".previewContent():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Void wrapper that passes p0 to the bean's cleanupAdBucket, using the same invoke,
     * state-restore and exception-translation sequence as the methods above.
     */
    public void cleanupAdBucket(final java.lang.String p0) throws java.rmi.RemoteException, ContentException
    {
        Throwable t = null;
        InvocationWrapper wrapper = null;
        final MethodDescriptor md = ((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_cleanupAdBucket_S;

        try {
            wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError e){
            wrapper = super.preInvoke(md,new EJBContextHandler(md,new Object[]{p0}));
        }
        final WLEnterpriseBean bean =
            (WLEnterpriseBean)wrapper.getBean();

        int oldMethodState = bean.__WL_getMethodState();
        try {
            bean.__WL_setMethodState(128);
            ((AdBucketServiceBean)bean).cleanupAdBucket(p0);

        }
        catch(Throwable th) {
            t = th;
        }
        finally {
          bean.__WL_setMethodState(oldMethodState);
        }

        try {
            super.postInvoke(wrapper, t);
        }
        catch (Exception ex) {
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof com.bea.p13n.placeholder.ContentException) {
              throw (com.bea.p13n.placeholder.ContentException) ex;
            }
            else {
                throw new java.rmi.UnexpectedException
                    ("Unexpected exception in com.bea.p13n.ad.internal.AdBucketServiceBean"+
                     ".cleanupAdBucket():"+EOL+StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Removal skips the preInvoke/postInvoke sequence and delegates straight to
     * StatelessEJBObject.remove with the home's md_eo_remove descriptor; RemoveException and
     * RemoteException pass through without translation.
     */
    public void remove()
        throws RemoveException, java.rmi.RemoteException
    {
        super.remove(((AdBucketServiceBean_ata6so_HomeImpl)this.getEJBHome()).md_eo_remove);
    }
}
