/*
 * Stand-in for the application server's EJB deployment at the start of the web application:
 * deploys the application's WEB-INF/ejb-jar.xml when the web application starts (web.xml names
 * this listener).
 */
package weblogic.ejb.container.deployer;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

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
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void contextDestroyed(ServletContextEvent event)
    {
    }
}
