package com.bea.campaign;

import com.bea.p13n.events.Event;
import com.bea.p13n.rules.manager.RulesManager;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

/**
 * Runs the scenarios of scenario containers (campaigns) for events, and keeps the end states of
 * the users that have reached a scenario's end.
 */
public interface ScenarioService
extends EJBObject, ServiceLocator {

  /**
   * Runs the scenarios given, a Collection of scenario ids for each ScenarioContainer key of
   * the map, for the event.
   * @return true if any scenario was run
   */
  boolean handleEvent(Map scenarioIdMap, Event event) throws RemoteException, EJBException;

  /**
   * Runs only the listed scenario ids of the one container for the event.
   */
  boolean handleEvent(ScenarioContainer container, Event event, Collection scenarioIdList)
      throws RemoteException, EJBException;

  Collection getDeployedScenarios() throws RemoteException, EJBException;

  Collection getActiveScenarios() throws RemoteException, EJBException;

  Scenario getScenario(String id) throws RemoteException, EJBException;

  RulesManager getRulesManager() throws RemoteException, EJBException;

  /**
   * Looks up the end states of the user in the container, limited to the given scenario ids.
   */
  Collection getUserEndStates(String userId, ScenarioContainer container, Collection scenarioIds)
      throws RemoteException, EJBException;

  /**
   * Records that the user has reached the end of the scenario within the container.
   */
  void setUserEndState(String userId, ScenarioContainer container, String scenarioId)
      throws RemoteException, EJBException;

  void clearEndStates(ScenarioContainer container) throws RemoteException, EJBException;

  void clearEndStates(String scenarioId) throws RemoteException, EJBException;
}
