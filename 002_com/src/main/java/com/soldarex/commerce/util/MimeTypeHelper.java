package com.soldarex.commerce.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <code>MimeTypeHelper</code> utilizes a static default mimetype/extension
 * mapping to provide common mimetype utilties and mimetype to extension
 * mappings. The mappings are loaded from the <code>mime.types</code>
 * resource next to this class.
 *
 */
public class MimeTypeHelper
{
    /**
     * mimeExtensions maps a type to its list of extensions, and extensionMimes maps each extension
     * back to a type. setMimeType keeps the two maps consistent with each other.
     */
    private static final Map mimeExtensions =  new HashMap(); // String::List<String>
    private static final Map extensionMimes =  new HashMap(); // String::String

    static Class mimeTypeHelperClass;
    
    /**
     * Runs once when the class loads. A missing or unreadable mime.types raises InternalError,
     * which makes class initialization fail, so the class cannot be used at all.
     */
    static
      {
        try
          {
		InputStream in = (mimeTypeHelperClass == null ? (mimeTypeHelperClass = loadClass("com.soldarex.commerce.util.MimeTypeHelper")) : mimeTypeHelperClass).getResourceAsStream("mime.types");
		if (in == null)
		{
		    throw new InternalError("MimeTypeHelper: cannot find mime.types");
		}

		// Decodes with the platform default charset.
		loadMimeTypes(new InputStreamReader(in));
		// The stream is not closed if loading throws.
		in.close();
        } catch (IOException ex)  {
		throw new InternalError("MimeTypeHelper: failed to load " +
					"mime.types: " + ex.toString());
        }
    }

    /**
     * Loads the mimetype->extension mappings from an file in the
     * standard apache format. This is not very picky about spaces in
     * the file.
     *
     * @param reader the reader to read, will be wrapped in a BufferedReader
     *
     * @exception IOException if the reader throws an exception
     */
    private static void loadMimeTypes(Reader reader)
	throws IOException
    {
	// The 80-character buffer is only the reader's initial size; lines longer than that are still
	// read in full.
	BufferedReader in = (reader instanceof BufferedReader ?
			     (BufferedReader)reader :
			     new BufferedReader(reader, 80));

	String line = null;
	List list = new ArrayList(5); // used to transfer the lines to/from mimeExtensions
	String mimeType = null;

	while ((line = in.readLine()) != null)
	{
	    line = line.trim();
	    // Trims the line first, so indented comments and blank lines are skipped too.
	    if (line.startsWith("#") || line.length() <= 0)
	    {
		continue;
	    }
	    list.clear();
	    splitInto(line, " \t", list);
	    if (list.size() <= 0)
	    {
		continue;
	    }

	    mimeType = (String)list.remove(0);
	    // Requires a slash that is not the first character, so a line like "/x" or a bare word is
	    // ignored. A type with no extensions is still registered, with an empty list.
	    if (mimeType.indexOf("/") > 0 && mimeType.length() >= 3)
	    {
		// list is reused for every line; this is safe because setMimeType copies it or appends its
		// contents and never keeps the list itself.
		setMimeType(mimeType, list);
	    }
	}
	list.clear();
    }

    /**
     * Adds a mimetype/extensions list to the mappings.
     *
     * @param mimeType the mimetype to be inserted, has the form of
     * major/minor
     * @param extensions a list of extensions associated with the
     * type; each extension appears in its own item, no dots required
     */
    private static void setMimeType(String mimeType, List extensions)
    {
	List curExtList = (List)mimeExtensions.get(mimeType);
	Iterator curExts;
	String ext;
	if (curExtList != null)
	{
	    // need to remove all in curExtList from extensionMimes as well
	    curExts = curExtList.iterator();
	    while (curExts.hasNext())
	    {
		ext = (String)curExts.next();
		// This also removes an extension that another type had taken over since, leaving that
		// type's forward entry without a matching reverse entry.
		extensionMimes.remove(ext);
	    }
	    curExtList.clear();
	}
	if (extensions == null)
	{
	    mimeExtensions.remove(mimeType);
	    return;
	}

	if (curExtList == null)
	{
	    mimeExtensions.put(mimeType, new ArrayList(extensions));
	}
	else
	{
	    curExtList.addAll(extensions);
	}

	Iterator exts = extensions.iterator();
	while (exts.hasNext())
	{
	    extensionMimes.put((String)exts.next(), mimeType);
	}
    }


    /*
     * DEFAULT CACHE MANIPULATION
     */

    /**
     * Retrieves the extensions for a specifed mime type. The
     * extensions really should not have a dot ahead of them.
     *
     * @param mimeType the mime type to retrieve extensions for, has
     * the form of major/minor, like text/plain
     * @return the ordered list of extensions, as Strings, or
     * <code>null</code> if none.
     */
    public static List getExtensions(String mimeType)
    {
	List l = (List)mimeExtensions.get(mimeType);
	// Returns a copy, so callers cannot change the shared map.
	return (l != null ? new ArrayList(l) : null);
    }


    /**
     * Returns the mime type associated with an extension.
     *
     * @param ext the extension, simple
     * @return the mimetype the extension is associated with, or
     * null if no association exists.
     */
    public static String getMimeType(String ext)
    {
	// The lookup is an exact, case-sensitive match: "TXT" does not find "txt".
	return (String)extensionMimes.get(ext);
    }


