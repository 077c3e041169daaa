/*
 * Holds a state identified only by its name: copying, assignment and ordering use the name alone,
 * while the enter, exit and error hooks do nothing and every policy getter returns null.
 */
package com.soldarex.commerce.foundation;

/**
* Implementation of State
* State is mutable
*<P>
*/
public class StateImpl extends BelongingImpl implements State {
  /**
   * Starts as an empty string, not null, so compareTo works on a fresh instance.
   */
  public String name = "";  // Unique identifier for this object

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * The copy comes from StateHome and carries only the name.
   */
  public Belonging value() {
    State aCopy = StateHome.create();
    aCopy.setName(name);
    return aCopy;
  }

  public String interfaceName() {
    return "State";
  }

  public void setByValue(Belonging value) {
    State that = (State) value;
    this.name = that.getName();
  }

  /**
   * Orders by name alone; throws ClassCastException if o is not a State.
   */
  public int compareTo(Object o) {
    int result = 0;
    State target = (State) o;
    result = this.name.compareTo(target.getName());
    return result;
  }

  public void enter(Transition trans) {
  }

  public void exit(Transition trans) {
  }

  public void error(Transition trans) {
  }
  public void setEnterPolicy(TransitionPolicy policy) {
  }

  public TransitionPolicy getEnterPolicy() {
    return null;
  }
  public void setExitPolicy(TransitionPolicy policy) {
  }

  public TransitionPolicy getExitPolicy() {
    return null;
  }
  public void setErrorPolicy(TransitionPolicy policy) {
  }

  public TransitionPolicy getErrorPolicy() {
    return null;
  }
}
