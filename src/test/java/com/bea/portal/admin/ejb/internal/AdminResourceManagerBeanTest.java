package com.bea.portal.admin.ejb.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.taglib.MockPageContext;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.admin.internal.InternalFactory;
import com.bea.portal.admin.resource.servlets.jsp.taglib.GetGroupPortalsTag;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.InitialContext;
import javax.security.auth.Subject;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.security.Security;
import weblogic.security.principal.WLSUserImpl;

/**
 * The group portals of the application's portal (META-INF/data/webapps/p13n/p13n.portal),
 * administered through the AdminResourceManager bean behind its licence check and shown by the
 * resource administration tags.
 */
public class AdminResourceManagerBeanTest
{
    @BeforeClass
    public static void deploy() throws Exception
    {
        // The beans are served inside the application.
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.serve("GroupManager", "DelegatedAdminManager", "VisitorUserManager", "AdminResourceManager");
        // The provider's MBean proxy edits both users and groups, so the same object is cast to
        // each editor.
        UserEditorMBean users = (UserEditorMBean) RealmHelper.getProviderMBeanProxy();
        GroupEditorMBean groups = (GroupEditorMBean) users;
        // "sara" is a member of SystemAdministrator before the bean is called as her.
        groups.createGroup("SystemAdministrator", null);
        // The group must exist in the realm before a group portal names it.
        groups.createGroup("buyers", null);
        users.createUser("sara", "password1", null);
        groups.addMemberToGroup("SystemAdministrator", "sara");
    }

    private static List<String> groupsShownByTheTag(PortalIdentifier portal)
    {
        // The tag puts its list into the page attribute named by its id.
        MockPageContext page = new MockPageContext();
        GetGroupPortalsTag tag = new GetGroupPortalsTag();
        tag.setPageContext(page);
        tag.setPortalIdentifier(portal);
        tag.setId("groupPortals");
        // Only the start tag runs; its return value is not used.
        tag.doStartTag();
        List<String> names = new ArrayList<String>();
        for (Object gp : (List) page.getAttribute("groupPortals"))
            names.add(((GroupPortal) gp).getGroupIdentifier());
        return names;
    }

    /** Job: a group portal is made from the portal's default one, read, shown and removed. */
    @Test
    public void groupPortalCreatedReadShownAndRemoved() throws Exception
    {
        // "p13n/p13n" names the portal of webapps/p13n/p13n.portal.
        final PortalIdentifier portal = PortalFactory.createPortalIdentifier("p13n/p13n");
        Subject sara = new Subject();
        // The subject carries only the user principal "sara", and the bean runs as her through
        // Security.runAs.
        sara.getPrincipals().add(new WLSUserImpl("sara"));
        Security.runAs(sara, new PrivilegedExceptionAction() {
            public Object run() throws Exception
            {
                AdminResourceManager arm = ((AdminResourceManagerHome) new InitialContext()
                    .lookup("java:comp/env/ejb/AdminResourceManager")).create();
                assertTrue(arm.getPortals().contains(portal));
                // "everyone" is the portal's default group portal, from which the new one is made.
                GroupPortal everyone = arm.getGroupPortal(portal, "everyone");
                assertTrue(everyone.isDefault());

                arm.createPortalPersonalization(
                    InternalFactory.createGroupPortal(portal, "buyers", "Buyers", null, false), everyone, false, false);
                GroupPortal buyers = arm.getGroupPortal(portal, "buyers");
                assertEquals("Buyers", buyers.getDisplayName());
                assertFalse(buyers.isDefault());
                // The tag shows the default group portal first, then the one just made.
                assertEquals(Arrays.asList("everyone", "buyers"), groupsShownByTheTag(portal));

                // Removing it leaves the portal with only its default group portal again, as
                // checked below.
                arm.removePortalPersonalization(buyers);
                assertEquals(Arrays.asList("everyone"), groupsShownByTheTag(portal));
                return null;
            }
        });
    }
}
