/*
 * Stand-in for the application server's internal view of one deployed application.
 */
package weblogic.application;

import javax.servlet.ServletContext;

import weblogic.application.io.ApplicationFileManager;

public interface ApplicationContextInternal extends ApplicationContext
{
    /** @return the split directory description, or null if the application is not split */
    SplitDirectoryInfo getSplitDirectoryInfo();

    ApplicationFileManager getApplicationFileManager();

    /** @return the web applications of the application, by name */
    java.util.Map<String, ServletContext> getWebApps();

    void addApplicationLifecycleListener(ApplicationLifecycleListener listener);

    /** @return the deployment of the application: the servers it is deployed to */
    weblogic.management.configuration.AppDeploymentMBean getAppDeploymentMBean();
}
