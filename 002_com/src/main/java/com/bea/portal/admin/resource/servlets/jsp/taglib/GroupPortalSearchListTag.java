package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.WildCard;
import com.bea.portal.model.GroupPortal;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A tag for search a group portal list.
 */
public class GroupPortalSearchListTag extends TagSupport
{
    /**
    * Attribute, the Collection of groups retrieved from the admin model
    */
    private List  groupPortalList;

    /**
     * Attribute, user's given wildcard expression.
     */
    private String searchExp = null;

    /**
     * Attribute, the bean id that should be put in the pageContext
     * once the search is completed.
     */
    private String id = null;    
    
    /**
     * Release all allocated resources.
     */
    public void release()
    {
        super.release();
        groupPortalList = null;
        searchExp = null;
        id = null;
    }

    /** Receive setter method to set the groupPortalList attribute. */
    public void setGroupPortalList(final List groupPortalList) {
        this.groupPortalList = groupPortalList;
    }

    /** Receive getter method for the groupPortalList attribute. */
    public List getGroupPortalList() {
        return this.groupPortalList;
    }

    /** Receive setter method for setting the wild-card expression. */
    public void setSearchExp(final String searchExp) {
        this.searchExp = searchExp;
    }

    /** Receive getter method for the wild-card expression. */
    public String getSearchExp() {
        return this.searchExp;
    }

    /** Receive setter method for setting the id attribute. */
    public void setId(final String id) {
        this.id = id;
    }

    /** Receive getter method for the id attribute. */
    public String getId() {
        return this.id;
    }    
    
    /**
     * Invoke the search logic and set the results in the page context.
     */
    public int doStartTag()  throws JspException {
        // groupPortalList and searchExp must both be set; a null in either throws here, and so
        // does a null display name further on.
        int size = groupPortalList.size();
        List groupPortalsSearchNarrowed = new ArrayList();
        String name = null;
        // Both the pattern and each name are upper-cased so the wildcard match ignores case; for
        // example "sales*" matches "Sales East".
        String searchUpper = searchExp.toUpperCase();    
        
        for (int i = 0; i < size; i++) {
        name = ((GroupPortal)groupPortalList.get(i)).getDisplayName();

	        if (WildCard.match(name.toUpperCase(),searchUpper)) {
	            groupPortalsSearchNarrowed.add(groupPortalList.get(i));
	        }
        }
        // The attribute is always set, as an empty list when nothing matches.
        this.pageContext.setAttribute(this.id, groupPortalsSearchNarrowed);

        return SKIP_BODY;
    }
}
