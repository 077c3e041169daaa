package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.ApplicationException;

/**
 *  This exception indicates that a group with the supplied group name
 *  already exists.
 */
public class GroupAlreadyExistsException extends ApplicationException {

    public GroupAlreadyExistsException() {
        super();    }

    public GroupAlreadyExistsException(String s) {
        super(s);    }

    /**
     * Keeps the lower-level failure as the cause beside the message; both pass unchanged to
     * ApplicationException.
     */
    public GroupAlreadyExistsException(String s, Throwable throwable) {
        super(s, throwable);    }

    public GroupAlreadyExistsException(Throwable throwable) {
        super(throwable);    }
}
