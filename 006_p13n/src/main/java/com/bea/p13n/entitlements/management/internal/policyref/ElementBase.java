/*
 * Holds the identifying fields that resource and policy entries share: enterprise app name, web
 * app name, resource id and description. It also holds a data state, creation and modification
 * dates and a namespace, and writes the four identifying fields as XML child elements. Subclasses
 * call toString here and wrap its output in their own enclosing element, and ResourceParser reads
 * the same tag names back. Only the four identifying fields reach the XML; the state, dates and
 * namespace stay in memory.
 */
package com.bea.p13n.entitlements.management.internal.policyref;

import java.io.Serializable;
import java.util.Date;

/**
 * class ElementBase
 *
 * parent class of ResourceElement and PolicyElement
 */
public class ElementBase implements Serializable {

  /**
   * data element tags
   */
  public static final String   EAPP_NAME = "EAPP_NAME";
  /**
   * Each open tag starts on a new line indented four tabs, so the child elements line up under a
   * parent written by a subclass; the matching close tag follows the value directly on the same
   * line.
   */
  private static final String  EAPP_ELEMENT_OPEN  = "\n\t\t\t\t<" + EAPP_NAME + ">";
  private static final String  EAPP_ELEMENT_CLOSE  = "</"+ EAPP_NAME + ">";

  public static final String   WAPP_NAME = "WAPP_NAME";
  private static final String  WAPP_ELEMENT_OPEN  = "\n\t\t\t\t<" + WAPP_NAME + ">";
  private static final String  WAPP_ELEMENT_CLOSE  = "</" + WAPP_NAME + ">";

  public static final String   RESOURCE_NAME = "RESOURCE_NAME";
  private static final String  RSRC_ELEMENT_OPEN  = "\n\t\t\t\t<" + RESOURCE_NAME + ">";
  private static final String  RSRC_ELEMENT_CLOSE  = "</" + RESOURCE_NAME + ">";

  public static final String   DESCRIPTION = "DESCRIPTION";
  private static final String  DESC_ELEMENT_OPEN  = "\n\t\t\t\t<" + DESCRIPTION + ">";
  private static final String  DESC_ELEMENT_CLOSE  = "</" + DESCRIPTION + ">";

  private String  entAppName;  // enterprise application name
  private String  webAppName;  // web application name
  private String  resourceId;
  private String  description;

  /**
   * Values for dataState. A new object starts at NEW, and PolicyElement.equals never reports an
   * argument in the REMOVE state as equal.
   */
  public static final int NEW = 0;
  public static final int EXISTS = 1;
  public static final int REMOVE = 2;

  private int dataState = NEW;

  private Date dateCreated;
  private Date dateModified;


  // The policy source namespace
  String nameSpace;



  /**
   * Leaves both dates and the namespace null and the state at NEW.
   */
  public ElementBase(String anEntAppName, String aWebAppName, String aResourceId, String aDescription) {
    entAppName = anEntAppName;
    webAppName = aWebAppName;
    resourceId = aResourceId;
    description = aDescription;
  }

  public ElementBase(String anEntAppName, String aWebAppName, String aResourceId, String aDescription,
                      Date createDate, Date modifiedDate) {
    entAppName = anEntAppName;
    webAppName = aWebAppName;
    resourceId = aResourceId;
    description = aDescription;
    dateCreated = createDate;
    dateModified = modifiedDate;
  }

  public ElementBase(String anEntAppName, String aWebAppName, String aResourceId, String aDescription,
                      Date createDate, Date modifiedDate, String nameSpace) {
    entAppName = anEntAppName;
    webAppName = aWebAppName;
    resourceId = aResourceId;
    description = aDescription;
    dateCreated = createDate;
    dateModified = modifiedDate;
    this.nameSpace = nameSpace;
  }



  public String getResourceId() {
    return resourceId;
  }

  public void setResourceId(String aResourceId) {
    resourceId = aResourceId;
  }

  public String getDescription() {
    return description;
  }

  public String getEntAppName() {
    return entAppName;
  }

  public String getWebAppName() {
    return webAppName;
  }

  public void setDataState(int state) {
      dataState = state;
  }

  public int getDataState() {
      return dataState;
  }

  public Date getModifiedDate() {
      return dateModified;
  }

  public Date getCreatedDate() {
    return dateCreated;
  }

  /** gets the policy source namespace */
  public String getNameSpace() {
    return nameSpace;
  }

  /** sets the policy source namespace */
  public void setNameSpace(String nameSpace) {
    this.nameSpace = nameSpace;
  }


  /**
   * Writes the four fields in a fixed order with no enclosing element. Each value goes through
   * ResourceParser.xmlEscape, so a null field gives an empty element such as
   * <DESCRIPTION></DESCRIPTION>, and a value like a<b is written as a&lt;b.
   */
  public String toString() {
    StringBuffer xml = new StringBuffer(1024);
    xml.append(EAPP_ELEMENT_OPEN).append(ResourceParser.xmlEscape(entAppName)).append(EAPP_ELEMENT_CLOSE);
    xml.append(WAPP_ELEMENT_OPEN).append(ResourceParser.xmlEscape(webAppName)).append(WAPP_ELEMENT_CLOSE);
    xml.append(RSRC_ELEMENT_OPEN).append(ResourceParser.xmlEscape(resourceId)).append(RSRC_ELEMENT_CLOSE);
    xml.append(DESC_ELEMENT_OPEN).append(ResourceParser.xmlEscape(description)).append(DESC_ELEMENT_CLOSE);
    return xml.toString();
  } // toString()

}
