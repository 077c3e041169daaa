/*
 * Maps a valid-classifications document onto Java objects. The outer class reaches the single
 * "valid-classifications" root element. The nested ValidClassificationsImpl manages that element's
 * repeating "classification" children and its "logic" attribute, whose values are limited by the
 * LogicImpl enumeration type. Classification elements are addressed by position among elements of
 * the same name. Whole-array, indexed, insert, append and remove operations all act on that one
 * ordered sequence. Every direct store access runs under monitor() after check_orphaned(), so
 * calls on one document are serialised and a detached object fails before the store is used.
 */
package com.bea.campaign.schema.scenario.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML valid-classifications(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1).
 *
 * This is a complex type.
 */
public class ValidClassificationsDocumentImpl extends XmlComplexContentImpl implements
    com.bea.campaign.schema.scenario.ValidClassificationsDocument
{
  private static final long serialVersionUID = 1L;

  public ValidClassificationsDocumentImpl(SchemaType sType)
  {
    super(sType);
  }

  /**
   * The root element's qualified name, in the scenario namespace.
   */
  private static final QName VALIDCLASSIFICATIONS = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "valid-classifications");

  /**
   * Gets the "valid-classifications" element
   */
  public com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications getValidClassifications()
  {
    synchronized(monitor())
    {
      check_orphaned();
      com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications target = null;
      // Returns the first matching root element as a live object, or null when the document has
      // none.
      target = (com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications)get_store().find_element_user(VALIDCLASSIFICATIONS, 0);
      if(target == null)
      {
        return null;
      }
      return target;
    }
  }
  
  /**
   * Sets the "valid-classifications" element
   */
  public void setValidClassifications(com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications validClassifications)
  {
    // The singleton helper works on index 0: it adds the element when absent and copies the
    // argument's content into it.
    generatedSetterHelperImpl(validClassifications, VALIDCLASSIFICATIONS, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
  }
  
  /**
   * Appends and returns a new empty "valid-classifications" element
   */
  public com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications addNewValidClassifications()
  {
    synchronized(monitor())
    {
      check_orphaned();
      com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications target = null;
      // Appends a new empty root element unconditionally; the getter returns only the first, so a
      // second call adds an element the getter never returns.
      target = (com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications)get_store().add_element_user(VALIDCLASSIFICATIONS);
      return target;
    }
  }
  /**
   * An XML valid-classifications(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1).
   *
   * This is a complex type.
   */
  public static class ValidClassificationsImpl extends XmlComplexContentImpl implements
      com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications
  {
    private static final long serialVersionUID = 1L;

    public ValidClassificationsImpl(SchemaType sType)
    {
      super(sType);
    }

    /**
     * The child elements are namespace-qualified, while "logic" is an unqualified attribute, so
     * the two names use different namespace URIs.
     */
    private static final QName CLASSIFICATION = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "classification");
    private static final QName LOGIC = new QName("", "logic");

    /**
     * Gets array of all "classification" elements
     */
    public java.lang.String[] getClassificationArray()
    {
      synchronized(monitor())
      {
        check_orphaned();
        // find_all_element_users fills the list with every classification element in document
        // order.
        java.util.List targetList = new java.util.ArrayList();
        get_store().find_all_element_users(CLASSIFICATION, targetList);
        java.lang.String[] result = new java.lang.String[targetList.size()];
        int len = targetList.size();
        // Each entry is copied out as a String, so the returned array is a snapshot and later
        // edits to the document do not show up in it.
        for(int i = 0; i < len; i++)
          result[i] = ((org.apache.xmlbeans.SimpleValue)targetList.get(i)).getStringValue();
        return result;
      }
    }

    /**
     * Gets ith "classification" element
     */
    public java.lang.String getClassificationArray(int i)
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        // Index i counts only classification elements; with children "a","b","c", i=1 yields "b",
        // and i=3 finds nothing.
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CLASSIFICATION, i);
        if(target == null)
        {
          // A missing position is reported as IndexOutOfBoundsException rather than null, unlike
          // the single-valued getters in this document.
          throw new IndexOutOfBoundsException();
        }
        return target.getStringValue();
      }
    }

    /**
     * Gets (as xml) array of all "classification" elements
     */
    public com.bea.campaign.schema.scenario.LongString[] xgetClassificationArray()
    {
      synchronized(monitor())
      {
        check_orphaned();
        java.util.List targetList = new java.util.ArrayList();
        get_store().find_all_element_users(CLASSIFICATION, targetList);
        // The array is sized to the list so that toArray fills it in place. Its entries are the
        // live element objects, so edits through them change the document.
        com.bea.campaign.schema.scenario.LongString[] result = new com.bea.campaign.schema.scenario.LongString[targetList.size()];
        targetList.toArray(result);
        return result;
      }
    }

    /**
     * Gets (as xml) ith "classification" element
     */
    public com.bea.campaign.schema.scenario.LongString xgetClassificationArray(int i)
    {
      synchronized(monitor())
      {
        check_orphaned();
        com.bea.campaign.schema.scenario.LongString target = null;
        // Same position rule as the String version, but returns the element object itself instead
        // of its text.
        target = (com.bea.campaign.schema.scenario.LongString)get_store().find_element_user(CLASSIFICATION, i);
        if(target == null)
        {
          throw new IndexOutOfBoundsException();
        }
        return target;
      }
    }

    /**
     * Returns number of "classification" element
     */
    public int sizeOfClassificationArray()
    {
      synchronized(monitor())
      {
        check_orphaned();
        // Counts only children named CLASSIFICATION, so the count is the upper bound for the
        // indexed accessors: valid indexes run from 0 to the count minus one.
        return get_store().count_elements(CLASSIFICATION);
      }
    }
    
    /**
     * Sets array of all "classification" element
     */
    public void setClassificationArray(java.lang.String[] classificationArray)
    {
      synchronized(monitor())
      {
        check_orphaned();
        // arraySetterHelper makes the sequence of classification elements match the given array,
        // element by element.
        arraySetterHelper(classificationArray, CLASSIFICATION);
      }
    }
    
    /**
     * Sets ith "classification" element
     */
    public void setClassificationArray(int i, java.lang.String classification)
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        // The indexed setters only overwrite an existing position. They never grow the sequence,
        // so use insertClassification or addClassification to add.
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(CLASSIFICATION, i);
        if(target == null)
        {
          throw new IndexOutOfBoundsException();
        }
        target.setStringValue(classification);
      }
    }

    /**
     * Sets (as xml) array of all "classification" element
     */
    public void xsetClassificationArray(com.bea.campaign.schema.scenario.LongString[] classificationArray)
    {
      synchronized(monitor())
      {
        check_orphaned();
        // Same whole-sequence replacement as setClassificationArray, but it copies LongString
        // objects instead of plain strings.
        arraySetterHelper(classificationArray, CLASSIFICATION);
      }
    }
    
    /**
     * Sets (as xml) ith "classification" element
     */
    public void xsetClassificationArray(int i, com.bea.campaign.schema.scenario.LongString classification)
    {
      synchronized(monitor())
      {
        check_orphaned();
        com.bea.campaign.schema.scenario.LongString target = null;
        target = (com.bea.campaign.schema.scenario.LongString)get_store().find_element_user(CLASSIFICATION, i);
        if(target == null)
        {
          throw new IndexOutOfBoundsException();
        }
        target.set(classification);
      }
    }

    /**
     * Inserts the value as the ith "classification" element
     */
    public void insertClassification(int i, java.lang.String classification)
    {
      synchronized(monitor())
      {
        check_orphaned();
        // The new element goes in at position i among classification elements and shifts later
        // ones up by one. With "a","b","c", inserting "x" at 1 gives "a","x","b","c".
        org.apache.xmlbeans.SimpleValue target = 
          (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(CLASSIFICATION, i);
        target.setStringValue(classification);
      }
    }

    /**
     * Appends the value as the last "classification" element
     */
    public void addClassification(java.lang.String classification)
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        // The new element is added after the existing classifications, and its text is then set to
        // the argument.
        target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(CLASSIFICATION);
        target.setStringValue(classification);
      }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "classification" element
     */
    public com.bea.campaign.schema.scenario.LongString insertNewClassification(int i)
    {
      synchronized(monitor())
      {
        check_orphaned();
        com.bea.campaign.schema.scenario.LongString target = null;
        // Like insertClassification, but it returns the empty element for the caller to fill
        // instead of setting text.
        target = (com.bea.campaign.schema.scenario.LongString)get_store().insert_element_user(CLASSIFICATION, i);
        return target;
      }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "classification" element
     */
    public com.bea.campaign.schema.scenario.LongString addNewClassification()
    {
      synchronized(monitor())
      {
        check_orphaned();
        com.bea.campaign.schema.scenario.LongString target = null;
        // Returns the newly appended empty element, already attached after all existing
        // classifications.
        target = (com.bea.campaign.schema.scenario.LongString)get_store().add_element_user(CLASSIFICATION);
        return target;
      }
    }

    /**
     * Removes the ith "classification" element
     */
    public void removeClassification(int i)
    {
      synchronized(monitor())
      {
        check_orphaned();
        // Removing position i shifts later classifications down by one, so a loop that removes by
        // rising index skips elements.
        get_store().remove_element(CLASSIFICATION, i);
      }
    }

    /**
     * Gets the "logic" attribute
     */
    public com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic.Enum getLogic()
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LOGIC);
        if (target == null)
        {
          return null;
        }
        // getEnumValue returns the library's string-enumeration base type, which is cast to the
        // schema's Logic.Enum. An absent attribute gives null.
        return (com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic.Enum)target.getEnumValue();
      }
    }

    /**
     * Gets (as xml) the "logic" attribute
     */
    public com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic xgetLogic()
    {
      synchronized(monitor())
      {
        check_orphaned();
        com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic target = null;
        // Returns the live attribute typed as Logic, or null when the attribute is not present.
        target = (com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic)get_store().find_attribute_user(LOGIC);
        return target;
      }
    }
    
    /**
     * Sets the "logic" attribute
     */
    public void setLogic(com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic.Enum logic)
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LOGIC);
        if (target == null)
        {
          // Creates the "logic" attribute when it is missing, so the enum value always has a place
          // to be written.
          target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(LOGIC);
        }
        target.setEnumValue(logic);
      }
    }

    /**
     * Sets (as xml) the "logic" attribute
     */
    public void xsetLogic(com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic logic)
    {
      synchronized(monitor())
      {
        check_orphaned();
        com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic target = null;
        target = (com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic)get_store().find_attribute_user(LOGIC);
        if (target == null)
        {
          target = (com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic)get_store().add_attribute_user(LOGIC);
        }
        // Copies the given Logic value into this element's attribute rather than attaching the
        // argument object.
        target.set(logic);
      }
    }
    /**
     * An XML logic(@).
     *
     * This is an atomic type that is a restriction of com.bea.campaign.schema.scenario.ValidClassificationsDocument$ValidClassifications$Logic.
     */
    public static class LogicImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx
        implements com.bea.campaign.schema.scenario.ValidClassificationsDocument.ValidClassifications.Logic
    {
      private static final long serialVersionUID = 1L;

      public LogicImpl(SchemaType sType)
      {
        // The public constructor passes false as the second argument to the base enumeration
        // holder.
        super(sType, false);
      }

      protected LogicImpl(SchemaType sType, boolean b)
      {
        // Lets subclasses choose the flag that the public constructor fixes to false.
        super(sType, b);
      }
    }
  }
}
