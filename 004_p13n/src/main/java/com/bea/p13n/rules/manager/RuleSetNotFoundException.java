/*
 * Builds its message from the localized rule-set-not-found text, naming the missing URI and the
 * class of the requesting client.
 */
package com.bea.p13n.rules.manager;

import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.RuleException;

public class RuleSetNotFoundException
        extends RuleException
{
    public RuleSetNotFoundException(String ruleSetUri, Object client)
    {
        super(new RulesExceptionTextFormatter().ruleSetNotFound(ruleSetUri, client.getClass().getName()));
    }
}
