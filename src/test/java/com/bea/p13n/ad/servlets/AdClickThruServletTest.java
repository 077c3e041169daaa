package com.bea.p13n.ad.servlets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.jndi.WLInitialContextFactory;

/**
 * A click on an ad through AdClickThruServlet: the AdService bean that the EJB descriptor
 * deploys counts it in AD_COUNT, and the browser is sent on to the ad's target.
 */
public class AdClickThruServletTest
{
    /** The deployer loads the bean's glue by name; naming it here puts it in the test build. */
    static final Class[] GLUE = {
        com.bea.p13n.ad.internal.AdServiceBean_57zsaa_HomeImpl.class,
        com.bea.p13n.ad.internal.AdServiceBean_57zsaa_EOImpl.class,
        com.bea.p13n.ad.internal.AdServiceBean_57zsaa_Impl.class };

    private static EmbeddedDataSource ds;

    @BeforeClass
    public static void deploy() throws Exception
    {
        ds = new EmbeddedDataSource();
        ds.setDatabaseName("memory:h7adclick");
        ds.setCreateDatabase("create");
        try (Connection con = ds.getConnection(); Statement st = con.createStatement();
             InputStream in = AdClickThruServletTest.class.getClassLoader().getResourceAsStream("ddl/p13n.sql")) {
            String ddl = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("--[^\n]*", "");
            for (String sql : ddl.split(";"))
                if (sql.trim().length() > 0)
                    st.execute(sql);
        }
        WLInitialContextFactory.getRootContext().bindAll("java:comp/env/jdbc/commercePool", ds);
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(
            new ApplicationContextImpl("adApp", AdClickThruServletTest.class.getClassLoader(), new File(".")));
        EJBDeployer.ensureDeployed();
    }

    static HttpServletRequest request(final Map<String, String> params)
    {
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
            new Class[] { HttpServletRequest.class }, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    String n = m.getName();
                    if (n.equals("getParameter")) return params.get(a[0]);
                    if (n.equals("getParameterMap")) return params;
                    if (n.equals("getParameterValues"))
                        return params.containsKey(a[0]) ? new String[] { params.get(a[0]) } : null;
                    if (n.equals("getParameterNames")) return Collections.enumeration(params.keySet());
                    if (n.equals("getMethod")) return "GET";
                    if (n.equals("getContextPath")) return "/p13n";
                    if (m.getReturnType() == java.util.Enumeration.class) return Collections.emptyEnumeration();
                    if (m.getReturnType() == int.class) return n.equals("getServerPort") ? 80 : -1;
                    if (m.getReturnType() == long.class) return -1L;
                    if (m.getReturnType() == boolean.class) return false;
                    return null;
                }
            });
    }

    static HttpServletResponse response(final String[] redirect)
    {
        return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
            new Class[] { HttpServletResponse.class }, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    if (m.getName().equals("sendRedirect")) redirect[0] = (String) a[0];
                    if (m.getName().equals("sendError")) redirect[0] = "error " + a[0];
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }
            });
    }

    private long clicks(String adId) throws Exception
    {
        try (Connection con = ds.getConnection();
             PreparedStatement st = con.prepareStatement("SELECT CLICK_THRU_COUNT FROM AD_COUNT WHERE AD_ID = ?"
                                                         + " AND APPLICATION_NAME = 'adApp' AND CONTAINER_REF = '#BEA#GLOBAL#'")) {
            st.setString(1, adId);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? rs.getLong(1) : 0;
            }
        }
    }

    @Test
    public void countsEachClickAndRedirects() throws Exception
    {
        AdClickThruServlet servlet = new AdClickThruServlet();
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "/p13n/sale");
        params.put("contid", "/ads/sale.gif");
        String[] redirect = new String[1];

        servlet.doGet(request(params), response(redirect));
        assertEquals("/p13n/sale", redirect[0]);
        assertEquals(1, clicks("/ads/sale.gif"));

        servlet.doGet(request(params), response(redirect));
        assertEquals(2, clicks("/ads/sale.gif"));

        params.put("preview", "true");
        servlet.doGet(request(params), response(redirect));
        assertEquals(2, clicks("/ads/sale.gif"));

        // a URL off this server that is not the ad's own target is not followed, nor counted
        params.remove("preview");
        params.put("name", "http://example.com/sale");
        servlet.doGet(request(params), response(redirect));
        assertEquals("error 400", redirect[0]);
        assertEquals(2, clicks("/ads/sale.gif"));
    }

    @Test
    public void refusesAClickWithoutTarget() throws Exception
    {
        String[] redirect = new String[1];
        new AdClickThruServlet().doGet(request(new HashMap<String, String>()), response(redirect));
        assertEquals("error 400", redirect[0]);
    }
}
