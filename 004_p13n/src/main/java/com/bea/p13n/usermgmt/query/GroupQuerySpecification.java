package com.bea.p13n.usermgmt.query;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class GroupQuerySpecification
  extends QuerySpecification implements Serializable { 
  
  public static final String DEFAULT_PROPERTY_NAME = "Group Name";

  private final GroupQueryType queryType;
  private final String groupNodePath;

  /**
   * Instantiates a new group query specification.
   * 
   * @param groupPathIn - the group path
   * @param queryIn - the query type
   * @param filter - the filter method
   * @param filterStr - the filter string
   * @param local - the desired Locale
   * @param order - the sorting order
   * @param maxSize - the max query result size
   * @param exclusions - add users/groups to exclude in result
   * (can be null)
   */
  public GroupQuerySpecification(String groupPathIn,
    GroupQueryType queryIn, FilterMethod filter, String filterStr,
    Locale local, SortOrder order, int maxSize,
    List<String> exclusions) { 

    // The super call must come first in Java, so the path is normalised only afterwards.
    super(filter, filterStr, local, order, maxSize, exclusions);

    // A null path means the top level group node.
    if (groupPathIn == null) { 
      groupPathIn = "everyone";
    }
    // Paths are tab-delimited and always rooted at everyone, so "a\tb" becomes "everyone\ta\tb".
    // This is a prefix test only, so a path that merely begins with those letters is kept as
    // given.
    if (!groupPathIn.startsWith("everyone")) { 
      groupPathIn = "everyone\t" + groupPathIn;
    }

    this.groupNodePath = groupPathIn;
    // The query type is not checked and may be null.
    this.queryType = queryIn;
  }

  public GroupQuerySpecification(String groupPathIn,
    GroupQueryType queryIn, FilterMethod filter, String filterStr,
    Locale local, SortOrder order, int maxSize) { 
       
    // Same as the full constructor with no exclusions.
    this(groupPathIn, queryIn, filter, filterStr, local, order,
      maxSize, null);
  }

  public GroupQuerySpecification(String groupPathIn,
    GroupQueryType queryIn, int maxSize, List<String> exclusions) {

    // Unfiltered and sorted ascending in the default locale.
    this(groupPathIn, queryIn, FilterMethod.UNFILTERED, null, Locale.getDefault(),
      SortOrder.ASCENDING, maxSize, exclusions);
  }
  
  /**
   * Instantiates a new group query specification.
   * 
   * @param groupPathIn - the group path
   * @param queryIn - the query type
   * @param maxSize - the max query result size
   */
  public GroupQuerySpecification(String groupPathIn, GroupQueryType queryIn, int maxSize) {

    this(groupPathIn, queryIn, FilterMethod.UNFILTERED, null, Locale.getDefault(),
      SortOrder.ASCENDING, maxSize, null);
  }

  /**
   * Gets the query type.
   * 
   * @return the query type
   */
  public GroupQueryType getQueryType() { 
    return this.queryType;
  }

  /**
   * Gets the group node path, which always starts with the top level
   * group node, everyone:
   * 
   * null gives the top level group node i.e. everyone
   * everyone gives the top level group node i.e. everyone
   * a path starting with everyone is kept as given
   * any other path is prefixed with everyone and a tab delimiter
   * 
   * @return the group node path
   */
  public String getGroupNodePath() { 
    return this.groupNodePath;
  }
}
