/*
 * Exception for failures when finding or describing security providers; each constructor passes
 * its message and cause straight to SystemException.
 */
package com.bea.p13n.security.management;

import com.bea.p13n.exceptions.SystemException;

public class ProviderMgmtException extends SystemException
{
    public ProviderMgmtException()
    {
        super();
    }

    public ProviderMgmtException(String message)
    {
        super(message);
    }

    public ProviderMgmtException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ProviderMgmtException(Throwable cause)
    {
        super(cause);
    }
}
