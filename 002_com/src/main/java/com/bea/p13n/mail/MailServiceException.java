package com.bea.p13n.mail;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when the mail service can't compose, keep or send a mail.
 */
public class MailServiceException extends ApplicationException
{
    /**
     * Carries neither a message nor a cause.
     */
    public MailServiceException()
    {
        super();
    }

    public MailServiceException(String message)
    {
        super(message);
    }

    public MailServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Wraps a lower-level failure, such as one from the mail transport, as the cause.
     */
    public MailServiceException(Throwable cause)
    {
        super(cause);
    }
}
