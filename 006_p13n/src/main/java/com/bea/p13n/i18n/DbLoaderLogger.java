package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the db loader catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class DbLoaderLogger
{
    /**
     * One logger is shared by every message of this catalog. Its ids run from 408000 to 408009 in
     * method order, so a new message would take 408010.
     */
    private static final CatalogLogger LOG = new CatalogLogger("DbLoader");

    public static String cannotOpenClobFile(Object clobFile, Object message, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "408000",
                "Cannot open clob file: clob file {0}, message {1}", clobFile, message, throwable);
    }

    public static String cannotSetClob(Object message, Object errorCode, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "408001",
                "Cannot set clob: message {0}, error code {1}", message, errorCode, throwable);
    }

    /**
     * Unlike the two clob messages, this one takes no throwable, so no stack trace is logged with
     * it.
     */
    public static String cannotSetPreparedStatement(Object message, Object errorCode)
    {
        return LOG.log(Level.SEVERE, "408002",
                "Cannot set prepared statement: message {0}, error code {1}", message, errorCode);
    }

    public static String headerFailed(Object message, Object encoding)
    {
        return LOG.log(Level.SEVERE, "408003",
                "Header failed: message {0}, encoding {1}", message, encoding);
    }

    /**
     * Logged at INFO rather than SEVERE, as are the two "not processed" messages. The remaining
     * messages of this catalog are SEVERE.
     */
    public static String inputFileEmpty(Object filename)
    {
        return LOG.log(Level.INFO, "408004", "Input file empty: {0}", filename);
    }

    public static String schemaDataInfoNotFound(Object filename)
    {
        return LOG.log(Level.SEVERE, "408005", "Schema data info not found: {0}", filename);
    }

    public static String schemaDataNotProcessed(Object message)
    {
        return LOG.log(Level.INFO, "408006", "Schema data not processed: {0}", message);
    }

    public static String schemaInfoNotFound(Object filename)
    {
        return LOG.log(Level.SEVERE, "408007", "Schema info not found: {0}", filename);
    }

    public static String schemaNotProcessed(Object message)
    {
        return LOG.log(Level.INFO, "408008", "Schema not processed: {0}", message);
    }

    public static String startProcessing(Object filename)
    {
        return LOG.log(Level.INFO, "408009", "Start processing: {0}", filename);
    }
}
