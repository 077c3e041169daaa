package com.soldarex.commerce.axiom.util.helper;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Gives the commerce classes their naming context.
 */
public class JNDIHelper
{
    private JNDIHelper()
    {
    }

    /**
     * Returns the default initial context of the server the code runs in.
     */
    public static Context getDefaultContext() throws NamingException
    {
        // A new context is built on every call; nothing is cached here.
        return new InitialContext();
    }
}
