package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleException;

/**
 * A rule set holds a rule that the engine cannot run.
 */
public class UnsupportedRuleException extends RuleException {
    public UnsupportedRuleException(String s) {
        super(s);
    }
}
