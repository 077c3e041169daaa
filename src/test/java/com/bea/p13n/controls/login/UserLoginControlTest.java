package com.bea.p13n.controls.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.security.auth.login.LoginException;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.servlet.security.internal.SecurityFilter;

/**
 * The user login control, made by the framework, signs a user of the realm in on the request as
 * the server hands it to the web application (with the application's auth filter of
 * WEB-INF/weblogic.xml): after the sign-in the request carries the user, and the session holds the
 * user's profile; it answers the profile from the UserManager EJB (its bean and those it calls
 * behind the licence check) and signs the user out.
 */
public class UserLoginControlTest
{
    static final Class[] IMPL = {UserLoginControlImpl.class};

    /**
     * Fields, so the test can read what the control put in the session and whether the session was
     * invalidated.
     */
    private final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    private final Map<String, Object> contextAttributes = new HashMap<String, Object>();
    private boolean invalidated;
    /**
     * The application context in force before the test; tearDown puts it back.
     */
    private ApplicationContextInternal previous;

    @Before
    public void setUp() throws Exception
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        previous = access.getCurrentApplicationContext();
        // While the test runs, the current application is p13n rooted at src/main/webapp; other
        // tests get the previous context back afterwards.
        access.setCurrentApplicationContext(new ApplicationContextImpl("p13n", getClass().getClassLoader(),
                                                                       new File("src/main/webapp")));
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserManager", "UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
        ((UserManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserManager")).create()
            .createUser("login-dana", "password1");
    }

    @After
    public void tearDown() throws Exception
    {
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    /** The request as the server hands it to the web application of src/main/webapp. */
    private HttpServletRequest request() throws Exception
    {
        ClassLoader loader = getClass().getClassLoader();
        // The context answers only what the filter and the control use: resources come from
        // src/main/webapp, attributes live in a map, and every other method returns null.
        final ServletContext context = (ServletContext) Proxy.newProxyInstance(loader, new Class[] {ServletContext.class}, (proxy, method, args) -> {
            switch (method.getName()) {
            case "getResourceAsStream": return new FileInputStream(new File("src/main/webapp", (String) args[0]));
            case "setAttribute": return contextAttributes.put((String) args[0], args[1]);
            case "getAttribute": return contextAttributes.get(args[0]);
            default: return null;
            }
        });
        // Unlike other calls, invalidate has an effect: it sets the flag through which the test
        // sees the logout.
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(loader, new Class[] {HttpSession.class}, (proxy, method, args) -> {
            switch (method.getName()) {
            case "setAttribute": return sessionAttributes.put((String) args[0], args[1]);
            case "getAttribute": return sessionAttributes.get(args[0]);
            case "removeAttribute": return sessionAttributes.remove(args[0]);
            case "getServletContext": return context;
            case "getId": return "login-session";
            case "invalidate": invalidated = true; return null;
            default: return null;
            }
        });
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] {HttpServletRequest.class},
            (proxy, method, args) -> method.getName().equals("getSession") ? session : null);
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(loader, new Class[] {HttpServletResponse.class},
            (proxy, method, args) -> null);
        // The filter wraps the bare request, and request() returns the wrapped one it hands down
        // the chain.
        SecurityFilter server = new SecurityFilter();
        server.init((FilterConfig) Proxy.newProxyInstance(loader, new Class[] {FilterConfig.class},
            (proxy, method, args) -> method.getName().equals("getServletContext") ? context : null));
        final HttpServletRequest[] handed = new HttpServletRequest[1];
        server.doFilter(request, response, (req, res) -> handed[0] = (HttpServletRequest) req);
        return handed[0];
    }

    @Test
    public void logsAUserInAndOut() throws Exception
    {
        UserLoginControl control = ControlFactoryGlobals.getFactory(UserLoginControlFactory.class,
                                                                    ControlFactoryGlobals.newControlContext()).create();
        // A wrong password fails the sign-in, with the LoginException as the cause of the
        // control's exception.
        try {
            control.login("login-dana", "wrong", request());
            fail("a wrong password was taken");
        } catch (P13nControlException e) {
            assertTrue(e.getCause() instanceof LoginException);
        }
        // A new request, though it shares the session attribute map with the failed attempt.
        HttpServletRequest request = request();
        assertEquals("login-dana", control.login("login-dana", "password1", request).getUsername());
        assertEquals("login-dana", request.getRemoteUser());
        ProfileWrapper inSession = SessionHelper.getProfile(request);
        assertTrue(inSession.isType(ProfileType.REGISTERED));
        assertEquals("login-dana", inSession.getUsername());
        // The sign-in also stores the user's name under LOGIN_UID, read here straight from the
        // session map.
        assertEquals("login-dana", sessionAttributes.get(SessionHelper.LOGIN_UID));

        control.logout(request);
        // The logout is seen only through the session's invalidate.
        assertTrue(invalidated);
    }
}
