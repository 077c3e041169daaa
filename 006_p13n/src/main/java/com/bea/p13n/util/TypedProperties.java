package com.bea.p13n.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Properties with typed getters, loaded from properties resources on the
 * class path.
 */
public class TypedProperties extends Properties
{
    public TypedProperties()
    {
    }

    /**
     * Make properties loaded from a resource.
     *
     * @see #load(String, Class, boolean, boolean)
     */
    public TypedProperties(String resourceName, Class clazz, boolean required, boolean all)
        throws IOException
    {
        load(resourceName, clazz, required, all);
    }

    /**
     * Load a properties resource found through a class: a name without a
     * leading "/" is relative to the class's package.
     *
     * @param required if true, a missing resource is an IOException;
     * otherwise nothing is loaded
     * @param all if true, every resource of that name on the class path is
     * loaded, later ones adding to and overriding earlier ones; otherwise the
     * first one found
     * @exception IOException if the resource cannot be read, or is missing
     * and required
     */
    public void load(String resourceName, Class clazz, boolean required, boolean all)
        throws IOException
    {
        String name = resourceName;
        // For example, "x.properties" with class com.bea.p13n.util.Foo becomes
        // "com/bea/p13n/util/x.properties".
        if (!name.startsWith("/"))
        {
            String className = clazz.getName();
            int index = className.lastIndexOf('.');
            // A class in the default package leaves the name unchanged.
            if (index > 0)
                name = className.substring(0, index).replace('.', '/') + "/" + name;
        }
        ClassLoader cl = clazz.getClassLoader();
        // Bootstrap classes have a null loader, so the system loader stands in.
        if (cl == null)
            cl = ClassLoader.getSystemClassLoader();
        load(name, cl, required, all);
    }

    /**
     * Load a properties resource found through a class loader (a leading "/"
     * is ignored).
     *
     * @see #load(String, Class, boolean, boolean)
     */
    public void load(String resourceName, ClassLoader cl, boolean required, boolean all)
        throws IOException
    {
        // ClassLoader resource names carry no leading slash.
        String name = resourceName.startsWith("/") ? resourceName.substring(1) : resourceName;
        List urls = new ArrayList();
        if (all)
        {
            // getResources returns URLs in the loader's search order, so later resources override
            // keys from earlier ones.
            for (Enumeration e = cl.getResources(name); e.hasMoreElements(); )
                urls.add(e.nextElement());
        }
        else
        {
            URL url = cl.getResource(name);
            if (url != null)
                urls.add(url);
        }
        // If nothing is found, a required resource is an IOException; otherwise the method returns
        // with nothing loaded.
        if (urls.isEmpty())
        {
            if (required)
                throw new IOException("Resource not found: " + name);
            return;
        }
        for (Iterator it = urls.iterator(); it.hasNext(); )
        {
            InputStream in = ((URL)it.next()).openStream();
            try
            {
                // Each load adds to this map. Keys already present are overwritten, and the others
                // are kept.
                load(in);
            }
            finally
            {
                // The stream is closed even if load fails. A failure ends the loop with earlier
                // resources already loaded.
                in.close();
            }
        }
    }

    /**
     * @return the property as an int, or -1 if it is missing or not a number
     */
    public int getPropertyAsInt(String name)
    {
        return getPropertyAsInt(name, -1);
    }

    /**
     * @return the property as an int, or the default if it is missing or not
     * a number
     */
    public int getPropertyAsInt(String name, int def)
    {
        String s = getProperty(name);
        if (s == null)
            return def;
        try
        {
            // The value is trimmed, so " 42 " parses, while "4.2" or "" gives the default.
            return Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    /**
     * @return the property as a long, or the default if it is missing or not
     * a number
     */
    public long getPropertyAsLong(String name, long def)
    {
        String s = getProperty(name);
        if (s == null)
            return def;
        try
        {
            return Long.parseLong(s.trim());
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    /**
     * @return true if the property is "true" (any case), false if it is
     * another value, the default if it is missing
     */
    public boolean getPropertyAsBoolean(String name, boolean def)
    {
        String s = getProperty(name);
        // Only "true" in any case is true, so "yes" and "1" give false.
        return s == null ? def : Boolean.valueOf(s.trim()).booleanValue();
    }

    /**
     * @return the comma-separated values of the property, trimmed, or null if
     * it is missing
     */
    public String[] getPropertyAsArray(String name)
    {
        String s = getProperty(name);
        if (s == null)
            return null;
        List values = new ArrayList();
        for (StringTokenizer st = new StringTokenizer(s, ","); st.hasMoreTokens(); )
        {
            String value = st.nextToken().trim();
            // Blank values are dropped: "a, ,b," gives {"a", "b"}, and "" gives an empty array,
            // not null.
            if (value.length() > 0)
                values.add(value);
        }
        return (String[])values.toArray(new String[values.size()]);
    }

    /**
     * @return the properties whose names start with the prefix, with the
     * prefix taken off their names (such as "X" for "ADMIN.X" and prefix
     * "ADMIN.")
     */
    public static Properties subsetProperties(Properties p, String prefix)
    {
        Properties subset = new Properties();
        // propertyNames and getProperty include p's defaults, so defaulted entries are copied too.
        for (Enumeration e = p.propertyNames(); e.hasMoreElements(); )
        {
            String name = (String)e.nextElement();
            // A name equal to the prefix is left out, since it would leave an empty name.
            if (name.startsWith(prefix) && name.length() > prefix.length())
                subset.setProperty(name.substring(prefix.length()), p.getProperty(name));
        }
        return subset;
    }

    /**
     * @return the entries whose String keys start with the prefix, with the
     * prefix taken off their keys
     */
    public static Map subsetMap(Map map, String prefix)
    {
        Map subset = new HashMap();
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry)it.next();
            // Entries with non-String keys are skipped.
            if (e.getKey() instanceof String)
            {
                String key = (String)e.getKey();
                if (key.startsWith(prefix) && key.length() > prefix.length())
                    subset.put(key.substring(prefix.length()), e.getValue());
            }
        }
        return subset;
    }
}
