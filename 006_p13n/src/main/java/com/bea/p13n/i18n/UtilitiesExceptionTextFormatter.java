package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the utilities catalog, formatted for a locale.
 */
public class UtilitiesExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale passed up is the JVM default when this formatter is built.
     */
    public UtilitiesExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * Four placeholders are filled in parameter order: sequenceName, retryAttempts,
     * sequenceLockIdentifier, sequencerTableName.
     */
    public String applicationLockNotAcquired(Object sequenceName, Object retryAttempts, Object sequenceLockIdentifier, Object sequencerTableName)
    {
        return format(
                "Application lock not acquired: sequence name {0}, retry attempts {1}, sequence lock identifier {2}, sequencer table name {3}", sequenceName, retryAttempts, sequenceLockIdentifier, sequencerTableName);
    }

    public String bothConnectionAndDataSourceSet()
    {
        return format("Both connection and data source set.");
    }

    public String dataSourceNotFound(Object defaultSequencerDatasourceName)
    {
        return format("Data source not found: {0}", defaultSequencerDatasourceName);
    }

    public String getCurrentSequenceFailed(Object sequenceName, Object sequencerTableName)
    {
        return format(
                "Get current sequence failed: sequence name {0}, sequencer table name {1}", sequenceName, sequencerTableName);
    }

    /**
     * arg0 fills {0} with no label in the text. sequenceName fills {1}.
     */
    public String invalidArgument(Object arg0, Object sequenceName)
    {
        return format("Invalid argument: {0}, sequence name {1}", arg0, sequenceName);
    }

    public String invalidSequencerCacheSize(Object cacheSize)
    {
        return format("Invalid sequencer cache size: {0}", cacheSize);
    }

    public String invalidSequencerStepSize(Object theStepSize)
    {
        return format("Invalid sequencer step size: {0}", theStepSize);
    }

    public String sequenceNotInitiated(Object sequenceName, Object sequencerTableName)
    {
        return format(
                "Sequence not initiated: sequence name {0}, sequencer table name {1}", sequenceName, sequencerTableName);
    }

    /**
     * newSequenceNumber fills {2}, after the name and table.
     */
    public String sequenceUpdateFailed(Object sequenceName, Object sequencerTableName, Object newSequenceNumber)
    {
        return format(
                "Sequence update failed: sequence name {0}, sequencer table name {1}, new sequence number {2}", sequenceName, sequencerTableName, newSequenceNumber);
    }
}
