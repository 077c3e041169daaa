package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Signals an attempt to create a user that already exists.
 */
public class UserAlreadyExistsException extends ApplicationException {
    /**
     * The constructors add no state; they hand the message and cause unchanged to
     * ApplicationException.
     */
    public UserAlreadyExistsException() { }

    public UserAlreadyExistsException(String msg) { super(msg); }

    public UserAlreadyExistsException(String msg,Throwable t) {
        super(msg,t);
    }

    public UserAlreadyExistsException(Throwable t) {
        super(t);
    }
}
