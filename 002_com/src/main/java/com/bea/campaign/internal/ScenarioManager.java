package com.bea.campaign.internal;

import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioServiceHome;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Manages scenarios on a repository. The repository holds the scenario documents and the
 * rulesets they link to; each scenario ruleset is analyzed for the event types and the
 * classification check it makes, and the result is set on the scenarios that use it.
 *
 */
public class ScenarioManager extends MemoryPersistenceManager
{
    private final static Debug debug = Debug.getInstance(ScenarioManager.class);

    /** Schema URI prefix of the scenario documents. */
    public static final String SCENARIO_SCHEMA_PREFIX =
        "http://www.bea.com/servers/campaign/xsd/scenario/";

    /** Schema URI prefix of the ruleset documents. */
    public static final String RULESET_SCHEMA_PREFIX =
        "http://www.bea.com/servers/p13n/xsd/rules/core/";

    /**
     * The synchronized map's monitor also guards activeScenarios and rulesetInfos, which are
     * plain HashMaps; every access to them must hold that lock.
     */
    private Map scenarios;                      // all scenarios by uri
    private Map activeScenarios;                // just those that are "active"
    private Map rulesetInfos;                   // AnalyzeInfo of each ruleset by uri
    private ScenarioParser parser;              // parse scenario description docs
    private ScenarioAnalyzer analyzer;          // analyze the scenario rulesets
    private ScenarioServiceHome scenarioServiceHome;

    /**
     * Zero or less turns off the uri length check; the shorter constructor passes -1.
     */
    private int maxLength;

    /**
     * @param scenarioServiceHome the home used to clear the end states of a removed scenario;
     *  null to keep them
     */
    public ScenarioManager(ScenarioParser parser, ScenarioAnalyzer analyzer, ScenarioServiceHome scenarioServiceHome, int maxLuri)
    {
        this.parser = parser;
        this.analyzer = analyzer;
        this.scenarioServiceHome = scenarioServiceHome;
        scenarios = Collections.synchronizedMap(new HashMap());
        activeScenarios = new HashMap();
        rulesetInfos = new HashMap();
        maxLength = maxLuri;
    }

    public ScenarioManager(ScenarioParser parser, ScenarioAnalyzer analyzer, ScenarioServiceHome scenarioServiceHome)
    {
        this(parser, analyzer, scenarioServiceHome, -1);
    }

    /**
     * Get the list of scenarios.
     * @return All Scenarios.
     */
    public List getScenarios()
    {
        // Copies the values while holding the map's own lock, since iterating a synchronized map's
        // views needs that lock; callers get a snapshot that later puts and removes do not touch.
        synchronized (scenarios)
        {
            return new ArrayList(scenarios.values());
        }
    }

    /**
     * Get the list of all active scenarios.
     */
    public List getActiveScenarios()
    {
        // activeScenarios is a plain HashMap, so it is read only under the scenarios lock, like
        // every other access to it.
        synchronized (scenarios)
        {
            return new ArrayList(activeScenarios.values());
        }
    }

    /**
     * Get the active scenarios among the ids given; ids of unknown or inactive scenarios are
     * skipped.
     */
    public List getActiveScenarios(Collection ids)
    {
        return new ArrayList(getActiveScenarioMap(ids).values());
    }

    /**
     * Get the active scenarios among the ids given, by id.
     */
    public Map getActiveScenarioMap(Collection ids)
    {
        Map result = new HashMap();
        synchronized (scenarios)
        {
            // ids must not be null. Each id goes through String.valueOf, so a non-String id
            // matches when its text equals the uri key; a null element becomes the key "null".
            for (Iterator i = ids.iterator(); i.hasNext(); )
            {
                String id = String.valueOf(i.next());
                Object scenario = activeScenarios.get(id);
                if (scenario != null)
                    result.put(id, scenario);
            }
        }
        return result;
    }

