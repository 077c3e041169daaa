package com.bea.p13n.content.document.internal;

import com.bea.p13n.content.document.DocumentPk;

import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.utils.PlatformConstants;

/**
 * This class is generated
 */
public final class SPIFastDocumentManagerImpl_lw366m_EOImpl extends weblogic.ejb20.internal.StatelessEJBObject implements com.bea.p13n.content.document.DocumentManager, PlatformConstants
{

    // ==== Methods From EJBObject ====  
  // Implementation of the EJBObject interface
  
    public void remove()
    throws javax.ejb.RemoveException, java.rmi.RemoteException
    {
        // The descriptor comes from the home, so a home of any other class fails here with a
        // ClassCastException.
        super.remove(((SPIFastDocumentManagerImpl_lw366m_HomeImpl)(this.getEJBHome())).md_eo_remove);
    }

  // ==== Methods From DocumentManager ====  
  public byte[] getContentBlock(DocumentPk p0, long p1, long p2)
  throws java.rmi.RemoteException
  {
    // Every business method follows the same order: look up the descriptor, preInvoke, call the
    // bean, restore the method state, postInvoke, then return.
    SPIFastDocumentManagerImpl_lw366m_HomeImpl home = 
      (SPIFastDocumentManagerImpl_lw366m_HomeImpl)this.getEJBHome();
    // Each overload has its own descriptor field in the home; the suffix encodes the parameter
    // types, so "Pkll" is DocumentPk, long, long.
    MethodDescriptor md = home.md_eo_getContentBlock_com_bea_p13n_content_document_DocumentPkll;
    weblogic.ejb20.interfaces.InvocationWrapper iw = null;

    // get an invocation wrapper, with a real context handler if one is required
    try {
            // Trying the shared dummy handler first avoids allocating an argument array on every
            // call; a real handler is built only when preInvoke says it needs one.
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError ctxErr) {
        // Primitive arguments are boxed here because the context handler takes an Object array,
        // for example p1 = 5 becomes a Long of 5.
        iw = super.preInvoke(
        md,
                new EJBContextHandler(
            md,
                new Object[] { p0, new Long(p1), new Long(p2) }
         )
        );
    }

    // The wrapper supplies the pooled bean instance for this call; it must go back through
    // postInvoke even when the call fails.
    WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
    // Stays null if the bean throws, so the return below is reached only when postInvoke does not
    // rethrow.
    byte[] retVal =  null;
    Throwable exc = null;

    // invoke the method on the bean, catching any Throwable
    int oldState = bean.__WL_getMethodState();
    // Everything, including Errors, is caught so that postInvoke always runs and can release the
    // bean and settle the transaction.
    try {
      // 128 marks a business method call; the lifecycle callbacks in the bean class use 1, 4, 16,
      // 32 and 64.
      bean.__WL_setMethodState(128);
      // ########## Invoke the method on the bean ##########
              retVal =  ((SPIFastDocumentManagerImpl)bean).
                      getContentBlock(p0, p1, p2);

    }
    catch (Throwable t) {
      exc = t;
    } finally {
      // Restored in finally so the bean's state is correct even when the call throws.
      bean.__WL_setMethodState(oldState);
    }

    // finish the invocation and rethrow any failure
    try {
      // postInvoke is given the caught Throwable and decides what reaches the caller; any
      // Exception it raises is wrapped below.
      super.postInvoke(iw, exc);
    } catch (Exception e) {
      // A RemoteException passes through unchanged; any other exception is wrapped in an
      // UnexpectedException, with its stack trace added to the message.
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) e;
          else throw new java.rmi.UnexpectedException(
                  "Unexpected exception in " + 
              "com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl.getContentBlock():" + 
              weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e),
              e);
    }

    return retVal;
  }


  /**
   * Follows the same invocation order as getContentBlock, with a single String argument.
   */
  public com.bea.p13n.property.PropertySet getPropertySet(java.lang.String p0)
  throws java.rmi.RemoteException
  {
    SPIFastDocumentManagerImpl_lw366m_HomeImpl home = 
      (SPIFastDocumentManagerImpl_lw366m_HomeImpl)this.getEJBHome();
    MethodDescriptor md = home.md_eo_getPropertySet_S;
    weblogic.ejb20.interfaces.InvocationWrapper iw = null;

    // get an invocation wrapper, with a real context handler if one is required
    try {
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError ctxErr) {
        iw = super.preInvoke(
        md,
                new EJBContextHandler(
            md,
                new Object[] { p0 }
         )
        );
    }

    WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
    com.bea.p13n.property.PropertySet retVal =  null;
    Throwable exc = null;

    // invoke the method on the bean, catching any Throwable
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // ########## Invoke the method on the bean ##########
              retVal =  ((SPIFastDocumentManagerImpl)bean).
                      getPropertySet(p0);

    }
    catch (Throwable t) {
      exc = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // finish the invocation and rethrow any failure
    try {
      super.postInvoke(iw, exc);
    } catch (Exception e) {
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) e;
          else throw new java.rmi.UnexpectedException(
                  "Unexpected exception in " + 
              "com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl.getPropertySet():" + 
              weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e),
              e);
    }

    return retVal;
  }


  /**
   * Follows the same invocation order; the Enumeration comes from the bean unchanged.
   */
  public java.util.Enumeration getContent(com.bea.p13n.content.expression.Search p0)
  throws java.rmi.RemoteException
  {
    SPIFastDocumentManagerImpl_lw366m_HomeImpl home = 
      (SPIFastDocumentManagerImpl_lw366m_HomeImpl)this.getEJBHome();
    MethodDescriptor md = home.md_eo_getContent_com_bea_p13n_content_expression_Search;
    weblogic.ejb20.interfaces.InvocationWrapper iw = null;

    // get an invocation wrapper, with a real context handler if one is required
    try {
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError ctxErr) {
        iw = super.preInvoke(
        md,
                new EJBContextHandler(
            md,
                new Object[] { p0 }
         )
        );
    }

    WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
    java.util.Enumeration retVal =  null;
    Throwable exc = null;

    // invoke the method on the bean, catching any Throwable
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // ########## Invoke the method on the bean ##########
              retVal =  ((SPIFastDocumentManagerImpl)bean).
                      getContent(p0);

    }
    catch (Throwable t) {
      exc = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // finish the invocation and rethrow any failure
    try {
      super.postInvoke(iw, exc);
    } catch (Exception e) {
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) e;
          else throw new java.rmi.UnexpectedException(
                  "Unexpected exception in " + 
              "com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl.getContent():" + 
              weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e),
              e);
    }

    return retVal;
  }


  /**
   * This is the String-keyed overload; it has a separate descriptor but the same flow and error
   * text as the DocumentPk version.
   */
  public byte[] getContentBlock(java.lang.String p0, long p1, long p2)
  throws java.rmi.RemoteException
  {
    SPIFastDocumentManagerImpl_lw366m_HomeImpl home = 
      (SPIFastDocumentManagerImpl_lw366m_HomeImpl)this.getEJBHome();
    MethodDescriptor md = home.md_eo_getContentBlock_Sll;
    weblogic.ejb20.interfaces.InvocationWrapper iw = null;

    // get an invocation wrapper, with a real context handler if one is required
    try {
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError ctxErr) {
        iw = super.preInvoke(
        md,
                new EJBContextHandler(
            md,
                new Object[] { p0, new Long(p1), new Long(p2) }
         )
        );
    }

    WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
    byte[] retVal =  null;
    Throwable exc = null;

    // invoke the method on the bean, catching any Throwable
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // ########## Invoke the method on the bean ##########
              retVal =  ((SPIFastDocumentManagerImpl)bean).
                      getContentBlock(p0, p1, p2);

    }
    catch (Throwable t) {
      exc = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // finish the invocation and rethrow any failure
    try {
      super.postInvoke(iw, exc);
    } catch (Exception e) {
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) e;
          else throw new java.rmi.UnexpectedException(
                  "Unexpected exception in " + 
              "com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl.getContentBlock():" + 
              weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e),
              e);
    }

    return retVal;
  }


  /**
   * Because there are no arguments, a real handler gets an empty array.
   */
  public java.util.Map getPropertySets()
  throws java.rmi.RemoteException
  {
    SPIFastDocumentManagerImpl_lw366m_HomeImpl home = 
      (SPIFastDocumentManagerImpl_lw366m_HomeImpl)this.getEJBHome();
    MethodDescriptor md = home.md_eo_getPropertySets;
    weblogic.ejb20.interfaces.InvocationWrapper iw = null;

    // get an invocation wrapper, with a real context handler if one is required
    try {
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError ctxErr) {
        iw = super.preInvoke(
        md,
                new EJBContextHandler(
            md,
                new Object[] {  }
         )
        );
    }

    WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
    java.util.Map retVal =  null;
    Throwable exc = null;

    // invoke the method on the bean, catching any Throwable
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // ########## Invoke the method on the bean ##########
              retVal =  ((SPIFastDocumentManagerImpl)bean).
                      getPropertySets();

    }
    catch (Throwable t) {
      exc = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // finish the invocation and rethrow any failure
    try {
      super.postInvoke(iw, exc);
    } catch (Exception e) {
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) e;
          else throw new java.rmi.UnexpectedException(
                  "Unexpected exception in " + 
              "com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl.getPropertySets():" + 
              weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e),
              e);
    }

    return retVal;
  }


  public java.util.Collection getContentIds(com.bea.p13n.content.expression.Search p0)
  throws java.rmi.RemoteException
  {
    SPIFastDocumentManagerImpl_lw366m_HomeImpl home = 
      (SPIFastDocumentManagerImpl_lw366m_HomeImpl)this.getEJBHome();
    MethodDescriptor md = home.md_eo_getContentIds_com_bea_p13n_content_expression_Search;
    weblogic.ejb20.interfaces.InvocationWrapper iw = null;

    // get an invocation wrapper, with a real context handler if one is required
    try {
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError ctxErr) {
        iw = super.preInvoke(
        md,
                new EJBContextHandler(
            md,
                new Object[] { p0 }
         )
        );
    }

    WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
    java.util.Collection retVal =  null;
    Throwable exc = null;

    // invoke the method on the bean, catching any Throwable
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // ########## Invoke the method on the bean ##########
              retVal =  ((SPIFastDocumentManagerImpl)bean).
                      getContentIds(p0);

    }
    catch (Throwable t) {
      exc = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // finish the invocation and rethrow any failure
    try {
      super.postInvoke(iw, exc);
    } catch (Exception e) {
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) e;
          else throw new java.rmi.UnexpectedException(
                  "Unexpected exception in " + 
              "com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl.getContentIds():" + 
              weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e),
              e);
    }

    return retVal;
  }


  public java.lang.String[] getPropertySetNames()
  throws java.rmi.RemoteException
  {
    SPIFastDocumentManagerImpl_lw366m_HomeImpl home = 
      (SPIFastDocumentManagerImpl_lw366m_HomeImpl)this.getEJBHome();
    MethodDescriptor md = home.md_eo_getPropertySetNames;
    weblogic.ejb20.interfaces.InvocationWrapper iw = null;

    // get an invocation wrapper, with a real context handler if one is required
    try {
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError ctxErr) {
        iw = super.preInvoke(
        md,
                new EJBContextHandler(
            md,
                new Object[] {  }
         )
        );
    }

    WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
    java.lang.String[] retVal =  null;
    Throwable exc = null;

    // invoke the method on the bean, catching any Throwable
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // ########## Invoke the method on the bean ##########
              retVal =  ((SPIFastDocumentManagerImpl)bean).
                      getPropertySetNames();

    }
    catch (Throwable t) {
      exc = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // finish the invocation and rethrow any failure
    try {
      super.postInvoke(iw, exc);
    } catch (Exception e) {
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) e;
          else throw new java.rmi.UnexpectedException(
                  "Unexpected exception in " + 
              "com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl.getPropertySetNames():" + 
              weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e),
              e);
    }

    return retVal;
  }


  /**
   * The boolean argument is boxed only when a real context handler is needed.
   */
  public java.util.Enumeration getContent(com.bea.p13n.content.expression.Search p0, boolean p1)
  throws java.rmi.RemoteException
  {
    SPIFastDocumentManagerImpl_lw366m_HomeImpl home = 
      (SPIFastDocumentManagerImpl_lw366m_HomeImpl)this.getEJBHome();
    MethodDescriptor md = home.md_eo_getContent_com_bea_p13n_content_expression_Searchb;
    weblogic.ejb20.interfaces.InvocationWrapper iw = null;

    // get an invocation wrapper, with a real context handler if one is required
    try {
            iw = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError ctxErr) {
        iw = super.preInvoke(
        md,
                new EJBContextHandler(
            md,
                new Object[] { p0, new Boolean(p1) }
         )
        );
    }

    WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
    java.util.Enumeration retVal =  null;
    Throwable exc = null;

    // invoke the method on the bean, catching any Throwable
    int oldState = bean.__WL_getMethodState();
    try {
      bean.__WL_setMethodState(128);
      // ########## Invoke the method on the bean ##########
              retVal =  ((SPIFastDocumentManagerImpl)bean).
                      getContent(p0, p1);

    }
    catch (Throwable t) {
      exc = t;
    } finally {
      bean.__WL_setMethodState(oldState);
    }

    // finish the invocation and rethrow any failure
    try {
      super.postInvoke(iw, exc);
    } catch (Exception e) {
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) e;
          else throw new java.rmi.UnexpectedException(
                  "Unexpected exception in " + 
              "com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl.getContent():" + 
              weblogic.utils.PlatformConstants.EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(e),
              e);
    }

    return retVal;
  }

}
