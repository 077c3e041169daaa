package com.bea.p13n.usermgmt;

import com.bea.p13n.exceptions.SystemException;

/**
 * Generic user management exception.
 */
public class UserManagementException extends SystemException {
    
    /**
     * Default constructor.
     */
    public UserManagementException() {        
    }

    /**
     * Constructs a new UserManagementException with the specified detail message.
     *
     * @param message the detail message
     */
    public UserManagementException(String message) {
        // The message is passed unchanged to SystemException.
        super(message);
    }
    
    /**
     * Constructs a new UserManagementException with the specified detail message
     * and the cause.
     *
     * @param message the detail message
     * @param t the cause
     */
    public UserManagementException(String message, Throwable t) {
        // Both the message and the cause are kept, so the original stack trace is preserved when
        // this exception wraps another.
        super(message, t);
    }
    
    /**
     * Constructs a new UserManagementException with the specified cause.
     *
     * @param t the cause
     */
    public UserManagementException(Throwable t) {
        // Only the cause is given here. Any message comes from SystemException's handling of the
        // cause.
        super(t);
    }
}
