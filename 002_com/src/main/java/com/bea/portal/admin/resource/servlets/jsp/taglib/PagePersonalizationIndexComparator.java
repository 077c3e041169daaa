/*
 * Orders page personalizations by ascending index, and breaks ties by comparing page identifier
 * names, so pages with the same index still sort in a stable, name-based order.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PagePersonalization;

import java.util.Comparator;

public class PagePersonalizationIndexComparator implements Comparator
{
    /** Instantiate the cached logger for this class. */
    private static Debug debug = Debug.getInstance(PagePersonalizationIndexComparator.class);

    /**
     * Order page personalizations by index, then by page identifier name.
     */
    public int compare(Object o1, Object o2){
        if(debug.ON) debug.out("comparing <" + o1 + "> and <" + o2 + ">");
        int result = 0;
        PagePersonalization p1 = (PagePersonalization)o1;
        int i1 = p1.getIndex();
        PagePersonalization p2 = (PagePersonalization)o2;
	int i2 = p2.getIndex();
	// The indexes are compared directly rather than subtracted, which avoids int overflow. For
	// example, 2 vs 5 gives -1; two entries at index 3 named "home" and "about" give a positive
	// value.
	if (i1 < i2) {
		result = -1;
	} else if (i1 > i2) {
		result = 1;
	} else {
		result = ((NamedIdentifier)p1.getPageIdentifier()).getName().compareTo(((NamedIdentifier)p2.getPageIdentifier()).getName());
	}
	return result;
    }
}
