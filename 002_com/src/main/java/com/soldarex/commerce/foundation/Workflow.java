package com.soldarex.commerce.foundation;

/**
 * Contract implemented by StateMachine. State is held in the instance and can be carried outside
 * it through getContext and setContext.
 */
public interface Workflow extends BusinessSmartComponent {

  /**
  * Fire a workflow transition event
  *
  * @param transitionName name of the transition
  * @return name of the new state
  * @exception IllegalWorkflowTransitionException if the transition is not valid from the current state
  */
  public String doTransition(String transitionName) throws IllegalWorkflowTransitionException;

  /**
  * Get the current context
  *
  * @return the current WorkflowContext
  */
  public WorkflowContext getContext();

  /**
  * Get the current state name
  *
  * @return name of the current state
  */
  public String getCurrentStateName();

  /**
  * Get the initial state name
  *
  * @return name of the initial state
  */
  public String getInitialStateName();

  /**
  * Returns all valid State names
  *
  * @return array of state names
  */
  public String[] getStateNames();

  /**
  * Get all transition names
  *
  * @return array of transition names
  */
  public String[] getTransitionNames();

  /**
  * Get Outgoing transitions from a state
  *
  * @param state name of the state
  * @return array of transition names
  * @exception IllegalWorkflowTransitionException
  */
	public String[] getOutgoingTransitions(String state) throws IllegalWorkflowTransitionException;
  /**
  * Returns the state a transition would lead to, without changing the current state
  *
  * @param transition name of the transition
  * @return name of the resulting state
  * @exception IllegalWorkflowTransitionException if the transition is not valid from the current state
  */
	public String lookAheadTransition(String transition) throws IllegalWorkflowTransitionException;
  /**
  * Resets the state to the inital state
  */
  public void reset();

  /**
  * Initialiaze the StateMachine to be in a specific State
  *
  * @param workflowContext context holding the state
  */
  public void setContext(WorkflowContext workflowContext);

}
