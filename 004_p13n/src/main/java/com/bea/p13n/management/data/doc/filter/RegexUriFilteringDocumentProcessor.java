package com.bea.p13n.management.data.doc.filter;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.management.data.doc.InitializationException;
import com.bea.p13n.util.RegEx;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A document processor that filters out documents whose URI match a
 * supplied regex.
 */
public class RegexUriFilteringDocumentProcessor extends DocumentProcessor
{
    /**
     * The name of the property that should be supplied with the regex
     * used to filter out matching URIs.
     */
    public static final String KEY_REJECTION_REGEX = "rejection-regex";

    /**
     * The name of the property that should be supplied with an
     * optional boolean flag.  If this flag is present, and if it is true,
     * then when a document is rejected a warning will be logged.  If it is
     * set to false, then all rejection warnings are suppressed.  If the
     * property is absent, a warning is logged.
     */
    public static final String KEY_WARN_ON_REJECTION = "warn-on-rejection";


    /** The filter pattern used to determine if a document should be rejected. */
    private String mFilterPattern;

    /**
     * If a rejection happens, controls whether or not a warning is logged.
     */
    private boolean mWarnOnRejection;


    /**
     * Initialize the processor with a set of constraints that identify
     * DataItems that should be filtered out.
     */
    public void init(Map properties)
    {
        mFilterPattern = (String) properties.get(KEY_REJECTION_REGEX);

        if (mFilterPattern == null)
        {
            throw new InitializationException(
                DataSyncExceptionTextFormatter.getInstance()
                    .docUriFilterNoFilterPatternProperty(KEY_REJECTION_REGEX));
        }

        // If no property present, default is to warn in rejecting
        String warnStr = (String) properties.get(KEY_WARN_ON_REJECTION);
        // Warning is the default, kept when the property is absent.
        mWarnOnRejection = true;
        if (warnStr != null)
        {
            // Any value other than "true", ignoring case, turns warnings off, so a misspelt "yes"
            // silently suppresses them.
            mWarnOnRejection = Boolean.valueOf(warnStr).booleanValue();
        }
    }


    /**
     * Evaluate the supplied Document's URI against the filtering pattern,
     * discarding it if it matches.
     */
    public List process(Document doc) throws DocumentProcessingException
    {
        // Returning an empty list is how this processor rejects a document.
        List docs = new LinkedList();

        // Matching uses contains on the URI, so an unanchored pattern rejects any URI that holds a
        // match anywhere.
        if ( RegEx.contains(doc.getUri(), mFilterPattern))
        {
            // With warnings off, a rejected document is dropped without any log entry.
            if (mWarnOnRejection)
            {
                // reject all documents that match the pattern
                DataSyncLogger.docUriFilterRejectingDocument(
                    doc.getUri(), mFilterPattern);
            }
        }
        else
        {
            // accept all other documents
            docs.add(doc);
        }

        return docs;
    }

}
