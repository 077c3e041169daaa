package com.bea.p13n.management;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.application.internal.ApplicationStarter;

public class ApplicationHelperTest {

    static final StringBuilder events = new StringBuilder();

    public static class Listener extends ApplicationLifecycleListener {
        public void postStart(ApplicationLifecycleEvent e) {
            events.append("started " + e.getApplicationContext().getApplicationId() + ";");
        }

        public void preStop(ApplicationLifecycleEvent e) {
            events.append("stopping;");
        }
    }

    /** The web application starts as the application: its name, files and lifecycle. */
    @Test
    public void answersForTheStartedApplication() throws Exception {
        final File root = Files.createTempDirectory("app").toFile();
        new File(root, "data/sub").mkdirs();
        Files.write(new File(root, "data/sub/a.xml").toPath(), "<a/>".getBytes());
        Files.write(new File(root, "data/b.xml").toPath(), "<b/>".getBytes());
        final Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getContextPath", "/shop");
        answers.put("getRealPath", root.getPath());
        answers.put("getServletContextName", "portalApp#2.0");
        answers.put("getResourceAsStream", new java.io.ByteArrayInputStream(("<web-app xmlns='http://java.sun.com/xml/ns/javaee'>"
            + "<servlet><servlet-name>p</servlet-name><servlet-class>x.Proxy</servlet-class></servlet><servlet-mapping>"
            + "<servlet-name>p</servlet-name><url-pattern>/AdminProxy/*</url-pattern></servlet-mapping></web-app>").getBytes()));
        ServletContext sc = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {ServletContext.class}, (p, m, a) -> "getInitParameter".equals(m.getName())
                ? (ApplicationStarter.LISTENERS_PARAM.equals(a[0]) ? Listener.class.getName() : null)
                : answers.get(m.getName()));
        ApplicationStarter starter = new ApplicationStarter();
        ApplicationContextInternal running = ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
        starter.contextInitialized(new ServletContextEvent(sc));
        try {
            assertEquals("started portalApp#2.0;", events.toString());
            assertEquals("portalApp#2.0", ApplicationHelper.getVersionedAppName());
            assertEquals("portalApp", ApplicationHelper.getNonVersionedAppName());
            assertEquals("[shop]", Arrays.toString(ApplicationHelper.getWebAppNames("portalApp")));
            assertEquals("shop", ApplicationHelper.getWebAppName(sc));
            try {
                ApplicationHelper.getWebAppNames("otherApp");
                fail();
            } catch (javax.management.InstanceNotFoundException expected) {
            }
            assertTrue(ApplicationHelper.isExplodedEar());
            assertTrue(ApplicationHelper.resourceExists("data/"));
            assertFalse(ApplicationHelper.resourceExists("data/b.xml/"));
            String[] files = ApplicationHelper.getRecusiveFileNameList("data");
            Arrays.sort(files);
            assertEquals("[data/b.xml, data/sub/a.xml]", Arrays.toString(files));
            assertEquals("[/shop/AdminProxy]", ApplicationHelper.findServletURIs("portalApp", null, "x.Proxy").toString());
        } finally {
            starter.contextDestroyed(new ServletContextEvent(sc));
            ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(running);
        }
        assertEquals("started portalApp#2.0;stopping;", events.toString());
    }
}
