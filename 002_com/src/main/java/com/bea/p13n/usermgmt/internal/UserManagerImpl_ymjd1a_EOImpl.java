/*
 * Serves each UserManager call made on the remote object by handing it to the UserManagerImpl bean
 * instance that the container supplies, with the call placed between the preInvoke and postInvoke
 * calls inherited from StatelessEJBObject. Every business method follows the same sequence. It
 * fetches its MethodDescriptor from the public fields of the UserManagerImpl_ymjd1a_HomeImpl
 * returned by getEJBHome and calls preInvoke. It then marks the bean's method state while the bean
 * method runs, restores that state, and passes any captured Throwable to postInvoke. Exceptions
 * leaving postInvoke are narrowed to the checked exceptions the interface method declares, and any
 * other Exception becomes an UnexpectedException that carries the stack trace text.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.UserManager;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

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
 * Implements UserManager by delegating each method to UserManagerImpl, with one descriptor per
 * method taken from the home object rather than stored on this instance.
 */
public final class UserManagerImpl_ymjd1a_EOImpl
    extends StatelessEJBObject
    implements UserManager, PlatformConstants
{
  /**
   * Returns the ProfileManager for the supplied username
   *
   * @param username the username
   * @return a ProfileManager bean
   * @throws RemoteException RMI error contacting the EJB
   */
  public com.bea.p13n.usermgmt.profile.ProfileManager getUserProfileManager(java.lang.String username)
    throws java.rmi.RemoteException
  {
    // Holds the bean's result and stays null when the bean method throws, so the cast at the end
    // yields null if postInvoke then returns normally.
    Object retVal = null;
    // The bean's failure is captured here rather than rethrown, so postInvoke always runs and
    // decides what the caller sees.
    Throwable methodThrewThrowable = null;
    // The descriptor for this method lives on the home object; the cast assumes getEJBHome returns
    // a UserManagerImpl_ymjd1a_HomeImpl and throws ClassCastException otherwise.
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_getUserProfileManager_S;

    InvocationWrapper wrapper = null;
    try {
      // The first attempt uses the shared DummyContextHandler, so no argument array is built
      // unless preInvoke throws NeedRealContextHandlerError.
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      // Retries with a real EJBContextHandler that carries the descriptor and the call's arguments
      // in parameter order; a second NeedRealContextHandlerError is not caught and propagates to
      // the caller.
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {username}));
    }
    // The wrapper supplies the bean instance, which is cast to WLEnterpriseBean for the state
    // accessors and later to UserManagerImpl for the business call.
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    // Saved so that the finally block can put back whatever state the bean had before this call.
    int currentState = wlbean.__WL_getMethodState();
    try {
      // State 128 is in effect only while the bean method runs; the finally block undoes it.
      wlbean.__WL_setMethodState
        (128);
      retVal =
        ((UserManagerImpl) wlbean).getUserProfileManager(username);
    } 
    catch (Throwable t0)
    {
      // Throwable is caught, not just Exception, so that an Error from the bean is also handed to
      // postInvoke instead of escaping before it runs.
      methodThrewThrowable = t0;
    } finally{
      // Restoring in finally resets the bean's state whether the business call returned or threw.
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      // postInvoke receives null on success or the bean's throwable on failure; any exception the
      // caller sees from the bean comes out of this call.
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      // A RemoteException passes through as it is, and every other Exception is wrapped with the
      // original kept as the cause. An Error thrown by postInvoke is not caught here and
      // propagates unchanged.
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserProfileManager():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
    // The Object result is cast to the interface's return type; a null result stays null.
    return ((com.bea.p13n.usermgmt.profile.ProfileManager) retVal);
  }

  /**
   * Sets the password for the given username.
   *
   * @param username user who you want to change password for
   * @param password the user's password
   * @throws InvalidPasswordException if the password is not allowable
   * @throws RemoteException RMI error contacting the EJB
   */
  public void setPassword(java.lang.String username, java.lang.String password)
    throws java.rmi.RemoteException, com.bea.p13n.usermgmt.InvalidPasswordException
  {

    // There is no result variable because the bean method is void; only the descriptor, the
    // preInvoke bracket and the exception mapping are needed.
    Throwable methodThrewThrowable = null;
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_setPassword_SS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      // Both arguments go to the context handler, username first and password second, matching the
      // setPassword signature.
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {username,password}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      ((UserManagerImpl) wlbean).setPassword(username,password);
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      // InvalidPasswordException is the one checked exception setPassword declares besides
      // RemoteException, so it is rethrown unwrapped; any other Exception falls through to
      // UnexpectedException.
      if (e instanceof com.bea.p13n.usermgmt.InvalidPasswordException) throw (com.bea.p13n.usermgmt.InvalidPasswordException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.setPassword():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns the ProfileWrapper for the supplied username
   *
   * @param username the username
   * @return a ProfileWrapper bean
   * @throws RemoteException RMI error contacting the EJB
   */
  public com.bea.p13n.usermgmt.profile.ProfileWrapper getUserProfile(java.lang.String username)
    throws java.rmi.RemoteException
  {
    Object retVal = null;
    Throwable methodThrewThrowable = null;
    // Follows the same bracket as getUserProfileManager, but with the getUserProfile descriptor
    // and a ProfileWrapper result.
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_getUserProfile_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {username}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      retVal =
        ((UserManagerImpl) wlbean).getUserProfile(username);
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserProfile():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
    // If the bean throws and postInvoke returns normally, retVal is still null and the caller
    // receives null.
    return ((com.bea.p13n.usermgmt.profile.ProfileWrapper) retVal);
  }

  /**
   * Authenticates a user.
   *
   * @param username the user's username
   * @param password the user's password
   * @throws AuthenticationException if the user cannot be authenticated
   * @throws RemoteException RMI error contacting the EJB
   */
  public void authenticate(java.lang.String username, java.lang.String password)
    throws java.rmi.RemoteException, com.bea.p13n.usermgmt.AuthenticationException
  {

    // Captures any Throwable from authenticate; a failed login only reaches the caller if
    // postInvoke throws it.
    Throwable methodThrewThrowable = null;
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_authenticate_SS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      // The password is placed in the context handler's argument array alongside username, in the
      // same order as the call.
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {username,password}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      ((UserManagerImpl) wlbean).authenticate(username,password);
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      // If postInvoke rethrows the bean's AuthenticationException, it reaches the caller as that
      // declared checked type rather than as an UnexpectedException.
      if (e instanceof com.bea.p13n.usermgmt.AuthenticationException) throw (com.bea.p13n.usermgmt.AuthenticationException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.authenticate():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Determines whether a user exists
   *
   * @param username username to check
   * @return true if the user exists, false if they do not
   * @throws RemoteException RMI error contacting the EJB
   */
  public boolean userExists(java.lang.String username)
    throws java.rmi.RemoteException
  {
    // This primitive default of false is what the method returns if the bean throws and postInvoke
    // still returns normally.
    boolean retVal = false;
    Throwable methodThrewThrowable = null;
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_userExists_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {username}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      // The bean returns a primitive boolean, so no cast is needed here; the cast at the return
      // changes nothing.
      retVal =
        ((UserManagerImpl) wlbean).userExists(username);
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.userExists():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
    // The result is false either when the bean reports that the user does not exist or when the
    // failure path above leaves the default in place.
    return ((boolean) retVal);
  }

  /**
   * Retrieves all ProfileType names
   *
   * @return the ProfileType names
   * @throws RemoteException RMI error contacting the EJB
   */
  public java.lang.String[] getProfileTypeNames()
    throws java.rmi.RemoteException
  {
    Object retVal = null;
    Throwable methodThrewThrowable = null;
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_getProfileTypeNames;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      // The method takes no parameters, so the context handler gets an empty argument array rather
      // than null.
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      retVal =
        ((UserManagerImpl) wlbean).getProfileTypeNames();
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.getProfileTypeNames():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
    // The String array is passed back as the bean returned it, including null when the failure
    // path leaves retVal unset.
    return ((java.lang.String[]) retVal);
  }

  /**
   * Gets the userNames and returns them.
   *
   * @param searchString the subString to search on
   * @param maxResults maxSearchResults
   * @return java.util.List the List of Strings.
   * @throws RemoteException RMI error contacting the EJB
   */
  public java.util.List getUserNames(java.lang.String searchString, int maxResults)
    throws java.rmi.RemoteException
  {
    Object retVal = null;
    Throwable methodThrewThrowable = null;
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_getUserNames_Si;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      // maxResults is boxed into an Integer because the context handler's argument array holds
      // Objects; searchString stays first, matching the parameter order.
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {searchString, new Integer(maxResults)}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      // searchString and maxResults are passed to the bean exactly as the caller gave them.
      retVal =
        ((UserManagerImpl) wlbean).getUserNames(searchString,maxResults);
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserNames():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
    // The bean's result is cast to the raw List type.
    return ((java.util.List) retVal);
  }

  /**
   * Removes a user.
   *
   * @param username to be deleted
   * @throws InvalidUsernameException if the username is not valid
   * @throws RemoteException RMI error contacting the EJB
   */
  public void removeUser(java.lang.String username)
    throws java.rmi.RemoteException, com.bea.p13n.usermgmt.InvalidUsernameException
  {

    // Like the other void methods, this one only records a failure for postInvoke and has no
    // return value to carry.
    Throwable methodThrewThrowable = null;
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_removeUser_S;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {username}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      ((UserManagerImpl) wlbean).removeUser(username);
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      // InvalidUsernameException is the declared checked exception for removeUser and is rethrown
      // unwrapped; any other non-remote Exception becomes an UnexpectedException.
      if (e instanceof com.bea.p13n.usermgmt.InvalidUsernameException) throw (com.bea.p13n.usermgmt.InvalidUsernameException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.removeUser():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Creates a new user
   *
   * @param username the user's username
   * @param password the password for this user
   * @param profileType the profile type name for this user
   * @return ProfileWrapper the newly created Profile
   * @throws UserAlreadyExistsException if the login name is not unique.
   * @throws InvalidUsernameException if the login name is not valid.
   * @throws InvalidPasswordException if the password is not allowable
   * @throws RemoteException RMI error contacting the EJB
   */
  public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(java.lang.String username, java.lang.String password, java.lang.String profileType)
    throws java.rmi.RemoteException, com.bea.p13n.usermgmt.UserAlreadyExistsException, com.bea.p13n.usermgmt.InvalidUsernameException, com.bea.p13n.usermgmt.InvalidPasswordException
  {
    Object retVal = null;
    Throwable methodThrewThrowable = null;
    // The three-argument overload uses its own descriptor, distinct from the two-argument
    // createUser, so each overload is described separately.
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_createUser_SSS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      // All three arguments, including profileType, reach the context handler in the order
      // username, password, profileType.
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {username,password,profileType}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      retVal =
        ((UserManagerImpl) wlbean).createUser(username,password,profileType);
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      // Checks run in the order RemoteException, UserAlreadyExistsException,
      // InvalidUsernameException and InvalidPasswordException, and the first match wins; all four
      // are declared, so none of them is wrapped.
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      if (e instanceof com.bea.p13n.usermgmt.UserAlreadyExistsException) throw (com.bea.p13n.usermgmt.UserAlreadyExistsException) e;
      if (e instanceof com.bea.p13n.usermgmt.InvalidUsernameException) throw (com.bea.p13n.usermgmt.InvalidUsernameException) e;
      if (e instanceof com.bea.p13n.usermgmt.InvalidPasswordException) throw (com.bea.p13n.usermgmt.InvalidPasswordException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.createUser():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
    return ((com.bea.p13n.usermgmt.profile.ProfileWrapper) retVal);
  }

  /**
   * Creates a new user
   *
   * @param username the user's username
   * @param password the password for this user
   * @return ProfileWrapper the newly created Profile
   * @throws UserAlreadyExistsException if the login name is not unique.
   * @throws InvalidUsernameException if the login name is not valid.
   * @throws InvalidPasswordException if the password is not allowable
   * @throws RemoteException RMI error contacting the EJB
   */
  public com.bea.p13n.usermgmt.profile.ProfileWrapper createUser(java.lang.String username, java.lang.String password)
    throws java.rmi.RemoteException, com.bea.p13n.usermgmt.UserAlreadyExistsException, com.bea.p13n.usermgmt.InvalidUsernameException, com.bea.p13n.usermgmt.InvalidPasswordException
  {
    Object retVal = null;
    Throwable methodThrewThrowable = null;
    // The two-argument overload follows the same flow as the three-argument one, without
    // profileType, and uses its own descriptor.
    MethodDescriptor md =
    ((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).
    md_eo_createUser_SS;

    InvocationWrapper wrapper = null;
    try {
      wrapper = super.preInvoke(md, DummyContextHandler.THE_ONE);
    } catch (NeedRealContextHandlerError werror) {
      wrapper = super.preInvoke(md, new EJBContextHandler(md,
        new Object[] {username,password}));
    }
    WLEnterpriseBean wlbean = (WLEnterpriseBean) wrapper.getBean();
    int currentState = wlbean.__WL_getMethodState();
    try {
      wlbean.__WL_setMethodState
        (128);
      // Calls the bean's two-argument createUser, so no profile type is passed from here.
      retVal =
        ((UserManagerImpl) wlbean).createUser(username,password);
    } 
    catch (Throwable t0)
    {
      methodThrewThrowable = t0;
    } finally{
      wlbean.__WL_setMethodState(currentState);
    }
    try
    {
      super.postInvoke(wrapper, methodThrewThrowable);
    }
    
    catch (Exception e)
    {
      // Applies the same four-way mapping as the three-argument overload; only an exception
      // outside these four becomes an UnexpectedException.
      if (e instanceof java.rmi.RemoteException) throw (RemoteException) e;
      if (e instanceof com.bea.p13n.usermgmt.UserAlreadyExistsException) throw (com.bea.p13n.usermgmt.UserAlreadyExistsException) e;
      if (e instanceof com.bea.p13n.usermgmt.InvalidUsernameException) throw (com.bea.p13n.usermgmt.InvalidUsernameException) e;
      if (e instanceof com.bea.p13n.usermgmt.InvalidPasswordException) throw (com.bea.p13n.usermgmt.InvalidPasswordException) e;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.createUser():"+EOL+ StackTraceUtils.throwable2StackTrace(e), e);
    }
    return ((com.bea.p13n.usermgmt.profile.ProfileWrapper) retVal);
  }

  /**
   * Removes an EJB.
   */
  public void remove()
    throws javax.ejb.RemoveException, java.rmi.RemoteException
  {

    // Removal is delegated entirely to the base-class remove with the home's md_eo_remove
    // descriptor, with no preInvoke bracket and no exception mapping here.
    super.remove(((UserManagerImpl_ymjd1a_HomeImpl) super.getEJBHome()).md_eo_remove);
  }

}
