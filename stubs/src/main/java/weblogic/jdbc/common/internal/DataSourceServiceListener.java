/*
 * Stand-in for the application server's start of its JDBC data sources: when the web application
 * starts, starts the Derby network server with the application's database and its tables (see
 * DataSourceService); when it stops, shuts the server down. web.xml names this listener before the
 * EJB deployer's.
 */
package weblogic.jdbc.common.internal;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class DataSourceServiceListener implements ServletContextListener
{
    public void contextInitialized(ServletContextEvent event)
    {
        try {
            int port = DataSourceService.startNetworkServer();
            event.getServletContext().log("Database server at localhost:" + port + ", database "
                                          + DataSourceService.getDataSource().getDatabaseName());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the database server", e);
        }
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        try {
            DataSourceService.stopNetworkServer();
        } catch (Exception e) {
            event.getServletContext().log("Cannot stop the database server", e);
        }
    }
}
