/*
 * A distinct ApplicationException subtype that callers can catch on its own; each constructor
 * hands its message and cause, where given, to ApplicationException.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

public class GroupAlreadyExistsException extends ApplicationException {
    public GroupAlreadyExistsException() { }

    public GroupAlreadyExistsException(String msg) { super(msg); }

    public GroupAlreadyExistsException(String msg,Throwable t) {
        super(msg,t);
    }

    public GroupAlreadyExistsException(Throwable t) {
        super(t);
    }
}
