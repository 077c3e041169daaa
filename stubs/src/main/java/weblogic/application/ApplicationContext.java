/*
 * Stand-in for the application server's view of one deployed application.
 */
package weblogic.application;

public interface ApplicationContext
{
    /** @return the id of the application: its name, with "#version" for a versioned one */
    String getApplicationId();

    /** @return the name of the application without its version */
    String getApplicationName();

    /** @return the name of the security realm the application uses */
    String getApplicationSecurityRealmName();

    /** @return the class loader of the application */
    ClassLoader getAppClassLoader();

    /** @return the deployment of the application; the stand-in deploys it to its one server */
    default weblogic.management.configuration.AppDeploymentMBean getAppDeploymentMBean()
    {
        return new weblogic.management.configuration.AppDeploymentMBean()
        {
            public String getName()
            {
                return getApplicationName();
            }

            public weblogic.management.configuration.TargetMBean[] getTargets()
            {
                return new weblogic.management.configuration.TargetMBean[] {
                    weblogic.management.provider.ManagementService.getRuntimeAccess(null).getServer() };
            }
        };
    }
}
