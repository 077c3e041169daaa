package com.bea.p13n.management.data.protocol;

import com.bea.p13n.management.data.common.MessageCatalog;

/**
* <p>Represents a state used in a {@link StateMachine}</p>
*
*@see Transition
*@see StateMachine
*/
public class State
{
	/**
	*creates a state object with given name, startState,
	*and endState values
	*
	*@param name The name associated with this Object
	*@param startState <code>true</code> if this will
	*be allowed for start edges of the transition, <code>false</code> otherwise
	*@param endState <code>true</code> if this will
	*be allowed for end edges of the transition, <code>false</code> otherwise
	*@throws IllegalArgumentException Thrown if name is null
	*/
	public State(String name, boolean startState, boolean endState)
	{
		// Only null is rejected; an empty name is accepted.
		if(name == null)
		{
			String err = MessageCatalog.getExceptionMessage("protocol.state.invalid.name", new Object[]{name});
			throw new IllegalArgumentException(err);
		}

		this.name = name;
		this.startState = startState;
		this.endState = endState;
	}

	/**
	*@return the name of this state
	*/
	public String getName()
	{
		return name;
	}

	/**
	* <p>
	* Indicates if a state can be entered directly from
	* the start state.
	*
	*@return <code>true</code> if this is allowed as a start state,
	*<code>false</code> otherwise.
	*/
	public boolean isStartState()
	{
		return startState;
	}

	/**
	*Indicates if the state machine may return from this state
	*to the start state.
	*
	*@return <code>true</code> if state is allowed for end state
	*usage, <code>false</code> otherwise
	*@see StateMachine#setStartState
	*/
	public boolean isEndState()
	{
		return endState;
	}

	/**
	 * Name and both flags must match. hashCode is not overridden, so HashSet lookups of equal but
	 * distinct instances may miss.
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof State)
		{
			State state = (State)obj;
			return (state.name.equals(name) &&
					state.startState == this.startState &&
					state.endState == this.endState);
		}
		else
		{
			return false;
		}
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("Name: ");
		buffer.append(name);
		buffer.append((new StringBuffer()).append(" allow start: ").append(startState).toString());
		buffer.append((new StringBuffer()).append(" allow end: ").append(endState).toString());
		return buffer.toString();
	}

	private String name = null;
	private boolean startState = false;
	private boolean endState = false;
}
