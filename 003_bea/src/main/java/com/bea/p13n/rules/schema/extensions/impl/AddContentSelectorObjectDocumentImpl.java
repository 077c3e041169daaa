package com.bea.p13n.rules.schema.extensions.impl;

import com.bea.p13n.content.schema.ContentQuery;
import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;
import com.bea.p13n.expression.schema.impl.MethodImpl;
import com.bea.p13n.rules.schema.extensions.AddContentSelectorObjectDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document.
 * This is a document type.
 * Local properties:
 *   add-content-selector-object
 * Element Properties:
 *   add-content-selector-object
 */
public class AddContentSelectorObjectDocumentImpl extends MethodDocumentImpl
    implements AddContentSelectorObjectDocument {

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
  public AddContentSelectorObjectDocumentImpl(final SchemaType sType) {
    super(sType);
  }

  /**
   * This document extends the method document type, not the action type used by the other
   * extensions.
   */
  private static final QName ADDCONTENTSELECTOROBJECT =
      new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
          "add-content-selector-object");

  // get add-content-selector-object
  @Override
  public AddContentSelectorObjectDocument.AddContentSelectorObject
          getAddContentSelectorObject() {
    synchronized (monitor()) {check_orphaned();
    AddContentSelectorObjectDocument.AddContentSelectorObject target = null;
    target =
          (AddContentSelectorObjectDocument.AddContentSelectorObject) get_store()
            .find_element_user(ADDCONTENTSELECTOROBJECT, 0);
    if (target == null) {
      return null;
    }
    return target;
    }
  }


  // set add-content-selector-object
  @Override
  public void setAddContentSelectorObject(
      final AddContentSelectorObjectDocument.AddContentSelectorObject
              addContentSelectorObject) {
    // Replaces the single element in place or creates it; never adds a second one.
    generatedSetterHelperImpl(addContentSelectorObject,
        ADDCONTENTSELECTOROBJECT, 0, (short) 1);
  }


  // add new add-content-selector-object
  @Override
  public AddContentSelectorObjectDocument.AddContentSelectorObject
          addNewAddContentSelectorObject() {
    synchronized (monitor()) {
      check_orphaned();
      AddContentSelectorObjectDocument.AddContentSelectorObject target = null;
      target =
            (AddContentSelectorObjectDocument.AddContentSelectorObject) get_store()
              .add_element_user(ADDCONTENTSELECTOROBJECT);
      return target;
      }
  }


  /**
   * An XML add-content-selector-object(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
   *
   *
   * This is a complex type.
   */
  public static class AddContentSelectorObjectImpl
      extends MethodImpl
      implements AddContentSelectorObjectDocument.AddContentSelectorObject {

    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor.
     *
     * @param sType The schema type associated with this XmlObject.
     */
    public AddContentSelectorObjectImpl(final SchemaType sType) {
      super(sType);
    }

    /**
     * contentQuery is in the content query namespace, not the rules extensions namespace; using
     * the wrong one makes every lookup miss.
     */
    private static final QName CONTENTQUERY =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1",
            "contentQuery");


    /**
     * Gets the value of the <i>contentQuery</i> element.
     */
    // get contentQuery 
    @Override
    public com.bea.p13n.content.schema.ContentQuery getContentQuery() {
      synchronized (monitor()) {check_orphaned();
      ContentQuery target = null;
      target =
            (ContentQuery) get_store()
              .find_element_user(CONTENTQUERY, 0);
      if (target == null) {
        return null;
      }
      return target;
      }
    }

    /**
     * Sets the value of the <i>contentQuery</i> element.
     */
    // set contentQuery 
    @Override
    public void setContentQuery(
        final com.bea.p13n.content.schema.ContentQuery contentQuery) {
      // Index 0 with kind 1 overwrites the existing contentQuery or creates it, keeping a single
      // child.
      generatedSetterHelperImpl(contentQuery,
        CONTENTQUERY, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty value (as xml) as the last
     * "contentQuery" element.
     */
    // add new contentQuery 
    @Override
    public com.bea.p13n.content.schema.ContentQuery addNewContentQuery() {
      synchronized (monitor()) {
        check_orphaned();
        ContentQuery target = null;
        target =
              (ContentQuery) get_store()
                .add_element_user(CONTENTQUERY);
        return target;
        }
    }

  }

}
