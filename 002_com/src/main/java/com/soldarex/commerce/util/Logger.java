package com.soldarex.commerce.util;

import com.bea.p13n.util.debug.Debug;

import java.io.PrintStream;

/**
 * The log of the commerce classes. A message is logged with a numeric level (for example 200 or
 * 203) and goes to standard error with the level, the optional source and the message; a
 * throwable's stack trace follows it. Debug messages appear only when debugging is turned on for
 * this class.
 */
public class Logger
{
    private static final Logger instance = new Logger();

    private static final Debug debug = Debug.getInstance(Logger.class);

    private PrintStream out = System.err;

    private Logger()
    {
    }

    public static Logger getInstance()
    {
        return instance;
    }

    public void log(int level, String message)
    {
        log(level, null, message, null);
    }

    public void log(int level, String message, Throwable t)
    {
        log(level, null, message, t);
    }

    /**
     * Synchronized so a message line and its stack trace are not interleaved with another thread's
     * output.
     */
    public synchronized void log(int level, String source, String message, Throwable t)
    {
        // For example, level 200, source "Cart" and message "saved" print "<200> <Cart> saved";
        // without a source, "<200> saved".
        out.println("<" + level + ">" + (source != null ? " <" + source + ">" : "") +
                    " " + message);
        if (t != null)
            t.printStackTrace(out);
    }

    public void debug(String message)
    {
        if (debug.ON)
            debug.out(message);
    }
}
