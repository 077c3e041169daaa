/*
 * Runs personalization scenarios when events arrive. An event handler resolves the user, drops the
 * scenarios that user has already ended in each container, and fetches the still-active scenarios
 * from a shared scenario manager. For each scenario it may evaluate a classifiers ruleset (results
 * cached per event by ruleset name) and then evaluates the scenario ruleset, running each returned
 * action after posting a campaign activity event. Per-user end states are kept in the
 * SCENARIO_END_STATE table, scoped by application name. Static configuration, the manager and its
 * data repository are set up in ejbCreate, which must run before any event is handled.
 */
package com.bea.campaign.internal;

import com.bea.campaign.CampaignProduct;
import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioContainer;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.ScenarioService;
import com.bea.campaign.ScenarioServiceHome;
import com.bea.campaign.ServiceLocator;
import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.campaign.action.ActionService;
import com.bea.campaign.action.ActionServiceHome;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.campaign.mbeans.ScenarioServiceMBean;
import com.bea.campaign.rules.ActionDefResultObjectFilter;
import com.bea.campaign.rules.ClassificationResultObjectFilter;
import com.bea.campaign.tracking.events.CampaignUserActivityEvent;
import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.common.Version;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.user.Classification;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.xml.schema.TimeInstant;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Per-instance state is the session context and two lazily created service references; everything
 * else is static and shared by all instances.
 */
public class ScenarioServiceImpl implements SessionBean {
    private static final Debug debug = Debug.getInstance(ScenarioServiceImpl.class);
    
    /**
     * Shared by all instances; getRandomNumber draws one value from it for each executeScenarios
     * call.
     */
    public static final Random random = new Random();
    
    /**
     * Passed to evaluateRuleSet when a classifiers ruleset runs, to filter the results that come
     * back as the user's classifications.
     */
    public static final ObjectFilter classifiersFilter = new ClassificationResultObjectFilter();
    /**
     * Filter used by getActions on scenario ruleset results; executeScenarios then keeps only
     * ActionDef and Action objects from what passes it.
     */
    public static final ObjectFilter actionDefFilter = new ActionDefResultObjectFilter();
    /**
     * Set once in ejbCreate and bound as the first parameter of every end-state SQL statement, so
     * each query and update is limited to this application's rows.
     */
    private static String applicationName = null;
    
    /**
     * Names of request and session attributes whose non-null values are added to scenario ruleset
     * inputs; loaded from the MBean once, or empty arrays when it gives none.
     */
    public static String[] requestAttrNames = null;
    public static String[] sessionAttrNames = null;
    /**
     * Prefix added to ruleset names that don't already start with it; null when the MBean returns
     * null or an empty string.
     */
    public static String rulesPrependStr = null;
    
    /**
     * One manager for all instances, created by the first successful ejbCreate and used for every
     * scenario lookup.
     */
    private static ScenarioManager persistenceManager = null;
    
    /**
     * Supplied by the container before ejbCreate; gives this bean's own EJB object and home.
     */
    private SessionContext sessionContext = null;
    /**
     * Created lazily by getActionService and reused for the life of this instance, like
     * eventService below.
     */
    private ActionService actionService = null;
    private EventService eventService = null;
    
    /** Creates a new ScenarioServiceImpl, checking the campaign core license */
    public ScenarioServiceImpl() {
        // Runs on every instance construction, before the container calls setSessionContext or
        // ejbCreate.
        LicenseHelper.getInstance().checkLicense(CampaignProduct.CORE);
    }

    public void ejbActivate() {}
    public void ejbRemove() {}
    public void ejbPassivate() {}
    
    public void setSessionContext(SessionContext ctx) {
        sessionContext = ctx;
    }
    
    /**
     * Initializes shared static state under a class lock: application name, attribute-name arrays,
     * the rules prefix, then the scenario manager and its data repository.
     */
    public void ejbCreate() throws CreateException {
        // The class lock keeps concurrent creates from initializing the shared static fields at
        // the same time.
        synchronized(ScenarioServiceImpl.class) {
            if(applicationName == null) {
                applicationName = ApplicationHelper.getApplicationName();
            }
            
            ScenarioServiceMBean mbean = null;
            
            try {
                // A missing MBean is not fatal: each later use checks mbean for null and falls
                // back to a default.
                mbean = (ScenarioServiceMBean)ApplicationHelper.getServiceConfigurationMBean("ScenarioService");
            }
            catch(Exception ignore) {
                debug.out("Unable to find ScenarioServiceMBean: " + ignore.toString());
            }
            
            // The attribute names are loaded only while one of the arrays is still null, so they
            // are read from the MBean only on the first create.
            if(requestAttrNames == null || sessionAttrNames == null) {
                String[] names;
                
                names = mbean != null ? mbean.getRulesRequestAttrNames() : null;
                
                requestAttrNames = (names != null) ? names : new String[0];
                
                names = mbean != null ? mbean.getRulesSessionAttrNames() : null;
                
                sessionAttrNames = (names != null) ? names : new String[0];
                
                if (debug.ON) {
                    debug.out("requestAttrNames=", requestAttrNames);
                    debug.out("sessionAttrNames=", sessionAttrNames);
                }
            }
            
            // Unlike the attribute names, the prefix is reread on every create when the MBean
            // exists, and left as it was when it doesn't.
            if(mbean != null) {
                String str = mbean.getPrependRulesURIsWith();
                
                if(str == null || str.length() <= 0) {
                    rulesPrependStr = null;
                }
                else {
                    rulesPrependStr = str;
                }
            }
            
            // Manager and data repository are built only while persistenceManager is still null.
            if(persistenceManager == null) {
                // create
                boolean validate = true;
                
                // Validation defaults to on; the optional ValidatingParser env entry may be a
                // Boolean or a String such as "false", and a missing entry leaves the default.
                try {
                    Object o = JndiHelper.getContext().lookup("java:comp/env/ValidatingParser");
                    
                    if(o != null) {
                        if(o instanceof Boolean) {
                            validate = ((Boolean)o).booleanValue();
                        }
                        else if(o instanceof String) {
                            validate = Boolean.valueOf((String)o).booleanValue();
                        }
                    }
                }
                catch(NamingException ignore) {
                }
                ScenarioServiceHome home = null;

                try {
                    // The home is handed to the manager only when the MBean enables cleanup on
                    // remove; otherwise the manager gets null.
                    if (mbean != null && mbean.getCleanupOnRemove()) {
                        home = (ScenarioServiceHome) sessionContext.getEJBHome();
                    }
                }
                catch(Exception ex) {
                    // A failure reading the home aborts bean creation.
                    throw new CreateException("Failed to get ScenarioServiceHome from EJBContext: " + ex.toString());
                }
                
                try {
                    debug.out("Creating " + (validate ? "" : "non-") + "validating PersistenceManager");
                    ScenarioParser parser = new ScenarioParser(validate);
                    
                    ScenarioAnalyzer analyzer = new ScenarioAnalyzer();
                    
                    // The maximum URI length comes from the MBean, or 254 when there is no MBean.
                    persistenceManager = new ScenarioManager(parser, analyzer, home, (mbean != null ? mbean.getMaxURILength(): 254));
                    
                    // The environment describes a service data repository whose persistent store
                    // is persistenceManager, with a schema URI filter regex naming the scenario
                    // and core-rules schemas.
                    Map env = new HashMap();
                    
                    env.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
                    
                    Version ver = CommonFactory.createVersion("CMWL 1.2", 1,2,0);
                    Metadata md = CommonFactory.createMetadata("Scenario Data Repository",
                                                               "Data Repository for scenarios",
                                                               "Example Vendor", ver);
                    
                    env.put("METADATA", md);
                    env.put("PERSISTENT_STORE_INSTANCE", persistenceManager);
                    env.put("SCHEMA_URI_FILTER", "http://www.bea.com/servers/(campaign/xsd/scenario/.+|p13n/xsd/rules/core/.+)");

                    debug.out("Creating scenario data repository with ", env);

                    DataRepository dr = DataRepositoryFactory.createDataRepository(env);
                    // Registers the new repository with the master data repository as a notified
                    // repository.
                    DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(dr, true);
                    
                    debug.out("Done creating scenario data sync repository"); 

                }
                catch(Exception ex) {
                    debug.out("Unable to create scenario data repository:", ex);
                    // Any failure while building the parser, manager or repository aborts bean
                    // creation with a CreateException.
                    throw new CreateException("Unable to create scenario data repository: " + ex.toString());
                }
            }
        }
    }
    
