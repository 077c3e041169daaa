// Stand-in for the application server's XACML engine: the data types of attribute values, each named by
// its XACML data type URI and a short name that the names of the typed functions start with
// (such as "string-equal").
package com.bea.common.security.xacml;

import java.net.URI;

public final class Type {
  private static final String XS = "http://www.w3.org/2001/XMLSchema#";
  private static final String BEA = "urn:bea:xacml:2.0:data-type:";

  public static final Type STRING = new Type(XS + "string", "string");
  public static final Type BOOLEAN = new Type(XS + "boolean", "boolean");
  public static final Type INTEGER = new Type(XS + "integer", "integer");
  public static final Type DOUBLE = new Type(XS + "double", "double");
  public static final Type DATE = new Type(XS + "date", "date");
  public static final Type DATE_TIME = new Type(XS + "dateTime", "dateTime");
  public static final Type TIME = new Type(XS + "time", "time");
  public static final Type LONG = new Type(BEA + "long", "long");
  public static final Type FLOAT = new Type(BEA + "float", "float");
  public static final Type CHARACTER = new Type(BEA + "character", "character");
  public static final Type CLASS = new Type(BEA + "class", "class");
  public static final Type OBJECT = new Type(BEA + "object", "object");

  private final URI dataType;
  private final String shortName;

  private Type(String dataType, String shortName) {
    this.dataType = URI.create(dataType);
    this.shortName = shortName;
  }

  public URI getDataType() {
    return dataType;
  }

  public String getShortName() {
    return shortName;
  }

  public String toString() {
    return dataType.toString();
  }
}
