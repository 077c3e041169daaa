package com.bea.p13n.property;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Signals that the entity a property was asked of or for does not exist.
 */
public class EntityNotFoundException extends ApplicationException
{
    /**
     * All four constructors pass their arguments straight to ApplicationException; this class adds
     * no state of its own.
     */
    public EntityNotFoundException()
    {
    }

    public EntityNotFoundException(String message)
    {
        super(message);
    }

    public EntityNotFoundException(String message, Throwable t)
    {
        super(message, t);
    }

    public EntityNotFoundException(Throwable t)
    {
        super(t);
    }
}