    /**
     * Resolves a named service: "ScenarioService" returns this bean's own EJB object, and any
     * other name is looked up as java:comp/env/ejb/<name>Home, so "ActionService" becomes
     * java:comp/env/ejb/ActionServiceHome, then created through that home. When cl is given, the
     * service is returned only if cl can hold its remote interface. Lookup, metadata or type
     * failures give null rather than an exception.
     */
    public Object locateService(String name, Class cl) {
        if("ScenarioService".equals(name)) {
            ScenarioService service = (ScenarioService)sessionContext.getEJBObject();
            
            // Returns null when the caller asked for a type that the ScenarioService interface
            // can't be assigned to.
            if(cl != null && ! cl.isAssignableFrom(ScenarioService.class)) {
                return null;
            }
            
            return service;
        }

        EJBHome home = null;
        String srvName = "java:comp/env/ejb/" + name + "Home";
        
        try {
            home = (EJBHome)JndiHelper.lookupNarrow(srvName, EJBHome.class);
        }
        catch(Exception ex) {
            debug.out("ScenarioService: lookup of service '" + srvName +
                      "' failed: " + ex.toString());
            return null;
        }
        
        if(cl == null) {
            // do not care what class it is
            return getService(home);
        }

        try {
            // The home's metadata names the remote interface, so the type check runs before any
            // create call.
            EJBMetaData md = home.getEJBMetaData();
            Class remoteCl = md.getRemoteInterfaceClass();
            
            if(cl.isAssignableFrom(remoteCl)) {
                return getService(home);
            }

            if(debug.ON) {
                debug.out("Service '" + srvName + "' class mismatch (expecting a " +
                          cl.getName() + ", got a home for " + remoteCl.getName() + ")");
            }
        }
        catch(Exception ex) {
            if(debug.ON) {
                debug.out("error checking service '" + srvName + "' classes: ", ex);
            }
        }
        
        return null;
    }
    
    /**
     * Calls the home's no-argument create() by reflection, since EJBHome itself declares no create
     * method; getDeclaredMethod looks only at methods declared on the home's runtime class. Any
     * failure, including an exception thrown by create, returns null.
     */
    protected Object getService(EJBHome home) {
        try {
            Method m = home.getClass().getDeclaredMethod("create");
            
            return  m.invoke(home);
        }
        catch(Exception ex) {
            if(debug.ON) {
                debug.out("create() failed on EJBHome '" + home + "': ", ex);
            }
        }
        return null;
    }
    
    /**
     * Handles one event for several containers: scenarioIdMap maps each ScenarioContainer to a
     * collection of scenario ids. Returns false when the event has no user id or no profile is
     * found, and true otherwise, including when the map is empty or nothing is active. One
     * classifications cache is shared by every container, so a classifiers ruleset used in several
     * containers is evaluated once per event and reused.
     */
    public boolean handleEvent(Map scenarioIdMap, Event evt) throws EJBException {
        if(scenarioIdMap != null && scenarioIdMap.size() > 0) {
            String userId = ScenarioHelper.getUserId(evt);
        
            // An event without a user id is not processed at all.
            if(userId == null) {
                return false;
            }
            
            if(debug.ON) {
                debug.out("Getting activeScenarios callerPrinicipal='" + sessionContext.getCallerPrincipal() + "'");
            }
            
            //getting the proper active scenarios
            Map scenarioMap = getActiveScenariosFromMap(scenarioIdMap, userId);
            
            if(debug.ON) {
                debug.out("Done getting activeScenarios callerPrinicipal='" + sessionContext.getCallerPrincipal() + "'");
            }
            
            // Nothing active for this user counts as success, not failure.
            if(scenarioMap.size() <= 0) {
                if(debug.ON) {
                    debug.out("No current active scenarios");
                }
                return true;
            }
            
            Map classificationsMap = null;
            
            try {
                Request request = getRequestFromEvent(evt);
                Session session = getSessionFromEvent(evt);
                
                if(request == null) {
                    if(debug.ON) {
                        debug.out("Warning: No request found in event=", evt);
                    }
                    request = new Request();
                }
                else if(session == null) {
                    if(debug.ON) {
                        debug.out("Warning: No session found in event=", evt);
                    }
                    session = new Session();
                }
                // From here on the request carries the session; postCampaignUserActivityEvent
                // reads it back to get the session id.
                request.setP13NSession(session);
                
                // Profile lookup errors are logged inside getUserFromRequest and become null,
                // which ends handling with false.
                ProfileWrapper user = getUserFromRequest(request, userId);
                
                if (user == null) {
                    if(debug.ON) {
                        debug.out("Warning: No user found in event=", evt);
                    }
                    return false;
                }
                
                //iterate through the scenarios and process all.
                Iterator entries = scenarioMap.entrySet().iterator();
                
                Map.Entry entry = null;
                
                classificationsMap = new HashMap(); // classifications cached by classifiers ruleset name
                while(entries.hasNext()) {
                    entry = (Map.Entry)entries.next();
                    executeScenarios((Collection)entry.getValue(), (ScenarioContainer)entry.getKey(), evt, user, request, session, classificationsMap);
                }
            }
            finally {
                // Both maps are cleared in finally, also when a scenario throws, dropping their
                // references to scenarios and classifications.
                if(classificationsMap != null) {
                    classificationsMap.clear();
                }
                if(scenarioMap != null) {
                    scenarioMap.clear();
                }
            }
        }
        
        return true;
    }

