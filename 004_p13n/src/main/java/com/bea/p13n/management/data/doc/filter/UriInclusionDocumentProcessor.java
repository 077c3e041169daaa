package com.bea.p13n.management.data.doc.filter;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.management.data.doc.InitializationException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A document processor that accepts Documents whose URI matches one of a
 * set of string regex pattern.  The set of inclusion regex patterns is
 * determined via a java resource of the server, the name of which is present
 * in the property definition.<p>
 *
 * The inclusion config file provides a set of ways in which a Document
 * URI may be said to match.  One regex per line, a URI that matches any one
 * line is said to match, and will be accepted by this filtering processor.
 * Documents not matching are rejected.
 */
public class UriInclusionDocumentProcessor extends DocumentProcessor
{
    /**
     * The name of the property that should be supplied with a java resource
     * name to supply the inclusion file.
     */
    public static final String KEY_URI_INCLUSION_FILE = "uri-inclusion-file";

    /**
     * The name of the property that should be supplied with an
     * optional boolean flag.  If this flag is present, and if it is true,
     * then when a document is rejected a warning will be logged.  If it is
     * set to false, then all rejection warnings are suppressed.  If the
     * property is absent, a warning is logged.
     */
    public static final String KEY_WARN_ON_REJECTION = "warn-on-rejection";



    /** The set of inclusion URIs, read from a java resource of the server. */
    private UriInclusionSet mInclusionSet;

    /** Flags whether or not a rejection should cause a warning to be logged. */
    private boolean mWarnOnRejection;


    /**
     * Initialize the processor with a set of regex patterns that identify
     * a set of URIs that should not be filtered out.
     */
    public void init(Map properties)
    {
        String fileName = (String) properties.get(KEY_URI_INCLUSION_FILE);

        if (fileName == null)
        {
            throw new InitializationException(
                DataSyncExceptionTextFormatter.getInstance()
                    .docUriInclusionNoFileProperty(KEY_URI_INCLUSION_FILE));
        }

        try
        {
            // Patterns are loaded once here; edits to the resource take effect only when init runs
            // again.
            mInclusionSet = UriInclusionSet.create(fileName);
        }
        catch(Exception e)
        {
            // Any load failure, including a resource that cannot be found, is surfaced as an
            // initialization failure, so the processor never runs with no inclusion set.
            throw new InitializationException(e);
        }

        // If no property present, default is to warn in rejecting
        String warnStr = (String) properties.get(KEY_WARN_ON_REJECTION);
        mWarnOnRejection = true;
        if (warnStr != null)
        {
            // Any value other than "true", ignoring case, disables rejection warnings.
            mWarnOnRejection = Boolean.valueOf(warnStr).booleanValue();
        }
    }


    /**
     * Evaluate the supplied Document's URI against the inclusion set,
     * discarding it if it does not match.
     */
    public List process(Document doc) throws DocumentProcessingException
    {
        // An empty list tells the caller the document was rejected.
        List docs = new LinkedList();

        // A null URI is never accepted, so such documents are always rejected.
        if (mInclusionSet.accept(doc.getUri()))
        {
            docs.add(doc);
        }
        else
        {
            // reject all documents that match none of the patterns
            if (mWarnOnRejection)
            {
                DataSyncLogger.docUriInclusionRejectingDocument(doc.getUri());
            }
        }

        return docs;
    }
}
