/*
 * Looks up the user names in one group through the group manager, filtered by searchExp and capped
 * at userLimit, and stores them as a String[] page attribute under the id. When a result name is
 * given, that attribute receives USER_SEARCH_OK or USER_SEARCH_FAILED. release restores the
 * defaults "*" and DEFAULT_USER_LIMIT.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupManager;

import java.util.List;

/**
 * Gets the user names of a group from the GroupManager
 */
public class GetUserNamesForGroupTag extends UserManagementTag {
        
    String groupName = null;
    int userLimit = DEFAULT_USER_LIMIT;
    String searchExp = "*";
    String result = null;
    
    /**
     * Release state.
     */
    public void release() {
        super.release();
        groupName = null;
        userLimit = DEFAULT_USER_LIMIT;
        searchExp = "*";
        result = null;
    }
    
    public int doStartTag() {
        String[] usernames = null;
        try{
            GroupManager mgr = getGroupManager();
            List list = mgr.getUsernamesForGroup(groupName, searchExp, userLimit);
            if (list != null){
                usernames = new String[list.size()];
                list.toArray(usernames);
            }
            if (result != null){
                Integer value = new Integer(USER_SEARCH_OK);
                pageContext.setAttribute(result, value);
            }
        } catch (Exception e){
            // Any exception, including one raised by a missing manager, clears the names, so a
            // failed search never stores a partly filled array.
            usernames = null;
            if (result != null){
                Integer value = new Integer(USER_SEARCH_FAILED);
                pageContext.setAttribute(result, value);
            }
            e.printStackTrace();
        }
        // Names are stored only after a successful search with an id. Otherwise any earlier value
        // under that id is left in place.
        if (id != null && usernames != null) {
            pageContext.setAttribute(id, usernames);
         }
        return SKIP_BODY;
    }
   
    public String getGroupName(){
        return groupName;
    }

    public void setGroupName(String groupName){
        this.groupName = groupName;
    }

    public int getUserLimit(){
        return userLimit;
    }
    
    /**
     * The string form goes through Integer.parseInt, so a non-numeric attribute throws
     * NumberFormatException.
     */
    public void setUserLimit(String userLimit){
        this.userLimit = Integer.parseInt(userLimit);
    }
    
    public void setUserLimit(int userLimit){
        this.userLimit = userLimit;
    }
    
    public String getSearchExp(){
        return searchExp;
    }
    
    public void setSearchExp(String searchExp){
        this.searchExp = searchExp;
    }
   
    public String getResult(){
        return result;
    }
    
    public void setResult(String result){
        this.result = result;
    }
}