    /**
     * Single-container variant: ids the user has already ended in this container are removed from
     * a copy, so the caller's collection stays unchanged. Passing null as the cache lets
     * executeScenarios make a fresh one. Return values match the map variant: false for no user id
     * or no profile, true otherwise.
     */
    public boolean handleEvent(ScenarioContainer container, Event evt, Collection scenarioIdList) throws EJBException {

        if(scenarioIdList != null && scenarioIdList.size() > 0) {
            String userId = ScenarioHelper.getUserId(evt);
        
            if(userId == null) {
                // no user found
                return false;
            }
            
            // One query returns only those listed ids that already have an end-state row for this
            // user, container and application.
            Collection endedIds = getUserEndStates(userId, container, scenarioIdList);
            
            if(endedIds != null && endedIds.size() > 0) {
                scenarioIdList = new LinkedList(scenarioIdList);
                scenarioIdList.removeAll(endedIds);
            }
            
            Collection scenarios = getActiveScenariosFromIds(scenarioIdList);
            
            if(scenarios.size() <= 0) {
                return true;
            }
            
            try {
                Request request = getRequestFromEvent(evt);
                Session session = getSessionFromEvent(evt);
                
                if(request == null) {
                    if(debug.ON) {
                        debug.out("Warning: No request found in event=", evt);
                    }
                    request = new Request();
                }
                else if(session == null) {
                    if(debug.ON) {
                        debug.out("Warning: No session found in event=", evt);
                    }
                    session = new Session();
                }
                request.setP13NSession(session);
                
                ProfileWrapper user = getUserFromRequest(request, userId);
                
                if(user == null) {
                    if(debug.ON) {
                        debug.out("Warning: no user profile found anywhere in event=", evt);
                    }
                    return false;
                }

                executeScenarios(scenarios, container, evt, user, request, session, null);
            }
            finally {
                // The scenarios collection is cleared in finally, whether or not execution threw.
                scenarios.clear();
            }
        }
        
        return true;
    }
    
    /** returns the User from the request
      */
    public ProfileWrapper getUserFromRequest(Request req, String userId) {
        try {
            return ScenarioHelper.getUserProfileWrapper(userId, req);
        }
        catch (ProfileNotFoundException ex) {
            // no user profile is strange..
            // but it is probably better to let user of event handle this
            CampaignLogger.userProfileError(ex.getMessage());
            return null;
        }
        catch (RemoteException ex) {
            CampaignLogger.userProfileError(ex.getMessage());
            return null;
        }
    }
    
    public Request getRequestFromEvent(Event evt) {
        // Uses the event's "request" attribute when it is a Request, otherwise a new empty
        // Request, so the result is never null.
        Object o = evt.getAttribute("request");
        
        if(o != null && o instanceof Request) {
            return (Request) o;
        }
        return new Request();
    }
    
    public Session getSessionFromEvent(Event evt) {
        // Looks first at the event's "session" attribute, then at the session held by the event's
        // request; returns null only when neither yields a Session.
        Object o = evt.getAttribute("session");
        
        if(o != null && o instanceof Session) {
            // use the session from the event, if it exists
            return (Session) o;
        }
        
        Request req = getRequestFromEvent(evt);
        
        if(req != null) {
            Session s = req.getP13NSession();
            
            if(s != null) {
                return s;
            }
        }
        return null;
    }

    /**
     * Returns a new random number between 0 and 100.
     */
    public Number getRandomNumber() {
            // nextInt(101) returns 0 to 100 inclusive, so a ruleset test such as "random < 25"
            // holds for 25 of the 101 possible values.
            return new Integer(random.nextInt(101));
    }

