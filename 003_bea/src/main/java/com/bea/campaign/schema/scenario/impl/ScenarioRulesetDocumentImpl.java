/*
 * Maps a scenario-ruleset document onto Java objects. The outer class reaches the single
 * "scenario-ruleset" root element, and the nested ScenarioRulesetImpl reaches that element's
 * optional "rule-set" and "data-link" children, which come from two other namespaces. Store access
 * inside synchronized blocks runs under monitor() after check_orphaned(), so a detached object
 * fails first. Getters return the live child object or null. addNew appends a fresh empty element.
 * A set call copies a value over the first matching element and adds that element when it is
 * missing. The isSet and unset calls test for and remove the optional children.
 */
package com.bea.campaign.schema.scenario.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML scenario-ruleset(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1).
 *
 * This is a complex type.
 */
public class ScenarioRulesetDocumentImpl extends XmlComplexContentImpl implements
    com.bea.campaign.schema.scenario.ScenarioRulesetDocument {
  private static final long serialVersionUID = 1L;

  public ScenarioRulesetDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Qualified name of the root element; lookups use both the namespace and the local part.
   */
  private static final QName SCENARIORULESET = new QName(
      "http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "scenario-ruleset");

  /**
   * Gets the "scenario-ruleset" element
   */
  public com.bea.campaign.schema.scenario.ScenarioRulesetDocument.ScenarioRuleset getScenarioRuleset() {
    synchronized (monitor()) {
      check_orphaned();
      com.bea.campaign.schema.scenario.ScenarioRulesetDocument.ScenarioRuleset target = null;
      // Only the first matching child is read, and the object returned is the live one, so edits
      // through it change this document.
      target = (com.bea.campaign.schema.scenario.ScenarioRulesetDocument.ScenarioRuleset) get_store()
          .find_element_user(SCENARIORULESET, 0);
      if (target == null)
        return null;
      return target;
    }
  }

  /**
   * Sets the "scenario-ruleset" element
   */
  public void setScenarioRuleset(
      com.bea.campaign.schema.scenario.ScenarioRulesetDocument.ScenarioRuleset scenarioRuleset) {
    // The singleton helper works on the element at index 0: it adds the element when absent and
    // then copies the argument's content into it.
    generatedSetterHelperImpl(scenarioRuleset, SCENARIORULESET, 0,
        org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
  }

  /**
   * Appends and returns a new empty "scenario-ruleset" element
   */
  public com.bea.campaign.schema.scenario.ScenarioRulesetDocument.ScenarioRuleset addNewScenarioRuleset() {
    synchronized (monitor()) {
      check_orphaned();
      com.bea.campaign.schema.scenario.ScenarioRulesetDocument.ScenarioRuleset target = null;
      // Nothing checks for an existing element here, so calling this twice gives two root
      // elements, and getScenarioRuleset would see only the first.
      target = (com.bea.campaign.schema.scenario.ScenarioRulesetDocument.ScenarioRuleset) get_store()
          .add_element_user(SCENARIORULESET);
      return target;
    }
  }

  /**
   * An XML scenario-ruleset(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1).
   *
   * This is a complex type.
   */
  public static class ScenarioRulesetImpl extends XmlComplexContentImpl implements
      com.bea.campaign.schema.scenario.ScenarioRulesetDocument.ScenarioRuleset {
    private static final long serialVersionUID = 1L;

    public ScenarioRulesetImpl(SchemaType sType) {
      super(sType);
    }

    /**
     * Both child names belong to other schemas' namespaces, so using the scenario namespace here
     * would make every lookup return null.
     */
    private static final QName RULESET = new QName(
        "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "rule-set");
    private static final QName DATALINK = new QName(
        "http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "data-link");

    /**
     * Gets the "rule-set" element
     */
    public com.bea.p13n.rules.schema.RuleSetDocument.RuleSet getRuleSet() {
      synchronized (monitor()) {
        check_orphaned();
        com.bea.p13n.rules.schema.RuleSetDocument.RuleSet target = null;
        // Returns null when the optional "rule-set" is absent; callers that need to know whether
        // it exists can use isSetRuleSet.
        target = (com.bea.p13n.rules.schema.RuleSetDocument.RuleSet) get_store().find_element_user(
            RULESET, 0);
        if (target == null)
          return null;
        return target;
      }
    }

    /**
     * True if has "rule-set" element
     */
    public boolean isSetRuleSet() {
      synchronized (monitor()) {
        check_orphaned();
        // Any count above zero counts as present, so a store with two rule-set elements still
        // reports true.
        return get_store().count_elements(RULESET) != 0;
      }
    }

    /**
     * Sets the "rule-set" element
     */
    public void setRuleSet(com.bea.p13n.rules.schema.RuleSetDocument.RuleSet ruleSet) {
      // Overwrites the first rule-set element with a copy of the argument, creating the element
      // first when none exists.
      generatedSetterHelperImpl(ruleSet, RULESET, 0,
          org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "rule-set" element
     */
    public com.bea.p13n.rules.schema.RuleSetDocument.RuleSet addNewRuleSet() {
      synchronized (monitor()) {
        check_orphaned();
        com.bea.p13n.rules.schema.RuleSetDocument.RuleSet target = null;
        // Appends a new empty rule-set after any existing ones; fill it through the returned
        // object.
        target = (com.bea.p13n.rules.schema.RuleSetDocument.RuleSet) get_store().add_element_user(
            RULESET);
        return target;
      }
    }

    /**
     * Unsets the "rule-set" element
     */
    public void unsetRuleSet() {
      synchronized (monitor()) {
        check_orphaned();
        // Only the first rule-set element is removed; any others stay in place.
        get_store().remove_element(RULESET, 0);
      }
    }

    /**
     * Gets the "data-link" element
     */
    public com.bea.p13n.management.data.schema.DataLinkDocument.DataLink getDataLink() {
      synchronized (monitor()) {
        check_orphaned();
        com.bea.p13n.management.data.schema.DataLinkDocument.DataLink target = null;
        // Same lookup pattern as getRuleSet: the first "data-link" child, or null when it is
        // absent.
        target = (com.bea.p13n.management.data.schema.DataLinkDocument.DataLink) get_store()
            .find_element_user(DATALINK, 0);
        if (target == null)
          return null;
        return target;
      }
    }

    /**
     * True if has "data-link" element
     */
    public boolean isSetDataLink() {
      synchronized (monitor()) {
        check_orphaned();
        // True for one or more data-link children.
        return get_store().count_elements(DATALINK) != 0;
      }
    }

    /**
     * Sets the "data-link" element
     */
    public void setDataLink(com.bea.p13n.management.data.schema.DataLinkDocument.DataLink dataLink) {
      // Writes into data-link index 0, adding it when absent, so at most the first element is ever
      // replaced.
      generatedSetterHelperImpl(dataLink, DATALINK, 0,
          org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "data-link" element
     */
    public com.bea.p13n.management.data.schema.DataLinkDocument.DataLink addNewDataLink() {
      synchronized (monitor()) {
        check_orphaned();
        com.bea.p13n.management.data.schema.DataLinkDocument.DataLink target = null;
        // The returned object is the new empty element that is already attached to the document.
        target = (com.bea.p13n.management.data.schema.DataLinkDocument.DataLink) get_store()
            .add_element_user(DATALINK);
        return target;
      }
    }

    /**
     * Unsets the "data-link" element
     */
    public void unsetDataLink() {
      synchronized (monitor()) {
        check_orphaned();
        // Removes only the first data-link element.
        get_store().remove_element(DATALINK, 0);
      }
    }
  }
}
