package com.bea.p13n.management.data.protocol;

import com.bea.p13n.management.data.common.MessageCatalog;

/**
* This class represents the relationship between two States.
* An Transition Object is a unidirectional connection from one state to
* another with associated userData information.  To create
* <EM> bi directional transitions</em>, create Transition Objects for
*both directions.
* <BR>
* The userData information field of a Transition Object is for
* additional information which needs to be attached to the transition
* path between two states.  <EM>This information is used by {@link StateMachine}
* implementations to distinguish Transition Objects with same source/dest states.</EM>
*
*@see State
*@see StateMachine
*/
public class Transition
{
	/**
	*Constructs a transition object.
	*
	*@throws IllegalArgumentException Thrown if values for either
	*startState or endState are null.
	*@see StateMachine#addTransition(Transition)
	*/
	public Transition(State startState, State endState, Object userData)
	{
		// A null userData is accepted here.
		if(startState == null)
		{
			String err = MessageCatalog.getExceptionMessage("protocol.transition.invalid.start.state",new Object[]{startState});
			throw new IllegalArgumentException(err);
		}


		if(endState == null)
		{
			String err = MessageCatalog.getExceptionMessage("protocol.transition.invalid.end.state",new Object[]{endState});
			throw new IllegalArgumentException(err);
		}
		this.startState = startState;
		this.endState = endState;
		this.userData = userData;
	}

	/**
	*Returns the start State for this transition. The transition
	*is to move <strong>out</strong> of this State.
	*/
	public State getStartState()
	{
		return startState;
	}

	/**
	*Returns the end State for this transition.
	*The transition is to move <strong>into</strong> this state.
	*/
	public State getEndState()
	{
		return endState;
	}

	/**
	*Returns the User information associated with this transition.
	*/
	public Object getUserData()
	{
		return userData;
	}

	/**
	* Checks if this transition will match the given parameters.
	*
	*@return <code>true</code> if the values will match, <code>false</code>
	* otherwise.
	*/
	public boolean match(State startState, State endState, Object userData)
	{
		// A transition whose own userData is null matches no call, since a null userData argument is rejected.
		return (startState != null && this.startState.equals(startState)&&
				endState != null && this.endState.equals(endState) &&
				userData != null && userData.equals(this.userData));
	}

	/**
	 * Compares the states with State.equals, which is by value; doTransition compares by reference
	 * instead.
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof Transition)
		{
			Transition trans = (Transition)obj;
			return (trans.startState.equals(startState) &&
					trans.endState.equals(endState) &&
					(trans.userData == null ? userData == null : trans.userData.equals(userData)));
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		return (userData == null ? 0 : userData.hashCode());
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		buffer.append("\nStart: ");
		buffer.append(startState.toString());
		buffer.append("\nEnd: ");
		buffer.append(endState.toString());
		buffer.append("\nUser Data: ");
		// Prints "null" when userData is null, as with the default start transitions
		// of the base class.
		buffer.append(String.valueOf(userData));

		return buffer.toString();
	}


	private State startState = null;
	private State endState = null;
	private Object userData = null;
}
