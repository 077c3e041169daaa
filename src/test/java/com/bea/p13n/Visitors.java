package com.bea.p13n;

import java.security.PrivilegedExceptionAction;

import javax.naming.InitialContext;

import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

/**
 * Users made through the UserManager bean, whose profiles (the property set Demographics of the
 * application's data) hold a color and an age that each user sets herself.
 */
public class Visitors
{
    /** Serves the beans of users and profiles behind their licence checks, in the application. */
    public static void deploy() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserManager", "UserProfileManager", "GroupProfileManager", "EntityPropertyManager",
                                "PropertySetManager");
    }

    public static ProfileWrapper visitor(String name, String color, int age) throws Exception
    {
        ((UserManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserManager")).create()
            .createUser(name, "password1");
        ProfileWrapper profile = ProfileFactory.getProfile(name, null);
        Authentication.runAs(Authentication.authenticate(name, "password1"), (PrivilegedExceptionAction) () -> {
            profile.setProperty("Demographics", "Color", color);
            profile.setProperty("Demographics", "Age", Integer.valueOf(age));
            return null;
        });
        return profile;
    }
}
