package com.bea.p13n.db.internal;

/**
 * Thrown when the database loader can't write a record into the database.
 */
public class DatabaseUpdateException extends DbLoaderException
{
    /**
     * If it reaches DbLoader.main, only its message is printed and the run exits with status 1.
     */
    public DatabaseUpdateException(String message)
    {
        super(message);
    }

    public DatabaseUpdateException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
