package com.bea.campaign.internal;

import com.bea.campaign.Scenario;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of a core campaign Scenario object;
 * The Scenario is a specialization of the ScenarioInfo and contains
 * the following additional info:
 *
 * <ul>
 * <li>a lastModified date
 * <li>list of valid classifications which to be considered valid, the customer
 * must meet the criteria specified by the list by the valid classifications logic
 * <li>valid classifications logic: AND means that all valid classifications must be met with the
 * customer's classifications, where OR means that only one of the valid classifications
 * must be met with the customer's classifications
 * <li>name of the Scenario's ruleset 
 * <li>name of the ruleset that perfrms the classification for the Scenario
 * <li>Valid event types
 * <li>If flag to indicate whether or not the ScenarioRuleset checks classifications
 * (without the need to specify any particular classification)
 * </ul>
 *
 */
public class ScenarioImpl extends ScenarioInfoImpl implements Scenario {

    /**
     * Date when this object is last modified
     */
    protected long lastModified;

    /**
     * List of valid classification names for this Scenario
     */
    protected List validClassifications;

    /**
     * Unmodifiable wrapping of validClassifications, to be exposed
     */
    protected List unmodValidClassifications;

    /**
     * Logic operator to apply to validClassifications:
     * 
     * <li>0 = AND (all must be true)
     * <li>1 = OR (any one must be true)
     */
    protected short validClassificationsLogic = AND;

    /**
     * Ruleset associated with the Scenario
     */
    protected String scenarioRulesetName;

    /**
     * Ruleset that performs the classification for the Scenario.
     */
    protected String classifiersRulesetName;

    /**
     * List of supported event types that the ScenarioRuleset wil
     * be checking for.
     */
    protected Collection validEventTypes;
    protected Collection unmodValidEventTypes;

    /**
     * Flag to indicate whether the ruleset checks
     * for classifications (without checking for any
     * particular one).
     */
    protected boolean checksClassifications = true;

    /**
     * Constructor
     * @param id
     * @param name
     * @param isActive
     * @param lastMod
     */
    public ScenarioImpl(String id, String name, boolean isActive, long lastMod) {
        super(id, name, isActive);
        lastModified = lastMod;
	// The unmodifiable view wraps this same list, so adds show through
	// getValidClassificationNames; replacing the list would leave the view stale.
	validClassifications = new LinkedList();
	// note: unmodifiable List responds to changes in
	// underlying list
	unmodValidClassifications = 
	    Collections.unmodifiableList(validClassifications);
    }

    /**
     * Constructor
     * @param id
     * @param name
     * @param isActive
     */
    public ScenarioImpl(String id, String name, boolean isActive) {
        this(id, name, isActive, System.currentTimeMillis());
    }

    /**
     * Gets the timestamp of this ScenarioImpl's last modification.
     *
     * @return the last modified date as specified by a long
     */
    public long getLastModified() {
	return lastModified;
    }

    /**
     * Sets the lastModified time for this Scenario
     *
     * @param l the last modified date as specified by a long
     */
    public void setLastModified(long l) {
	lastModified = l;
    }

    /**
     * Returns an unmodifiable List of valid classification names
     * for this Scenario. The List cannot be changed directly, but
     * reflects changes made through addValidClassificationName.
     *
     * @return List of zero or more String objects
     */
    public java.util.List getValidClassificationNames() {
        return unmodValidClassifications;
    }

    /**
     * Adds a classifier name to the list of valid classification names.
     * This is a request for the customer's classification to be valid for this Scenario.
     * If name matches the name of a classification that appeared previously in the list,
     * the method is a no-op.
     *
     * @param name classification the customer's classification must meet in order to
     * Scenario is 'valid' for customer classification.
     */
    public void addValidClassificationName(String name) {
        // Null names are ignored, and duplicates are skipped with a linear search over the list.
        if (name != null && !validClassifications.contains(name)) {
	    validClassifications.add(name);
	}
    }

    /**
     * Gets the logic used for determining how valid classifications are evaluated with
     * customer's classifications.
     *
     * @return logic value as a short:
     * <li>0 = AND (all validClassifications must be met with the customer's classifications)</li>
     * <li>1 = OR (only one validClassification must be met with the customer's classifications)</li>
     */
    public short getValidClassificationsLogic() {
        return validClassificationsLogic;
    }

    /**
     * Sets the logic used for determining how valid classifications are evaluated with
     * customer's classifications.
     *
     * @param s logic value as a short:
     * <li>0 = AND (all validClassifications must be met with the customer's classifications)</li>
     * <li>1 = OR (only one validClassification must be met with the customer's classifications)</li>
     */
    public void setValidClassificationsLogic(short s) {
        // Only 0 (AND) and 1 (OR) are accepted; the String overload maps "and" and "or" to these
        // and rejects anything else, including null.
        if (s != AND && s != OR) {
            throw new IllegalArgumentException("Invalid goal logic");
        }
        validClassificationsLogic = s;
    }
    
