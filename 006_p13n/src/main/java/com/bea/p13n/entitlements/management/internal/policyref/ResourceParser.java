/*
 * Turns a role-policy reference XML string, as written by PolicyRefItem.toString, back into a list
 * of PolicyRefItem objects. parseRolePolicyRefDoc drives the work: for each POLICY_REF_ITEM child
 * of the root it calls parsePolicyRefItem, which builds the ResourceElement and the PolicyElement
 * list through the two node parsers. Text values pass through xmlUnescape, and each parsed element
 * is given the configured role mapper or authorizer provider name. xmlEscape and xmlUnescape are
 * also the escaping helpers that the element classes' toString methods call.
 */
package com.bea.p13n.entitlements.management.internal.policyref;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.stream.StreamSource;

/**
 * class ResourceParser.java
 *
 * Parser for the ROLE_POLICY_REF XML Document.
 */


public class ResourceParser
{

 private static Debug debug = Debug.getInstance(ResourceParser.class);

  // Provider names of the configured role mapper and authorizer,
  // fetched once through SecurityHelper when the class is loaded.
  public static final String defaultLDAPRoleMapperProviderName = SecurityHelper.getRoleMapperMBean().getName();
  public static final String defaultLDAPAuthorizerProviderName = SecurityHelper.getAuthorizerMBean().getName();


  /**
   * Any failure is logged together with the full document text and rethrown as a
   * PolicyRefException wrapping the cause. This covers a null document, malformed XML, a missing
   * RESOURCE_ELEMENT or a non-numeric POLICY_TYPE.
   */
  public static List parseRolePolicyRefDoc(String aRolePolicyRefDoc) throws PolicyRefException
  {
    ArrayList policyRefItemArrayList = new ArrayList();
    Document doc = null;
    // A non-validating builder using the default SAX parser.
    SAXBuilder builder = new SAXBuilder(null, false);
    StreamSource streamSource = null;
    try
    {
      // external entities are not resolved
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              // The string is encoded as UTF-8 bytes before parsing; the StreamSource only carries
              // the stream to the builder.
              streamSource = new StreamSource(new ByteArrayInputStream(aRolePolicyRefDoc.getBytes("UTF-8")));
      doc = builder.build(streamSource.getInputStream());
      // The root element's name is not checked; only its direct POLICY_REF_ITEM children are read,
      // in document order, and each yields one list entry.
      List policyRefItemList = doc.getRootElement().getChildren(PolicyRefItem.POLICY_REF_ITEM);
      // iterate through policyelements
      for (int n = 0; n < policyRefItemList.size(); ++n) {
        // get a PolicyRefItem
        PolicyRefItem policyRefItem = new PolicyRefItem();
        ResourceParser.parsePolicyRefItem((Element)(policyRefItemList.get(n)), policyRefItem);
        policyRefItemArrayList.add(policyRefItem);
      }//end for
      return policyRefItemArrayList;
    } catch (Exception e)
    {
      EntitlementsLogger.policyRefException("", aRolePolicyRefDoc, e);
      throw new PolicyRefException(new EntitlementsExceptionTextFormatter().policyRefException("", aRolePolicyRefDoc), e);
    }
  }


  private static void parsePolicyRefItem(Element aPolicyRefItemNode, PolicyRefItem aPolicyRefItem) throws JDOMException
  {
    // getChild returns null when RESOURCE_ELEMENT is absent, which makes parseResourceElementNode
    // fail.
    Element resourceElementNode = aPolicyRefItemNode.getChild(ResourceElement.RESOURCE_ELEMENT);

    aPolicyRefItem.setResourceElement(parseResourceElementNode(resourceElementNode));


    Element policyElementListNode = aPolicyRefItemNode.getChild(PolicyRefItem.POLICY_ELEMENT_LIST);
    // Without a POLICY_ELEMENT_LIST the item keeps a null list, which toString then omits.
    if(policyElementListNode!=null) {
        // Every child is parsed as a policy element, whatever its tag name.
        List policyElementList = policyElementListNode.getChildren();
        ArrayList policyElementArrayList = new ArrayList();
        for (int n=0; n<policyElementList.size(); ++n)
        {
          policyElementArrayList.add(parsePolicyElement((Element)policyElementList.get(n)));

        }
        aPolicyRefItem.setPolicyElementList(policyElementArrayList);
    }
  }


