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
 * This processor rejects documents contents of which match against the
 * specified regular expression. In case of rejection, these processors
 * do not throw an exception: it only logs a message.
 *
 * This processor accepts request contents as arrays of bytes. It does not
 * try to parse the input in any way - it only tries to match the input
 * against the specified regex and either rejects the document (if its content
 * matches the specified regex) or sends the document unchanged to the next
 * document processor in the chain.
 *
 * The regular expression must be supplied as the value of the
 * "rejection-regex" property.
 *
 * @see com.bea.p13n.util.RegEx
 */
public class RegexFilteringDocumentProcessor extends DocumentProcessor
{
    /** Regular expression property (value of the property is a regex that is
        used to decide whether the document must be rejected or not). */
    public static final String KEY_REJECTION_REGEX = "rejection-regex";

    /** Regular expression used to verify the data. */
    private String mFilterPattern;

    /**
     * A missing "rejection-regex" throws, so process() can assume a non-null pattern. The value is
     * stored as given and is not compiled or checked here.
     */
    public void init (Map properties)
    {
        // Initialize the regex from the "rejection-regex" property.
        mFilterPattern = (String)properties.get(KEY_REJECTION_REGEX);
        if (mFilterPattern == null)
        {
            // No validation pattern.
            String err = MessageCatalog.getExceptionMessage(
                "doc.filter.no.filter.pattern.property",
                new Object [] {KEY_REJECTION_REGEX});
            throw new InitializationException(err);
        }
    }

    public List process (Document doc) throws DocumentProcessingException
    {
        List docs = new LinkedList();

        // The document is assumed to carry non-null data.
        byte [] data = doc.getData();
        // The bytes are decoded with the platform default charset, so multi-byte content can match
        // differently on hosts with other defaults. The regex only has to occur somewhere in the
        // data, not match all of it.
        if (RegEx.contains(new String(data), mFilterPattern))
        {
            // Document data match the regex pattern; reject the document.
            String msg = MessageCatalog.getLogMessage(
                "doc.filter.rejecting.document",
                new Object [] {doc.getUri(), mFilterPattern});
            // A rejection is not an error. It is logged, and an empty list is returned so that
            // nothing goes on down the chain.
            CommonFactory.createLogger().log(2, this, msg);
        }
        else
        {
            // Send the document to the next in the chain.
            docs.add(doc);
        }

        // The result holds either the unchanged document or nothing.
        return docs;
    }
}
