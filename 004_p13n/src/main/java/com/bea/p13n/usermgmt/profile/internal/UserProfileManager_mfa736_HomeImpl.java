/*
 * Routes each home-interface call of a stateless session bean to the StatelessEJBHome superclass,
 * tagged with a matching public MethodDescriptor field. The constructor passes
 * UserProfileManager_mfa736_EOImpl.class to the superclass; create, remove, getEJBMetaData and
 * getHomeHandle each forward with their own descriptor. None of the descriptor fields is assigned
 * in this class, so each call passes whatever value the field holds when it runs.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

/**
 * This is the home class for the UserProfileManager stateless session EJB.
 * It creates and removes the UserProfileManager stateless session beans.
 */
public final class UserProfileManager_mfa736_HomeImpl
  extends StatelessEJBHome
  implements ProfileManagerHome, PlatformConstants
{

    public UserProfileManager_mfa736_HomeImpl()
    {
        super (UserProfileManager_mfa736_EOImpl.class);
    }

    public MethodDescriptor md_ejbCreate;

    @Override
    public ProfileManager create()
        throws CreateException, RemoteException
    {
        try
        {

            return (ProfileManager) super.create(md_ejbCreate);
        }
        catch (Exception e)
        {

            // Checked exceptions that create declares are rethrown unchanged. Any other exception,
            // unchecked ones included, becomes a CreateException that carries only the original's
            // toString text, not the exception itself as a cause.
            if (e instanceof RemoteException)
            {
                throw (RemoteException) e;
            }
            if (e instanceof CreateException)
            {
                throw (CreateException) e;
            }
            throw new CreateException("Error while creating bean: " + e.toString());
        }
    }

    public MethodDescriptor md_eo_remove;

    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

    public MethodDescriptor md_ejbRemove_O;

    public MethodDescriptor md_getEJBMetaData;

    public MethodDescriptor md_getHomeHandle;


  @Override
  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    return super.getEJBMetaData(md_getEJBMetaData);
  }

  @Override
  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    return super.getHomeHandle(md_getHomeHandle);
  }


  /**
   * The two remove overloads differ only in descriptor: by primary key uses md_ejbRemove_O, by
   * handle uses md_ejbRemove_javax_ejb_Handle.
   */
  @Override
  public void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    super.remove(md_ejbRemove_O, primaryKey);
  }

  @Override
  public void remove(Handle obj)
    throws RemoteException, RemoveException
  {
    super.remove(md_ejbRemove_javax_ejb_Handle, obj);
  }

    private final static Method ejbCreateMethod;

    static {
        // Runs once at class load. If getMethod throws, class initialization fails with an
        // AssertionError and this home class cannot be used.
        try {
          ejbCreateMethod = UserProfileManager_mfa736_Intf.class.getMethod("ejbCreate");
        }
        catch(Exception e)
        {
            throw new AssertionError("Unable to find expected methods.  " +
               "Please check your classpath for stale versions of your ejb" +
               " classes and re-run weblogic.ejbc.\nIf this is a " +
               "java.io.FilePermission exception and you are running under " +
               "JACC security, then check your security policy file."+
               "\n  Exception: \'"+e.getMessage()+ "\'");
        }
    }


}
