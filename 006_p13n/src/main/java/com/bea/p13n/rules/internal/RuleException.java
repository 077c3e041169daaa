package com.bea.p13n.rules.internal;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * A rule or rule set is not valid, or could not be found or stored.
 */
public class RuleException extends ApplicationException {
    /**
     * The second constructor keeps the underlying failure as the cause.
     */
    public RuleException(String s) {
        super(s);
    }

    public RuleException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
