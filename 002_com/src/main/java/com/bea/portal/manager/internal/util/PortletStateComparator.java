/*
 * Orders PortletState objects for a Comparator-based sort, first by placeholder name and then by
 * the index within that placeholder. Ordering happens only when both states have a non-null
 * placeholder identifier and a non-null name; otherwise the pair compares as equal. The static
 * class field and classForName are used only to obtain the Debug instance when the class is
 * loaded.
 */
package com.bea.portal.manager.internal.util;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortletState;

import java.util.Comparator;

/**
 * This class is a comparator for the PortletState class. Called when sorting
 * the list of portlets on a page.
 */

public class PortletStateComparator implements Comparator {
  static Class portletStateComparatorClass;


  /**
   * The class field is filled on first use through classForName, so a missing class surfaces as
   * NoClassDefFoundError during static initialization.
   */
  private static Debug debug = Debug.getInstance( portletStateComparatorClass == null ?
                                                  (portletStateComparatorClass =
                                                    classForName("com.bea.portal.manager.internal.util.PortletStateComparator"))
                                                  : portletStateComparatorClass );


  public PortletStateComparator() {
    if (debug.ON) {
      debug.here();
    }
  }

  public int compare(Object o1, Object o2) {
    PortletState p1 = (PortletState)o1;
    PortletState p2 = (PortletState)o2;
    int compare = 0;
    PlaceholderIdentifier plId1 = p1.getPlaceholderIdentifier();
    PlaceholderIdentifier plId2 = p2.getPlaceholderIdentifier();

    // If either state lacks a placeholder identifier or a name, compare stays 0 and the pair is
    // treated as equal.
    if (plId1 != null && plId2 != null) {
      String pl1Name = plId1.getName();
      String pl2Name = plId2.getName();

      if (pl1Name != null && pl2Name != null) {
        compare = pl1Name.compareTo(pl2Name);
        if (compare == 0) {
          // States with the same placeholder name fall back to the index difference: indexes 2 and
          // 5 give -3, so index 2 sorts first.
          compare = p1.getPlaceholderIndex() - p2.getPlaceholderIndex();
        }
        if (debug.ON) {
          debug.out("Comparing placeholder "+ p1.getPlaceholderIdentifier().getName()
                            + ", portletname = "+ p1.getPortletIdentifier().getId()
                            + " and index " + p1.getPlaceholderIndex() +"with \n"
                            + "placeholder " + p2.getPlaceholderIdentifier().getName()
                            + ", portletname = "+ p2.getPortletIdentifier().getId()
                            + " and index " + p2.getPlaceholderIndex()+ " gives "+compare);
        }
      }
    }
    return compare;
  }

  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
