/*
 * Maps a campaign scenario XML document to typed Java accessors on top of Apache XMLBeans. The
 * outer class exposes the single root scenario element. The nested ScenarioImpl exposes that
 * element's children (name, description, valid classifications, long description, and the scenario
 * and classifiers rulesets and ruleset links) and its attributes (version, active, is-complete and
 * two id attributes in different namespaces). Apart from the object setters handed to
 * generatedSetterHelperImpl, each accessor locks the shared monitor, checks that the object is
 * still attached, and then reads or writes the XMLBeans store by a QName constant. Getters use the
 * first matching element or attribute and return null, or false for booleans, when it is absent;
 * setters find or create that first occurrence, while addNew methods always append. Only the
 * version getters fall back to a schema default when the attribute is missing.
 */
package com.bea.campaign.schema.scenario.impl;

import com.bea.campaign.schema.scenario.ClassifiersRulesetDocument;
import com.bea.campaign.schema.scenario.ClassifiersRulesetLinkDocument;
import com.bea.campaign.schema.scenario.Id;
import com.bea.campaign.schema.scenario.LongString;
import com.bea.campaign.schema.scenario.ScenarioDocument;
import com.bea.campaign.schema.scenario.ScenarioRulesetDocument;
import com.bea.campaign.schema.scenario.ScenarioRulesetLinkDocument;
import com.bea.campaign.schema.scenario.ValidClassificationsDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one scenario(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1) element.
 *
 * This is a complex type.
 */
