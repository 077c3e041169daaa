/*
 * Carries page preference choices for a portal in a mutable bean: the group portal, portal name,
 * group id, view scope, a home page id and an array of selected page ids. Values go in through
 * setters and come back unchanged through getters, with nothing validated or computed in between.
 */
package com.bea.portal.jspbeans;

import com.bea.portal.model.GroupPortal;

/**
 * This JavaBean is used to store page info for a portal 
 */
public class PagePrefsBean {
    
    /**
     * Null until setGroupPortal runs; the other fields also start null because the constructor
     * sets nothing.
     */
    private GroupPortal groupPortal = null;
    private String portalName;
    private String groupId;
    private String homePageId;
    private String[] selectedPageIds;
    private String viewScope;

    /**
     * Constructor
     */
    public PagePrefsBean() {
    }

    /* Setters */

    public void setGroupPortal(GroupPortal aGroupPortal) {
        this.groupPortal = aGroupPortal;
    }
    
    
    public void setHomePageId(String anId) {
        this.homePageId = anId;
    }
    
    public void setPortalName(String aName) {
        this.portalName = aName;
    }
    
    public void setGroupId(String anId) {
        this.groupId = anId;
    }
    
    public void setSelectedPageIds(String[] theIds) {
        // Keeps the caller's array itself rather than a copy, so edits made to it afterwards are
        // visible through getSelectedPageIds.
        this.selectedPageIds = theIds;
    }
    
    public void setViewScope(String aViewScope) {
        this.viewScope = aViewScope;
    }
    
    /* Getters */
    
    public GroupPortal getGroupPortal() {
        return this.groupPortal;
    }
    
    public String getHomePageId() {
        return this.homePageId;
    }
    
    public String getPortalName() {
        return this.portalName;
    }
    
    
    public String getGroupId() {
        return this.groupId;
    }
    

    public String[] getSelectedPageIds() {
        return this.selectedPageIds;
    }

    
    public String getViewScope() {
        return this.viewScope;
    }
    
    /* Persistors */

    public void persistPreferences()  {
    }
    
}
