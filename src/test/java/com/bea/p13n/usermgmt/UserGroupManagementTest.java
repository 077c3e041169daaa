package com.bea.p13n.usermgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.profile.ProfileFactory;

/**
 * Users and groups managed through the UserManager and GroupManager EJBs as deployed from
 * ejb-jar.xml, their beans (and those of the profile and property managers they call) behind the
 * licence check: each user and group in the realm's authentication provider, with its profile.
 */
public class UserGroupManagementTest
{
    /**
     * Remote interfaces created once and shared by all tests.
     */
    private static UserManager users;
    private static GroupManager groups;

    @BeforeClass
    public static void deploy() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("UserManager", "GroupManager", "UserProfileManager", "GroupProfileManager",
                                "EntityPropertyManager", "PropertySetManager");
        // The java:comp/env names resolve to the beans as ejb-jar.xml declares them.
        users = ((UserManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserManager")).create();
        groups = ((GroupManagerHome) new InitialContext().lookup("java:comp/env/ejb/GroupManager")).create();
    }

    @Test
    public void createListAndRemoveUsersAndGroups() throws Exception
    {
        // The ugm- prefix keeps these names apart from other users, so the wildcard queries below
        // match only this test's names.
        users.createUser("ugm-ann", "password1");
        groups.createGroup("ugm-staff");
        groups.addUserToGroup("ugm-staff", "ugm-ann");

        assertTrue(users.userExists("ugm-ann"));
        // * is a wildcard. 10 is the most names returned.
        assertEquals(Arrays.asList("ugm-ann"), users.getUserNames("ugm-a*", 10));
        assertEquals(Arrays.asList("ugm-staff"), groups.getGroupNames("ugm-*", false, 10));
        assertEquals(Arrays.asList("ugm-staff"), groups.getGroupNamesForUser("ugm-ann"));
        assertTrue(groups.isMember("ugm-staff", "ugm-ann"));
        // each with its profile
        assertEquals("ugm-ann", ProfileFactory.getProfile("ugm-ann", null).getProfileIdentity().getUsername());
        // A null user name with a group name fetches the group's profile.
        ProfileFactory.getProfile(null, "ugm-staff");

        // a user removes himself; the group goes with its members
        Authentication.runAs(Authentication.authenticate("ugm-ann", "password1"),
                             (PrivilegedExceptionAction) () -> {
                                 users.removeUser("ugm-ann");
                                 return null;
                             });
        groups.removeGroup("ugm-staff");
        // The user removed himself while signed in as that user.
        assertFalse(users.userExists("ugm-ann"));
        assertFalse(groups.groupExists("ugm-staff"));
        assertEquals(0, users.getUserNames("ugm-*", 10).size());
    }

    @Test
    public void reservedNamesDisallowedCharactersAndOthersUsersAreRefused() throws Exception
    {
        // A reserved name, and names holding * or %, are all refused with
        // InvalidUsernameException.
        for (String name : new String[] {"<anonymous>", "ugm*bob", "ugm%bob"})
        {
            try
            {
                users.createUser(name, "password1");
                fail("created the user " + name);
            }
            catch (InvalidUsernameException expected)
            {
            }
        }
        try
        {
            groups.createGroup("everyone");
            fail("created the group everyone");
        }
        catch (InvalidGroupnameException expected)
        {
        }
        // A refused name leaves no user behind.
        assertFalse(users.userExists("ugm*bob"));

        // only the user himself (or a caller in an authorized role) removes a user
        users.createUser("ugm-cy", "password1");
        try
        {
            // No one is signed in here, so the caller is neither the user nor in an authorized
            // role.
            users.removeUser("ugm-cy");
            fail("an anonymous caller removed a user");
        }
        catch (RemoteException e)
        {
            // The SecurityException arrives wrapped in the RemoteException.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SecurityException);
        }
        BeanBehindLicence.serve("UserManager");
        assertTrue(users.userExists("ugm-cy"));
    }

    @Test
    public void theAuditRecordOfANewUserHidesItsPassword() throws Exception
    {
        // The audit record goes to System.out. It is captured by swapping the stream, and finally
        // restores it even if createUser throws.
        PrintStream out = System.out;
        ByteArrayOutputStream audit = new ByteArrayOutputStream();
        // Autoflush, so each record reaches the buffer as soon as it is written.
        System.setOut(new PrintStream(audit, true));
        try
        {
            // The name contains "; ", which is the audit's field separator.
            users.createUser("ugm dee; lee", "password7");
        }
        finally
        {
            System.setOut(out);
        }
        assertFalse(audit.toString(), audit.toString().contains("password7"));
        // The name appears whole, followed by "****" where the password would be.
        assertTrue(audit.toString(), audit.toString().contains("ugm dee; lee; ****; "));
    }
}
