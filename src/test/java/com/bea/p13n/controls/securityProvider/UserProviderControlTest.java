package com.bea.p13n.controls.securityProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.PrivilegedExceptionAction;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.management.authentication.internal.GroupProvider;
import com.bea.p13n.security.management.authentication.internal.UserProvider;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;

/**
 * The user and group provider controls, made by the framework from their security-provider
 * attributes, list and edit the users and groups of the authentication provider that the
 * attribute names through its manager proxy (behind the licence check of its user and group
 * providers), for the domain's administrator.
 */
public class UserProviderControlTest
{
    static final Class[] IMPL = {UserProviderControlImpl.class, GroupProviderControlImpl.class};

    @BeforeClass
    public static void bootAdministrator() throws Exception
    {
        // The administrator's credentials are set before the application is entered; runAs below
        // signs in with the same name and password.
        System.setProperty("weblogic.management.username", "boss");
        System.setProperty("weblogic.management.password", "password1");
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(UserProvider.class);
        BeanBehindLicence.licenceChecked(GroupProvider.class);
        // a group's profile
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("GroupProfileManager", "EntityPropertyManager", "PropertySetManager");
    }

    /**
     * With flags on, all four post-process attributes are set. The user provider control is
     * refused without them; the group control is made without them.
     */
    private static ControlContext context(String set, String provider, boolean flags)
    {
        ControlContext context = ControlFactoryGlobals.newControlContext();
        context.setControlAttribute(set, "atnProvider", provider);
        for (String flag : new String[] {"doPostProcess", "saveAnonymous", "fireEvent", "login"})
            if (flags)
                context.setControlAttribute(set, flag, "true");
        return context;
    }

    @Test
    public void theAdministratorListsAndEditsUsersAndGroups() throws Exception
    {
        // Both controls name the realm's provider MBean, the provider whose users and groups are
        // edited here.
        String provider = RealmHelper.getProviderMBean().getName();
        UserProviderControl users = ControlFactoryGlobals.getFactory(UserProviderControlFactory.class,
                                                                     context("user-security-provider", provider, true)).create();
        GroupProviderControl groups = ControlFactoryGlobals.getFactory(GroupProviderControlFactory.class,
                                                                       context("group-security-provider", provider, false)).create();
        // Everything inside runs as the administrator; the refused call below runs without that
        // identity.
        Authentication.runAs(Authentication.authenticate("boss", "password1"), (PrivilegedExceptionAction) () -> {
            users.createUserSimple("spc-ann", "password1");
            groups.createGroup("spc-staff");
            groups.createGroup("spc-sales");
            groups.addGroupToGroup("spc-staff", "spc-sales");
            groups.addUserToGroup("spc-sales", "spc-ann");

            assertTrue(users.userExists("spc-ann"));
            // A name pattern, with at most 10 names returned.
            assertEquals(Arrays.asList("spc-ann"), users.getUserNames("spc-*", 10));
            assertEquals(Arrays.asList("spc-ann"), groups.getUsernamesForGroup("spc-sales"));
            assertEquals(Arrays.asList("spc-sales"), groups.getChildGroupNames("spc-staff"));
            // a subgroup found by a search is no top-level group
            assertEquals(Arrays.asList(), AtnProxyHelper.getAtnProxy(provider).getGroupNames("spc-sa*", true, 10));
            // spc-ann is in spc-sales, which is in spc-staff, so her membership counts only when
            // the last argument asks for it through subgroups.
            assertTrue(groups.isMemberOfGroup("spc-staff", "spc-ann", true));
            assertFalse(groups.isMemberOfGroup("spc-staff", "spc-ann", false));

            // The entries are undone inner first: the membership, then the subgroup, then its
            // parent, then the user.
            groups.removeUserFromGroup("spc-sales", "spc-ann");
            groups.removeGroup("spc-sales");
            groups.removeGroup("spc-staff");
            users.removeUser("spc-ann");
            assertFalse(users.userExists("spc-ann"));
            assertFalse(groups.getAllGroupNames().contains("spc-staff"));
            return null;
        });
        // a caller who is no administrator is refused
        try {
            users.userExists("boss");
            fail("an anonymous caller read the users");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void anUnknownProviderOrMissingFlagsAreRefused() throws Exception
    {
        GroupProviderControl groups = ControlFactoryGlobals.getFactory(GroupProviderControlFactory.class,
                                                                       context("group-security-provider", "NoSuchAuthenticator", false)).create();
        try {
            // The unknown provider is found only when it is used, not when the control is made;
            // the error message names it.
            groups.groupExists("spc-staff");
            fail("a provider that the realm lacks was used");
        } catch (UserManagementException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NoSuchAuthenticator"));
        }
        try {
            // A null provider and no flags: the factory refuses, and its message names
            // doPostProcess.
            ControlFactoryGlobals.getFactory(UserProviderControlFactory.class,
                                             context("user-security-provider", null, false)).create();
            fail("a user provider control was made without its post process flags");
        } catch (ControlException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("doPostProcess"));
        }
    }
}