    /**
     * Sets the logic used for determining how valid classifications are evaluated with
     * customer's classifications.
     *
     * @param s logic operator value as a String, case-insensitive:
     * <li>"and" (all validClassifications must be met with the customer's classifications)</li>
     * <li>"or" (only one validClassification must be met with the customer's classifications)</li>
     */
    public void setValidClassificationsLogic(String s) {
        if ("and".equalsIgnoreCase(s)) {
            setValidClassificationsLogic(AND);
        }
        else if ("or".equalsIgnoreCase(s)) {
            setValidClassificationsLogic(OR);
        }
        else {
            throw new IllegalArgumentException("Invalid goal logic");
        }
    }
    
    /**
     * Gets the name of the ruleset to be used to validate customers for this Scenario.
     *
     * @return ruleset name, null if not set
     */
    public String getScenarioRulesetName() {
        return scenarioRulesetName;
    }

    /**
     * Sets the name of the ruleset to be used to validate customers for this Scenario.
     *
     * @param s the ruleset name 
     */
    public void setScenarioRulesetName(String s) {
        scenarioRulesetName = s;
    }

    /**
     * Gets the name of the ruleset that does classification for this Scenario
     *
     * @return ruleset name, null if not set
     */
    public String getClassifiersRulesetName() {
	return classifiersRulesetName;
    }

    /**
     * Sets the name of the ruleset that does classification for this Scenario
     *
     * @param rulesetName the ruleset name
     */
    public void setClassifiersRulesetName(String rulesetName) {
	classifiersRulesetName = rulesetName;
    }

    /**
     * Gets a read-only view of the Collection of event type names that
     * the ScenarioRuleset checks for. If the ScenarioRuleset
     * doesnt check for specific event types, this method returns
     * null
     *
     * @return read-only Collection of zero or more String objects
     */
    public Collection getValidEventTypes() {
	// Null until the first addValidEventType and again after clearValidEventTypes; callers must
	// handle null.
	return unmodValidEventTypes;
    }

    /**
     * Adds the name of an event type that the ScenarioRuleset checks for.
     * If the event type name already exists in the list, the method
     * is a no-op.
     *
     * @param type the name of a supported event type
     */
    public void addValidEventType(String type) {
	// The set and its view are created together, so the view always wraps the current set; after a
	// clear, a later add builds a fresh pair.
	if (validEventTypes == null) {
	    validEventTypes = new HashSet();
	    unmodValidEventTypes = 
		Collections.unmodifiableCollection(validEventTypes);
	}
	// The contains check is redundant for a HashSet but harmless; a null type is accepted and
	// stored.
	if (!validEventTypes.contains(type)) {
	    validEventTypes.add(type);
	}
    }

    /**
     * Clears out the list of valid Event Types. This implicitly
     * causes the Scenario to no longer be associated with
     * any particular event types (and will match all event types)
     */
    public void clearValidEventTypes() {
	validEventTypes = null;
	unmodValidEventTypes = null;
    }

    /**
     * Indicates whether the specified event type matches one of the 
     * ScenarioRuleset's valid event types. If the ScenarioRuleset
     * doesnt check for any particular event types, a call
     * to this method always returns true.
     *
     * @param type the event type name 
     * 
     * @return true if the ScenarioRuleset valid depending on the
     * specified event type name, else false otherwise. 
     */
    public boolean isValidEventType(String type) {
	// Null and empty sets both mean the scenario accepts every event type.
	if ((validEventTypes == null) ||
	    (validEventTypes.size() <= 0)) {
	    return true;
	}
	return validEventTypes.contains(type);
    }

    /**
     * Returns whether or not the ScenarioRuelset checks for
     * classifications. This value is true, if a) it
     * was set as true, or b) if a classification
     * was added to it as a required validClassification
     *
     * @return boolean defined as above
     */
    public boolean checksClassifications() {
	// Adding any valid classification forces true even after setChecksClassifications(false).
	return checksClassifications || 
	    (getValidClassificationNames().size() > 0);
    }

    /**
     * Sets whether or not to consider the ScenarioRuleset
     * as checking for classifications.
     *
     * @param c boolean to indicate whether or not it
     * checks for clasifications
     */
    public void setChecksClassifications(boolean c) {
	checksClassifications = c;
    }

    /**
     * Returns a String representation
     */
    public String toString() {
        return "Scenario[" + 
            "id=" + getUniqueId() + 
            ",name=" + getName() +
            ",activeFlag=" + getActiveFlag() + 
            "]";
    }    
}
