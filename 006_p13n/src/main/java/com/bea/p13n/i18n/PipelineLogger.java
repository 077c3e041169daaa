package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the pipeline catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class PipelineLogger
{
    /**
     * Ids in this catalog run from 417000 to 417006.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Pipeline");

    /**
     * The message has only {0} and {1}. The throwable is passed after them and fills neither.
     */
    public static String classCastException(Object pipelineName, Object componentName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "417000",
                "Class cast exception: pipeline name {0}, component name {1}", pipelineName, componentName, throwable);
    }

    public static String configurationException(Object pipelineName, Object namespace, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "417001",
                "Configuration exception: pipeline name {0}, namespace {1}", pipelineName, namespace, throwable);
    }

    /**
     * arg0 is {0}, ahead of pipeline name and namespace.
     */
    public static String dataConversionException(Object arg0, Object pipelineName, Object namespace, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "417002",
                "Data conversion exception: {0}, pipeline name {1}, namespace {2}", arg0, pipelineName, namespace, throwable);
    }

    public static String illegalArgumentException(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "417003", "Illegal argument exception.", throwable);
    }

    /**
     * Takes no throwable. The exception's name and message go into the text as {2} and {3}, so no
     * stack trace is logged.
     */
    public static String pipelineException(Object pipelineName, Object componentName, Object exceptionName, Object message)
    {
        return LOG.log(Level.SEVERE, "417004",
                "Pipeline exception: pipeline name {0}, component name {1}, exception name {2}, message {3}", pipelineName, componentName, exceptionName, message);
    }

    public static String runtimeException(Object pipelineName, Object componentName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "417005",
                "Runtime exception: pipeline name {0}, component name {1}", pipelineName, componentName, throwable);
    }

    /**
     * Namespace is {0} and pipeline name is {1}, the reverse of configurationException.
     */
    public static String systemException(Object namespace, Object pipelineName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "417006",
                "System exception: namespace {0}, pipeline name {1}", namespace, pipelineName, throwable);
    }
}
