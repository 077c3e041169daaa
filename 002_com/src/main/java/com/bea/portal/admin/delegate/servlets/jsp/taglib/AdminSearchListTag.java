/*
 * Narrows a list of administrator names to those matching a search pattern and stores the matches
 * in the page under the id attribute, with no remote calls involved.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.util.WildCard;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * AdminSearchListTag
 * This class provides the tag implementation for the administrator search feature.
 * It narrows the administrator list to the names that match the search
 * expression, using a case-insensitive wildcard pattern comparison.
 */

public class AdminSearchListTag extends TagSupport {

    private List adminList;
    private String searchExp = null;
    public String id = null;

    public AdminSearchListTag() {
        super();
    }

    public void release() {
        super.release();
        adminList = null;
        searchExp = null;
        id = null;
    }

    public void setAdminList(List newAdminList) {
        adminList = newAdminList;
    }

    public List getAdminList() {
        return adminList;
    }

    public void setSearchExp(String newSearchExp) {
        searchExp = newSearchExp;
    }

    public String getSearchExp() {
        return searchExp;
    }

    public void setId(String newId) {
        id = newId;
    }

    public String getId() {
        return id;
    }

    public int doStartTag() throws JspException {

        // adminList and searchExp must both be set, because a null in either throws
        // NullPointerException; each element must also be a String, or the cast fails.
        int size = adminList.size();
        List adminsSearchNarrowed = new ArrayList();

        // Both pattern and name are upper-cased before WildCard.match, so a pattern "ad*" and a
        // name "Admin1" are compared as "AD*" and "ADMIN1".
        String searchUpper = searchExp.toUpperCase();

        for (int i = 0; i< size; i++) {

            String name = (String) adminList.get(i);
            if ( WildCard.match( name.toUpperCase(), searchUpper)) {
                // Matches keep their original case and order, and the source list is left
                // unmodified.
                adminsSearchNarrowed.add(adminList.get(i));
            }
        }
	// A new list is stored even when nothing matches, so the page gets an empty list rather than a
	// missing attribute.
	super.pageContext.setAttribute(id, adminsSearchNarrowed);
        return SKIP_BODY;
    }
}
