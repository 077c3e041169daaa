package com.bea.p13n.rules.schema.extensions.impl;

import com.bea.p13n.rules.schema.extensions.AddCapabilityObjectDocument;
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
 *   add-capability-object
 * Element Properties:
 *   add-capability-object
 */
public class AddCapabilityObjectDocumentImpl extends ActionDocumentImpl
    implements AddCapabilityObjectDocument {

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
  public AddCapabilityObjectDocumentImpl(final SchemaType sType) {
    super(sType);
  }

  /**
   * Namespace and local name must match the schema exactly, or lookups in the store find nothing
   * and getters return null.
   */
  private static final QName ADDCAPABILITYOBJECT =
      new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
          "add-capability-object");

  // get add-capability-object 
  @Override
  public AddCapabilityObjectDocument.AddCapabilityObject
          getAddCapabilityObject() {
    // All store access happens under the shared monitor so readers and writers of one XML tree
    // never interleave; check_orphaned fails fast if this object was removed from its tree.
    synchronized (monitor()) {check_orphaned();
    AddCapabilityObjectDocument.AddCapabilityObject target = null;
    // Index 0 reads the first add-capability-object child; null when the document has none yet.
    target =
          (AddCapabilityObjectDocument.AddCapabilityObject) get_store()
            .find_element_user(ADDCAPABILITYOBJECT, 0);
    if (target == null) {
      return null;
    }
    return target;
    }
  }


  // set add-capability-object
  @Override
  public void setAddCapabilityObject(
      final AddCapabilityObjectDocument.AddCapabilityObject
              addCapabilityObject) {
    // Index 0 with kind 1 replaces the single element in place, or creates it if absent; a second
    // element is never added this way.
    generatedSetterHelperImpl(addCapabilityObject,
        ADDCAPABILITYOBJECT, 0, (short) 1);
  }


  // add new add-capability-object 
  @Override
  public AddCapabilityObjectDocument.AddCapabilityObject
          addNewAddCapabilityObject() {
    synchronized (monitor()) {
      check_orphaned();
      AddCapabilityObjectDocument.AddCapabilityObject target = null;
      target =
            (AddCapabilityObjectDocument.AddCapabilityObject) get_store()
              .add_element_user(ADDCAPABILITYOBJECT);
      return target;
      }
  }


  /**
   * An XML add-capability-object(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
   *
   *
   * This is a complex type.
   */
  public static class AddCapabilityObjectImpl
      extends ActionImpl
      implements AddCapabilityObjectDocument.AddCapabilityObject {

    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor.
     *
     * @param sType The schema type associated with this XmlObject.
     */
    public AddCapabilityObjectImpl(final SchemaType sType) {
      super(sType);
    }

    /**
     * Child element names live in the same extensions namespace as the document element, not the
     * base action namespace.
     */
    private static final QName NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
            "name");

    private static final QName VALUE =
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
            "value");


    /**
     * Gets the value of the <i>name</i> element.
     */
    // get name 
    @Override
    public java.lang.String getName() {
      synchronized (monitor()) {check_orphaned();
      SimpleValue target = null;
      // A missing name element yields null rather than an empty string, so callers can tell absent
      // from blank.
      target = (SimpleValue) get_store().find_element_user(NAME, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
      }
    }

    /**
     * Gets (as xml) the value of the <i>name</i> element.
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetName() {
      synchronized (monitor()) {check_orphaned();
      XmlString target = null;
      // Returns the live XML node, not a copy; changes through it go straight into the document.
      target = (XmlString) get_store().find_element_user(NAME, 0);
      return target;
      }
    }

    // set name 
    @Override
    public void setName(
        final java.lang.String name) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target;
        // Find-then-add keeps at most one name element: an existing one is overwritten, otherwise
        // one is created.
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
        // set copies the content of the given XmlString into the stored node, so later changes to
        // the argument do not reach the document.
        target.set(name);
      }
    }



    /**
     * Gets the value of the <i>value</i> element.
     */
    // get value 
    @Override
    public java.lang.String getValue() {
      synchronized (monitor()) {check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(VALUE, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
      }
    }

    /**
     * Gets (as xml) the value of the <i>value</i> element.
     */
    // get value 
    @Override
    public org.apache.xmlbeans.XmlString xgetValue() {
      synchronized (monitor()) {check_orphaned();
      XmlString target = null;
      target = (XmlString) get_store().find_element_user(VALUE, 0);
      return target;
      }
    }

    /**
     * Sets the value of the <i>value</i> element.
     */
    // set value 
    @Override
    public void setValue(
        final java.lang.String value) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target;
        // Same find-or-create pattern as name, so repeated calls never add a second value element.
        target = (SimpleValue) get_store().find_element_user(VALUE, 0);
        if (target == null) {
          target = (SimpleValue) get_store().add_element_user(VALUE);
        }
        target.setStringValue(value);
      }
    }

    /**
     * Sets (as xml) the value of the <i>value</i> element.
     */
    // set value 
    @Override
    public void xsetValue(
        final XmlString value) {
      synchronized (monitor()) {
        check_orphaned();
        XmlString target;
        target = (XmlString) get_store().find_element_user(VALUE, 0);
        if (target == null) {
          target = (XmlString) get_store().add_element_user(VALUE);
        }
        target.set(value);
      }
    }


  }

}
