package com.bea.p13n.entitlements.rules.internal;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * A predicate that the security providers' rules call to decide a condition: whether the subject
 * meets the named expression for the resource, given the request's context.
 */
public interface PredicateEvalWrapper
{
    /**
     * Returns true when the condition holds; parmName names the expression to evaluate.
     */
    public boolean evaluate(Subject subject, Resource resource, ContextHandler context, String parmName);
}
