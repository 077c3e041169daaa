/*
 * Acts as the home object for a stateless advisor bean. Each of create and the two remove forms
 * passes a method descriptor field and its argument to the StatelessEJBHome superclass, which does
 * the work. The static initializer checks, when the class loads, that the bean class has a public
 * no-argument ejbCreate. The constructor hands the superclass the remote object class. Both
 * classes are loaded through loadClass and cached in static fields.
 */
package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.EjbAdvisor;
import com.bea.p13n.advisor.EjbAdvisorHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class EjbAdvisorImpl_8wtzgj_HomeImpl
    extends StatelessEJBHome
    implements EjbAdvisorHome, PlatformConstants
{
    // -- Home & Remote interface methods
    public EjbAdvisor create()
        throws CreateException, RemoteException
    {
        try {
            // The superclass result is cast to EjbAdvisor. If the cast fails, the
            // ClassCastException is caught below and wrapped in a CreateException.
            return (EjbAdvisor) super.create(md_ejbCreate);
        }
        catch (Exception ex) {
            // RemoteException and CreateException are rethrown unchanged. Any other exception,
            // including runtime ones, is wrapped in a CreateException built from its toString
            // text, so callers only see the declared types.
            if (ex instanceof RemoteException) {
                throw (RemoteException) ex;
            }
            else if (ex instanceof CreateException) {
                throw (CreateException) ex;
            }
            throw new CreateException("Error while creating bean: " +
                                      ex.toString());
        }
    }

    public void remove(Object o)
        throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_O, o);
    }

    public void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }
    
    
    // -- Metadata
    public MethodDescriptor md_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest;
    public MethodDescriptor md_eo_getAdvice_S;
    public MethodDescriptor md_ejbCreate;
    private static Method mth_ejbCreate = null;
    private static Method mth_postejbCreate = null;
    static Class ejbAdvisorImplClass;
    static Class ejbAdvisorImplEOImplClass;
    static {
        try {
            // A missing method raises NoSuchMethodException, which is caught and turned into an
            // AssertionError. A missing class surfaces instead as the NoClassDefFoundError from
            // loadClass, because the catch only handles Exception.
            mth_ejbCreate = 
              (ejbAdvisorImplClass == null ? 
                (ejbAdvisorImplClass = loadClass("com.bea.p13n.advisor.internal.EjbAdvisorImpl")) : ejbAdvisorImplClass ).getMethod("ejbCreate", new java.lang.Class[] { });
        }
        
        catch (Exception ex) {
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    // -- Constructor
    public EjbAdvisorImpl_8wtzgj_HomeImpl()
    {
        // The remote object class is loaded only while its cache field is still null.
        super(( ejbAdvisorImplEOImplClass == null ? (ejbAdvisorImplEOImplClass = loadClass("com.bea.p13n.advisor.internal.EjbAdvisorImpl_8wtzgj_EOImpl")) : ejbAdvisorImplEOImplClass) );
        }
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } 
      catch (ClassNotFoundException cnf) {
        // Turns the checked ClassNotFoundException into an unchecked error, keeping its message.
        // This lets loadClass be called inside a static initializer and a constructor argument.
        throw new NoClassDefFoundError(cnf.getMessage());
      }
    }
}
