package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.model.GroupPortal;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A tag for sorting the group portal list according to i18n semantics.
 */
public class GroupPortalListI18nSortTag extends TagSupport
{
    
    /**
    * Attribute, the Collection of groups retrieved from the admin model, unsorted.
    */
    private List  groupPortalList;

    /**
     * Attribute, user's language.
     */
    private String language = null;

    /**
     * Attribute, the bean id that should be put in the pageContext
     * once the sorting is completed.
     */
    private String id = null;
    
    /**
     * Release all allocated resources.
     */
    public void release()
    {
        super.release();
        groupPortalList = null;
        language = null;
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

    /** Receive setter method for setting the language attribute. */
    public void setLanguage(final String language) {
        this.language = language;
    }

    /** Receive getter method for the language attribute. */
    public String getLanguage() {
        return this.language;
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
     * Invoke the i18n sorting logic and set the results in the page context.
     */
    public int doStartTag() throws JspException {
            
        List groupPortalNames = new Vector();
        List groupPortalsSorted = new ArrayList();
        // The sort works on a copy, because entries are removed as they are placed and the
        // caller's list must stay whole.
        List groupPortalsModifiable = new ArrayList(groupPortalList);
                
        // Create a list of bare names for i18n sorting
        for (int gpCount = 0; gpCount < groupPortalsModifiable.size(); gpCount++) {
            groupPortalNames.add(((GroupPortal) groupPortalsModifiable.get(gpCount)).getDisplayName());
        }
        
        // The language is used with an empty country, so only language-level collation rules
        // apply; a null language fails when the Locale is built.
        Collator collate = Collator.getInstance(new Locale(language, ""));
        Collections.sort(groupPortalNames, collate);
        
        // Now start building the sorted list: for each sorted name, find the
        // first remaining group portal with that display name, move it to the
        // sorted list and remove it from the remaining ones.
        
        int innerCount = 0;
        String innerGroupPortalName = null;        
        String outerGroupPortalName = null;        
            
        // Each sorted name takes the first remaining portal with an equal display name and removes
        // it, so duplicate names each get a distinct portal. Every name comes from the copy, so
        // the inner scan always finds a match before running off its end.
        for (int outerCount = 0; outerCount < groupPortalNames.size(); outerCount++) {
            outerGroupPortalName = (String)groupPortalNames.get(outerCount);
            innerGroupPortalName = ((GroupPortal) groupPortalsModifiable.get(innerCount)).getDisplayName();
            // Plain equality is used here; the collator decides only the order, not the identity.
            while (outerGroupPortalName.compareTo(innerGroupPortalName) != 0) {
                innerCount++;
                innerGroupPortalName = ((GroupPortal) groupPortalsModifiable.get(innerCount)).getDisplayName();
            }
            groupPortalsSorted.add((GroupPortal) groupPortalsModifiable.get(innerCount));
            groupPortalsModifiable.remove(innerCount);
            // The scan restarts from the front because removing an entry shifts the later indexes.
            innerCount = 0;
        }
        this.pageContext.setAttribute(this.id, groupPortalsSorted);
        
        return SKIP_BODY;
    }

}
