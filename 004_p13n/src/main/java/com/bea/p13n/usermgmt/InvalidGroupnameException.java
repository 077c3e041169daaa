/*
 * A separate ApplicationException subtype that can be caught on its own; each constructor passes
 * any message and cause straight to ApplicationException.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

public class InvalidGroupnameException extends ApplicationException {
    public InvalidGroupnameException() { }

    public InvalidGroupnameException(String msg) { super(msg); }

    public InvalidGroupnameException(String msg,Throwable t) {
        super(msg,t);
    }

    public InvalidGroupnameException(Throwable t) {
        super(t);
    }
}
