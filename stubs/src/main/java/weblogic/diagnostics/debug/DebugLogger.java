/*
 * Stand-in for the application server's debug logger: a named debug channel, on when the system
 * property weblogic.debug.NAME is "true".
 */
package weblogic.diagnostics.debug;

public class DebugLogger
{
    private final String name;
    private final boolean enabled;

    public DebugLogger(String name)
    {
        this.name = name;
        this.enabled = Boolean.getBoolean("weblogic.debug." + name);
    }

    public boolean isDebugEnabled()
    {
        return enabled;
    }

    public void debug(String message)
    {
        if (enabled)
            System.err.println("<" + name + "> " + message);
    }

    public void debug(String message, Throwable t)
    {
        if (enabled) {
            System.err.println("<" + name + "> " + message);
            t.printStackTrace();
        }
    }
}
