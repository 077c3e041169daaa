/*
 * Stand-in for the application server's record of a deployed application: its id, class loader,
 * directory, web applications and lifecycle listeners.
 */
package weblogic.application.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import weblogic.application.ApplicationContextInternal;
import weblogic.application.ApplicationException;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.application.SplitDirectoryInfo;
import weblogic.application.io.ApplicationFileManager;

public class ApplicationContextImpl implements ApplicationContextInternal
{
    /** The realm of the stand-in server */
    public static final String DEFAULT_REALM = "myrealm";

    private final String applicationId;
    private final ClassLoader classLoader;
    private final File directory;
    private final Map<String, ServletContext> webApps = new LinkedHashMap<String, ServletContext>();
    private final List<ApplicationLifecycleListener> listeners = new ArrayList<ApplicationLifecycleListener>();

    /**
     * @param applicationId the name of the application, with "#version" for a versioned one
     * @param classLoader the class loader of the application
     * @param directory the directory of the (exploded) application
     */
    public ApplicationContextImpl(String applicationId, ClassLoader classLoader, File directory)
    {
        this.applicationId = applicationId;
        this.classLoader = classLoader;
        this.directory = directory;
    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public String getApplicationName()
    {
        int index = applicationId.indexOf('#');
        return index < 0 ? applicationId : applicationId.substring(0, index);
    }

    public String getApplicationSecurityRealmName()
    {
        return DEFAULT_REALM;
    }

    public ClassLoader getAppClassLoader()
    {
        return classLoader;
    }

    public SplitDirectoryInfo getSplitDirectoryInfo()
    {
        // deployed from one directory
        return null;
    }

    public ApplicationFileManager getApplicationFileManager()
    {
        return new ApplicationFileManager()
        {
            public File getOutputPath()
            {
                return directory;
            }
        };
    }

    public Map<String, ServletContext> getWebApps()
    {
        return Collections.unmodifiableMap(webApps);
    }

    public void addWebApp(String name, ServletContext context)
    {
        webApps.put(name, context);
    }

    public synchronized void addApplicationLifecycleListener(ApplicationLifecycleListener listener)
    {
        listeners.add(listener);
    }

    private synchronized List<ApplicationLifecycleListener> getListeners()
    {
        return new ArrayList<ApplicationLifecycleListener>(listeners);
    }

    /** Tell the listeners that the application starts. */
    public void start() throws ApplicationException
    {
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(this);
        List<ApplicationLifecycleListener> list = getListeners();
        for (Iterator<ApplicationLifecycleListener> it = list.iterator(); it.hasNext(); )
            it.next().preStart(event);
        for (Iterator<ApplicationLifecycleListener> it = list.iterator(); it.hasNext(); )
            it.next().postStart(event);
    }

    /** Tell the listeners that the application stops; a failing listener does not stop the others. */
    public void stop()
    {
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(this);
        List<ApplicationLifecycleListener> list = getListeners();
        for (Iterator<ApplicationLifecycleListener> it = list.iterator(); it.hasNext(); )
        {
            try
            {
                it.next().preStop(event);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        for (Iterator<ApplicationLifecycleListener> it = list.iterator(); it.hasNext(); )
        {
            try
            {
                it.next().postStop(event);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /** The stand-in server deploys the application to itself alone. */
    public weblogic.management.configuration.AppDeploymentMBean getAppDeploymentMBean()
    {
        return new weblogic.management.configuration.AppDeploymentMBean() {
            public String getName()
            {
                return applicationId;
            }

            public weblogic.management.configuration.TargetMBean[] getTargets()
            {
                return new weblogic.management.configuration.TargetMBean[] {
                    weblogic.management.provider.ManagementService
                        .getRuntimeAccess(weblogic.security.acl.internal.AuthenticatedSubject.ANON)
                        .getServer() };
            }
        };
    }
}