    /** executes the list of scenarios passed
     *
     *
     */
    public void executeScenarios(Collection scenarioList, ScenarioContainer container, Event evt, ProfileWrapper user, Request request, Session session, Map classificationsMap) throws EJBException {
        // All scenarios in this call share one event time, as both a Timestamp and an XML
        // TimeInstant, and one random number, so every ruleset and action sees the same values.
        Timestamp now = new Timestamp(evt.getTimeStamp());
        TimeInstant xmlNow = TimeInstant.createTimeInstant(now);
        Number random = getRandomNumber();

        // With a null cache a fresh one is made that lives only for this call.
        if(classificationsMap == null) {
            classificationsMap = new HashMap();
        }

        List actionList = null;

        // Classifier rulesets see only the user, request, session and the two time values; 4 is
        // just the list's starting capacity.
        List classifierObjects = new ArrayList(4);

        if(user != null) {
            classifierObjects.add(user);
        }
        if(request != null) {
            classifierObjects.add(request);
        }
        if(session != null) {
            classifierObjects.add(session);
        }
        classifierObjects.add(now);
        classifierObjects.add(xmlNow);
        // Scenario rulesets get a wider base: container, user, request, session, both times, the
        // event, the random number, and the configured request and session attribute values.
        List baseScenarioObjects = new LinkedList();
        
        if(container != null) {
            baseScenarioObjects.add(container);
        }
        if(user != null) {
            baseScenarioObjects.add(user);
        }
        if(request != null) {
            baseScenarioObjects.add(request);
        }
        if(session != null) {
            baseScenarioObjects.add(session);
        }
        baseScenarioObjects.add(now);
        baseScenarioObjects.add(xmlNow);

        if ( evt != null ) {
            baseScenarioObjects.add( evt );
        }

        baseScenarioObjects.add(random);

        int i;
        Object val = null;
        // Each configured name adds its attribute's value only when it is non-null; with names
        // {"cart", "page"} and only cart set, one object is added.
        if(requestAttrNames != null) {
            for(i = 0; i < requestAttrNames.length; i++) {
                val = request.getAttribute(requestAttrNames[i]);
                if(val != null) {
                    baseScenarioObjects.add(val);
                }
            }
        }
        if(sessionAttrNames != null) {
            for(i = 0; i < sessionAttrNames.length; i++) {
                val = session.getAttribute(sessionAttrNames[i]);
                if(val != null) {
                    baseScenarioObjects.add(val);
                }
            }
        }
        
        Collection scenarioObjects = null;
        
        try {
            Iterator scenarios = scenarioList.iterator();
            
            Scenario scenario = null;
            ScenarioImpl scenarioImpl = null;
            
            Collection classifications = null;
            String rulesetName = null;
            Iterator actions = null;
            Object action = null;
            
            // A scenario is skipped when it is null or inactive, has no scenario ruleset name,
            // rejects the event type, or fails its classification test; otherwise its ruleset runs
            // and its actions execute.
            while(scenarios.hasNext()) {
                scenario = (Scenario)scenarios.next();
                
                if (scenario == null || !scenario.getActiveFlag()) {
                    if (debug.ON) {
                        debug.out("scenario=" + scenario + " is not active..ignoring");
                    }
                    continue;
                }
                if(debug.ON) {
                    debug.out("executing scenario " + scenario.getUniqueId() +
                              " in container " + container.getUniqueId());
                }
                rulesetName = scenario.getScenarioRulesetName();
                
                if(rulesetName == null) {
                    if(debug.ON) {
                        debug.out("scenario(" + scenario.getUniqueId() + ") does not have a scenario ruleset name" +
                                  "..ignorning");
                    }
                    continue;
                }
                
                // Event-type filtering applies only to ScenarioImpl; other Scenario types go
                // straight on to the classification check.
                if(scenario instanceof ScenarioImpl) {
                    scenarioImpl = (ScenarioImpl)scenario;
                    
                    if(! scenarioImpl.isValidEventType(evt.getType())) {
                        if(debug.ON) {
                            debug.out("eventType(" + evt.getType() + ") is not valid for scenario(" + scenario.getUniqueId() +
                                      ")..ignoring");
                        }
                        continue;
                    }
                }
                else {
                    scenarioImpl = null;
                }
                
                // Scenarios that aren't ScenarioImpl always have their classifications checked; a
                // ScenarioImpl can turn the check off through checksClassifications.
                if(scenarioImpl == null || scenarioImpl.checksClassifications()) {
                    if(! hasClassifications(scenario, classificationsMap, classifierObjects)) {
                        if(debug.ON) {
                            debug.out("scenario(" + scenario.getUniqueId() + "): user does not have valid-classifications");
                        }
                        continue;
                    }
                }
                
                // the objects passed to the scenario ruleset: the base objects plus this scenario
                if(scenarioObjects == null) {
                    // The list is built once and refilled from the base objects for each scenario,
                    // so one scenario's classifications never reach the next scenario's ruleset.
                    scenarioObjects = new LinkedList(baseScenarioObjects);
                }
                else {
                    scenarioObjects.clear();
                    scenarioObjects.addAll(baseScenarioObjects);
                }
                // The scenario is added after the base objects and before its classifications.
                scenarioObjects.add(scenario);
                
                if(scenarioImpl == null || scenarioImpl.checksClassifications()) {
                    if(debug.ON) {
                        debug.out("scenario(" + scenario.getUniqueId() + "): getting classifications (probably cached)");
                    }
                    // A cache hit when hasClassifications has already evaluated this classifiers
                    // ruleset; when the scenario lists no valid classification names,
                    // hasClassifications returned early and this call is the first evaluation.
                    classifications = getClassifications(scenario, classifierObjects, classificationsMap);
                
                    if(classifications != null) {
                        scenarioObjects.addAll(classifications);
                    }
                }
                
                if(debug.ON) {
                    debug.out("scenario(" + scenario.getUniqueId() + "): getting actions");
                }
                // A rules failure here throws EJBException and stops the remaining scenarios.
                actions = getActions(rulesetName, scenarioObjects);
                
                if(actionList == null) {
                    actionList = new LinkedList();
                }
                else {
                    // The action list is reused and cleared first so an earlier scenario's actions
                    // don't run again.
                    actionList.clear();
                }
                
                while(actions != null && actions.hasNext()) {
                    action = actions.next();
                    
                    // Results of any other type are dropped before execution.
                    if(action instanceof ActionDef || action instanceof Action) {
                        actionList.add(action);
                    }
                }
                
                // The activity event is posted only when the scenario produced at least one
                // action.
                if(actionList.size() > 0) {
                    // record the user's campaign activity before running the actions
                    postCampaignUserActivityEvent(scenario, container, evt, request);
                    
                    executeActions(actionList, scenario, container, evt,
                                   user, request, session, now, random);
                }
            }
        }
        catch(EJBException ex) {
            // EJBException is rethrown unchanged; the finally block below still clears each
            // working list.
            throw ex;
        }
        finally {
            if(classifierObjects != null) {
                classifierObjects.clear();
            }
            if(baseScenarioObjects != null) {
                baseScenarioObjects.clear();
            }
            if(scenarioObjects != null) {
                scenarioObjects.clear();
            }
            if(actionList != null) {
                actionList.clear();
            }
        }
    }
    
    /**
     * Builds a CampaignUserActivityEvent from the user id, the id of the request's session, and
     * the container and scenario ids, then dispatches it. Any failure, including the event-service
     * lookup, is logged and swallowed so the actions still run. Needs the request to hold a
     * session, which both handleEvent methods set before calling executeScenarios.
     */
    protected void postCampaignUserActivityEvent(Scenario scenario, ScenarioContainer container, Event origEvt, Request req) {
        String userId = ScenarioHelper.getUserId(origEvt);
        String sessionId = req.getP13NSession().getId();

        Event evt = new CampaignUserActivityEvent(sessionId, userId, req, container.getUniqueId(), scenario.getUniqueId());
        
        try {
            getEventService().dispatchEvent(evt);
            
            if(debug.ON) {
                debug.out("Fired event " + evt);
            }
        }
        catch(Exception ex) {
            debug.out("Failed to post CampaignUserActivityEvent: " + ex);
            CampaignLogger.postEventFailed("CampaignUserActivityEvent", ex);
        }
    }
    
    /** executes the ruleset passing the objects and returns the results
     *  filtered by the action-def filter
     */
    protected Iterator getActions(String rulesetName, Collection objects) throws EJBException {
       // The prefix is added only if it is missing: with prefix "pre/", "a.rls" becomes
       // "pre/a.rls" while "pre/a.rls" is left as it is.
       if (rulesPrependStr != null &&
            !rulesetName.startsWith(rulesPrependStr)) {
            rulesetName = rulesPrependStr + rulesetName;
        } 
        if(debug.ON) {
            debug.out("executing scenario-ruleset " + rulesetName);
        }
        RulesManager mgr = getRulesManager();
        
        try {
            return mgr.evaluateRuleSet(rulesetName,
                               objects.toArray(), actionDefFilter);
        }
        catch(RemoteException ex) {
            // Remote errors are wrapped as they are.
            throw new EJBException(ex);
        }
        catch(ApplicationException ex) {
            // Application errors are logged, along with their cause when there is one, before
            // being rethrown as EJBException.
            CampaignLogger.cannotExecuteRuleSet(rulesetName, ex);

            Throwable em = ex.getCause();
            if (em != null) {
                CampaignLogger.cannotExecuteEmbeddedRuleset(rulesetName, em);
            }
            throw new EJBException("Error executing " + rulesetName +
                                   ": " + ex);
        }
    }
    
