/*
 * Stand-in for the application server's access to the application the current thread works for.
 * The stand-in runs one application at a time: the one deployed last (see
 * weblogic.application.internal.ApplicationStarter).
 */
package weblogic.application;

public class ApplicationAccess
{
    private static final ApplicationAccess INSTANCE = new ApplicationAccess();

    private volatile ApplicationContextInternal current;

    public static ApplicationAccess getApplicationAccess()
    {
        return INSTANCE;
    }

    /** @return the current application, or null outside an application */
    public ApplicationContextInternal getCurrentApplicationContext()
    {
        return current;
    }

    /** @return the id of the current application, or null outside an application */
    public String getCurrentApplicationName()
    {
        ApplicationContextInternal c = current;
        return c == null ? null : c.getApplicationId();
    }

    /** Make the application the current one, or clear it with null. */
    public void setCurrentApplicationContext(ApplicationContextInternal context)
    {
        current = context;
    }
}
