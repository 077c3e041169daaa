/*
 * Result of a quiescence management operation: a success flag, a message and an optional cause.
 */
package com.bea.p13n.management.quiescence;

public class QuiescenceManagementDecision
{
  protected boolean success = true;
  protected String message = "";
  protected Throwable cause;

  /**
   * The no-argument form means success and sets the message to null, replacing the field's
   * empty-string default.
   */
  public QuiescenceManagementDecision()
  {
    this.success = true;
    this.message = null;
  }

  public QuiescenceManagementDecision(boolean success, String message)
  {
    this.success = success;
    this.message = message;
  }

  public QuiescenceManagementDecision(boolean success, String message, Throwable cause)
  {
    this.success = success;
    this.message = message;
    this.cause = cause;
  }

  public boolean wasSuccessful()
  {
    return success;
  }

  public String getMessage()
  {
    return message;
  }

  public Throwable getCause()
  {
    return cause;
  }
}
