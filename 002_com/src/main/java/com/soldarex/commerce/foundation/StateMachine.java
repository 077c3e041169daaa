package com.soldarex.commerce.foundation;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
* A primitive state machine implmentation -- no user interface needed (can compile from
* XML or other memory representations - non user-interface dependent), implement this as a stateless session bean
*/

public class StateMachine implements Workflow {

	/**
	 * Transition keys are built as name + "_$_" + start state name, so "approve" from "draft"
	 * becomes "approve_$_draft". The same transition name can then leave several states.
	 */
	protected String                                                 TRANSITION_KEY_TOKEN	= "_$_";
  protected com.soldarex.commerce.foundation.State   							currentState					= null;	// Current object state
  protected com.soldarex.commerce.foundation.State   							initialState					= null;	// State when object was first created
  protected TreeMap                                                transitions						= null;	// Allowed transitions
  protected java.util.TreeSet                                      states								= null;	// Allowed states

  public StateMachine () {
    // Both states start with an empty name until a subclass or setContext sets them.
    currentState	 = StateHome.create();
    initialState	 = StateHome.create();
    // Both collections use SmartComparator, so every key and element must be of one class.
    // Transition keys are Strings, so ordering is lexical.
    transitions		 = new TreeMap(SmartComparator.getInstance());
    states				 = new TreeSet(SmartComparator.getInstance());
  }

  /**
  * Fire a transition event.
  *
  * @param transitionName Name of the transition triggering the event
  * @return Name of the new state
  * @exception IllegalWorkflowTransitionException if no valid transition exists from the current state
  */
  public String doTransition(String transitionName) throws IllegalWorkflowTransitionException {
    com.soldarex.commerce.foundation.State newState = null;

    // See if the transition exists and is valid
    Transition transitionObj = (Transition) transitions.get(transitionName+TRANSITION_KEY_TOKEN+currentState.getName()) ;
    // The key already contains the start name; the extra equals check compares by state name
    // through compareTo.
    if((transitionObj != null) && (transitionObj.getStartState().equals(currentState))) {
      // Get the endpoint
      newState = transitionObj.getEndState();
      // Update the current state
      currentState = (com.soldarex.commerce.foundation.State) newState.value();
    }

    if(newState == null) {  // No valid state change was found so throw an exception
      throw new com.soldarex.commerce.foundation.IllegalWorkflowTransitionException(currentState.getName(), transitionName);
    }

    return newState.getName(); // Return the new state, could be same state
  }
  /**
  * Get the current context
  */
  public com.soldarex.commerce.foundation.WorkflowContext getContext() {
    return new com.soldarex.commerce.foundation.WorkflowContext(currentState.getName());
  }
	
  /**
  * Get the current state name
	* 
  * @return String name of current state of StateMachine
  */
  public String getCurrentStateName() {
    return currentState.getName();
  }

  /**
  * Returns the Initial State
  */
  public String getInitialStateName() {
    return initialState.getName();
  }

  /**
  * Returns all valid States
	*
  * @return String[]
  */
  public String[] getStateNames() {
    int    size        = states.size();
    Iterator it        = states.iterator();
    String[] stateNames = new String[size];
    // Relies on the iterator returning exactly size elements, which holds because nothing modifies
    // the set during the loop.
    for(int i=0;i<size;i++) {
      stateNames[i] = ((com.soldarex.commerce.foundation.State) it.next()).getName();
    }
    return stateNames;
  }

  /**
  * Get Transition Names
	*
  * @return String[]
  */
  public String[] getTransitionNames() {
    // Names may repeat here because one transition name can be stored under several start states.
    int    size             = transitions.size();
    Iterator it             = transitions.values().iterator();
    String[] transitionsNames = new String[size];
    for(int i=0;i<size;i++) {
      transitionsNames[i] = ((Transition) it.next()).getName();
    }
    return transitionsNames;
  }

  /**
  * Returns the state a transition would lead to, without changing the current state
	*
  * @param transition
  * @return String name of the new state
  * @exception IllegalWorkflowTransitionException if no valid transition exists from the current state
  */
  public String lookAheadTransition(String transition) throws IllegalWorkflowTransitionException {
    com.soldarex.commerce.foundation.State newState = null;

    // See if the transition exists and is valid
    Transition transitionObj = (Transition) transitions.get(transition+TRANSITION_KEY_TOKEN+currentState.getName()) ;
    // Same match as doTransition but leaves currentState unchanged.
    if((transitionObj != null) && (transitionObj.getStartState().equals(currentState))) {
      // Get the endpoint
      newState = transitionObj.getEndState();
    }

    if(newState == null) {  // No valid state change was found so throw an exception
      throw new IllegalWorkflowTransitionException(currentState.getName(), transition);
    }

    return newState.getName(); // Return the new state, could be same state
  }

  /**
  * Get Outgoing transitions from a state
	*
  * @param state
  * @return Array of Transition Names
  */
  public String[] getOutgoingTransitions(String state) throws com.soldarex.commerce.foundation.IllegalWorkflowTransitionException {
    int    size        = transitions.size();
    Iterator it        = transitions.values().iterator();
    // The array has one slot per transition of any state. Slots for transitions starting elsewhere
    // stay null, so callers must skip nulls.
    String[] transitionNames = new String[size];

    for(int i=0;i<size;i++) {
      Transition transition = (Transition) it.next();
      if(transition.getStartState().getName().equals(state)) {
        transitionNames[i] = transition.getName();
      }
    }
    return transitionNames;
  }

  /**
  * Resets the state to the inital state
  */
  public void reset() {
    // Copies the initial state so later changes to currentState do not leak into it.
    currentState = (com.soldarex.commerce.foundation.State) initialState.value();
  }

  /**
  * Initialiaze the STateMachine to be in a specific State
	*
  * @param workflowContext
  */
  public void setContext(WorkflowContext workflowContext) {
    // Only the name is taken from the context. It is not checked against the registered states.
    currentState = StateHome.create();
    currentState.setName(workflowContext.getState());
  }

  /**
  * Add a transition
  */
  protected void addTransition(com.soldarex.commerce.foundation.Transition t) {
    // A later transition with the same name and start state replaces the earlier one.
    transitions.put(t.getName() + TRANSITION_KEY_TOKEN + t.getStartState().getName(), t);
  }


}
