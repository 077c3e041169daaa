package com.bea.p13n.management.data.protocol;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.util.debug.Debug;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * A finite state machine implementation whose states and transitions are
 * initialized explicitly.  Apart from the built-in start state and the
 * transitions from it to states marked as start states, no default states
 * or transitions are provided.
 *<P>
 *The possible states and transitions for a state machine are loaded from an xml file.
 *The xml file format is as follows:
<pre>
&lt;?xml version="1.0"?&gt;
&lt;state-machine&gt;

    &lt;states&gt;
        &lt;state&gt;
            &lt;name&gt;FIRST&lt;/name&gt;
            &lt;start-state /&gt;
            &lt;end-state /&gt;
        &lt;/state&gt;

        &lt;state&gt;
            &lt;name&gt;SECOND&lt;/name&gt;
            &lt;end-state /&gt;
        &lt;/state&gt;

    &lt;/states&gt;

    &lt;transitions&gt;
        &lt;transition&gt;
            &lt;from&gt;FIRST&lt;/from&gt;
            &lt;to&gt;SECOND&lt;/to&gt;
            &lt;data&gt;NULL_INFO&lt;/data&gt;
        &lt;/transition&gt;

        &lt;transition&gt;
            &lt;from&gt;SECOND&lt;/from&gt;
            &lt;to&gt;FIRST&lt;/to&gt;
            &lt;data&gt;NULL_INFO&lt;/data&gt;
        &lt;/transition&gt;
    &lt;/transitions&gt;
&lt;/state-machine&gt;
</pre>
 *
 */
public class StateMachine
{
    /**
     * Creates a state machine loaded from the given classpath resource.
     */
    public StateMachine(String file)
    {
        load(file);
    }

	/**
	 * Adds a state to the possible states it can move to.  State names must
	 * be unique.</p>
     *<P>
     *Throws <code>IllegalArgumentException</code> if <code>state</code>
     * is <code>null</code>.
	 */
	public synchronized void addState(State state)
	{
        if (state == null)
        {
            String err = MessageCatalog.getExceptionMessage("protocol.cannot.add.null.state");
            throw new IllegalArgumentException(err);
        }

        // Ensure state uniqueness
		if (getState(state.getName()) != null)
		{
            String err = MessageCatalog.getExceptionMessage("protocol.state.uniqueness.violation");
            throw new IllegalArgumentException(err);
        }

		stateSet.add(state);
	}

	/**
	 * Removes a state to the possible states it can move to.</p>
     */
	public synchronized void removeState(State state)
	{
		stateSet.remove(state);
	}

    /**
     * Adds a transition which would allow moving from one state to another
     * in the state machine.
     *<P>
     *Throws <code>IllegalArgumentException</code> if <code>trans</code>
     * is <code>null</code>.
     */
    public synchronized void addTransition(Transition trans)
    {
        if(trans == null)
        {
            String err = MessageCatalog.getExceptionMessage("protocol.cannot.add.null.transition");
            throw new IllegalArgumentException(err);
        }


        // Duplicates are not rejected; getTransition returns the first match in insertion order.
        transitionList.add(trans);
    }

    /**
     * Removes a transition from the finite state machine
     */
    public synchronized void removeTransition(Transition trans)
    {
        transitionList.remove(trans);
    }

	/**
	 * Sets the current state of this state machine
     *
     * <p>This method should be restricted
     */
	protected synchronized void setCurrentState(State state)
	{
		currentState = state;
	}

	/**
	 * Returns the current state.
     *
     * <p>The return value is not
     * guaranteed to be valid after new transitions are triggered.
	 */
	public State getCurrentState()
	{
		return currentState;
	}

    /**
     * This method returns the start state of the state machine.
     */
    public State getStartState() {
        return startState;
    }

