/*
 * Stand-in for the application server's event of an application's lifecycle.
 */
package weblogic.application;

public class ApplicationLifecycleEvent
{
    private final ApplicationContext applicationContext;

    public ApplicationLifecycleEvent(ApplicationContext applicationContext)
    {
        this.applicationContext = applicationContext;
    }

    /** @return the application that starts or stops */
    public ApplicationContext getApplicationContext()
    {
        return applicationContext;
    }
}
