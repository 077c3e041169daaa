package com.bea.portal.entitlement.util;

import com.bea.portal.PortalException;

/**
 * This is the generic exception that the EntitlementHelper throws if any
 * problems arise.
 */
public class EntitlementHelperException extends PortalException {
    /**
     * Exception thrown by EntitlementHelper, either with a message alone or wrapping a cause.
     */
    public EntitlementHelperException(String message) {
        super(message);
    }

    public EntitlementHelperException(String message, Exception ex) {
        super(message, ex);
    }
}
