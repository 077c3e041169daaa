/*
 * Wraps failures of the admin resource layer in the SystemException type; each constructor passes
 * its message and root cause unchanged to the matching superclass constructor.
 */
package com.bea.portal.admin;

import com.bea.p13n.exceptions.SystemException;

/**
 * Represents an exception due to the system.
 */
public class AdminResourceSystemException extends SystemException {

    public AdminResourceSystemException() {
    }

    public AdminResourceSystemException(String msg) {
        super(msg);
    }

    public AdminResourceSystemException(String msg, Throwable rootException) {
        super(msg, rootException);
    }

    public AdminResourceSystemException(Throwable rootException) {
        super(rootException);
    }
}