    /*
     * STATIC UTILITY FUNCTIONS
     */

    /**
     * Retrieves the mime type associated with the last extension of
     * the filename. If a specific filename can be associated with
     * multiple mime types this function will probably not return the
     * desired mime type.
     *
     * @param path the filename, can be a full path, relative path,
     * just the filename, whatever you have; all this does is look for
     * dots
     * @return the simple mimetype (major/minor format) for the file
     * or null if none is associated.
     */
    public static String getMimeTypeFromPath(String path)
    {
	// A path without a dot gives a null extension, and HashMap then returns null for it.
	String ext = getFileExtension(path);
	return getMimeType(ext);
    }

    /**
     * Extracts the last extension to a file name. This is considered
     * to be the last dot and anything after the last dot. For
     * example, the file name of "core.linux-2.4.txt.gz" would return
     * "gz". A filename of "a.tar.gz" would return "gz" and require
     * two passes to return "tar". For that matter, if it's misnamed
     * and it's really gzipped and not tar'd this is the correct
     * response.
     *
     * @param path the file to find the extension for, all we do
     * is find the last dot
     * @return the file extension, which doesn't have the dot, or
     * <code>null</code> if no dot exists
     */
    public static String getFileExtension(String path)
    {
	// get rid of the directory part
	int index = path.lastIndexOf("/");
	if (index >= 0)
	{
	    // Both separators are stripped, so "dir.v2/file" gives null rather than "v2/file". A
	    // trailing dot gives the empty string as the extension.
	    path = path.substring(index + 1);
	}
	index = path.lastIndexOf("\\"); // in case someone is using a Windows path
	if (index >= 0)
	{
	    path = path.substring(index + 1);
	}
	index = path.lastIndexOf(".");
	if (index >= 0)
	{
	    return path.substring(index + 1);
	}
	else
	{
	    return null;
	}
    }

    /**
     * Determines the mime type from the last extension of the file
     * name.
     *
     * @param file the file
     * @return the simple mime type associated with the file or null
     * if no mimetype is associated with the file. This corresponds to
     * the file name, not the contents.
     */
    public static String getMimeType(File file)
    {
	return getMimeTypeFromPath(file.getName());
    }


    /**
     * Retrieves the major portion of the mimetype. This assumes the
     * mimetype is in the proper form, e.g., text/plain.
     */
    public static String getMajor(String mimeType)
    {
	int index = mimeType.indexOf(";");
	if (index >= 0)
	{
	    // strip off any second part of type
	    // TODO: this should actually return the "sub type" for
	    // further identification
	    mimeType = mimeType.substring(0, index);
	}

	index = mimeType.indexOf("/");
	// An index of 0 means an empty major part, as in "/plain", so null is returned. Text before
	// the semicolon is stripped first, so "text/html; charset=x" gives "text".
	if (index <= 0)
	{
	    return null;
	}
	else
	{
	    mimeType = mimeType.substring(0, index).trim();
	    return (mimeType.length() > 0 ? mimeType : null);
	}
    }

    /**
     * Retrieves the minor portion of the mimetype. This assumes the
     * mimetype is in the proper form, e.g., text/plain.
     *
     * If there is a second part of the mime type after a ';', it is
     * stripped off before the minor portion is taken.
     */
    public static String getMinor(String mimeType)
    {
	int index = mimeType.indexOf(";");
	if (index >= 0)
	{
	    // strip off any second part of type
	    // TODO: this should actually return the "sub type" for
	    // further identification
	    mimeType = mimeType.substring(0, index);
	}

	index = mimeType.indexOf("/");
	if (index <= 0)
	{
	    return null;
	}
	else
	{
	    // For "text/plain ;q=1" the result is "plain" after the trim. An input with a trailing
	    // slash, such as "text/", gives null.
	    mimeType = mimeType.substring(index + 1).trim();
	    return (mimeType.length() > 0 ? mimeType : null);
	}
    }


    /**
     * Splits a string into the split components of the string based
     * on the seperators.
     *
     * @param str the string to split
     * @param seps the list of characters to use for splitting the
     * string, trimming whitespace is the responsibility of the
     * caller.
     * @return the list of split items
     */
    public static List split(String str, String seps)
    {
	StringTokenizer toker = new StringTokenizer(str, seps);
	// countTokens only sizes the list; runs of separators yield no empty tokens.
	List l = new ArrayList(toker.countTokens());
	while (toker.hasMoreElements())
	{
	    l.add(toker.nextToken());
	}
	return l;
    }

    /**
     * Splits a string into the split components of the string based
     * on the seperators and save the list to the <code>l</code>
     * argument.
     *
     * @param str the string to split
     * @param seps the list of characters to use for splitting the
     * string, trimming whitespace is the responsibility of the
     * caller.
     * @param l the list to add the tokens into
     */
    public static void splitInto(String str, String seps, List l)
    {
	StringTokenizer toker = new StringTokenizer(str, seps);
	while (toker.hasMoreElements())
	{
	    l.add(toker.nextToken());
	}
    }

    static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError( e.getMessage() );
	}
    }
}
