package com.bea.p13n.management.data.doc.filter;

import com.bea.p13n.management.data.common.CommonFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.management.data.doc.InitializationException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This processor accepts(passes through) documents whose URIs are listed
 * in a configuration file (containing regular expressions); the processor
 * filters(rejects) all other documents.
 *
 * This processor does not try to parse the input in any way, nor does it
 * inspect the contents of the matched document.
 *
 * The name/URI of the configuration file must be supplied as the value of the
 * "uri-inclusion-file" property. The property is mandatory. The configuration
 * file itself must contain a list of regular expressions (one expression per
 * line) - line starting with an "#" is considered a comment.
 *
 * Optionally the "warn-on-rejection" property (expects boolean value, defaulted
 * to true) controls whether the processor logs a message in case of rejection.
 *
 * @see com.bea.p13n.util.RegEx
 */
public class UriInclusionDocumentProcessor extends DocumentProcessor
{
    /** The processor expects a value for this property - the name/URI
      * of the configuration file. */
    public static final String KEY_URI_INCLUSION_FILE = "uri-inclusion-file";

    /** Whether to log a message in case the processor rejects the document. */
    public static final String KEY_WARN_ON_REJECTION = "warn-on-rejection";

    /** Concrete URI set implementation. */
    private UriInclusionSet mInclusionSet;

    /** Warn on filtered documents? */
    private boolean mWarnOnRejection;

    /**
     * Both the file property and the loading of the inclusion set must succeed. Otherwise init
     * throws and the processor is unusable. Warnings default to true unless a value other than
     * "true" is given.
     */
    public void init (Map properties)
    {
        // Get the URI inclusion filter file.
        String fileName = (String)properties.get(KEY_URI_INCLUSION_FILE);
        if (fileName == null)
        {
            // Missing property.
            String err = MessageCatalog.getExceptionMessage(
                "doc.uri.inclusion.no.file.property",
                new Object [] {KEY_URI_INCLUSION_FILE});
            throw new InitializationException(err);
        }

        try
        {
            // Any failure while creating the set is wrapped in InitializationException. This
            // includes an IOException for a missing configuration resource.
            mInclusionSet = UriInclusionSet.create(fileName);
        }
        catch (Exception e)
        {
            throw new InitializationException(e);
        }

        // Check whether the processor should warn on rejections.
        String warnStr = (String)properties.get(KEY_WARN_ON_REJECTION);
        // An absent property keeps warnings on. A present property that does not parse to "true"
        // turns them off.
        mWarnOnRejection = true;
        if (warnStr != null)
            mWarnOnRejection = (Boolean.valueOf(warnStr)).booleanValue();
    }

    /**
     * This is inclusion logic, the inverse of the regex filters. Only URIs that match some
     * configured pattern go on, and everything else is dropped.
     */
    public List process(Document doc) throws DocumentProcessingException
    {
        List docs = new LinkedList();

        // This relies on init having succeeded. Otherwise mInclusionSet is null and this call
        // throws NullPointerException.
        if (mInclusionSet.accept(doc.getUri()))
            docs.add(doc);
        else if (mWarnOnRejection)
        {
            // Log a warning message (if required).
            String msg = MessageCatalog.getLogMessage(
                "doc.uri.inclusion.document.rejection",
                new Object [] {doc.getUri()});
            CommonFactory.createLogger().log(2, this, msg);
        }

        return docs;
    }
}
