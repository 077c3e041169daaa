package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Signals that a user could not be authenticated with the given credentials.
 */
public class AuthenticationException extends ApplicationException {
    /**
     * The constructors add no state; they hand the message and cause unchanged to
     * ApplicationException.
     */
    public AuthenticationException() { }

    public AuthenticationException(String msg) { super(msg); }

    public AuthenticationException(String msg,Throwable t) {
        super(msg,t);
    }

    public AuthenticationException(Throwable t) {
        super(t);
    }
}
