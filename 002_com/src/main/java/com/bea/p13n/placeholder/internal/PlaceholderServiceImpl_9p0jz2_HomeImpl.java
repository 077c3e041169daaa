/*
 * Serves as the home for the placeholder service bean. It keeps one public MethodDescriptor per
 * business method, which the EJB object reads on each call, plus descriptors for create and the
 * two remove forms. A static initializer resolves the bean's no-argument ejbCreate by reflection
 * and stops class initialization with an AssertionError if that lookup fails.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.placeholder.PlaceholderServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class PlaceholderServiceImpl_9p0jz2_HomeImpl extends StatelessEJBHome implements PlaceholderServiceHome, PlatformConstants {

  public MethodDescriptor md_eo_previewContent_SSSb;
  public MethodDescriptor md_eo_getPreviewSlotQuery_lS;
  public MethodDescriptor md_eo_setPreviewSlot_S;
  public MethodDescriptor md_eo_removePreviewSlot_l;
  public MethodDescriptor md_eo_previewContent_lSSS;
  public MethodDescriptor md_eo_getDeployedPlaceholderURIs;
  public MethodDescriptor md_eo_getPreviewSlot_l;
  public MethodDescriptor md_eo_getContent_SSScom_bea_p13n_http_Requestii;
  public MethodDescriptor md_ejbCreate;
  private static Method mth_ejbCreate;
  static {
    try {
      // The qualified name is needed to read implClass here because the field is declared further
      // down; since that field has no initializer, the value stored here is kept.
      mth_ejbCreate = (PlaceholderServiceImpl_9p0jz2_HomeImpl.implClass==null ? (implClass = loadClass("com.bea.p13n.placeholder.internal.PlaceholderServiceImpl")) : PlaceholderServiceImpl_9p0jz2_HomeImpl.implClass).getMethod("ejbCreate", new Class[] {  });
    } catch (Exception e) {
      throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }
  private static Method mth_postejbCreate;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;
  static Class implClass;
  static Class eoImplClass;

  public PlaceholderServiceImpl_9p0jz2_HomeImpl()  {
    // The EJB object class is loaded once, cached in a static field, and passed to the base
    // constructor.
    super((eoImplClass==null ? (eoImplClass = loadClass("com.bea.p13n.placeholder.internal.PlaceholderServiceImpl_9p0jz2_EOImpl")) : eoImplClass));
  }

  public PlaceholderService create() throws CreateException, RemoteException  {
    try {
      return (PlaceholderService)super.create(md_ejbCreate);
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      if (ex instanceof CreateException) throw (CreateException)ex;
      // Any other exception becomes a CreateException whose message holds only ex.toString().
      throw new CreateException("Error while creating bean: " + ex.toString());
    }
  }

  public void remove(Object primKey) throws RemoteException, RemoveException  {
    super.remove(md_ejbRemove_O, primKey);
  }

  public void remove(Handle h) throws RemoteException, RemoveException  {
    super.remove(md_ejbRemove_javax_ejb_Handle, h);
  }

  /**
   * Turning ClassNotFoundException into the unchecked NoClassDefFoundError lets this be called
   * from the static initializer and from the constructor's super call without a throws clause.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ce) {
      throw new NoClassDefFoundError(ce.getMessage());
    }
  }

}
