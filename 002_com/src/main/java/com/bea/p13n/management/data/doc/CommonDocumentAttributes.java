package com.bea.p13n.management.data.doc;

/**
 * Names of the attributes that document processors set on the documents they produce.
 */
public interface CommonDocumentAttributes {

  /**
   * The namespace URI of the document's root element, which names the schema of the document.
   */
  public static final String SCHEMA_URI = "schema-uri";
}
