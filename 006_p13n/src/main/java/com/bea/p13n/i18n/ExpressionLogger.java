package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the expression catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class ExpressionLogger
{
    /**
     * One logger for the expression catalog. Its ids run from 414000 to 414003, so the next
     * message would take 414004.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Expression");

    /**
     * Both values are labelled "expr" in the text, so {0} and {1} are told apart only by position.
     */
    public static String ejbEqualsComparisonException(Object expr1, Object expr2, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "414000",
                "EJB equals comparison exception: expr {0}, expr {1}", expr1, expr2, throwable);
    }

    public static String equalsComparisonException(Object source, Object arg1, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "414001",
                "Equals comparison exception: source {0}, {1}", source, arg1, throwable);
    }

    /**
     * The two mapping-file messages take no throwable, so they log no stack trace.
     */
    public static String missingMethodMappingFile(Object resourceBundleMethod)
    {
        return LOG.log(Level.SEVERE, "414002",
                "Missing method mapping file: {0}", resourceBundleMethod);
    }

    public static String missingTypeMappingFile(Object resourceBundleType)
    {
        return LOG.log(Level.SEVERE, "414003",
                "Missing type mapping file: {0}", resourceBundleType);
    }
}
