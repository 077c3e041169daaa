package com.bea.portal;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * The base checked exception of the portal services: the portal manager, its persistence and
 * the entitlement helpers report their failures as a PortalException or one of its subclasses.
 */
public class PortalException extends ApplicationException {

    public PortalException() {
        super();
    }

    public PortalException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying failure as the cause alongside the message.
     */
    public PortalException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Use this form for a failure that needs no message of its own. The cause is kept for the
     * caller.
     */
    public PortalException(Throwable cause) {
        super(cause);
    }
}
