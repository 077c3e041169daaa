/*
 * Builds the entitled group list for one query on first use and serves pages from it.
 * getFullResults runs the hierarchy query, strips excluded names, filters by the caller's group
 * entitlements and caches the list. getPageIndexOf and the inner iterator then read that cached
 * list, so the query and the entitlement check run once per instance.
 */
package com.bea.p13n.usermgmt.query.internal;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.usermgmt.hierarchy.AtnGroupManager;
import com.bea.p13n.usermgmt.hierarchy.AtnTree;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.usermgmt.query.GroupQuerySpecification;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.p13n.usermgmt.query.UGQueryResult;
import com.bea.p13n.usermgmt.query.UserGroupView;
import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * <code>UGQueryResult</code> implementation to fetch group view based on
 * query specification.
 * <p>
 * With performance and pagination consideration, this paged result object also
 * does not accept null as an comparable element, hence in this implementation,
 * {@link #getFullResults()} method never returns a null element.
 * </p>
 *
 */
public class GroupPagedResult extends UGQueryResult<GroupView> {
  /**
   * Path of the group the query starts from, copied from the specification on the first fetch and
   * kept afterwards.
   */
  private String originateGroupPath;
  /**
   * Cached, entitlement-filtered views; transient, so after deserialization it is null and the
   * next access runs the query again.
   */
  private transient List<GroupView> fullResults;
  private static final Debug debug = Debug.getInstance(GroupPagedResult.class);

  /**
   * Construct the paged result instance with a query object.
   * @param atn
   * @param pageSize
   * @param querySpec
   * @param p13nContextHandler
   */
  public GroupPagedResult(AtnManagerProxy atn, int pageSize, GroupQuerySpecification querySpec, P13nContextHandler p13nContextHandler) {
    super(atn.getName(), pageSize, querySpec, p13nContextHandler);
  }

  /**
   * Get the first page position that contains the <code>key</code>.
   * @param key
   * @return page location.
   */
  public int getPageIndexOf(GroupView key) {
    if (key == null) {
      return -1;
    }

    int index = -1;
    List<GroupView> results = getFullResults();
    if (getSortOrder() == SortOrder.UNSORTED) {
      for (int i = 0; i < results.size(); i++) {
        if (results.get(i).compareTo(key) == 0) {
          index = i;
          break;
        }
      }
    } else {
      index = Collections.binarySearch(results, key, getComparator(getSortOrder(), getSortLocale()));
    }
    // A binary search miss gives a negative insertion point, which is returned unchanged; position
    // 0 is page 0 either way.
    if (index <= 0) {
      return index;
    }

    // Integer division maps a list position to its page, e.g. position 25 with page size 10 is
    // page 2.
    return index / getPageSize();
  }

  protected List<GroupView> getFullResults() throws UnsupportedOperationException {
    if (fullResults == null) {
      // The caller must hold group read rights before any tree access; this is checked only while
      // the list is not yet cached.
      AtnSecurityMgmtHelper.validateGroupCallerRole("GROUP_READ", null, ctxHdlr);

      AtnTree atnTree;
      try {
        atnTree = AtnGroupManager.getInstance().getAtnTree(
           AtnProxyHelper.getAtnProxy(providerName));
      } catch (TreeNotBuiltException tnbe) {
        throw new UnsupportedOperationException(tnbe);
      }
      GroupQuerySpecification querySpec = (GroupQuerySpecification) query;
      if (originateGroupPath == null) {
        originateGroupPath = querySpec.getGroupNodePath();
      }
      String groupName;

      // The group to query is the last tab-separated node of the path, e.g.
      // "everyone\tsales\teast" gives "east"; a path with no tab queries from the root with a null
      // name.
      int lastNodeStarts = originateGroupPath.lastIndexOf("\t");
      if (lastNodeStarts == -1) { // this is likely the everyone (root) or a custom root
        groupName = null;
      } else {
        groupName = originateGroupPath.substring(lastNodeStarts + "\t".length());
      }
      Set<String> queryResults = atnTree.groupQuery(groupName, ((GroupQuerySpecification) query).getQueryType(), query.getRegexFilterString());
      if (querySpec.getExclusionList() != null) {
        queryResults.removeAll(querySpec.getExclusionList());
      }

      // check for entitlement
      GroupEntitlementController filter = GroupEntitlementController.getInstance(ctxHdlr);
      // Entitlement filtering also caps the list at the specification's maximum size, and an empty
      // outcome becomes an empty list, never null.
      fullResults = filter.getEntitledGroupViews(providerName, queryResults, querySpec.getMaxResultSize());
    }

    return fullResults;
  }

  protected Iterator<GroupView> getSubListIterator(int fromIdx, int toIdx) {
    return new GroupIterator(fromIdx, toIdx);
  }

  protected Comparator<UserGroupView> getComparator(SortOrder order, Locale locale) {
    // getPageIndexOf only runs a binary search when the order is sorted, so no comparator is
    // needed here.
    if (order == null || order == SortOrder.UNSORTED) {
      return null;
    }

    Comparator<UserGroupView> comp = new UserGroupView.Comparator(locale);
    if (order == SortOrder.DESCENDING) {
      comp = Collections.reverseOrder(comp);
    }

    return comp;
  }

  private class GroupIterator implements Iterator<GroupView> {
    private int currentIdx;
    private int lastIdx;

    private GroupIterator(int from, int to) {
      // The start must not pass the end and must lie inside the fetched list, which also rejects
      // any iterator over an empty list.
      if (from > to || from >= GroupPagedResult.this.getFullResults().size()) {
        throw new IllegalArgumentException("Iterator start index is bigger than end index");
      }
      // Starts one before the first index because next pre-increments; with from 10 and to 20 it
      // yields indexes 10 to 19, so the end is exclusive.
      this.currentIdx = from - 1;
      this.lastIdx = to;
    }

    public boolean hasNext() {
      return currentIdx < lastIdx - 1;
    }

    public GroupView next() {
      try {
        List<GroupView> results = GroupPagedResult.this.getFullResults();

        if (this.currentIdx >= results.size()) {
          throw new NoSuchElementException();
        }
        return results.get(++currentIdx);
      } catch (UnsupportedOperationException e) { // remap any unsupported operation exception to NoSuchElementException
        // Remaps a failed fetch, such as an unbuilt group tree, to the exception Iterator.next
        // declares, keeping the cause's message.
        throw new NoSuchElementException(e.getCause().getMessage());
      }
    }

    public void remove() {
      // Removes the element last returned and steps both indexes back, so the next call returns
      // the element that shifted into that slot and the range still ends at the same element.
      GroupPagedResult.this.getFullResults().remove(currentIdx--);
      lastIdx--;
    }
  }
}
