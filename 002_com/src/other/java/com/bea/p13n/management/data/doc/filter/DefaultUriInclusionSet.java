/*
 * Loads regular expressions from a classpath resource, one per line, and accepts a URI when any of
 * them matches it through RegEx.contains. The patterns are read once in the constructor, so later
 * changes to the resource do not affect an existing instance.
 */
package com.bea.p13n.management.data.doc.filter;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.util.RegEx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the default inclusion set implementation for
 * UriInclusionDocumentProcessor.
 */
class DefaultUriInclusionSet extends UriInclusionSet
{
    private List mInclusionPatterns = new ArrayList();

    /**
     * Constructs a DefaultUriInclusionSet.
     *
     * @param configFileUri Name/URI of the configuration file.
     */
    DefaultUriInclusionSet (String configFileUri) throws IOException
    {
        loadPatterns(configFileUri);
    }

    public boolean accept (String uri)
    {
        // A null URI or an empty pattern list gives false, so such a set rejects every URI.
        boolean accept = false;
        if (uri != null)
        {
            int n = mInclusionPatterns.size();
            for (int i = 0; i < n; i++)
            {
                accept = RegEx.contains(uri, (String)mInclusionPatterns.get(i));
                if (accept)
                    break;
            }
        }

        return accept;
    }

    private void loadPatterns (String configFileUri) throws IOException
    {
        // Class.getResourceAsStream resolves a name without a leading slash against this class's
        // package.
        InputStream is = getClass().getResourceAsStream(configFileUri);
        if (is == null)
        {
            String err = MessageCatalog.getExceptionMessage(
                "doc.uri.inclusion.cfg.file.not.found", new Object [] {configFileUri});
            throw new IOException(err);
        }

        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String line = null;
        while ((line = br.readLine()) != null)
        {
            // Skip empty lines and lines starting with "#".
            line = line.trim();
            // Because the line is trimmed first, an indented "#" line also counts as a comment,
            // and a line of only spaces is skipped.
            if (line.length() > 0 && !line.startsWith("#"))
                mInclusionPatterns.add(line);
        }
    }
}
