/*
 * Routes calls on the mail service interface to a MailServiceImpl bean through the container's
 * invocation cycle. Each business method looks up its MethodDescriptor on the home object and
 * calls preInvoke to obtain an InvocationWrapper holding the bean. It then runs the bean method
 * with the bean's method state temporarily set to 128, and passes any captured Throwable to
 * postInvoke. Exceptions coming out of postInvoke are rethrown when they match the method's throws
 * clause, and otherwise wrapped in an UnexpectedException carrying the stack trace. The class has
 * no fields: per-call state lives in local variables and container objects, and remove just
 * forwards its descriptor to the superclass.
 */
package com.bea.p13n.mail.internal;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.BaseEJBObject;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Nothing is stored between calls, so every method re-reads its descriptor from the home and gets
 * a bean anew from preInvoke. EOL in the error messages is reached unqualified through the
 * implemented or inherited types.
 */
public final class MailServiceImpl_bvuwiq_EOImpl extends weblogic.ejb20.internal.StatelessEJBObject implements com.bea.p13n.mail.MailService, PlatformConstants
{
  /**
   * The two sendMail overloads use distinct descriptors,
   * md_eo_sendMail_com_bea_p13n_mail_MailMessage here and md_eo_sendMail_SSSS further down. The
   * container can therefore tell them apart even though their UnexpectedException messages read
   * the same.
   */
  public void sendMail(com.bea.p13n.mail.MailMessage message)
    throws RemoteException, IllegalArgumentException, com.bea.p13n.mail.MailServiceException
  {
    // The descriptor is looked up through getEJBHome on every call. The cast requires the home to
    // be a MailServiceImpl_bvuwiq_HomeImpl; otherwise a ClassCastException is thrown before
    // preInvoke runs and before any bean is touched.
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_sendMail_com_bea_p13n_mail_MailMessage;
    // Declared outside the try so that whichever of the two preInvoke calls succeeds leaves its
    // wrapper here for getBean and postInvoke.
    InvocationWrapper iw = null;
    try {
      // The first attempt passes the shared DummyContextHandler.THE_ONE, so no argument array is
      // built on the common path. Only when the container throws NeedRealContextHandlerError is
      // preInvoke repeated with an EJBContextHandler wrapping the actual arguments. If that second
      // call fails, its exception leaves the method unmapped, because it lies outside the later
      // try that translates exceptions.
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { message }
                                )
                          );
    }
    // The cast to WLEnterpriseBean gives access to the method-state accessors, and the later cast
    // to MailServiceImpl requires the wrapper to hold that concrete bean class.
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    Throwable ex = null;
    // The previous state is saved so it can be put back after the call whatever the bean does.
    int oldMethodState = bean.__WL_getMethodState();
    try {
      // The value 128 is in force only for the span of the bean call.
      bean.__WL_setMethodState( 128 );
      ((MailServiceImpl)bean).sendMail(message);
    } catch (Throwable e) {
      // Catching Throwable, errors included, keeps every outcome of the bean call inside this
      // method, so postInvoke is reached with either null or the failure.
      ex = e;
    } finally {
      // Restoring in finally means the bean gets its prior state back even when it throws, and
      // this happens before postInvoke runs.
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      // postInvoke receives the bean's failure, if any, and whatever it throws is what the caller
      // sees; the bean's exception is not rethrown directly here. Because only Exception is
      // caught, an Error raised by postInvoke itself passes through without wrapping.
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      // Each check uses instanceof, so a subclass of a declared exception is rethrown as that type
      // rather than wrapped.
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) e;
      } else if (e instanceof com.bea.p13n.mail.MailServiceException) {
        throw (com.bea.p13n.mail.MailServiceException) e;
      } else {
        // Any other exception, checked or runtime, becomes a java.rmi.UnexpectedException. Its
        // message names the bean method and includes the full stack trace, and the original
        // exception is kept as its cause.
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.sendMail():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
  }

  /**
   * Returns the bean's ArrayList as is. The boolean flag is passed straight to the bean and is
   * boxed only when the container needs a real context handler.
   */
  public java.util.ArrayList getMessagesInBatch(java.lang.String batchName, boolean doAddresses)
    throws RemoteException, com.bea.p13n.mail.MailServiceException
  {
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_getMessagesInBatch_Sb;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { batchName, new Boolean(doAddresses) }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    // Starts at null, so if postInvoke returns normally after the bean threw, the method returns
    // null.
    java.util.ArrayList returnValue = null;
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      // Assigned only if the bean call completes; a throw leaves returnValue at null and records
      // the cause in ex.
      returnValue = ((MailServiceImpl)bean).getMessagesInBatch(batchName,doAddresses);
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof com.bea.p13n.mail.MailServiceException) {
        throw (com.bea.p13n.mail.MailServiceException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.getMessagesInBatch():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
    // Reached only when postInvoke threw nothing.
    return returnValue;
  }

  /**
   * Unlike the batch query methods, this one also lets IllegalArgumentException through, matching
   * its throws clause, as both sendMail overloads do.
   */
  public void addToBatch(com.bea.p13n.mail.MailMessage message, java.lang.String batchName)
    throws RemoteException, IllegalArgumentException, com.bea.p13n.mail.MailServiceException
  {
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_addToBatch_com_bea_p13n_mail_MailMessageS;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { message, batchName }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      ((MailServiceImpl)bean).addToBatch(message,batchName);
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) e;
      } else if (e instanceof com.bea.p13n.mail.MailServiceException) {
        throw (com.bea.p13n.mail.MailServiceException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.addToBatch():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
  }

  /**
   * Its mapping differs from the mail methods: only RemoteException and IOException are rethrown,
   * so a MailServiceException raised by postInvoke would be wrapped in UnexpectedException.
   */
  public com.bea.p13n.mail.ServletResults getJSPResults(java.lang.String requestUrl, java.util.Map parms) 
    throws RemoteException, IOException
  {
    // Same invocation order as sendMail, with IOException passed through.
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_getJSPResults_Sjava_util_Map;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { requestUrl, parms }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    // Stays null unless the bean's getJSPResults returns; the ServletResults object is passed to
    // the caller without being inspected here.
    com.bea.p13n.mail.ServletResults returnValue = null;
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      returnValue = ((MailServiceImpl)bean).getJSPResults(requestUrl,parms);
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof IOException) {
        throw (IOException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.getJSPResults():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
    return returnValue;
  }

  /**
   * The result is primitive, so returnValue defaults to 0 rather than null. A returned 0 cannot by
   * itself be told apart from the default left after a failed bean call that postInvoke did not
   * turn into an exception.
   */
  public int getBatchSize(java.lang.String batchName)
    throws RemoteException, com.bea.p13n.mail.MailServiceException
  {
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_getBatchSize_S;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { batchName }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    // Initialised to 0 because an int needs a definite value before the try, which the compiler
    // requires for the return at the end.
    int returnValue = 0;
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      returnValue = ((MailServiceImpl)bean).getBatchSize(batchName);
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof com.bea.p13n.mail.MailServiceException) {
        throw (com.bea.p13n.mail.MailServiceException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.getBatchSize():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
    return returnValue;
  }

  public java.lang.String getTextFromJSP(java.lang.String requestUrl, java.util.Map parms) 
    throws RemoteException, IOException
  {
    // Same invocation order and exception handling as getJSPResults.
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_getTextFromJSP_Sjava_util_Map;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { requestUrl, parms }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    java.lang.String returnValue = null;
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      // The String comes straight from the bean; no encoding or charset handling happens at this
      // layer.
      returnValue = ((MailServiceImpl)bean).getTextFromJSP(requestUrl,parms);
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof IOException) {
        throw (IOException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.getTextFromJSP():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
    return returnValue;
  }

  /**
   * Only RemoteException and MailServiceException are declared, so an IllegalArgumentException
   * from postInvoke would be wrapped here rather than rethrown.
   */
  public void deleteBatch(java.lang.String batchName)
    throws RemoteException, com.bea.p13n.mail.MailServiceException
  {
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_deleteBatch_S;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { batchName }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      ((MailServiceImpl)bean).deleteBatch(batchName);
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof com.bea.p13n.mail.MailServiceException) {
        throw (com.bea.p13n.mail.MailServiceException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.deleteBatch():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
  }

  /**
   * mailNow is forwarded unchanged to the bean. It goes into the argument array, boxed as a
   * Boolean, only when the container asks for the real context handler.
   */
  public void sendBatch(java.lang.String batchName, boolean mailNow)
    throws RemoteException, com.bea.p13n.mail.MailServiceException
  {
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_sendBatch_Sb;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { batchName, new Boolean(mailNow) }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      ((MailServiceImpl)bean).sendBatch(batchName,mailNow);
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof com.bea.p13n.mail.MailServiceException) {
        throw (com.bea.p13n.mail.MailServiceException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.sendBatch():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
  }

  /**
   * Takes no arguments, so the fallback context handler is built with an empty Object array while
   * keeping the same two-step preInvoke as the other methods.
   */
  public java.util.ArrayList getBatchNames()
    throws RemoteException, com.bea.p13n.mail.MailServiceException
  {
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_getBatchNames;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] {  }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    java.util.ArrayList returnValue = null;
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      returnValue = ((MailServiceImpl)bean).getBatchNames();
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof com.bea.p13n.mail.MailServiceException) {
        throw (com.bea.p13n.mail.MailServiceException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.getBatchNames():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
    return returnValue;
  }

  /**
   * Four-string overload of sendMail. The argument array keeps the parameter order from,
   * recipient, subject, emailBody, and the EJBContextHandler receives it alongside the descriptor.
   */
  public void sendMail(java.lang.String from, java.lang.String recipient, java.lang.String subject, java.lang.String emailBody)
    throws RemoteException, IllegalArgumentException, com.bea.p13n.mail.MailServiceException
  {
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_sendMail_SSSS;
    InvocationWrapper iw = null;
    try {
      iw = super.preInvoke( md
                          , weblogic.ejb20.internal.DummyContextHandler.THE_ONE
                          );
    } catch (NeedRealContextHandlerError nrche) {
      // the container wants a context handler that carries the call arguments
      iw = super.preInvoke( md
                          , new weblogic.ejb20.internal.EJBContextHandler
                                ( md
                                , new Object[] { from, recipient, subject, emailBody }
                                )
                          );
    }
    WLEnterpriseBean bean = (WLEnterpriseBean)iw.getBean();
    Throwable ex = null;
    int oldMethodState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState( 128 );
      ((MailServiceImpl)bean).sendMail(from,recipient,subject,emailBody);
    } catch (Throwable e) {
      ex = e;
    } finally {
      bean.__WL_setMethodState( oldMethodState );
    }
    try {
      super.postInvoke( iw, ex );
    } catch (Exception e) {
      if (e instanceof RemoteException) {
        throw (RemoteException) e;
      } else if (e instanceof IllegalArgumentException) {
        throw (IllegalArgumentException) e;
      } else if (e instanceof com.bea.p13n.mail.MailServiceException) {
        throw (com.bea.p13n.mail.MailServiceException) e;
      } else {
        UnexpectedException ue =
          new UnexpectedException("Unexpected exception in com.bea.p13n.mail.internal.MailServiceImpl.sendMail():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);
        throw ue;
      }
    }
  }

  /**
   * Removal skips the bean-call bracketing above: it only fetches md_eo_remove from the home and
   * hands it to the superclass, so no method state is saved or set here.
   */
  public void remove()
    throws RemoveException, RemoteException
  {
    final MethodDescriptor md = ((MailServiceImpl_bvuwiq_HomeImpl)((BaseEJBObject)this).getEJBHome()).md_eo_remove;
    // RemoveException and RemoteException reach the caller straight from super.remove, and this
    // method applies no UnexpectedException wrapping.
    super.remove(md);
  }
}
