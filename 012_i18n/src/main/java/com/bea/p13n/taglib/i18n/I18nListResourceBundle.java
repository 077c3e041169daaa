/*
 * Builds a ListResourceBundle from a properties-like character stream, decoded with a given
 * charset or ISO-8859-1. The constructor only wraps the stream in readers. ListResourceBundle
 * calls getContents when it first needs a lookup, and that call reads the whole stream into a map,
 * closes it, and returns key/value rows. A line is used only if it contains '=' or ':', and it is
 * split at the earlier of the two. A trailing backslash joins the next lines with single spaces.
 * Escapes and comment lines get no special handling. getLocale reports the locale given to the
 * constructor.
 */
package com.bea.p13n.taglib.i18n;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Set;

public class I18nListResourceBundle extends java.util.ListResourceBundle
{
    private static final boolean debug = false;
    
    /**
     * A null value means ISO-8859-1.
     */
    protected String propCharset = null;
    protected java.io.InputStream istream = null;
    protected java.io.InputStreamReader ireader = null;
    protected java.io.BufferedReader breader = null;
    /**
     * This is true only after the readers were built, and it is set false again once the stream
     * has been read and closed.
     */
    protected boolean inGoodState = false;
    protected boolean cachedState = false;
    protected java.util.Locale bundleLocale = null;
    /**
     * Each row holds a String key at index 0 and a String value at index 1.
     */
    protected Object cachedArray[][] = null;
    
    public I18nListResourceBundle(String thePropCharset, java.io.InputStream theIstream, java.util.Locale theLocale)
        throws IOException
    {
        super();
        istream = theIstream;
        propCharset = thePropCharset;
        bundleLocale = theLocale;

        try
        {
            if (propCharset == null)
            {
                // Default to ISO-8859-1
                ireader = new InputStreamReader(istream, "ISO-8859-1");
            }
            else
            {
                // An unknown charset name throws UnsupportedEncodingException, which is an
                // IOException. It is caught below, so the constructor does not fail and the bundle
                // ends up with no entries.
                ireader = new InputStreamReader(istream, propCharset);
            }
            breader = new BufferedReader(ireader);

            // Assume we're good until we get an error
            inGoodState = true;
        }
        catch (IOException ioe)
        {
            try
            {
                // The stream is closed here because no reader exists to close it later.
                theIstream.close();
            }
            catch (IOException exc2)
            {
            }
        }
    }    
        
    public Object[][] getContents()
    {
        if (!cachedState)
        {
            if (inGoodState)
            {
                java.util.HashMap workMap = new java.util.HashMap();
                // If a read fails partway, the lines already parsed stay in workMap and still
                // become entries.
                try
                {
                    String curLine = null;
                    java.lang.String equalString = "=";
                    java.lang.String colonString = ":";
                    
                    // Reading ends at the end of the stream.
                    while (true)
                    {
                        curLine = breader.readLine();
                        
                        if (curLine == null) break;
                        
                        // See if this looks like a line of interest.
                        if ((curLine.indexOf('=') != -1) ||
                            (curLine.indexOf(':') != -1))
                        {
                            // See if it's a multiline value.
                            if (curLine.trim().endsWith("\\"))
                            {
                                // For example, "a = one \" followed by "  two" becomes "a = one
                                // two", which yields key "a" and value "one  two".
                                int slashIndex = curLine.lastIndexOf('\\');
                                StringBuffer extendedLine = new StringBuffer(curLine.substring(0, slashIndex));
                                boolean complete = false;

                                while (!complete)
                                {
                                    // Continuation lines are joined whether or not they contain a
                                    // delimiter, and the end of the stream ends the joined value.
                                    if ((curLine = breader.readLine()) != null)
                                    {
                                        slashIndex = curLine.lastIndexOf('\\');
                                        String sansSlashString = null;
                                        
                                        if (slashIndex == -1)
                                        {
                                            sansSlashString = curLine;
                                        }
                                        else
                                        {
                                            sansSlashString = curLine.substring(0, slashIndex);
                                        }
                                        sansSlashString = sansSlashString.trim();
                                        extendedLine.append(" ");
                                        extendedLine.append(sansSlashString);
                                        // The trim lets trailing spaces after the backslash still
                                        // count as a continuation.
                                        if (!(curLine.trim().endsWith("\\")))
                                        {
                                            complete = true;
                                        }
                                    }
                                    else
                                    {
                                        complete = true;
                                    }
                                }
                                // Okay, we're finished with our big string. Now we can go about extracting the
                                // parts of it...
                                curLine = extendedLine.toString();
                            }

                            int equalDelimiter = curLine.indexOf(equalString);
                            int colonDelimiter = curLine.indexOf(colonString);
                            // The earlier of '=' and ':' wins. For example, "url: http=x" gives
                            // key "url" and value "http=x".
                            int realDelimiter = equalDelimiter;

                            if (equalDelimiter == -1)
                            {
                                realDelimiter = colonDelimiter;
                            }
                            else
                            {
                                if ((colonDelimiter != -1) && (equalDelimiter > colonDelimiter))
                                {
                                    realDelimiter = colonDelimiter;
                                }
                            }
                            if (realDelimiter == -1)
                            {
                                continue;
                            }
                            
                            String key = curLine.substring(0, realDelimiter).trim();
                            String value = curLine.substring(realDelimiter+1).trim();

                            if ((key != null) && (value != null))
                            {
                                // If a key repeats, the later line's value replaces the earlier
                                // one, and "=x" gives the empty key "".
                                workMap.put(key, value);
                            }
                        }
                    }
                
                }
                catch (IOException exc1)
                {
                    // Streams are closed in the finally block
                }
                finally
                {
                    try
                    {
                        // Each close sits in its own try, so one failure does not stop the others
                        // from closing.
                        breader.close();
                    }
                    catch (IOException exc2)
                    {
                    }
                    try
                    {
                        ireader.close();
                    }
                    catch (IOException exc3)
                    {
                    }
                    try
                    {
                        istream.close();
                    }
                    catch (IOException exc4)
                    {
                    }
                    // This is cleared because the stream is now closed and must not be read again.
                    inGoodState = false;
                }
                // Rows are filled in HashMap iteration order, which has no relation to the file
                // order but does not affect lookups.
                cachedArray = new Object[workMap.size()][2];
                
                java.util.Set keyList = workMap.keySet();
                java.util.Iterator keyIter = keyList.iterator();

                Object curKey;
                Object curValue;
                int index = 0;
                while (keyIter.hasNext())
                {
                    curKey = keyIter.next();
                    if (curKey == null)
                    {
                        continue;
                    }
                    curValue = workMap.get(curKey);
                    if (curValue != null)
                    {
                        cachedArray[index][0] = curKey.toString();
                        cachedArray[index][1] = curValue.toString();
                        index++;
                    }
                }
            }
            else
            {
                // A bundle whose readers could not be built has no entries.
                cachedArray = new Object[0][0];
            }
        } // if (!cachedState)
        
        return(cachedArray);
    } // getContents()

    /**
     * This returns the locale passed to the constructor, whatever locale the bundle was actually
     * loaded for.
     */
    public java.util.Locale getLocale()
    {
        return(bundleLocale);
    }

}