  private static ResourceElement parseResourceElementNode(Element aResourceElementNode) throws JDOMException
  {
 //get the data in the resource element
    String eappName = xmlUnescape(aResourceElementNode.getChildTextTrim(ResourceElement.EAPP_NAME));
    // A missing child tag yields null from getChildTextTrim, and xmlUnescape passes null through,
    // so the field stays null.
    String wappName = xmlUnescape(aResourceElementNode.getChildTextTrim(ResourceElement.WAPP_NAME));
    String rsrcName = xmlUnescape(aResourceElementNode.getChildTextTrim(ResourceElement.RESOURCE_NAME));
    String description = xmlUnescape(aResourceElementNode.getChildTextTrim(ResourceElement.DESCRIPTION));
    String roleName = xmlUnescape(aResourceElementNode.getChildTextTrim(ResourceElement.ROLE_NAME));
    String roleSegment = xmlUnescape(aResourceElementNode.getChildTextTrim(ResourceElement.ROLE_SEGMENT));

    ResourceElement resourceElement = new ResourceElement(eappName, wappName, rsrcName,
                                      description, roleName, roleSegment);
    // The provider name is not in the document, so the configured role mapper name is assigned;
    // parsePolicyElement does the same with the authorizer name.
    resourceElement.setProviderName(defaultLDAPRoleMapperProviderName);
    return resourceElement;
  }

  private static PolicyElement parsePolicyElement(Element aPolicyElementNode) throws JDOMException
  {
    //get the data in the policyelement
    String eappName = xmlUnescape(aPolicyElementNode.getChildTextTrim(PolicyElement.EAPP_NAME));
    String wappName = xmlUnescape(aPolicyElementNode.getChildTextTrim(PolicyElement.WAPP_NAME));
    String rsrcName = xmlUnescape(aPolicyElementNode.getChildTextTrim(PolicyElement.RESOURCE_NAME));
    String description = xmlUnescape(aPolicyElementNode.getChildTextTrim(PolicyElement.DESCRIPTION));
    String capability = xmlUnescape(aPolicyElementNode.getChildTextTrim(PolicyElement.CAPABILITY));
    // the policy type is taken from the document
    int policyType =  (new Integer(aPolicyElementNode.getChildTextTrim(PolicyElement.POLICY_TYPE))).intValue();

    // If POLICY_TYPE was missing or not an integer, the conversion above has already thrown
    // NumberFormatException, which parseRolePolicyRefDoc turns into a PolicyRefException.
    PolicyElement policyElement = new PolicyElement(eappName,wappName, rsrcName,
                                      capability, description, policyType);
    policyElement.setProviderName(defaultLDAPAuthorizerProviderName);
    return policyElement;
  }


  /**
   * Only <, > and & are escaped, and & becomes the numeric form &#38;. Quotes pass through
   * unchanged. Null gives "".
   */
  public static java.lang.String xmlEscape(String value)
  {
    // Example: "a<b & c" becomes "a&lt;b &#38; c".
    StringBuffer buf = new StringBuffer();
    if (value!=null)
    {
      char[] str = value.toCharArray();
      for (int i=0; i < str.length; i++)
      {
        switch(str[i])
        {
          case '<':
            buf.append("&lt;");
            break;
          case '>':
            buf.append("&gt;");
            break;
          case '&':
            buf.append("&#38;");
            break;
          default:
            buf.append(str[i]);
            break;
        }
      }
    }
    return buf.toString();
  }

   /**
    * The replacements run in this order so that &#38; is decoded last. For example, "&#38;lt;"
    * becomes "&lt;", not "<". Null is returned as null.
    */
   public static java.lang.String xmlUnescape(String xml)
  {
    if (xml != null) {
      // Each call replaces every occurrence of one entity in the current string before the next
      // entity is handled.
      xml = StringUtils.replaceGlobal(xml, "&lt;","<");
      xml = StringUtils.replaceGlobal(xml, "&gt;",">");
      xml = StringUtils.replaceGlobal(xml, "&#38;","&");
    }
    return xml;
  }
}
