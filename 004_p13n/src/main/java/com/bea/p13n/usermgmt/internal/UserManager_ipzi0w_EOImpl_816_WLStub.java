/*
 * Client-side proxy that forwards every UserManager and EJBObject call through one
 * RemoteReference. Each method packs its arguments into an Object array and hands them to invoke
 * together with a RuntimeMethodDescriptor and the matching entry of a shared reflected-method
 * array. The first instance constructed fills the static descriptors under a class-wide lock, and
 * later instances reuse them. Replies are cast back to the declared return type. Failures are
 * sorted so that callers only ever see Errors, RuntimeExceptions, RemoteException or the checked
 * exceptions the interface declares.
 */
package com.bea.p13n.usermgmt.internal;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;

/**
 * Because the class implements both the user-manager interface and EJBObject, the business calls
 * and the container calls (home, handle, primary key, remove) reach the remote side the same way.
 */
public final class UserManager_ipzi0w_EOImpl_816_WLStub extends Stub implements StubInfoIntf,com.bea.p13n.usermgmt.UserManager,javax.ejb.EJBObject, weblogic.ejb20.interfaces.BaseEJBObjectIntf
{

	/**
	 * Read from the StubInfo once in the constructor; every method of this instance invokes
	 * through this one reference.
	 */
	private final RemoteReference remoteReference;

	private final StubInfo stubinfo;

	/**
	 * The order is required: the superclass is set up first, then the shared descriptors are
	 * built, and only then is the remote reference read, so no call can run against null
	 * descriptors.
	 */
	public UserManager_ipzi0w_EOImpl_816_WLStub(StubInfo stubinfo)
	{
		super(stubinfo);
		this.stubinfo = stubinfo;
		ensureInitialized(this.stubinfo);
		this.remoteReference = this.stubinfo.getRemoteRef();
	}

	public StubInfo getStubInfo()
	{
		return stubinfo;
	}

	/**
	 * The descriptor fields are static and shared by all instances; they stay null until
	 * ensureInitialized first runs.
	 */
	private static RuntimeMethodDescriptor getProfileManagerDescriptor;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
        private static RuntimeMethodDescriptor authenticateDescriptor;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	private static RuntimeMethodDescriptor getProfileTypeNamesDescriptor;
	private static RuntimeMethodDescriptor createUserExtDescriptor;
	/**
	 * Position i in this array is both the source of one descriptor and the Method passed to
	 * invoke with that descriptor, so the two uses must use the same index.
	 */
	private static java.lang.reflect.Method[] rmiMethods;
	private static RuntimeMethodDescriptor createUserDescriptor;
	private static RuntimeMethodDescriptor getUserNamesDescriptor;
	private static RuntimeMethodDescriptor getUserProfileDescriptor;
	/**
	 * Loaded lazily by the first descriptor built in ensureInitialized and reused by the other
	 * fourteen.
	 */
	private static Class userManagerClass;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	/**
	 * Read and written only inside the synchronized ensureInitialized. It is set last, so if any
	 * step throws, it stays false and the next construction redoes the whole setup.
	 */
	private static boolean initialized;
	private static RuntimeMethodDescriptor userExistsDescriptor;
	private static RuntimeMethodDescriptor removeDescriptor;
	private static RuntimeMethodDescriptor removeUserDescriptor;
	private static RuntimeMethodDescriptor setPasswordDescriptor;

