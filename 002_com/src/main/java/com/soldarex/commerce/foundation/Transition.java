package com.soldarex.commerce.foundation;

  /**
  * A Transition is a pair of connected states (the path)
	*
  */
public interface Transition extends Belonging {
  /**
   * TransitionImpl returns copies from the state getters and stores copies from the setters.
   */
  public State getStartState();
  public void  setStartState(State state);
  public State getEndState();
  public void  setEndState(State state);
  public String getName();
  public void   setName(String state);
}
