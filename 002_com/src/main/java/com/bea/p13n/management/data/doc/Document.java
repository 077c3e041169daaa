package com.bea.p13n.management.data.doc;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds information about a single document.
 */
public class Document {
  /**
   * The uri for this document
   */
  private String mUri;
  /**
   * The binary data for this document
   */
  private byte[] mData;
  /**
   * A Map of document-specific meta-data
   */
  private Map mAttributes;

  /**
   * Creates a Document
   * @param uri The uri of the document
   * @param data The bytes that make up the document
   */
  public Document(String uri, byte[] data) {
    // Both setters run their null checks, so construction fails with NullPointerException on a
    // null uri or data.
    setUri(uri);
    setData(data);
    mAttributes = new HashMap();
  }

  /**
   * Returns the Uri of this document.
   * Never null.
   */
  public String getUri() {
    return mUri;
  }

  /**
   * Sets the Uri of this document.
   * @throws NullPointerException If uri argument is null
   */
  public void setUri(String uri) {
    if (uri == null) {
      throw new NullPointerException("uri");
    }
    mUri = uri;
  }

  /**
   * Returns the binary data of this document.
   * Never null.
   */
  public byte[] getData() {
    return mData;
  }

  /**
   * Changes the binary data of this document.
   * @throws NullPointerException If data argument is null
   */
  public void setData(byte[] data) {
    if (data == null) {
      throw new NullPointerException("data");
    }
    // The array is stored as given, so later changes by the caller show through getData.
    mData = data;
  }

  /**
   * Look up a document-specific meta-data value
   * @param name The name of the document-specific meta-data value
   * @return The value of a document-specific meta-data value by name, or null
   * if there is no such value by that name.
   */
  public Object getAttribute(String name) {
    return mAttributes.get(name);
  }

  /**
   * Set a document-specific meta-data value
   * @param name The name of the document-specific meta-data value
   * @param value The new value of the document-specific meta-data value
   * @return The old value of the document-specific meta-data value, or null
   * if no such value existed.
   */
  public Object setAttribute(String name, Object value) {
    // Returns the previous value even when a null value is stored; a stored null looks the same as
    // no value.
    Object old = mAttributes.get(name);
    mAttributes.put(name, value);
    return old;
  }

  /**
   * Remove a document-specific meta-data value
   * @param name The name of the document-specific meta-data value
   * @return The old value of the document-specific meta-data value, or null
   * if no such value existed.
   */
  public Object removeAttribute(String name) {
    return mAttributes.remove(name);
  }

  /**
   * @return True if the uris of the two Document objects are equal.
   */
  public boolean equals(Object o) {
    // Equality and hashCode use only the uri, so documents with different data or attributes still
    // count as equal.
    return o != null && (o instanceof Document) &&
        ((Document) o).mUri.equals(mUri);
  }

  /**
   * Consistent with equals: hashes the uri, which setUri keeps non-null.
   */
  public int hashCode() {
    return mUri.hashCode();
  }
}
