package com.soldarex.commerce.foundation;

import java.io.Serializable;

/**
 * The context of a workflow: the name of the state it is in. A state machine hands it out with
 * getContext and is put back in that state with setContext.
 */
public class WorkflowContext implements Serializable {

  /**
   * No method changes it after construction, so a context names one fixed state.
   */
  private String state;

  public WorkflowContext(String state) {
    this.state = state;
  }

  /**
  * Get the name of the state
  */
  public String getState() {
    return state;
  }

  public String toString() {
    return "WorkflowContext[" + state + "]";
  }
}
