package com.bea.campaign.internal;

import com.bea.campaign.ScenarioInfo;

/**
 * Implementation of a campaign ScenarioInfo object.
 *
 */
public class ScenarioInfoImpl implements ScenarioInfo {

    /**
     * Scenario unique id
     */
    protected String id;

    /**
     * Name of the Scenario
     */
    protected String name;

    /**
     * ActiveFlag
     */
    protected boolean isActive;

    /**
     * Scenario description
     */
    protected String description;
    
    /**
     * Constructor
     * @param id
     * @param name
     * @param isActive
     * @param description
     */
    public ScenarioInfoImpl(String id, String name, boolean isActive, String description) {
        super();
        this.id = id;
        this.name = name;
        this.isActive = isActive;
        this.description = description;
    }
    
    /**
     * Constructor.
     * Equivalent to ScenarioInfoImpl(id, name, isActive, null)
     */
    public ScenarioInfoImpl(String id, String name, boolean isActive) {
        this(id, name, isActive, null);
    }
    
    /**
     * Copy constructor
     * @param prototype
     */
    public ScenarioInfoImpl(ScenarioInfo prototype) {
        // Copies the four ScenarioInfo fields; a subclass's extra state is not copied.
        this(prototype.getUniqueId(), prototype.getName(), 
	     prototype.getActiveFlag(), prototype.getDescription());
    }
    
    /*
     * Methods inherited from ScenarioInfo
     */
    
    public String getUniqueId() {
        return id;
    }

    public void setUniqueId(String s) {
        id = s;
    }    
    
    public String getName() {
        return name;
    }
    
    public void setName(String s) {
        name = s;
    }

    public boolean getActiveFlag() {
        return isActive;
    }
    
    public void setActiveFlag(boolean b) {
        isActive = b;
    }

    public String getDescription() {
        return description;
    }
    
    public void setDescription(String s) {
        description = s;
    }
    
    /*
     * Object methods
     */
    
    /**
     * Clones this ScenarioInfoImpl
     * @return shallow clone of current object instance
     */
    public Object clone()  {
        try {
            return super.clone();
        }
        catch (Exception ignore) {
            throw new Error("ScenarioInfoImpl implements Cloneable, " +
                    "but got exception: " + ignore);
        }
    }
    
    /**
     * Compares with specified object, which must be another ScenarioInfo class
     * @param o object to compare
     * @return 0 if the uniqueIds of the two objects are the same, else a non-zero integer
     * @throws ClassCastException if specified object not an instance of ScenarioInfo subclass
     */
    public int compareTo(Object o) {
        // Orders by unique id only; a null id on either side throws NullPointerException, and a
        // non-ScenarioInfo throws ClassCastException.
        ScenarioInfo i = (ScenarioInfo) o;
        return getUniqueId().compareTo(i.getUniqueId());        
    }
    
    /**
     * Tests whether specified object is an instance of ScenarioInfo
     * with the same unique id
     * @param o object to compare
     * @return true/false according to above defined test
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        else {
            // Any exception from compareTo, such as a wrong type or a null id, makes equals return
            // false instead of throwing.
            try {
                return compareTo(o) == 0;
            }
            catch (Exception ignore) {
                return false;
            }
        }
    }

    /**
     * Returns a computed hash code
     * @return hash code of this Object instance
     */
    public int hashCode() {
        // Consistent with equals because both use only the unique id; a null id throws
        // NullPointerException here.
        return getUniqueId().hashCode();
    }

    /**
     * Returns a String representation of this object
     */
    public String toString() {
        return "ScenarioInfo[" + 
            "id=" + getUniqueId() + 
            ",name=" + getName() +
            ",activeFlag=" + getActiveFlag() + 
            "]";
    }    
    
}
