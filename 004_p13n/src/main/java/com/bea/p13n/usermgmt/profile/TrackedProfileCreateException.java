package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.exceptions.ApplicationException;

/**
 *  <p>Thrown when there is a problem creating a TrackedAnonymous user.</p>
 */
public class TrackedProfileCreateException extends ApplicationException
{
    /**
     * Constructor specifying a message.
     */
    public TrackedProfileCreateException(String message)
    {
        // Keeps only the message; no cause is chained.
        super(message);
    }

    /**
     * Constructor specifying a wrapped exception.
     */
    public TrackedProfileCreateException(Throwable cause)
    {
        // Chains the cause so the original creation failure is preserved.
        super(cause);
    }

    /**
     * Constructor specifying adding a message to a wrapped exception.
     */
    public TrackedProfileCreateException(String message,
                                    Throwable cause)
    {
        // Keeps both an explanatory message and the underlying cause.
        super(message, cause);
    }
}
