package com.bea.p13n.servlets.jsp;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Unlike the JSP-spec-defined <code>JspException</code>, this class does print the root cause
 * when calling <code>printStackTrace</code>.
 */
public class JspException extends javax.servlet.jsp.JspException
{
  public JspException()
  {
    super();
  }

  public JspException(String message)
  {
    super(message);
  }

  public JspException(Throwable nestedException)
  {
    super(nestedException);
  }

  public JspException(String message, Throwable nestedException)
  {
    super(message, nestedException);
  }

  public void printStackTrace(PrintStream out)
  {
    // Use the lock on 'out' to avoid interleaving of the two
    // stack traces.
    synchronized (out)
    {
      super.printStackTrace(out);

      // The root cause is printed after the outer trace, prefixed with "Caused by: ", while the
      // same lock is held.
      Throwable t = getRootCause();

      if (t != null)
      {
        out.print("Caused by: ");

        t.printStackTrace(out);
      }
    }
  }

  public void printStackTrace(PrintWriter out)
  {
    // Use the lock on 'out' to avoid interleaving of the two
    // stack traces.
    synchronized (out)
    {
      super.printStackTrace(out);

      Throwable t = getRootCause();

      if (t != null)
      {
        out.print("Caused by: ");

        t.printStackTrace(out);
      }
    }
  }

  public void printStackTrace()
  {
    // Routes the no-argument form through the PrintStream overload, so the root cause is printed
    // here too.
    printStackTrace(System.err);
  }
}
