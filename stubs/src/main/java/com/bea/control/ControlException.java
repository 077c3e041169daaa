/*
 * Stand-in for the application server's controls framework: the unchecked exception a control
 * or the framework throws when a control cannot be made or used.
 */
package com.bea.control;

public class ControlException extends RuntimeException
{
    public ControlException(String message)
    {
        super(message);
    }

    public ControlException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
