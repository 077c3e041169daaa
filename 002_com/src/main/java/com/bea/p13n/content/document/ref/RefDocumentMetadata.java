package com.bea.p13n.content.document.ref;

/**
 * Metadata of a document of the reference document tables. Its name is its
 * identifier (the document's path under the docBase) unless set otherwise.
 */
public class RefDocumentMetadata extends DefaultDocumentMetadata
{
    public RefDocumentMetadata() {}

    public String getName()
    {
        // Falls back to the identifier, so id "/img/a.gif" is also the name until a name is set.
        return (name != null) ? name : id;
    }
}
