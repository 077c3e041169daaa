/*
 * Holds one data item: its uri, a payload, metadata, creation and modification timestamps, and an
 * Adler32 checksum of the payload's string form, which each setData keeps in step. The schema uri
 * is worked out lazily by parsing the payload with a CleavingDocumentProcessor on the first
 * getSchemaUri call, unless setSchemaUri gave it earlier. Equality and hashing use only the uri,
 * so two items with the same uri but different payloads are equal; OneWayFromClientSynchronizer
 * matches items this way through indexOf. The uri must be non-null for equals and hashCode to
 * work.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.internal.TimestampList;
import com.bea.p13n.management.data.common.ChecksumToolkit;
import com.bea.p13n.management.data.common.CommonFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.doc.CommonDocumentAttributes;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.cleaver.CleavingDocumentProcessor;
import com.bea.p13n.management.data.repository.DataItem;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.List;

public class DataItemImpl implements DataItem {

  private long checksum = 0;

  /**
   * Tells a real checksum of 0 apart from one never computed; getChecksum throws while this is
   * false.
   */
  private boolean checksumSet = false;

  private String uri = null;

  /**
   * Null means not yet derived or set; getSchemaUri fills it on demand.
   */
  private String schemaUri = null;

  private Object data = null;

  // two timestamps: index 0 is the creation date, index 1 the modification date
  private TimestampList timestampList = new TimestampList(2, 0);

  private Metadata metadata = null;


  /**
   * Constructs an instance of this class.
   *
   * @param uri The DataItem uri.
   * @param xmlData The XML representation of the DataItem.
   * @param metadata The DataItem metadata.
   */
  public DataItemImpl(String uri, Object xmlData, Metadata metadata) {
    this.uri = uri;
    this.metadata = metadata;

    // Creation and modification both start at the moment of construction.
    Timestamp initialTimestamp = new Timestamp(System.currentTimeMillis());
    setTime(0, initialTimestamp);
    setTime(1, initialTimestamp);

    // Runs last, so the checksum is computed from the xmlData passed in.
    setData(xmlData);
  }


  public Object getData() {
    return data;
  }


  public void setData(Object object) {
    this.data = object;

    if(data != null) {
      // a new checksum is calculated when setting the DataItem data.
      checksum = ChecksumToolkit.adler32(data.toString());
      checksumSet = true;
    } else {
      // The previous checksum value stays in the field and still shows in toString, but
      // getChecksum now throws.
      checksumSet = false;
    }
  }


  public long getChecksum() {
    // Throws until setData has received non-null data or setChecksum has run.
    if ( ! checksumSet) {
      String err = MessageCatalog.getExceptionMessage("repository.uncalculated.checksum");
      throw new IllegalStateException(err);
    }

    return checksum;
  }


  public String getAlgorithm() {
    return "Adler32";
  }


  /**
   * Stores a checksum computed elsewhere; the next setData with non-null data replaces it.
   */
  public void setChecksum(long checksum) {
    this.checksum = checksum;
    checksumSet = true;
  }


  public String getUri() {
    return uri;
  }


  public void setUri(String uri) {
    this.uri = uri;
  }


  public String getSchemaUri() {
    // LAZY initialization
    if (schemaUri == null && getData() != null) {
      try {
        // The payload's string form is encoded as UTF-8 bytes to build the Document that the
        // processor splits.
        byte[] bytes = getData().toString().getBytes("UTF-8");
        List docs = new CleavingDocumentProcessor().process(new Document(uri, bytes));

        // The payload must yield exactly one document; zero or several throw
        // IllegalStateException.
        if (docs.size() != 1) {
          String err = MessageCatalog.getExceptionMessage("repository.invalid.data.item.count");
          throw new IllegalStateException(err);
        }

        Document doc = (Document)docs.get(0);
        // If the document has no schema uri attribute, the field stays null and the check below
        // throws.
        schemaUri = (String)doc.getAttribute(CommonDocumentAttributes.SCHEMA_URI);

      } catch (DocumentProcessingException dpe) {
        // logged only; the missing schema uri is reported below
        String msg = MessageCatalog.getLogMessage("repository.error.fetching.schema.uri",
                                                  new Object[] {uri});
        // The parse error is only logged, and the null check below then throws for this item.
        CommonFactory.createLogger().log(2, this, msg, dpe);
      } catch (UnsupportedEncodingException uee) {
        // Every Java platform must support UTF-8, so this branch is not expected to run.
        throw new IllegalStateException("UTF-8 encoding not suported.");
      }
    }

    // Reached with null when there is no payload and no uri was set, or when parsing gave none.
    if (schemaUri == null) {
      String err = MessageCatalog.getExceptionMessage("repository.no.schema.uri", new Object[] {this});
      throw new IllegalStateException(err);
    }

    return schemaUri;
  }


  public void setSchemaUri(String schemaUri) {
    // Null is refused, so once this succeeds, getSchemaUri never parses the payload again for this
    // instance.
    if (schemaUri == null) {
      String err = MessageCatalog.getExceptionMessage("repository.null.schema.uri");
      throw new IllegalStateException(err);
    }
    this.schemaUri = schemaUri;
  }


  public Timestamp getTime(int index) {
    return timestampList.getTime(index);
  }


  public void setTime(int index, Timestamp timestamp) {
    timestampList.setTime(index, timestamp);
  }


  public Metadata getMetadata() {
    return metadata;
  }


  public void setMetadata(Metadata metadata) {
    this.metadata = metadata;
  }


  /**
   * Equals method compares DataItems at the URI level.
   * @param obj
   */
  public boolean equals(Object obj) {
    // Any DataItem implementation is compared by uri alone; null or non-DataItem arguments give
    // false.
    if (obj instanceof DataItem) {
      DataItem dataItem = (DataItem) obj;
      return uri.equals((dataItem).getUri());
    }
    return false;
  }


  /**
   * HashCode method compares DataItems at the URI level.
   */
  public int hashCode() {
    // Matches equals, so items with equal uris land in the same hash bucket.
    return uri.hashCode();
  }



  public String toString() {
    StringBuffer dump = new StringBuffer();
    // Object's toString calls the overridden hashCode, so the hex suffix comes from the uri's
    // hash.
    dump.append(super.toString());
    dump.append("\n");

    dump.append("URI: ");
    dump.append(uri);
    dump.append("\n");

    dump.append("Schema URI: ");
    // Reads the field, not getSchemaUri, so printing never triggers parsing and prints nothing if
    // it is underived.
    if (schemaUri != null)
      dump.append(schemaUri);
    dump.append("\n");

    dump.append("Checksum: ");
    dump.append(checksum);
    dump.append("\n");

    dump.append("Data: ");
    if (getData() != null) {
      String dataString = getData().toString();
      // An 80-character payload prints as its first 50 characters plus "...", 53 in all; 50 or
      // fewer print whole.
      int maxLen = 50;
      if (dataString.length() > maxLen) {
        dataString = dataString.substring(0, maxLen);
        dataString = dataString + "...";
      }
      dump.append(dataString);
    }
    dump.append("\n");

    dump.append("Creation date: ");
    dump.append(getTime(0));
    dump.append("\n");

    dump.append("Modification date: ");
    dump.append(getTime(1));
    dump.append("\n");

    if (metadata != null) {
       dump.append("Metadata: ");
       dump.append(metadata);
       dump.append("\n");
    }

    return dump.toString();
  }


}
