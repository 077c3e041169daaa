/*
 * Stand-in for the application server's EJB deployment at the start of the web application:
 * deploys the application's WEB-INF/ejb-jar.xml when the web application starts (web.xml names
 * this listener), then serves the naming tree with the homes to other processes at the server's
 * t3 port (NamingServer) until the web application stops.
 */
package weblogic.ejb.container.deployer;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import weblogic.jndi.internal.NamingServer;

public class EJBDeployerListener implements ServletContextListener
{
    public void contextInitialized(ServletContextEvent event)
    {
        try {
            URL descriptor = event.getServletContext().getResource("/" + EJBDeployer.DESCRIPTOR);
            if (descriptor != null)
                EJBDeployer.deployOnce(descriptor);
            else
                EJBDeployer.ensureDeployed();
            event.getServletContext().log("EJB homes served at t3://localhost:" + NamingServer.start());
        } catch (MalformedURLException | RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        try {
            NamingServer.stop();
        } catch (RemoteException e) {
            event.getServletContext().log("Cannot stop serving the EJB homes", e);
        }
    }
}
