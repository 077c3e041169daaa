package com.bea.p13n.content;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Utility class that provides static methods for dealing with MIME types.
 */
public class MimeTypeHelper
{

    //
    // datas
    //

    /** Associates a MIME major type/minor type with its file extensions. */
    private static final Map mimeExtensions = new HashMap();

    /** Associates a file extension with a MIME major type/minor type */
    private static final Map extensionMimes = new HashMap();


    static
    {
        // initialization
        try
        {
            // The class object is cached in a static field so the lookup runs once. The table is
            // read as a resource next to this class.
            InputStream in = (MimeTypeHelper.mimeTypeHelperClass == null
                        ? (mimeTypeHelperClass = classForName("com.bea.p13n.content.MimeTypeHelper"))
                        : MimeTypeHelper.mimeTypeHelperClass).getResourceAsStream("mime.types");
            // A missing or unreadable table stops class initialization, so every later use of this
            // class fails.
            if(in == null)
                throw new InternalError("MimeTypeHelper: cannot find mime.types");

            // The reader uses the platform default charset.
            loadMimeTypes(new InputStreamReader(in));
            in.close();
        }
        catch(IOException ex)
        {
            throw new InternalError("MimeTypeHelper: failed to load mime.types: " + ex.toString());
        }
    }


    //
    // methods
    //

    //------------------------------------------------------------------
    // more mutative methods
    //------------------------------------------------------------------

    /**
     * Load a set of MIME type rules from the given reader.
     */
    private static void loadMimeTypes(Reader reader) throws IOException
    {
        // ensure buffered and line based
        BufferedReader in = (reader instanceof BufferedReader) ?
                    (BufferedReader)reader : new BufferedReader(reader, 80);

        // read a line at a time
        String line = null;
        List list = new ArrayList(5);
        String mimeType = null;

        while( (line = in.readLine()) != null)
        {
            // have a line
            line = line.trim();
            // Blank lines and lines starting with '#' are skipped. Each other line is a type
            // followed by its extensions, separated by spaces or tabs.
            if(!line.startsWith("#") && line.length() > 0)
            {
                // process line
                list.clear();
                splitInto(line, " \t", list);

                if(list.size() <= 0)
                    continue;

                // type is the first one
                mimeType = (String)list.remove(0);

                // must contain a "/" after the first char and be at least 3 chars long
                // each element after the first is a file extension
                if(mimeType.indexOf("/") > 0 && mimeType.length() >= 3)
                    setMimeType(mimeType, list);
            }
        }

        list.clear();
    }

    /** Setup/overwrite a MIME type mapping */
    private static void setMimeType(String mimeType, List extensions)
    {
        // first handle the mimeExtensions list
        List curExtList = (List)mimeExtensions.get(mimeType);
        // Reloading a type first removes its old extensions from the reverse map, so dropped
        // extensions no longer resolve to it.
        if(curExtList != null)
        {
            // clear out the mapping from the old list
            Iterator curExts = curExtList.iterator();
            String ext = null;
            while(curExts.hasNext())
            {
                ext = (String)curExts.next();
                extensionMimes.remove(ext);
            }

            // clear them
            curExtList.clear();
        }

        // are we adding?
        if(extensions == null)
        {
            // a remove
            mimeExtensions.remove(mimeType);
            return;
        }


        // adding entries
        if(curExtList == null)
            mimeExtensions.put(mimeType, new ArrayList(extensions));
        else
            curExtList.addAll(extensions);


        // now populate the extension => mimetype maps
        Iterator exts = extensions.iterator();
        // An extension listed under several types maps to the one loaded last.
        while(exts.hasNext())
        {
            extensionMimes.put((String)exts.next(), mimeType);
        }
    }

    //------------------------------------------------------------------
    // query methods
    //------------------------------------------------------------------

    /**
     * Get the file extensions that may represent the given MIME type.
     * The list returned is a copy.
     */
    public static List getExtensions(String mimeType)
    {
        List l = (List)mimeExtensions.get(mimeType);
        return (l != null) ? new ArrayList(l) : null;
    }

    /**
     * Get the MIME type that the given file extension (without the dot)
     * represents according to the loaded MIME type rules.
     */
    public static String getMimeType(String ext)
    {
        // Lookups are exact and case-sensitive; "GIF" and "gif" are separate keys.
        return (String)extensionMimes.get(ext);
    }

    /**
     * Map the given file path (ala a URL path) to a MIME type based on
     * the file extension.
     */
    public static String getMimeTypeFromPath(String path)
    {
        return getMimeType(getFileExtension(path));
    }

    /**
     * Get the extension from the given file path.  Returns the text
     * after the last dot.  If the path contains no dot
     * (following the last path separator, if any), null is returned.
     */
    public static String getFileExtension(String path)
    {
        // Directory parts are removed for both '/' and '\\' before looking for the dot, so "a.b/c"
        // gives null instead of "b/c".
        int index = path.lastIndexOf("/");
        if(index >= 0)
            path = path.substring(index + 1);

        // windows
        index = path.lastIndexOf("\\");
        if(index >= 0)
            path = path.substring(index + 1);

        index = path.lastIndexOf(".");
        // The text after the last dot is returned even when it is empty, e.g. "x." gives "".
        return (index >= 0) ? path.substring(index + 1) : null;
    }

    /**
     * Get a basic MIME type based on the given file's extension.
     */
    public static String getMimeType(File file)
    {
        return getMimeTypeFromPath(file.getName());
    }

