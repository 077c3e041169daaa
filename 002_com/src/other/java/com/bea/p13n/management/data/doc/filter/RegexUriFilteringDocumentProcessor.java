package com.bea.p13n.management.data.doc.filter;

import com.bea.p13n.management.data.common.CommonFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.management.data.doc.InitializationException;
import com.bea.p13n.util.RegEx;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This processor rejects documents whose URIs match against the
 * specified regular expression. If specified, this processor logs
 * message when it rejects a document.
 *
 * This processor does not try to parse the input in any way, nor does it
 * inspect the contents of the matched document.
 *
 * The regular expression must be supplied as the value of the
 * "rejection-regex" property.
 *
 * Optionally the "warn-on-rejection" property (expects boolean value, defaulted
 * to true) controls whether the processor logs a message in case of rejection.
 *
 * @see com.bea.p13n.util.RegEx
 */
public class RegexUriFilteringDocumentProcessor extends DocumentProcessor
{
    /** Regular expression property (value of the property is a regex that is
     *  used to decide whether the document must be rejected or not). */
    public static final String KEY_REJECTION_REGEX = "rejection-regex";

    /** Whether to log a message in case the processor rejects the document. */
    public static final String KEY_WARN_ON_REJECTION = "warn-on-rejection";

    /** Regular expression used to verify the data. */
    private String mFilterPattern;

    /** Warn on filtered documents? */
    private boolean mWarnOnRejection;

    /**
     * The regex is required. "warn-on-rejection" is optional and defaults to true. Any value other
     * than a case-insensitive "true" turns warnings off.
     */
    public void init (Map properties)
    {
        // Initialize the regex from the "rejection-regex" property.
        mFilterPattern = (String)properties.get(KEY_REJECTION_REGEX);
        if (mFilterPattern == null)
        {
            // No validation pattern.
            String err = MessageCatalog.getExceptionMessage(
                "doc.uri.filter.no.filter.pattern.property",
                new Object [] {KEY_REJECTION_REGEX});
            throw new InitializationException(err);
        }

        // Check whether the processor should warn on rejections.
        String warnStr = (String)properties.get(KEY_WARN_ON_REJECTION);
        // The default applies only when the property is absent. For example, "yes" or "1" parse to
        // false.
        mWarnOnRejection = true;
        if (warnStr != null)
            mWarnOnRejection = (Boolean.valueOf(warnStr)).booleanValue();
    }

    public List process(Document doc) throws DocumentProcessingException
    {
        List docs = new LinkedList();

        // The regex needs to occur anywhere in the URI, not match all of it. Use anchors to
        // restrict a pattern to whole URIs.
        if (RegEx.contains(doc.getUri(), mFilterPattern))
        {
            // The URI matches the pattern: reject it.
            if (mWarnOnRejection)
            {
                // Log a message.
                String msg = MessageCatalog.getLogMessage(
                    "doc.uri.filter.rejecting.document",
                    new Object [] {doc.getUri(), mFilterPattern});
                // Logging is the only trace of a rejection. With warnings off, the document
                // disappears silently.
                CommonFactory.createLogger().log(2, this, msg);
            }
        }
        else
        {
            // Fine - let it pass.
            docs.add(doc);
        }

        // An empty list means the document was rejected. A list with one element means it passes
        // unchanged.
        return docs;
    }
}
