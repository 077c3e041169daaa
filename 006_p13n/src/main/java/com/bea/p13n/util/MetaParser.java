package com.bea.p13n.util;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Finds the character set that an HTML page declares in its head, either as
 * <code>&lt;meta http-equiv="Content-Type" content="text/html; charset=..."&gt;</code>
 * or as <code>&lt;meta charset="..."&gt;</code>.
 */
public class MetaParser
{
    private MetaParser()
    {
    }

    /**
     * Read the page from the reader until a meta tag names a character set or the
     * head of the page ends.  The reader is read past the tag that was found.
     *
     * @param reader the page
     * @return the declared character set name, or null if the page declares none
     */
    public static String determineEncoding(BufferedReader reader) throws IOException
    {
        StringBuffer tag = null;
        String line;
        while ((line = reader.readLine()) != null)
        {
            // Matching ignores case because the line is lowercased, and the returned charset name
            // is lowercase as well.
            String lower = line.toLowerCase();
            int pos = 0;
            // tag stays non-null across lines while a meta tag is still open.
            while (pos < lower.length())
            {
                if (tag == null)
                {
                    int start = lower.indexOf('<', pos);
                    if (start < 0)
                        break;
                    // The search stops at the end of the head or the start of the body, even if a
                    // later meta tag exists.
                    if (lower.startsWith("</head", start) || lower.startsWith("<body", start))
                        return null;
                    if (!lower.startsWith("<meta", start))
                    {
                        // Moving past this "<" keeps the same tag from being found again.
                        pos = start + 1;
                        continue;
                    }
                    tag = new StringBuffer();
                    pos = start;
                }
                // The tag ends at the first ">", even one inside a quoted value.
                int end = lower.indexOf('>', pos);
                if (end < 0)
                {
                    // the tag goes on on the next line
                    tag.append(lower.substring(pos)).append(' ');
                    break;
                }
                tag.append(lower.substring(pos, end));
                // A meta tag without a charset is dropped, and the scan goes on after it.
                String charset = getCharset(tag.toString());
                if (charset != null)
                    return charset;
                tag = null;
                pos = end + 1;
            }
        }
        return null;
    }

    /**
     * @return the value that follows "charset=" in the meta tag, without quotes, or null
     */
    private static String getCharset(String metaTag)
    {
        int index = metaTag.indexOf("charset");
        if (index < 0)
            return null;
        // For example, content="text/html; charset=iso-8859-1" gives iso-8859-1, and
        // charset="utf-8" gives utf-8.
        index = metaTag.indexOf('=', index);
        if (index < 0)
            return null;
        int start = index + 1;
        while (start < metaTag.length()
               && (Character.isWhitespace(metaTag.charAt(start))
                   || metaTag.charAt(start) == '"' || metaTag.charAt(start) == '\''))
            start++;
        int end = start;
        while (end < metaTag.length())
        {
            char c = metaTag.charAt(end);
            // The value also stops at "/", so charset=utf-8/ gives "utf-8".
            if (Character.isWhitespace(c) || c == '"' || c == '\'' || c == ';' || c == '/')
                break;
            end++;
        }
        // "charset=" with nothing after it gives null.
        return end > start ? metaTag.substring(start, end) : null;
    }
}
