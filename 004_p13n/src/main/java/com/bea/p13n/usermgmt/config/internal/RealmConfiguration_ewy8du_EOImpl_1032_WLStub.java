/*
 * Client-side proxy for the realm configuration bean: each interface method packs its arguments
 * into an Object array and forwards them, with a per-method descriptor and the matching reflected
 * Method, through one RemoteReference. The Method array and the sixteen descriptors are static.
 * The synchronized ensureInitialized builds them once, when the first instance is constructed, and
 * every later instance shares them. Each call reads methods[i] together with the descriptor built
 * from methods[i], so both sides depend on index i naming the same operation. Results come back as
 * Object and are cast to the declared type, and exceptions are either rethrown as they are or
 * wrapped.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.usermgmt.config.RealmConfiguration;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implements the business interface and EJBObject, so one stub serves both the realm operations
 * and the EJB lifecycle calls (home, handle, primary key, identity check, remove), all over the
 * same remote reference.
 */
public final class RealmConfiguration_ewy8du_EOImpl_1032_WLStub extends Stub implements StubInfoIntf,RealmConfiguration,EJBObject
{
        // Fields
        private static boolean initialized;
        /**
         * Reflected remote methods, in the order returned for the stub's interfaces. Position i
         * must match both the descriptor built from methods[i] and the methods[i] passed by the
         * call that uses it.
         */
        private static Method[] methods;
        /**
         * Filled on first use inside ensureInitialized, so the class is looked up once instead of
         * for each of the sixteen descriptors.
         */
        private static Class realmConfigurationClass;
        /**
         * One descriptor per remote operation, all static. ensureInitialized fills them and every
         * instance reads them, so they keep the timeouts and object ID taken from the first
         * StubInfo passed in.
         */
        private static RuntimeMethodDescriptor cleanupGroupsDescriptor;
        private static RuntimeMethodDescriptor cleanupGroupsByNameDescriptor;
        private static RuntimeMethodDescriptor cleanupUsersDescriptor;
        private static RuntimeMethodDescriptor cleanupUsersByNameDescriptor;
        private static RuntimeMethodDescriptor ejbHomeDescriptor;
        private static RuntimeMethodDescriptor groupProfileNamesDescriptor;
        private static RuntimeMethodDescriptor handleDescriptor;
        private static RuntimeMethodDescriptor misconfiguredGroupsDescriptor;
        private static RuntimeMethodDescriptor misconfiguredUsersDescriptor;
        private static RuntimeMethodDescriptor primaryKeyDescriptor;
        private static RuntimeMethodDescriptor realmGroupsDescriptor;
        private static RuntimeMethodDescriptor realmUsersDescriptor;
        private static RuntimeMethodDescriptor userProfileNamesDescriptor;
        private static RuntimeMethodDescriptor isIdenticalDescriptor;
        private static RuntimeMethodDescriptor isManageableRealmDescriptor;
        private static RuntimeMethodDescriptor removeDescriptor;
        /**
         * Target of every invoke call in this stub, fixed at construction.
         */
        private final RemoteReference remoteRef;
        /**
         * Kept so getStubInfo returns the same object the constructor received.
         */
        private final StubInfo stubinfo;

        // Constructor
    public RealmConfiguration_ewy8du_EOImpl_1032_WLStub(StubInfo stubinfo) {
                super(stubinfo);
                this.stubinfo = stubinfo;
                // The reference is read from stubinfo once here, and later calls do not fetch it
                // again.
                this.remoteRef = this.stubinfo.getRemoteRef();
                // Runs on every construction, but only the first one does any work; later
                // instances return at once because initialized is already true.
                this.ensureInitialized(this.stubinfo);
        }

        public StubInfo getStubInfo() { return this.stubinfo; }

