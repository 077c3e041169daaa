/*
 * Stand-in for the application server's naming environment: the properties of an initial context
 * to a server: the one of this process, or the one at the URL given (see WLInitialContextFactory).
 */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Environment
{
    private final Hashtable<String, Object> properties = new Hashtable<String, Object>();

    public Environment()
    {
        properties.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
    }

    /** @param url the URL of the server, such as t3://host:port */
    public void setProviderUrl(String url)
    {
        properties.put(Context.PROVIDER_URL, url);
    }

    public Context getInitialContext() throws NamingException
    {
        return new InitialContext(properties);
    }
}
