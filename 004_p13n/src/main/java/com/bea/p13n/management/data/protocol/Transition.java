package com.bea.p13n.management.data.protocol;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.util.HashCodeUtil;

/**
 * One transition in the <code>StateMachine</code>,
 */
public class Transition {

    // non-transient instance variables
    private State startState;
    private State endState;
    private Object userData;

    /**
     * Constructs a new immutable Transition setting the values.
     *
     * @param startState the State from which this transition occurs, must not be null.
     * @param endState the State which this transition succeeds, must not be null.
     * @param userData the user specified data.
     */
    public Transition(
        State startState,
        State endState,
        Object userData
    )
    {
        // Null start or end states are rejected. userData is not checked.
        super();
        if (startState == null) {
          throw new IllegalArgumentException(
              DataSyncExceptionTextFormatter.getInstance().protocolTransitionInvalidStartState(startState));
        }
        if (endState == null) {
          throw new IllegalArgumentException(
              DataSyncExceptionTextFormatter.getInstance().protocolTransitionInvalidEndState(endState));
        }

        this.startState = startState;
        this.endState = endState;
        this.userData = userData;
    }

  public State getStartState() {
    return startState;
  }

  public State getEndState() {
    return endState;
  }

  public Object getUserData() {
    return userData;
  }

  /**
	 * Whether the matched data matches the current data in this transition.
	 * null value will return false.
     * @param matchStartState
     * @param matchEndState
     * @param matchUserData
     * @return true if all match, false otherwise
     */
    public boolean match(State matchStartState, State matchEndState, Object matchUserData) {
        // Any null argument gives false. States are compared with equals here, while doTransition
        // compares the start state by identity.
        return (
			(matchStartState != null) && (startState.equals(matchStartState)) &&
			(matchEndState != null) && (endState.equals(matchEndState)) &&
			(matchUserData != null) && (matchUserData.equals(userData))
		);
    }

    /**
     * Whether <code>obj</code> references the same transition.
     * @param obj
     * @return true if obj references the same information, false otherwise.
     */
    public boolean equals(Object obj) {
        if(obj instanceof Transition) {
            Transition trans = (Transition)obj;
            return  (
                        (trans.startState.equals(startState))
                    &&  (trans.endState.equals(endState))
                    &&  (trans.userData == null ? userData == null : trans.userData.equals(userData))
                    );
        }else{
            return false;
        }
    }

    /**
     * Return the hashcode for the object.
     * @return the hashcode for the object.
     */
    public int hashCode() {
        // This uses the same three fields as equals, so equal transitions hash alike.
        int result = 23;
        result = HashCodeUtil.hash(result, startState);
		result = HashCodeUtil.hash(result, endState);
		result = HashCodeUtil.hash(result, userData);
        return result;
    }

    /**
     * Returns a printable representation of this object
     * @return a printable String representation of the object
     */
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // The output starts with Object.toString and then puts each field on its own line.
        buffer.append(super.toString());
        buffer.append("\nStart: ");
        buffer.append(startState.toString());
        buffer.append("\nEnd: ");
        buffer.append(endState.toString());
		buffer.append("\nUser Data: ");
		buffer.append(userData);
        return buffer.toString();
    }
}
