package com.bea.p13n.taglib.i18n;

import javax.servlet.jsp.tagext.TagSupport;

//
// I18nTag
//
// Base class for the JSP extension tags that deal with resource bundles.
//
public abstract class I18nTag extends TagSupport
{
    protected static final boolean printStackTraces = true;
    
    protected static final boolean verbose = false;

    /**
     * The logLevel helpers below never read this field; they always return false.
     */
    protected static int logLevel = 0;
    
    //
    // Static helper methods to determine whether or not we should
    // generate warning messages, informational messages, and/or debug
    // messages. Logging is currently disabled.
    //
    protected static boolean logLevelWarning()
    {
        return false;
    }
    
    protected static boolean logLevelInfo()
    {
        return false;
    }
    
    protected static boolean logLevelDebug()
    {
        return false;
    }
    
    //
    // Instance logging helpers; currently no-ops.
    //
    protected void warning(String aMessage)
    {
    }

    /**
     * Like the other instance helpers, this discards its arguments.
     */
    protected void warning(String aMessage, Throwable aThrowable)
    {
    }
    
    protected void info(String aMessage)
    {
    }
    
    protected void debug(String aMessage)
    {
    }
    
}
