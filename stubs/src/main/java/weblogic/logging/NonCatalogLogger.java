/*
 * Stand-in for the application server's logger for messages that have no message catalog. The
 * server's log is java.util.logging here, under the logger named for the subsystem.
 */
package weblogic.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NonCatalogLogger
{
    private final Logger logger;

    /**
     * @param subsystem the name the messages are logged under
     */
    public NonCatalogLogger(String subsystem)
    {
        logger = Logger.getLogger(subsystem);
    }

    public void error(String message)
    {
        logger.log(Level.SEVERE, message);
    }

    public void error(String message, Throwable t)
    {
        logger.log(Level.SEVERE, message, t);
    }

    public void warning(String message)
    {
        logger.log(Level.WARNING, message);
    }

    public void warning(String message, Throwable t)
    {
        logger.log(Level.WARNING, message, t);
    }

    public void info(String message)
    {
        logger.log(Level.INFO, message);
    }

    public void info(String message, Throwable t)
    {
        logger.log(Level.INFO, message, t);
    }

    public void debug(String message)
    {
        logger.log(Level.FINE, message);
    }

    public void debug(String message, Throwable t)
    {
        logger.log(Level.FINE, message, t);
    }
}
