package com.bea.p13n.usermgmt.config.internal;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/**
 * Implementation for generated EJB Home class: RealmConfiguration_ewy8du_HomeImpl
 */
public final class RealmConfiguration_ewy8du_HomeImpl
    extends weblogic.ejb.container.internal.StatelessEJBHome
    implements com.bea.p13n.usermgmt.config.RealmConfigurationHome, weblogic.utils.PlatformConstants
{

    // Used to hold on to the MethodDescriptor
    // that corresponds to the create methods

    public weblogic.ejb.container.internal.MethodDescriptor md_ejbCreate;
    /**
     * This is resolved once when the class loads. Every create call reuses the same Method rather
     * than looking it up again.
     */
    private static final Method mth_ejbCreate;

    // MethodDescriptors for the EJBHome and EJBObject methods

    public weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;
    /**
     * Nothing in this class assigns these descriptors. Each one is handed unchanged to the
     * matching superclass call.
     */
    public weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
    public weblogic.ejb.container.internal.MethodDescriptor md_getEJBMetaData;
    public weblogic.ejb.container.internal.MethodDescriptor md_getHomeHandle;

    static
    {
      try
      {
        // With an empty parameter-type array, only a public no-argument ejbCreate matches. An
        // overload that takes arguments would not be found.
        mth_ejbCreate = com.bea.p13n.usermgmt.config.internal.RealmConfiguration_ewy8du_Intf.class.getMethod("ejbCreate", new Class[]{});
      }
      catch(Exception e)
      {
        // Any lookup failure, including a security exception, becomes an AssertionError thrown
        // from the static initializer. The first use of the class then fails, and later uses get
        // NoClassDefFoundError.
        throw new java.lang.AssertionError( "Unable to find expected methods.  "+
          "Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n"+
          "If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n"+
          "  Exception: '"+e.getMessage()+"'");
      }
    }

    /**
     *  Constructor
     */
    public RealmConfiguration_ewy8du_HomeImpl()
    {
        super(com.bea.p13n.usermgmt.config.internal.RealmConfiguration_ewy8du_EOImpl.class);
    }


    // creational methods from the home interface


    /**
     * Implementation for create from the home interface
     *
     */
    public com.bea.p13n.usermgmt.config.RealmConfiguration create()
            throws javax.ejb.CreateException, RemoteException
    {
        //Call on the super class stateless create method
        //---- ejbCreate method invoked within.

        try {
            return (com.bea.p13n.usermgmt.config.RealmConfiguration)
                super.create(md_ejbCreate
               );
        }
        catch( Exception ex )
        {
            // RemoteException and CreateException are rethrown unchanged. Any other exception is
            // wrapped in a CreateException that keeps only its toString text, so its cause and
            // stack trace are lost.
            if( ex instanceof RemoteException )
            {
                 throw (RemoteException)ex;
            }
            else if( ex instanceof CreateException )
            {
                 throw (CreateException)ex;
            }

            throw new CreateException("Error while creating bean: "+ex.toString());
        }
    }

    // Statefull or Stateless Bean -- Stateless


    /**
     * Implementation for getEJBMetaData from interface EJBHome
     */
    public javax.ejb.EJBMetaData getEJBMetaData()
            throws RemoteException
    {
        return super.getEJBMetaData(md_getEJBMetaData
           );
    }

    /**
     * Implementation for getHomeHandle from interface EJBHome
     */
    public javax.ejb.HomeHandle getHomeHandle()
            throws RemoteException
    {
        return super.getHomeHandle(md_getHomeHandle
           );
    }

    /**
     * Implementation for remove from interface EJBHome
     */
    public void remove(Object primaryKey)
            throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_O, primaryKey);
    }

    /**
     * Implementation for remove from interface EJBHome
     */
    public void remove(Handle handle)
            throws RemoteException, RemoveException

    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

}
