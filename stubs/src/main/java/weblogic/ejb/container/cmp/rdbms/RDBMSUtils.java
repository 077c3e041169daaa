/*
 * Stand-in for the application server's EJB container: helpers of the generated CMP classes.
 */
package weblogic.ejb.container.cmp.rdbms;

import weblogic.utils.StackTraceUtils;

public final class RDBMSUtils
{
    private RDBMSUtils()
    {
    }

    public static String throwable2StackTrace(Throwable th)
    {
        return StackTraceUtils.throwable2StackTrace(th);
    }
}
