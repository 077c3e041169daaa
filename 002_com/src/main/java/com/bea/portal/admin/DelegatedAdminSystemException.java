/*
 * Signals a system-level failure in delegated administration; the four constructors pass nothing,
 * a message, a message with root cause, or only a root cause straight to SystemException.
 */
package com.bea.portal.admin;

import com.bea.p13n.exceptions.SystemException;

/**
 * Represents an exception due to the system.
 */
public class DelegatedAdminSystemException extends SystemException {

    public DelegatedAdminSystemException() {
    }

    public DelegatedAdminSystemException(String msg) {
        super(msg);
    }

    public DelegatedAdminSystemException(String msg, Throwable rootException) {
        super(msg, rootException);
    }

    public DelegatedAdminSystemException(Throwable rootException) {
        super(rootException);
    }
}
