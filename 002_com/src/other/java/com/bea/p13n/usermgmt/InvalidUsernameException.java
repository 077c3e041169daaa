/*
 * Error for a user name judged invalid; each of the four constructors only forwards its message,
 * cause or both to ApplicationException.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

/**
 *  This exception indicates that the given user name is invalid.
 */
public class InvalidUsernameException extends ApplicationException {

    public InvalidUsernameException() {
        super();    }

    public InvalidUsernameException(String s) {
        super(s);    }

    /**
     * Use this form to wrap a lower-level failure together with a message.
     */
    public InvalidUsernameException(String s, Throwable throwable) {
        super(s, throwable);    }

    public InvalidUsernameException(Throwable throwable) {
        super(throwable);    }
}