    /**
     * Runs each action in list order. Action objects run as given; an ActionDef is turned into an
     * action by the action service, and a failed creation is logged and skipped. Each action
     * receives the same context through its setters before run(), and an ActionException is logged
     * without stopping the actions after it.
     */
    protected void executeActions(Collection actionList, Scenario scenario,
                                 ScenarioContainer container, Event evt, ProfileWrapper user,
                                 Request request, Session session, Timestamp now, Number random) {
        Iterator actions = actionList.iterator();
        Object o = null;
        Action action = null;
        
        // Actions get this bean's remote object, cast to ServiceLocator, as their service locator.
        ServiceLocator serviceLocator = (ServiceLocator)sessionContext.getEJBObject();
        
        while(actions.hasNext()) {
            o = actions.next();
            
            if(o instanceof Action) {
                action = (Action)o;
            }
            else if(o instanceof ActionDef) {
                try {
                    ActionService s = getActionService();
                    
                    action = s.createAction((ActionDef)o);
                }
                catch(Exception ex) {
                    CampaignLogger.noActionDef(((ActionDef)o).getActionType(), ex.getMessage());
                    continue;
                }
            }
            else {
                // Any other result type is logged by class name and skipped.
                CampaignLogger.invalidActionDef(o.getClass().getName());
                continue;
            }
            
            action.setServiceLocator(serviceLocator);
            action.setEvent(evt);
            action.setUser(user);
            action.setRequest(request);
            action.setSession(session);
            action.setScenarioContainer(container);
            action.setScenario(scenario);
            action.setTimestamp(now);
            action.setRandom(random);
            
            if(debug.ON) {
                debug.out("ScenarioService: executing action=" + action);
            }
            try {
                action.run();
            }
            catch(ActionException ex) {
                CampaignLogger.cannotExecuteAction(ex.toString(), ex);
            }
        }
    }
    
    /** returns true if this user has the scenarios valid classifications
     */
    public boolean hasClassifications(Scenario scenario, Map classificationsMap, Collection classifierObjects) throws EJBException {
        // Returns true without running any rules when the scenario lists no valid classification
        // names or has no classifiers ruleset; otherwise fetches the user's classifications
        // through the cache and applies the AND/OR test.
        if(scenario.getValidClassificationNames().size() <= 0) {
            // if there is no classification names to test for
            if(debug.ON) {
                debug.out("scenario(" + scenario.getUniqueId() + "): has no valid-classifications..returning true");
            }
            return true;
        }
        String classifiersRulesetName = scenario.getClassifiersRulesetName();
        
        if(classifiersRulesetName == null) {
            // this scenario does not require a list of classifications from the profile
            if(debug.ON) {
                debug.out("scenario(" + scenario.getUniqueId() + "): has no classifiers-ruleset..returning true");
            }
            return true;
        }
        
        // Needs a non-null cache map; executeScenarios always supplies one.
        Collection classifications = getClassifications(classifiersRulesetName,
                                                                classifierObjects,
                                                                classificationsMap);

        return hasClassifications(scenario, classifications);
    }
    
    /**
     * Returns null when the scenario names no classifiers ruleset, and executeScenarios then adds
     * no classifications.
     */
    public Collection getClassifications(Scenario scenario, Collection classifierObjects, Map classificationsMap) throws EJBException {
        String name = scenario.getClassifiersRulesetName();
        
        if(name == null) {
            return null;
        }
        return getClassifications(name, classifierObjects, classificationsMap);
    }
    
    public Collection getClassifications(String classifiersRulesetName, Collection classifierObjects, Map classificationsMap) throws EJBException {
        // The cache is keyed by the unprefixed classifiers ruleset name; when two scenarios share
        // ruleset "c", the second call returns the first call's list without running rules again.
        Collection classifications = (Collection)classificationsMap.get(classifiersRulesetName);
        
        if(classifications == null) {
            classifications = getClassifications(classifiersRulesetName, classifierObjects);
            
            // Only non-null results are stored.
            if(classifications != null) {
                classificationsMap.put(classifiersRulesetName, classifications);
            }
        }
        return classifications;
    }
    
    /**
     * Evaluates a classifiers ruleset, applying the same prefix rule as getActions, and copies the
     * filtered results into a new list, so it returns a list or throws EJBException, never null.
     */
    public Collection getClassifications(String rulesetName, Collection objects) throws EJBException {
        if (rulesPrependStr != null &&
              !rulesetName.startsWith(rulesPrependStr)) {
            rulesetName = rulesPrependStr + rulesetName;
        } 

        if(debug.ON) {
            debug.out("executing classifiers-ruleset " + rulesetName);
        }
        RulesManager mgr = getRulesManager();
        Iterator i = null;
        
        try {
            i = mgr.evaluateRuleSet(rulesetName, objects.toArray(), classifiersFilter);
            Collection list = new LinkedList();
            
            while(i.hasNext()) {
                list.add(i.next());
            }
            return list;
        }
        catch(RemoteException ex) {
            throw new EJBException(ex);
        }
        catch(ApplicationException ex) {
            throw new EJBException("Error executing " + rulesetName +
                                   ": " + ex);
        }
    }
    
    /**
     * Tests the scenario's valid classification names against the list: with AND every name must
     * be present, otherwise one is enough. With names {gold, east} and a user classified only as
     * gold, AND returns false at east and OR returns true at gold. With no names the loop ends at
     * once, so AND gives true and OR gives false.
     */
    public boolean hasClassifications(Scenario scenario, Collection classificationList) {
        // logic 0 means AND, anything else OR
        boolean and = (scenario.getValidClassificationsLogic() == Scenario.AND);
        
        if(debug.ON) {
            debug.out("scenario(" + scenario.getUniqueId() + "): checking valid-classifications (" +
                      (and ? "AND" : "OR") +")");
        }
        Iterator validNames = scenario.getValidClassificationNames().iterator();
        String validName = null;
        
        while(validNames.hasNext()) {
            validName = (String)validNames.next();
            
            if(! containsClassification(classificationList, validName)) {
                // does not have this classification
                if(debug.ON) {
                    debug.out("scenario(" + scenario.getUniqueId() + "): user doesn't have classification '" +
                              validName + "'");
                }
                if(and) {
                    // if must have all, then return false
                    if(debug.ON) {
                        debug.out("scenario(" + scenario.getUniqueId() + "): AND logic requires all classifications");
                    }
                    return false;
                }
            }
            else {
                // does have this classification
                if(debug.ON) {
                    debug.out("scenario(" + scenario.getUniqueId() + "): user does have classification '" + validName + "'");
                }
                if(! and) {
                    // if 'or' and has one..return true
                    if(debug.ON) {
                        debug.out("scenario(" + scenario.getUniqueId() + "): OR logic requires only one classification");
                    }
                    return true;
                }
            }
        }
        // OR returns..false (don't have any)
        // AND returns..true (have all of them)
        return and;
    }
    
