package com.bea.p13n.management.data.doc.filter;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.util.RegEx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A class to read, interpret and determine presence for a set of URI inclusion
 * patterns using regex.  The definition present at construction is loaded
 * from a java resource.
 */
class DefaultUriInclusionSet extends UriInclusionSet
{
    /**
     * The collection or inclusion patterns. If a particular URI matches any
     * of the patterns, it will be included in this set.
     */
    private List mInclusionPatterns = new ArrayList();


    /**
     * Create a new instance, initialized from the specified list of inclusion
     * patterns.
     */
    DefaultUriInclusionSet(String configFileUri) throws IOException
    {
        loadPatterns(configFileUri);
    }


    /**
     * Indicate whether or not the given URI is in this set.
     *
     * @param uri the URI to test
     * @return true if the URI is in the set, otherwise false
     */
    public boolean accept(String uri)
    {
        // A null URI, or an empty pattern list, is never accepted, so an inclusion file with only
        // comments rejects every document.
        boolean accept = false;

        if (uri != null)
        {
            int n = mInclusionPatterns.size();
            for (int i = 0; i < n; i++)
            {
                // Patterns are matched with contains rather than a full match, so an unanchored
                // pattern accepts any URI that holds it anywhere.
                accept = RegEx.contains(uri, (String)mInclusionPatterns.get(i));
                if (accept)
                {
                    break;
                }
            }
        }

        return accept;
    }


    /**
     * Loads the patterns from a config file available as a java resource.
     * Blank lines and lines starting with '#' are skipped.
     *
     * @throws IOException if the config file cannot be found.
     */
    private void loadPatterns(String configFileUri) throws IOException
    {
        // The name is resolved relative to this class's package unless it starts with '/'.
        InputStream is = getClass().getResourceAsStream(configFileUri);
        if (is == null)
        {
            throw new IOException(
                DataSyncExceptionTextFormatter.getInstance()
                    .docUriInclusionCfgFileNotFound(configFileUri));
        }

        // The reader uses the platform default charset, so non-ASCII patterns depend on the
        // server's encoding.
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String line = null;
        while((line = br.readLine()) != null)
        {
            // Trimming runs before the '#' test, so indented comment lines are skipped too;
            // patterns cannot keep leading or trailing spaces.
            line = line.trim();
            if ((line.length() > 0) && !(line.startsWith("#")))
            {
                mInclusionPatterns.add(line);
            }
        }
    }
}
