/*
 * Exposes the UserManager operations to clients by sending each call through the container. A
 * method looks up its own descriptor on the home object and gets an InvocationWrapper from
 * StatelessEJBObject.preInvoke. It then calls the same-named method on the bean that wrapper holds
 * and passes the outcome to postInvoke. The bean's method-state code is 128 only while the
 * business method runs and is restored in a finally block. Bean failures are captured; only
 * exceptions escaping postInvoke reach the caller, with declared ones passed through and others
 * wrapped. remove alone skips this sequence.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.AuthenticationException;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManager;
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
 * Once preInvoke has returned, every business method reaches postInvoke. This holds because a
 * throwable from the bean call is caught and stored instead of thrown straight away.
 */
public final class UserManager_ipzi0w_EOImpl extends StatelessEJBObject
    implements UserManager, PlatformConstants
{
    public void setPassword(String s, String s1)
        throws RemoteException, InvalidPasswordException
    {
        Throwable thrown = null;
        // The descriptor is read from the home object cast to UserManager_ipzi0w_HomeImpl. If
        // getEJBHome returned another type, a ClassCastException would occur before any invocation
        // starts.
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_setPassword_SS;
        InvocationWrapper invocationwrapper;
        try
        {
            // The first attempt uses the shared DummyContextHandler, so no argument array is built
            // on the usual path. If preInvoke throws NeedRealContextHandlerError, an
            // EJBContextHandler holding the descriptor and the arguments is built and preInvoke is
            // called again.
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s, s1
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        // The bean's current state is saved so the finally block can put it back. Code 128 is in
        // force only while setPassword runs on the bean, and it is cleared whether that call
        // returns or throws.
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            userManager_ipzi0w_intf.setPassword(s, s1);
        }
        catch(Throwable throwable)
        {
            // Any Throwable, Errors included, is held rather than thrown. postInvoke therefore
            // always receives the bean call's outcome and decides what the caller gets.
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return;
        }
        catch(Exception e)
        {
            // Only Exceptions from postInvoke are filtered here, and an Error passes through
            // unchanged. RemoteException and InvalidPasswordException are rethrown as they are.
            // Anything else, for example a RuntimeException or an InvalidUsernameException,
            // becomes an UnexpectedException. Its message names the method and appends the cause's
            // stack trace, and the cause is attached.
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            if(e instanceof InvalidPasswordException)
                throw (InvalidPasswordException)e;
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.setPassword():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public List getUserNames(String s, int i)
        throws RemoteException
    {
        Throwable thrown = null;
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_getUserNames_Si;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            // The int parameter is boxed into an Integer because the handler takes an Object
            // array. For example, getUserNames("a", 5) yields {"a", Integer(5)}.
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s, new Integer(i)
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        // Stays null if the bean call throws. If postInvoke then returns normally, the caller
        // receives null.
        List result = null;
        int j = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            result = userManager_ipzi0w_intf.getUserNames(s, i);
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(j);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return result;
        }
        catch(Exception e)
        {
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            // getUserNames declares only RemoteException, so every other Exception from postInvoke
            // is wrapped, including runtime ones.
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserNames():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public void authenticate(String s, String s1)
        throws RemoteException, AuthenticationException
    {
        Throwable thrown = null;
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_authenticate_SS;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s, s1
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            userManager_ipzi0w_intf.authenticate(s, s1);
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return;
        }
        catch(Exception e)
        {
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            // AuthenticationException is rethrown directly, so callers can catch it by type
            // instead of unwrapping an UnexpectedException.
            if(e instanceof AuthenticationException)
                throw (AuthenticationException)e;
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.authenticate():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public ProfileManager getUserProfileManager(String s)
        throws RemoteException
    {
        Throwable thrown = null;
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_getUserProfileManager_S;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        // Stays null when the bean throws and postInvoke returns normally.
        ProfileManager result = null;
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            result = userManager_ipzi0w_intf.getUserProfileManager(s);
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return result;
        }
        catch(Exception e)
        {
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            // Only RemoteException is declared here, so any other Exception escaping postInvoke
            // becomes an UnexpectedException with the original as its cause.
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserProfileManager():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public void removeUser(String s)
        throws RemoteException, InvalidUsernameException
    {
        Throwable thrown = null;
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_removeUser_S;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            userManager_ipzi0w_intf.removeUser(s);
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return;
        }
        catch(Exception e)
        {
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            // InvalidUsernameException is the only checked application exception let through for
            // removeUser. Any other non-remote Exception is wrapped.
            if(e instanceof InvalidUsernameException)
                throw (InvalidUsernameException)e;
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.removeUser():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public boolean userExists(String s)
        throws RemoteException
    {
        Throwable thrown = null;
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_userExists_S;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        // Defaults to false. When the bean throws and postInvoke returns normally, the caller gets
        // false rather than an exception.
        boolean exists = false;
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            exists = userManager_ipzi0w_intf.userExists(s);
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return exists;
        }
        catch(Exception e)
        {
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.userExists():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public ProfileWrapper createUser(String s, String s1, String s2)
        throws RemoteException, UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException
    {
        Throwable thrown = null;
        // This three-argument overload reads md_eo_createUser_SSS, while the two-argument one
        // reads md_eo_createUser_SS. The descriptor names follow each parameter list, which keeps
        // the two overloads' descriptors apart.
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_createUser_SSS;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s, s1, s2
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        ProfileWrapper result = null;
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            result = userManager_ipzi0w_intf.createUser(s, s1, s2);
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return result;
        }
        catch(Exception e)
        {
            // Four types are tested in this order with instanceof. A subclass of any of them is
            // therefore also passed through rather than wrapped.
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            if(e instanceof UserAlreadyExistsException)
                throw (UserAlreadyExistsException)e;
            if(e instanceof InvalidUsernameException)
                throw (InvalidUsernameException)e;
            if(e instanceof InvalidPasswordException)
                throw (InvalidPasswordException)e;
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.createUser():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public String[] getProfileTypeNames()
        throws RemoteException
    {
        Throwable thrown = null;
        // The descriptor name has no suffix because the method takes no arguments. For the same
        // reason the fallback handler receives an empty array.
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_getProfileTypeNames;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[0]);
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        // Stays null if the bean call throws and postInvoke returns normally.
        String[] result = null;
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            result = userManager_ipzi0w_intf.getProfileTypeNames();
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return result;
        }
        catch(Exception e)
        {
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.getProfileTypeNames():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public ProfileWrapper getUserProfile(String s)
        throws RemoteException
    {
        Throwable thrown = null;
        // Same sequence as getUserProfileManager with one String argument, reading its own
        // md_eo_getUserProfile_S descriptor.
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_getUserProfile_S;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        ProfileWrapper result = null;
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            result = userManager_ipzi0w_intf.getUserProfile(s);
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return result;
        }
        catch(Exception e)
        {
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            // Only RemoteException is declared, so every other Exception from postInvoke is
            // wrapped with the method name and stack trace.
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.getUserProfile():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public ProfileWrapper createUser(String s, String s1)
        throws RemoteException, UserAlreadyExistsException, InvalidUsernameException, InvalidPasswordException
    {
        Throwable thrown = null;
        // Two-argument createUser. It follows the same path and exception filtering as the
        // three-argument form but uses its own descriptor.
        MethodDescriptor methoddescriptor = ((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_createUser_SS;
        InvocationWrapper invocationwrapper;
        try
        {
            invocationwrapper = super.preInvoke(methoddescriptor, DummyContextHandler.THE_ONE);
        }
        catch(NeedRealContextHandlerError needRealHandler)
        {
            EJBContextHandler contexthandler = new EJBContextHandler(methoddescriptor, new Object[] {
                s, s1
            });
            invocationwrapper = super.preInvoke(methoddescriptor, contexthandler);
        }
        UserManager_ipzi0w_Intf userManager_ipzi0w_intf = (UserManager_ipzi0w_Intf)invocationwrapper.getBean();
        ProfileWrapper result = null;
        int i = userManager_ipzi0w_intf.__WL_getMethodState();
        try
        {
            userManager_ipzi0w_intf.__WL_setMethodState(128);
            result = userManager_ipzi0w_intf.createUser(s, s1);
        }
        catch(Throwable throwable)
        {
            thrown = throwable;
        }
        finally
        {
            userManager_ipzi0w_intf.__WL_setMethodState(i);
        }
        try
        {
            super.postInvoke(invocationwrapper, thrown);
            return result;
        }
        catch(Exception e)
        {
            if(e instanceof RemoteException)
                throw (RemoteException)e;
            if(e instanceof UserAlreadyExistsException)
                throw (UserAlreadyExistsException)e;
            if(e instanceof InvalidUsernameException)
                throw (InvalidUsernameException)e;
            if(e instanceof InvalidPasswordException)
                throw (InvalidPasswordException)e;
            // The message text names createUser for both overloads, so the text alone does not
            // show which one failed.
            throw new UnexpectedException((new StringBuffer()).append("Unexpected exception in com.bea.p13n.usermgmt.internal.UserManagerImpl.createUser():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(e)).toString(), e);
        }
    }

    public void remove()
        throws RemoveException, RemoteException
    {
        // remove does not go through preInvoke, a bean call or postInvoke. It passes the
        // md_eo_remove descriptor straight to StatelessEJBObject.remove, so no method-state change
        // happens here.
        super.remove(((UserManager_ipzi0w_HomeImpl)getEJBHome()).md_eo_remove);
    }
}