    /**
     * Matches the name against Classification entries by getName() or against plain String
     * entries; entries of any other type are skipped. Needs a non-null list and name.
     */
    public boolean containsClassification(Collection classificationList, String classificationName) {
        Iterator classifications = classificationList.iterator();
        Object o = null;
        
        while(classifications.hasNext()) {
            o = classifications.next();
            
            if(o instanceof Classification) {
                if(classificationName.equals(((Classification)o).getName())) {
                    return true;
                }
            }
            else if(o instanceof String) {
                if(classificationName.equals((String)o)) {
                    return true;
                }
            }
            // else ignore
        }
        return false;
    }
    
    private Collection getActiveScenariosFromIds(Collection scenarioIdList) throws EJBException {
        // Delegates to the shared manager, which exists only after ejbCreate has run.
        return (Collection)persistenceManager.getActiveScenarios(scenarioIdList);
    }
    
    /**
     * Builds a map from container to active Scenario objects for one user. One SQL query fetches
     * the user's end states for all containers at once; each container's id list is copied and
     * stripped of ended ids; one manager call then fetches active scenarios for the union of the
     * remaining ids, and they are regrouped by container. Containers left with no active scenario
     * are absent from the result.
     */
    private Map getActiveScenariosFromMap(Map scenarioIdMap, String userId) throws EJBException {
        Connection con = null;
        
        Map scenarioMap = null;
        
        Collection idSet = new HashSet();
        
        Map.Entry entry = null;
        Iterator entries = null;
            
        Collection endedIds = null;
                
        Map map = new HashMap();
        ScenarioContainer container = null;
        Collection idList = null;
                
        Map endStateMap = null;
        
        try {
            con = getConnection();
            // The connection is used only for this query and is closed straight after.
            endStateMap = getUserEndStateMap(con, userId, scenarioIdMap.keySet());
        }
        catch(SQLException ex) {
            throw new EJBException("Database error getting active scenarios: " + ex.getMessage());
        }
        finally {
            ScenarioHelper.close(con);
        }

        entry = null;
        entries = scenarioIdMap.entrySet().iterator();
            
        while (entries.hasNext()) {
            entry = (Map.Entry)entries.next();
                
            try {
                container = (ScenarioContainer)entry.getKey();
                idList = new LinkedList((Collection)entry.getValue());
                    
                // End-state rows are grouped by ContainerInfo, so the lookup needs an equal
                // ContainerInfo built from this container's id and type.
                endedIds = (Collection)endStateMap.get(new ContainerInfo(container));
                    
                if(endedIds != null) {
                    idList.removeAll(endedIds);
                }
                map.put(container, idList);
            }
            catch(ClassCastException ex) {
                // ignore
                continue;
            }
            // Gathering into a HashSet merges ids shared by several containers into one lookup.
            idSet.addAll(idList);
        }
        
        if(idSet.size() <= 0) {
            // With every id ended or the map empty, no manager call is made.
            return new HashMap(); // no ids left to look up
        }

        // The manager's map is read below with each id's toString() as the key.
        scenarioMap = (Map)persistenceManager.getActiveScenarioMap(idSet);
        
        // reuse scenarioIdMap
        scenarioIdMap = map;
        map = new HashMap();

        Scenario scenario = null;
        Collection scenarios = null;
        Iterator ids = null;
        entry = null;
        entries = scenarioIdMap.entrySet().iterator();

        while(entries.hasNext()) {
            entry = (Map.Entry)entries.next();

            try {
                container = (ScenarioContainer)entry.getKey();
                ids = ((Collection)entry.getValue()).iterator();
            }
            catch(ClassCastException ex) {
                // ignore
                continue;
            }

            while(ids.hasNext()) {
                // With container A holding ids {s1, s2} and only s1 active, the result maps A to a
                // list holding s1's Scenario.
                scenario = (Scenario)scenarioMap.get(ids.next().toString());

                if(scenario == null) {
                    // deployed scenario that is not active
                    continue;
                }
                // A container's list is created only when its first active scenario is found.
                scenarios = (Collection)map.get(container);

                if(scenarios == null) {
                    scenarios = new LinkedList();
                    map.put(container, scenarios);
                }
                scenarios.add(scenario);
            }
        }
        return map;
    }
    
    public Collection getDeployedScenarios() {
        // These three getters pass straight through to the shared manager and need ejbCreate to
        // have run.
        return persistenceManager.getScenarios();
    }
    
    public Collection getActiveScenarios() {
        return persistenceManager.getActiveScenarios();
    }
    
    public Scenario getScenario(String id) {
        return persistenceManager.getScenario(id);
    }
    
    /**
     * Looks up the rules manager home and creates a new rules manager on every call; EJBException
     * passes through and any other failure is wrapped.
     */
    public RulesManager getRulesManager() throws EJBException {
        try {
            RulesManagerHome home = (RulesManagerHome)JndiHelper.lookupNarrow("java:comp/env/ejb/RulesManagerHome", RulesManagerHome.class);
            
            return home.create();
        }
        catch(EJBException ex) {
            throw ex;
        }
        catch(Exception ex) {
            throw new EJBException(ex);
        }
    }
    
    /**
     * Opens its own connection, closes it in finally, and wraps SQL errors as EJBException.
     */
    public Collection getUserEndStates(String userId, ScenarioContainer container, Collection scenarioIds) throws EJBException {
        Connection con = getConnection();
        try {
            return getUserEndStates(con, userId, container, scenarioIds);
        }
        catch(SQLException ex) {
            throw new EJBException(ex);
        }
        finally {
            ScenarioHelper.close(con);
        }
    }
    
