/*
 * Declares a named state in a state machine, with hooks that take a Transition on enter, exit and
 * error, and a TransitionPolicy slot for each of those three events.
 */
package com.soldarex.commerce.foundation;

/**
* A State in a state machine.
* <P>
*/
public interface State extends Belonging {
  public String getName();
  public void setName(String name);

  public void enter(Transition trans);
  public void exit(Transition trans);
  public void error(Transition trans);

  public void setEnterPolicy(TransitionPolicy enter);
  public TransitionPolicy getEnterPolicy();
  public void setExitPolicy(TransitionPolicy trans);
  public TransitionPolicy getExitPolicy();
  public void setErrorPolicy(TransitionPolicy error);
  public TransitionPolicy getErrorPolicy();

}
