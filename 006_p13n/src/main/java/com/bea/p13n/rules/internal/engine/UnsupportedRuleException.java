package com.bea.p13n.rules.internal.engine;

/**
 * A rule set holds a rule that the engine cannot run.
 */
public class UnsupportedRuleException extends RulesEngineException {
    /**
     * A subtype of RulesEngineException, so a handler for that catches this too.
     */
    public UnsupportedRuleException(String s) {
        super(s);
    }
}