    /**
     * Returns the scenario ids that already have an end state for this user and container in this
     * application. When scenarioIds is null or empty the IN clause is left out, and every ended id
     * for the container is returned.
     */
    public Collection getUserEndStates(Connection con, String userId, ScenarioContainer container, Collection scenarioIds) throws SQLException {
        StringBuffer sql = new StringBuffer(
            "SELECT SCENARIO_XML_REF"
            + " FROM SCENARIO_END_STATE"
            + " WHERE APPLICATION_NAME = ? AND USER_NAME = ?"
            + " AND CONTAINER_REF = ? AND CONTAINER_TYPE = ?");
        
        int idsSize = (scenarioIds != null ? scenarioIds.size() : 0);
        
        // One placeholder per id: three ids give " AND SCENARIO_XML_REF IN (?, ?, ?)", bound as
        // parameters 5, 6 and 7 after the four fixed ones.
        if(idsSize > 0) {
            sql.append(" AND SCENARIO_XML_REF IN (");

            for(int i = 0; i < idsSize; i++) {
                if (i != 0) {
                    sql.append(", ");
                }
                sql.append("?");
            }
            sql.append(')');
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            if(debug.ON) {
                debug.out("executing sql=" + sql.toString());
            }
            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, applicationName);

            if(debug.ON) {
                debug.out("    1. '" + applicationName + "'");
            }
            stmt.setString(2, userId);

            if(debug.ON) {
                debug.out("    2. '" + userId + "'");
            }

            stmt.setString(3, container.getUniqueId());

            if(debug.ON) {
                debug.out("    3. '" + container.getUniqueId() + "'");
            }

            stmt.setString(4, container.getContainerType());

            if(debug.ON) {
                debug.out("    4. '" + container.getContainerType() + "'");
            }
            
            if(idsSize > 0) {
                Iterator ids = scenarioIds.iterator();
                String id = null;
                int i = 5;
                
                while(ids.hasNext()) {
                    // Each id must be a String, or this cast throws ClassCastException.
                    id = (String)ids.next();
                    
                    stmt.setString(i, id);

                    if(debug.ON) {
                        debug.out("    " + i + ". '" + id + "'");
                    }

                    i++;
                }
            }
            rs = stmt.executeQuery();
            Collection c = new LinkedList();
            
            while(rs.next()) {
                c.add(rs.getString(1));
            }
            if(debug.ON) {
                debug.out("returning ids=", c);
            }
            return c;
        }
        finally {
            ScenarioHelper.close(rs);
            ScenarioHelper.close(stmt);
        }
    }
    
    /**
     * Reads a user's end states for several containers in one query and groups the scenario ids by
     * a ContainerInfo built from each row's container id and type. With an empty list no container
     * filter is added, so every end state the user has in this application comes back.
     */
    private Map getUserEndStateMap(Connection con, String userId, Collection containerList) throws SQLException {
        StringBuffer sql = new StringBuffer("SELECT SCENARIO_XML_REF, CONTAINER_REF, CONTAINER_TYPE" +
                                            " FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND USER_NAME = ?");
    
        
        if(containerList.size() > 0) {
            sql.append(" AND (");
        }
        Iterator containers = containerList.iterator();
        ScenarioContainer container = null;
        
        int i = 0; // has to be in outside the loop
        
        while(containers.hasNext()) {
            container = (ScenarioContainer)containers.next();
            
            if(i > 0) {
                sql.append(" OR ");
            }
            // Two containers give " AND ((CONTAINER_REF = ? AND CONTAINER_TYPE = ?) OR
            // (CONTAINER_REF = ? AND CONTAINER_TYPE = ?))".
            sql.append("(CONTAINER_REF = ? AND CONTAINER_TYPE = ?)");
            i++;
        }
        if(containerList.size() > 0) {
            sql.append(')');
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            if(debug.ON) {
                debug.out("executing sql=" + sql.toString());
            }
            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, applicationName);

            if(debug.ON) {
                debug.out("    1. '" + applicationName + "'");
            }
            stmt.setString(2, userId);

            if(debug.ON) {
                debug.out("    2. '" + userId + "'");
            }

            // The containers are walked a second time so that parameters 3 and 4, then 5 and 6,
            // and so on line up with the clauses built above.
            containers = containerList.iterator();
            i = 3;
            
            while(containers.hasNext()) {
                container = (ScenarioContainer)containers.next();
                
                if(debug.ON) {
                    debug.out("   " + i + ". '" + container.getUniqueId() + "'");
                }
                // Each container binds two parameters, its id then its type, moving i forward by
                // two.
                stmt.setString(i++, container.getUniqueId());
                
                if(debug.ON) {
                    debug.out("   " + i + ". '" + container.getContainerType() + "'");
                }
                stmt.setString(i++, container.getContainerType());
            }
            
            rs = stmt.executeQuery();
            Map map = new HashMap();
            String scenarioId = null;
            ContainerInfo info = null;
            Collection ids = null;
            
            while(rs.next()) {
                scenarioId = rs.getString(1);
                
                info = new ContainerInfo(rs.getString(2), rs.getString(3));
                
                ids = (Collection)map.get(info);
                
                if(ids == null) {
                    ids = new LinkedList();
                    map.put(info, ids);
                }
                ids.add(scenarioId);
            }
            if(debug.ON) {
                debug.out("returning map=", map);
            }
            return map;
        }
        finally {
            ScenarioHelper.close(rs);
            ScenarioHelper.close(stmt);
        }
    }
    
    /**
     * Same connection handling as getUserEndStates: its own connection, closed in finally, with
     * SQL errors wrapped.
     */
    public void setUserEndState(String userId, ScenarioContainer container, String scenarioId) throws EJBException {
        Connection con = getConnection();
        try {
            setUserEndState(con, userId, container, scenarioId);
        }
        catch(SQLException ex) {
            throw new EJBException(ex);
        }
        finally {
            ScenarioHelper.close(con);
        }
    }
    
    
    /**
     * Inserts an end-state row unless the check finds one for this user, container, scenario and
     * application, so a repeat call inserts nothing.
     */
    public void setUserEndState(Connection con, String userId, ScenarioContainer container, String scenarioId) throws SQLException {
        Collection c = new LinkedList();
        c.add(scenarioId);
        
        if(debug.ON) {
            debug.out("Checking if already have end state");
        }
        // Reuses the single-id query: a non-empty result means the row is already there.
        c = getUserEndStates(con, userId, container, c);
        
        if(c.size() > 0) {
            // end state is already present..
            return;
        }
        String sql = "INSERT INTO SCENARIO_END_STATE (APPLICATION_NAME, USER_NAME, CONTAINER_REF, CONTAINER_TYPE, SCENARIO_XML_REF) VALUES (?, ?, ?, ?, ?)";
        PreparedStatement stmt = null;
        
        try {
            if(debug.ON) {
                debug.out("ScenarioService: executing sql=" + sql);
            }
            stmt = con.prepareStatement(sql);
            stmt.setString(1, applicationName);

            if(debug.ON) {
                debug.out("    1. '" + applicationName + "'");
            }
            stmt.setString(2, userId);

            if(debug.ON) {
                debug.out("    2. '" + userId + "'");
            }
            stmt.setString(3, container.getUniqueId());
            
            if(debug.ON) {
                debug.out("    3. '" + container.getUniqueId() + "'");
            }
            stmt.setString(4, container.getContainerType());
            if(debug.ON) {
                debug.out("    4. '" + container.getContainerType() + "'");
            }
            stmt.setString(5, scenarioId);
            if(debug.ON) {
                debug.out("    5. '" + scenarioId + "'");
            }
            stmt.executeUpdate();
        }
        finally {
            ScenarioHelper.close(stmt);
        }
    }
    
    /** Clears the end states from the Repository
     *
     *  @param container the container to clear for
     */
    public void clearEndStates(ScenarioContainer container) throws EJBException {
        // Same connection handling as the other wrappers: its own connection, closed in finally,
        // with SQL errors wrapped.
        Connection con = getConnection();
        try {
            clearEndStates(con, container);
        }
        catch(SQLException ex) {
            throw new EJBException(ex);
        }
        finally {
            ScenarioHelper.close(con);
        }
    }
    
    public void clearEndStates(Connection con, ScenarioContainer container) throws SQLException {
        // Deletes every user's end states for this container in this application, so handleEvent
        // no longer removes any of its scenarios as ended.
        String sql = "DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND CONTAINER_REF = ? AND CONTAINER_TYPE = ?";
        PreparedStatement stmt = null;
        
        try {
            stmt = con.prepareStatement(sql);
            
            if(debug.ON) {
                debug.out("executing sql=" + sql);
            }
            stmt.setString(1, applicationName);

            if(debug.ON) {
                debug.out("    1. '" + applicationName + "'");
            }
            stmt.setString(2, container.getUniqueId());

            if(debug.ON) {
                debug.out("    2. '" + container.getUniqueId() + "'");
            }
            stmt.setString(3, container.getContainerType());

            if(debug.ON) {
                debug.out("    3. '" + container.getContainerType() + "'");
            }
            stmt.executeUpdate();
        }
        finally {
            ScenarioHelper.close(stmt);
        }
    }
    
    /** Clears end-states for all containers for this scenario
      *
      * @param scenarioId the scenario id
      */
    public void clearEndStates(String scenarioId) throws EJBException {
        // Wraps the connection-taking variant with the same open, close and error handling.
        Connection con = getConnection();
        try {
            clearEndStates(con, scenarioId);
        }
        catch(SQLException ex) {
            throw new EJBException(ex);
        }
        finally {
            ScenarioHelper.close(con);
        }
    }
    
    /** Clears end-states for all containers for this scenario
      *
      * @param scenarioId the scenario id
      */
    public void clearEndStates(Connection con, String scenarioId) throws SQLException {
        // Removes the scenario's end states for all users and all containers in this application.
        String sql = "DELETE FROM SCENARIO_END_STATE WHERE APPLICATION_NAME = ? AND SCENARIO_XML_REF = ?";
        PreparedStatement stmt = null;
        
        try {
            stmt = con.prepareStatement(sql);
            
            if(debug.ON) {
                debug.out("executing sql=" + sql);
            }
            stmt.setString(1, applicationName);

            if(debug.ON) {
                debug.out("    1. '" + applicationName + "'");
            }
            stmt.setString(2, scenarioId);

            if(debug.ON) {
                debug.out("    2. '" + scenarioId + "'");
            }
            stmt.executeUpdate();
        }
        finally {
            ScenarioHelper.close(stmt);
        }
    }
    
    /**
     * Creates the action service once per bean instance and returns the cached one afterwards;
     * naming and cast errors become CreateException, while a RemoteException from create passes
     * through.
     */
    protected ActionService getActionService() throws CreateException, RemoteException {
        if(actionService != null) {
            return actionService;
        }
        
        try {
            ActionServiceHome home = (ActionServiceHome)(JndiHelper.lookupNarrow("java:comp/env/ejb/ActionServiceHome", ActionServiceHome.class));
            
            actionService = home.create();
            return actionService;
        }
        catch(NamingException ex) {
            throw new CreateException("Unable to find ActionServiceHome: " + ex.toString());
        }
        catch(ClassCastException ex) {
            throw new CreateException("Invalid object at java:comp/env/ejb/ActionServiceHome");
        }
    }
    
    /**
     * Same lazy per-instance caching as getActionService, for the event service used by
     * postCampaignUserActivityEvent.
     */
    protected EventService getEventService() throws CreateException, RemoteException {
        if(eventService != null) {
            return eventService;
        }
        
        try {
            EventServiceHome home = (EventServiceHome)(JndiHelper.lookupNarrow("java:comp/env/ejb/EventServiceHome",EventServiceHome.class));
            
            eventService = home.create();
            return eventService;
        }
        catch(NamingException ex) {
            throw new CreateException("Unable to find EventServiceHome: " + ex.toString());
        }
        catch(ClassCastException ex) {
            throw new CreateException("Invalid object at java:comp/env/ejb/EventServiceHome");
        }
    }
    
    
     /**
      * Looks up the commercePool DataSource on every call and turns each kind of failure into an
      * EJBException with its own message.
      */
     public Connection getConnection() throws EJBException {
        try {
            DataSource src = (DataSource)JndiHelper.lookupNarrow("java:comp/env/jdbc/commercePool",DataSource.class);
            
            return JdbcHelper.getConnection(src, -1, -1L);
        }
        catch(SQLException ex) {
            throw new EJBException("Failed to get a connection from DataSource", ex);
        }
        catch(NameNotFoundException ex) {
            throw new EJBException("Bad EJB Configuration (missing jdbc/commercePool environment setting");
        }
        catch (NamingException ex) {
            throw new EJBException("Failed to get DataSource jdbc/commercePool: " + ex.toString());
        }
        catch(ClassCastException ex) {
            throw new EJBException("Bad EJB Configuration (not a DataSource at jdbc/commercePool)");
        }
     }
     
     /**
      * Key for end-state rows: a container's unique id plus its type, so containers of different
      * types sharing an id stay apart.
      */
     private static class ContainerInfo {
        public String containerId;
        public String type;
        
        public ContainerInfo(String containerId, String type) {
            this.containerId = containerId;
            this.type = type;
        }
        
        public ContainerInfo(ScenarioContainer container) {
            this(container.getUniqueId(), container.getContainerType());
        }
        
        /**
         * Equal only to another ContainerInfo with the same id and type; both fields must be
         * non-null.
         */
        public boolean equals(Object o) {
            if(o == null) {
                return false;
            }
            ContainerInfo info = null;
            
            if(o instanceof ContainerInfo) {
                info = (ContainerInfo)o;
                
                return containerId.equals(info.containerId) &&
                       type.equals(info.type);
            }
            return false;
        }
        
        /**
         * The sum of the two hashes, which agrees with equals because equal fields give equal
         * sums.
         */
        public int hashCode() {
            return containerId.hashCode() + type.hashCode();
        }
     }
}
