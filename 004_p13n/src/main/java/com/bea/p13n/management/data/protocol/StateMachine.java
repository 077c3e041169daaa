package com.bea.p13n.management.data.protocol;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import com.bea.p13n.util.debug.Debug;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A basic implementation of a finite state machine.
 *
 * This class was designed to be thread-safe in realization the resources
 * will be protected by synchronization.
 */
public class StateMachine {

	private static final Debug debug = Debug.getInstance( StateMachine.class );

	// By default, each StateMachine has an start dummy state
	protected State startState = new State("START_STATE ", true, true);
	/**
	 * The machine begins in the dummy start state, and reset and setStartState both return it
	 * here.
	 */
	protected State currentState = startState;

	protected Set stateSet = null;
	protected List transitionList = null;

	public StateMachine(String file) {
		load(file);
	}

	/**
	 * Add a state to the state machine.
	 *
	 * @param state
	 */
	public synchronized void addState(State state) {
		// Null states and repeated names are rejected. Uniqueness is by name, through getState,
		// not by State.equals.
		if (state == null) {
			throw new IllegalArgumentException(
				DataSyncExceptionTextFormatter.getInstance().protocolCannotAddNullState()
			);
		}

		// Verify whether there already is a state whose name is state.
		if (getState(state.getName()) != null) {
			throw new IllegalArgumentException(
				DataSyncExceptionTextFormatter.getInstance().protocolStateUniquenessViolation()
			);
		}

		stateSet.add(state);
	}

	/**
	 * Removes a state from the state machine.
	 *
	 * @param state
	 */
	public synchronized void removeState(State state) {
		// Transitions into the removed state stay in the list, and doTransition rejects them once
		// their end state is missing from stateSet.
		stateSet.remove(state);
	}

	/**
	 * Add a <code>Transition</code> to the state machine.
	 *
	 * @param trans
	 */
	public synchronized void addTransition(Transition trans) {
		if (trans == null) {
			throw new IllegalArgumentException(
				DataSyncExceptionTextFormatter.getInstance().protocolCannotAddNullTransition()
			);
		}

		transitionList.add(trans);
	}

	/**
	 * Removes a <code>Transition</code> from the state machine.
	 *
	 * @param trans
	 */
	public synchronized void removeTransition(Transition trans) {
		transitionList.remove(trans);
	}

	/**
	 * NOT THREAD-SAFE.
	 */
	protected synchronized void setCurrentState(State state) {
		this.currentState = state;
	}

	/**
	 * NOT THREAD-SAFE.
	 */
	public State getCurrentState() {
		return this.currentState;
	}

	/**
	 * NOT THREAD-SAFE.
	 */
	public State getStartState() {
		return this.startState;
	}

	/**
	 * Resets the state machine to the start state.
	 */
	public synchronized void reset() {
		// NOT THREAD-SAFE
		setCurrentState(startState);
	}

	/**
	 * Sets the state machine to the start state. The start
	 * state must be a quiescent state if code gets here, we
	 * can asssume that the current state is a start state
	 */
	public synchronized void setStartState() throws ProtocolException {

		// if the current state is an end state
		// then this is a legal transition to the start state,
		// otherwise this is an error...
		if (currentState.isEndState()) {
			// NOT THREAD-SAFE
			setCurrentState(startState);
		}else{
			// Only an end state may go back to the start state. getTransition checks isEndState
			// before calling this.
			throw new ProtocolException(
				DataSyncExceptionTextFormatter.getInstance().protocolIllegalTransitionToStart(currentState));
		}
	}

	/**
	 * Return the <code>State</code> which matches name.
	 *
	 * @param name
	 * @return <code>State</code>
	 */
	public State getState(String name) {
    // This is a linear scan by name. It returns null when no state matches, which addState relies
    // on to detect duplicates.
    Iterator stateIt = stateSet.iterator();
    while (stateIt.hasNext()) {
      State state = (State) stateIt.next();
      if (state.getName().equals(name)) {
        return state;
      }
    }
		return null;
	}

	/**
	 * Get the <code>Transition</code> from endStateName and transitionUserData.
	 *
	 * @param endStateName
	 * @param transitionUserData
	 * @return <code>Transition</code>
   *
   * @throws ProtocolException
	 */
  public Transition getTransition(String endStateName, Object transitionUserData)
      throws ProtocolException {

		// The first pass looks for a transition leaving the current state whose end-state name and
		// user data both match. The first match in file order wins.
		for (int n = 0; n < transitionList.size(); n++) {
			Transition trans = (Transition)transitionList.get(n);
			if (trans.getStartState().equals(this.currentState) &&
				trans.getEndState().getName().equals(endStateName) &&
				trans.getUserData().equals(transitionUserData)) {

				return trans;
			}
		}

    // failing that, check whether we can get a legal transition
    // back to the start state from an end state
    if (currentState.isEndState()) {
      // From an end state, a message may instead begin a new exchange. A match leaving the start
      // state moves the current state back to start before returning, so the caller's doTransition
      // finds a matching start state.
      for (int n = 0; n < transitionList.size(); n++) {
        Transition trans = (Transition)transitionList.get(n);

        if (trans.getStartState().equals(startState) &&
            trans.getEndState().getName().equals(endStateName) &&
            trans.getUserData().equals(transitionUserData)) {


          // set the current state to the start state and return the transition
          setStartState();

          return trans;
        }
      }
    }

		// if there's none, throw an exception
		throw new ProtocolException(
			DataSyncExceptionTextFormatter.getInstance().protocolNoTransition(currentState, endStateName, transitionUserData));
	}

