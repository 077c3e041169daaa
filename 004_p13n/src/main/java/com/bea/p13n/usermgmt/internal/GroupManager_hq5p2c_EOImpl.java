/*
 * Exposes the GroupManager operations on groups, their members, nesting and profiles by forwarding
 * each business call to a bean instance supplied by the StatelessEJBObject superclass. Every
 * business method runs the same sequence: read its MethodDescriptor from the
 * GroupManager_hq5p2c_HomeImpl home, call preInvoke to get an InvocationWrapper holding the bean,
 * run the bean's matching method with the bean's method state set to 128, restore that state, then
 * pass any captured Throwable to postInvoke. A Throwable from the bean is never thrown here
 * directly; only what postInvoke throws leaves the method, either rethrown as a declared exception
 * or wrapped in UnexpectedException. remove() alone skips this sequence and delegates to the
 * superclass with its own descriptor.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.ejb.RemoveException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Final, so this forwarding cannot be overridden. GroupManager gives callers the business
 * interface, and PlatformConstants supplies the EOL separator placed between each wrapped error
 * message and its stack trace text.
 */
public final class GroupManager_hq5p2c_EOImpl extends StatelessEJBObject implements GroupManager, PlatformConstants {
   /**
    * Looks up a group's ProfileManager through the bean; this method shows the sequence that every
    * other business method here repeats, so the notes below apply to all of them.
    */
   public ProfileManager getGroupProfileManager(String groupName) throws RemoteException {
      // The descriptor is read from the home on every call rather than cached in a field, and the
      // cast means the home must be a GroupManager_hq5p2c_HomeImpl or a ClassCastException is
      // thrown before any bean work starts.
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getGroupProfileManager_S;
      InvocationWrapper wrapper;
      try {
         // The first attempt passes the shared DummyContextHandler.THE_ONE, so no argument array
         // is built unless preInvoke signals through NeedRealContextHandlerError that it needs
         // one.
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         // The retry builds an EJBContextHandler carrying the actual call arguments in parameter
         // order; an error thrown by this second preInvoke is not caught and leaves the method
         // unchanged.
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      // The wrapper's bean is cast to GroupManager_hq5p2c_Intf, which provides both the business
      // methods and the __WL_ state accessors used below.
      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      ProfileManager result = null;
      Throwable error = null;
      // The bean's current method state is saved first so the finally block can put back exactly
      // this value afterwards.
      int oldState = bean.__WL_getMethodState();

      try {
         // The state is 128 only while the business method runs; it is set inside the try so the
         // finally below restores it even if this call fails.
         bean.__WL_setMethodState(128);
         result = bean.getGroupProfileManager(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         // Restoring in finally returns the bean to its saved state whether the call returned or
         // threw, and does so before postInvoke runs.
         bean.__WL_setMethodState(oldState);
      }

      try {
         // postInvoke always runs, with error null on success. If it returns normally the result
         // is returned, which is still null when the bean call threw, because result kept its
         // initial value.
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            // Anything other than a RemoteException is wrapped in UnexpectedException, a
            // RemoteException subtype, so callers only see the declared exception; the message
            // names GroupManagerImpl, adds EOL and the stack trace text, and keeps ex as the
            // cause.
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getGroupProfileManager():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Removes a user from a group; as a void method it keeps no result, so success is simply
    * postInvoke returning without throwing.
    */
   public void removeUserFromGroup(String username, String groupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_removeUserFromGroup_SS;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         // The context array is {username, groupName}, the same order as this method's parameters,
         // so a handler reading the arguments by position sees user first and group second.
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{username, groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         bean.removeUserFromGroup(username, groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.removeUserFromGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Adds a user to a group with the same argument order and exception translation as
    * removeUserFromGroup; only the descriptor and the bean method differ.
    */
   public void addUserToGroup(String username, String groupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_addUserToGroup_SS;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{username, groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         bean.addUserToGroup(username, groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.addUserToGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Returns the List of group names the bean produced for the user; the reference comes straight
    * from the bean call, and the raw List type carries no element type.
    */
   public List getGroupNamesForUser(String username) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getGroupNamesForUser_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{username}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      List result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         // If the bean throws, result stays null, and null is what the caller receives should
         // postInvoke return normally.
         result = bean.getGroupNamesForUser(username);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getGroupNamesForUser():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Nests one group under another; childGroupName comes first and parentGroupName second, both in
    * the bean call and in the context array.
    */
   public void addGroupToGroup(String childGroupName, String parentGroupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_addGroupToGroup_SS;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         // Keeping child before parent in this array matters to anything that reads the arguments
         // by position, because both are plain Strings and a swap would not be caught by type.
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{childGroupName, parentGroupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         bean.addGroupToGroup(childGroupName, parentGroupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.addGroupToGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Fetches a group's profile as a ProfileWrapper; the shape matches getGroupProfileManager, with
    * only the descriptor, the bean method and the result type changed.
    */
   public ProfileWrapper getGroupProfile(String groupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getGroupProfile_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      ProfileWrapper result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.getGroupProfile(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getGroupProfile():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Returns the bean's list of child group names for groupName, forwarded with the usual state
    * change and translation of postInvoke exceptions.
    */
   public List getChildGroupNames(String groupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getChildGroupNames_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      List result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.getChildGroupNames(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getChildGroupNames():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * This single-argument overload of getUsernamesForGroup reads md_eo_getUsernamesForGroup_S,
    * while the three-argument overload reads a separate descriptor field, so each overload is
    * dispatched with its own descriptor.
    */
   public List getUsernamesForGroup(String groupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getUsernamesForGroup_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      List result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.getUsernamesForGroup(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            // The message text is identical for both getUsernamesForGroup overloads; the
            // descriptor used and the wrapped cause are what distinguish them.
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getUsernamesForGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Removes a child group from a parent group, mirroring addGroupToGroup with the same
    * child-then-parent argument order.
    */
   public void removeGroupFromGroup(String childGroupName, String parentGroupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_removeGroupFromGroup_SS;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{childGroupName, parentGroupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         bean.removeGroupFromGroup(childGroupName, parentGroupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.removeGroupFromGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Reports whether a group exists; the boolean result starts as false.
    */
   public boolean groupExists(String groupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_groupExists_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      boolean result = false;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         // When the bean throws and postInvoke then returns normally, the caller receives the
         // initial false, which looks the same as a group that does not exist.
         result = bean.groupExists(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.groupExists():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Deletes a group and, unlike the methods above, also declares the checked
    * InvalidGroupnameException, which gets its own rethrow branch below.
    */
   public void removeGroup(String groupName) throws RemoteException, InvalidGroupnameException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_removeGroup_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         bean.removeGroup(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else if (ex instanceof InvalidGroupnameException) {
            throw (InvalidGroupnameException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.removeGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Tests whether a user belongs to a group; here the parameters are groupName then username, the
    * reverse of addUserToGroup and removeUserFromGroup.
    */
   public boolean isMember(String groupName, String username) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_isMember_SS;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         // The array follows this method's own order, {groupName, username}, so a positional
         // reader sees the group first here, unlike the user-management methods above.
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName, username}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      boolean result = false;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.isMember(groupName, username);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.isMember():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Returns the parent group name as a String, or null whenever the bean call fails and
    * postInvoke does not throw.
    */
   public String getParentGroupName(String groupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getParentGroupName_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      String result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.getParentGroupName(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getParentGroupName():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * This overload narrows the members of a group by pattern and caps the count at maxResults, all
    * of which is forwarded to the bean unchanged.
    */
   public List getUsernamesForGroup(String groupName, String pattern, int maxResults) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getUsernamesForGroup_SSi;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         // Object[] cannot hold an int, so maxResults is boxed; for a call with groupName "g",
         // pattern "a*" and maxResults 25 the array is {"g", "a*", Integer 25}, and the bean still
         // receives the primitive 25 directly.
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName, pattern, new Integer(maxResults)}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      List result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.getUsernamesForGroup(groupName, pattern, maxResults);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getUsernamesForGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Creates a group and returns its profile; two checked exceptions are declared, and both must
    * be matched in the catch below or they would be wrapped.
    */
   public ProfileWrapper createGroup(String groupName) throws RemoteException, GroupAlreadyExistsException, InvalidGroupnameException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_createGroup_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      ProfileWrapper result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.createGroup(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else if (ex instanceof GroupAlreadyExistsException) {
            throw (GroupAlreadyExistsException)ex;
         } else if (ex instanceof InvalidGroupnameException) {
            throw (InvalidGroupnameException)ex;
         } else {
            // Any other Exception, runtime exceptions from postInvoke included, becomes an
            // UnexpectedException, so a caller of createGroup sees only the three declared types
            // or an Error.
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.createGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Returns every group name; with no parameters, the retry after NeedRealContextHandlerError
    * passes an empty Object[0] rather than null.
    */
   public List getAllGroupNames() throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getAllGroupNames;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      List result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.getAllGroupNames();
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getAllGroupNames():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Asks the bean whether a group may be deleted; as with groupExists, a failed bean call
    * followed by a normal postInvoke yields false.
    */
   public boolean isDeletableGroup(String groupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_isDeletableGroup_S;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      boolean result = false;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.isDeletableGroup(groupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.isDeletableGroup():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Returns group names matching pattern, optionally recursive, capped at maxResults; all three
    * values reach the bean without change.
    */
   public List getGroupNames(String pattern, boolean recursive, int maxResults) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getGroupNames_Sbi;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         // Both primitives are boxed for the context array; for pattern "x", recursive true and
         // maxResults 10 it holds {"x", Boolean true, Integer 10}, keeping the parameter order.
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{pattern, new Boolean(recursive), new Integer(maxResults)}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      List result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.getGroupNames(pattern, recursive, maxResults);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getGroupNames():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Returns the top-level group names; like getAllGroupNames it takes no arguments, so its retry
    * context is an empty array.
    */
   public List getTopLevelGroupNames() throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_getTopLevelGroupNames;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      List result = null;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.getTopLevelGroupNames();
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.getTopLevelGroupNames():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Checks whether groupName lies below ancestorGroupName; the descendant comes first in the bean
    * call and in the context array, and the boolean defaults to false on failure.
    */
   public boolean isDescendent(String groupName, String ancestorGroupName) throws RemoteException {
      MethodDescriptor md = ((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_isDescendent_SS;
      InvocationWrapper wrapper;
      try {
         wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
      } catch (NeedRealContextHandlerError needRealHandler) {
         wrapper = super.preInvoke(md, new EJBContextHandler(md, new Object[]{groupName, ancestorGroupName}));
      }

      GroupManager_hq5p2c_Intf bean = (GroupManager_hq5p2c_Intf)wrapper.getBean();
      boolean result = false;
      Throwable error = null;
      int oldState = bean.__WL_getMethodState();

      try {
         bean.__WL_setMethodState(128);
         result = bean.isDescendent(groupName, ancestorGroupName);
      } catch (Throwable t) {
         error = t;
      } finally {
         bean.__WL_setMethodState(oldState);
      }

      try {
         super.postInvoke(wrapper, error);
         return result;
      } catch (Exception ex) {
         if (ex instanceof RemoteException) {
            throw (RemoteException)ex;
         } else {
            throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.GroupManagerImpl.isDescendent():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
         }
      }
   }

   /**
    * Removal uses the superclass's remove with this home's md_eo_remove descriptor; no preInvoke,
    * method-state change or postInvoke happens here, and RemoveException or RemoteException
    * propagate directly from super.remove.
    */
   public void remove() throws RemoveException, RemoteException {
      super.remove(((GroupManager_hq5p2c_HomeImpl)this.getEJBHome()).md_eo_remove);
   }
}
