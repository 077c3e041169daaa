package com.bea.p13n.usermgmt.query;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.pagination.internal.AbstractPagedResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Paged user/group query result.
 */
public abstract class UGQueryResult<T extends UserGroupView> extends AbstractPagedResult<T>
  implements SortablePagedResult<T> { 

  /** The user/group provider name. */
  protected final String providerName;

  /** The query specification. */
  protected final QuerySpecification query;

  /** The context handler. */
  protected final P13nContextHandler ctxHdlr;

  private SortOrder sortOrder;
  private Locale sortLocale;
  
  public UGQueryResult(String atn, int pageSiz, QuerySpecification querySpec,
                       P13nContextHandler p13nContextHandler) {
    // -1 is passed as the second value to the paged result base class.
    super(pageSiz, -1);
    this.providerName = atn;
    this.query = querySpec;
    this.ctxHdlr = p13nContextHandler;
    
    // The sort locale is read before reSort so that reSort compares against the query's own
    // locale. With an equal locale, only a change of order triggers a sort.
    sortLocale = querySpec.getSortLocale();
    if (querySpec.getSortOrder() != SortOrder.UNSORTED)
    {
      // This runs during construction, so the subclass's getFullResults and getComparator are
      // called before its own fields are initialised.
      this.reSort(querySpec.getSortOrder(), getSortProperty(),  querySpec.getSortLocale());
    }
    else
    {
      this.sortOrder = querySpec.getSortOrder();
    }
  }
  
  
  /**
   * Returns the total item count.
   * 
   * @see com.bea.p13n.pagination.PagedResult#getTotalItemCount()
   * @return the total size of the result set
   */
  public int getTotalItemCount() {
    return getFullResults().size();
  }
  
  public Iterator<T> getCurrentPage() {
    int currentPage = getCurrentPageNumber();

    // A page that starts exactly at the total passes this check. For example, with 10 items and a
    // page size of 5, page 2 yields an empty iterator.
    if (currentPage < 0 || (currentPage * getPageSize()) > getTotalItemCount()) {
      throw new IllegalStateException("no current page");
    }
    else {
      int pageSize = getPageSize();
      int first = currentPage * pageSize;
      // The last page may be short. For example, with 12 items and a page size of 5, page 2 covers
      // items 10 to 11.
      int last = Math.min(first + pageSize, getTotalItemCount());
      return getSubListIterator(first, last);
    }
  }
  
  /**
   * Returns the sort order of the paged result set.
   * 
   * @see com.bea.p13n.pagination.SortablePagedResult#getSortOrder()
   * @return SortOrder containing the sort order
   */
  public SortOrder getSortOrder() {
    return sortOrder;
  }

  /**
   * Returns the locale used to sort the set.
   * 
   * @return the sort locale
   */
  public Locale getSortLocale() {
    return sortLocale;
  }
  
   /**
   * Gets a list of the properties that the result can be sorted on
   * 
   * @see com.bea.p13n.pagination.SortablePagedResult#getSortableProperties()
   * @return the sortable properties of the result
   */
  public Set<String> getSortableProperties() {
    // At most one property is sortable: the default name of the query's type. Any other query type
    // gets an empty set.
    Set<String> supportedSortProperties = new HashSet<String>(1);
    // Check if instance of which query type.
    if (query instanceof GroupQuerySpecification) { 
      supportedSortProperties.add(GroupQuerySpecification.DEFAULT_PROPERTY_NAME);
    } 
    else if (query instanceof UserQuerySpecification) { 
      supportedSortProperties.add(UserQuerySpecification.DEFAULT_PROPERTY_NAME);
    }
    return supportedSortProperties;
  }

  /**
   * Gets the property on which the paged result is currently sorted.
   * 
   * @see com.bea.p13n.pagination.SortablePagedResult#getSortProperty()
   * @return the sort property
   */
  public String getSortProperty() {
    // Returns null when no property is sortable.
    String sortProperty = null;
    Iterator<String> iter = getSortableProperties().iterator();
    if (iter.hasNext()) {
      sortProperty = iter.next();
    }
    return sortProperty;
  }

  /**
   * Sort the paged result by the given properties.
   * 
   * @see com.bea.p13n.pagination.SortablePagedResult#reSort(SortOrder, String, Locale)
   */
  public void reSort(SortOrder newOrder, String newProperty,
      Locale newLocale) throws UnsupportedOperationException {
    // Throws a NullPointerException when there is no sortable property.
    if (!getSortProperty().equals(newProperty)) {
      throw new UnsupportedOperationException("ONLY sort on name");
    }
    else if (newOrder == null || newOrder == SortOrder.UNSORTED ) {
      return;
    }
    else {
      // Only resort if new properties have been set
      if (!newOrder.equals(this.sortOrder) || !newLocale.equals(this.sortLocale)) {
        this.sortOrder = newOrder;
        this.sortLocale = newLocale;
        Comparator comp = getComparator(this.sortOrder, this.sortLocale);
        // Sorts the subclass's list in place, so that list must be mutable.
        Collections.sort(getFullResults(), comp);
      }
      else {
        return;
      }
    }
  }

  /**
   * Returns the index of the page containing the given item.
   * 
   * @see com.bea.p13n.pagination.PagedResult#getPageIndexOf(Object)
   * @return the page index the given item is on
   */
  public abstract int getPageIndexOf(T item);

  protected abstract List getFullResults()
    throws UnsupportedOperationException;

  /**
   * first is inclusive and last is exclusive.
   */
  protected abstract Iterator<T> getSubListIterator(int first, int last);

  protected abstract Comparator getComparator(SortOrder order, Locale locale);
  
}
