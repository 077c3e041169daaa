package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.webservice.PropertySetWebService;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBException;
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
 * This is ejb generated implementation of the remote interface of the EJB object
 */
public final
class PropertySetWebServiceImpl_21kjle_EOImpl
  extends StatelessEJBObject
  implements PropertySetWebService, PlatformConstants
{

    // Constructors
    // ------------
    public PropertySetWebServiceImpl_21kjle_EOImpl() {
        super();
    }

    // Business methods
    // ----------------
    public String getPropertySetXml(String propertySetType, String xmlFile)
        throws RemoteException,
               EJBException
    {
        // Holds any throwable from the bean call so postInvoke can see it and settle the
        // invocation before anything is rethrown.
        Throwable __WL_ex = null;
        // The descriptor is read from the home rather than this object, so it depends on the home
        // having set md_eo_getPropertySetXml_SS before any call arrives.
        MethodDescriptor md = ((PropertySetWebServiceImpl_21kjle_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getPropertySetXml_SS;
        // Begin code common to every interface method
        InvocationWrapper wrapper;
        // The cheap shared handler is tried first; the container asks for a real one, built from
        // the call arguments, by throwing NeedRealContextHandlerError.
        try {
            // Trivial context handler for remote calls
            wrapper =
              super.preInvoke(md,DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError le1) {
            // This exception means that a real context handler is needed.
            wrapper =
                super.preInvoke(
                    md,new EJBContextHandler(md,
                    new Object[] {propertySetType,
xmlFile}));
        }
        // End common code
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        String __WL_retVal = null;
        // The bean's previous method state is saved so the finally block can put it back even when
        // the business call throws.
        int __WL_old_m_state = bean.__WL_getMethodState();
        try {
            // set the method state for the business call
            bean.__WL_setMethodState(128);
            // The cast holds because the wrapper's bean is an instance of the generated subclass
            // of PropertySetWebServiceImpl.
            __WL_retVal = ((PropertySetWebServiceImpl) bean).getPropertySetXml(propertySetType,xmlFile);
        } catch (Throwable ex) {
            // Every throwable is caught here, Errors included, so postInvoke always runs; the
            // exception reaches the caller only by way of postInvoke.
            __WL_ex = ex;
        } finally {
            bean.__WL_setMethodState(__WL_old_m_state);
        }
        // Let the container finish the invocation and report any exception
        try {
            super.postInvoke(wrapper,__WL_ex);
        } catch (Exception __WL_ex2) {
            // RemoteException and EJBException are rethrown as they are; any other exception is
            // wrapped as UnexpectedException with its stack trace in the message.
            if (__WL_ex2 instanceof RemoteException) {
                throw (RemoteException) __WL_ex2;
            } else if (__WL_ex2 instanceof EJBException) {
                throw (EJBException) __WL_ex2;
            }
            throw new UnexpectedException("Unexpected exception in " + 
                "com.bea.p13n.property.webservice.internal.PropertySetWebServiceImpl." + 
                "getPropertySetXml():" + EOL + 
                StackTraceUtils.throwable2StackTrace(__WL_ex2),__WL_ex2);
        }
        // Reached only when postInvoke completes without throwing; the value is null if the bean
        // call itself failed.
        return __WL_retVal;
    }

    public String[] getPropertySetNames(String propertySetType)
        throws RemoteException,
               EJBException
    {
        Throwable __WL_ex = null;
        // Same pattern as getPropertySetXml, using the single-argument descriptor and handler.
        MethodDescriptor md = ((PropertySetWebServiceImpl_21kjle_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_getPropertySetNames_S;
        // Begin code common to every interface method
        InvocationWrapper wrapper;
        try {
            // Trivial context handler for remote calls
            wrapper =
              super.preInvoke(md,DummyContextHandler.THE_ONE);
        } catch (NeedRealContextHandlerError le1) {
            // This exception means that a real context handler is needed.
            wrapper =
                super.preInvoke(
                    md,new EJBContextHandler(md,
                    new Object[] {propertySetType}));
        }
        // End common code
        WLEnterpriseBean bean = (WLEnterpriseBean) wrapper.getBean();
        String[] __WL_retVal = null;
        int __WL_old_m_state = bean.__WL_getMethodState();
        try {
            // set the method state for the business call
            bean.__WL_setMethodState(128);
            __WL_retVal = ((PropertySetWebServiceImpl) bean).getPropertySetNames(propertySetType);
        } catch (Throwable ex) {
            __WL_ex = ex;
        } finally {
            bean.__WL_setMethodState(__WL_old_m_state);
        }
        // Let the container finish the invocation and report any exception
        try {
            super.postInvoke(wrapper,__WL_ex);
        } catch (Exception __WL_ex2) {
            if (__WL_ex2 instanceof RemoteException) {
                throw (RemoteException) __WL_ex2;
            } else if (__WL_ex2 instanceof EJBException) {
                throw (EJBException) __WL_ex2;
            }
            throw new UnexpectedException("Unexpected exception in " + 
                "com.bea.p13n.property.webservice.internal.PropertySetWebServiceImpl." + 
                "getPropertySetNames():" + EOL + 
                StackTraceUtils.throwable2StackTrace(__WL_ex2),__WL_ex2);
        }
        return __WL_retVal;
    }

    // Special methods
    // ---------------
    public void remove()
        throws RemoveException,
               RemoteException
    {
        // Removal goes through the container, using the descriptor that the home holds.
        super.remove(((PropertySetWebServiceImpl_21kjle_HomeImpl) ((BaseEJBObject) this).getEJBHome()).md_eo_remove);
    }

}
