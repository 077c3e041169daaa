/*
 * Stand-in for the application server's deployment of an application: registered in web.xml as
 * the first listener, it makes the web application the current application, starts the
 * application lifecycle listeners that the context parameter weblogic.application.listeners names
 * (class names, separated by commas) and stops them when the web application stops. The
 * application's id is the context parameter weblogic.application.name, else the web
 * application's display name, else its context path.
 */
package weblogic.application.internal;

import java.io.File;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationLifecycleListener;

public class ApplicationStarter implements ServletContextListener
{
    public static final String APPLICATION_NAME_PARAM = "weblogic.application.name";
    public static final String LISTENERS_PARAM = "weblogic.application.listeners";

    private ApplicationContextImpl application;

    public void contextInitialized(ServletContextEvent sce)
    {
        ServletContext sc = sce.getServletContext();
        String webAppName = sc.getContextPath();
        webAppName = webAppName == null || webAppName.length() <= 1 ? "ROOT" : webAppName.substring(1);
        String id = sc.getInitParameter(APPLICATION_NAME_PARAM);
        if (id == null)
            id = sc.getServletContextName();
        if (id == null)
            id = webAppName;
        String realPath = sc.getRealPath("/");
        application = new ApplicationContextImpl(id, Thread.currentThread().getContextClassLoader(),
                                                 realPath == null ? null : new File(realPath));
        application.addWebApp(webAppName, sc);
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(application);

        String names = sc.getInitParameter(LISTENERS_PARAM);
        try
        {
            for (StringTokenizer st = new StringTokenizer(names == null ? "" : names, ", \t\n"); st.hasMoreTokens(); )
            {
                Class c = Class.forName(st.nextToken(), true, Thread.currentThread().getContextClassLoader());
                application.addApplicationLifecycleListener((ApplicationLifecycleListener)c.newInstance());
            }
            application.start();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Application " + id + " failed to start", e);
        }
    }

    public void contextDestroyed(ServletContextEvent sce)
    {
        if (application != null)
        {
            application.stop();
            if (ApplicationAccess.getApplicationAccess().getCurrentApplicationContext() == application)
                ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(null);
            application = null;
        }
    }
}
