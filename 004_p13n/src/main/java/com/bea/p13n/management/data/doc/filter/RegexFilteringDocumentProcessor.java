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
 * A document processor that filters out documents whose content match a
 * pre-determined regex expression.
 */
public class RegexFilteringDocumentProcessor extends DocumentProcessor
{
    /**
     * The name of the property that should be supplied with the regex
     * used to filter out matching documents.
     */
    public static final String KEY_REJECTION_REGEX = "rejection-regex";


    /** The filter pattern used to determine if a document should be rejected. */
    private String mFilterPattern;

    /**
     * Initialize the processor with a set of constraints that identify
     * DataItems that should be filtered out.
     */
    public void init(Map properties)
    {
        // The regex is only checked for presence here; a malformed pattern is not detected until
        // the first document is processed.
        mFilterPattern = (String) properties.get(KEY_REJECTION_REGEX);

        if (mFilterPattern == null)
        {
            throw new InitializationException(
                DataSyncExceptionTextFormatter.getInstance()
                    .docFilterNoFilterPatternProperty(KEY_REJECTION_REGEX));
        }
    }


    /**
     * Evaluate the supplied Document against the filtering pattern,
     * discarding it if it matches.
     */
    public List process(Document doc) throws DocumentProcessingException
    {
        // An empty list signals rejection to the caller; an accepted document is returned alone in
        // the list.
        List docs = new LinkedList();
        byte[] data = doc.getData();

        // The bytes are decoded with the platform default charset before matching, so the same
        // document can match differently on servers with other encodings.
        if ( RegEx.contains(new String(data), mFilterPattern))
        {
            // reject all documents that match the pattern
            DataSyncLogger.docFilterRejectingDocument(
                doc.getUri(), mFilterPattern);
        }
        else
        {
            // accept all other documents
            docs.add(doc);
        }

        return docs;
    }

}
