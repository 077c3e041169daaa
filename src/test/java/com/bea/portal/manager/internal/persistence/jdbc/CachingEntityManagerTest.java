package com.bea.portal.manager.internal.persistence.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.jndi.WLInitialContextFactory;

/**
 * The portal resources in the JDBC entity store: create a portal with a page, a portlet and a
 * placeholder, read them back by name and by key, and remove them.
 */
public class CachingEntityManagerTest {

    /**
     * The application context found before each test, put back after it. It is null when the test
     * set its own.
     */
    private ApplicationContextInternal previous;

    @Before
    public void enterApplication() {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
    }

    @After
    public void leaveApplication() {
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    @Test
    public void createReadAndRemovePortalResources() throws Exception {
        // the portal's data source, as the server's naming service (jndi.properties) binds it
        WLInitialContextFactory.getRootContext();
        DataSource ds = (DataSource) new InitialContext().lookup(KeyCachingPersistenceManager.DATASOURCE_NAME);
        CachingEntityManager em = new CachingEntityManager(ds, ResourceBundle.getBundle("entity-jdbc-persistence"));
        PortalIdentifier portal = InternalFactory.createPortalIdentifier("portalApp/shop");
        PageIdentifier home = InternalFactory.createPageIdentifier(portal, "home");
        PortletIdentifier news = InternalFactory.createPortletIdentifier(portal, "news");
        try (Connection con = ds.getConnection()) {
            long portalKey = em.findOrCreateEntity(con, portal);
            // findOrCreateEntity returns the existing key on the second call and creates no second
            // row.
            assertEquals(portalKey, em.findOrCreateEntity(con, portal));
            // The portal loads back under its full "application/web app" name.
            assertEquals("portalApp/shop", em.loadPortalEntity(con, portalKey));

            long pageKey = em.findOrCreateEntity(con, home);
            long portletKey = em.findOrCreateEntity(con, news);
            PlaceholderIdentifier left = InternalFactory.createPlaceholderIdentifier(home, "left");
            // A placeholder is made under its page's key and is found again with that same key.
            long placeholderKey = em.createEntity(con, left, pageKey);
            assertEquals(pageKey, em.getEntityKey(con, home));
            assertEquals(portletKey, em.getEntityKey(con, news));
            assertEquals(placeholderKey, em.loadEntityKey(con, left, pageKey));
            // At this point the portal has only the home page.
            assertEquals(Arrays.asList(home), em.findPageEntitiesForPortal(con, portal));
            assertEquals("news", em.loadPortletEntity(con, portletKey));
            assertEquals("left", em.loadPlaceholderEntity(con, placeholderKey));

            // a second page gets the next key of the page sequence
            long aboutKey = em.findOrCreateEntity(con, InternalFactory.createPageIdentifier(portal, "about"));
            // Only an increase is checked, not the exact next value.
            assertTrue(aboutKey > pageKey);
            assertEquals(2, em.findPageEntitiesForPortal(con, portal).size());

            // Children are removed before their parents: the page's placeholders, then the page,
            // the portal's portlets, its remaining pages, and last the portal.
            em.removePlaceholderEntitiesForPage(con, home);
            em.removeEntity(con, home);
            em.removePortletEntitiesForPortal(con, portal);
            try {
                em.getEntityKey(con, news);
                fail("removed portlet found");
            } catch (EntityNotFoundException expected) {
            }
            try {
                // Removing an entity that is gone throws EntityNotFoundException. It is not
                // ignored.
                em.removeEntity(con, home);
                fail("removed page removed again");
            } catch (EntityNotFoundException expected) {
            }
            // This also takes the "about" page, the only page still left before the portal is
            // removed.
            em.removePageEntitiesForPortal(con, portal);
            em.removeEntity(con, portal);
            try {
                em.loadEntityKey(con, portal);
                fail("removed portal found");
            } catch (EntityNotFoundException expected) {
            }
        }
        CachingEntityManager.main(new String[0]);
    }
}
