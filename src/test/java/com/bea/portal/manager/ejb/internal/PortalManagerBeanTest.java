package com.bea.portal.manager.ejb.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.PortalException;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.manager.ejb.PortalManagerHome;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;

import java.io.File;
import java.rmi.RemoteException;

import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.jndi.WLInitialContextFactory;

/**
 * The portal manager bean through the home that ejb-jar.xml deploys: its creation joins the
 * portal deployment to the application's data repository (META-INF/data), whose portal
 * definitions make the deployed portals; the personalizations come from the portal store.
 */
public class PortalManagerBeanTest {

    /** Loaded by name: the bean's generated glue, and the data repository's parser. */
    static final Class[] BY_NAME = {PortalManagerBean_w6xny9_HomeImpl.class, PortalManagerBean_w6xny9_Impl.class,
        PortalManagerBean_w6xny9_EOImpl.class, weblogic.apache.xerces.parsers.SAXParser.class,
        com.bea.portal.manager.internal.persistence.jdbc.UserCachingPersistenceManager.class,
        com.bea.p13n.management.data.repository.persistence.ApplicationFilePersistenceManager.class,
        com.bea.p13n.management.data.repository.persistence.NoOpPersistenceManager.class};

    @BeforeClass
    public static void deploy() throws Exception {
        WLInitialContextFactory.getRootContext();
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        if (access.getCurrentApplicationContext() == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                PortalManagerBeanTest.class.getClassLoader(), new File("src/main/webapp")));
    }

    /**
     * Job: the application's data defines no portal, so none is deployed and no visitor state is
     * made for one; a visitor without a stored personalization gets a new one of her own, while
     * a group's must be stored.
     */
    @Test
    public void portalManagerAnswersThroughItsHome() throws Exception {
        PortalManager manager = ((PortalManagerHome) new InitialContext().lookup(PortalManagerHome.EJB_REF_NAME)).create();
        PortalIdentifier shop = PortalFactory.createPortalIdentifier("p13n/shop");
        ProfileIdentity ann = ProfileFactory.createProfileIdentity("ann", null);

        assertNull(manager.getPortal(ann, shop));
        try {
            manager.getUserPortalState(ann, shop, null);
            fail("state for a portal not deployed");
        } catch (RemoteException e) {
            assertEquals("Portal not deployed: p13n/shop", e.getCause().getMessage());
        }

        PortalPersonalization annsShop = manager.getPortalPersonalization(ann, shop);
        assertEquals(ann, annsShop.getProfileIdentity());
        assertEquals(shop, annsShop.getPortalIdentifier());
        assertNull(annsShop.getHomePage());
        assertTrue(annsShop.getSkins().isEmpty());
        try {
            manager.getPortalPersonalization(ProfileFactory.createProfileIdentity(null, "everyone"), shop);
            fail("a group's personalization made up");
        } catch (PortalException expected) {
        }
    }
}
