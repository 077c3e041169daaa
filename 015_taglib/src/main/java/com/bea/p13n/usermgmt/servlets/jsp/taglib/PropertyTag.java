/*
 * Holds the property set and property name that the get, set and remove property subclasses pass
 * to the session profile. release clears both so a reused tag instance starts empty.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

/**
 * Base class for tags that work with user profile
 * properties
 */
public class PropertyTag extends UserManagementTag {
    
    String propertySet;
    String propertyName;
    
    public void release() {
        super.release();
        propertySet = null;
        propertyName = null;
    }
    
    public String getPropertySet() {
        return propertySet;
    }
      
    public void setPropertySet(String _propertySet){
        propertySet = _propertySet;
    }
    
    public String getPropertyName() {
        return propertyName;
    }
    
    public void setPropertyName(String _propertyName){
        propertyName = _propertyName;
    }
}
