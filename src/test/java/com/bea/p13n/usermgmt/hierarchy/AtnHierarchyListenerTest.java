package com.bea.p13n.usermgmt.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.After;
import org.junit.Test;
import org.objenesis.ObjenesisStd;

import com.bea.p13n.security.config.P13nSecurityConfigHelper;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * The hierarchy listener, as the server calls it at the web application's start and stop, keeps
 * the group trees of the configured providers: a tree is built on first use, swept by the timer
 * once it outlives its time to live, rebuilt on the next use, and dropped at the stop.
 */
public class AtnHierarchyListenerTest
{
    private static final String CONFIG = "<p13n-security-config><atn-hierarchy>"
        + "<atn-providers>TreeAuthenticator</atn-providers><bootstrap-mode>Manual</bootstrap-mode>"
        + "<ttl>1</ttl><sweep-interval>1</sweep-interval></atn-hierarchy></p13n-security-config>";

    /**
     * The provider's manager proxy behind its licence check (made without its constructor, which
     * checks the licence), answering the groups staff and sales, sales a member of staff.
     */
    public static class TreeAuthenticator extends AtnManagerProxy
    {
        /** Never run: the test makes the proxy without its constructor. */
        public TreeAuthenticator()
        {
            super(null);
        }

        public String getName()
        {
            return "TreeAuthenticator";
        }

        public List<String> getAllGroupNames()
        {
            return Arrays.asList("staff", "sales");
        }

        public List<String> getParentGroupNames(String group)
        {
            return group.equals("sales") ? Arrays.asList("staff") : new ArrayList<String>();
        }
    }

    private final AtnHierarchyListener listener = new AtnHierarchyListener();
    private ApplicationContextImpl app;
    private ServletContextEvent event;

    /** The application, whose class loader serves the configuration, starts its web application. */
    private void start()
    {
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            public InputStream getResourceAsStream(String name)
            {
                return name.equals(P13nSecurityConfigHelper.CONFIG_RESOURCE) ? new ByteArrayInputStream(CONFIG.getBytes())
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
        AtnManagerProxy provider = new ObjenesisStd().newInstance(TreeAuthenticator.class);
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
        assertEquals(Collections.singleton("staff"), AtnGroupManager.getInstance().getAtnTree(provider).getParents("sales"));

        stop();
        assertFalse(tree.groupExists("staff"));
        assertFalse(AtnGroupManager.getInstance().cacheEnabled());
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
            AtnGroupManager.getInstance().getAtnTree(new ObjenesisStd().newInstance(TreeAuthenticator.class));
            fail("a tree was kept while the trees are off");
        } catch (IllegalStateException expected) {
        }
    }
}