	/**
	 * Resets the current state to the start state, provided the current
	 * state is an end state.
	 * @throws ProtocolException if the current state is not a valid end state.
	 */
	public synchronized void setStartState()
		throws ProtocolException
	{
		// Throws NullPointerException if the current state has been set to null.
		if(currentState.isEndState())
		{
			setCurrentState(startState);
		}
		else
		{
			String err = MessageCatalog.getExceptionMessage("protocol.illegal.transition.to.start", new Object[]{currentState});
			throw new ProtocolException(err);
		}
	}

    /**
     * This method retrieves a state object from the machine with the given name.
     */
    public State getState(String name) {
        Iterator stateIt = stateSet.iterator();
        while (stateIt.hasNext()) {
            State state = (State)stateIt.next();
            if (state.getName().equals(name))
                return state;
        }
        return null;
    }

	/**
	*Get a transition from the transitions list moving from the current state
	*in the state machine.
	*
	*@throws ProtocolException Will be thrown if no transition exists from
	*current state to the endState with given user data.
	*/
	public Transition getTransition(String endStateName, Object transitionUserData)
		throws ProtocolException
	{
		// Looks first for a transition out of the current state; the start-state fallback is tried
		// only when none matches.
		for (int n = 0; n < transitionList.size(); n++) {

			Transition trans = (Transition)transitionList.get(n);
			// Calls getUserData().equals, so a stored transition with null user data throws once
			// it is checked here.
			if(trans.getStartState().equals(currentState) &&
			   trans.getEndState().getName().equals(endStateName) &&
			   trans.getUserData().equals(transitionUserData))
			{
				return trans;
			}
		}
		// From an end state the machine may restart: a match from the start state resets the
		// current state first, so a later doTransition sees the start state as its source.
		if(currentState.isEndState())
        {
            // try the start state
            for (int n = 0; n < transitionList.size(); n++) {

				Transition trans = (Transition)transitionList.get(n);
				if(trans.getStartState().equals(startState) &&
				   trans.getEndState().getName().equals(endStateName) &&
				   trans.getUserData().equals(transitionUserData))
				{
					// Changes the current state even though the caller only asked for a lookup.
					setStartState();
					return trans;
				}
			}
		}

		String err = MessageCatalog.getExceptionMessage("protocol.no.transition", new Object[]{currentState, endStateName, transitionUserData});
		throw new ProtocolException(err);
	}

    /**
     * Gets a list of the transitions leading our from the current state.
     */
    public List getTransitionsFromCurrentState() throws ProtocolException {

        List returnList = new LinkedList();

        for (int n = 0; n < transitionList.size(); n++) {

            Transition trans = (Transition)transitionList.get(n);
            // Matches the start state by equals, not by identity as doTransition does.
            if(trans.getStartState().equals(currentState))
                returnList.add(trans);
        }
        return returnList;
    }



	/**
	*Attempts to move from the current State to the end State of the given
	*Transition. If the transition is not valid for the current state
	*the state will not be changed and the exception will be thrown.
	*
	*@throws ProtocolException Thrown if the transition is null or does not
	*lead from the current state to a known state
	*/
	public synchronized State doTransition(Transition trans)
		throws ProtocolException
	{
		if(trans == null)
		{
            String err = MessageCatalog.getExceptionMessage("protocol.null.transition");
			throw new ProtocolException(err);
		}

		// Looks up the current state by equals in a HashSet; this relies on the very instance
		// having been added.
		if(!stateSet.contains(currentState))
		{
            String err = MessageCatalog.getExceptionMessage("protocol.missing.state", new Object[]{currentState});
			throw new ProtocolException(err);
		}

		// Compares by reference, so the transition must hold the same State instance as the
		// machine, not just an equal one.
		if(currentState != trans.getStartState())
		{
            String err = MessageCatalog.getExceptionMessage("protocol.invalid.state.for.transition", new Object[]{currentState});
			throw new ProtocolException(err);
		}

		if(!stateSet.contains(trans.getEndState()))
		{
            String err = MessageCatalog.getExceptionMessage("protocol.missing.end.state.for.transition", new Object[]{trans});
			throw new ProtocolException(err);
		}

		// The current state changes only after every check passes; on any exception it is left as
		// it was.
		setCurrentState(trans.getEndState());

		debug.out((new StringBuffer()).append("Transitioned to state: ").append(currentState).toString());

		return currentState;
	}