public class ScenarioDocumentImpl extends XmlComplexContentImpl implements ScenarioDocument
{
    /**
     * Fixed serialization version for the outer document class; the nested ScenarioImpl declares
     * its own.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type to the XMLBeans base class, which ties this object's typing to it;
     * the class keeps no instance fields of its own, so all content lives in the underlying store.
     */
    public ScenarioDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace-qualified name of the root element; every store call in the outer class is keyed
     * by it, so the namespace string must match instance documents exactly or the lookups find
     * nothing.
     */
    private static final QName SCENARIO = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "scenario");
    
    /**
     * Gets the "scenario" element
     */
    public ScenarioDocument.Scenario getScenario()
    {
        // Locks the monitor shared with the XMLBeans store, so this read cannot interleave with
        // writes made from other threads through objects of the same document.
        synchronized (monitor())
        {
            // Throws if this object has been disconnected from its store, for example after its
            // element was removed, so a stale wrapper does not go on reading detached data.
            check_orphaned();
            ScenarioDocument.Scenario target = null;
            // Looks only at the first scenario child; the store returns null when there is none.
            target = (ScenarioDocument.Scenario)get_store().find_element_user(SCENARIO, 0);
            if (target == null)
            {
                // An absent root yields null rather than a newly created element; callers create
                // it with setScenario or addNewScenario.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "scenario" element
     */
    public void setScenario(ScenarioDocument.Scenario scenario)
    {
        // The singleton setter helper works on index 0: it finds the first scenario or creates
        // one, then sets it from the argument, so two calls leave one element holding the second
        // value.
        generatedSetterHelperImpl(scenario, SCENARIO, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "scenario" element
     */
    public ScenarioDocument.Scenario addNewScenario()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ScenarioDocument.Scenario target = null;
            // Appends unconditionally, so calling this when a scenario already exists adds a
            // further one while getScenario keeps returning the first; setScenario is the
            // overwrite path.
            target = (ScenarioDocument.Scenario)get_store().add_element_user(SCENARIO);
            return target;
        }
    }
    /**
     * An XML scenario(@http://www.bea.com/servers/campaign/xsd/scenario/1.1.1).
     *
     * This is a complex type.
     */
    public static class ScenarioImpl extends XmlComplexContentImpl implements ScenarioDocument.Scenario
    {
        /**
         * Separate serialization version for the nested element class.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Instances stand for the scenario element itself; as in the outer class, all element and
         * attribute state is held in the store and reached through the QName constants below.
         */
        public ScenarioImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Child element names all share the scenario namespace; the element accessors match
         * children by exact QName, so a child written in another namespace is not seen by any of
         * them.
         */
        private static final QName NAME = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "name");
        private static final QName DESCRIPTION = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "description");
        private static final QName VALIDCLASSIFICATIONS = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "valid-classifications");
        private static final QName LONGDESCRIPTION = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "long-description");
        private static final QName SCENARIORULESETLINK = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "scenario-ruleset-link");
        private static final QName SCENARIORULESET = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "scenario-ruleset");
        private static final QName CLASSIFIERSRULESETLINK = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "classifiers-ruleset-link");
        private static final QName CLASSIFIERSRULESET = new QName("http://www.bea.com/servers/campaign/xsd/scenario/1.1.1", "classifiers-ruleset");
        /**
         * Attributes use the empty namespace, meaning unqualified attributes on the scenario
         * element; VERSION, ACTIVE, ISCOMPLETE and ID all follow this rule.
         */
        private static final QName VERSION = new QName("", "version");
        private static final QName ACTIVE = new QName("", "active");
        private static final QName ISCOMPLETE = new QName("", "is-complete");
        private static final QName ID = new QName("", "id");
        /**
         * A second attribute with local name id, but in the document-link namespace; the store
         * keys attributes by full QName, so it is independent of ID, and the getId and getId2
         * families never affect each other.
         */
        private static final QName ID2 = new QName("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "id");
        
        /**
         * Gets the "name" element
         */
        public java.lang.String getName()
        {
            synchronized (monitor())
            {
                // Each accessor in this class, except the helper-based object setters, repeats
                // this lock-then-orphan-check prefix before touching the store.
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reads only the first name child; any extra name elements in a parsed document
                // are ignored by this getter.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME, 0);
                if (target == null)
                {
                    // A missing element yields null; unlike getVersion, no schema default is
                    // consulted for elements in this class.
                    return null;
                }
                // Returns the element's text through the XMLBeans simple-value view.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" element
         */
        public LongString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                LongString target = null;
                // Returns the store's own typed node, or null when absent, so changes made through
                // it land in the document directly.
                target = (LongString)get_store().find_element_user(NAME, 0);
                return target;
            }
        }
        
        /**
         * True if has "name" element
         */
        public boolean isSetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts all name children, so this is true for one or more; with two present, one
                // unsetName leaves a count of 1 and this still returns true.
                return get_store().count_elements(NAME) != 0;
            }
        }
        
        /**
         * Sets the "name" element
         */
        public void setName(java.lang.String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find-or-create on index 0: with no name yet, add_element_user appends one and
                // the string goes into it; a second call finds that node and overwrites it, so the
                // count stays 1.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" element
         */
        public void xsetName(com.bea.campaign.schema.scenario.LongString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                LongString target = null;
                // Same find-or-create on index 0 as setName, with the value given as a
                // schema-typed object instead of a plain string.
                target = (LongString)get_store().find_element_user(NAME, 0);
                if (target == null)
                {
                    target = (LongString)get_store().add_element_user(NAME);
                }
                target.set(name);
            }
        }
        
        /**
         * Unsets the "name" element
         */
        public void unsetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the element at index 0; any later name elements remain and keep
                // isSetName true.
                get_store().remove_element(NAME, 0);
            }
        }
        
        /**
         * Gets the "description" element
         */
        public java.lang.String getDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Same first-match lookup as getName; name and description share this get, xget,
                // isSet, set and unset pattern and both use LongString for their typed forms.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DESCRIPTION, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "description" element
         */
        public LongString xgetDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                LongString target = null;
                target = (LongString)get_store().find_element_user(DESCRIPTION, 0);
                return target;
            }
        }
        
        /**
         * True if has "description" element
         */
        public boolean isSetDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence test by element count, not by text, so an empty description element
                // still counts as set even though getDescription then returns its empty text.
                return get_store().count_elements(DESCRIPTION) != 0;
            }
        }
        
        /**
         * Sets the "description" element
         */
        public void setDescription(java.lang.String description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DESCRIPTION, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(DESCRIPTION);
                }
                target.setStringValue(description);
            }
        }
        
        /**
         * Sets (as xml) the "description" element
         */
        public void xsetDescription(com.bea.campaign.schema.scenario.LongString description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                LongString target = null;
                target = (LongString)get_store().find_element_user(DESCRIPTION, 0);
                if (target == null)
                {
                    target = (LongString)get_store().add_element_user(DESCRIPTION);
                }
                target.set(description);
            }
        }
        
        /**
         * Unsets the "description" element
         */
        public void unsetDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After this, getDescription and xgetDescription return null unless a second
                // description element was present.
                get_store().remove_element(DESCRIPTION, 0);
            }
        }
        
        /**
         * Gets the "valid-classifications" element
         */
        public ValidClassificationsDocument.ValidClassifications getValidClassifications()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ValidClassificationsDocument.ValidClassifications target = null;
                // Complex child: the store's typed node is returned so callers edit its content in
                // place; null when absent.
                target = (ValidClassificationsDocument.ValidClassifications)get_store().find_element_user(VALIDCLASSIFICATIONS, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "valid-classifications" element
         */
        public boolean isSetValidClassifications()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(VALIDCLASSIFICATIONS) != 0;
            }
        }
        
        /**
         * Sets the "valid-classifications" element
         */
        public void setValidClassifications(ValidClassificationsDocument.ValidClassifications validClassifications)
        {
            // Same singleton replacement as setScenario, applied to the first
            // valid-classifications child.
            generatedSetterHelperImpl(validClassifications, VALIDCLASSIFICATIONS, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "valid-classifications" element
         */
        public ValidClassificationsDocument.ValidClassifications addNewValidClassifications()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ValidClassificationsDocument.ValidClassifications target = null;
                // Appends even when one exists; getValidClassifications then still returns the
                // first child, not this new node.
                target = (ValidClassificationsDocument.ValidClassifications)get_store().add_element_user(VALIDCLASSIFICATIONS);
                return target;
            }
        }
        
        /**
         * Unsets the "valid-classifications" element
         */
        public void unsetValidClassifications()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Drops the first valid-classifications child together with everything nested
                // inside it.
                get_store().remove_element(VALIDCLASSIFICATIONS, 0);
            }
        }
        
        /**
         * Gets the "long-description" element
         */
        public java.lang.String getLongDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Same first-match lookup as getName, with the text read through the simple-value
                // view.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LONGDESCRIPTION, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "long-description" element
         */
        public org.apache.xmlbeans.XmlString xgetLongDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // The typed form here is the built-in XmlString, not the LongString type that name
                // and description use.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(LONGDESCRIPTION, 0);
                return target;
            }
        }
        
        /**
         * True if has "long-description" element
         */
        public boolean isSetLongDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(LONGDESCRIPTION) != 0;
            }
        }
        
        /**
         * Sets the "long-description" element
         */
        public void setLongDescription(java.lang.String longDescription)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LONGDESCRIPTION, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(LONGDESCRIPTION);
                }
                target.setStringValue(longDescription);
            }
        }
        
        /**
         * Sets (as xml) the "long-description" element
         */
        public void xsetLongDescription(org.apache.xmlbeans.XmlString longDescription)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(LONGDESCRIPTION, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(LONGDESCRIPTION);
                }
                target.set(longDescription);
            }
        }
        
        /**
         * Unsets the "long-description" element
         */
        public void unsetLongDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_element(LONGDESCRIPTION, 0);
            }
        }
        
        /**
         * Gets the "scenario-ruleset-link" element
         */
        public ScenarioRulesetLinkDocument.ScenarioRulesetLink getScenarioRulesetLink()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ScenarioRulesetLinkDocument.ScenarioRulesetLink target = null;
                // The ruleset link and the inline ruleset are separate children, each with its own
                // accessors; nothing in this class stops both, or neither, from being present.
                target = (ScenarioRulesetLinkDocument.ScenarioRulesetLink)get_store().find_element_user(SCENARIORULESETLINK, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "scenario-ruleset-link" element
         */
        public boolean isSetScenarioRulesetLink()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts only link children; a true result says nothing about whether an inline
                // scenario-ruleset exists too.
                return get_store().count_elements(SCENARIORULESETLINK) != 0;
            }
        }
        
        /**
         * Sets the "scenario-ruleset-link" element
         */
        public void setScenarioRulesetLink(ScenarioRulesetLinkDocument.ScenarioRulesetLink scenarioRulesetLink)
        {
            // Overwrites or creates only the first link child, through the same singleton helper
            // as setScenario.
            generatedSetterHelperImpl(scenarioRulesetLink, SCENARIORULESETLINK, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "scenario-ruleset-link" element
         */
        public ScenarioRulesetLinkDocument.ScenarioRulesetLink addNewScenarioRulesetLink()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ScenarioRulesetLinkDocument.ScenarioRulesetLink target = null;
                // Appends unconditionally; as with addNewValidClassifications, the getter keeps
                // returning the first link child.
                target = (ScenarioRulesetLinkDocument.ScenarioRulesetLink)get_store().add_element_user(SCENARIORULESETLINK);
                return target;
            }
        }
        
        /**
         * Unsets the "scenario-ruleset-link" element
         */
        public void unsetScenarioRulesetLink()
        {
            synchronized (monitor())
            {
                check_orphaned();
                get_store().remove_element(SCENARIORULESETLINK, 0);
            }
        }
        
        /**
         * Gets the "scenario-ruleset" element
         */
        public ScenarioRulesetDocument.ScenarioRuleset getScenarioRuleset()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ScenarioRulesetDocument.ScenarioRuleset target = null;
                target = (ScenarioRulesetDocument.ScenarioRuleset)get_store().find_element_user(SCENARIORULESET, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "scenario-ruleset" element
         */
        public boolean isSetScenarioRuleset()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(SCENARIORULESET) != 0;
            }
        }
        
        /**
         * Sets the "scenario-ruleset" element
         */
        public void setScenarioRuleset(ScenarioRulesetDocument.ScenarioRuleset scenarioRuleset)
        {
            generatedSetterHelperImpl(scenarioRuleset, SCENARIORULESET, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "scenario-ruleset" element
         */
        public ScenarioRulesetDocument.ScenarioRuleset addNewScenarioRuleset()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ScenarioRulesetDocument.ScenarioRuleset target = null;
                // Returns the newly appended empty ruleset node for the caller to fill in place.
                target = (ScenarioRulesetDocument.ScenarioRuleset)get_store().add_element_user(SCENARIORULESET);
                return target;
            }
        }
        
        /**
         * Unsets the "scenario-ruleset" element
         */
        public void unsetScenarioRuleset()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first inline ruleset with its nested content; a
                // scenario-ruleset-link child, if any, stays.
                get_store().remove_element(SCENARIORULESET, 0);
            }
        }
        
        /**
         * Gets the "classifiers-ruleset-link" element
         */
        public ClassifiersRulesetLinkDocument.ClassifiersRulesetLink getClassifiersRulesetLink()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ClassifiersRulesetLinkDocument.ClassifiersRulesetLink target = null;
                // The classifiers link and the inline classifiers ruleset mirror the scenario
                // pair: two independent children, and no accessor of one touches the other.
                target = (ClassifiersRulesetLinkDocument.ClassifiersRulesetLink)get_store().find_element_user(CLASSIFIERSRULESETLINK, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "classifiers-ruleset-link" element
         */
        public boolean isSetClassifiersRulesetLink()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(CLASSIFIERSRULESETLINK) != 0;
            }
        }
        
        /**
         * Sets the "classifiers-ruleset-link" element
         */
        public void setClassifiersRulesetLink(ClassifiersRulesetLinkDocument.ClassifiersRulesetLink classifiersRulesetLink)
        {
            generatedSetterHelperImpl(classifiersRulesetLink, CLASSIFIERSRULESETLINK, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "classifiers-ruleset-link" element
         */
        public ClassifiersRulesetLinkDocument.ClassifiersRulesetLink addNewClassifiersRulesetLink()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ClassifiersRulesetLinkDocument.ClassifiersRulesetLink target = null;
                target = (ClassifiersRulesetLinkDocument.ClassifiersRulesetLink)get_store().add_element_user(CLASSIFIERSRULESETLINK);
                return target;
            }
        }
        
        /**
         * Unsets the "classifiers-ruleset-link" element
         */
        public void unsetClassifiersRulesetLink()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first classifiers link child; the inline classifiers ruleset is
                // left as it is.
                get_store().remove_element(CLASSIFIERSRULESETLINK, 0);
            }
        }
        
        /**
         * Gets the "classifiers-ruleset" element
         */
        public ClassifiersRulesetDocument.ClassifiersRuleset getClassifiersRuleset()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ClassifiersRulesetDocument.ClassifiersRuleset target = null;
                target = (ClassifiersRulesetDocument.ClassifiersRuleset)get_store().find_element_user(CLASSIFIERSRULESET, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "classifiers-ruleset" element
         */
        public boolean isSetClassifiersRuleset()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(CLASSIFIERSRULESET) != 0;
            }
        }
        
        /**
         * Sets the "classifiers-ruleset" element
         */
        public void setClassifiersRuleset(ClassifiersRulesetDocument.ClassifiersRuleset classifiersRuleset)
        {
            // Singleton replacement on index 0, as for setScenario, for the inline classifiers
            // ruleset.
            generatedSetterHelperImpl(classifiersRuleset, CLASSIFIERSRULESET, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "classifiers-ruleset" element
         */
        public ClassifiersRulesetDocument.ClassifiersRuleset addNewClassifiersRuleset()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ClassifiersRulesetDocument.ClassifiersRuleset target = null;
                target = (ClassifiersRulesetDocument.ClassifiersRuleset)get_store().add_element_user(CLASSIFIERSRULESET);
                return target;
            }
        }
        
        /**
         * Unsets the "classifiers-ruleset" element
         */
        public void unsetClassifiersRuleset()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first inline classifiers ruleset and its content; a
                // classifiers-ruleset-link child, if any, remains.
                get_store().remove_element(CLASSIFIERSRULESET, 0);
            }
        }
        
        /**
         * Gets the "version" attribute
         */
        public java.lang.String getVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Looks first for an explicit version attribute on this element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(VERSION);
                if (target == null)
                {
                    // When none is present, falls back to the default the schema declares for
                    // version; a scenario written without version reads back that default here
                    // while isSetVersion reports false.
                    target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(VERSION);
                }
                if (target == null)
                {
                    // Null only when the attribute is absent and the schema declares no default
                    // for it.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "version" attribute
         */
        public org.apache.xmlbeans.XmlString xgetVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(VERSION);
                if (target == null)
                {
                    // Same fallback as getVersion, so the object returned may be the schema
                    // default value rather than a node of this document.
                    target = (org.apache.xmlbeans.XmlString)get_default_attribute_value(VERSION);
                }
                return target;
            }
        }
        
        /**
         * True if has "version" attribute
         */
        public boolean isSetVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Tests explicit presence only and ignores the schema default that getVersion
                // falls back to.
                return get_store().find_attribute_user(VERSION) != null;
            }
        }
        
        /**
         * Sets the "version" attribute
         */
        public void setVersion(java.lang.String version)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(VERSION);
                if (target == null)
                {
                    // The first set creates the attribute; later sets overwrite its value, since
                    // an element holds at most one attribute per QName.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(VERSION);
                }
                // Afterwards isSetVersion is true even when the string equals the schema default,
                // because the attribute now exists explicitly.
                target.setStringValue(version);
            }
        }
        
        /**
         * Sets (as xml) the "version" attribute
         */
        public void xsetVersion(org.apache.xmlbeans.XmlString version)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(VERSION);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(VERSION);
                }
                target.set(version);
            }
        }
        
        /**
         * Unsets the "version" attribute
         */
        public void unsetVersion()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, getVersion again reports the schema default, if one is declared.
                get_store().remove_attribute(VERSION);
            }
        }
        
        /**
         * Gets the "active" attribute
         */
        public boolean getActive()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ACTIVE);
                if (target == null)
                {
                    // An absent attribute reads as false, the same as an explicit false;
                    // xgetActive returns null when absent and can tell the two apart.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "active" attribute
         */
        public org.apache.xmlbeans.XmlBoolean xgetActive()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ACTIVE);
                // Unlike xgetVersion, no default lookup: null means the attribute is not written
                // on this element.
                return target;
            }
        }
        
        /**
         * Sets the "active" attribute
         */
        public void setActive(boolean active)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find-or-create on the attribute, as for version; setting false still creates it,
                // so after setActive(false) xgetActive is non-null.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ACTIVE);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ACTIVE);
                }
                target.setBooleanValue(active);
            }
        }
        
        /**
         * Sets (as xml) the "active" attribute
         */
        public void xsetActive(org.apache.xmlbeans.XmlBoolean active)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ACTIVE);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(ACTIVE);
                }
                target.set(active);
            }
        }
        
        /**
         * Gets the "is-complete" attribute
         */
        public boolean getIsComplete()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ISCOMPLETE);
                if (target == null)
                {
                    // Absent reads as false; isSetIsComplete tells an absent attribute from an
                    // explicit false.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "is-complete" attribute
         */
        public org.apache.xmlbeans.XmlBoolean xgetIsComplete()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ISCOMPLETE);
                return target;
            }
        }
        
        /**
         * True if has "is-complete" attribute
         */
        public boolean isSetIsComplete()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True only for an explicit attribute; after setIsComplete(false) this is true
                // even though getIsComplete stays false.
                return get_store().find_attribute_user(ISCOMPLETE) != null;
            }
        }
        
        /**
         * Sets the "is-complete" attribute
         */
        public void setIsComplete(boolean isComplete)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ISCOMPLETE);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ISCOMPLETE);
                }
                target.setBooleanValue(isComplete);
            }
        }
        
        /**
         * Sets (as xml) the "is-complete" attribute
         */
        public void xsetIsComplete(org.apache.xmlbeans.XmlBoolean isComplete)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ISCOMPLETE);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(ISCOMPLETE);
                }
                target.set(isComplete);
            }
        }
        
        /**
         * Unsets the "is-complete" attribute
         */
        public void unsetIsComplete()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal getIsComplete returns false again, and isSetIsComplete returns
                // false.
                get_store().remove_attribute(ISCOMPLETE);
            }
        }
        
        /**
         * Gets the "id" attribute
         */
        public java.lang.String getId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reads only the unqualified id; an id in the document-link namespace is reached
                // through getId2.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "id" attribute
         */
        public Id xgetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Id target = null;
                // Null when the unqualified id is not written; no default lookup is made.
                target = (Id)get_store().find_attribute_user(ID);
                return target;
            }
        }
        
        /**
         * True if has "id" attribute
         */
        public boolean isSetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().find_attribute_user(ID) != null;
            }
        }
        
        /**
         * Sets the "id" attribute
         */
        public void setId(java.lang.String id)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find-or-create keyed by the unqualified QName only; setting it never creates or
                // changes the namespaced id.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ID);
                }
                target.setStringValue(id);
            }
        }
        
        /**
         * Sets (as xml) the "id" attribute
         */
        public void xsetId(com.bea.campaign.schema.scenario.Id id)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Id target = null;
                target = (Id)get_store().find_attribute_user(ID);
                if (target == null)
                {
                    target = (Id)get_store().add_attribute_user(ID);
                }
                target.set(id);
            }
        }
        
        /**
         * Unsets the "id" attribute
         */
        public void unsetId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the unqualified id; the namespaced one read by getId2 stays.
                get_store().remove_attribute(ID);
            }
        }
        
        /**
         * Gets the "id" attribute
         */
        public java.lang.String getId2()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reads only the document-link id; null when absent, with no default lookup.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID2);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "id" attribute
         */
        public org.apache.xmlbeans.XmlString xgetId2()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ID2);
                return target;
            }
        }
        
        /**
         * True if has "id" attribute
         */
        public boolean isSetId2()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Explicit-presence check for the namespaced id; it says nothing about the
                // unqualified one.
                return get_store().find_attribute_user(ID2) != null;
            }
        }
        
        /**
         * Sets the "id" attribute
         */
        public void setId2(java.lang.String id2)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID2);
                if (target == null)
                {
                    // Creating the namespaced id leaves the unqualified id untouched, so an
                    // element can carry both with different values.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ID2);
                }
                target.setStringValue(id2);
            }
        }
        
        /**
         * Sets (as xml) the "id" attribute
         */
        public void xsetId2(org.apache.xmlbeans.XmlString id2)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(ID2);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(ID2);
                }
                target.set(id2);
            }
        }
        
        /**
         * Unsets the "id" attribute
         */
        public void unsetId2()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the namespaced id; the unqualified id read by getId is not
                // affected.
                get_store().remove_attribute(ID2);
            }
        }
    }
}
