package com.bea.p13n.property.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import java.security.PrivilegedExceptionAction;
import java.util.Arrays;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A user's profile properties, written and read through the UserProfileManager EJB (its bean and
 * those it calls behind the licence check): each value checked against its definition in the
 * property set Demographics (META-INF/data/Demographics.usr) that the property set manager reads,
 * then stored by the entity property manager.
 */
public class ProfilePropertiesTest
{
    /**
     * One profile manager, created once and shared by both tests.
     */
    private static ProfileManager profiles;

    /**
     * Order matters here. The application is entered and the beans are served before any lookup.
     * The user must exist before asAnn can authenticate her.
     */
    @BeforeClass
    public static void createUser() throws Exception
    {
        // The licence-checked class and the served beans cover both the profile manager and the
        // beans it calls.
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserManager", "UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
        ((UserManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserManager")).create()
            .createUser("pp-ann", "password1");
        profiles = ((ProfileManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserProfileManager")).create();
    }

    /** Runs the action as the user pp-ann, who may change her own profile. */
    private static void asAnn(PrivilegedExceptionAction action) throws Exception
    {
        // Authenticates pp-ann with her password and runs the action as her. Only the writes go
        // through this; the reads do not.
        Authentication.runAs(Authentication.authenticate("pp-ann", "password1"), action);
    }

    @Test
    public void writeAndReadValidatedProfileProperties() throws Exception
    {
        // the definition's default until a value is set
        assertEquals("red", profiles.getProperty("pp-ann", "Demographics", "Color"));
        asAnn(() -> {
            profiles.setProperty("pp-ann", "Demographics", "Color", "blue");
            profiles.setProperty("pp-ann", "Demographics", "Age", Integer.valueOf(42));
            return null;
        });
        assertEquals("blue", profiles.getProperty("pp-ann", "Demographics", "Color"));
        // The Integer 42 comes back as a Long.
        assertEquals(Long.valueOf(42), profiles.getProperty("pp-ann", "Demographics", "Age"));
        // Color and Age, both set above, are the two values held in Demographics.
        assertEquals(2, profiles.getProperties("pp-ann", "Demographics").filterByPropertySet("Demographics")
            .getMap().size());
    }

    @Test
    public void valuesOutsideTheDefinitionAreRejected() throws Exception
    {
        // Takes Color as it stands now, so this test does not depend on whether the other test ran
        // first.
        Object color = profiles.getProperty("pp-ann", "Demographics", "Color");
        // "green" is not a restricted value of Color, and "forty" is not a number. A list is
        // refused even when it holds the allowed "red".
        expectRejected("Color", "green");
        expectRejected("Age", "forty");
        expectRejected("Color", Arrays.asList(new String[] {"red"}));
        // Refused writes leave the stored value as it was.
        assertEquals(color, profiles.getProperty("pp-ann", "Demographics", "Color"));
    }

    /**
     * Fails if the write is accepted. Any exception other than PropertyValidationException leaves
     * the action and fails the test.
     */
    private static void expectRejected(String name, Object value) throws Exception
    {
        asAnn(() -> {
            try
            {
                profiles.setProperty("pp-ann", "Demographics", name, value);
                fail(value + " was accepted for " + name);
            }
            catch (PropertyValidationException expected)
            {
            }
            return null;
        });
    }
}
