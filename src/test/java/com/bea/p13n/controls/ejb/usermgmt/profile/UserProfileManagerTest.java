package com.bea.p13n.controls.ejb.usermgmt.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

/**
 * The user profile manager control, made by the framework, reads and sets profile properties
 * through the UserProfileManager EJB.
 */
public class UserProfileManagerTest
{
    static final Class[] IMPL = {UserProfileManagerImpl.class};

    private final Map<String, Object> values = new HashMap<String, Object>();
    private BoundEJB profileManager;

    @Before
    public void bindProfileManager() throws Exception
    {
        profileManager = BoundEJB.bind("UserProfileManager", ProfileManagerHome.class, ProfileManager.class, (proxy, method, args) -> {
            if (!"ann".equals(args[0]))
                throw new ProfileNotFoundException("no profile " + args[0]);
            String key = args[1] + "/" + args[2];
            return method.getName().equals("setProperty") ? values.put(key, args[3]) : values.get(key);
        });
    }

    @After
    public void restore() throws Exception
    {
        profileManager.restore();
    }

    @Test
    public void setsAndReadsAPropertyOfAProfile() throws Exception
    {
        UserProfileManager control = ControlFactoryGlobals.getFactory(UserProfileManagerFactory.class,
                                                                      ControlFactoryGlobals.newControlContext()).create();
        control.setProperty("ann", "Demographics", "city", "Oslo");
        assertEquals("Oslo", control.getProperty("ann", "Demographics", "city"));
        try {
            control.getProperty("bob", "Demographics", "city");
            fail("read a property of a missing profile");
        } catch (P13nControlException e) {
            assertTrue(e.getCause() instanceof ProfileNotFoundException);
        }
    }
}
