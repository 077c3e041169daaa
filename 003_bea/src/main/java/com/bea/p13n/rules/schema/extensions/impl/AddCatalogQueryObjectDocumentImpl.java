package com.bea.p13n.rules.schema.extensions.impl;

import com.bea.p13n.rules.schema.extensions.AddCatalogQueryObjectDocument;
import com.bea.p13n.rules.schema.impl.ActionDocumentImpl;
import com.bea.p13n.rules.schema.impl.ActionImpl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;

/**
 * An XML document.
 * This is a document type.
 * Local properties:
 *   add-catalog-query-object
 * Element Properties:
 *   add-catalog-query-object
 */
public class AddCatalogQueryObjectDocumentImpl extends ActionDocumentImpl
    implements AddCatalogQueryObjectDocument {

  /**
   * Bumping this changes the serialized form and breaks deserialization of instances written with
   * the old value.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Standard constructor.
   *
   * @param sType the schema relative to which this is built
   */
  public AddCatalogQueryObjectDocumentImpl(final SchemaType sType) {
    super(sType);
  }

  private static final QName ADDCATALOGQUERYOBJECT =
      new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
          "add-catalog-query-object");

  // get add-catalog-query-object 
  @Override
  public AddCatalogQueryObjectDocument.AddCatalogQueryObject
          getAddCatalogQueryObject() {
    synchronized (monitor()) {check_orphaned();
    AddCatalogQueryObjectDocument.AddCatalogQueryObject target = null;
    target =
          (AddCatalogQueryObjectDocument.AddCatalogQueryObject) get_store()
            .find_element_user(ADDCATALOGQUERYOBJECT, 0);
    if (target == null) {
      return null;
    }
    return target;
    }
  }


  // set add-catalog-query-object
  @Override
  public void setAddCatalogQueryObject(
      final AddCatalogQueryObjectDocument.AddCatalogQueryObject
              addCatalogQueryObject) {
    // Index 0 with kind 1 replaces the single element in place, or creates it if absent.
    generatedSetterHelperImpl(addCatalogQueryObject,
        ADDCATALOGQUERYOBJECT, 0, (short) 1);
  }


  // add new add-catalog-query-object 
  @Override
  public AddCatalogQueryObjectDocument.AddCatalogQueryObject
          addNewAddCatalogQueryObject() {
    synchronized (monitor()) {
      check_orphaned();
      AddCatalogQueryObjectDocument.AddCatalogQueryObject target = null;
      target =
            (AddCatalogQueryObjectDocument.AddCatalogQueryObject) get_store()
              .add_element_user(ADDCATALOGQUERYOBJECT);
      return target;
      }
  }


  /**
   * An XML add-catalog-query-object(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
   *
   * This is a complex type.
   */
  public static class AddCatalogQueryObjectImpl extends ActionImpl
      implements AddCatalogQueryObjectDocument.AddCatalogQueryObject {

    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor.
     *
     * @param sType The schema type associated with this XmlObject.
     */
    public AddCatalogQueryObjectImpl(final SchemaType sType) {
      super(sType);
    }

    /**
     * keyword, expression and max-results have isSet and unset methods, so they may be absent;
     * catalog-manager-name has neither.
     */
    private static final QName KEYWORD =
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
            "keyword");

    private static final QName EXPRESSION =
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
            "expression");

    private static final QName MAXRESULTS =
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
            "max-results");

    private static final QName CATALOGMANAGERNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
            "catalog-manager-name");

    /**
     * Gets the value of the <i>keyword</i> element.
     */
    // get keyword 
    @Override
    public java.lang.String getKeyword() {
      synchronized (monitor()) {check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(KEYWORD, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
      }
    }

    /**
     * Gets (as xml) the value of the <i>keyword</i> element.
     */
    // get keyword 
    @Override
    public org.apache.xmlbeans.XmlString xgetKeyword() {
      synchronized (monitor()) {check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(KEYWORD, 0);
      return target;
      }
    }

    /**
     * True if has <i>keyword</i> element.
     */
    // is keyword set 
    @Override
    public boolean isSetKeyword() {
      synchronized (monitor()) {
        check_orphaned();
        // Tests presence only; an element that is present but empty still counts as set.
        return get_store().count_elements(KEYWORD) != 0;
      }
    }

    /**
     * Sets the value of the <i>keyword</i> element.
     */
    // set keyword 
    @Override
    public void setKeyword(
        final java.lang.String keyword) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target;
        target = (SimpleValue) get_store().find_element_user(KEYWORD, 0);
        if (target == null) {
          target = (SimpleValue) get_store().add_element_user(KEYWORD);
        }
        target.setStringValue(keyword);
      }
    }

    /**
     * Sets (as xml) the value of the <i>keyword</i> element.
     */
    // set keyword 
    @Override
    public void xsetKeyword(
        final XmlString keyword) {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target;
        target = (XmlString) get_store().find_element_user(KEYWORD, 0);
        if (target == null) {
          target = (XmlString) get_store().add_element_user(KEYWORD);
        }
        target.set(keyword);
      }
    }

    /**
     * Unsets the <i>keyword</i> element.
     */
    // unset keyword 
    @Override
    public void unsetKeyword() {
      synchronized (monitor()) {check_orphaned();
      // Removes only the first keyword element; calling this when none exists is left to the store
      // to handle.
      get_store().remove_element(KEYWORD, 0);
      }
    }


    /**
     * Gets the value of the <i>expression</i> element.
     */
    // get expression 
    @Override
    public java.lang.String getExpression() {
      synchronized (monitor()) {check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(EXPRESSION, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
      }
    }

    /**
     * Gets (as xml) the value of the <i>expression</i> element.
     */
    // get expression 
    @Override
    public org.apache.xmlbeans.XmlString xgetExpression() {
      synchronized (monitor()) {check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(EXPRESSION, 0);
      return target;
      }
    }

    /**
     * True if has <i>expression</i> element.
     */
    // is expression set 
    @Override
    public boolean isSetExpression() {
      synchronized (monitor()) {
        check_orphaned();
        return get_store().count_elements(EXPRESSION) != 0;
      }
    }

    /**
     * Sets the value of the <i>expression</i> element.
     */
    // set expression 
    @Override
    public void setExpression(
        final java.lang.String expression) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target;
        target = (SimpleValue) get_store().find_element_user(EXPRESSION, 0);
        if (target == null) {
          target = (SimpleValue) get_store().add_element_user(EXPRESSION);
        }
        target.setStringValue(expression);
      }
    }

    /**
     * Sets (as xml) the value of the <i>expression</i> element.
     */
    // set expression 
    @Override
    public void xsetExpression(
        final XmlString expression) {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target;
        target = (XmlString) get_store().find_element_user(EXPRESSION, 0);
        if (target == null) {
          target = (XmlString) get_store().add_element_user(EXPRESSION);
        }
        target.set(expression);
      }
    }

    /**
     * Unsets the <i>expression</i> element.
     */
    // unset expression 
    @Override
    public void unsetExpression() {
      synchronized (monitor()) {check_orphaned();
      get_store().remove_element(EXPRESSION, 0);
      }
    }


    /**
     * Gets the value of the <i>max-results</i> element.
     */
    // get max-results 
    @Override
    public int getMaxResults() {
      synchronized (monitor()) {check_orphaned();
      SimpleValue target = null;
      // An absent max-results reads as 0, the same as an explicit 0; call isSetMaxResults to tell
      // the two apart.
      target = (SimpleValue) get_store().find_element_user(MAXRESULTS, 0);
      if (target == null) {
        return 0;
      }
      // getIntValue parses the element text, so non-integer content fails here rather than when it
      // is set.
      return target.getIntValue();
      }
    }

    /**
     * Gets (as xml) the value of the <i>max-results</i> element.
     */
    // get max-results 
    @Override
    public org.apache.xmlbeans.XmlInt xgetMaxResults() {
      synchronized (monitor()) {check_orphaned();
      XmlInt target = null;
      target = (XmlInt) get_store().find_element_user(MAXRESULTS, 0);
      return target;
      }
    }

    /**
     * True if has <i>max-results</i> element.
     */
    // is max-results set 
    @Override
    public boolean isSetMaxResults() {
      synchronized (monitor()) {
        check_orphaned();
        return get_store().count_elements(MAXRESULTS) != 0;
      }
    }

    /**
     * Sets the value of the <i>max-results</i> element.
     */
    // set max-results 
    @Override
    public void setMaxResults(
        final int maxResults) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target;
        target = (SimpleValue) get_store().find_element_user(MAXRESULTS, 0);
        if (target == null) {
          target = (SimpleValue) get_store().add_element_user(MAXRESULTS);
        }
        // Find-or-create keeps a single max-results element; any int, including 0 or a negative,
        // is stored as given.
        target.setIntValue(maxResults);
      }
    }

    /**
     * Sets (as xml) the value of the <i>max-results</i> element.
     */
    // set max-results 
    @Override
    public void xsetMaxResults(
        final XmlInt maxResults) {
      synchronized (monitor()) {
        check_orphaned();
        XmlInt target;
        target = (XmlInt) get_store().find_element_user(MAXRESULTS, 0);
        if (target == null) {
          target = (XmlInt) get_store().add_element_user(MAXRESULTS);
        }
        target.set(maxResults);
      }
    }

    /**
     * Unsets the <i>max-results</i> element.
     */
    // unset max-results 
    @Override
    public void unsetMaxResults() {
      synchronized (monitor()) {check_orphaned();
      // After this, getMaxResults returns 0 and isSetMaxResults returns false.
      get_store().remove_element(MAXRESULTS, 0);
      }
    }


    /**
     * Gets the value of the <i>catalog-manager-name</i> element.
     */
    // get catalog-manager-name 
    @Override
    public java.lang.String getCatalogManagerName() {
      synchronized (monitor()) {check_orphaned();
      SimpleValue target = null;
      // Null when absent; there is no isSet method for this element.
      target = (SimpleValue) get_store().find_element_user(CATALOGMANAGERNAME, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
      }
    }

    /**
     * Gets (as xml) the value of the <i>catalog-manager-name</i> element.
     */
    // get catalog-manager-name 
    @Override
    public org.apache.xmlbeans.XmlString xgetCatalogManagerName() {
      synchronized (monitor()) {check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(CATALOGMANAGERNAME, 0);
      return target;
      }
    }

    /**
     * Sets the value of the <i>catalog-manager-name</i> element.
     */
    // set catalog-manager-name 
    @Override
    public void setCatalogManagerName(
        final java.lang.String catalogManagerName) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target;
        target = (SimpleValue) get_store().find_element_user(CATALOGMANAGERNAME, 0);
        if (target == null) {
          target = (SimpleValue) get_store().add_element_user(CATALOGMANAGERNAME);
        }
        target.setStringValue(catalogManagerName);
      }
    }

    /**
     * Sets (as xml) the value of the <i>catalog-manager-name</i> element.
     */
    // set catalog-manager-name 
    @Override
    public void xsetCatalogManagerName(
        final XmlString catalogManagerName) {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target;
        target = (XmlString) get_store().find_element_user(CATALOGMANAGERNAME, 0);
        if (target == null) {
          target = (XmlString) get_store().add_element_user(CATALOGMANAGERNAME);
        }
        target.set(catalogManagerName);
      }
    }
  }
}
