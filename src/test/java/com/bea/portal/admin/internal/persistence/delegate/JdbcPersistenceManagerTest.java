package com.bea.portal.admin.internal.persistence.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;

import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.jndi.WLInitialContextFactory;

/**
 * Delegated administration through its JDBC store: grant a user the administration of a portal
 * and of a group portal, check it, list the administrators, and take it back.
 */
public class JdbcPersistenceManagerTest {

    /**
     * Shared by the tests and set once in setUp.
     */
    private static PersistenceManager pm;

    @BeforeClass
    public static void setUp() throws Exception {
        // the server's naming service (jndi.properties), with the program's data sources
        WLInitialContextFactory.getRootContext();
        // Got only after the naming service is up, because the store's data source is found
        // through it.
        pm = PersistenceManagerFactory.getPersistenceManager();
    }

    @Test
    public void grantCheckListAndRevoke() throws Exception {
        ProfileIdentity admin = new ProfileIdentity(ProfileType.REGISTERED, "admin", null);
        ProfileIdentity joe = new ProfileIdentity(ProfileType.REGISTERED, "joe", null);
        ProfileIdentity ann = new ProfileIdentity(ProfileType.REGISTERED, "ann", null);
        PortalIdentifier portal = InternalFactory.createPortalIdentifier("portalApp/shop");
        GroupPortal group = com.bea.portal.admin.internal.InternalFactory.createGroupPortal(portal, "buyers", "Buyers", null, false);

        // joe must start with no grant. Rows left by a run that failed before the removals make
        // this fail.
        assertFalse(pm.isAssociated(joe));
        pm.addPortalAdmin(admin, joe, portal);
        // joe, who is now a portal administrator, grants ann the group portal.
        pm.addGroupAdmin(joe, ann, group);

        assertTrue(pm.isAssociated(joe, portal));
        // In the store a grant covers only its own resource. A portal grant does not count for one
        // of its group portals.
        assertFalse(pm.isAssociated(joe, group));
        assertTrue(pm.isAssociated(ann, group));
        assertFalse(pm.isAssociated(ann, portal));
        // The one-argument check is true for a grant on any resource.
        assertTrue(pm.isAssociated(ann));
        assertEquals(Arrays.asList("joe"), pm.getPortalAdmins(admin, portal));
        assertEquals(Arrays.asList("ann"), pm.getGroupAdmins(joe, group));

        // the same grant twice is refused by the store
        try {
            pm.addPortalAdmin(admin, joe, portal);
            fail("duplicate grant accepted");
        } catch (PersistenceException expected) {
        }

        // Removed in the reverse order of the grants.
        pm.removePortalAdmin(joe, portal);
        pm.removeGroupAdmin(ann, group);
        assertFalse(pm.isAssociated(joe, portal));
        assertFalse(pm.isAssociated(ann));
        // With no grants left the list is empty, not null.
        assertTrue(pm.getGroupAdmins(joe, group).isEmpty());
    }
}
