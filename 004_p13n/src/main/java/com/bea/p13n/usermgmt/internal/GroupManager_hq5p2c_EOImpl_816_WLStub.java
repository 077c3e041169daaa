/*
 * Acts as a client-side proxy that forwards each GroupManager and EJBObject call to a remote
 * object through a RemoteReference. The constructor stores the StubInfo and runs a one-time static
 * setup. That setup builds one RuntimeMethodDescriptor per remote method from an ordered Method
 * array, and the constructor then captures the remote reference. Each call packs its arguments
 * into an Object array, boxing primitives, and invokes the reference with its descriptor and the
 * Method at a fixed index. It then casts or unboxes the result. Errors, runtime exceptions,
 * RemoteException and the declared checked exceptions pass through unchanged; any other Throwable
 * is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class GroupManager_hq5p2c_EOImpl_816_WLStub
  extends Stub
  implements StubInfoIntf, GroupManager, EJBObject, BaseEJBObjectIntf
{
    /**
     * Like the other descriptor fields, this one is static and shared by all instances. It is
     * assigned once in ensureInitialized and read by the matching call method on every invocation.
     */
    private static RuntimeMethodDescriptor addGroupToGroupDescriptor;
    private static RuntimeMethodDescriptor getGroupNamesForUserDescriptor;
    private static RuntimeMethodDescriptor getChildGroupNamesDescriptor;
    private static RuntimeMethodDescriptor getGroupProfileManagerDescriptor;
    private static RuntimeMethodDescriptor getUsernamesForGroupDescriptor;
    private static RuntimeMethodDescriptor addUserToGroupDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getUsernamesForGroupPagedDescriptor;
    private static RuntimeMethodDescriptor getGroupProfileDescriptor;
    private static RuntimeMethodDescriptor getAllGroupNamesDescriptor;
    private static RuntimeMethodDescriptor getGroupNamesDescriptor;
    /**
     * Caches the GroupManager interface class. The first descriptor built fills it through
     * loadClass, and the remaining descriptors reuse the cached value.
     */
    private static Class groupManagerClass;
    /**
     * Holds the StubInfo given to the constructor, returned unchanged by getStubInfo.
     */
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor isMemberDescriptor;
    /**
     * Taken from the StubInfo after static setup. Every forwarded call goes through this single
     * reference, and being final it cannot be swapped after construction.
     */
    private final RemoteReference remoteRef;
    private static RuntimeMethodDescriptor removeUserFromGroupDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor getTopLevelGroupNamesDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor removeGroupFromGroupDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;
    /**
     * Ordered remote methods. Both the descriptors and each invoke call pick entries by the same
     * hard-coded index (0 to 24), so the array and those indices must stay aligned.
     */
    private static Method[] methods;
    private static RuntimeMethodDescriptor groupExistsDescriptor;
    /**
     * Guard for ensureInitialized. It becomes true only after all descriptors are built, so a
     * failure partway leaves it false and the next construction repeats the whole setup.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor isDescendentDescriptor;
    private static RuntimeMethodDescriptor getParentGroupNameDescriptor;
    private static RuntimeMethodDescriptor createGroupDescriptor;
    private static RuntimeMethodDescriptor removeGroupDescriptor;
    private static RuntimeMethodDescriptor isDeletableGroupDescriptor;
    
    /**
     * Order matters here: super must run first, and the static descriptors are built before the
     * remote reference is captured. This ensures no call can run against unset descriptors.
     */
    public GroupManager_hq5p2c_EOImpl_816_WLStub(StubInfo stubInfo)
    {
        super(stubInfo);
        
        this.stubinfo=stubInfo;
        // Synchronized static setup. Concurrent constructions therefore build the descriptors
        // once; later constructions return immediately on the flag.
        ensureInitialized(this.stubinfo);
        this.remoteRef = stubInfo.getRemoteRef();
    }
    
    /**
     * Returns the same StubInfo instance that was passed to the constructor.
     */
    public StubInfo getStubInfo()
    {
        return this.stubinfo;
    }
    
    // Resolves the remote methods once; each descriptor's index matches the method order returned by Utilities.
    private static synchronized void ensureInitialized(StubInfo stubInfo)
    {
        if(initialized)
            return;
        
        // The interfaces are resolved through the StubInfo's class loader. The array needs at
        // least 25 entries or the indexed reads below fail with ArrayIndexOutOfBoundsException.
        methods = Utilities.getRemoteRMIMethods(stubInfo.getInterfaces(
            stubInfo.getClassLoader()));
        
        // The assignments follow alphabetical order by method name, with EJBObject methods such as
        // getEJBHome and remove interleaved among the GroupManager ones. Every descriptor gets the
        // same flag arguments, so only the Method slot and the target field differ. Adding a
        // method means inserting it at its sorted position and shifting each later index both here
        // and in its call method.
        addGroupToGroupDescriptor = 
            new MethodDescriptor(methods[0], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        addUserToGroupDescriptor = 
            new MethodDescriptor(methods[1], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        createGroupDescriptor = 
            new MethodDescriptor(methods[2], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getAllGroupNamesDescriptor = 
            new MethodDescriptor(methods[3], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getChildGroupNamesDescriptor = 
            new MethodDescriptor(methods[4], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        // Even though getEJBHome comes from EJBObject, its descriptor is still built against the
        // GroupManager class, like all the others.
        getEJBHomeDescriptor = 
            new MethodDescriptor(methods[5], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getGroupNamesDescriptor = 
            new MethodDescriptor(methods[6], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getGroupNamesForUserDescriptor = 
            new MethodDescriptor(methods[7], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getGroupProfileDescriptor = 
            new MethodDescriptor(methods[8], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getGroupProfileManagerDescriptor = 
            new MethodDescriptor(methods[9], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getHandleDescriptor = 
            new MethodDescriptor(methods[10], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getParentGroupNameDescriptor = 
            new MethodDescriptor(methods[11], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getPrimaryKeyDescriptor = 
            new MethodDescriptor(methods[12], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        getTopLevelGroupNamesDescriptor = 
            new MethodDescriptor(methods[13], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        // Index 14 is the one-argument getUsernamesForGroup. The three-argument overload takes the
        // next slot, so the two overloads differ only by index and descriptor.
        getUsernamesForGroupDescriptor = 
            new MethodDescriptor(methods[14], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        // This descriptor is used by the three-argument getUsernamesForGroup overload.
        getUsernamesForGroupPagedDescriptor = 
            new MethodDescriptor(methods[15], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        groupExistsDescriptor = 
            new MethodDescriptor(methods[16], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        isDeletableGroupDescriptor = 
            new MethodDescriptor(methods[17], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        isDescendentDescriptor = 
            new MethodDescriptor(methods[18], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        isIdenticalDescriptor = 
            new MethodDescriptor(methods[19], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        isMemberDescriptor = 
            new MethodDescriptor(methods[20], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        // This is the EJBObject remove at index 21, distinct from removeGroup at 22.
        removeDescriptor = 
            new MethodDescriptor(methods[21], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        removeGroupDescriptor = 
            new MethodDescriptor(methods[22], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        removeGroupFromGroupDescriptor = 
            new MethodDescriptor(methods[23], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        // Index 24 is the last slot used. An interface yielding fewer methods would fail here or
        // earlier.
        removeUserFromGroupDescriptor = 
            new MethodDescriptor(methods[24], (groupManagerClass != null ? groupManagerClass : (groupManagerClass = GroupManager_hq5p2c_EOImpl_816_WLStub.loadClass("com.bea.p13n.usermgmt.GroupManager"))), 
                false, true, false, false, 0);
        
        // Set only after every descriptor is assigned, so a thrown error above leaves setup to be
        // retried.
        initialized=true;
    }
    
    /**
     * Class.forName(String) resolves through this class's own defining loader, not the StubInfo
     * loader used for the method list. A ClassNotFoundException becomes NoClassDefFoundError, an
     * Error, so it escapes ensureInitialized and the constructor without a checked clause. Only
     * the message is kept; the original exception is not attached as cause.
     */
    static final Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * The child name goes in slot 0 and the parent in slot 1. Swapping them would send the reverse
     * relation to the remote side. The invoke result is discarded because the method returns void.
     */
    public void addGroupToGroup(String childGroupName, String parentGroupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[2];

            args[0] = childGroupName;
            args[1] = parentGroupName;
            this.remoteRef.invoke(null, addGroupToGroupDescriptor, args, methods[0]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Follows the same pattern as addGroupToGroup: the username goes in slot 0, the group name in
     * slot 1, and index 1 selects the Method.
     */
    public void addUserToGroup(String username, String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[2];

            args[0] = username;
            args[1] = groupName;
            this.remoteRef.invoke(null, addUserToGroupDescriptor, args, methods[1]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Unlike most calls, createGroup lets its two declared checked exceptions reach the caller
     * unchanged. Any other checked exception from the remote side still ends up wrapped.
     */
    public ProfileWrapper createGroup(String groupName)
        throws RemoteException, GroupAlreadyExistsException, InvalidGroupnameException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            // The remote result is cast to ProfileWrapper. A null result passes the cast, while a
            // value of another type would throw ClassCastException, a runtime exception that is
            // rethrown as is.
            return (com.bea.p13n.usermgmt.profile.ProfileWrapper)this.remoteRef.invoke(null, createGroupDescriptor, args, methods[2]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(GroupAlreadyExistsException e)
        {
            throw e;
        }
        catch(InvalidGroupnameException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    public List getAllGroupNames()
        throws RemoteException
    {
        try
        {
            // Calls with no parameters still pass an empty array rather than null.
            Object[] args = new Object[0];

            // The returned List is passed back exactly as invoke produced it, with no copy or null
            // check here.
            return (List)this.remoteRef.invoke(null, getAllGroupNamesDescriptor, args, methods[3]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Forwards one group name at index 4 and casts the reply to List.
     */
    public List getChildGroupNames(String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            return (List)this.remoteRef.invoke(null, getChildGroupNamesDescriptor, args, methods[4]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Even the EJBObject contract call is forwarded remotely rather than answered locally.
     */
    public EJBHome getEJBHome()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            return (javax.ejb.EJBHome)this.remoteRef.invoke(null, getEJBHomeDescriptor, args, methods[5]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The boolean and int parameters have to be boxed because the argument array holds objects.
     */
    public List getGroupNames(String pattern, boolean option, int limit)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[3];

            args[0] = pattern;
            // For example, option true and limit 50 become a Boolean holding true and an Integer
            // holding 50 in slots 1 and 2, after the pattern in slot 0.
            args[1] = new Boolean(option);
            args[2] = new Integer(limit);
            return (List)this.remoteRef.invoke(null, getGroupNamesDescriptor, args, methods[6]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Sends the username alone and expects a List back from index 7.
     */
    public List getGroupNamesForUser(String username)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = username;
            return (List)this.remoteRef.invoke(null, getGroupNamesForUserDescriptor, args, methods[7]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Returns the remote ProfileWrapper for the group, cast like createGroup's result but without
     * its extra exceptions.
     */
    public ProfileWrapper getGroupProfile(String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            return (com.bea.p13n.usermgmt.profile.ProfileWrapper)this.remoteRef.invoke(null, getGroupProfileDescriptor, args, methods[8]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The ProfileManager obtained here comes back from the remote call. Whatever the remote side
     * returns is cast and handed on.
     */
    public ProfileManager getGroupProfileManager(String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            return (com.bea.p13n.usermgmt.profile.ProfileManager)this.remoteRef.invoke(null, getGroupProfileManagerDescriptor, args, methods[9]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Like getEJBHome, the handle is requested from the remote side through descriptor slot 10.
     */
    public Handle getHandle()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            return (javax.ejb.Handle)this.remoteRef.invoke(null, getHandleDescriptor, args, methods[10]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The reply is cast to String, and a null reply is returned unchanged.
     */
    public String getParentGroupName(String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            return (String)this.remoteRef.invoke(null, getParentGroupNameDescriptor, args, methods[11]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The reply is returned as a plain Object, so no cast can fail here.
     */
    public Object getPrimaryKey()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            return (java.lang.Object)this.remoteRef.invoke(null, getPrimaryKeyDescriptor, args, methods[12]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Takes no arguments, like getAllGroupNames, but uses index 13.
     */
    public List getTopLevelGroupNames()
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];

            return (List)this.remoteRef.invoke(null, getTopLevelGroupNamesDescriptor, args, methods[13]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The one-argument overload uses index 14 and its own descriptor.
     */
    public List getUsernamesForGroup(String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            return (List)this.remoteRef.invoke(null, getUsernamesForGroupDescriptor, args, methods[14]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * This overload sends the group name, the pattern and the boxed limit in that order, and uses
     * the separate paged descriptor at index 15.
     */
    public List getUsernamesForGroup(String groupName, String pattern, int limit)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[3];

            args[0] = groupName;
            args[1] = pattern;
            args[2] = new Integer(limit);
            return (List)this.remoteRef.invoke(null, getUsernamesForGroupPagedDescriptor, args, methods[15]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Boolean results are unboxed from the invoke reply.
     */
    public boolean groupExists(String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            // If the reply were null, booleanValue would throw NullPointerException, which the
            // RuntimeException catch rethrows unchanged.
            return ((Boolean)this.remoteRef.invoke(null, groupExistsDescriptor, args, methods[16])).booleanValue();
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Same unboxing path as groupExists, using index 17.
     */
    public boolean isDeletableGroup(String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            return ((Boolean)this.remoteRef.invoke(null, isDeletableGroupDescriptor, args, methods[17])).booleanValue();
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Argument order is significant: groupName goes in slot 0 and otherGroupName in slot 1, and
     * the remote side receives them in that order.
     */
    public boolean isDescendent(String groupName, String otherGroupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[2];

            args[0] = groupName;
            args[1] = otherGroupName;
            return ((Boolean)this.remoteRef.invoke(null, isDescendentDescriptor, args, methods[18])).booleanValue();
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The other EJBObject is sent as the argument and the comparison happens remotely; nothing is
     * compared locally.
     */
    public boolean isIdentical(EJBObject other)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = other;
            return ((Boolean)this.remoteRef.invoke(null, isIdenticalDescriptor, args, methods[19])).booleanValue();
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The group goes in slot 0 and the member name in slot 1, and the Boolean reply is unboxed.
     */
    public boolean isMember(String groupName, String memberName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[2];

            args[0] = groupName;
            args[1] = memberName;
            return ((Boolean)this.remoteRef.invoke(null, isMemberDescriptor, args, methods[20])).booleanValue();
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The EJBObject remove is forwarded with no arguments. RemoveException is declared, so it
     * reaches the caller directly instead of being wrapped.
     */
    public void remove()
        throws RemoteException, RemoveException
    {
        try
        {
            Object[] args = new Object[0];

            this.remoteRef.invoke(null, removeDescriptor, args, methods[21]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(RemoveException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * InvalidGroupnameException is declared here, so it passes through like RemoteException. Other
     * checked failures are wrapped.
     */
    public void removeGroup(String groupName)
        throws RemoteException, InvalidGroupnameException
    {
        try
        {
            Object[] args = new Object[1];

            args[0] = groupName;
            this.remoteRef.invoke(null, removeGroupDescriptor, args, methods[22]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(InvalidGroupnameException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * The exact reverse of addGroupToGroup: child in slot 0, parent in slot 1, at index 23.
     */
    public void removeGroupFromGroup(String childGroupName, String parentGroupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[2];

            args[0] = childGroupName;
            args[1] = parentGroupName;
            this.remoteRef.invoke(null, removeGroupFromGroupDescriptor, args, methods[23]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
    
    /**
     * Uses the last method slot. The username goes first and the group name second, matching
     * addUserToGroup.
     */
    public void removeUserFromGroup(String username, String groupName)
        throws RemoteException
    {
        try
        {
            Object[] args = new Object[2];

            args[0] = username;
            args[1] = groupName;
            this.remoteRef.invoke(null, removeUserFromGroupDescriptor, args, methods[24]);
        }
        catch(Error e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable e)
        {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
}
