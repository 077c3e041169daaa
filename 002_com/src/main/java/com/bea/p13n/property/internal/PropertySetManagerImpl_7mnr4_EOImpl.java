/*
 * Remote EJB object for PropertySetManager; every business method follows one sequence on the
 * StatelessEJBObject base. It takes the method's descriptor from the home, calls preInvoke to get
 * a bean instance, sets the instance's method state to 128 while calling the same-named
 * PropertySetManagerImpl method, restores the prior state, and then calls postInvoke with whatever
 * the bean threw. The bean's throwable is handed to postInvoke rather than rethrown here, so only
 * exceptions from postInvoke reach the caller: RemoteException unchanged, anything else wrapped in
 * UnexpectedException with its stack trace. remove() only forwards the home's remove descriptor.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Map;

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

@SuppressWarnings({"rawtypes"})
public final class PropertySetManagerImpl_7mnr4_EOImpl
   extends StatelessEJBObject
   implements PropertySetManager, PlatformConstants
{
   public Map getPropertySets(java.lang.String param0) throws RemoteException {
      Throwable throwable = null;
      InvocationWrapper wrapper = null;
      Object retVal = null;
      java.util.Map castRetVal;
      int __WL_previousMethodState;
      WLEnterpriseBean instance;
     
      // get the method descriptor
      PropertySetManagerImpl_7mnr4_HomeImpl ejbHome =
         (PropertySetManagerImpl_7mnr4_HomeImpl) super.getEJBHome();
      MethodDescriptor md = null;
      // Each method reads its own descriptor field from the home; this method and the two below
      // differ only in which field and which bean method they use.
      md = ejbHome.md_eo_getPropertySets_S;
      try {
     // The shared DummyContextHandler is tried first; if the base throws
     // NeedRealContextHandlerError, preInvoke is repeated with an EJBContextHandler holding the
     // descriptor and the actual arguments, so the argument array is built only on that path.
     wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      }catch (NeedRealContextHandlerError ne){
          wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {
                        param0}));
      }
      
      // call the real method
      instance = (WLEnterpriseBean)wrapper.getBean();
           
      // Saved so that an instance which already had a state when this call arrived gets that state
      // back afterwards.
      __WL_previousMethodState = instance.__WL_getMethodState();
    
      try {
         // method state while in a business method
         instance.__WL_setMethodState(128);
    
         retVal = ((PropertySetManagerImpl) instance).getPropertySets(param0);
      } catch (Throwable th) {
         // Catching Throwable, Errors included, lets the state be restored and postInvoke still
         // run; the throwable is kept, not rethrown.
         throwable = th;
      } finally 
      { 
        instance.__WL_setMethodState(__WL_previousMethodState);
      }
    
      // call post-invoke
      try {
         // Runs on both success and failure; the second argument is null when the bean returned
         // normally.
         super.postInvoke(wrapper, throwable);
      }catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException) ex;
         } else {
            // Non-remote exceptions are wrapped so the remote caller only sees RemoteException
            // subtypes; the message names the bean method and adds the full stack trace.
            throw new UnexpectedException(
               "Unexpected exception in " +
               "com.bea.p13n.property.internal.PropertySetManagerImpl." +
               "getPropertySets():" +
                EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
      // retVal stays null if the bean threw and postInvoke returned without throwing; casting null
      // succeeds, so null is returned in that case.
      castRetVal = (java.util.Map) retVal;
      return castRetVal;
   }

   public String getPropertySetXml(java.lang.String param0, java.lang.String param1) throws RemoteException {
      Throwable throwable = null;
      InvocationWrapper wrapper = null;
      Object retVal = null;
      java.lang.String castRetVal;
      int __WL_previousMethodState;
      WLEnterpriseBean instance;
     
      // get the method descriptor
      PropertySetManagerImpl_7mnr4_HomeImpl ejbHome =
         (PropertySetManagerImpl_7mnr4_HomeImpl) super.getEJBHome();
      MethodDescriptor md = null;
      md = ejbHome.md_eo_getPropertySetXml_SS;
      try {
     wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      }catch (NeedRealContextHandlerError ne){
          // Both string arguments go into the handler's array in call order.
          wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {
                        param0,param1}));
      }
      
      // call the real method
      instance = (WLEnterpriseBean)wrapper.getBean();
           
      __WL_previousMethodState = instance.__WL_getMethodState();
    
      try {
         // method state while in a business method
         instance.__WL_setMethodState(128);
    
         // The bean builds the XML by way of its own getPropertySet, so it sees the same lookup
         // result as getPropertySet below.
         retVal = ((PropertySetManagerImpl) instance).getPropertySetXml(param0,param1);
      } catch (Throwable th) {
         throwable = th;
      } finally 
      { 
        instance.__WL_setMethodState(__WL_previousMethodState);
      }
    
      // call post-invoke
      try {
         super.postInvoke(wrapper, throwable);
      }catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException) ex;
         } else {
            throw new UnexpectedException(
               "Unexpected exception in " +
               "com.bea.p13n.property.internal.PropertySetManagerImpl." +
               "getPropertySetXml():" +
                EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
      castRetVal = (java.lang.String) retVal;
      return castRetVal;
   }

   public PropertySet getPropertySet(java.lang.String param0, java.lang.String param1) throws RemoteException {
      Throwable throwable = null;
      InvocationWrapper wrapper = null;
      Object retVal = null;
      com.bea.p13n.property.PropertySet castRetVal;
      int __WL_previousMethodState;
      WLEnterpriseBean instance;
     
      // get the method descriptor
      PropertySetManagerImpl_7mnr4_HomeImpl ejbHome =
         (PropertySetManagerImpl_7mnr4_HomeImpl) super.getEJBHome();
      MethodDescriptor md = null;
      md = ejbHome.md_eo_getPropertySet_SS;
      try {
     wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      }catch (NeedRealContextHandlerError ne){
          wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[] {
                        param0,param1}));
      }
      
      // call the real method
      instance = (WLEnterpriseBean)wrapper.getBean();
           
      __WL_previousMethodState = instance.__WL_getMethodState();
    
      try {
         // method state while in a business method
         instance.__WL_setMethodState(128);
    
         retVal = ((PropertySetManagerImpl) instance).getPropertySet(param0,param1);
      } catch (Throwable th) {
         throwable = th;
      } finally 
      { 
        instance.__WL_setMethodState(__WL_previousMethodState);
      }
    
      // call post-invoke
      try {
         super.postInvoke(wrapper, throwable);
      }catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException) ex;
         } else {
            throw new UnexpectedException(
               "Unexpected exception in " +
               "com.bea.p13n.property.internal.PropertySetManagerImpl." +
               "getPropertySet():" +
                EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
      // Same return handling as getPropertySets: a null retVal casts to null without error.
      castRetVal = (com.bea.p13n.property.PropertySet) retVal;
      return castRetVal;
   }

   public void remove()
      throws RemoveException, RemoteException 
   {
      PropertySetManagerImpl_7mnr4_HomeImpl home =
         (PropertySetManagerImpl_7mnr4_HomeImpl) super.getEJBHome();
      // No business-method wrapping here; the base remove runs with the home's md_eo_remove
      // descriptor.
      weblogic.ejb20.internal.MethodDescriptor md = home.md_eo_remove;
      super.remove(md);
   }
}
