package com.bea.p13n.rules.schema.extensions.impl;

import com.bea.p13n.rules.schema.extensions.AddClassificationObjectDocument;
import com.bea.p13n.rules.schema.impl.ActionDocumentImpl;
import com.bea.p13n.rules.schema.impl.ActionImpl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

/**
 * An XML document.
 * This is a document type.
 * Local properties:
 *   add-classification-object
 * Element Properties:
 *   add-classification-object
 */
public class AddClassificationObjectDocumentImpl extends ActionDocumentImpl
    implements AddClassificationObjectDocument {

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
  public AddClassificationObjectDocumentImpl(final SchemaType sType) {
    super(sType);
  }

  /**
   * Namespace and local name must match the schema exactly, or lookups find nothing and getters
   * return null.
   */
  private static final QName ADDCLASSIFICATIONOBJECT =
      new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
          "add-classification-object");


  // get add-classification-object 
  @Override
  public AddClassificationObjectDocument.AddClassificationObject
          getAddClassificationObject() {
    synchronized (monitor()) {check_orphaned();
    AddClassificationObjectDocument.AddClassificationObject target = null;
    target =
          (AddClassificationObjectDocument.AddClassificationObject) get_store()
            .find_element_user(ADDCLASSIFICATIONOBJECT, 0);
    if (target == null) {
      return null;
    }
    return target;
    }
  }


  // set add-classification-object
  @Override
  public void setAddClassificationObject(
      final AddClassificationObjectDocument.AddClassificationObject
              addClassificationObject) {
    // Replaces the single element in place or creates it; never adds a second one.
    generatedSetterHelperImpl(addClassificationObject,
        ADDCLASSIFICATIONOBJECT, 0, (short) 1);
  }


  // add new add-classification-object
  @Override
  public AddClassificationObjectDocument.AddClassificationObject
          addNewAddClassificationObject() {
    synchronized (monitor()) {
      check_orphaned();
      AddClassificationObjectDocument.AddClassificationObject target = null;
      target =
            (AddClassificationObjectDocument.AddClassificationObject) get_store()
              .add_element_user(ADDCLASSIFICATIONOBJECT);
      return target;
      }
  }


  /**
   * An XML add-classification-object(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
   * This is a complex type.
   */
  public static class AddClassificationObjectImpl
      extends ActionImpl
      implements AddClassificationObjectDocument.AddClassificationObject {

    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor.
     *
     * @param sType The schema type associated with this XmlObject.
     */
    public AddClassificationObjectImpl(final SchemaType sType) {
      super(sType);
    }

    /**
     * Only name is defined here; other action content comes from ActionImpl.
     */
    private static final QName NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
            "name");


    /**
     * Gets the value of the <i>name</i> element.
     */
    // get name 
    @Override
    public java.lang.String getName() {
      synchronized (monitor()) {check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(NAME, 0);
      // A missing name yields null, not an empty string.
      if (target == null) {
        return null;
      }
      return target.getStringValue();
      }
    }

    /**
     * Gets (as xml) the value of the <i>name</i> element.
     */
    // get name 
    @Override
    public org.apache.xmlbeans.XmlString xgetName() {
      synchronized (monitor()) {check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(NAME, 0);
      return target;
      }
    }

    /**
     * Sets the value of the <i>name</i> element.
     */
    // set name 
    @Override
    public void setName(
        final java.lang.String name) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target;
        // Find-then-add keeps at most one name element.
        target = (SimpleValue) get_store().find_element_user(NAME, 0);
        if (target == null) {
          target = (SimpleValue) get_store().add_element_user(NAME);
        }
        target.setStringValue(name);
      }
    }

    /**
     * Sets (as xml) the value of the <i>name</i> element.
     */
    // set name 
    @Override
    public void xsetName(
        final XmlString name) {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target;
        target = (XmlString) get_store().find_element_user(NAME, 0);
        if (target == null) {
          target = (XmlString) get_store().add_element_user(NAME);
        }
        target.set(name);
      }
    }

  }

}
