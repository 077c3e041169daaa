/*
 * Acts as the home for the entity property manager bean. create asks the StatelessEJBHome
 * superclass to build a bean object through md_ejbCreate and narrows the result to
 * EntityPropertyManager. getEJBMetaData, getHomeHandle and both remove overloads each pass their
 * own MethodDescriptor to the matching superclass call. A static initializer checks by reflection
 * that the no-argument ejbCreate method exists, so a mismatch stops the class from initialising.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyManagerHome;

import java.lang.reflect.Method;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class EntityPropertyManager_pmrkio_HomeImpl
  extends StatelessEJBHome
  implements EntityPropertyManagerHome, PlatformConstants {

  /**
   * These are the descriptors handed to the superclass on each home call. None of them is assigned
   * in this class.
   */
  public MethodDescriptor md_ejbCreate;
  private static final Method mth_ejbCreate;

  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;
  public MethodDescriptor md_getEJBMetaData;
  public MethodDescriptor md_getHomeHandle;



  static {
    // The lookup runs once, during class initialisation. Any failure becomes an AssertionError,
    // and initialisation of the class then fails.
    try {
      mth_ejbCreate = EntityPropertyManager_pmrkio_Intf.class.getMethod("ejbCreate", new Class[] {
      });
    } catch (Exception e) {
      throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n" +
      "If this is a java.io.FilePermission exception and you are running under JACC security, " +
      "then check your security policy file.\n" + "  Exception: '" + e.getMessage() + "'");
    }
  }

  public EntityPropertyManager_pmrkio_HomeImpl() {
    super(EntityPropertyManager_pmrkio_EOImpl.class);
  }

  @Override
  public com.bea.p13n.property.EntityPropertyManager create()
    throws javax.ejb.CreateException, java.rmi.RemoteException {

    try{
      return (com.bea.p13n.property.EntityPropertyManager) super.create(md_ejbCreate);
    } catch (Exception ex) {
      if (ex instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException) ex;
      } else if (ex instanceof javax.ejb.CreateException) {
        throw (javax.ejb.CreateException) ex;
      } else {
        throw new javax.ejb.CreateException("Error while creating bean: " + ex.toString());
      }
    }
  }

  @Override
  public EJBMetaData getEJBMetaData()
    throws java.rmi.RemoteException {
    return super.getEJBMetaData(md_getEJBMetaData);
  }

  @Override
  public HomeHandle getHomeHandle()
    throws java.rmi.RemoteException {
    return super.getHomeHandle(md_getHomeHandle);
  }

  @Override
  public void remove(Object pk)
    throws java.rmi.RemoteException, RemoveException {
    super.remove(md_ejbRemove_O, pk);
  }

  @Override
  public void remove(Handle handle)
    throws java.rmi.RemoteException, RemoveException {
    super.remove(md_ejbRemove_javax_ejb_Handle, handle);
  }

}
