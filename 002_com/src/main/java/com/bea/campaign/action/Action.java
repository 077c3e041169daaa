/*
 * Abstract base for campaign actions, where a concrete subclass reads its parameter map in init
 * and does its work in run, using per-execution context that callers store through the setters.
 * Every context value lives in a private field, and subclasses reach it only through these
 * accessors. The derived lookups (user id, scenario name and id, container name, located services)
 * return null rather than throwing when their source object is unset or a remote lookup fails, so
 * subclasses must be ready for null from any of them.
 */
package com.bea.campaign.action;

import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioContainer;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.ServiceLocator;
import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Map;

/**
 * A campaign Action represents something that happens as part of a
 * campaign, such as sending an email.  The context (event, user,
 * scenario, etc.) is set through the setters before Action.run is
 * invoked.
 */
public abstract class Action implements Serializable
{
    /**
     * Read only through getServiceLocator, so locateService returns null until a locator has been
     * set.
     */
    private ServiceLocator serviceLocator;
    private Event event;
    private ProfileWrapper user;
    private Request request;
    private Session session;
    private ScenarioContainer scenarioContainer;
    private Scenario scenario;
    private Timestamp now;
    private Number random;

    public abstract void run() throws ActionException;
    /**
     * Implementations reject missing or invalid parameters with IllegalArgumentException;
     * MailAction, for example, requires a subject and either message text or a JSP URI.
     */
    public abstract void init(Map actionParams) throws IllegalArgumentException;

    // context-setting methods
    //
    public void setServiceLocator(ServiceLocator locator)
    {
	serviceLocator = locator;
    }
    public ServiceLocator getServiceLocator()
    {
	return serviceLocator;
    }
    /**
     * Returns a reference to the specified service or null if the
     * service can't be located.
     **/
    public Object locateService(String svcName)
    {
	// Both an unset locator and a RemoteException give null, so callers cannot tell "no locator",
	// "lookup failed" and "service absent" apart; the second argument to the locator is always
	// passed as null.
	try {
	    ServiceLocator svcLoc = getServiceLocator();
	    return (svcLoc != null
		    ? svcLoc.locateService(svcName, null)
		    : null);
	} catch (RemoteException ex) {
	    return null;
	}
    }

    public void setEvent(Event evt) { event = evt; }
    public Event getEvent() { return event; }
    public void setUser(ProfileWrapper aUser) { user = aUser; }
    public ProfileWrapper getUser() { return user; }
    /**
     * Returns the userId of the action's event, if any.
     **/
    public String getUserId()
    {
	// The id comes from the event through ScenarioHelper, not from the user profile, so it is null
	// whenever no event has been set even if a user profile is present.
	Event evt = getEvent();
	return (evt != null
		? ScenarioHelper.getUserId(evt)
		: null);
    }
    public void setRequest(Request aRequest) { request = aRequest; }
    public Request getRequest() { return request; }
    public void setSession(Session aSession) { session = aSession; }
    public Session getSession() { return session; }

    public void setScenario(Scenario newScenario) { scenario = newScenario; }
    public Scenario getScenario() { return scenario; }
    public String getScenarioName()
    {
	Scenario scenario = getScenario();
	return (scenario == null ? null : scenario.getName());
    }
    public String getScenarioId()
    {
	Scenario scenario = getScenario();
	return (scenario == null ? null : scenario.getUniqueId());
    }
    public void setScenarioContainer(ScenarioContainer container)
    {
	scenarioContainer = container;
    }
    public ScenarioContainer getScenarioContainer() {
	return scenarioContainer;
    }
    public String getScenarioContainerName()
    {
	ScenarioContainer scenarioContainer = getScenarioContainer();
	return (scenarioContainer == null ?
		null :
		scenarioContainer.getName());
    }
    /**
     * Stored as given; this class never fills in the current time itself.
     */
    public void setTimestamp(Timestamp timestamp) { now = timestamp; }
    public Timestamp getTimestamp() { return now; }
    public void setRandom(Number number) { random = number; }
    public Number getRandom() { return random; }

}
