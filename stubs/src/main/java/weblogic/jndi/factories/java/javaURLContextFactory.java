/*
 * Stand-in for the application server's naming service: the context factory of the "java:" URL
 * scheme (jndi.properties names this package in java.naming.factory.url.pkgs). A java:comp/env
 * name looked up through any initial context resolves in the server's naming tree, as the other
 * names do, even where another library on the class path names its own "java:" factory.
 */
package weblogic.jndi.factories.java;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import weblogic.jndi.WLInitialContextFactory;

public class javaURLContextFactory implements ObjectFactory
{
    public Object getObjectInstance(Object url, Name name, Context nameCtx, Hashtable<?, ?> environment)
        throws Exception
    {
        Context context = new WLInitialContextFactory().getInitialContext(environment);
        if (url instanceof String)
            return context.lookup((String) url);
        return context;
    }
}
