/*
 * Creates and removes GroupManager beans on the server by passing a method descriptor to the
 * StatelessEJBHome superclass for each call. The no-argument ejbCreate method is looked up once,
 * when the class loads. The constructor hands the EOImpl class to the superclass.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;

public final class GroupManager_hq5p2c_HomeImpl
	extends weblogic.ejb20.internal.StatelessEJBHome
	implements GroupManagerHome, PlatformConstants {
  /**
   * None of these public descriptors is assigned in this class; create and remove pass
   * md_ejbCreate, md_ejbRemove_O and md_ejbRemove_javax_ejb_Handle on to the superclass as they
   * stand.
   */
  public MethodDescriptor md_eo_getGroupProfileManager_S;
  public MethodDescriptor md_eo_removeUserFromGroup_SS;
  public MethodDescriptor md_eo_addUserToGroup_SS;
  public MethodDescriptor md_eo_getGroupNamesForUser_S;
  public MethodDescriptor md_eo_addGroupToGroup_SS;
  public MethodDescriptor md_eo_getGroupProfile_S;
  public MethodDescriptor md_eo_getChildGroupNames_S;
  public MethodDescriptor md_eo_getUsernamesForGroup_S;
  public MethodDescriptor md_eo_removeGroupFromGroup_SS;
  public MethodDescriptor md_eo_groupExists_S;
  public MethodDescriptor md_eo_removeGroup_S;
  public MethodDescriptor md_eo_isMember_SS;
  public MethodDescriptor md_eo_getParentGroupName_S;
  public MethodDescriptor md_eo_getUsernamesForGroup_SSi;
  public MethodDescriptor md_eo_createGroup_S;
  public MethodDescriptor md_eo_getAllGroupNames;
  public MethodDescriptor md_eo_isDeletableGroup_S;
  public MethodDescriptor md_eo_getGroupNames_Sbi;
  public MethodDescriptor md_eo_getTopLevelGroupNames;
  public MethodDescriptor md_eo_isDescendent_SS;
  public MethodDescriptor md_ejbCreate;
  static private Method mth_ejbCreate;
  static private Method mth_postejbCreate;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;

  static Class intfClass;
  static Class eoImplClass;

  static {
    // If the Intf class or its no-argument ejbCreate cannot be found, the failure becomes an
    // AssertionError, so class initialization fails and the home cannot be used.
    try { // home methods
      mth_ejbCreate = (intfClass == null ? (intfClass = loadClass("com.bea.p13n.usermgmt.internal.GroupManager_hq5p2c_Intf")) : intfClass).getMethod("ejbCreate", new Class[]{
      });
    }
    catch (Exception e) {
      throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }


  public GroupManager_hq5p2c_HomeImpl() {
    // The EOImpl class is loaded on first construction and kept in eoImplClass, so later instances
    // skip Class.forName.
    super((eoImplClass == null ? (eoImplClass = loadClass("com.bea.p13n.usermgmt.internal.GroupManager_hq5p2c_EOImpl")) : eoImplClass));

  }

  public GroupManager create()
    throws CreateException, RemoteException {
    try {
      return (GroupManager) super.create(md_ejbCreate);
    }
    catch (Exception e) {
      // RemoteException and CreateException pass through unchanged. Any other exception becomes a
      // CreateException that carries only its toString text, without a chained cause.
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else if (e instanceof CreateException)
        throw (CreateException) e;
      else
        throw new CreateException("Error while creating bean: " + e.toString());
    }

  }

  public void remove(Object o)
	  throws RemoteException, RemoveException {
	super.remove(md_ejbRemove_O, o);
  }    

  public void remove(Handle h)
	  throws RemoteException, RemoveException {
	super.remove(md_ejbRemove_javax_ejb_Handle, h);
  }




  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so lookups
   * can sit inside static and constructor expressions without a try block.
   */
  static Class loadClass(String name) {
	try {
	  return Class.forName(name);
	}
	catch (ClassNotFoundException e) {
	  throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
  }
}
