package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.exceptions.SystemException;

/**
 * The rules engine failed while building or running a context.
 */
public class RulesEngineException extends SystemException {
    /**
     * The second constructor keeps the underlying failure as the cause.
     */
    public RulesEngineException(String s) {
        super(s);
    }

    public RulesEngineException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
