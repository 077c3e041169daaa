/*
 * Acts as the remote home of the stateless property set web service bean. It holds the method
 * descriptors that the EJB object reads through getEJBHome() for each business call and for
 * remove, and passes create and remove requests to the base stateless home with the matching
 * descriptor.
 */
package com.bea.p13n.property.webservice.internal;

import com.bea.p13n.property.webservice.PropertySetWebService;
import com.bea.p13n.property.webservice.PropertySetWebServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

/**
 * This is ejb generated implementation of the remote interface of the EJB home
 */
public final
class PropertySetWebServiceImpl_21kjle_HomeImpl
  extends StatelessEJBHome
  implements PropertySetWebServiceHome, PlatformConstants
{

    /**
     * The EJB object casts its home to this class and passes this descriptor to preInvoke for the
     * matching business call.
     */
    public MethodDescriptor md_eo_getPropertySetXml_SS;
    public MethodDescriptor md_eo_getPropertySetNames_S;
    public MethodDescriptor md_ejbCreate;
    private static Method mth_ejbCreate;
    private static Method mth_postejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;

    // Resolve the bean's ejbCreate method up front so stale classes fail early
    static {
        try {
            // A null parameter-type array selects the public ejbCreate that takes no arguments.
            mth_ejbCreate = PropertySetWebServiceImpl.class.getMethod("ejbCreate", (Class[]) null);
        } catch (Exception e) {
            // A failed lookup becomes an error during class initialization, so this home class
            // cannot load at all.
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }

    // Constructors
    // ------------
    public PropertySetWebServiceImpl_21kjle_HomeImpl() {
        super(PropertySetWebServiceImpl_21kjle_EOImpl.class);
    }

    // Business methods
    // ----------------
    public PropertySetWebService create()
        throws RemoteException,
               CreateException
    {
        try {
            return (PropertySetWebService)
                super.create(md_ejbCreate);
        } catch (Exception e) {
            // Exceptions the create signature declares pass through unchanged; any other exception
            // becomes a CreateException carrying only its toString text.
            if (e instanceof RemoteException) {
                throw (RemoteException) e;
            } else if (e instanceof CreateException) {
                throw (CreateException) e;
            } else {
                throw new CreateException("Error while creating bean: " + e.toString());
            }
        }
    }

    public void remove(Object primkey)
        throws RemoteException,
               RemoveException
    {
        // Each remove overload selects the descriptor matching its argument type, primary key or
        // handle.
        super.remove(md_ejbRemove_O,primkey);
    }

    public void remove(Handle handle)
        throws RemoteException,
               RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle,handle);
    }
}
