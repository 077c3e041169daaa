package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the data sync catalog, formatted for a locale.
 */
public class DataSyncExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Created when the class is initialized. Its locale is the default at that moment and does not
     * follow later changes.
     */
    private static final DataSyncExceptionTextFormatter INSTANCE = new DataSyncExceptionTextFormatter();

    /** The formatter for the default locale. */
    public static DataSyncExceptionTextFormatter getInstance()
    {
        return INSTANCE;
    }

    /**
     * Private, so every caller shares the instance returned by getInstance.
     */
    private DataSyncExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * Formats only and logs nothing; the caller receives the text.
     */
    public String commonDigestInvalidDigestOutput(Object arg0)
    {
        return format("Common digest invalid digest output: {0}", arg0);
    }

    public String commonXmlhelperIllegalElementNameFormat(Object xmlName)
    {
        return format("Common xmlhelper illegal element name format: {0}", xmlName);
    }

    /**
     * Arguments are formatted through toString, except numbers and dates, which are formatted for
     * the locale.
     */
    public String docCleaverConfigNotFound(Object configResource)
    {
        return format("Doc cleaver config not found: {0}", configResource);
    }

    public String docCleaverErrorReadingConfig(Object configResource, Object message)
    {
        return format(
                "Doc cleaver error reading config: config resource {0}, message {1}", configResource, message);
    }

    public String docCleaverIllegalXsiRemapping()
    {
        return format("Doc cleaver illegal xsi remapping.");
    }

    public String docCleaverNoXmlNamespace()
    {
        return format("Doc cleaver no XML namespace.");
    }

    public String docCleaverNoXsiNamespace()
    {
        return format("Doc cleaver no xsi namespace.");
    }

    public String docCleaverNullDocumentUri()
    {
        return format("Doc cleaver null document URI.");
    }

    public String docCleaverUndefinedXmlNamespace()
    {
        return format("Doc cleaver undefined XML namespace.");
    }

    public String docCleavingProcessorFailure()
    {
        return format("Doc cleaving processor failure.");
    }

    /**
     * The regex is printed as given. Braces or quotes inside an argument are not parsed; only the
     * message pattern is.
     */
    public String docFilterNoFilterPatternProperty(Object keyRejectionRegex)
    {
        return format("Doc filter no filter pattern property: {0}", keyRejectionRegex);
    }

    public String docUriFilterNoFilterPatternProperty(Object keyRejectionRegex)
    {
        return format("Doc URI filter no filter pattern property: {0}", keyRejectionRegex);
    }

    public String docUriInclusionCfgFileNotFound(Object configFileUri)
    {
        return format("Doc URI inclusion cfg file not found: {0}", configFileUri);
    }

    public String docUriInclusionNoFileProperty(Object keyUriInclusionFile)
    {
        return format("Doc URI inclusion no file property: {0}", keyUriInclusionFile);
    }

    public String persistenceAppFileCreateDataItem(Object item)
    {
        return format("Persistence app file create data item: {0}", item);
    }

    public String persistenceAppFileDeleteError(Object file)
    {
        return format("Persistence app file delete error: {0}", file);
    }

    public String persistenceAppFileDirectoryDelete(Object rootDir)
    {
        return format("Persistence app file directory delete: {0}", rootDir);
    }

    public String persistenceAppFileNotDirectory(Object directory)
    {
        return format("Persistence app file not directory: {0}", directory);
    }

    public String persistenceAppFileRemoveDataItem(Object item)
    {
        return format("Persistence app file remove data item: {0}", item);
    }

    public String persistenceAppFileUpdateDataItem(Object item)
    {
        return format("Persistence app file update data item: {0}", item);
    }

    public String persistenceFailedToCreateJdbc()
    {
        return format("Persistence failed to create JDBC.");
    }

    public String persistenceFileCreateDataItem(Object item)
    {
        return format("Persistence file create data item: {0}", item);
    }

    public String persistenceFileDeleteError(Object file)
    {
        return format("Persistence file delete error: {0}", file);
    }

    public String persistenceFileDirectoryDeleteError(Object directory)
    {
        return format("Persistence file directory delete error: {0}", directory);
    }

    public String persistenceFileMissingDirectory(Object directory)
    {
        return format("Persistence file missing directory: {0}", directory);
    }

    public String persistenceFileNotDirectory(Object directory)
    {
        return format("Persistence file not directory: {0}", directory);
    }

    public String persistenceFileNullRootDirectory()
    {
        return format("Persistence file null root directory.");
    }

    public String persistenceFileRemoveDataItem(Object item)
    {
        return format("Persistence file remove data item: {0}", item);
    }

    public String persistenceFileUpdateDataItem(Object item)
    {
        return format("Persistence file update data item: {0}", item);
    }

    public String persistenceJdbcClearPersistenceManager()
    {
        return format("Persistence JDBC clear persistence manager.");
    }

    public String persistenceJdbcCreateDataItem(Object item)
    {
        return format("Persistence JDBC create data item: {0}", item);
    }

    public String persistenceJdbcNullData()
    {
        return format("Persistence JDBC null data.");
    }

    public String persistenceJdbcNullDataSourceName()
    {
        return format("Persistence JDBC null data source name.");
    }

    public String persistenceJdbcRefreshPersistenceManager()
    {
        return format("Persistence JDBC refresh persistence manager.");
    }

    public String persistenceJdbcRemoveDataItem(Object dataItem)
    {
        return format("Persistence JDBC remove data item: {0}", dataItem);
    }

    public String persistenceJdbcUpdateDataItem(Object dataItem)
    {
        return format("Persistence JDBC update data item: {0}", dataItem);
    }

    public String persistenceUnsupportedType(Object pmType)
    {
        return format("Persistence unsupported type: {0}", pmType);
    }

    /**
     * States and transitions in these texts are printed through their toString. An object without
     * its own toString shows as class name and hash code.
     */
    public String protocolCannotAddNullState()
    {
        return format("Protocol cannot add null state.");
    }

    public String protocolCannotAddNullTransition()
    {
        return format("Protocol cannot add null transition.");
    }

    public String protocolIllegalTransitionToStart(Object currentState)
    {
        return format("Protocol illegal transition to start: {0}", currentState);
    }

    public String protocolInvalidStateForTransition(Object currentState)
    {
        return format("Protocol invalid state for transition: {0}", currentState);
    }

    public String protocolMissingEndStateForTransition(Object trans)
    {
        return format("Protocol missing end state for transition: {0}", trans);
    }

    public String protocolMissingState(Object currentState)
    {
        return format("Protocol missing state: {0}", currentState);
    }

    /**
     * fromName fills {0} and toName fills {1}, so the argument order must match the pattern.
     */
    public String protocolMissingTransitionStates(Object fromName, Object toName)
    {
        return format(
                "Protocol missing transition states: from name {0}, to name {1}", fromName, toName);
    }

    /**
     * A null argument is printed as the word null.
     */
    public String protocolNoTransition(Object currentState, Object endStateName, Object transitionUserData)
    {
        return format(
                "Protocol no transition: current state {0}, end state name {1}, transition user data {2}", currentState, endStateName, transitionUserData);
    }

    public String protocolNullTransition()
    {
        return format("Protocol null transition.");
    }

    /**
     * The exception is printed only through its toString. No stack trace is kept, because nothing
     * is logged here.
     */
    public String protocolStateMachineXmlInitError(Object exception)
    {
        return format("Protocol state machine XML init error: {0}", exception);
    }

    public String protocolStateUniquenessViolation()
    {
        return format("Protocol state uniqueness violation.");
    }

    public String protocolTransitionInvalidEndState(Object endState)
    {
        return format("Protocol transition invalid end state: {0}", endState);
    }

    public String protocolTransitionInvalidStartState(Object startState)
    {
        return format("Protocol transition invalid start state: {0}", startState);
    }

    /**
     * If result is a number, it is grouped for the locale, so 12345 reads 12,345 in an English
     * locale.
     */
    public String repositoryClearDrFailure(Object serverDataRepository, Object result)
    {
        return format(
                "Repository clear dr failure: server data repository {0}, result {1}", serverDataRepository, result);
    }

    /**
     * Texts without placeholders still go through MessageFormat, so braces or single quotes added
     * to them would be parsed rather than printed.
     */
    public String repositoryDeleteActionDataNotNull()
    {
        return format("Repository delete action data not null.");
    }

    public String repositoryIncomingNullSender()
    {
        return format("Repository incoming null sender.");
    }

    public String repositoryInvalidDataItemCount()
    {
        return format("Repository invalid data item count.");
    }

    public String repositoryMessageProcessingError(Object name)
    {
        return format("Repository message processing error: {0}", name);
    }

    public String repositoryNoSchemaUri(Object source)
    {
        return format("Repository no schema URI: {0}", source);
    }

    public String repositoryNullSchemaUri()
    {
        return format("Repository null schema URI.");
    }

    public String repositoryRedundantRepositoryAddition()
    {
        return format("Repository redundant repository addition.");
    }

    public String repositorySyncMessageProcessingError()
    {
        return format("Repository sync message processing error.");
    }

    public String repositoryUnknownActionType()
    {
        return format("Repository unknown action type.");
    }

    public String repositoryUnrecognizedDrType(Object type)
    {
        return format("Repository unrecognized dr type: {0}", type);
    }

    public String repositoryUnrecognizedMessage(Object message)
    {
        return format("Repository unrecognized message: {0}", message);
    }

    /**
     * Same text as DataSyncLogger.unableToObtainDataSyncBootstrapLease, which logs it as SEVERE
     * under 407031. This method only returns the text.
     */
    public String unableToObtainDataSyncBootstrapLease()
    {
        return format("Unable to obtain data sync bootstrap lease.");
    }
}
