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
}
