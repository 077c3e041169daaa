package com.bea.p13n.entitlements.common;

import java.io.IOException;

import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Hands the entitlement engine the context attributes of a request (for example the user's
 * profile, the request and the session) that role and policy rules are evaluated against.
 */
public interface CallbackHandler extends javax.security.auth.callback.CallbackHandler
{
    /**
     * @return the attributes of the context
     */
    Object[] handle() throws IOException, UnsupportedCallbackException;
}