	/**
	 * Runs at most one full setup per class: the static lock makes concurrent constructors wait,
	 * and the flag makes later calls return at once.
	 */
	private static synchronized void ensureInitialized(StubInfo info) {

		if(initialized) return;

		// The fifteen fixed indices that follow assume this array holds at least fifteen methods
		// in exactly the order listed. A shorter array raises ArrayIndexOutOfBoundsException, and
		// a different order silently pairs a descriptor with the wrong method.
		rmiMethods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(info.getInterfaces(info.getClassLoader()));
               
                // In the conditional, the first evaluation loads the interface class by name and
                // stores it, and each later line reuses the cached value. Every descriptor gets
                // the same class and the same flag values; only the method differs.
                authenticateDescriptor =new MethodDescriptor(rmiMethods[0],(userManagerClass !=null ? userManagerClass :(userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		createUserDescriptor = new MethodDescriptor(rmiMethods[1],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		createUserExtDescriptor = new MethodDescriptor(rmiMethods[2],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		getEJBHomeDescriptor = new MethodDescriptor(rmiMethods[3],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		getHandleDescriptor = new MethodDescriptor(rmiMethods[4],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		getPrimaryKeyDescriptor = new MethodDescriptor(rmiMethods[5],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		getProfileTypeNamesDescriptor = new MethodDescriptor(rmiMethods[6],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		getUserNamesDescriptor = new MethodDescriptor(rmiMethods[7],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		getUserProfileDescriptor = new MethodDescriptor(rmiMethods[8],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		getProfileManagerDescriptor = new MethodDescriptor(rmiMethods[9],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		isIdenticalDescriptor = new MethodDescriptor(rmiMethods[10],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		removeDescriptor = new MethodDescriptor(rmiMethods[11],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		removeUserDescriptor = new MethodDescriptor(rmiMethods[12],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		setPasswordDescriptor = new MethodDescriptor(rmiMethods[13],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);
		userExistsDescriptor = new MethodDescriptor(rmiMethods[14],(userManagerClass != null ? userManagerClass : (userManagerClass = classForName("com.bea.p13n.usermgmt.UserManager"))),false,true,false,false,0);

		
		// Set only after all fifteen descriptors exist.
		initialized = true;

	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError. Because that is an
	 * Error, this can be called inside field expressions without a try block, and it passes
	 * straight through the stub methods' catch chains.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ee){
				throw new NoClassDefFoundError(ee.getMessage());
		}
	}
    
        /**
         * This is the pattern every method below follows. Arguments go into the array in parameter
         * order, and the catch clauses rethrow Error, RuntimeException, RemoteException and each
         * declared checked exception unchanged. Anything else is wrapped in
         * RemoteRuntimeException, and Throwable must come last or the earlier clauses would be
         * unreachable.
         */
        public void authenticate(java.lang.String p0,java.lang.String p1) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.AuthenticationException
	{
		try {
			Object[] args = new Object[2];
			args[0] = p0;
			args[1] = p1;
			// Returns void, so the result of invoke is discarded; a failed login shows up only as
			// a thrown exception.
			remoteReference.invoke(null, authenticateDescriptor, args, rmiMethods[0]);
		} catch(Error t) { throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(com.bea.p13n.usermgmt.AuthenticationException t) { throw t; } 
                catch(Throwable t) { 	throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	/**
	 * The two-argument overload is bound to index 1 and createUserDescriptor. The remote side can
	 * tell it apart from the three-argument overload only by that pairing.
	 */
	public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(java.lang.String p0,java.lang.String p1) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.UserAlreadyExistsException, com.bea.p13n.usermgmt.InvalidUsernameException, com.bea.p13n.usermgmt.InvalidPasswordException
	{
		try {
			Object[] args = new Object[2];
			args[0] = p0;
			args[1] = p1;
			// The cast fails with ClassCastException, which the RuntimeException clause rethrows,
			// if the reply is not a ProfileWrapper. A null reply passes through as null.
			return (com.bea.p13n.usermgmt.profile.ProfileWrapper)remoteReference.invoke(null, createUserDescriptor, args, rmiMethods[1]);
		} catch(Error t) { throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(com.bea.p13n.usermgmt.UserAlreadyExistsException t) { throw t; } 
                catch(com.bea.p13n.usermgmt.InvalidUsernameException t) {	throw t; } 
                catch(com.bea.p13n.usermgmt.InvalidPasswordException t) {	throw t; } 
                catch(Throwable t) { 	throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
		
	/**
	 * The three-argument overload uses index 2 and createUserExtDescriptor. Swapping either one
	 * with the two-argument overload would send three arguments to a two-parameter method.
	 */
	public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(java.lang.String p0,java.lang.String p1,java.lang.String p2) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.UserAlreadyExistsException, com.bea.p13n.usermgmt.InvalidUsernameException, com.bea.p13n.usermgmt.InvalidPasswordException
	{
		try {
			Object[] args = new Object[3];
			args[0] = p0;
			args[1] = p1;
			args[2] = p2;
			return (com.bea.p13n.usermgmt.profile.ProfileWrapper)remoteReference.invoke(null, createUserExtDescriptor, args, rmiMethods[2]);
		} catch(Error t) { throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(com.bea.p13n.usermgmt.UserAlreadyExistsException t) { throw t; } 
                catch(com.bea.p13n.usermgmt.InvalidUsernameException t) {	throw t; }
                catch(com.bea.p13n.usermgmt.InvalidPasswordException t) {	throw t; } 
                catch(Throwable t) { 	throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException
	{
		try {
			// Calls that take no arguments still pass an empty array, never null, so every call
			// hands invoke the same kind of argument.
			Object[] args = new Object[0];
			return (javax.ejb.EJBHome)remoteReference.invoke(null, getEJBHomeDescriptor, args, rmiMethods[3]);
		} catch(Error t) {	throw t; } 
		catch(java.lang.RuntimeException t) { throw t; } 
		catch(java.rmi.RemoteException t) { throw t; } 
	catch(Throwable t) {	throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
		}

	public javax.ejb.Handle getHandle() throws java.rmi.RemoteException
	{
		try {
			Object[] args = new Object[0];
			return (javax.ejb.Handle)remoteReference.invoke(null, getHandleDescriptor, args, rmiMethods[4]);
		} catch(Error t) {	throw t; } catch(java.lang.RuntimeException t) {	throw t; } catch(java.rmi.RemoteException t) {	throw t; } catch(Throwable t) {	throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
		}

	public Object getPrimaryKey() throws java.rmi.RemoteException
	{
		try {
			Object[] args = new Object[0];
			// The cast to Object checks nothing; whatever key type the remote side returns is
			// passed through unchanged.
			return (Object)remoteReference.invoke(null, getPrimaryKeyDescriptor, args, rmiMethods[5]);
		} catch(Error t) {	throw t; } catch(java.lang.RuntimeException t) {	throw t; } catch(java.rmi.RemoteException t) {	throw t; } catch(Throwable t) {	throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
		}

	public java.lang.String[] getProfileTypeNames() throws java.rmi.RemoteException
	{
		try {
			Object[] args = new Object[0];
			return (java.lang.String[])remoteReference.invoke(null, getProfileTypeNamesDescriptor, args, rmiMethods[6]);
		} catch(Error t) {	throw t; } catch(java.lang.RuntimeException t) {	throw t; } catch(java.rmi.RemoteException t) {	throw t; } catch(Throwable t) {	throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
		}

	public java.util.List getUserNames(java.lang.String p0,int p1) throws java.rmi.RemoteException
	{
		try {
			Object[] args = new Object[2];
			args[0] = p0;
			// The int must be boxed as an Integer because the argument array holds only objects.
			args[1] = new Integer(p1);
			return (java.util.List)remoteReference.invoke(null, getUserNamesDescriptor, args, rmiMethods[7]);
		} catch(Error t) {	throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(Throwable t) {	throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	public com.bea.p13n.usermgmt.profile.ProfileWrapper getUserProfile(java.lang.String p0) throws java.rmi.RemoteException
	{
		try {
			Object[] args = new Object[1];
			args[0] = p0;
			return (com.bea.p13n.usermgmt.profile.ProfileWrapper)remoteReference.invoke(null, getUserProfileDescriptor, args, rmiMethods[8]);
		} catch(Error t) {	throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(Throwable t) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	public com.bea.p13n.usermgmt.profile.ProfileManager getUserProfileManager(java.lang.String p0) throws java.rmi.RemoteException
	{
		try {
			Object[] args = new Object[1];
			args[0] = p0;
			// The name getProfileManagerDescriptor does not match the method name, but it is the
			// descriptor built from index 9, the same index passed here.
			return (com.bea.p13n.usermgmt.profile.ProfileManager)remoteReference.invoke(null, getProfileManagerDescriptor, args, rmiMethods[9]);
		} catch(Error t) {	throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(Throwable t) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	public boolean isIdentical(javax.ejb.EJBObject p0) throws java.rmi.RemoteException
	{
		try {
			Object[] args = new Object[1];
			args[0] = p0;
			// The reply must be a Boolean. Any other type throws ClassCastException, and null
			// throws NullPointerException on unboxing; both are RuntimeExceptions and are rethrown
			// as they are.
			return ((Boolean)remoteReference.invoke(null, isIdenticalDescriptor, args, rmiMethods[10])).booleanValue();
		} catch(Error t) {	throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(Throwable t) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	/**
	 * Removes the remote bean object itself, unlike removeUser, which takes a user name. Only this
	 * method lets RemoveException through unwrapped.
	 */
	public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		try {
			Object[] args = new Object[0];
			remoteReference.invoke(null, removeDescriptor, args, rmiMethods[11]);
		} catch(Error t) {	throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(javax.ejb.RemoveException t) {	throw t; } 
                catch(Throwable t) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	public void removeUser(java.lang.String p0) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.InvalidUsernameException
	{
		try {
			Object[] args = new Object[1];
			args[0] = p0;
			remoteReference.invoke(null, removeUserDescriptor, args, rmiMethods[12]);
		} catch(Error t) {	throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(com.bea.p13n.usermgmt.InvalidUsernameException t) { throw t; } 
                catch(Throwable t) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	public void setPassword(java.lang.String p0,java.lang.String p1) throws java.rmi.RemoteException, com.bea.p13n.usermgmt.InvalidPasswordException
	{
		try {
			Object[] args = new Object[2];
			args[0] = p0;
			args[1] = p1;
			remoteReference.invoke(null, setPasswordDescriptor, args, rmiMethods[13]);
		} catch(Error t) {	throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(com.bea.p13n.usermgmt.InvalidPasswordException t) {	throw t; } 
                catch(Throwable t) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
    
	public boolean userExists(java.lang.String p0) throws java.rmi.RemoteException
	{
		try {
			Object[] args = new Object[1];
			args[0] = p0;
			// Unboxed the same way as isIdentical, so a null reply raises NullPointerException
			// rather than returning false.
			return ((Boolean)remoteReference.invoke(null, userExistsDescriptor, args, rmiMethods[14])).booleanValue();
		} catch(Error t) {	throw t; } 
                catch(java.lang.RuntimeException t) {	throw t; } 
                catch(java.rmi.RemoteException t) {	throw t; } 
                catch(Throwable t) { throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t); }
        }
}
