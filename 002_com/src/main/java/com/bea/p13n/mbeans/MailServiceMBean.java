package com.bea.p13n.mbeans;

/**
 * Configuration of the MailService of an application.
 */
public interface MailServiceMBean
{
    /**
     * Host of the SMTP server mail is sent through.
     */
    public String getSMTPHost();
}
