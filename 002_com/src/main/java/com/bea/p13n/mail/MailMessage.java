/*
 * Serializable bean carrying one e-mail's recipients, extra headers, subject, sender and body;
 * MailManager's batch listing reads its subject, recipients and sender.
 */
package com.bea.p13n.mail;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Holds the recipients, headers, subject, sender and text of an e-mail.
 */
public class MailMessage implements Serializable
{
  private MailRecipients recipients;
  /**
   * Null until setHeaders or addHeader is called.
   */
  private Map headers;
  private String subject;
  private String from;
  private String messageText;

  public MailRecipients getRecipients()
  {
    return this.recipients;
  }

  public void setRecipients(MailRecipients value)
  {
    this.recipients = value;
  }

  public Map getHeaders()
  {
    return this.headers;
  }

  public void setHeaders(Map value)
  {
    this.headers = value;
  }

  /**
   * Creates a HashMap on first use. If a map was set through setHeaders, the entry goes into that
   * same caller-supplied map, and a repeated name overwrites the earlier value.
   */
  public void addHeader(String name, String value)
  {
    if (this.headers == null)
    {
      this.headers = new HashMap();
    }
    this.headers.put(name, value);
  }
  public String getSubject()
  {
    return this.subject;
  }

  public void setSubject(String value)
  {
    this.subject = value;
  }

  public String getFrom()
  {
    return this.from;
  }

  public void setFrom(String value)
  {
    this.from = value;
  }

  public String getMessageText()
  {
    return this.messageText;
  }

  public void setMessageText(String value)
  {
    this.messageText = value;
  }
}
