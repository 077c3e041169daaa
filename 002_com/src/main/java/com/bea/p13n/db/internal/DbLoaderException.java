package com.bea.p13n.db.internal;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when the database loader can't load an input file.
 */
public class DbLoaderException extends ApplicationException
{
    public DbLoaderException(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying error, such as the IOException of an input file that can't be opened,
     * as the cause.
     */
    public DbLoaderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
