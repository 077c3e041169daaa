/*
 * Connects clients to a stateless group-management bean. Each GroupManager method, other than
 * remove(), passes a call through the container to a GroupManagerImpl instance and returns the
 * result. Every such method runs the same steps in the same order. It fetches its MethodDescriptor
 * from the home object and calls preInvoke to get an InvocationWrapper that holds the bean. It
 * sets the bean's method state to 128 around the delegated call, puts the saved state back, and
 * then calls postInvoke with whatever the bean threw. Exceptions that postInvoke throws are passed
 * on if they match a checked type the interface method declares; any other Exception is wrapped in
 * UnexpectedException.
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

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * The class declares no fields, so the only state it touches is held by the superclass and by the
 * bean's method state. Each method looks up its descriptor on the home object at call time. The
 * class implements PlatformConstants, and the wrapped error messages use its EOL constant.
 */
public final class GroupManagerImpl_ar30i6_EOImpl extends StatelessEJBObject
	implements GroupManager, PlatformConstants
{

	/**
	 * Needs no setup, because every method gets its descriptor and its bean fresh on each call.
	 */
	public GroupManagerImpl_ar30i6_EOImpl()
	{
	}

	/**
	 * Passes both names to the bean unchanged. The method returns nothing, so the caller knows it
	 * succeeded only because postInvoke returned without throwing.
	 */
	public void removeUserFromGroup(String userName, String groupName)
		throws RemoteException
	{
		// Stays null when the bean returns normally. The bean's failure is not thrown here; it is
		// only passed to postInvoke below.
		Throwable throwable = null;
		// The descriptor is read from the home object, not from this object. If getEJBHome()
		// returns any other type, the cast throws ClassCastException before preInvoke is ever
		// called.
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_removeUserFromGroup_SS;
		InvocationWrapper invocationwrapper = null;
		try
		{
			// The first attempt uses the shared DummyContextHandler.THE_ONE. The argument array
			// below is built only when preInvoke signals that it needs one.
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// NeedRealContextHandlerError asks for the real arguments, so preInvoke is retried
			// with an EJBContextHandler holding the descriptor and both names in parameter order.
			// If this retry fails, nothing catches it, and the method exits before the bean is
			// touched.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				userName, groupName
			}));
		}
		// The same object is cast to WLEnterpriseBean here and to GroupManagerImpl for the
		// business call, so the bean class must be both types.
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		// The state is saved before it is changed so the finally block can restore exactly that
		// value. For example, a bean that held 4 holds 128 during the call and 4 again afterward.
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			// The state is 128 only while the delegated call runs. The call sits inside this try
			// so that any failure is captured instead of escaping.
			wlenterprisebean.__WL_setMethodState(128);
			((GroupManagerImpl)wlenterprisebean).removeUserFromGroup(userName, groupName);
		}
		catch(Throwable throwable1)
		{
			// Catching Throwable, Errors included, means no failure from the bean can skip the
			// state restore or postInvoke.
			throwable = throwable1;
		}
		finally
		{
			// Runs after both success and failure, and always before postInvoke, so postInvoke
			// sees the bean with its original state.
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			// Each preInvoke is matched by exactly one postInvoke, even when the bean failed.
			// postInvoke gets the wrapper from preInvoke and the captured throwable, or null if
			// there was none.
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			// RemoteException is the only checked exception this method declares, so it is
			// rethrown as it is. An Error thrown by postInvoke is not an Exception, so it escapes
			// this catch without being wrapped.
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			// Any other exception becomes UnexpectedException, with the original kept as its
			// cause. The message is the bean class name, a dot, the method name and "():", then a
			// line separator and the full stack trace.
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("removeUserFromGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
	}

	/**
	 * Uses the same steps as removeUserFromGroup and delegates to addUserToGroup. The user name
	 * comes first and the group name second, both in the fallback array and in the bean call.
	 */
	public void addUserToGroup(String userName, String groupName)
		throws RemoteException
	{
		Throwable throwable = null;
		// Uses its own descriptor field on the home object, separate from the one for removal, so
		// the container can tell the two calls apart.
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_addUserToGroup_SS;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// This is the fallback path. The array's order must match the bean method's parameter
			// order.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				userName, groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			// The state set here is undone in the finally block whether or not the bean call
			// throws.
			wlenterprisebean.__WL_setMethodState(128);
			((GroupManagerImpl)wlenterprisebean).addUserToGroup(userName, groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			// Even a failed add reaches this call, because the bean's failure was stored earlier
			// instead of being thrown.
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			// The message names addUserToGroup, which tells this wrapped failure apart from those
			// of the other methods.
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("addUserToGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
	}

	/**
	 * Returns the bean's ProfileWrapper only after postInvoke has returned. If the bean threw and
	 * postInvoke returns without throwing, the caller gets the initial null.
	 */
	public ProfileWrapper getGroupProfile(String groupName)
		throws RemoteException
	{
		Throwable throwable = null;
		// Uses the descriptor with the _S suffix, which this class uses for methods taking one
		// String.
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getGroupProfile_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The fallback array holds a single element, the group name.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		// Set to null first so the variable has a value even when the bean call throws and the
		// assignment never runs.
		ProfileWrapper profilewrapper = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// The result is assigned only if the bean method returns normally.
			profilewrapper = ((GroupManagerImpl)wlenterprisebean).getGroupProfile(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			// The result is held back until this call finishes, so no value reaches the caller
			// before the container's after-call step.
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getGroupProfile").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		// Returns the bean's value, or null if the assignment above never ran.
		return profilewrapper;
	}

	/**
	 * Declares two application exceptions besides RemoteException, and both are let through
	 * without wrapping in the catch below.
	 */
	public ProfileWrapper createGroup(String groupName)
		throws RemoteException, GroupAlreadyExistsException, InvalidGroupnameException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_createGroup_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			// Starts the same way as the other methods. Only the exception handling after
			// postInvoke differs.
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		ProfileWrapper profilewrapper = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Any GroupAlreadyExistsException or InvalidGroupnameException from the bean is stored
			// here like any other failure. This method rethrows such exceptions only if postInvoke
			// throws them.
			profilewrapper = ((GroupManagerImpl)wlenterprisebean).createGroup(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			// Whatever the bean threw is judged only by what postInvoke throws in return.
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			// Types are checked in order: RemoteException, then GroupAlreadyExistsException, then
			// InvalidGroupnameException. The first match is thrown with its original type, so a
			// caller catching GroupAlreadyExistsException receives that exception, not an
			// UnexpectedException.
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			if(exception instanceof GroupAlreadyExistsException)
				throw (GroupAlreadyExistsException)exception;
			if(exception instanceof InvalidGroupnameException)
				throw (InvalidGroupnameException)exception;
			// Only exceptions outside the three declared types reach this wrapping.
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("createGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		// A successful creation returns the ProfileWrapper the bean built for the new group.
		return profilewrapper;
	}

	/**
	 * Returns the bean's String. As with the other getters, it is null if the bean call did not
	 * return normally and postInvoke did not throw.
	 */
	public String getParentGroupName(String groupName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getParentGroupName_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		// Starts as null, which is also what the caller gets if the assignment below never runs.
		String parentGroupName = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// The group name is passed unchanged, and the bean's answer is stored for return after
			// postInvoke.
			parentGroupName = ((GroupManagerImpl)wlenterprisebean).getParentGroupName(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getParentGroupName").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return parentGroupName;
	}

	/**
	 * In the fallback argument array the child group comes before the parent, the same order used
	 * in the bean call.
	 */
	public void addGroupToGroup(String childGroupName, String parentGroupName)
		throws RemoteException
	{
		Throwable throwable = null;
		// The _SS suffix on this descriptor field marks the two-String signature.
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_addGroupToGroup_SS;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// Keeps the same order as the parameters: child first, then parent.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				childGroupName, parentGroupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			((GroupManagerImpl)wlenterprisebean).addGroupToGroup(childGroupName, parentGroupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			// The add returns nothing, so this call is the last step before the method returns.
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("addGroupToGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
	}

	/**
	 * The boolean result defaults to false. It can be true only if the bean call returns normally
	 * with true.
	 */
	public boolean groupExists(String groupName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_groupExists_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		// false is also what the caller sees if the bean throws and postInvoke returns without
		// throwing.
		boolean flag = false;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// The primitive result is copied into the local and returned after postInvoke.
			flag = ((GroupManagerImpl)wlenterprisebean).groupExists(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("groupExists").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return flag;
	}

	/**
	 * Mirrors addGroupToGroup, with the child group before the parent in both the argument array
	 * and the bean call.
	 */
	public void removeGroupFromGroup(String childGroupName, String parentGroupName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_removeGroupFromGroup_SS;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The fallback array follows the parameter order: child, then parent.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				childGroupName, parentGroupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			// Sets the state before the removal is delegated; the finally block restores it.
			wlenterprisebean.__WL_setMethodState(128);
			((GroupManagerImpl)wlenterprisebean).removeGroupFromGroup(childGroupName, parentGroupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			// Hands over the captured failure, or null if the removal returned normally.
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("removeGroupFromGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
	}

	/**
	 * Passes the List back exactly as the bean returned it; this method neither copies nor checks
	 * it.
	 */
	public List getChildGroupNames(String groupName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getChildGroupNames_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// Only the parent group name is needed, so the array has one element.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		List list = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Stores the bean's List, which is returned only after postInvoke.
			list = ((GroupManagerImpl)wlenterprisebean).getChildGroupNames(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getChildGroupNames").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		// Null if the bean call did not complete and postInvoke returned.
		return list;
	}

	/**
	 * Declares InvalidGroupnameException but not GroupAlreadyExistsException, so only the first of
	 * these is rethrown with its own type.
	 */
	public void removeGroup(String groupName)
		throws RemoteException, InvalidGroupnameException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_removeGroup_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The fallback array holds just the group name.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			// Sets the state before the removal is delegated; it is restored in finally.
			wlenterprisebean.__WL_setMethodState(128);
			((GroupManagerImpl)wlenterprisebean).removeGroup(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			// Hands the removal's outcome to the container before any exception is filtered.
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			// Rethrown with its own type because the method declares it. Any other non-remote
			// exception falls through to be wrapped.
			if(exception instanceof InvalidGroupnameException)
				throw (InvalidGroupnameException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("removeGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
	}

	/**
	 * Unlike the other list getters, it takes a user name, which is the only element of the
	 * fallback argument array.
	 */
	public List getGroupNamesForUser(String userName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getGroupNamesForUser_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The single element is the user name, not a group name.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				userName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		List list = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// The List from the bean is stored for return after postInvoke.
			list = ((GroupManagerImpl)wlenterprisebean).getGroupNamesForUser(userName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getGroupNamesForUser").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return list;
	}

	/**
	 * Passes the group first and the member second. The argument array and the bean call must keep
	 * this same order.
	 */
	public boolean isMember(String groupName, String memberName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_isMember_SS;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// Keeps the same order as the bean call: group name, then member name.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName, memberName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		boolean flag = false;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Stores the bean's boolean, which stays false unless the call returns.
			flag = ((GroupManagerImpl)wlenterprisebean).isMember(groupName, memberName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("isMember").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return flag;
	}

	/**
	 * Returns the ProfileManager object the bean hands back for the named group. This method only
	 * relays it and does not wrap or check it.
	 */
	public ProfileManager getGroupProfileManager(String groupName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getGroupProfileManager_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The fallback array holds only the group name.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		ProfileManager profilemanager = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Stores the bean's result, which is returned only after postInvoke completes.
			profilemanager = ((GroupManagerImpl)wlenterprisebean).getGroupProfileManager(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getGroupProfileManager").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return profilemanager;
	}

	/**
	 * Takes no arguments, so the fallback context handler gets an empty Object array rather than
	 * null.
	 */
	public List getAllGroupNames()
		throws RemoteException
	{
		Throwable throwable = null;
		// This descriptor field has no type suffix, matching the empty parameter list.
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getAllGroupNames;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// new Object[0] stands for zero arguments while still giving the handler a non-null
			// array.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[0]));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		List list = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Stores the bean's full list, which is returned unchanged.
			list = ((GroupManagerImpl)wlenterprisebean).getAllGroupNames();
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getAllGroupNames").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return list;
	}

	/**
	 * The three-argument overload. Its descriptor field ends in SSi, which keeps it separate from
	 * the one-argument overload's field.
	 */
	public List getUsernamesForGroup(String groupName, String filter, int limit)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getUsernamesForGroup_SSi;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The int limit is boxed into an Integer because the context handler takes an Object
			// array, while the bean gets the primitive. With a limit of 25, the array holds
			// groupName, filter and Integer 25.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName, filter, new Integer(limit)
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		List list = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// All three arguments reach the bean as given; this method does no filtering or
			// limiting itself.
			list = ((GroupManagerImpl)wlenterprisebean).getUsernamesForGroup(groupName, filter, limit);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			// The message uses the same method name as the one-argument overload, so only the
			// stack trace shows which overload failed.
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getUsernamesForGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return list;
	}

	/**
	 * Another boolean relay. The result defaults to false and becomes true only if the bean call
	 * returns true.
	 */
	public boolean isDeletableGroup(String groupName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_isDeletableGroup_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The fallback array holds just the group name.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		boolean flag = false;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Stores the bean's answer for return after postInvoke.
			flag = ((GroupManagerImpl)wlenterprisebean).isDeletableGroup(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("isDeletableGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return flag;
	}

	/**
	 * Takes no arguments, like getAllGroupNames, and also falls back to an empty argument array.
	 */
	public List getTopLevelGroupNames()
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getTopLevelGroupNames;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// Passes an empty array for a method with no parameters.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[0]));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		List list = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Stores the bean's List, which is returned as it is.
			list = ((GroupManagerImpl)wlenterprisebean).getTopLevelGroupNames();
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getTopLevelGroupNames").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return list;
	}

	/**
	 * The one-argument overload. It uses the _S descriptor instead of the SSi one, so each
	 * overload has its own descriptor.
	 */
	public List getUsernamesForGroup(String groupName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_getUsernamesForGroup_S;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The fallback array holds only the group name, with no filter or limit.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		List list = null;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Calls the bean's one-argument overload, not the three-argument form.
			list = ((GroupManagerImpl)wlenterprisebean).getUsernamesForGroup(groupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("getUsernamesForGroup").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return list;
	}

	/**
	 * Both group names go to the bean in parameter order: groupName first, otherGroupName second.
	 */
	public boolean isDescendent(String groupName, String otherGroupName)
		throws RemoteException
	{
		Throwable throwable = null;
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_isDescendent_SS;
		InvocationWrapper invocationwrapper = null;
		try
		{
			invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
		}
		catch(NeedRealContextHandlerError needrealcontexthandlererror)
		{
			// The array order must match the call below, or the two would disagree about which
			// group is which.
			invocationwrapper = super.preInvoke(methoddescriptor, new EJBContextHandler(methoddescriptor, new Object[] {
				groupName, otherGroupName
			}));
		}
		WLEnterpriseBean wlenterprisebean = (WLEnterpriseBean)invocationwrapper.getBean();
		boolean flag = false;
		int methodState = wlenterprisebean.__WL_getMethodState();
		try
		{
			wlenterprisebean.__WL_setMethodState(128);
			// Stores the bean's boolean, which defaults to false if the call does not return.
			flag = ((GroupManagerImpl)wlenterprisebean).isDescendent(groupName, otherGroupName);
		}
		catch(Throwable throwable1)
		{
			throwable = throwable1;
		}
		finally
		{
			wlenterprisebean.__WL_setMethodState(methodState);
		}
		try
		{
			super.postInvoke(invocationwrapper, throwable);
		}
		catch(Exception exception)
		{
			if(exception instanceof RemoteException)
				throw (RemoteException)exception;
			throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in ").append("com.bea.p13n.usermgmt.internal.GroupManagerImpl").append(".").append("isDescendent").append("():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(exception)).toString(), exception);
		}
		return flag;
	}

	/**
	 * Does not call preInvoke or set the method state. It passes its own descriptor to the
	 * superclass remove and lets any RemoveException or RemoteException propagate unchanged.
	 */
	public void remove()
		throws RemoveException, RemoteException
	{
		// Uses the same home lookup as the other methods, so a wrong home type fails here with
		// ClassCastException.
		MethodDescriptor methoddescriptor = ((GroupManagerImpl_ar30i6_HomeImpl)super.getEJBHome()).md_eo_remove;
		super.remove(methoddescriptor);
	}
}
