package com.bea.portal.admin.ejb.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.portal.admin.VisitorUserSystemException;
import com.bea.portal.admin.ejb.VisitorUserManager;
import com.bea.portal.admin.ejb.VisitorUserManagerHome;
import com.bea.portal.admin.internal.InternalFactory;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;

import javax.naming.InitialContext;
import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.security.Security;
import weblogic.security.principal.WLSUserImpl;

/**
 * The visitors of a portal's groups, managed through the VisitorUserManager bean behind its
 * licence check, with the user, group, profile and delegated administration beans it calls.
 */
public class VisitorUserManagerBeanTest
{
    /**
     * Runs once for the class. The visitor bean calls the user, group, profile and delegated
     * administration beans, so all of them are served.
     */
    @BeforeClass
    public static void deploy() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("GroupManager", "UserManager", "EntityPropertyManager", "UserProfileManager",
                                "PropertySetManager", "DelegatedAdminManager", "VisitorUserManager");
        UserEditorMBean users = (UserEditorMBean) RealmHelper.getProviderMBeanProxy();
        GroupEditorMBean groups = (GroupEditorMBean) users;
        // shoppers and members are realm groups with the same names as the group portals below.
        // Adding a visitor to a group portal makes her a member of the realm group of that name.
        for (String group : new String[] {"SystemAdministrator", "DelegatedAdministrator", "AdminEligible",
                                          "shoppers", "members"})
            groups.createGroup(group, null);
        // Only the administrator is made here. The bean creates vic during the test.
        users.createUser("sara", "password1", null);
        groups.addMemberToGroup("SystemAdministrator", "sara");
    }

    /**
     * Runs the action under a subject that holds only the named user's principal, with no password
     * checked. Returns the action's result.
     */
    private static Object as(String user, PrivilegedExceptionAction action) throws Exception
    {
        Subject subject = new Subject();
        subject.getPrincipals().add(new WLSUserImpl(user));
        return Security.runAs(subject, action);
    }

    /**
     * A new bean is created on every call, under whatever subject is current at that moment.
     */
    private static VisitorUserManager visitorUserManager() throws Exception
    {
        return ((VisitorUserManagerHome) new InitialContext().lookup("java:comp/env/ejb/VisitorUserManager")).create();
    }

    /** Job: a visitor is created in a group portal's group, added to another, and her profile read. */
    @Test
    public void visitorCreatedAddedToAGroupAndHerPropertiesRead() throws Exception
    {
        final PortalIdentifier shop = PortalFactory.createPortalIdentifier("p13n/shop");
        final GroupPortal shoppers = InternalFactory.createGroupPortal(shop, "shoppers", "Shoppers", null, false);
        final GroupPortal members = InternalFactory.createGroupPortal(shop, "members", "Members", null, false);
        // vic's identity names shoppers as her group.
        final ProfileIdentity vic = ProfileFactory.createProfileIdentity("vic", "shoppers");
        // The profile created by sara is returned from the action, so that vic can write to it in
        // the next step.
        final ProfileWrapper created = (ProfileWrapper) as("sara", new PrivilegedExceptionAction() {
            public Object run() throws Exception
            {
                ProfileWrapper profile = visitorUserManager().createUser(vic, "password1", shoppers);
                visitorUserManager().addUserToGroup(vic, members);
                return profile;
            }
        });
        // the visitor sets her own property
        as("vic", new PrivilegedExceptionAction() {
            public Object run() throws Exception
            {
                created.setProperty("Demographics", "Color", "blue");
                return null;
            }
        });
        as("sara", new PrivilegedExceptionAction() {
            public Object run() throws Exception
            {
                VisitorUserManager vum = visitorUserManager();
                // Order is creation group first, then the group she was added to.
                assertEquals(Arrays.asList("shoppers", "members"), vum.getVisitorUserGroupNamesForUser(vic));
                // The read is a fresh one under sara, so seeing "blue" shows that vic's write was
                // stored and was not only held in her wrapper.
                ProfileWrapper read = vum.getUserProfile(vic, shoppers, shop, Arrays.asList(shoppers, members));
                assertEquals("vic", read.getProfileIdentity().getUsername());
                assertEquals("blue", read.getProperty("Demographics", "Color"));
                // a visitor is not added to the group of an administrators' group portal
                GroupPortal eligible = InternalFactory.createGroupPortal(shop, "AdminEligible", "Eligible", null, false);
                try {
                    vum.addUserToGroup(vic, eligible);
                    fail("vic was added to AdminEligible");
                } catch (RemoteException e) {
                    assertTrue(String.valueOf(e.detail), e.detail instanceof VisitorUserSystemException);
                }
                return null;
            }
        });
    }
}
