package com.soldarex.commerce.foundation;

import com.soldarex.commerce.foundation.exception.ApplicationException;

/**
 *
 * A general (i.e., non-domain-specific) exception thrown when
 * a state in the workflow chain is invoked to execute an unknown
 * transition.
 *
 */
public class IllegalWorkflowTransitionException extends ApplicationException {


    /**
     * This exception is thrown when <code>enterState(ExecutionContext,String)</code>
     * is invoked with a <code>transitionName</code> which does not
     * correspond to a predefined successor state's <code>transitionName</code>
     * in the <code>currentState</code> state definition.
     *
     * @param currentStateName the name of the current workflow state
     * @param attemptedTransitionName the transition being executed from the current state
     *
     */
    public IllegalWorkflowTransitionException(String currentStateName, String attemptedTransitionName) {
        // The message arguments are in the order transition, then state, which is the reverse of
        // the constructor's parameters.
        String[] args = { attemptedTransitionName, currentStateName };
        // As an ApplicationException, this unlike its fatal counterpart is a business-level error
        // the caller may handle.
        addMessage("foundation","workflow.transition.exception", args);
    }

} // End of IllegalWorkflowTransitionException.java
