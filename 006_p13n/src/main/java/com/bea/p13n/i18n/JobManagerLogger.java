package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the job manager catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class JobManagerLogger
{
    /**
     * Ids in this catalog run from 415000 to 415016, one per method. Each method returns its id,
     * so changing an id changes what callers receive.
     */
    private static final CatalogLogger LOG = new CatalogLogger("JobManager");

    public static String classNotFoundError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415000", "Class not found error.", throwable);
    }

    public static String contextDestroyError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415001", "Context destroy error.", throwable);
    }

    public static String deploymentDescriptorError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415002", "Deployment descriptor error.", throwable);
    }

    public static String ilegalAccessError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415003", "Ilegal access error.", throwable);
    }

    public static String instantiationError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415004", "Instantiation error.", throwable);
    }

    /**
     * Takes no argument and no throwable, so the message names no node.
     */
    public static String invalidNodeName()
    {
        return LOG.log(Level.SEVERE, "415005", "Invalid node name.");
    }

    public static String ioException(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415006", "IO exception.", throwable);
    }

    public static String jndiNameNotFound(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415007", "JNDI name not found.", throwable);
    }

    /**
     * Logged at INFO, unlike the SEVERE errors here, so a logger set to WARNING or above drops it.
     * Arguments fill {0}, {1} and {2} in parameter order, with arg1 between bean name and class
     * name.
     */
    public static String jobDefDoesNotMatchJobClass(Object beanName, Object arg1, Object className)
    {
        return LOG.log(Level.INFO, "415008",
                "Job def does not match job class: bean name {0}, {1}, class name {2}", beanName, arg1, className);
    }

    public static String leaseManagerError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415009", "Lease manager error.", throwable);
    }

    public static String listenerError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415010", "Listener error.", throwable);
    }

    public static String nearRealtimeWrongClass(Object className)
    {
        return LOG.log(Level.SEVERE, "415011", "Near realtime wrong class: {0}", className);
    }

    public static String sqlException(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415012", "SQL exception.", throwable);
    }

    /**
     * Takes no argument and no throwable, so the message names no node or job.
     */
    public static String timerJobWrongNodeType()
    {
        return LOG.log(Level.SEVERE, "415013", "Timer job wrong node type.");
    }

    public static String unexpectedError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "415014", "Unexpected error.", throwable);
    }

    /**
     * Logged at WARNING with no throwable, so no stack trace goes with it.
     */
    public static String warnJobManagerAPIUsageInCluster()
    {
        return LOG.log(Level.WARNING, "415015", "Warn job manager API usage in cluster.");
    }

    /**
     * Logged at WARNING. jndiName fills {0}, and no stack trace is logged.
     */
    public static String warnJobManagerNoJDBCConnection(Object jndiName)
    {
        return LOG.log(Level.WARNING, "415016",
                "Warn job manager no JDBC connection: {0}", jndiName);
    }
}
