/*
 * Stand-in for the application server's application lifecycle listener: the server calls it as
 * the application is prepared, started, stopped and unprepared. Every callback does nothing
 * unless a subclass overrides it.
 */
package weblogic.application;

public abstract class ApplicationLifecycleListener
{
    public void preparing(ApplicationLifecycleEvent event)
    {
    }

    public void prepared(ApplicationLifecycleEvent event)
    {
    }

    public void initializingApplication(ApplicationLifecycleEvent event)
    {
    }

    public void applicationInitialized(ApplicationLifecycleEvent event)
    {
    }

    public void preStart(ApplicationLifecycleEvent event) throws ApplicationException
    {
    }

    public void postStart(ApplicationLifecycleEvent event) throws ApplicationException
    {
    }

    public void preStop(ApplicationLifecycleEvent event) throws ApplicationException
    {
    }

    public void postStop(ApplicationLifecycleEvent event) throws ApplicationException
    {
    }

    public void unpreparing(ApplicationLifecycleEvent event)
    {
    }

    public void unprepared(ApplicationLifecycleEvent event)
    {
    }
}
