package com.bea.portal.manager.ejb.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.PortalException;
import com.bea.portal.catalog.PortletCatalogManager;
import com.bea.portal.jsp.JspHelper;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.manager.ejb.PortalManagerHome;
import com.bea.portal.manager.internal.DeploymentManager;
import com.bea.portal.manager.internal.PagePersonalizationImpl;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.PortletPersonalizationImpl;
import com.bea.portal.manager.internal.persistence.jdbc.CachingEntityManager;
import com.bea.portal.manager.internal.persistence.jdbc.KeyCachingPersistenceManager;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.SkinIdentifier;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.eclipse.jetty.http.HttpCookie;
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
     * Job: the application's data defines no portal p13n/shop, so none is deployed and no visitor
     * state is made for one; a visitor without a stored personalization gets a new one of her own, while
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

    private static List<Integer> rowCounts(DataSource ds, String[] tables) throws Exception {
        List<Integer> counts = new ArrayList<Integer>();
        try (Connection con = ds.getConnection()) {
            for (String table : tables) {
                ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM " + table);
                rs.next();
                counts.add(rs.getInt(1));
            }
        }
        return counts;
    }

    /**
     * Job: a user's personalization of a portal known to the entity store (portal, page and skin
     * made through the entity manager, as a portal update makes them) is stored with its skin
     * pool, a page with its layout and a portlet, read back from the database once the caches are
     * flushed, and removed.
     */
    @Test
    public void userPersonalizationStoredReadAndRemoved() throws Exception {
        DataSource ds = (DataSource) new InitialContext().lookup(KeyCachingPersistenceManager.DATASOURCE_NAME);
        PortalIdentifier mall = PortalFactory.createPortalIdentifier("p13n/mall");
        PageIdentifier home = PortalFactory.createPageIdentifier(mall, "home");
        SkinIdentifier blue = PortalFactory.createSkinIdentifier(mall, "blue");
        LayoutIdentifier wide = PortalFactory.createLayoutIdentifier(mall, "wide");
        PortletIdentifier news = PortalFactory.createPortletIdentifier(mall, "news");
        CachingEntityManager entities = new CachingEntityManager(ds, ResourceBundle.getBundle("entity-jdbc-persistence"));
        try (Connection con = ds.getConnection()) {
            entities.findOrCreateEntity(con, mall);
            entities.findOrCreateEntity(con, home);
            entities.findOrCreateEntity(con, blue);
        }
        PortalManager manager = ((PortalManagerHome) new InitialContext().lookup(PortalManagerHome.EJB_REF_NAME)).create();
        ProfileIdentity bob = ProfileFactory.createProfileIdentity("bob", "everyone");
        // the rows of the application's own portal, deployed with the manager
        String[] tables = {"PORTAL_P13N", "PORTAL_P13N_SKIN", "PORTAL_PAGE_P13N", "PAGE_P13N_LAYOUT", "PORTLET_P13N"};
        List<Integer> deployed = rowCounts(ds, tables);

        PortalPersonalizationImpl bobs = (PortalPersonalizationImpl) manager.getMutablePortalPersonalization(bob, mall);
        bobs.setDisplayName("Bob's mall");
        bobs.setHomePage(home);
        bobs.setSelectedSkin(blue);
        bobs.setSkins(Arrays.asList(PortalFactory.createSkinDefinition(blue)));
        PagePersonalizationImpl page = (PagePersonalizationImpl) PortalFactory.createPagePersonalization(bob, mall, home);
        page.setIndex(0);
        page.setVisible(Boolean.FALSE);
        page.setLayout(wide);
        page.setLayouts(Arrays.asList(wide));
        PortletPersonalizationImpl portlet = (PortletPersonalizationImpl) PortalFactory.createPortletPersonalization(bob, mall, home, news);
        portlet.setPlaceholderIdentifier(PortalFactory.createPlaceholderIdentifier(home, "left"));
        portlet.setMinimized(Boolean.TRUE);
        page.setPortletPersonalization(portlet);
        bobs.setPagePersonalization(page);
        manager.setMutablePortalPersonalization(bob, bobs);

        try (Connection con = ds.getConnection();
             ResultSet rs = con.createStatement().executeQuery("SELECT USER_NAME, GROUP_NAME, DISPLAY_NAME FROM PORTAL_P13N WHERE USER_NAME = 'bob'")) {
            assertTrue(rs.next());
            assertEquals("bob/everyone/Bob's mall", rs.getString(1) + "/" + rs.getString(2) + "/" + rs.getString(3));
        }
        for (String cache : CacheFactory.getCacheNames())
            CacheFactory.flush(cache);
        PortalPersonalization stored = manager.getPortalPersonalization(bob, mall);
        assertEquals("Bob's mall", stored.getDisplayName());
        // a portal of the same web app name in another application has none of it
        assertNull(manager.getPortalPersonalization(bob, PortalFactory.createPortalIdentifier("shop/mall")).getHomePage());
        assertEquals(home, stored.getHomePage());
        assertEquals(blue, stored.getSelectedSkin());
        assertEquals(blue, stored.getSkin(blue).getIdentifier());
        PagePersonalization storedPage = stored.getPagePersonalization(home);
        assertEquals(wide, storedPage.getLayout());
        assertEquals(Arrays.asList(wide), storedPage.getLayouts());
        assertEquals(Boolean.FALSE, storedPage.isVisible());
        assertNull(storedPage.isAvailable());
        PortletPersonalization storedPortlet = storedPage.getPortletPersonalization(news);
        assertEquals("left", storedPortlet.getPlaceholderIdentifier().getName());
        assertEquals(Boolean.TRUE, storedPortlet.isMinimized());

        manager.removePortalPersonalization(bob, mall);
        assertEquals(deployed, rowCounts(ds, tables));
        assertNull(manager.getPortalPersonalization(bob, mall).getHomePage());
    }

    /**
     * Job: once the portlets are cleared (as a redeploy clears them first), the portlet catalog
     * has no master catalog to give, as before the first portlet was deployed.
     */
    @Test
    public void thePortletCatalogOfClearedPortletsIsNone() throws Exception {
        DeploymentManager.getPortletPersistenceManager().clear(null);
        assertNull(PortletCatalogManager.getMasterCatalog());
    }

    /**
     * Job: a portal page's cookie keeps a value too long for one line of base 64 (here what the
     * visitor saw last) in a value the server sets, and reads it back.
     */
    @Test
    public void aLongCookieValueIsSetAndReadBack() throws Exception {
        final List<Cookie> added = new ArrayList<Cookie>();
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletResponse.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    added.add((Cookie) args[0]);
                    return null;
                }
            });
        String last = "portal=p13n/mall&page=home&portlets=news,weather,stocks&skin=blue";
        JspHelper.setCookie("lastSeen", last, null, response, 3600);
        Cookie cookie = added.get(0);
        // the check the server makes of a cookie it sets
        new HttpCookie(cookie.getName(), cookie.getValue()).getRFC6265SetCookie();
        assertEquals(last, JspHelper.getCookieValue("lastSeen", new Cookie[] {cookie}));
    }
}
