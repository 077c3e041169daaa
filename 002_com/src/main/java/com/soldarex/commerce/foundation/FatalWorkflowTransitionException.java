package com.soldarex.commerce.foundation;

import com.soldarex.commerce.foundation.exception.SystemException;

/**
 *
 * A general (i.e., non-domain-specific) exception thrown when
 * a state in the workflow is invoked to execute an unknown (undefined)
 * transition:  this exception indicates that the workflow set
 * incorrectly states a possible state-transition (in reality
 * a bug in the workflow implementation, as distinct from a
 * business-logic exception), and hence is a nonrecoverable,
 * fatal exception.
 *
 */
public class FatalWorkflowTransitionException extends SystemException {


    /**
     * This exception is thrown when <code>enterState()</code> is
     * invoked with a <code>transitionName</code> which does not
     * correspond to a predefined successor state's <code>transitionName</code>
     * for the <code>currentState</code>.
     *
     * @param currentStateName the name of the current workflow state
     * @param attemptedTransitionName the transition being executed from the current state
     *
     */
    public FatalWorkflowTransitionException(String currentStateName, String attemptedTransitionName) {
        // The arguments go in the order transition, then state, to fill the message's
        // placeholders; this order differs from the constructor's parameter order.
        String[] args = { attemptedTransitionName, currentStateName };
        // As a SystemException, this marks a defect in the workflow definition rather than a
        // recoverable business error.
        addMessage("foundation","workflow.fatal.transition.exception", args);
    }

} // End of FatalWorkflowTransitionException.java
