/*
 * Holds a serializable triple of property name, glob string and locale used as filter input. The
 * three fields are final and the locale is required; the other two may be null. equals and
 * hashCode treat instances with matching fields as the same key.
 */
package com.bea.p13n.query;

import java.io.Serializable;
import java.util.Locale;

/**
 * A simple class to hold together caller-defined search criteria.
 */
public class FilterCriteria implements Serializable {
  private final String propertyName;
  private final String filterGlob;
  private final Locale filterLocale;

  public FilterCriteria(String propertyName, String filterGLOB, Locale filterLocale) {
    this.propertyName = propertyName;
    this.filterGlob = filterGLOB;
    // The null check runs after the other fields are assigned, but a null still aborts
    // construction with a NullPointerException named "filterLocale". So every built instance has a
    // non-null locale, which equals and hashCode rely on.
    if (filterLocale == null) {
      throw new java.lang.NullPointerException("filterLocale");
    }
    this.filterLocale = filterLocale;
  }

  /**
   * Convenience constructor; uses the default locale.
   */
  public FilterCriteria(String propertyName, String filterGLOB) {
    this(propertyName, filterGLOB, Locale.getDefault());
  }

  public String getPropertyName() {
    return propertyName;
  }

  public String getFilterGlob() {
    return filterGlob;
  }

  public Locale getFilterLocale() {
    return filterLocale;
  }

  public boolean equals(Object o) {
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain FilterCriteria.
    if (o == null || o.getClass() != getClass()) {
      return false;
    }

    FilterCriteria fc = (FilterCriteria)o;

    // compare propertyName
    boolean propsEqual = ((propertyName == null && fc.propertyName == null) ||
        (propertyName != null && propertyName.equals(fc.propertyName)));
    if (!propsEqual) {
      return false;
    }

    // compare filterGlob
    boolean globsEqual = ((filterGlob == null && fc.filterGlob == null) ||
        (filterGlob != null && filterGlob.equals(fc.filterGlob)));
    if (!globsEqual) {
      return false;
    }

    // compare filterLocale (no null check needed)
    return filterLocale.equals(fc.filterLocale);
  }

  public int hashCode() {
    int hash = 17;
    hash = hash * 37 + (propertyName == null ? 0 : propertyName.hashCode());
    hash = hash * 37 + (filterGlob == null ? 0 : filterGlob.hashCode());
    hash = hash * 37 + filterLocale.hashCode();
    return hash;
  }
}
