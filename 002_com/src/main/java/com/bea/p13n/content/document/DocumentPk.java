/*
 * Primary key for documents whose ordering and hashing rest on the inherited comparison and string
 * form.
 */
package com.bea.p13n.content.document;

import com.bea.p13n.content.ContentPk;

import java.io.Serializable;

public class DocumentPk extends ContentPk implements Serializable {

  public DocumentPk() {
      super();
  }

  public DocumentPk(String docName) {
     super(docName);
  }

  public int compareTo(Object other) {
    // A key of another class is ordered by comparing class-name strings; otherwise ContentPk's
    // comparison alone decides.
    if (!(other instanceof DocumentPk)) return (this.getClass().toString()).compareTo(other.getClass().toString());
    int v = super.compareTo((ContentPk)other);
    if (v == 0) {
      DocumentPk dPk = (DocumentPk) other;
    }
    return v;
  }

  public String toString() {
    return ("" + super.toString());
  }

  /**
   * Hashes the toString text, so keys with equal strings share a hash.
   */
  public int hashCode() { return toString().hashCode(); }
}
