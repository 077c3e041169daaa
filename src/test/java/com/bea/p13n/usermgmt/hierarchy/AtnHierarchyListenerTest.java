package com.bea.p13n.usermgmt.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.config.P13nSecurityConfigHelper;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.internal.GroupProvider;
import com.bea.p13n.security.management.authentication.internal.UserProvider;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.usermgmt.query.GroupQuerySpecification;
import com.bea.p13n.usermgmt.query.GroupQueryType;
import com.bea.p13n.usermgmt.query.UGQueryResult;
import com.bea.p13n.usermgmt.query.UserGroupView;
import com.bea.p13n.usermgmt.query.UserQuerySpecification;
import com.bea.p13n.usermgmt.query.UserView;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * The hierarchy listener, as the server calls it at the web application's start and stop, keeps
 * the group trees of the configured providers, read through the manager proxy of the realm's
 * authentication provider (behind the licence check of its user and group providers): a tree is
 * built on first use, swept by the timer once it outlives its time to live, rebuilt on the next
 * use, and dropped at the stop.
 */
public class AtnHierarchyListenerTest
{
    private final AtnHierarchyListener listener = new AtnHierarchyListener();
    private ApplicationContextImpl app;
    private ServletContextEvent event;

    @BeforeClass
    public static void bootAdministrator() throws Exception
    {
        System.setProperty("weblogic.management.username", "boss");
        System.setProperty("weblogic.management.password", "password1");
        BeanBehindLicence.licenceChecked(UserProvider.class);
        BeanBehindLicence.licenceChecked(GroupProvider.class);
    }

    /**
     * The application, whose class loader serves the configuration of the realm's provider's trees,
     * starts its web application.
     */
    private void start()
    {
        final String config = "<p13n-security-config><atn-hierarchy><atn-providers>"
            + RealmHelper.getProviderMBean().getName() + "</atn-providers><bootstrap-mode>Manual</bootstrap-mode>"
            + "<ttl>1</ttl><sweep-interval>1</sweep-interval></atn-hierarchy></p13n-security-config>";
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            public InputStream getResourceAsStream(String name)
            {
                return name.equals(P13nSecurityConfigHelper.CONFIG_RESOURCE) ? new ByteArrayInputStream(config.getBytes())
                    : super.getResourceAsStream(name);
            }
        };
        app = new ApplicationContextImpl("hierarchy", loader, null);
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(app);
        event = new ServletContextEvent((ServletContext) Proxy.newProxyInstance(loader,
            new Class[] {ServletContext.class}, (proxy, method, args) -> null));
        listener.contextInitialized(event);
    }

    /** The application stops, then its web application. */
    @After
    public void stop()
    {
        if (app == null)
            return;
        app.stop();
        listener.contextDestroyed(event);
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(null);
        app = null;
    }

    @Test
    public void treesAreBuiltSweptRebuiltAndDropped() throws Exception
    {
        start();
        final AtnManagerProxy provider = AtnProxyHelper.getAtnProxy(RealmHelper.getProviderMBean().getName());
        Authentication.runAs(Authentication.authenticate("boss", "password1"), (PrivilegedExceptionAction) () -> {
            provider.createGroup("staff");
            provider.createGroup("sales");
            provider.addGroupToGroup("staff", "sales");
            AtnTree tree = AtnGroupManager.getInstance().getAtnTree(provider);
            assertEquals(Collections.singleton("sales"), tree.getChildren("staff"));

            for (int i = 0; i < 100 && tree.groupExists("staff"); i++)
                Thread.sleep(100);
            assertFalse("the expired tree was not swept", tree.groupExists("staff"));
            try {
                tree.getChildren("staff");
                fail("a swept tree answered");
            } catch (IllegalStateException expected) {
            }

            // a group added in the realm while the tree is swept is in the rebuilt tree
            provider.createGroup("support");
            provider.addGroupToGroup("staff", "support");
            tree = AtnGroupManager.getInstance().getAtnTree(provider);
            assertEquals(new HashSet<String>(Arrays.asList("sales", "support")), tree.getChildren("staff"));
            assertEquals(Collections.singleton("staff"), tree.getParents("support"));

            stop();
            assertFalse(tree.groupExists("staff"));
            assertFalse(AtnGroupManager.getInstance().cacheEnabled());
            return null;
        });
    }

    /** The subgroups of a group, filtered and sorted by name, in a page. */
    private static Iterator<? extends UserGroupView> subgroups(AtnManagerProxy provider, FilterMethod method, String filter)
        throws Exception
    {
        return AtnGroupManager.getInstance().queryGroup(provider, new GroupQuerySpecification("crew",
            GroupQueryType.ALL_CHILD_GROUPS, method, filter, Locale.ENGLISH, SortOrder.ASCENDING, 10), 10, null).getPage(0);
    }

    private static List<String> names(Iterator<? extends UserGroupView> page)
    {
        List<String> names = new ArrayList<String>();
        while (page.hasNext())
            names.add(page.next().getName());
        return names;
    }

    /** Queries of a group's subgroups and users: filtered, sorted, paged, and a page's item removed. */
    @Test
    public void groupsAndUsersAreQueried() throws Exception
    {
        start();
        final AtnManagerProxy provider = AtnProxyHelper.getAtnProxy(RealmHelper.getProviderMBean().getName());
        Authentication.runAs(Authentication.authenticate("boss", "password1"), (PrivilegedExceptionAction) () -> {
            provider.createGroup("crew");
            for (String name : new String[] {"deck", "galley", "hold"}) {
                provider.createGroup(name);
                provider.addGroupToGroup("crew", name);
                provider.createUser("crew-" + name, "password1");
                provider.addUserToGroup("crew", "crew-" + name);
            }
            assertEquals(Arrays.asList("deck", "hold"), names(subgroups(provider, FilterMethod.NOT_CONTAINS, "ll")));
            assertEquals(Arrays.asList("deck", "hold"), names(subgroups(provider, FilterMethod.NOT_EQUALS, "galley")));
            // a query gives no more groups than its maximum result size
            assertEquals(2, names(AtnGroupManager.getInstance().queryGroup(provider,
                new GroupQuerySpecification("crew", GroupQueryType.ALL_CHILD_GROUPS, 2), 10, null).getPage(0)).size());

            Iterator<? extends UserGroupView> page = subgroups(provider, FilterMethod.UNFILTERED, null);
            page.next();
            page.remove();
            assertEquals(Arrays.asList("galley", "hold"), names(page));

            UGQueryResult<UserView> users = (UGQueryResult<UserView>) AtnGroupManager.getInstance().queryUser(provider,
                new UserQuerySpecification("everyone\tcrew", FilterMethod.UNFILTERED, null, Locale.ENGLISH,
                                           SortOrder.DESCENDING, 10), 1, null);
            assertEquals(2, users.getPageIndexOf(new UserView("crew-deck", provider.getName())));
            return null;
        });
    }

    @Test
    public void theDisableSwitchTurnsTheTreesOff() throws Exception
    {
        System.setProperty("com.bea.jsptools.disableGroupTree", "TRUE");
        try {
            start();
        } finally {
            System.clearProperty("com.bea.jsptools.disableGroupTree");
        }
        assertFalse(AtnGroupManager.getInstance().cacheEnabled());
        try {
            AtnGroupManager.getInstance().getAtnTree(AtnProxyHelper.getAtnProxy(RealmHelper.getProviderMBean().getName()));
            fail("a tree was kept while the trees are off");
        } catch (IllegalStateException expected) {
        }
    }
}
