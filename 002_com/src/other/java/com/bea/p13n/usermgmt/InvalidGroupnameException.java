/*
 * Error for a group name judged invalid; each of the four constructors only forwards its message,
 * cause or both to ApplicationException.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

/**
 *  This exception indicates that the given group name is invalid.
 */
public class InvalidGroupnameException extends ApplicationException {

    public InvalidGroupnameException() {
        super();    }

    public InvalidGroupnameException(String s) {
        super(s);    }

    /**
     * Use this form to wrap a lower-level failure together with a message.
     */
    public InvalidGroupnameException(String s, Throwable throwable) {
        super(s, throwable);    }

    public InvalidGroupnameException(Throwable throwable) {
        super(throwable);    }
}
