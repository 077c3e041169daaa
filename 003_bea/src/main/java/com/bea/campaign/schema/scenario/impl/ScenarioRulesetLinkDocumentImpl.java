/*
 * Maps a scenario-ruleset-link document onto Java objects. The outer class reaches the single
 * "scenario-ruleset-link" root element. The nested ScenarioRulesetLinkImpl reads and writes that
 * element's "ruleset-id" attribute, either as a plain String or as an XmlString object. Accessors
 * that touch the store directly take the monitor() lock and call check_orphaned() first. Attribute
 * setters create the attribute when it is absent and overwrite it otherwise. Getters return null
 * when the element or attribute is missing.
 */
package com.bea.campaign.schema.scenario.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML scenario-ruleset-link(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1).
 *
 * This is a complex type.
 */
public class ScenarioRulesetLinkDocumentImpl extends XmlComplexContentImpl implements
  com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument
{
  private static final long serialVersionUID = 1L;

  public ScenarioRulesetLinkDocumentImpl(SchemaType sType)
  {
    super(sType);
  }

  /**
   * The root element's qualified name; only an element in the scenario namespace with this local
   * part matches.
   */
  private static final QName SCENARIORULESETLINK = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "scenario-ruleset-link");

  /**
   * Gets the "scenario-ruleset-link" element
   */
  public com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument.ScenarioRulesetLink getScenarioRulesetLink()
  {
    synchronized(monitor())
    {
      check_orphaned();
      com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument.ScenarioRulesetLink target = null;
      // Only the first matching element is read; the returned object is live, so changing it edits
      // this document.
      target = (com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument.ScenarioRulesetLink)get_store().find_element_user(SCENARIORULESETLINK, 0);
      if(target == null)
      {
        return null;
      }
      return target;
    }
  }
  
  /**
   * Sets the "scenario-ruleset-link" element
   */
  public void setScenarioRulesetLink(com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument.ScenarioRulesetLink scenarioRulesetLink)
  {
    // The singleton helper targets index 0, adding the element when absent and then copying the
    // argument's content into it.
    generatedSetterHelperImpl(scenarioRulesetLink, SCENARIORULESETLINK, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
  }
  
  /**
   * Appends and returns a new empty "scenario-ruleset-link" element
   */
  public com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument.ScenarioRulesetLink addNewScenarioRulesetLink()
  {
    synchronized(monitor())
    {
      check_orphaned();
      com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument.ScenarioRulesetLink target = null;
      // Appends without checking for an existing root, so a second call leaves two elements, and
      // the getter sees only the first.
      target = (com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument.ScenarioRulesetLink)get_store().add_element_user(SCENARIORULESETLINK);
      return target;
    }
  }
  /**
   * An XML scenario-ruleset-link(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1).
   *
   * This is a complex type.
   */
  public static class ScenarioRulesetLinkImpl extends XmlComplexContentImpl implements
      com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument.ScenarioRulesetLink
  {
    private static final long serialVersionUID = 1L;

    public ScenarioRulesetLinkImpl(SchemaType sType)
    {
      super(sType);
    }

    /**
     * The empty namespace URI means the attribute is matched only when unqualified, unlike the
     * elements in this document.
     */
    private static final QName RULESETID = new QName("", "ruleset-id");

    /**
     * Gets the "ruleset-id" attribute
     */
    public java.lang.String getRulesetId()
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        // An element holds at most one attribute per name, so no index is needed, unlike the
        // element lookups.
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(RULESETID);
        if (target == null)
        {
          return null;
        }
        // For example, ruleset-id="r1" yields "r1", and an absent attribute yields null, not an
        // empty string.
        return target.getStringValue();
      }
    }

    /**
     * Gets (as xml) the "ruleset-id" attribute
     */
    public org.apache.xmlbeans.XmlString xgetRulesetId()
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        // Returns the live attribute object or null; setting a value through it updates the
        // document directly.
        target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(RULESETID);
        return target;
      }
    }
    
    /**
     * Sets the "ruleset-id" attribute
     */
    public void setRulesetId(java.lang.String rulesetId)
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.SimpleValue target = null;
        target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(RULESETID);
        if (target == null)
        {
          // A missing attribute is created before writing, so setRulesetId works on an element
          // that has none yet.
          target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(RULESETID);
        }
        target.setStringValue(rulesetId);
      }
    }

    /**
     * Sets (as xml) the "ruleset-id" attribute
     */
    public void xsetRulesetId(org.apache.xmlbeans.XmlString rulesetId)
    {
      synchronized(monitor())
      {
        check_orphaned();
        org.apache.xmlbeans.XmlString target = null;
        target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(RULESETID);
        if (target == null)
        {
          target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(RULESETID);
        }
        // Copies the given XmlString's value into this element's attribute rather than attaching
        // the argument itself.
        target.set(rulesetId);
      }
    }
  }
}
