/*
 * Stand-in for the application server's stack trace helper used by its generated EJB glue.
 */
package weblogic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtils
{
    private StackTraceUtils()
    {
    }

    /**
     * @return the stack trace of the throwable as text, causes included
     */
    public static String throwable2StackTrace(Throwable th)
    {
        if (th == null)
            return "";
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        th.printStackTrace(pw);
        pw.flush();
        return out.toString();
    }
}
