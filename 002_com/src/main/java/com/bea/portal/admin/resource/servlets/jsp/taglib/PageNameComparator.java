package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PersonalizedObject;

import java.util.Comparator;

/**
 * This class is used to compare the names of two pages returning the alphabetical comparison of the names.
 */
public class PageNameComparator implements Comparator
{
    /** Instantiate the cached logger for this class. */
    private static Debug debug = Debug.getInstance(PageNameComparator.class);

    /**
     * Compare the names of two page personalizations.
     * Pages without a display name are compared by their NamedIdentifier name.
     */
    public int compare(Object o1, Object o2){
        if(debug.ON) debug.out("comparing <" + o1 + "> and <" + o2 + ">");
        String n1 = ((PersonalizedObject)((PagePersonalization)o1)).getDisplayName();
        // The identifier name stands in for a missing display name, so a page with either kind of
        // name can be ordered.
        if(n1==null) n1 = ((NamedIdentifier)((PagePersonalization)o1).getPageIdentifier()).getName();
        
        String n2 = ((PersonalizedObject)((PagePersonalization)o2)).getDisplayName();
        if(n2==null) n2 = ((NamedIdentifier)((PagePersonalization)o2).getPageIdentifier()).getName();
        
        // String.compareTo orders by UTF-16 code units, so case matters and capitals sort before
        // small letters; no locale is used.
        return n1.compareTo(n2);
    }
}
