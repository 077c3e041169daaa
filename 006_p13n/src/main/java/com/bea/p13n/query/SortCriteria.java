package com.bea.p13n.query;

import java.io.Serializable;
import java.util.Locale;

/**
 * A simple class to hold together caller-defined sort criteria.
 */
public class SortCriteria implements Serializable {
  private final String propertyName;
  private final boolean isAscending;
  private final Locale sortLocale;

  public static final boolean ASCENDING_SORT = true;
  public static final boolean DESCENDING_SORT = false;


  /**
   * Designated constructor.
   *
   * @param propertyName the name of the property by
   *   which the result of the sort will be sorted.
   * @param isAscending whether the sort is ascending (true) or descending
   *   (false).
   * @param sortLocale the Locale to be used for this sort. Must not be null.
   */
  public SortCriteria(String propertyName, boolean isAscending, Locale sortLocale) {
    // The locale is required because equals(), hashCode() and ListPageIterator's Collator use it
    // without a null check.
    this.propertyName = propertyName;
    this.isAscending = isAscending;
    if (sortLocale == null) {
      throw new java.lang.NullPointerException("sortLocale");
    }
    this.sortLocale = sortLocale;
  }

  /**
   * Convenience constructor; uses the default locale.
   */
  public SortCriteria(String propertyName, boolean isAscending) {
    this(propertyName, isAscending, Locale.getDefault());
  }

  public String getPropertyName() {
    return propertyName;
  }

  public boolean isAscending() {
    return isAscending;
  }

  public Locale getSortLocale() {
    return sortLocale;
  }

  /**
   * The exact class is compared, and the cheap boolean and locale tests come before the nullable
   * property name.
   */
  public boolean equals(Object o) {
    if (o == null || o.getClass() != getClass()) {
      return false;
    }

    SortCriteria sc = (SortCriteria)o;

    // compare isAscending and sortLocale
    if (!(isAscending == sc.isAscending && sortLocale.equals(sc.sortLocale))) {
      return false;
    }

    // compare propertyName
    return ((propertyName == null && sc.propertyName == null) ||
        (propertyName != null && propertyName.equals(sc.propertyName)));
  }

  public int hashCode() {
    int hash = 17;
    hash = hash * 37 + (propertyName == null ? 0 : propertyName.hashCode());
    // Ascending adds 0 and descending adds 1, so the two directions on the same property usually
    // hash apart.
    hash = hash * 37 + (isAscending ? 0 : 1);
    hash = hash * 37 + sortLocale.hashCode();
    return hash;
  }
}