        /**
         * Static and synchronized on the class, so two threads building stubs at the same time
         * cannot both fill the shared tables. The second thread waits for the lock and then finds
         * initialized set.
         */
        private static synchronized void ensureInitialized(StubInfo stubinfo) {
                if(initialized) { return; }
                // Indexes 0 to 15 are read below, so the array returned here must hold at least
                // sixteen entries in the order the descriptor fields expect.
                methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
                // The ternary loads the interface class only while the cache is null, so this line
                // does the lookup and the next fifteen reuse it. Each descriptor also gets the
                // timeout looked up for its own Method and the object ID of the current remote
                // reference.
                cleanupGroupsDescriptor = new MethodDescriptor(methods[0], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
                // Index 1 is the overload that takes a name array, kept apart from the no-argument
                // form at index 0.
                cleanupGroupsByNameDescriptor = new MethodDescriptor(methods[1], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
                cleanupUsersDescriptor = new MethodDescriptor(methods[2], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
                // Same split as the group pair: index 2 takes no argument and index 3 takes the
                // user name array.
                cleanupUsersByNameDescriptor = new MethodDescriptor(methods[3], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
                // The lifecycle operations from EJBObject (home, handle, primary key, identity,
                // remove) are given descriptors the same way as the business operations and share
                // the same flag values.
                ejbHomeDescriptor = new MethodDescriptor(methods[4], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
                groupProfileNamesDescriptor = new MethodDescriptor(methods[5], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
                handleDescriptor = new MethodDescriptor(methods[6], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
                misconfiguredGroupsDescriptor = new MethodDescriptor(methods[7], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
                misconfiguredUsersDescriptor = new MethodDescriptor(methods[8], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
                primaryKeyDescriptor = new MethodDescriptor(methods[9], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
                realmGroupsDescriptor = new MethodDescriptor(methods[10], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID());
                realmUsersDescriptor = new MethodDescriptor(methods[11], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID());
                userProfileNamesDescriptor = new MethodDescriptor(methods[12], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID());
                isIdenticalDescriptor = new MethodDescriptor(methods[13], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID());
                isManageableRealmDescriptor = new MethodDescriptor(methods[14], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[14]), stubinfo.getRemoteRef().getObjectID());
                removeDescriptor = new MethodDescriptor(methods[15], (realmConfigurationClass == null) ? (realmConfigurationClass = loadClass("com.bea.p13n.usermgmt.config.RealmConfiguration")) : realmConfigurationClass, false, true, false, false, stubinfo.getTimeOut(methods[15]), stubinfo.getRemoteRef().getObjectID());
                // Set only after all sixteen descriptors exist. If an exception is thrown part way
                // through, the flag stays false and the next construction rebuilds the whole
                // table.
                initialized = true;
        }

        /**
         * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same
         * message, so neither ensureInitialized nor the constructor has to declare a checked
         * exception.
         */
        static Class loadClass(String classname) {
                try { return Class.forName(classname); }
                catch(ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
        }

        // Methods
    @SuppressWarnings("all")
    public final void cleanupMisconfiguredGroups() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method cleanupMisconfiguredGroups
                Object[] args = new Object[0];
                // Exception handling used by every method below: Error, RuntimeException and
                // RemoteException pass through unchanged, and any other Throwable, such as a
                // checked exception the method does not declare, is wrapped in
                // RemoteRuntimeException, so callers only see declared or unchecked types.
                try { remoteRef.invoke(null,cleanupGroupsDescriptor,args,methods[0]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final void cleanupMisconfiguredGroups(java.lang.String[] groupNames) throws java.rmi.RemoteException {
        //Get the input parameter(s) for method cleanupMisconfiguredGroups
                Object[] args = new Object[1];
        // The array goes through as one argument. Its contents are not checked or copied here, and
        // a null array is passed on as a null argument.
        args[0] = groupNames;
                // Uses the name-list descriptor and methods[1]. Pairing it with index 0 would call
                // the no-argument overload and drop the names.
                try { remoteRef.invoke(null,cleanupGroupsByNameDescriptor,args,methods[1]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final void cleanupMisconfiguredUsers() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method cleanupMisconfiguredUsers
                Object[] args = new Object[0];
                // No-argument form at index 2, the user counterpart of the group cleanup above.
                try { remoteRef.invoke(null,cleanupUsersDescriptor,args,methods[2]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final void cleanupMisconfiguredUsers(java.lang.String[] userNames) throws java.rmi.RemoteException {
        //Get the input parameter(s) for method cleanupMisconfiguredUsers
                Object[] args = new Object[1];
        // The user name array is the single argument and is passed on unchanged, including when it
        // is null.
        args[0] = userNames;
                // Uses index 3, the name-list overload of the user cleanup.
                try { remoteRef.invoke(null,cleanupUsersByNameDescriptor,args,methods[3]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getEJBHome
                Object[] args = new Object[0];
                // invoke returns Object. If it returns anything other than an EJBHome, the cast
                // throws ClassCastException, which leaves through the RuntimeException catch
                // unchanged.
                try { return (javax.ejb.EJBHome)remoteRef.invoke(null,ejbHomeDescriptor,args,methods[4]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final java.lang.String[] getGroupProfileNames() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getGroupProfileNames
                Object[] args = new Object[0];
                // The result is cast straight to String[]. An empty or null array from the remote
                // side reaches the caller as it is.
                try { return (java.lang.String[])remoteRef.invoke(null,groupProfileNamesDescriptor,args,methods[5]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getHandle
                Object[] args = new Object[0];
                // Returns the remote side's Handle, cast from the Object that invoke gives back.
                try { return (javax.ejb.Handle)remoteRef.invoke(null,handleDescriptor,args,methods[6]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final java.lang.String[] getMisconfiguredGroups() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getMisconfiguredGroups
                Object[] args = new Object[0];
                // Read-only query at index 7. Its result is returned with no local filtering or
                // caching, so each call goes over the wire.
                try { return (java.lang.String[])remoteRef.invoke(null,misconfiguredGroupsDescriptor,args,methods[7]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final java.lang.String[] getMisconfiguredUsers() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getMisconfiguredUsers
                Object[] args = new Object[0];
                // User counterpart of the group query at index 8, handled the same way.
                try { return (java.lang.String[])remoteRef.invoke(null,misconfiguredUsersDescriptor,args,methods[8]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getPrimaryKey
                Object[] args = new Object[0];
                // The cast to Object changes nothing, so whatever key the remote side returns
                // reaches the caller as it is.
                try { return (java.lang.Object)remoteRef.invoke(null,primaryKeyDescriptor,args,methods[9]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final java.lang.String[] getRealmGroups() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getRealmGroups
                Object[] args = new Object[0];
                // Index 10. The returned array is cast and handed back with no local copy kept.
                try { return (java.lang.String[])remoteRef.invoke(null,realmGroupsDescriptor,args,methods[10]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final java.lang.String[] getRealmUsers() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getRealmUsers
                Object[] args = new Object[0];
                // Index 11, the user list counterpart of the group list above.
                try { return (java.lang.String[])remoteRef.invoke(null,realmUsersDescriptor,args,methods[11]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final java.lang.String[] getUserProfileNames() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method getUserProfileNames
                Object[] args = new Object[0];
                // Index 12, the last of the String[] queries. The stub caches nothing between
                // calls, so it keeps no state apart from the shared tables.
                try { return (java.lang.String[])remoteRef.invoke(null,userProfileNamesDescriptor,args,methods[12]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final boolean isIdentical(javax.ejb.EJBObject ejbObject) throws java.rmi.RemoteException {
        //Get the input parameter(s) for method isIdentical
                Object[] args = new Object[1];
        // The other EJBObject is the only argument, so the answer comes from the remote call, not
        // from comparing stubs locally.
        args[0] = ejbObject;
                // invoke returns an Object, so the boolean comes back boxed as a Boolean and is
                // unwrapped here before it is returned.
                try { return ((java.lang.Boolean)remoteRef.invoke(null,isIdenticalDescriptor,args,methods[13])).booleanValue(); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final boolean isManageableRealm() throws java.rmi.RemoteException {
        //Get the input parameter(s) for method isManageableRealm
                Object[] args = new Object[0];
                // Same boxed-Boolean handling as isIdentical, with no argument, at index 14.
                try { return ((java.lang.Boolean)remoteRef.invoke(null,isManageableRealmDescriptor,args,methods[14])).booleanValue(); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }

        // Methods
    @SuppressWarnings("all")
    public final void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
        //Get the input parameter(s) for method remove
                Object[] args = new Object[0];
                // Only remove adds a catch for RemoveException, so this declared checked exception
                // passes through instead of being wrapped like other checked failures. It comes
                // after the RemoteException catch, and neither type extends the other, so the
                // order does not hide it.
                try { remoteRef.invoke(null,removeDescriptor,args,methods[15]); }
                catch(java.lang.Error _e) { throw _e; }
                catch(java.lang.RuntimeException _e) { throw _e; }
                catch(java.rmi.RemoteException _e) { throw _e; }
                catch(javax.ejb.RemoveException _e) { throw _e; }
                catch(Throwable _e) { throw new RemoteRuntimeException("Unexpected Exception",_e); }
        }


}
