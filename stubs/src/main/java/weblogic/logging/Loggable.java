/*
 * Stand-in for the application server's loggable message: a message of the server's catalog,
 * which the caller may log or put into an exception.
 */
package weblogic.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Loggable
{
    private final String subsystem;
    private final String message;

    public Loggable(String subsystem, String message)
    {
        this.subsystem = subsystem;
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

    /** Logs the message as an error of its subsystem. */
    public void log()
    {
        Logger.getLogger(subsystem).log(Level.SEVERE, message);
    }

    public String toString()
    {
        return message;
    }
}
