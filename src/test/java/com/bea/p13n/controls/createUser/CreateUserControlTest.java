package com.bea.p13n.controls.createUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

import com.bea.control.ControlContext;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.tracking.internal.persistence.BufferManager;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;

import weblogic.servlet.security.internal.SecurityFilter;

/**
 * The create user control, made by the framework with all the steps of its create-user attributes
 * on, creates a user for an anonymous visitor through the UserManager EJB of the application (its
 * bean and those it calls behind the licence check): the user of the realm with her profile, into
 * which the visitor's anonymous properties are merged; her registration event is stored, and she is
 * signed in on the request with her profile in the session.
 */
public class CreateUserControlTest
{
    static final Class[] IMPL = {CreateUserControlImpl.class, com.bea.p13n.controls.ejb.usermgmt.UserManagerImpl.class};

    /**
     * A field, so the session's attributes live as long as the test instance and not only as long
     * as one session proxy.
     */
    private final Map<String, Object> sessionAttributes = new HashMap<String, Object>();

    /** The request as the server hands it to the web application of src/main/webapp. */
    private HttpServletRequest request() throws Exception
    {
        ClassLoader loader = getClass().getClassLoader();
        final Map<String, Object> contextAttributes = new HashMap<String, Object>();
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
        // The session keeps attributes in sessionAttributes and has a fixed id; unhandled methods,
        // invalidate among them, do nothing and return null.
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(loader, new Class[] {HttpSession.class}, (proxy, method, args) -> {
            switch (method.getName()) {
            case "setAttribute": return sessionAttributes.put((String) args[0], args[1]);
            case "getAttribute": return sessionAttributes.get(args[0]);
            case "removeAttribute": return sessionAttributes.remove(args[0]);
            case "getServletContext": return context;
            case "getId": return "create-user-session";
            default: return null;
            }
        });
        // The bare request knows only its session; the filter wraps it into the request the web
        // application sees.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] {HttpServletRequest.class},
            (proxy, method, args) -> method.getName().equals("getSession") ? session : null);
        SecurityFilter server = new SecurityFilter();
        server.init((FilterConfig) Proxy.newProxyInstance(loader, new Class[] {FilterConfig.class},
            (proxy, method, args) -> method.getName().equals("getServletContext") ? context : null));
        final HttpServletRequest[] handed = new HttpServletRequest[1];
        // The chain only captures the request it is handed; the sign-in is later read from that
        // wrapped request through getRemoteUser.
        server.doFilter(request, (HttpServletResponse) Proxy.newProxyInstance(loader, new Class[] {HttpServletResponse.class},
            (proxy, method, args) -> null), (req, res) -> handed[0] = (HttpServletRequest) req);
        return handed[0];
    }

    @Test
    public void createsAndSignsInTheUserOfAnAnonymousVisitor() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserManager", "UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager", "EventService");
        ControlContext context = ControlFactoryGlobals.newControlContext();
        // saveAnonymous, fireEvent and login each have an assertion below: the merged color, the
        // stored event and the signed-in user.
        for (String flag : new String[] {"doPostProcess", "saveAnonymous", "fireEvent", "login"})
            context.setControlAttribute("create-user", flag, "true");
        CreateUserControl control = ControlFactoryGlobals.getFactory(CreateUserControlFactory.class, context).create();

        // the visitor chose a color before she registers
        HttpServletRequest request = request();
        ProfileWrapper anonymous = ProfileFactory.createAnonymousProfile();
        anonymous.setProperty("Demographics", "Color", "blue");
        try {
            // Green is refused, so the anonymous profile keeps blue, the value that must reach
            // erin's profile.
            anonymous.setProperty("Demographics", "Color", "green");
            fail("a color outside the property set's was accepted");
        } catch (PropertyValidationException expected) {
        }
        // The anonymous profile must be in the session before createUser, which merges it into the
        // new user's profile.
        SessionHelper.putProfileInSession(request.getSession(), anonymous);

        assertEquals("erin", control.createUser("erin", "password1", request).getUsername());
        // The result is read back through the EJB, not the control, so the stored state is
        // checked.
        UserManager users = ((UserManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserManager")).create();
        assertTrue(users.userExists("erin"));
        assertEquals("blue", users.getUserProfile("erin").getProperty("Demographics", "Color"));
        assertEquals("erin", request.getRemoteUser());
        ProfileWrapper inSession = SessionHelper.getProfile(request);
        assertTrue(inSession.isType(ProfileType.REGISTERED));
        assertEquals("erin", inSession.getUsername());
        // Buffered events are written before the query, or BT_EVENT may not hold the row yet.
        BufferManager.getInstance().persistBuffersAndWait();
        try (Connection c = JndiHelper.lookupDataSource("p13n.trackingDataSource").getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT USER_ID FROM BT_EVENT WHERE EVENT_TYPE = 'UserRegistrationEvent'");
             ResultSet rs = ps.executeQuery()) {
            // This test registers only one user, so the first registration row must be erin's.
            assertTrue(rs.next());
            assertEquals("erin", rs.getString(1));
        }

        // a registered visitor creates no other user
        try {
            // The same request now carries erin, so the control refuses, and no user may be
            // created.
            control.createUser("frank", "password1", request);
            fail("a registered visitor created another user");
        } catch (P13nControlException expected) {
            assertFalse(users.userExists("frank"));
        }
    }
}
