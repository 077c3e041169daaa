package com.bea.p13n.controls.createUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.control.ControlContext;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * The create user control, made by the framework from its create-user attributes, creates a user
 * through the UserManager EJB for a visitor whose session holds no registered profile.
 */
public class CreateUserControlTest
{
    static final Class[] IMPL = {CreateUserControlImpl.class, com.bea.p13n.controls.ejb.usermgmt.UserManagerImpl.class};

    private final List<String> created = new ArrayList<String>();
    private final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    private BoundEJB userManager;
    private ApplicationContextInternal previous;

    private static ProfileWrapper profile(final boolean registered)
    {
        return (ProfileWrapper) Proxy.newProxyInstance(CreateUserControlTest.class.getClassLoader(), new Class[] {ProfileWrapper.class},
            (proxy, method, args) -> method.getName().equals("isType") ? registered && args[0] == ProfileType.REGISTERED : null);
    }

    @Before
    public void bindUserManager() throws Exception
    {
        userManager = BoundEJB.bind("UserManager", UserManagerHome.class, UserManager.class, (proxy, method, args) -> {
            created.add(method.getName() + " " + args[0] + " " + args[1]);
            return profile(true);
        });
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
    }

    @After
    public void restore() throws Exception
    {
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
        userManager.restore();
    }

    private HttpServletRequest request()
    {
        ClassLoader loader = getClass().getClassLoader();
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(loader, new Class[] {HttpSession.class}, (proxy, method, args) ->
            method.getName().equals("getAttribute") ? sessionAttributes.get(args[0])
            : method.getName().equals("setAttribute") ? sessionAttributes.put((String) args[0], args[1]) : null);
        return (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] {HttpServletRequest.class},
            (proxy, method, args) -> method.getName().equals("getSession") ? session : null);
    }

    @Test
    public void createsAUserOnlyForAVisitorNotYetRegistered() throws Exception
    {
        ControlContext context = ControlFactoryGlobals.newControlContext();
        for (String flag : new String[] {"doPostProcess", "saveAnonymous", "fireEvent", "login"})
            context.setControlAttribute("create-user", flag, "false");
        CreateUserControl control = ControlFactoryGlobals.getFactory(CreateUserControlFactory.class, context).create();

        sessionAttributes.put(SessionHelper.PROFILE_WRAPPER, profile(false));
        ProfileWrapper user = control.createUser("erin", "password1", request());
        assertTrue(user.isType(ProfileType.REGISTERED));
        assertEquals("[createUser erin password1]", created.toString());

        sessionAttributes.put(SessionHelper.PROFILE_WRAPPER, user);
        try {
            control.createUser("frank", "password1", request());
            fail("a registered visitor created another user");
        } catch (P13nControlException expected) {
            assertEquals(1, created.size());
        }
    }
}