    /**
     * Loads the state machine details from the xml formated classpath resource.
     */
    public synchronized void load(String file) {


        // Reloading drops all earlier states and transitions, and it does not reset the current
        // state.
        stateSet = new HashSet();
        transitionList = new LinkedList();

        // The built-in start state must be registered before the XML states, so that start
        // transitions and doTransition find it.
        this.addState(startState);

        SAXBuilder builder = new SAXBuilder("weblogic.apache.xerces.parsers.SAXParser",
                                            false);
        try {
            // The resource is read through the StateMachine class's loader; a missing resource or
            // missing element fails without being caught here.
            Document doc =
                builder.build((stateMachineClass==null?(stateMachineClass = loadClass("com.bea.p13n.management.data.protocol.StateMachine")):stateMachineClass).getResourceAsStream(file));
            List states = doc.getRootElement().getChild("states").getChildren("state");
            for (int n = 0; n < states.size(); n++)
                addState((Element)states.get(n));
            List transitions = doc.getRootElement().getChild("transitions").getChildren("transition");
            for (int n = 0; n < transitions.size(); n++)
                addTransition((Element)transitions.get(n));
        } catch (JDOMException ex) {
            String err = MessageCatalog.getExceptionMessage("protocol.state.machine.xml.init.error", new Object[]{ex});
            throw new IllegalArgumentException(err);
        }

    }

    private synchronized void addState(Element stateTag) throws JDOMException {

        String name = stateTag.getChild("name").getText();
        // Only whether the flag elements are present matters; their content is ignored.
        boolean startState = stateTag.getChild("start-state") != null;
        boolean endState = stateTag.getChild("end-state") != null;
        State newState = new State(name, startState, endState);
        addState(newState);
        // Every state marked as a start state also gets a transition from the built-in start
        // state, carrying the default user data.
        if (startState) {
            Transition trans = new Transition(this.startState, newState,
                                              getDefaultTransitionUserData());
            addTransition(trans);
        }
    }

    /**
     * The base class returns null, so such transitions throw NullPointerException in
     * getTransition; subclasses override it.
     */
    protected Object getDefaultTransitionUserData() {
        return null;
    }

    /**
     * Both named states must already be loaded, so the states section has to come before the
     * transitions.
     */
    private synchronized void addTransition(Element transTag) throws JDOMException {

        String fromName = transTag.getChild("from").getText();
        String toName = transTag.getChild("to").getText();
        String data = transTag.getChild("data").getText();
        State fromState = getState(fromName);
        State toState = getState(toName);
        if (fromState != null && toState != null)
            addTransition(new Transition(fromState, toState, data));
        else {
            String err = MessageCatalog.getExceptionMessage("protocol.missing.transition.states", new Object[]{fromName, toName});
            throw new IllegalArgumentException(err);
        }
    }

	private static final Debug debug = Debug.getInstance(StateMachine.stateMachineClass==null?(StateMachine.stateMachineClass = loadClass("com.bea.p13n.management.data.protocol.StateMachine")):StateMachine.stateMachineClass);
	private static final String defaultParser = "weblogic.apache.xerces.parsers.SAXParser";
    /**
     * The name carries a trailing space, so an XML state named "START_STATE" would not collide
     * with it.
     */
    protected State startState = new State("START_STATE ", true, true);
    /**
     * Field initializers run before the constructor's load call, so startState exists when load
     * registers it.
     */
    protected State currentState = startState;

    protected Set stateSet = null;
    protected List transitionList = null;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class stateMachineClass;

}
