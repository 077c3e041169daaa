/*
 * Stores a named transition from a start state to an end state. The accessors pass states through
 * value(), so the stored states are copies rather than the instances passed in or handed out.
 * Transitions order by start state, then end state, then name.
 */
package com.soldarex.commerce.foundation;

/**
* Transition implementation container
* defines a transition from one state to another
<P>
* @see StateMachine
* @see State
*/
  public class TransitionImpl extends BelongingImpl implements Transition {
    public State startState = StateHome.create();
    public State endState   = StateHome.create();
    public String   name         = "";

    /**
     * Returns a copy, so changing the result leaves this transition unchanged.
     */
    public State getStartState() {
      return (State) startState.value();
    }

    public void setStartState(State startState) {
      this.startState = (State) startState.value();
    }

    public State getEndState() {
      return (State) endState.value();
    }

    public void setEndState(State endState) {
      this.endState = (State) endState.value();
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    /**
     * The setters copy the states again, so the new transition shares no State object with this
     * one.
     */
    public Belonging value() {
      Transition aCopy = TransitionHome.create();
      aCopy.setStartState(startState);
      aCopy.setEndState(endState);
      aCopy.setName(name);
      return aCopy;
    }

    public String interfaceName() {
      // Returns "Transition", the interface this class implements.
      return "Transition";
    }

    public void setByValue(Belonging value) {
      Transition that      = (Transition) value;
      this.startState = that.getStartState();
      this.endState   = that.getEndState();
      this.name            = that.getName();
    }

    /**
     * For example, two transitions that both run from a state named A to one named B compare by
     * name, so approve sorts before reject.
     */
    public int compareTo(Object o) {
      int result = 0;
      Transition target = (Transition) o;
      result = this.startState.compareTo(target.getStartState());
      if (result == 0) {
        result = this.endState.compareTo(target.getEndState());
        if (result == 0) {
          result = this.name.compareTo(target.getName());
        }
      }
      return result;
    }

  }
