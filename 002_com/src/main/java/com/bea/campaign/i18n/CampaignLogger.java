package com.bea.campaign.i18n;

import com.bea.p13n.i18n.CatalogLogger;

import java.util.logging.Level;

/**
 * Log messages of the campaign catalog.  Each method logs its message, with the
 * stack trace of a throwable argument, and returns the message id.
 */
public class CampaignLogger
{
    /**
     * All messages go to the "Campaign" catalog. Ids run from 404000 to 404021 in method order;
     * each is returned to the caller, so an existing id must not be reused or renumbered, and a
     * new message takes the next free id.
     */
    private static final CatalogLogger LOG = new CatalogLogger("Campaign");

    public static String AdTrackingError(Object arg0, Throwable throwable)
    {
        // {0} is replaced by the first argument; a trailing Throwable is not a placeholder but is
        // logged with its stack trace.
        return LOG.log(Level.SEVERE, "404000", "Ad tracking error: {0}", arg0, throwable);
    }

    public static String adServiceError(Object message)
    {
        return LOG.log(Level.SEVERE, "404001", "Ad service error: {0}", message);
    }

    public static String campaignServiceUnreachable(Object listenerName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404002",
                "Campaign service unreachable: {0}", listenerName, throwable);
    }

    public static String cannotCheckActiveState(Object uniqueId, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404003",
                "Cannot check active state: {0}", uniqueId, throwable);
    }

    public static String cannotExecuteAction(Object exception, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404004", "Cannot execute action: {0}", exception, throwable);
    }

    public static String cannotExecuteEmbeddedRuleset(Object rulesetName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404005",
                "Cannot execute embedded ruleset: {0}", rulesetName, throwable);
    }

    public static String cannotExecuteRuleSet(Object rulesetName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404006",
                "Cannot execute rule set: {0}", rulesetName, throwable);
    }

    /**
     * Takes no arguments, so the message has no placeholder.
     */
    public static String cannotGetUserId()
    {
        return LOG.log(Level.SEVERE, "404007", "Cannot get user ID.");
    }

    public static String cannotInvokeScenarioService(Object uniqueId, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404008",
                "Cannot invoke scenario service: {0}", uniqueId, throwable);
    }

    public static String cleanupFailed(Object uniqueId, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404009", "Cleanup failed: {0}", uniqueId, throwable);
    }

    /**
     * The exception arrives as a plain Object filling {2}, so only its text is logged, with no
     * stack trace.
     */
    public static String goalInitFailed(Object className, Object arg1, Object exception)
    {
        return LOG.log(Level.SEVERE, "404010",
                "Goal init failed: class name {0}, {1}, exception {2}", className, arg1, exception);
    }

    public static String goalNotFound(Object clName, Object tagName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404011",
                "Goal not found: cl name {0}, tag name {1}", clName, tagName, throwable);
    }

    /**
     * Here the exception fills {1} as text, while the separate Throwable supplies the stack trace.
     */
    public static String handleEventError(Object listenerName, Object exception, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404012",
                "Handle event error: listener name {0}, exception {1}", listenerName, exception, throwable);
    }

    public static String invalidActionDef(Object className)
    {
        return LOG.log(Level.SEVERE, "404013", "Invalid action def: {0}", className);
    }

    public static String invalidAdCounts(Object message)
    {
        return LOG.log(Level.SEVERE, "404014", "Invalid ad counts: {0}", message);
    }

    public static String invalidCleanup(Object uniqueId, Object arg1, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404015",
                "Invalid cleanup: unique ID {0}, {1}", uniqueId, arg1, throwable);
    }

    public static String invalidGoal(Object clName, Object tagName, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404016",
                "Invalid goal: cl name {0}, tag name {1}", clName, tagName, throwable);
    }

    public static String invalidGoalCheck(Object uniqueId, Object message)
    {
        return LOG.log(Level.SEVERE, "404017",
                "Invalid goal check: unique ID {0}, message {1}", uniqueId, message);
    }

    /**
     * One of the two INFO messages, with noEmailAddressFound; all others are SEVERE.
     */
    public static String noActionDef(Object actionType, Object message)
    {
        return LOG.log(Level.INFO, "404018",
                "No action def: action type {0}, message {1}", actionType, message);
    }

    public static String noEmailAddressFound(Object arg0, Object emailPropertySet, Object emailPropertyName)
    {
        return LOG.log(Level.INFO, "404019",
                "No email address found: {0}, email property set {1}, email property name {2}", arg0, emailPropertySet, emailPropertyName);
    }

    public static String postEventFailed(Object arg0, Throwable throwable)
    {
        return LOG.log(Level.SEVERE, "404020", "Post event failed: {0}", arg0, throwable);
    }

    public static String userProfileError(Object message)
    {
        return LOG.log(Level.SEVERE, "404021", "User profile error: {0}", message);
    }
}
