package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the job manager catalog, formatted for a locale.
 */
public class JobManagerExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Built once when the class is initialised, so the default locale at that moment is kept for
     * the life of the class. getInstance always returns this object.
     */
    private static final JobManagerExceptionTextFormatter INSTANCE = new JobManagerExceptionTextFormatter();

    /** The formatter for the default locale. */
    public static JobManagerExceptionTextFormatter getInstance()
    {
        return INSTANCE;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain this formatter.
     */
    private JobManagerExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String jndiNameNotFound()
    {
        return format("JNDI name not found.");
    }

    public String leaseManagerError()
    {
        return format("Lease manager error.");
    }
}