  /**
   * Returns a list of all the available transitions from the current state.
   *
   * This will return transitions even if the state machine is in a quiescent state
   * like the start state.
   *
   * @return
   * @throws ProtocolException
   */
  public List getTransitionsFromCurrentState() throws ProtocolException {
    // This builds a new list on each call, and the list is empty when nothing leaves the current
    // state.
    List returnList = new LinkedList();

    for (int n = 0; n < transitionList.size(); n++) {
      Transition trans = (Transition) transitionList.get(n);

      if (trans.getStartState().equals(currentState)) {
        returnList.add(trans);
      }
    }

    return returnList;
  }

	/**
	 * Makes<code>trans</code> take effect.
	 *
	 * @param trans
	 * @return
	 */
	public synchronized State doTransition(Transition trans) throws ProtocolException {

		// The checks run in this order: null transition, current state not registered, transition
		// not leaving the current state (compared by identity), end state not registered. Nothing
		// changes unless all of them pass.
		if (trans == null) {
			throw new ProtocolException( DataSyncExceptionTextFormatter.getInstance().protocolNullTransition());
		}


		if (!stateSet.contains(currentState)) {
			throw new ProtocolException(
			 DataSyncExceptionTextFormatter.getInstance().protocolMissingState(currentState));
		}

		if (currentState != trans.getStartState()) {
			throw new ProtocolException(
			 DataSyncExceptionTextFormatter.getInstance().protocolInvalidStateForTransition(currentState)
			 );
		}

		if (!stateSet.contains(trans.getEndState())) {
			throw new ProtocolException(DataSyncExceptionTextFormatter.getInstance().protocolMissingEndStateForTransition(trans)
				);
		}

		// This only works as long as the higher level synchronization is paying attention.
		// State has changed, maybe change it back if the message being sent it unsuccessful.
		setCurrentState(trans.getEndState());

		debug.out("Transitioned to state: " + currentState +
								". Thread: " + Thread.currentThread().getName());

		return this.currentState;
	}

	/**
	 * Load the states && transitions
	 *
	 * @param file
	 */
	public synchronized void load(String file) {
		// Any earlier states and transitions are replaced. The start state is registered first so
		// that transitions from it can be added while states are read.
		stateSet = new HashSet();
		transitionList = new LinkedList();
    addState(startState);

		// The parser is non-validating and uses the default SAX driver.
		SAXBuilder builder = new SAXBuilder(null, false);
		try {
			// The file name is resolved by Class.getResourceAsStream relative to this class's
			// package.
			Document doc = builder.build(StateMachine.class.getResourceAsStream(file));

			// states
			List states = doc.getRootElement().getChild("states").getChildren("state");
			// All states are loaded before any transition, because transitions look their states
			// up by name.
			for (int n = 0; n < states.size(); n++) {
				addState((Element)states.get(n));
			}

			// transitions
			List transitions = doc.getRootElement().getChild("transitions").getChildren("transition");
			for (int n = 0; n < transitions.size(); n++) {
				addTransition((Element)transitions.get(n));
			}
		}catch(JDOMException | java.io.IOException ex) {
			// Parse and read errors surface as IllegalArgumentException, so the constructors declare
			// no checked exception.
			throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().protocolStateMachineXmlInitError(ex)
				);
		}
	}

	// create a state based on the Element
	private synchronized void addState(Element stateTag) throws JDOMException {

		// A state is a start or end state just by having a child element of that name, for example
		// an empty "start-state". Its content is ignored.
		String name = stateTag.getChild("name").getText();
		boolean startState = (stateTag.getChild("start-state") != null);
		boolean endState = (stateTag.getChild("end-state") != null);

		State newState = new State(name, startState, endState);
		addState(newState);

    // add transition to that state from the start state, using
    // the default user data
    if (startState) {
      // Each start state gets a transition from the dummy start state with the default user data,
      // so the file need not list it.
      addTransition(new Transition(this.startState, newState, getDefaultTransitionUserData()));
    }
	}

  /**
   * Default user data to use to make the transition to a start state.
   *
   * @return a null user data object by default.
   */
  protected Object getDefaultTransitionUserData() {
    // ProtocolStateMachine overrides this with SEND_MESSAGE.
    return null;
  }

	// create a transition based on the Element
	private synchronized void addTransition(Element transTag) throws JDOMException {

		String fromName = transTag.getChild("from").getText();
		String toName = transTag.getChild("to").getText();
		// User data read from the file is always the text of the data element, a String.
		String data = transTag.getChild("data").getText();

		State fromState = getState(fromName);
		State toState = getState(toName);

		// Both ends must already be declared in the states section, or the load fails.
		if ((fromState == null) || (toState == null)) {
			throw new IllegalArgumentException
			(
				DataSyncExceptionTextFormatter.getInstance().protocolMissingTransitionStates(fromName, toName)
			);
		}

		addTransition(new Transition(fromState, toState, data));
	}
}
