package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.exceptions.ApplicationException;

/**
 *  <p>Thrown when there is a problem finding a TrackedAnonymous user.</p>
 */
public class TrackedProfileFindException extends ApplicationException
{
    /**
     * Constructor specifying a message.
     */
    public TrackedProfileFindException(String message)
    {
        // Keeps only the message; no cause is chained.
        super(message);
    }

    /**
     * Constructor specifying a wrapped exception.
     */
    public TrackedProfileFindException(Throwable cause)
    {
        // Chains the cause so the original lookup failure is preserved.
        super(cause);
    }

    /**
     * Constructor specifying adding a message to a wrapped exception.
     */
    public TrackedProfileFindException(String message, Throwable cause)
    {
        // Adds context while keeping the underlying cause.
        super(message, cause);
    }
}
