package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentDef;
import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.document.spi.DocumentIterator;
import com.bea.p13n.content.document.spi.DocumentMetadataDef;
import com.bea.p13n.content.document.spi.DocumentProvider;
import com.bea.p13n.content.expression.ExpressionHelper;

import java.util.Properties;

/**
 * Base of document providers: finds a single document or its metadata
 * through the provider's searches, by an identifier search.
 */
public abstract class DefaultDocumentProvider implements DocumentProvider
{
    protected Properties properties;
    /**
     * Starts at TRANSACTION_NONE. setTransactionIsolation stores any level without checking it.
     */
    protected int transactionIsolation = TRANSACTION_NONE;

    public DefaultDocumentProvider() {}

    public void init(Properties props) throws DocumentException
    {
        // The properties are kept as passed, not copied.
        this.properties = props;
    }

    /**
     * reset() and close() do nothing here; subclasses holding resources override them.
     */
    public void reset() throws DocumentException
    {
    }

    public void close() throws DocumentException
    {
    }

    public int getTransactionIsolation() throws DocumentException
    {
        return transactionIsolation;
    }

    public void setTransactionIsolation(int level) throws DocumentException
    {
        this.transactionIsolation = level;
    }

    /**
     * Finds the metadata of the document with the identifier.
     * @return the metadata, or null if there is no such document
     */
    public DocumentMetadataDef getDocumentMetadata(String id) throws DocumentException
    {
        // Only the first match is used; any further matches for the identifier are ignored.
        DocumentIterator it = findDocumentMetadata(ExpressionHelper.getContentIdSearch(id));
        try {
            return it.hasNext() ? (DocumentMetadataDef)it.next() : null;
        }
        finally {
            // The iterator is closed even when next() or the cast throws.
            it.close();
        }
    }

    /**
     * Finds the document with the identifier.
     * @return the document, or null if there is no such document
     */
    public DocumentDef getDocument(String id) throws DocumentException
    {
        DocumentIterator it = findDocuments(ExpressionHelper.getContentIdSearch(id));
        try {
            return it.hasNext() ? (DocumentDef)it.next() : null;
        }
        finally {
            it.close();
        }
    }
}
