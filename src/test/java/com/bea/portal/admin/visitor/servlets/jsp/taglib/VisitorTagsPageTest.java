package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.PrivilegedExceptionAction;

import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.admin.internal.InternalFactory;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.PortalIdentifier;

import weblogic.management.security.authentication.GroupEditorMBean;

/**
 * The portal-admin-visitor sample page, asked by a system administrator signed in to the session,
 * creates a visitor in a group portal through the visitor tags and the VisitorUserManager bean
 * (behind its licence check, with the beans it calls), and lists her among the group's visitors.
 */
public class VisitorTagsPageTest
{
    @Test
    public void theAdministratorCreatesAVisitorWhoIsThenListedInHerGroup() throws Exception
    {
        // boss is not created in this test. The group membership, the profile and the sign-in
        // below all rely on this user name and password.
        System.setProperty("weblogic.management.username", "boss");
        System.setProperty("weblogic.management.password", "password1");
        // The first request to the web app comes before any bean is served or the realm is edited.
        RunningWebApp.url("/");
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("GroupManager", "UserManager", "EntityPropertyManager", "UserProfileManager",
                                "GroupProfileManager", "PropertySetManager", "DelegatedAdminManager",
                                "VisitorUserManager", "AdminResourceManager");
        GroupEditorMBean realm = (GroupEditorMBean) RealmHelper.getProviderMBeanProxy();
        realm.createGroup("SystemAdministrator", null);
        // Named like the group portal made below, so the visitor created for the group lands in
        // this realm group.
        realm.createGroup("shoppers", null);
        realm.addMemberToGroup("SystemAdministrator", "boss");
        // the administrator's profile, read at sign-in
        ((ProfileManagerHome) new InitialContext().lookup("java:comp/env/ejb/UserProfileManager")).create()
            .createProfile("boss");
        // the group's portal, made from the portal's default one by the administrator
        Authentication.runAs(Authentication.authenticate("boss", "password1"), (PrivilegedExceptionAction) () -> {
            AdminResourceManager arm = ((AdminResourceManagerHome) new InitialContext()
                .lookup("java:comp/env/ejb/AdminResourceManager")).create();
            PortalIdentifier portal = PortalFactory.createPortalIdentifier("p13n/p13n");
            // Personalized from the portal's everyone group portal.
            arm.createPortalPersonalization(InternalFactory.createGroupPortal(portal, "shoppers", "Shoppers", null, false),
                                            arm.getGroupPortal(portal, "everyone"), false, false);
            return null;
        });

        // Signs in with headers. A response without a Result-Error header means the sign-in went
        // through.
        RunningWebApp.Response r = RunningWebApp.request("POST", "/DataRepositoryQuery?action=drinfo", "username: boss", "password: password1");
        assertNull(r.header("Result-Error"));
        // Keeps only the name=value part of each Set-Cookie, joined with "; ". For example,
        // "JSESSIONID=abc; Path=/" sends "JSESSIONID=abc".
        String session = "Cookie: " + String.join("; ", r.headers.get("Set-Cookie").stream().map(c -> c.split(";")[0]).toArray(String[]::new));
        r = RunningWebApp.request("GET", "/samples/portal-admin-visitor.jsp?group=shoppers&userName=vic&password=password1", session);
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("visitors=[vic] logId=null"));
    }
}
