/*
 * Holds the issue text, a corrective action and either a Throwable or ready-made trace text for a
 * non-OK result. getStackTrace renders whichever of the two was supplied, and toString combines
 * that with the issue.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.ResultUnexpected;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Unexpected Result Base Class.
 */
public class ResultUnexpectedImpl implements ResultUnexpected {
  String cause;
  String correctiveAction;
  /**
   * Set only by the Throwable constructor; when non-null it takes precedence over stackTrace in
   * getStackTrace.
   */
  Throwable exception = null;
  String stackTrace = null;

  public ResultUnexpectedImpl(String issue, String correctiveAction, Throwable exception) {
    this.cause = issue;
    this.correctiveAction = correctiveAction;
    this.exception = exception;
  }

  public ResultUnexpectedImpl(String issue, String correctiveAction, String stackTrace) {
    this.cause = issue;
    this.correctiveAction = correctiveAction;
    this.stackTrace = stackTrace;
  }

  public String getCause() {
    return cause;
  }

  public String getCorrectiveAction() {
    return correctiveAction;
  }

  /**
   * Prints the Throwable into a byte buffer, which is decoded with the platform default charset.
   * With neither source set, or if printing fails, the result is an empty string.
   */
  public String getStackTrace() {
    StringBuffer buffer = new StringBuffer(128);
    if (exception != null) {
      try {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(byteStream);
        exception.printStackTrace(printStream);
        printStream.close();
        buffer.append(byteStream);
        byteStream.close();
      }
      catch (Exception e) {
        // ignore
      }
    }
    else if (stackTrace != null) {
      buffer.append(stackTrace);
    }
    return buffer.toString();
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // Starts with Object's default class-name-and-hash form.
    buffer.append(super.toString());
    buffer.append("\n");
    buffer.append("Cause: ");
    buffer.append(cause);
    buffer.append("\n");
    buffer.append("Exception: ");
    buffer.append(getStackTrace());
    return buffer.toString();
  }
}
