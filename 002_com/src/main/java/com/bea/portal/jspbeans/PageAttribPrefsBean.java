/*
 * Holds page-attribute preference state for one portal view: the group portal, portal name, group
 * id, view scope, and three id arrays for available, mandatory and visible entries. Callers fill
 * it through setters and read values back through getters; nothing is checked or derived between
 * the two.
 */
package com.bea.portal.jspbeans;

import com.bea.portal.model.GroupPortal;

/**
 * This JavaBean is used to store page attribute info for a portal 
 */
public class PageAttribPrefsBean {
    
    /**
     * Starts null and stays null until setGroupPortal is called, so getGroupPortal can return
     * null; the other fields also start null because the constructor sets nothing.
     */
    private GroupPortal groupPortal = null;
    private String portalName;
    private String groupId;
    private String []available;
    private String []mandatory;
    private String []visible;
    private String viewScope;
    
    public PageAttribPrefsBean() {
    }
    
    public void setGroupPortal(GroupPortal aGroupPortal) {
        this.groupPortal = aGroupPortal;
    }
    
    public void setPortalName(String aName) {
        this.portalName = aName;
    }
    
    public void setGroupId(String anId) {
        this.groupId = anId;
    }
    
    public void setViewScope(String aViewScope) {
        this.viewScope = aViewScope;
    }
    
    /**
     * Each of the three array setters stores the caller's array itself rather than a copy, so
     * later changes to that array show through the getters.
     */
    public void setAvailable(String[] theIds) {
        this.available = theIds;
    }
    
    public void setVisible(String[] theIds) {
        this.visible = theIds;
    }
    
    public void setMandatory(String[] theIds) {
        this.mandatory = theIds;
    }
    
    public GroupPortal getGroupPortal() {
        return this.groupPortal;
    }
    
    public String getPortalName() {
        return this.portalName;
    }
    
    public String getGroupId() {
        return this.groupId;
    }
    
    public String getViewScope() {
        return this.viewScope;
    }
    
    public String[] getAvailable(String[] theIds) {
        return this.available;
    }
    
    public String[] getVisible(String[] theIds) {
        return this.visible;
    }
    
    public String[] getMandatory(String[] theIds) {
        return this.mandatory;
    }
  
    public void persistPreferences()  {
    }
}
