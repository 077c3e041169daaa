/*
 * An ApplicationException subtype that can be caught on its own; each constructor forwards its
 * message and cause, where given, to ApplicationException.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

public class InvalidUsernameException extends ApplicationException {
    public InvalidUsernameException() { }

    public InvalidUsernameException(String msg) { super(msg); }

    public InvalidUsernameException(String msg,Throwable t) {
        super(msg,t);
    }

    public InvalidUsernameException(Throwable t) {
        super(t);
    }
}
