package com.bea.p13n.rules.internal.engine;

/**
 * A context was used before it was initialized.
 */
public class ContextStateException extends RulesEngineException {
    /**
     * A subtype of RulesEngineException, so a handler for that catches this too.
     */
    public ContextStateException(String s) {
        super(s);
    }
}
