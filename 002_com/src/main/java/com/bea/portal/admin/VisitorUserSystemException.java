/*
 * Signals a system-level failure in visitor user management; its four constructors forward
 * nothing, a message, a message with root cause, or only a root cause directly to SystemException.
 */
package com.bea.portal.admin;

import com.bea.p13n.exceptions.SystemException;

/**
 * Represents an exception due to the system.
 */
public class VisitorUserSystemException extends SystemException {

    public VisitorUserSystemException() {
    }

    public VisitorUserSystemException(String msg) {
        super(msg);
    }

    public VisitorUserSystemException(String msg, Throwable rootException) {
        super(msg, rootException);
    }

    public VisitorUserSystemException(Throwable rootException) {
        super(rootException);
    }

}