    /**
     * Parse the given content type string together with its
     * optional ";"-separated properties.
     */
    public static ContentType parseContentType(String str)
    {
        // get rid of extended properties
        int index = str.indexOf(";");
        String propStr = null;

        if(index >= 0)
        {
            propStr = str.substring(index + 1);
            str = str.substring(0, index);
        }

        index = str.indexOf("/");
        // Returns null when there is no '/' or when it is the first character, e.g. "/html".
        if(index <= 0)
            return null;


        // create content type
        ContentType type = new ContentType(
                str.substring(0, index),
                str.substring(index + 1));

        // get all the properties
        if(propStr != null)
        {
            StringTokenizer toker = new StringTokenizer(propStr, ";");
            String name = null;
            String value  = null;

            while(toker.hasMoreTokens())
            {
                str = toker.nextToken().trim();
                if(str.length() <= 0)
                    continue;

                index = str.indexOf("=");
                // A property without '=' is stored with an empty value.
                if(index >= 0)
                {
                    name = str.substring(0, index).trim();
                    value = str.substring(index + 1).trim();
                }
                else
                {
                    name = str;
                    value = "";
                }

                if(name.length() <= 0)
                    continue;

                // handle quoted strings
                if( value.length() >= 2
                    && ((value.startsWith("\"") && value.endsWith("\""))
                    || (value.startsWith("'") && value.endsWith("'"))) )
                {
                    value = value.substring(1, value.length());
                    value = value.substring(0, value.length() - 1);
                }

                // save it
                type.properties.setProperty(name, value);
            }

            return type;
        }
        else
        {
            return type;
        }
    }

    /** Get the major portion of a MIME type. */
    public static String getMajor(String mimeType)
    {
        // get rid of extended properties
        int index = mimeType.indexOf(";");
        if(index >= 0)
            mimeType = mimeType.substring(0, index);

        index = mimeType.indexOf("/");
        // A '/' at position 0 or missing gives null, and so does a blank major part after
        // trimming.
        if(index <= 0)
            return null;
        else
        {
            mimeType = mimeType.substring(0, index).trim();
            return mimeType.length() > 0 ? mimeType : null;
        }
    }

    /** Get the minor portion of a MIME type. */
    public static String getMinor(String mimeType)
    {
        // get rid of extended properties
        int index = mimeType.indexOf(";");
        if(index >= 0)
            mimeType = mimeType.substring(0, index);

        index = mimeType.indexOf("/");
        // A trailing "type/" yields null because the trimmed minor part is empty.
        if(index <= 0)
            return null;
        else
        {
            mimeType = mimeType.substring(index + 1).trim();
            return mimeType.length() > 0 ? mimeType : null;
        }
    }

    /** Split the given string into multiple elements. */
    public static List split(String str, String seps)
    {
        StringTokenizer toker = new StringTokenizer(str, seps);
        // The list is sized to the token count so it never has to grow.
        List l = new ArrayList(toker.countTokens());
        while(toker.hasMoreElements())
            l.add(toker.nextToken());

        return l;
    }

    /** Split the given string into multiple elements. */
    public static void splitInto(String str, String seps, List l)
    {
        StringTokenizer toker = new StringTokenizer(str, seps);
        while(toker.hasMoreElements())
            l.add(toker.nextToken());
    }

    // used to cache the enclosing class type on first access
    static Class mimeTypeHelperClass;

    static Class classForName(String className)
    {
        try
        {
        return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
        // Failure is turned into an Error because the only call is from the static initializer,
        // which cannot throw checked exceptions.
        throw new NoClassDefFoundError(e.getMessage());
        }
    }



    //
    // Classes
    //
    public static class ContentType implements Serializable
    {
        public String major;
        public String minor;
        public Properties properties = new Properties();

        public ContentType(String major, String minor)
        {
            this.major = major;
            this.minor = minor;
        }

        public ContentType()
        {
            major = null;
            minor = null;
        }

        public String toString()
        {
            StringBuffer buf = new StringBuffer();
            // Major and minor print as "null" when the no-argument constructor was used.
            buf.append(major).append('/').append(minor);
            if(properties != null && properties.size() > 0)
            {
                Iterator i = properties.entrySet().iterator();
                Map.Entry entry = null;
                String val = null;
                while(i.hasNext())
                {
                    entry = (Map.Entry)i.next();
                    // only basic formatting of the property value
                    buf.append("; ").append(entry.getKey()).append('=');
                    val = (String)entry.getValue();

                    // protect against embedded returns
                    val = val.replace('\n', ' ');
                    val = val.replace('\r', ' ');


                    // Quoted values are not escaped inside, so a value holding both kinds of quote
                    // is emitted as-is within single quotes.
                    if(requiresQuoting(val))
                    {
                        // use single quotes if the value contains a double quote
                        if(val.indexOf("\"") >= 0)
                            buf.append('\'').append(val).append('\'');
                        else
                            buf.append('"').append(val).append('"');
                    }
                    else
                    {
                        buf.append(val);
                    }
                }
            }

            return buf.toString();
        }

    /** Determine if the given string requires "quotes" according to the spec. */
    private static boolean requiresQuoting(String val)
    {
        int len = val.length();
        for(int i = 0; i < len; i++)
        {
                char ch = val.charAt(i);
            if(java.lang.Character.isWhitespace(ch))
                return true;

            if(Character.isISOControl(ch))
                return true;

            // These are the RFC 2045 tspecials; any of them, or whitespace or a control character,
            // forces quoting.
            if("()<>@,;:\\\"/[]?=".indexOf(String.valueOf(ch)) >= 0)
                return true;
        }
        return false;
    }
    }
}
