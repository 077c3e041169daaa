/*
 * Implements the home for TrackedAnonymous entity beans. Each of its create, find, remove and
 * metadata methods passes a method descriptor and its arguments to the matching EntityEJBHome
 * method. The static initializer resolves, by reflection and only once, the ejbCreate and
 * ejbPostCreate Method objects that create needs.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedAnonymousHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.QueryHome;
import weblogic.ejb.container.internal.EntityEJBHome;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;

/*
* Class for : com.bea.p13n.usermgmt.profile.TrackedAnonymous
*/

public final class TrackedAnonymous_u6fdii_HomeImpl extends EntityEJBHome implements TrackedAnonymousHome, PlatformConstants, QueryHome {
  /**
  * The constructor
  */
  public TrackedAnonymous_u6fdii_HomeImpl() {
    super(TrackedAnonymous_u6fdii_EOImpl.class);
  }

  /* Method Descriptors */
  public MethodDescriptor md_ejbCreate_S;
  /**
   * These descriptors are public and non-final. Each home method hands its own descriptor to the
   * superclass call it makes.
   */
  public MethodDescriptor md_ejbFindByPrimaryKey_S;
  /**
   * Resolved in the static block below, then passed by create, together with the String argument,
   * to the superclass.
   */
  private static final Method ejbCreateMethod;
  private static final Method postEjbCreateMethod;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_getEJBMetaData;
  public MethodDescriptor md_getHomeHandle;

  /**
  *   This is the creator
  */
  public TrackedAnonymous create(String anonymousUserId)
   throws CreateException, RemoteException {
    // Any Exception other than RemoteException or CreateException becomes a CreateException whose
    // message holds only the original's toString text. Errors are not caught and pass through
    // unchanged.
    try {
      return (TrackedAnonymous) super.create(md_ejbCreate_S,
                                             ejbCreateMethod,
                                             postEjbCreateMethod,
                                             new Object[] {anonymousUserId});
    } catch(Exception ee) {
      if (ee instanceof RemoteException) throw (RemoteException) ee;
      else if (ee instanceof CreateException) throw (CreateException) ee;
      else throw new CreateException("Error while creating bean: " + ee.toString());
    }
  }

  /**
  *   Find by primary key getter
  */
  public TrackedAnonymous findByPrimaryKey(String key)
   throws FinderException, RemoteException {
    // Uses the same mapping as create: FinderException passes through as itself, and other
    // exceptions are wrapped in a new FinderException.
    try {
      return (TrackedAnonymous) super.findByPrimaryKey(md_ejbFindByPrimaryKey_S,
                                             key);
    } catch(Exception ee) {
      if (ee instanceof RemoteException) throw (RemoteException) ee;
      else if (ee instanceof FinderException) throw (FinderException) ee;
      else throw new FinderException("Error while finding bean: " + ee.toString());
    }
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    return (super.getEJBMetaData(md_getEJBMetaData));
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    return (super.getHomeHandle(md_getHomeHandle));
  }

  /**
   * Overloads are chosen by static type, so a Handle held in a variable typed Object reaches this
   * method, not remove(Handle).
   */
  public void remove(Object key)
   throws RemoteException, RemoveException {
    super.remove(md_ejbRemove_O,key);
  }
  public void remove(Handle handle)
   throws RemoteException, RemoveException {
    super.remove(md_ejbRemove_javax_ejb_Handle,handle);
  }
  static {
    // If either lookup fails, an AssertionError leaves the static initializer, so the class fails
    // to initialize and later attempts to use it fail as well.
    try {
      Class cls = TrackedAnonymous_u6fdii_Intf.class;
      ejbCreateMethod = cls.getMethod("ejbCreate", new Class[] {String.class});
      postEjbCreateMethod = cls.getMethod("ejbPostCreate", new Class[] {String.class});
    } catch (Exception e) {
      throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n" +
        "If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n" +
        "  Exception: '" + e.getMessage() + "'");
    }
  }
}
