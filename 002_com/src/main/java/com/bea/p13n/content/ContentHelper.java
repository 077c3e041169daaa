package com.bea.p13n.content;

import com.bea.p13n.content.expression.Search;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.naming.NamingException;

/**
 * Static helpers for finding ContentManagers, querying them and writing
 * content values out into HTML.
 */
public class ContentHelper
{
    private static final Debug debug = Debug.getInstance(ContentHelper.class);

    private ContentHelper() {}

    /**
     * Looks up the ContentManager home bound under the given JNDI name and
     * creates a ContentManager from it.
     */
    public static ContentManager getContentManager(String homeName)
        throws NamingException, CreateException, RemoteException
    {
        // Narrowed only to EJBHome, so any home with a public no-argument create() will do.
        EJBHome home = (EJBHome)JndiHelper.lookupNarrow(homeName, EJBHome.class);
        return getContentManager(homeName, home);
    }

    /**
     * Creates a ContentManager from a home that was already looked up under
     * the given name; the home's no-argument create method makes it.
     */
    public static ContentManager getContentManager(String homeName, EJBHome home)
        throws CreateException, RemoteException
    {
        if (home == null)
            throw new CreateException("No ContentManager home at " + homeName);
        try {
            // Reflection is needed because EJBHome declares no create method; getMethod finds only
            // a public create().
            Method create = home.getClass().getMethod("create", new Class[0]);
            Object obj = create.invoke(home, new Object[0]);
            // Also rejects a null result from create().
            if (!(obj instanceof ContentManager))
                throw new CreateException("Home at " + homeName + " does not create a ContentManager");
            return (ContentManager)obj;
        }
        catch (NoSuchMethodException ex) {
            throw new CreateException("Home at " + homeName + " has no create() method");
        }
        catch (IllegalAccessException ex) {
            throw new CreateException("Unable to create ContentManager from " + homeName + ": " + ex);
        }
        catch (InvocationTargetException ex) {
            // Unwraps what create() threw, so callers see the EJB exception itself rather than the
            // reflection wrapper.
            Throwable t = ex.getTargetException();
            if (t instanceof CreateException)
                throw (CreateException)t;
            if (t instanceof RemoteException)
                throw (RemoteException)t;
            throw new CreateException("Unable to create ContentManager from " + homeName + ": " + t);
        }
    }

    /**
     * Runs the search against the ContentManager whose home is bound under
     * the given JNDI name.
     * @return the matching content, never null
     */
    public static Content[] getContent(String homeName, Search search)
        throws NamingException, CreateException, RemoteException
    {
        ContentManager mgr = getContentManager(homeName);
        if (debug.ON) debug.out("Searching " + homeName + " for:", search);
        Enumeration e = mgr.getContent(search);
        List list = new ArrayList();
        // A null enumeration gives an empty array.
        while (e != null && e.hasMoreElements())
            list.add(e.nextElement());
        return (Content[])list.toArray(new Content[list.size()]);
    }

    /**
     * Gives the number of bytes to write for a document: its declared size,
     * unless that is unknown (negative) or more than the bytes at hand.
     */
    public static int getContentLength(long size, int available)
    {
        // E.g. with 4096 bytes at hand, size 5000 gives 4096, size -1 gives 4096 and size 100
        // gives 100. The cast can't overflow because size is then at most available.
        if (size < 0 || size > available)
            return available;
        return (int)size;
    }

    /**
     * Encodes a value for use as path info in a URL: each path segment is
     * URL-encoded (UTF-8, spaces as %20) and the slashes are kept.
     */
    public static String pathInfoEncode(String in)
    {
        if (in == null)
            return null;
        StringBuffer sb = new StringBuffer(in.length() + 16);
        byte[] bytes;
        try {
            // UTF-8 gives one escape per byte of a multibyte character; e.g. "é" becomes "%C3%A9".
            bytes = in.getBytes("UTF-8");
        }
        catch (java.io.UnsupportedEncodingException ex) {
            // Falls back to the platform's default charset.
            bytes = in.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masked to 0..255, since Java bytes are signed.
            int c = bytes[i] & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || c == '/' || c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append((char)c);
            }
            else {
                // Everything outside letters, digits and "/-_.~" is escaped, a space as "%20" and
                // never "+"; e.g. "a b/c" gives "a%20b/c".
                sb.append('%');
                // Hex digits are written in upper case.
                sb.append(Character.toUpperCase(Character.forDigit(c >> 4, 16)));
                sb.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            }
        }
        return sb.toString();
    }

    /**
     * Escapes the HTML special characters of a value.
     */
    public static String toHTML(String in)
    {
        if (in == null)
            return null;
        StringBuffer sb = new StringBuffer(in.length() + 16);
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                // The single quote is escaped too, so the result can go inside an attribute quoted
                // either way.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
