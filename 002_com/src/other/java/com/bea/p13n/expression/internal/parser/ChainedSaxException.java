package com.bea.p13n.expression.internal.parser;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

import java.io.PrintStream;
import java.io.PrintWriter;

import org.xml.sax.SAXException;

/**
 * This is a chained SAX exception.
 *
 */
public class ChainedSaxException extends SAXException
{
    /**
     * The cause is held here and returned from getCause, so printStackTrace can append its trace.
     */
    private Throwable mThrowable;

    /**
     * Creates a chained exception
     * @param throwable the throwable
     */
    public ChainedSaxException(Throwable throwable)
    {
        // The message is always the fixed formatter text; details come only from the cause.
        super(new ExpressionExceptionTextFormatter().chainedSaxException());
        mThrowable = throwable;
    }

    /**
     * Returns the throwable in this chained exception
     * @return the throwable in this chained exception
     */
    public Throwable getCause()
    {
        return mThrowable;
    }

    /**
     * Prints the stack trace
     */
    public void printStackTrace()
    {
        printStackTrace(System.err);
    }

    /**
     * Prints the stack trace
     * @param stream the print stream
     */
    public void printStackTrace(PrintStream stream)
    {
        // The writer is flushed but not closed, so the caller's stream stays open.
        PrintWriter writer = new PrintWriter(stream, false);
        printStackTrace(writer);
        writer.flush();
    }

    /**
     * Prints the stack trace
     * @param writer the print writer
     */
    public void printStackTrace(PrintWriter writer)
    {
        // print my stack trace
        super.printStackTrace(writer);

        // print the cause's stack trace
        if (mThrowable != null) {
          // The label separates this trace from the cause's trace in the output.
          writer.println(new ExpressionExceptionTextFormatter().embeddedExceptionLabel());
          mThrowable.printStackTrace(writer);
        }
    }
}
