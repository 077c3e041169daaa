/*
 * Fetches the user names a query matches, once, and pages through them as UserView objects.
 * getFullResults chooses the source: members of one named group, members of the caller's entitled
 * groups, or all users. It asks for one more name than the maximum to detect truncation, drops
 * excluded names and caches the list, and isCompleteResults reports whether truncation happened.
 * The iterator wraps cached names into views, and getPageIndexOf searches them by name.
 */
package com.bea.p13n.usermgmt.query.internal;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.usermgmt.query.UGQueryResult;
import com.bea.p13n.usermgmt.query.UserQuerySpecification;
import com.bea.p13n.usermgmt.query.UserView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * <code>UGQueryResult</code> implementation to fetch user view based on
 * query specification.
 *
 */
public class UserPagedResult extends UGQueryResult<UserView> {
  /**
   * Cached plain names, not views; transient, so the list is fetched again after deserialization.
   */
  private transient List<String> fullResults;

  /**
   * Stays true until a fetch finds more entries than the maximum, so it is only meaningful after
   * results have been loaded.
   */
  private boolean isCompleteResults = true;

  /**
   * Construct the paged result instance with a query object.
   * @param atn
   * @param pageSize
   * @param querySpec
   * @param p13nContextHandler
   */
  public UserPagedResult(AtnManagerProxy atn, int pageSize, UserQuerySpecification querySpec, P13nContextHandler p13nContextHandler) {
    super(atn.getName(), pageSize, querySpec, p13nContextHandler);
  }

  /**
   * Return true if the result is not exceeding the maximum
   * result set constraint.
   * @return isCompleteResults
   */
  public boolean isCompleteResults() {
    return isCompleteResults;
  }

  /**
   * Get the first page position that contains the <code>key</code>.
   * @param key
   * @return page location.
   */
  public int getPageIndexOf(UserView key) {
    if (key == null) {
      return -1;
    }

    int index = -1;
    List<String> results = getFullResults();
    if (getSortOrder() == SortOrder.UNSORTED) {
      for (int i = 0; i < results.size(); i++) {
        // Matches by name only; the provider of the key is not compared.
        if (results.get(i).compareTo(key.getName()) == 0) {
          index = i;
          break;
        }
      }
    } else {
      index = Collections.binarySearch(results, key.getName(), getComparator(getSortOrder(), getSortLocale()));
    }
    // A binary search miss yields a negative insertion point, which is returned unchanged;
    // position 0 maps to page 0 anyway.
    if (index <= 0) {
      return index;
    }

    // Integer division gives the page, e.g. position 25 with page size 10 gives page 2.
    return index / getPageSize();
  }

  protected List<String> getFullResults() throws UnsupportedOperationException {
    if (fullResults == null) {
      try {
        String group = ((UserQuerySpecification) query).getGroupName();
        Collection<String> users;

        // A group named in the specification takes priority; entitlements are consulted only when
        // no group is named.
        if (group != null) {
          users = AtnProxyHelper.getAtnProxy(providerName).getUsernamesForGroup(
                  ((UserQuerySpecification) query).getGroupName(), query.getWildcardFilterString(), query.getMaxResultSize() + 1);
        } else { // check for entitled groups - potentially involve another
                  // level of filtering
          GroupEntitlementController filter = GroupEntitlementController.getInstance(ctxHdlr);
          // A restricted caller sees only members of the entitled groups and of their direct child
          // groups, as returned by getEntitledGroupNames.
          if (!filter.canAccessEveryone()) {
            Set<String> daGroups = filter.getEntitledGroupNames(providerName);
            // A set merges users who belong to several entitled groups into one entry each.
            users = new HashSet<String>();

            for (Iterator groupIterator = daGroups.iterator(); groupIterator.hasNext();) {
              String aGroup = (String) groupIterator.next();
              users.addAll(AtnProxyHelper.getAtnProxy(providerName).getUsernamesForGroup(aGroup,
                      query.getWildcardFilterString(), query.getMaxResultSize() + 1));
              // Stops calling the provider once the union passes the maximum, since the result
              // will be marked incomplete anyway.
              if (users.size() > query.getMaxResultSize()) {
                break;
              }
            }
          } else {
            // Unrestricted callers search all users, again asking for one extra entry.
            users = AtnProxyHelper.getAtnProxy(providerName).getUserNames(query.getWildcardFilterString(), query.getMaxResultSize() + 1);
          }
        }
        if (query.getExclusionList() != null) {
          users.removeAll(query.getExclusionList());
        }

        // For example, with a maximum of 100 and 101 names fetched, the flag turns false and one
        // name is removed, leaving 100; a List loses its last name, other collections whichever
        // name their iterator yields first.
        if (users.size() > query.getMaxResultSize()) {
          isCompleteResults = false;
          // drop the extra entry fetched to detect truncation
          if (users instanceof List) {
            ((List<String>) users).remove(users.size() - 1);
          } else {
            users.remove(users.iterator().next());
          }
        }

        // Copies the names into a list so that paging can index into them and remove by position.
        fullResults = new ArrayList<String>(users); // convert to list from
                                                    // collection
      } catch (OperationNotSupportedException e) {
        // The provider's unsupported-operation error becomes an unchecked exception, which the
        // iterator in turn remaps.
        throw new UnsupportedOperationException(e);
      }
    }

    return fullResults;
  }

  protected Comparator getComparator(SortOrder order, Locale locale) {
    if (order == null || order == SortOrder.UNSORTED) {
      return null;
    }

    // Names are ordered by a Collator for this instance's sort locale, reversed when its sort
    // order is descending.
    Comparator collator = Collator.getInstance(getSortLocale());
    if (getSortOrder() == SortOrder.DESCENDING) {
      collator = Collections.reverseOrder(collator);
    }

    return collator;
  }

  protected Iterator<UserView> getSubListIterator(int fromIdx, int toIdx) {
    return new UserIterator(fromIdx, toIdx);
  }

  private class UserIterator implements Iterator<UserView> {
    private int currentIdx;
    private int lastIdx;

    private UserIterator(int from, int to) {
      // Rejects a start past the end or beyond the fetched list, which includes every start on an
      // empty list.
      if (from > to || from >= UserPagedResult.this.getFullResults().size()) {
        throw new IllegalArgumentException("Iterator start index is bigger than end index");
      }
      // One before the start because next pre-increments; from 0 to 10 yields indexes 0 to 9.
      this.currentIdx = from - 1;
      this.lastIdx = to;
    }

    public boolean hasNext() {
      return currentIdx < lastIdx - 1;
    }

    public UserView next() {
      try {
        List<String> results = UserPagedResult.this.getFullResults();

        if (this.currentIdx >= results.size()) {
          throw new NoSuchElementException();
        }
        // Each call builds a fresh UserView from the cached name and this result's provider.
        return new UserView(results.get(++currentIdx), providerName);
      } catch (UnsupportedOperationException e) { // remap any unsupported operation exception to NoSuchElementException
        // Remaps a failed fetch to the exception Iterator.next declares, keeping the cause's
        // message.
        throw new NoSuchElementException(e.getCause().getMessage());
      }
    }

    public void remove() {
      // Removes the name last returned from the cache and steps both indexes back, so iteration
      // resumes at the name that moved into its slot.
      UserPagedResult.this.getFullResults().remove(currentIdx--);
      lastIdx--;
    }
  }
}
