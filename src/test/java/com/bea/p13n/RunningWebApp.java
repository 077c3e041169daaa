package com.bea.p13n;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The program as the start serves it: src/main/webapp with its web.xml, in Jetty on a free
 * port of this machine, started once for all the tests that need it.
 */
public class RunningWebApp
{
    private static String base;

    public static synchronized String url(String path) throws Exception
    {
        if (base == null)
        {
            // the database server of the start: in memory, on a free port
            if (System.getProperty("p13n.db.port") == null)
            {
                java.net.ServerSocket free = new java.net.ServerSocket(0);
                System.setProperty("p13n.db.port", String.valueOf(free.getLocalPort()));
                free.close();
            }
            // the port the server serves its naming (and EJB homes) to other processes at
            if (System.getProperty("p13n.t3.port") == null)
            {
                java.net.ServerSocket free = new java.net.ServerSocket(0);
                System.setProperty("p13n.t3.port", String.valueOf(free.getLocalPort()));
                free.close();
            }
            if (System.getProperty("p13n.db.name") == null)
                System.setProperty("p13n.db.name", "memory:p13n");
            // the port to serve at, known before the start: the single sign-on filter's token
            // validation service is this program's own /sso/validate
            java.net.ServerSocket freePort = new java.net.ServerSocket(0);
            int port = freePort.getLocalPort();
            freePort.close();
            if (System.getProperty("p13n.sso.tokenValidatorUrl") == null)
                System.setProperty("p13n.sso.tokenValidatorUrl", "http://localhost:" + port + "/p13n/sso/validate");
            // the server's internal requests (the mail pages that the mail service renders) go to it
            if (System.getProperty("weblogic.servlet.internal.requestBase") == null)
                System.setProperty("weblogic.servlet.internal.requestBase", "http://localhost:" + port);
            Server server = new Server(port);
            WebAppContext context = new WebAppContext("src/main/webapp", "/p13n");
            context.setParentLoaderPriority(true);
            // the server's class loader of the web application, as for mvn jetty:run
            context.setClassLoader(new weblogic.servlet.internal.WebAppClassLoader(context));
            context.setThrowUnavailableOnStartupException(true);
            // JSP support: the JSP engine's start (its tag library descriptors) and its instance manager
            context.addEventListener(org.eclipse.jetty.servlet.listener.ContainerInitializer
                .asContextListener(new org.eclipse.jetty.apache.jsp.JettyJasperInitializer()));
            context.setAttribute(org.apache.tomcat.InstanceManager.class.getName(),
                new org.apache.tomcat.SimpleInstanceManager());
            server.setHandler(context);
            server.start();
            base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/p13n";
        }
        return base + path;
    }

    /** A request's status code, body and response headers. */
    public static class Response
    {
        public int status;
        public String body;
        public java.util.Map<String, java.util.List<String>> headers;

        public String header(String name)
        {
            java.util.List<String> values = headers.get(name);
            return values == null ? null : values.get(0);
        }
    }

    public static Response get(String path) throws Exception
    {
        return request("GET", path);
    }

    /** A request with the given method and request headers, each "Name: value". */
    public static Response request(String method, String path, String... headers) throws Exception
    {
        HttpURLConnection con = (HttpURLConnection) new URL(url(path)).openConnection();
        con.setInstanceFollowRedirects(false);
        con.setRequestMethod(method);
        for (String header : headers)
        {
            int colon = header.indexOf(':');
            con.setRequestProperty(header.substring(0, colon), header.substring(colon + 1).trim());
        }
        Response r = new Response();
        r.status = con.getResponseCode();
        r.headers = con.getHeaderFields();
        InputStream in = r.status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null)
        {
            in.transferTo(bytes);
            in.close();
        }
        r.body = bytes.toString("UTF-8");
        return r;
    }
}
