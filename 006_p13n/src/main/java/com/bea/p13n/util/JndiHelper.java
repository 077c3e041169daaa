package com.bea.p13n.util;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Looks up objects in JNDI.  Names are looked up as given in the naming
 * context of the server (<code>new InitialContext()</code>); names of the
 * application scope are relative to the application's environment,
 * <code>java:comp/env</code>.
 */
public class JndiHelper
{
    /** The application's environment naming context */
    public static final String APPLICATION_CONTEXT = "java:comp/env";

    private JndiHelper()
    {
    }

    /**
     * @return a new initial naming context
     */
    public static Context getContext()
        throws NamingException
    {
        // A new InitialContext is made on each call; nothing is cached.
        return new InitialContext();
    }

    /**
     * @return the application's environment naming context (java:comp/env)
     */
    public static Context getApplicationContext()
        throws NamingException
    {
        return (Context)getContext().lookup(APPLICATION_CONTEXT);
    }

    /**
     * Look up an object and check that it is of the given type.
     *
     * @exception NamingException if the name is not bound or the object
     * bound is not of the type
     */
    public static Object lookup(String name, Class type)
        throws NamingException
    {
        Object o = getContext().lookup(name);
        // A null type skips the check. With a type given, a null binding fails the check as well.
        if (type != null && !type.isInstance(o))
            throw new NamingException(name + " is bound to " + (o == null ? "null" : o.getClass().getName())
                                      + ", not to a " + type.getName());
        return o;
    }

    /**
     * Look up an object, such as an EJB home, and narrow it to the given type.
     *
     * @exception NamingException if the name is not bound
     * @exception ClassCastException if the object cannot be narrowed to the type
     */
    public static Object lookupNarrow(String name, Class type)
        throws NamingException
    {
        Object o = getContext().lookup(name);
        // Unlike lookup, a null binding is returned as it is, and a type mismatch is a
        // ClassCastException.
        if (o != null && type != null && !type.isInstance(o))
            throw new ClassCastException(name + " is bound to " + o.getClass().getName()
                                         + ", not to a " + type.getName());
        return o;
    }

    /**
     * Look up an object in the application's environment, such as
     * "wm/PortalWorkManager" (java:comp/env/wm/PortalWorkManager).
     */
    public static Object lookupApplicationScope(String name, Class type)
        throws NamingException
    {
        // A name starting with "java:" is absolute and is not put under java:comp/env.
        if (name.startsWith("java:"))
            return lookup(name, type);
        return lookup(APPLICATION_CONTEXT + "/" + name, type);
    }

    /**
     * Translate the name of a data source as the code knows it (such as
     * "p13n.jobManagerDataSource") into the JNDI name the application binds it
     * under.  The application may name it with a String environment entry of
     * the same name; otherwise the name stands as it is.
     */
    public static String translateDatasourceName(String name)
    {
        // Null and absolute names pass through untranslated.
        if (name == null || name.startsWith("java:"))
            return name;
        try
        {
            // For example, an environment entry "p13n.jobManagerDataSource" with value "jdbc/jm"
            // turns the name into "jdbc/jm".
            Object o = getContext().lookup(APPLICATION_CONTEXT + "/" + name);
            // A non-String binding, or no binding, leaves the name unchanged.
            if (o instanceof String)
                return (String)o;
        }
        catch (NamingException e)
        {
            // not mapped
        }
        return name;
    }

    /**
     * Look up a data source by the name the code knows it under.
     *
     * @see #translateDatasourceName(String)
     */
    public static DataSource lookupDataSource(String name)
        throws NamingException
    {
        // The translated name is looked up in the server context, not under java:comp/env unless
        // it starts with "java:".
        return (DataSource)lookup(translateDatasourceName(name), DataSource.class);
    }
}