    /**
     * Get a specific scenario.
     */
    public Scenario getScenario(String scenarioId)
    {
        // A single get needs no outer block; the synchronized map locks itself for it.
        return (Scenario) scenarios.get(scenarioId);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // PersistenceManager
    //
    ////////////////////////////////////////////////////////////////////////////

    public Result createDataItem(DataRepository repo, DataItem item)
            throws PersistenceException, DuplicateDataItemException
    {
        String uri = item.getUri();
        // A limit of zero or less turns the check off. With a limit of 10, an 11-character uri is
        // refused with an error result before anything is stored.
        if (maxLength > 0 && uri.length() > maxLength)
        {
            return DataRepositoryFactory.createResultError
                    ("scenario.uri.length", "scenario.rename", (Exception) null);
        }

        if (debug.ON)
            debug.out("[" + uri + "] calling super.createDataItem");
        // The item is stored first; if parsing then fails, it is removed again so the repository
        // and the maps stay in step.
        Result result = super.createDataItem(repo, item);
        if (result == Result.OK)
        {
            try
            {
                // addItem throws if parsing fails, which sends control to the catch below.
                addItem(item);
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);
                super.removeDataItem(repo, item);
                result = createResultError(ex);
            }
        }
        return result;
    }

    public Result updateDataItem(DataRepository repo, DataItem item)
            throws PersistenceException, DataItemNotFoundException
    {
        String uri = item.getUri();
        if (maxLength > 0 && uri.length() > maxLength)
        {
            return DataRepositoryFactory.createResultError
                    ("scenario.uri.length", "scenario.rename", (Exception) null);
        }

        if (debug.ON)
            debug.out("[" + uri + "] calling super.updateDataItem");
        // The content is checked before it is stored, so a failed parse keeps the stored item.
        try
        {
            // A scenario must parse and a ruleset must analyze before anything is stored; on
            // failure the stored item stays as it was.
            if (isScenario(item))
                getScenario(item);
            else if (analyzer.analyze(uri, item.getData().toString()) == null)
                throw new IllegalArgumentException("[" + uri + "] is not a <rule-set>");
        }
        catch (Exception ex)
        {
            debug.out("[" + uri + "] Error:", ex);
            return createResultError(ex);
        }
        Result result = super.updateDataItem(repo, item);
        if (result == Result.OK)
        {
            try
            {
                synchronized (scenarios)
                {
                    // The check and the put happen under one lock, so no remove can run between
                    // them. A scenario uri absent from the map is reported as not found. Rulesets
                    // have no such check, so an update adds them.
                    if (isScenario(item) && !scenarios.containsKey(uri))
                        throw new DataItemNotFoundException(repo, item);
                    addItem(item);
                }
            }
            catch (DataItemNotFoundException ex)
            {
                // Rethrown so that the catch-all below does not turn it into an error result.
                throw ex;
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);
                result = createResultError(ex);
            }
        }
        return result;
    }

    public Result removeDataItem(DataRepository repo, DataItem item)
            throws PersistenceException, DataItemNotFoundException
    {
        String uri = item.getUri();
        if (debug.ON)
            debug.out("[" + uri + "] calling super.removeDataItem");
        Result result = super.removeDataItem(repo, item);
        if (result == Result.OK)
        {
            try
            {
                if (isScenario(item))
                {
                    Scenario info = null;
                    synchronized (scenarios)
                    {
                        info = (Scenario) scenarios.remove(uri);
                        activeScenarios.remove(uri);
                    }
                    // Not found is thrown after the repository removal has already gone through.
                    if (info == null)
                        throw new DataItemNotFoundException(repo, item);
                    // Runs outside the lock, so the bean call does not hold the monitor that every
                    // reader needs.
                    cleanupScenario(info);
                }
                else
                {
                    synchronized (scenarios)
                    {
                        // Scenarios that used this ruleset keep the event types and check already
                        // set on them.
                        rulesetInfos.remove(uri);
                    }
                }
            }
            catch (DataItemNotFoundException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);
                result = createResultError(ex);
            }
        }
        return result;
    }

    public Result clear(DataRepository repo)
            throws PersistenceException
    {
        if (debug.ON)
            debug.out("calling super.clear");
        Result result = super.clear(repo);
        if (result == Result.OK)
        {
            synchronized (scenarios)
            {
                // All three maps are cleared under one lock, so no reader sees them out of step.
                scenarios.clear();
                activeScenarios.clear();
                rulesetInfos.clear();
            }
        }
        return result;
    }

    ///////
    // Helper methods
    ///////

    protected boolean isScenario(DataItem item)
    {
        String schemaUri = item.getSchemaUri();
        // Anything not under the ruleset schema prefix counts as a scenario, including an item
        // with a null schema URI.
        return (schemaUri == null || !schemaUri.startsWith(RULESET_SCHEMA_PREFIX));
    }

    /**
     * Parses the item, a scenario or a ruleset, and puts what it holds in the maps.
     */
    protected void addItem(DataItem item)
            throws SAXException, IOException, IllegalArgumentException
    {
        String uri = item.getUri();
        if (isScenario(item))
        {
            if (debug.ON)
                debug.out("[" + uri + "] Parsing scenario...");
            // Parsing runs before the lock is taken, so a slow parse does not block readers.
            Scenario info = getScenario(item);
            synchronized (scenarios)
            {
                // A scenario and its ruleset may arrive in either order. When the ruleset is
                // already known, its analysis is applied here; otherwise the ruleset branch below
                // applies it when the ruleset arrives.
                if (info instanceof ScenarioImpl)
                {
                    ScenarioImpl impl = (ScenarioImpl) info;
                    ScenarioAnalyzer.AnalyzeInfo ai = (ScenarioAnalyzer.AnalyzeInfo)
                        rulesetInfos.get(impl.getScenarioRulesetName());
                    if (ai != null)
                        apply(ai, impl);
                }
                scenarios.put(uri, info);
                // Removed first, so an update that clears the active flag drops the scenario from
                // the active map.
                activeScenarios.remove(uri);
                if (info.getActiveFlag())
                    activeScenarios.put(uri, info);
            }
        }
        else
        {
            if (debug.ON)
                debug.out("[" + uri + "] Analyzing ruleset...");
            ScenarioAnalyzer.AnalyzeInfo ai = analyzer.analyze(uri, item.getData().toString());
            if (ai == null)
                throw new IllegalArgumentException("[" + uri + "] is not a <rule-set>");
            synchronized (scenarios)
            {
                // Kept so that scenarios added later that name this ruleset pick up its analysis.
                rulesetInfos.put(uri, ai);
                // Iterating the synchronized map's values needs its lock, which this block already
                // holds.
                for (Iterator i = scenarios.values().iterator(); i.hasNext(); )
                {
                    Object o = i.next();
                    if (o instanceof ScenarioImpl &&
                        uri.equals(((ScenarioImpl) o).getScenarioRulesetName()))
                        apply(ai, (ScenarioImpl) o);
                }
            }
        }
    }

    /**
     * Sets what the analysis of its ruleset found on the scenario.
     */
    protected void apply(ScenarioAnalyzer.AnalyzeInfo ai, ScenarioImpl scenario)
    {
        // A null check leaves the scenario's previous setting in place. Event types, in contrast,
        // are always cleared, so a null list leaves the scenario with none.
        if (ai.foundClassificationCheck != null)
            scenario.setChecksClassifications(ai.foundClassificationCheck.booleanValue());
        scenario.clearValidEventTypes();
        if (ai.eventTypes != null)
        {
            for (Iterator i = ai.eventTypes.iterator(); i.hasNext(); )
                scenario.addValidEventType((String) i.next());
        }
        if (debug.ON)
            debug.out("[" + scenario.getUniqueId() + "] ruleset analysis: " + ai);
    }

    protected Scenario getScenario(DataItem item)
            throws SAXException, IOException, IllegalArgumentException
    {
        // Only a ScenarioImpl gets its id overwritten with the uri.
        Scenario info = parser.parse(item.getData().toString());
        if (info instanceof ScenarioImpl) {
            ((ScenarioImpl) info).setUniqueId(item.getUri());
        }
        return info;
    }

    protected Result createResultError(Exception ex)
    {
        // Parse and argument errors ask the user to edit the scenario; anything else suggests a
        // refresh.
        String cause = "scenario.internal.error";
        String corrective = "corrective.action.refresh.sync";
        if (ex instanceof SAXException || ex instanceof IllegalArgumentException)
        {
            cause = "scenario.parse.error";
            corrective = "scenario.edit";
        }
        return DataRepositoryFactory.createResultError(cause, corrective, ex);
    }

    /**
     * Clears the end states of a removed scenario, when a home to do it was given.
     */
    protected void cleanupScenario(Scenario scenario)
    {
        if (scenarioServiceHome == null)
            return;
        if (debug.ON)
            debug.out("Cleaning up scenario '" + scenario.getUniqueId() + "'");
        try
        {
            // A new service is created for each cleanup.
            scenarioServiceHome.create().clearEndStates(scenario.getUniqueId());
        }
        catch (Exception ex)
        {
            // Cleanup failures are only logged, so the removal that called this still goes ahead.
            CampaignLogger.cleanupFailed(scenario.getUniqueId(), ex);
        }
    }
}
