package com.bea.p13n.entitlements.resource;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Signals that no entitlement resource type of the given name is known.
 */
public class EntitlementResourceException extends ApplicationException
{
    /**
     * Checked through ApplicationException, so callers must handle an unknown type name.
     */
    public EntitlementResourceException(String message)
    {
        super(message);
    }
}
