/*
 * Remote home for the group profile manager, built on WebLogic's stateless-bean home. The
 * constructor hands GroupProfileManager_nby5cw_EOImpl.class to StatelessEJBHome. Each home
 * operation forwards to the matching superclass method together with its MethodDescriptor field.
 * When the class loads, it resolves the bean's ejbCreate method by reflection and fails right then
 * if that method cannot be found.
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

public final class GroupProfileManager_nby5cw_HomeImpl extends StatelessEJBHome
  implements ProfileManagerHome, PlatformConstants
{
  /**
   * These public descriptor fields are read by the methods below but never assigned in this class,
   * so they must be set from outside before those methods run or the superclass receives null.
   */
  public MethodDescriptor md_ejbCreate;
  private static final Method ejbCreateMethod;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_getEJBMetaData;
  public MethodDescriptor md_getHomeHandle;

  public GroupProfileManager_nby5cw_HomeImpl()
  {
    super(GroupProfileManager_nby5cw_EOImpl.class);
  }

  public ProfileManager create()
    throws CreateException, RemoteException
  {
    try
    {
      return ((ProfileManager)super.create(this.md_ejbCreate));
    }
    catch (Exception e)
    {
      // Declared exceptions are rethrown unchanged. Any other exception becomes a CreateException
      // that carries only e.toString() and no chained cause. For example, a NullPointerException
      // yields "Error while creating bean: java.lang.NullPointerException".
      if ((e instanceof RemoteException))
        throw ((RemoteException)e);
      if ((e instanceof CreateException)) {
        throw ((CreateException)e);
      }
      throw new CreateException("Error while creating bean: " + e.toString());
    }
  }

  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    return super.getEJBMetaData(this.md_getEJBMetaData);
  }

  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    return super.getHomeHandle(this.md_getHomeHandle);
  }

  public void remove(Object key)
    throws RemoteException, RemoveException
  {
    super.remove(this.md_ejbRemove_O, key);
  }

  public void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
  }

  static
  {
    // A failed reflective lookup throws AssertionError from the static initializer, so the class
    // fails to initialize instead of running with ejbCreateMethod unset.
    try
    {
      ejbCreateMethod = GroupProfileManager_nby5cw_Intf.class.getMethod("ejbCreate", new Class[0]);
    }
    catch (Exception e)
    {
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
    }
  }
}
