package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

import java.io.PrintStream;
import java.io.PrintWriter;

import org.xml.sax.SAXException;

/**
 * CHAINED SAX EXCEPTION
 *
 * SAX exception that keeps its cause and prints the cause's stack trace
 * after its own.
 *
 */
public class ChainedSaxException extends SAXException {

  //=============
  // Constructors
  //=============

  public ChainedSaxException(Throwable t) {
    super(new ExpressionExceptionTextFormatter().chainedSaxException());
    // Kept in a separate field rather than passed to the superclass, so getCause and the stack
    // traces read it from here.
    mThrowable = t;
  }

  //======
  // State
  //======

  private Throwable mThrowable;


  //================
  // Public Accessors
  //================

  public Throwable getCause() {
    return mThrowable;
  }

  //========================
  // Override Throwable APIs
  //========================

  public void printStackTrace() {
    printStackTrace(System.err);
  }

  public void printStackTrace(PrintStream out) {
    // Writes through a non-autoflushing writer over the stream and flushes once at the end, so the
    // output is never left buffered.
    PrintWriter pw = new PrintWriter(out, false);
    printStackTrace(pw);
    pw.flush();
  }

  public void printStackTrace(PrintWriter out) {
    // Prints this exception's own trace first, then the label and the cause's trace, so the cause
    // comes out below the wrapper.
    super.printStackTrace(out);
    if (mThrowable != null) {
      out.println(new ExpressionExceptionTextFormatter().embeddedExceptionLabel());
      mThrowable.printStackTrace(out);
    }
  }

} // ChainedSaxException
