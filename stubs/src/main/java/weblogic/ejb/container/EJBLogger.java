/*
 * Stand-in for the application server's EJB container: the messages of its catalog that the
 * generated CMP glue reports.
 */
package weblogic.ejb.container;

import weblogic.logging.Loggable;

public final class EJBLogger
{
    private static final String SUBSYSTEM = "EJB";

    private EJBLogger()
    {
    }

    public static Loggable lognoSuchEntityExceptionLoggable(String primaryKey)
    {
        return new Loggable(SUBSYSTEM, "The bean with primary key '" + primaryKey + "' does not exist.");
    }

    public static Loggable logbeanDoesNotExistLoggable(String ejbName, String primaryKey)
    {
        return new Loggable(SUBSYSTEM, "The " + ejbName + " bean with primary key '" + primaryKey
                                       + "' does not exist in the database.");
    }

    public static Loggable logpkNotSetLoggable(String ejbName, String field)
    {
        return new Loggable(SUBSYSTEM, "ejbCreate of the " + ejbName + " bean did not set its primary key field '"
                                       + field + "'.");
    }

    public static Loggable logfinderReturnedMultipleValuesLoggable(String finder)
    {
        return new Loggable(SUBSYSTEM, "The finder " + finder + " found more than one bean.");
    }

    public static Loggable logduplicateKeyFoundLoggable(String primaryKey)
    {
        return new Loggable(SUBSYSTEM, "A bean with primary key '" + primaryKey + "' already exists.");
    }

    public static Loggable logcannotCallSetOnPkLoggable()
    {
        return new Loggable(SUBSYSTEM, "A primary key field may be set only in ejbCreate.");
    }
}
