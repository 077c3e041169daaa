/*
 * Enumeration that can be serialized: it keeps the collection and builds its iterator lazily,
 * since the iterator is transient.
 */
package com.bea.p13n.content.document.internal;

import java.util.Collections;

public class SerializableEnumeration implements java.util.Enumeration,
        java.io.Serializable {

  protected java.util.Collection c;

  /**
   * Null after deserialization, so the next call starts from the first element again.
   */
  protected transient java.util.Iterator i = null;

  public SerializableEnumeration(java.util.Collection c) {

    if (c == null) {

      // Null input yields an enumeration with no elements.
      c = Collections.EMPTY_LIST;

    } else if (!(c instanceof java.io.Serializable)) {

      // Externalizable is accepted as an alternative to Serializable.
      if (!(c instanceof java.io.Externalizable)) {

        throw new IllegalArgumentException("Collection "

                + c.getClass().getName() + " is not Serializable nor Externalizable");

      }

    }

    this.c = c;

  }

  public boolean hasMoreElements() {

    if (i == null) {

      i = c.iterator();

    }

    return i.hasNext();

  }

  public Object nextElement() {

    if (i == null) {

      i = c.iterator();

    }

    return i.next();

  }

} // End of class SerializableEnumeration
