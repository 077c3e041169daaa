package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Signals a password that is not acceptable, such as a blank one.
 */
public class InvalidPasswordException extends ApplicationException {
    /**
     * The constructors add no state; they hand the message and cause unchanged to
     * ApplicationException.
     */
    public InvalidPasswordException() { }

    public InvalidPasswordException(String msg) { super(msg); }

    public InvalidPasswordException(String msg,Throwable t) {
        super(msg,t);
    }

    public InvalidPasswordException(Throwable t) {
        super(t);
    }
}
