/*
 * Rule-layer SystemException carrying a message and, optionally, the Throwable that caused it.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.exceptions.SystemException;

public class FatalRuleException extends SystemException {
    public FatalRuleException(String s) {
        super(s);
    }

    public FatalRuleException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
