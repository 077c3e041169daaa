package com.bea.p13n.util.debug;

import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * Debug output for one class.  Output is on for a class when the system property
 * <code>com.bea.p13n.debug</code> names the class, one of its packages, or "all"
 * (a comma-separated list), and goes to <code>System.err</code> prefixed with the class name.
 */
public class Debug
{
    public static final String DEBUG_PROPERTY = "com.bea.p13n.debug";

    private static final PrintStream OUT = System.err;

    private final String name;
    private final boolean on;

    /** True when output is on for this class (the same as isOn()). */
    public final boolean ON;

    private Debug(String name)
    {
        this.name = name;
        // The property is read once here, so isOn, ON and out ignore later changes;
        // isDebugOnDynamic reads it again.
        this.on = isOn(name, System.getProperty(DEBUG_PROPERTY));
        this.ON = on;
    }

    /**
     * Get the Debug for a class.
     */
    public static Debug getInstance(Class clazz)
    {
        return new Debug(clazz.getName());
    }

    /**
     * Get the Debug for a name, usually a class name.
     */
    public static Debug getInstance(String name)
    {
        return new Debug(name);
    }

    static boolean isOn(String name, String setting)
    {
        // No property set means output is off for every class.
        if (setting == null)
            return false;
        // Entries may be separated by commas, spaces or both, e.g. "all" or "com.bea.p13n,
        // com.bea.wlp".
        for (StringTokenizer st = new StringTokenizer(setting, ", "); st.hasMoreTokens(); )
        {
            String entry = st.nextToken();
            // "com.bea" turns on "com.bea.p13n.Foo" but not "com.beax.Foo", because a prefix must
            // end at a dot.
            if (entry.equals("all") || entry.equals("true") || name.equals(entry)
                || name.startsWith(entry + "."))
                return true;
        }
        return false;
    }

    public boolean isOn()
    {
        return on;
    }

    /**
     * True when output is on for this class by the system property as it reads now, so a
     * setting made after this Debug was created counts too.
     */
    public boolean isDebugOnDynamic()
    {
        return isOn(name, System.getProperty(DEBUG_PROPERTY));
    }

    public void out(String message)
    {
        if (on)
            OUT.println("<" + name + "> " + message);
    }

    public void out(Object value)
    {
        if (on)
            OUT.println("<" + name + "> " + value);
    }

    public void out(Throwable t)
    {
        if (on)
        {
            OUT.println("<" + name + "> " + t);
            t.printStackTrace(OUT);
        }
    }

    public void out(String message, Object value)
    {
        // Message and value are joined with nothing between them, so the message carries its own
        // separator, such as ": ".
        if (on)
            OUT.println("<" + name + "> " + message + value);
    }

    public void out(String message, Throwable t)
    {
        if (on)
        {
            OUT.println("<" + name + "> " + message + t);
            t.printStackTrace(OUT);
        }
    }

    /**
     * Print the method that called this one.
     */
    public void here()
    {
        if (on)
        {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            // stack[0] is here() itself and stack[1] its caller; the length check covers a JVM
            // that leaves frames out of the trace.
            out(stack.length > 1 ? "here: " + stack[1] : "here");
        }
    }
}
