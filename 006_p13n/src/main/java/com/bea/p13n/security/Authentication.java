package com.bea.p13n.security;

import com.bea.p13n.i18n.AuthenticationExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.application.ApplicationAccess;
import weblogic.security.Security;
import weblogic.security.SimpleCallbackHandler;
import weblogic.security.SubjectUtils;
import weblogic.security.WLSPrincipals;
import weblogic.security.service.SecurityServiceManager;
import weblogic.servlet.internal.ServletResponseImpl;
import weblogic.servlet.security.ServletAuthentication;

/**
 * This class provides access to weblogic's authentication services and also
 * other methods to deal with authentication.
 */
public final class Authentication {
    private final static Debug debug = Debug.getInstance(Authentication.class);

    public final static AuthenticationExceptionTextFormatter formatter = new AuthenticationExceptionTextFormatter();

    /**
     * Looks up the response from the underlying request; if that lookup fails the login proceeds
     * with a null response.
     */
    @Deprecated
    public static void login(String username, String password, HttpServletRequest request) throws LoginException {
        ServletResponseImpl response = null;
        try {
          response = ApplicationHelper.getRequestImpl(request).getResponse();
        } catch (Exception e) {
          // Won't probably happend in Server side beans, but if it does then the response
          // is not avilable
        }
        login(username, password, request, (HttpServletResponse) response);
    }


    /**
     * Throws LoginException on failure; on success runs postLogin against the unwrapped request.
     */
    public static void login(String username, String password,
        HttpServletRequest request, HttpServletResponse response) throws LoginException {
        int status = 0;
        //
        // Request obtained through injection is the requestImpl
        // object (weblogic.servlet.internal.ServletRequestImpl).
        // A wrapped/filtered request will comprise requestImpl
        //
        HttpServletRequest requestImpl = ApplicationHelper.getRequestImpl(request);

        // by default authentication of the user uses weak authentication
        // to support allowing a user to continue to work with the application
        // if the authentication provider is unavailable.

        // stop exception suppression
        if (System.getProperty("wlp.propogate.login.exception.cause", "false").equals("true")) {
            // use strong authentication - propogate the exception
            try {
                status = ServletAuthentication.login(username, password, requestImpl, response);
            } catch(LoginException e) {
                throw e;
            }
        } else {
            // use weak authentication - the user can work without the authentication provider
            debug.out("Weak auth", username);
            // A weak login reports failure through its status: 0 is success, 1 failed
            // authentication, 2 missing credentials, and any other nonzero value gives a generic
            // message.
            status = ServletAuthentication.weak(username, password, requestImpl, response);
            if (status != 0) {
                String msg = "Login Error";
                switch (status) {
                    case 1:
                        msg = formatter.failedAuthentication(username);
                        break;
                    case 2:
                        msg = formatter.needsCredentials(username);
                        break;
                }
                throw new LoginException(msg);
            }
        }

        // Runs only after a successful login, because every failure path above throws first.
        postLogin(requestImpl);
    }

    /**
     * With killSession true all sessions are invalidated; otherwise only the login is dropped and
     * the session kept.
     */
    public static void logout(HttpServletRequest request, boolean killSession) {

        //
        // Request obtained through injection is the requestImpl
        // object (weblogic.servlet.internal.ServletRequestImpl).
        // A wrapped/filtered request will comprise requestImpl
        //
        HttpServletRequest requestImpl = ApplicationHelper.getRequestImpl(request);

        // Remove the entitlement helper request attribute from the request
        requestImpl.removeAttribute("com.bea.p13n.entitlements.common.entitlementHelper.entitlementRequest");

        if (killSession) {
            debug.out("Logout - invalidate sessions");
            ServletAuthentication.invalidateAll(requestImpl);
        } else {
            debug.out("Logout - leave session");
            ServletAuthentication.logout(requestImpl);
        }
    }

    public static void logout(HttpServletRequest request) {
      logout(request, true);
    }

    /**
     * The password is turned into bytes with the platform default charset, and a null password
     * throws NullPointerException.
     */
    public static Subject authenticate(String username, String password) throws LoginException {
        debug.out("Authenticate", username);
        Subject subject = weblogic.security.services.Authentication.login(
                new SimpleCallbackHandler(username, password.getBytes()));

        // Looks like weblogic never throws a LoginException in case of invalid login
        // So we handle it.
        if (subject == null) {
          debug.out("null subject");
          throw new LoginException("null subject");
        }


        debug.out("Authenticated", subject);
        return subject;
    }

    public static Object runAs(Subject subject, java.security.PrivilegedAction action) {
        debug.out("Running action as", subject);
        return Security.runAs(subject, action);
    }

    public static Object runAs(Subject subject, java.security.PrivilegedExceptionAction action)
        throws java.security.PrivilegedActionException {
        debug.out("Running action as", subject);
        return Security.runAs(subject, action);
    }

    public static Subject getCurrentSubject() {
        return Security.getCurrentSubject();
    }


    public static Subject getAnonymousSubject() {
        return SubjectUtils.getAnonymousUser();
    }

    public static Principal getUserPrincipal(Subject subject) {
        return SubjectUtils.getUserPrincipal(subject);
    }


    public static boolean isAnonymous(Subject subject) {
        return SubjectUtils.isUserAnonymous(subject);
    }


    public static boolean isAnonymous(Principal principal) {
        return WLSPrincipals.isAnonymousPrincipal(principal);
    }

    public static boolean isAdministrator(Subject subject) {
        return SubjectUtils.isUserAnAdministrator(subject);
    }

    /**
     * Prefers the application's security realm; if the application context cannot be reached, it
     * uses the server's default realm.
     */
    static String getRealmName() {
      String realmName = null;
      try {
        // Service is loaded in Application scope, so retrieve the realm name from the
        // application context.
        realmName = ApplicationAccess.getApplicationAccess().getCurrentApplicationContext()
            .getApplicationSecurityRealmName();
      } catch (Exception e) {
        // only for non-app scoped services.
        realmName = SecurityServiceManager.getDefaultRealmName();
      }
      return realmName;
    }

    private Authentication() {}

    /**
     * SessionHelper is optional: if the class is absent this is a no-op, but any failure to find
     * or invoke postLogin becomes an AssertionError.
     */
    @SuppressWarnings({"unchecked"})
    private static void postLogin(HttpServletRequest request) {
        // SessionHelper is looked up reflectively since it may not be
        // available; if it is missing, nothing is done.
        Class sessionHelper = null;
        try {
            sessionHelper = Class.forName("com.bea.p13n.usermgmt.SessionHelper", true,
                ApplicationHelper.getContextClassLoader());
        } catch (ClassNotFoundException e) {
            debug.out("SessionHelper not found, returning");
            return;
        }

        Class[] params = {HttpServletRequest.class};
        try {
            Method method = sessionHelper.getDeclaredMethod("postLogin", params);
            Object[] args = { request };
            // Static call: the first argument of invoke is ignored for a static method.
            method.invoke(sessionHelper, args);
        } catch (Throwable e) {
            Throwable t = e;
            // Unwraps reflection's wrapper so the message and cause show the real exception from
            // postLogin.
            if (t instanceof InvocationTargetException && t.getCause() != null) {
                t = t.getCause();
            }
            if (debug.ON) t.printStackTrace();
            throw (AssertionError) new AssertionError(
                "Cannot invoke 'postLogin' method on SessionHelper " +
                    " because " + t.toString()
            ).initCause(t);
        }
    }
}
