package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.usermgmt.UserManagementException;

/**
 * Indicates that hierarchial membership calls that use group name as
 * an argument cannot find the group name inside the hierarchy.
 */
public class GroupNotInTreeException extends UserManagementException {

    public GroupNotInTreeException() {
        super();
    }

    public GroupNotInTreeException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message
     * @param t    root cause
     */

    public GroupNotInTreeException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Constructor.
     *
     */

    public GroupNotInTreeException(Throwable t) {
        super(t);
    }


}
