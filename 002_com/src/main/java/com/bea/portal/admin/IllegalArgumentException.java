/*
 * Reports a bad argument through the SystemException hierarchy; within this package the simple
 * name resolves to this class rather than java.lang.IllegalArgumentException.
 */
package com.bea.portal.admin;

import com.bea.p13n.exceptions.SystemException;

/**
 * Represents an exception due to the system.
 */
public class IllegalArgumentException extends SystemException {

    public IllegalArgumentException() {
    }

    public IllegalArgumentException(String msg) {
        super(msg);
    }

    public IllegalArgumentException(String msg, Throwable rootException) {
        super(msg, rootException);
    }

    public IllegalArgumentException(Throwable rootException) {
        super(rootException);
    }
}
