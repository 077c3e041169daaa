package com.bea.portal.admin.ejb.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.ejb.DelegatedAdminManager;
import com.bea.portal.admin.ejb.DelegatedAdminManagerHome;
import com.bea.portal.admin.internal.InternalFactory;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.Collections;

import javax.naming.InitialContext;
import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.security.Security;
import weblogic.security.principal.WLSUserImpl;

/**
 * Delegated administration of portals through the DelegatedAdminManager bean, behind its licence
 * check: a system administrator makes users of the admin-eligible group administrators of a
 * portal and of one of its group portals, kept in the delegated administration store and in the
 * realm's delegated administrators group.
 */
public class DelegatedAdminManagerBeanTest
{
    /**
     * Runs once for the class. It makes the realm's groups and users the grants rely on. sara is
     * the caller, and rita and gus are the admin-eligible users she makes administrators.
     */
    @BeforeClass
    public static void deploy() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.serve("GroupManager", "DelegatedAdminManager");
        UserEditorMBean users = (UserEditorMBean) RealmHelper.getProviderMBeanProxy();
        // The same realm provider proxy is cast to both editor interfaces, so it has to implement
        // both.
        GroupEditorMBean groups = (GroupEditorMBean) users;
        for (String group : new String[] {"SystemAdministrator", "DelegatedAdministrator", "AdminEligible"})
            groups.createGroup(group, null);
        for (String user : new String[] {"sara", "rita", "gus"})
            users.createUser(user, "password1", null);
        // sara's membership here is what lets her grants below go through as a system
        // administrator.
        groups.addMemberToGroup("SystemAdministrator", "sara");
        // Only members of AdminEligible are made administrators below.
        groups.addMemberToGroup("AdminEligible", "rita");
        groups.addMemberToGroup("AdminEligible", "gus");
    }

    /** Job: a portal's and a group portal's administrators are added and listed. */
    @Test
    public void systemAdministratorAddsAndListsPortalAndGroupAdministrators() throws Exception
    {
        final ProfileIdentity rita = ProfileFactory.createProfileIdentity("rita", null);
        final ProfileIdentity gus = ProfileFactory.createProfileIdentity("gus", null);
        final PortalIdentifier shop = PortalFactory.createPortalIdentifier("p13n/shop");
        final GroupPortal buyers = InternalFactory.createGroupPortal(shop, "buyers", "Buyers", null, false);
        Subject sara = new Subject();
        sara.getPrincipals().add(new WLSUserImpl("sara"));
        // The bean is created and called inside runAs, so every call is made with sara as the
        // caller.
        Security.runAs(sara, new PrivilegedExceptionAction() {
            public Object run() throws Exception
            {
                DelegatedAdminManager dam = ((DelegatedAdminManagerHome) new InitialContext()
                    .lookup("java:comp/env/ejb/DelegatedAdminManager")).create();
                dam.addPortalAdmin(rita, shop, Collections.emptyList());
                dam.addGroupAdmin(gus, buyers);

                // The lists hold usernames, not profile identities.
                assertEquals(Arrays.asList("rita"), dam.getPortalAdmins(shop));
                assertEquals(Arrays.asList("gus"), dam.getGroupAdmins(buyers));
                // DelegatedAdministrator is a realm group made in deploy. gus is in it only
                // because of the addGroupAdmin call above.
                assertTrue(dam.isMemberOf("DelegatedAdministrator", "gus"));
                // the portal's administrator administers its group portals, not the other way round
                assertTrue(dam.canAdministerGroupPortal(rita, buyers));
                assertFalse(dam.canAdministerPortal(gus, shop));
                return null;
            }
        });
    }
}
