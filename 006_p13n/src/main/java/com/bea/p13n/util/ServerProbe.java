package com.bea.p13n.util;

import com.bea.p13n.management.ApplicationHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.naming.NamingException;
import javax.security.auth.login.LoginException;

/**
 * Probes a server, given as "host:port" (either part may be left out: the host defaults to
 * localhost and the port to 8080), for the applications it runs. The server's deployments are
 * known to the server's own process only, so servlets can be found when the probe runs in that
 * process; from another process, callers name the servlet's URL themselves.
 */
public class ServerProbe
{
    public static final String DEFAULT_HOST = "localhost";
    public static final int DEFAULT_PORT = 8080;

    private static final int CONNECT_TIMEOUT = 5000;

    private final String host;
    private final int port;
    private Socket socket;
    private String username;
    private String password;

    /**
     * @param hostPort the server as "host:port", "host", ":port" or ""
     */
    public ServerProbe(String hostPort)
    {
        String h = hostPort == null ? "" : hostPort.trim();
        int p = DEFAULT_PORT;
        // Only the text after the last colon is the port. "host:" keeps 8080, and ":9000" uses
        // localhost.
        int colon = h.lastIndexOf(':');
        if (colon != -1)
        {
            String portString = h.substring(colon + 1);
            if (portString.length() > 0)
                p = Integer.parseInt(portString);
            h = h.substring(0, colon);
        }
        host = h.length() == 0 ? DEFAULT_HOST : h;
        port = p;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    /**
     * Opens a connection to the server.
     *
     * @throws UnknownHostException if the host is unknown
     * @throws IOException if the server does not accept the connection
     */
    public void connect() throws UnknownHostException, IOException
    {
        // Connecting again closes any earlier socket first.
        close();
        Socket s = new Socket();
        // The 5000 ms timeout covers the connect only, not the host name lookup.
        s.connect(new InetSocketAddress(InetAddress.getByName(host), port), CONNECT_TIMEOUT);
        // The socket is kept only after connect succeeds, so a failed connect leaves the probe
        // unconnected.
        socket = s;
    }

    /**
     * Sets the user the following queries are made as.
     */
    public void setCredentials(String username, String password) throws LoginException
    {
        // Only the user name is required; a null password is accepted.
        if (username == null)
            throw new LoginException("No user name");
        this.username = username;
        this.password = password;
    }

    public void clearCredentials()
    {
        username = null;
        password = null;
    }

    /**
     * Finds the URIs at which the server maps a servlet class in an application.
     *
     * @param applicationName the application, or null for the one the server runs
     * @param webAppName the web application, or null for all of them
     * @param servletClassName the class of the servlet
     * @return the URIs, each starting with its web application's context path
     * @throws IOException if the probe is not connected, or the server's deployments cannot be
     *         read from this process
     * @throws NamingException if the application is not deployed
     */
    public Set findServletURIs(String applicationName, String webAppName, String servletClassName)
        throws IOException, NamingException
    {
        if (socket == null)
            throw new IOException("Not connected to " + host + ":" + port);
        // Deployments are read in this process, not through the socket. Outside a running
        // application the current application name is null, so the call fails.
        if (weblogic.application.ApplicationAccess.getApplicationAccess().getCurrentApplicationName() == null)
            throw new IOException("The deployments of " + host + ":" + port
                                  + " are not known to this process");
        // Null means the versioned name of the application this code runs in.
        String app = applicationName != null ? applicationName : ApplicationHelper.getVersionedAppName();
        try
        {
            return ApplicationHelper.findServletURIs(app, webAppName, servletClassName);
        }
        catch (InstanceNotFoundException e)
        {
            // A missing application surfaces as NamingException, with the JMX exception as root
            // cause.
            NamingException ne = new NamingException("Application " + app + " not found");
            ne.setRootCause(e);
            throw ne;
        }
    }

    public void close()
    {
        // close never throws, and the socket is dropped even if closing it fails.
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException ignore)
            {
            }
            socket = null;
        }
    }
}
