/*
 * Acts as the home for the UserManagerImpl bean. It gives StatelessEJBHome the remote-object class
 * and holds the public MethodDescriptor fields that UserManagerImpl_ymjd1a_EOImpl reads on every
 * call. It routes create and both remove forms through the base class with the matching
 * descriptor. A static initializer looks up UserManagerImpl.ejbCreate reflectively when the class
 * loads and throws an AssertionError if that fails. Class lookups are cached in static fields
 * after the first classForName.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class UserManagerImpl_ymjd1a_HomeImpl
    extends StatelessEJBHome implements UserManagerHome, PlatformConstants
{
  /**
   * The remote-object class is loaded once and then cached in userManagerImplEOClass; if it is
   * missing, classForName throws NoClassDefFoundError.
   */
  public UserManagerImpl_ymjd1a_HomeImpl ()
  { super
  (userManagerImplEOClass == null? (userManagerImplEOClass = classForName("com.bea.p13n.usermgmt.internal.UserManagerImpl_ymjd1a_EOImpl")) : userManagerImplEOClass);
  }

  /**
   * Read directly by UserManagerImpl_ymjd1a_EOImpl, one descriptor per business method, with a
   * separate one for each createUser overload.
   */
  public MethodDescriptor md_eo_getUserProfileManager_S;
  public MethodDescriptor md_eo_setPassword_SS;
  public MethodDescriptor md_eo_getUserProfile_S;
  public MethodDescriptor md_eo_authenticate_SS;
  public MethodDescriptor md_eo_userExists_S;
  public MethodDescriptor md_eo_getProfileTypeNames;
  public MethodDescriptor md_eo_getUserNames_Si;
  public MethodDescriptor md_eo_removeUser_S;
  public MethodDescriptor md_eo_createUser_SSS;
  public MethodDescriptor md_eo_createUser_SS;
  public MethodDescriptor md_ejbCreate;
  private static Method mth_ejbCreate;
  private static Method mth_postejbCreate;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;

  static
  {
    try
    {
      Class wlProxyCls =
      (UserManagerImpl_ymjd1a_HomeImpl.userManagerImplClass == null? (userManagerImplClass = classForName("com.bea.p13n.usermgmt.internal.UserManagerImpl")) : UserManagerImpl_ymjd1a_HomeImpl.userManagerImplClass);
      // Passing null as the parameter types selects the no-argument ejbCreate.
      mth_ejbCreate = wlProxyCls.getMethod("ejbCreate", null);
    } catch (Exception e)
    {
      throw new weblogic.utils.AssertionError(
      "Unable to find expected methods.  Please check your classpath for " +
      "stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }

  public UserManager create()
    throws javax.ejb.CreateException,java.rmi.RemoteException
  {
    try
    {
      // Any exception other than RemoteException or CreateException becomes a CreateException that
      // holds only its toString text, without the original as a cause.
      return (UserManager)super.create(md_ejbCreate);
    } catch (Exception e)
    {
      if (e instanceof RemoteException) throw (RemoteException) e;
      if (e instanceof CreateException) throw (CreateException) e;
      throw new CreateException("Error while creating bean: " + e.toString());
    }
  }

  public void remove(Object p)
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  { super.remove(md_ejbRemove_O, p); }

  public void remove(Handle p)
    throws java.rmi.RemoteException, javax.ejb.RemoveException
  { super.remove(md_ejbRemove_javax_ejb_Handle, p); }

  static Class userManagerImplClass; static Class userManagerImplEOClass;
  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping only the
   * message, so callers need no checked handling.
   */
  static Class classForName(String name)
  { try { return Class.forName(name); } catch( ClassNotFoundException e )
  { throw new NoClassDefFoundError(e.getMessage()); }
  }
}
