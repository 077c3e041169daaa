/*
 * Stand-in for the application server's platform constants, which its generated EJB glue
 * implements to reach the line separator.
 */
package weblogic.utils;

public interface PlatformConstants
{
    /** The platform's line separator. */
    String EOL = System.getProperty("line.separator");
}
