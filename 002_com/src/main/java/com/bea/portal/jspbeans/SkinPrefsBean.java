/*
 * Carries skin preference choices for a portal in a mutable bean: the group portal, portal name,
 * group id, view scope, a default skin id and an array of selected skin ids. Values go in through
 * setters and come back unchanged through getters, with nothing validated or computed in between.
 */
package com.bea.portal.jspbeans;

import com.bea.portal.model.GroupPortal;

/**
 * This JavaBean is used to store skin info for a portal 
 */
public class SkinPrefsBean {
    
    /**
     * Null until setGroupPortal runs; the other fields also start null because the constructor
     * sets nothing.
     */
    private GroupPortal groupPortal = null;
    private String portalName;
    private String groupId;
    private String defaultSkinId;
    private String[] selectedSkinIds;
    private String viewScope;

    /**
     * Constructor
     */
    public SkinPrefsBean() {
    }

    /* Setters */

    public void setGroupPortal(GroupPortal aGroupPortal) {
        this.groupPortal = aGroupPortal;
    }
    
    
    public void setDefaultSkinId(String anId) {
        this.defaultSkinId = anId;
    }
    
    public void setPortalName(String aName) {
        this.portalName = aName;
    }
    
    public void setGroupId(String anId) {
        this.groupId = anId;
    }
    
    public void setSelectedSkinIds(String[] theIds) {
        // Keeps the caller's array itself rather than a copy, so edits made to it afterwards are
        // visible through getSelectedSkinIds.
        this.selectedSkinIds = theIds;
    }
    
    public void setViewScope(String aViewScope) {
        this.viewScope = aViewScope;
    }
    
    /* Getters */
    
    public GroupPortal getGroupPortal() {
        return this.groupPortal;
    }
    
    public String getDefaultSkinId() {
        return this.defaultSkinId;
    }
    
    public String getPortalName() {
        return this.portalName;
    }
    
    
    public String getGroupId() {
        return this.groupId;
    }
    

    public String[] getSelectedSkinIds() {
        return this.selectedSkinIds;
    }

    
    public String getViewScope() {
        return this.viewScope;
    }
    
    /* Persistors */

    public void persistPreferences()  {
    }
    
}
