/*
 * Fetches user names from the user manager, filtered by searchExp and capped at userLimit, and
 * stores them as a String[] page attribute under the id. When a result name is given, that
 * attribute receives USER_SEARCH_OK or USER_SEARCH_FAILED. release resets the search to "*" and
 * DEFAULT_USER_LIMIT.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.UserManager;

import java.util.List;

/**
 * Gets Usernames from the UserManager
 */
public class GetUserNamesTag extends UserManagementTag {
        
    int userLimit = DEFAULT_USER_LIMIT;
    String searchExp = "*";
    String result = null;
    
    public void release() {
        super.release();
        userLimit = DEFAULT_USER_LIMIT;
        searchExp = "*";
        result = null;
    }
    
    public int doStartTag() {
        String[] usernames = null;
        try{
            UserManager uMgr = getUserManager();
            List list = uMgr.getUserNames(searchExp, userLimit);
            if (list != null){
                usernames = new String[list.size()];
                list.toArray(usernames);
            }
            if (result != null){
                Integer value = new Integer(USER_SEARCH_OK);
                pageContext.setAttribute(result, value);
            }
        } catch (Exception e){
            // Any exception, including one from a missing manager, drops the names so no partly
            // filled array is stored.
            usernames = null;
            if (result != null){
                Integer value = new Integer(USER_SEARCH_FAILED);
                pageContext.setAttribute(result, value);
            }
            e.printStackTrace();
        }
        // On failure or without an id, nothing is written and any earlier value under the id
        // remains.
        if (id != null && usernames != null) {
            pageContext.setAttribute(id, usernames);
         }
        return SKIP_BODY;
    }
   
    public int getUserLimit(){
        return userLimit;
    }
    
    /**
     * Integer.parseInt throws NumberFormatException for non-numeric text.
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
