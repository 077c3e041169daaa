package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.expression.internal.parser.ParseException;
import com.bea.p13n.i18n.RulesLogger;
import com.bea.p13n.rules.internal.RuleFactory;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.parser.RuleSetParserFactory;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.util.debug.Debug;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps two caches keyed by URI, the XML text and the parsed RuleSet, which updateRuleSet always
 * writes together. A missing rule set is cached as a placeholder whose description is
 * NULL_RULESET_STRING.
 */
public abstract class AbstractRuleSetRepository
        implements RuleSetRepository
{
    private static final Debug DEBUG = Debug.getInstance(AbstractRuleSetRepository.class);

    protected Map ruleSetXmlCache;
    protected Map ruleSetCache;

    public AbstractRuleSetRepository()
    {
        this.ruleSetXmlCache = new HashMap();
        this.ruleSetCache = new HashMap();
    }

    /**
    * @see com.bea.p13n.rules.manager.RuleSetRepository#setRuleSet(RuleSetArchive)
    */
    public synchronized void setRuleSet(RuleSetArchive ruleSetArchive)
            throws ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException
    {
        // The backing store is written before the caches, so a failed store leaves the cached copy
        // unchanged.
        validateRuleSetUri(ruleSetArchive.getUri());
        ruleSetStore(ruleSetArchive);
        updateRuleSet(ruleSetArchive.getUri(), ruleSetArchive.getRuleSet());
    }

    /**
    * @see com.bea.p13n.rules.manager.RuleSetRepository#getRuleSet(java.lang.String, int)
    * 
    * After a test to see if the rule set is in the cache, and if the cached version is expired, the ruleset 
    * is loaded by calling the ruleSetLoad method, this method provides the string reprensentation
    * of the rule set.  The rule set is then stored in the cache.
    */
    public synchronized Object getRuleSet(String uri, int format)
            throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException
    {
        validateRuleSetUri(uri);
        String ruleSetXml = (String) this.ruleSetXmlCache.get(uri);
        RuleSet ruleSet = (RuleSet) this.ruleSetCache.get(uri);
        // A still-valid placeholder is a cached miss, so the lookup fails without calling
        // ruleSetLoad again.
        if (ruleSet != null && NULL_RULESET_STRING.equals(ruleSet.getDescription()) && !ruleSet.hasExpired())
        {
            throw new RuleSetNotFoundException(uri, this);
        }
        boolean foundRuleSet = true;
        if (ruleSet == null || ruleSet.hasExpired())
        {
            try // to look for the rule set
            {
                // Any load exception counts as not found. ruleSetXml is then set to null, and
                // updateRuleSet turns null into a placeholder.
                ruleSetXml = ruleSetLoad(uri);
            }
            catch (Exception e)
            {
                // Loading fails if the rule set cannot be found.
                foundRuleSet = false;
                ruleSetXml = null;
            }
            // The cache is updated even on failure, so a miss is remembered as a placeholder until
            // it expires.
            updateRuleSet(uri, ruleSetXml);
            if (!foundRuleSet)
            {
                throw new RuleSetNotFoundException(uri, this);
            }
            ruleSet = (RuleSet) this.ruleSetCache.get(uri);
        }
        // An unknown format throws only after any reload, so the cache may already have changed.
        if (format == STRING_FORMAT)
        {
            return ruleSetXml;
        }
        else if (format == BINARY_FORMAT)
        {
            return ruleSet;
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
    * @see com.bea.p13n.rules.manager.RuleSetRepository#getRuleSets()
    */
    public synchronized Collection getRuleSets()
            throws ApplicationException, RemoteException
    {
        // A read-only view of the live key set; later cache changes show through it, and
        // placeholder URIs are listed too.
        return Collections.unmodifiableCollection(ruleSetXmlCache.keySet());
    }

    /**
    * @see com.bea.p13n.rules.manager.RuleSetRepository#removeRuleSet(java.lang.String)
    */
    public synchronized void removeRuleSet(String uri)
            throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException
    {
        validateRuleSetUri(uri);
        ruleSetRemove(uri);
        // The removed URI is cached as a placeholder, so later lookups fail until it expires.
        updateRuleSet(uri, null);
    }

    protected void updateRuleSet(String uri, String ruleSetXml)
            throws ApplicationException
    {
        validateRuleSetUri(uri);
        RuleSet oldRuleSet = null;

        // Null and the literal placeholder string are treated the same and both cache an empty
        // rule container.
        if (ruleSetXml == null)
        {
            ruleSetXml = NULL_RULESET_STRING;
        }
        if (NULL_RULESET_STRING.equals(ruleSetXml))
        {
            oldRuleSet = (RuleSet) this.ruleSetCache.put(uri,
                                                         RuleFactory.createRuleSet(uri, NULL_RULESET_STRING, RuleFactory.createRuleContainer()));
        }
        else
        {
            oldRuleSet = (RuleSet) this.ruleSetCache.put(uri, createRuleSet(uri, ruleSetXml));
        }
        this.ruleSetXmlCache.put(uri, ruleSetXml);

        if (DEBUG.ON)
        {
            DEBUG.out("Replaced rule set = " + oldRuleSet);
            if (oldRuleSet != null)
            {
                DEBUG.out("Old rule set hasExpired() = " + oldRuleSet.hasExpired());
            }
        }
        // The replaced rule set is expired through its policy, if it has one, unless it has
        // already expired.
        if (oldRuleSet != null && !oldRuleSet.hasExpired())
        {
            if (DEBUG.ON)
            {
                DEBUG.out("Expiring rule set = " + oldRuleSet);
            }
            ExpirationPolicy expirationPolicy = oldRuleSet.getExpirationPolicy();
            if (expirationPolicy != null)
            {
                expirationPolicy.expire();
            }
        }
    }

    /**
    * Creates the ruleset from the xml contained in the string.
    */
    protected Object createRuleSet(String uri, String xml)
            throws ApplicationException
    {
        StringReader xmlReader = new StringReader(xml);
        try
        {
            return RuleSetParserFactory.createParser().parse(uri, xmlReader);
        }
        catch (ParseException e)
        {
            RulesLogger.ruleSetParseError(uri, e);
            // The parse error is logged with the URI and then rethrown to the caller.
            throw e;
        }
    }

    /**
    * Adds or replaces a RuleSetArchive
    *
    * @param ruleSetArchive
    * @throws ApplicationException
    */
    public abstract void ruleSetStore(RuleSetArchive ruleSetArchive)
            throws ApplicationException, UnsupportedOperationException, RemoteException;

    /**
    * Loads a ruleset in the form of a string (XML).
    * Must be implmented by subclasses.
    *
    * @param uri the URI of the ruleset.
    * 
    * @return java string form of the ruleset
    */
    public abstract String ruleSetLoad(String uri)
            throws RuleSetNotFoundException, ApplicationException, RemoteException;

    /**
    * Removes a ruleset from the source.
    */
    public abstract void ruleSetRemove(String uri)
            throws RuleSetNotFoundException, ApplicationException, UnsupportedOperationException, RemoteException;

    /**
     * Description and XML marker for a cached "not found" entry.
     */
    public static final String NULL_RULESET_STRING = "nullRuleset";

    public static void validateRuleSetUri(String ruleSetUri)
            throws IllegalArgumentException
    {
        // Null or empty URIs are rejected without a message.
        if (ruleSetUri == null || ruleSetUri.length() == 0)
        {
            throw new IllegalArgumentException();
        }
    }
}
