package com.bea.p13n.i18n;

import java.util.logging.Level;

/**
 * Log messages of the data sync catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class DataSyncLogger
{
    /**
     * Logs to com.bea.p13n.i18n.DataSync under ids 407000 to 407032. Each method returns its id
     * whether or not its level is logged.
     */
    private static final CatalogLogger LOG = new CatalogLogger("DataSync");

    public static String addedNotifiedRepository(Object name, Object repositoryName)
    {
        return LOG.log(Level.INFO, "407000",
                "Added notified repository: name {0}, repository name {1}", name, repositoryName);
    }

    /**
     * The diff map is printed through its toString. Braces in it are not parsed, since only the
     * pattern is.
     */
    public static String applicationFilePollerRefresh(Object appName, Object baseUri, Object diffMap)
    {
        return LOG.log(Level.INFO, "407001",
                "Application file poller refresh: app name {0}, base URI {1}, diff map {2}", appName, baseUri, diffMap);
    }

    /**
     * The throwable has no placeholder, so it reaches the log only as the attached stack trace.
     */
    public static String applicationFilePollerRefreshError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407002", "Application file poller refresh error.", throwable);
    }

    public static String applicationFilePollerStartError(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407003", "Application file poller start error.", throwable);
    }

    public static String applicationFilePollerStarted(Object versionedAppName, Object rootDir)
    {
        return LOG.log(Level.INFO, "407004",
                "Application file poller started: versioned app name {0}, root dir {1}", versionedAppName, rootDir);
    }

    public static String docFilterRejectingDocument(Object uri, Object filterPattern)
    {
        return LOG.log(Level.INFO, "407005",
                "Doc filter rejecting document: URI {0}, filter pattern {1}", uri, filterPattern);
    }

    public static String docUriFilterRejectingDocument(Object uri, Object filterPattern)
    {
        return LOG.log(Level.INFO, "407006",
                "Doc URI filter rejecting document: URI {0}, filter pattern {1}", uri, filterPattern);
    }

    public static String docUriInclusionRejectingDocument(Object uri)
    {
        return LOG.log(Level.INFO, "407007", "Doc URI inclusion rejecting document: {0}", uri);
    }

    public static String errorClearingRepository(Object name, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407008", "Error clearing repository: {0}", name, throwable);
    }

    /**
     * Four placeholders take name, class name, URI and action. The throwable follows as a fifth
     * argument and does not appear in the text.
     */
    public static String errorDataItemMessagePersistence(Object name, Object className, Object uri, Object action, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407009",
                "Error data item message persistence: name {0}, class name {1}, URI {2}, action {3}", name, className, uri, action, throwable);
    }

    public static String errorFetchingSchemaUri(Object uri, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407010", "Error fetching schema URI: {0}", uri, throwable);
    }

    public static String errorFindingTargetServers(Object applicationName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407011",
                "Error finding target servers: {0}", applicationName, throwable);
    }

    public static String errorLoadingApplicationProperties(Object applicationName, Object applicationEnvironmentFile, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407012",
                "Error loading application properties: application name {0}, application environment file {1}", applicationName, applicationEnvironmentFile, throwable);
    }

    public static String errorNotifyRepository(Object name, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407013", "Error notify repository: {0}", name, throwable);
    }

    public static String errorOnDataSyncMessage(Object name, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407014", "Error on data sync message: {0}", name, throwable);
    }

    public static String errorRefreshingPersistenceManager(Object name, Object className, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407015",
                "Error refreshing persistence manager: name {0}, class name {1}", name, className, throwable);
    }

    public static String failureNotifyRepositories(Object name, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407016", "Failure notify repositories: {0}", name, throwable);
    }

    /**
     * Logged as SEVERE with no throwable, so there is no stack trace. finishedDataSyncOK is the
     * INFO message for the same name.
     */
    public static String finishedDataSyncError(Object name)
    {
        return LOG.log(Level.SEVERE, "407017", "Finished data sync error: {0}", name);
    }

    public static String finishedDataSyncOK(Object name)
    {
        return LOG.log(Level.INFO, "407018", "Finished data sync ok: {0}", name);
    }

    public static String handleDataItemMessage(Object name, Object uri, Object action)
    {
        return LOG.log(Level.INFO, "407019",
                "Handle data item message: name {0}, URI {1}, action {2}", name, uri, action);
    }

    public static String masterRepositoryCreateFailed(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407020", "Master repository create failed.", throwable);
    }

    /**
     * With no arguments the argument array is empty, so nothing is attached.
     */
    public static String mustBeDeployedToAdminServer()
    {
        return LOG.log(Level.INFO, "407021", "Must be deployed to admin server.");
    }

    public static String persistenceIgnoringDocument(Object entryName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407022",
                "Persistence ignoring document: {0}", entryName, throwable);
    }

    /**
     * arg1 fills {1}. If it is a Throwable, it is also attached with its stack trace.
     */
    public static String processingMessage(Object name, Object arg1)
    {
        return LOG.log(Level.INFO, "407023", "Processing message: name {0}, {1}", name, arg1);
    }

    public static String queryRepositoryFailure(Object name, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407024", "Query repository failure: {0}", name, throwable);
    }

    /**
     * If id is a number, it is grouped for the default locale, so 12345 reads 12,345 in an English
     * locale.
     */
    public static String removedAllNotifiedRepositories(Object id, Object name)
    {
        return LOG.log(Level.INFO, "407025",
                "Removed all notified repositories: ID {0}, name {1}", id, name);
    }

    public static String removedNotifiedRepository(Object repositoryId, Object name, Object repositoryName)
    {
        return LOG.log(Level.INFO, "407026",
                "Removed notified repository: repository ID {0}, name {1}, repository name {2}", repositoryId, name, repositoryName);
    }

    public static String repositoryCreated(Object name, Object className)
    {
        return LOG.log(Level.INFO, "407027",
                "Repository created: name {0}, class name {1}", name, className);
    }

    public static String repositoryRefreshError(Object name, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407028", "Repository refresh error: {0}", name, throwable);
    }

    public static String unableToFindDataSyncWorkManager(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407029", "Unable to find data sync work manager.", throwable);
    }

    public static String unableToNotifyRemoteDataSyncServer(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407030",
                "Unable to notify remote data sync server.", throwable);
    }

    /**
     * Same text as DataSyncExceptionTextFormatter.unableToObtainDataSyncBootstrapLease, but logged
     * as SEVERE under its own id and without a throwable.
     */
    public static String unableToObtainDataSyncBootstrapLease()
    {
        return LOG.log(Level.SEVERE, "407031", "Unable to obtain data sync bootstrap lease.");
    }

    public static String unableToScheduleWorkForDataSyncWorkManager(Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "407032",
                "Unable to schedule work for data sync work manager.", throwable);
    }
}
