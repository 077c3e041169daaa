/*
 * Stand-in for the application server's debug switches of its deployment tools. A switch is on
 * when the system property weblogic.deploy.debug names it (a comma-separated list, or "all").
 */
package weblogic.deploy.api.internal.utils;

public class Debug
{
    public static boolean isDebug(String name)
    {
        String setting = System.getProperty("weblogic.deploy.debug");
        if (setting == null)
            return false;
        String[] names = setting.split("[, ]+");
        for (int i = 0; i < names.length; i++)
            if (names[i].equals(name) || names[i].equals("all"))
                return true;
        return false;
    }

    public static void say(String message)
    {
        System.err.println("<Deploy Debug> " + message);
    }
}
