package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

import java.util.regex.Pattern;

/**
 * A filter that accepts the data items whose URI matches one regular expression and whose schema
 * URI matches another. A null expression accepts every value.
 */
public class UriFilter implements DataItemFilter {

  /**
   * Null means no constraint. A non-null expression must match the whole value, not just part of
   * it.
   */
  private String mUriFilter;
  private String mSchemaUriFilter;

  public UriFilter() {
  }

  public UriFilter(String uriFilter, String schemaUriFilter) {
    mUriFilter = uriFilter;
    mSchemaUriFilter = schemaUriFilter;
  }

  /**
   * Copies the expressions of another UriFilter; any other filter gives a filter that accepts
   * every data item.
   */
  public UriFilter(DataItemFilter filter) {
    // Any other kind of filter leaves both expressions null.
    if (filter instanceof UriFilter) {
      mUriFilter = ((UriFilter) filter).getUriFilter();
      mSchemaUriFilter = ((UriFilter) filter).getSchemaUriFilter();
    }
  }

  public String getUriFilter() {
    return mUriFilter;
  }

  public void setUriFilter(String uriFilter) {
    mUriFilter = uriFilter;
  }

  public String getSchemaUriFilter() {
    return mSchemaUriFilter;
  }

  public void setSchemaUriFilter(String schemaUriFilter) {
    mSchemaUriFilter = schemaUriFilter;
  }

  // DataItemFilter //////////////////////////////////////////////////

  public boolean filter(DataItem dataItem) {
    if (!matches(mUriFilter, dataItem.getUri())) {
      return false;
    }
    // Returning early skips getSchemaUri, so an item without a schema still passes when no schema
    // expression is set.
    if (mSchemaUriFilter == null) {
      return true;
    }
    String schemaUri = null;
    try {
      schemaUri = dataItem.getSchemaUri();
    }
    catch (IllegalStateException ise) {
      // an item whose data names no schema has an empty schema URI
    }
    return matches(mSchemaUriFilter, schemaUri);
  }

  public String getDescription() {
    return "uri: " + mUriFilter + " schema uri: " + mSchemaUriFilter;
  }

  private static boolean matches(String regex, String value) {
    if (regex == null) {
      return true;
    }
    // A null value is matched as "", so "foo" rejects "foo/bar" while "foo.*" accepts it. The
    // expression is compiled on every call, and an invalid one throws PatternSyntaxException here.
    return Pattern.matches(regex, value == null ? "" : value);
  }

  // XmlMarshalable //////////////////////////////////////////////////

  public String getXmlName() {
    return getClassXmlName();
  }

  /**
   * These element names must stay the same as the ones xmlUnmarshal reads.
   */
  public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
    ctx.marshal("uri", mUriFilter);
    ctx.marshal("schema-uri", mSchemaUriFilter);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
    mUriFilter = ctx.unmarshalString("uri");
    mSchemaUriFilter = ctx.unmarshalString("schema-uri");
  }

  public static String getClassXmlName() {
    return "uri-filter";
  }

  public String toString() {
    return getDescription();
  }
}
