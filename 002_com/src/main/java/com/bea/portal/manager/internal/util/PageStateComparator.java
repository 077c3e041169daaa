package com.bea.portal.manager.internal.util;

import com.bea.portal.model.PageState;

import java.util.Comparator;

/**
 * This class is a comparator for the PageState class. Called when sorting
 * the list of pages.
 */

public class PageStateComparator implements Comparator {
  /**
   * Orders pages by ascending index. Subtracting ints can overflow when the two indexes are far
   * apart, for example MAX_VALUE minus -1.
   */
  public int compare(Object o1, Object o2) {
    return ((PageState)o1).getIndex() - ((PageState)o2).getIndex();
  }
}
