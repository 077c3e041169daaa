package com.bea.p13n.controls.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.servlet.internal.ServletRequestImpl;
import weblogic.servlet.security.ServletAuthentication;

/**
 * The user login control, made by the framework, signs a user of the realm in on the request's
 * session, answers the user's profile from the UserManager EJB, and signs the user out.
 */
public class UserLoginControlTest
{
    static final Class[] IMPL = {UserLoginControlImpl.class};

    private final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    private boolean invalidated;
    private ProfileWrapper profile;
    private BoundEJB userManager;
    private UserEditorMBean users;

    @Before
    public void setUp() throws Exception
    {
        users = (UserEditorMBean) RealmHelper.getProviderMBeanProxy();
        users.createUser("login-dana", "password1", null);
        profile = (ProfileWrapper) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ProfileWrapper.class},
                                                          (proxy, method, args) -> "login-dana");
        userManager = BoundEJB.bind("UserManager", UserManagerHome.class, UserManager.class,
                                    (proxy, method, args) -> "login-dana".equals(args[0]) ? profile : null);
    }

    @After
    public void tearDown() throws Exception
    {
        userManager.restore();
        users.removeUser("login-dana");
    }

    /** The request as the server hands it to the application. */
    private HttpServletRequest request()
    {
        ClassLoader loader = getClass().getClassLoader();
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(loader, new Class[] {HttpSession.class}, (proxy, method, args) -> {
            switch (method.getName()) {
            case "setAttribute": return sessionAttributes.put((String) args[0], args[1]);
            case "getAttribute": return sessionAttributes.get(args[0]);
            case "removeAttribute": return sessionAttributes.remove(args[0]);
            case "invalidate": invalidated = true; return null;
            default: return null;
            }
        });
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] {HttpServletRequest.class},
            (proxy, method, args) -> method.getName().equals("getSession") ? session : null);
        return new ServletRequestImpl(request, null, null);
    }

    @Test
    public void logsAUserInAndOut() throws Exception
    {
        UserLoginControl control = ControlFactoryGlobals.getFactory(UserLoginControlFactory.class,
                                                                    ControlFactoryGlobals.newControlContext()).create();
        try {
            control.login("login-dana", "wrong", request());
            fail("a wrong password was taken");
        } catch (P13nControlException e) {
            assertTrue(e.getCause() instanceof LoginException);
        }
        HttpServletRequest request = request();
        assertSame(profile, control.login("login-dana", "password1", request));
        assertNotNull(sessionAttributes.get(ServletAuthentication.SUBJECT_ATTRIBUTE));

        control.logout(request);
        assertTrue(invalidated);
    }
}
