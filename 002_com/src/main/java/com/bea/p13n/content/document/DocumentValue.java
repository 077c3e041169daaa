/*
 * Holds document attributes in public fields as a value object; the protected constructor limits
 * creation to subclasses and classes in this package.
 */
package com.bea.p13n.content.document;

import com.bea.p13n.content.ContentValue;

import java.sql.Timestamp;

/**
 * Value object for Document object.
 *
 */
public class DocumentValue extends ContentValue {

  public String description;
  public long size;
  public String modifiedBy;
  public Timestamp modifiedDate;
  public Timestamp creationDate;
  public long version;
  public String author;
  public String lockedBy;
  public String comments;
  public String name;

	protected DocumentValue() { }
}
