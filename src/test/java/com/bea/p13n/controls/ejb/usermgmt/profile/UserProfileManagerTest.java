package com.bea.p13n.controls.ejb.usermgmt.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.PrivilegedExceptionAction;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

/**
 * The user profile manager control, made by the framework, reads and sets profile properties
 * through the deployed UserProfileManager EJB (its bean and those it calls behind the licence
 * check).
 */
public class UserProfileManagerTest
{
    static final Class[] IMPL = {UserProfileManagerImpl.class};

    /**
     * Runs once for the class: the beans are served and upc-ann exists before any test runs.
     */
    @BeforeClass
    public static void createUser() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserManager", "UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
        ((UserManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserManager")).create()
            .createUser("upc-ann", "password1");
    }

    @Test
    public void setsAndReadsAPropertyOfAProfile() throws Exception
    {
        UserProfileManager control = ControlFactoryGlobals.getFactory(UserProfileManagerFactory.class,
                                                                      ControlFactoryGlobals.newControlContext()).create();
        // the user sets a property of her own profile
        Authentication.runAs(Authentication.authenticate("upc-ann", "password1"), (PrivilegedExceptionAction) () -> {
            control.setProperty("upc-ann", "Demographics", "City", "Oslo");
            return null;
        });
        assertEquals("Oslo", control.getProperty("upc-ann", "Demographics", "City"));
        try {
            // upc-bob is never created, so the EJB's ProfileNotFoundException reaches the caller
            // wrapped in a P13nControlException.
            control.getProperty("upc-bob", "Demographics", "City");
            fail("read a property of a missing profile");
        } catch (P13nControlException e) {
            // The cause is the assertion's message, so another type of cause is printed.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ProfileNotFoundException);
        }
    }
}
