package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdInfo;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 *  This is implementation class exposes stateless bean interface.
 *  DO NOT EDIT.
 */
public final  class AdConflictResolverBean_stlvmj_EOImpl extends StatelessEJBObject implements AdConflictResolver, PlatformConstants
{


  public AdConflictResolverBean_stlvmj_EOImpl() {}

  public AdInfo pickAd(com.bea.p13n.ad.AdInfo[] __WL_p1)
    throws java.rmi.RemoteException {
    AdInfo __WL_retVal= null;
    InvocationWrapper __WL_wrapper= null;
    Throwable __WL_ex= null;
    weblogic.ejb20.internal.MethodDescriptor __WL_md = null;
    __WL_md =((AdConflictResolverBean_stlvmj_HomeImpl)this.getEJBHome()).md_eo_pickAd_Acom_bea_p13n_ad_AdInfo;
    try {
      __WL_wrapper = super.preInvoke(__WL_md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError err){
      __WL_wrapper = super.preInvoke(__WL_md, new EJBContextHandler(__WL_md, new Object[] { __WL_p1 }));
    }
    WLEnterpriseBean __WL_bean = (WLEnterpriseBean)__WL_wrapper.getBean();
    int __WL_oldMethod = __WL_bean.__WL_getMethodState();
    try {
      __WL_bean.__WL_setMethodState(128);
      __WL_retVal =((com.bea.p13n.ad.internal.AdConflictResolverBean)__WL_bean).pickAd(__WL_p1);
    } catch (Throwable t) {
      __WL_ex = t;
    } finally {
      __WL_bean.__WL_setMethodState(__WL_oldMethod);
      try {
        super.postInvoke(__WL_wrapper, __WL_ex);
        return (AdInfo)__WL_retVal;
      } catch (Exception e) {
        if (e instanceof RemoteException) throw (RemoteException) e;
        throw new UnexpectedException("Unexpected exception in com.bea.p13n.ad.internal.AdConflictResolverBean.pickAd():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e), e);
      }
    }
  }

  public void remove()
      throws RemoveException, RemoteException {
    super.remove(((AdConflictResolverBean_stlvmj_HomeImpl)this.getEJBHome()).md_eo_remove);
  }

}
