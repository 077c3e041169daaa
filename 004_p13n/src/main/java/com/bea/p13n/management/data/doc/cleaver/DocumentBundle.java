package com.bea.p13n.management.data.doc.cleaver;

import java.io.StringWriter;

/**
 * The new Document and namespace results for
 * the document being processed. Use getData
 * to get the String data for the document.
 */
class DocumentBundle
{

    private final String mNamespace;
    private final StringWriter mOut;
    private String mName;

    DocumentBundle( String namespace,
                    StringWriter out )
    {
        mNamespace = namespace;
        mOut = out;
    }

    String getNamespace() {
        return mNamespace;
    }

    String getName()
    {
        return mName;
    }

    void setName( String name ) {
        mName = name;
    }

    StringWriter getDataOut() {
        return mOut;
    }

    /**
     * Returns the writer's current text, so it reflects everything written so far.
     */
    String getData() {
        return mOut.toString();
    }

}
