package com.bea.p13n.usermgmt.query;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class UserQuerySpecification
  extends QuerySpecification implements Serializable { 
  
  public static final String DEFAULT_PROPERTY_NAME = "User Name";

  /**
   * The last segment of the tab-delimited group path, or null to query all users.
   */
  private final String flatGroupName;

  /**
   * Instantiates a new user query specification.
   * 
   * @param groupPathIn - the group path; will be null or everyone for
   *        all users, anything else for only those users within a group
   * @param filter - the filter method
   * @param filterStr - the filter string
   * @param local - the desired Locale
   * @param order - the sorting order
   * @param maxSize - the max query result size
   * @param exclusions - add users/groups to exclude in result
   * (can be null)
   */
  public UserQuerySpecification(String groupPathIn,
    FilterMethod filter, String filterStr, Locale local,
    SortOrder order, int maxSize, List<String> exclusions) { 

    super(filter, filterStr, local, order, maxSize, exclusions);

    if (groupPathIn == null) { 
      this.flatGroupName = null;
    } 
    else { 
      // A path with no tab, such as "everyone" alone, means all users. For example,
      // "everyone\tsales\teast" gives "east".
      String[] groupNodeNames = groupPathIn.split("\t");
      if (groupNodeNames.length == 1) { 
        // Any single segment counts as all users, not only "everyone".
        this.flatGroupName = null;
      } 
      else { 
        this.flatGroupName = 
          groupNodeNames[ groupNodeNames.length - 1 ];
      }
    }
  }

  public UserQuerySpecification(String groupPathIn,
    FilterMethod filter, String filterStr, Locale local,
    SortOrder order, int maxSize) { 

    this(groupPathIn,
      filter, filterStr, local, order, maxSize, null);
  }

  public UserQuerySpecification(String groupPathIn,
      int maxSize, List<String> exclusions) { 
    this(groupPathIn,
      FilterMethod.UNFILTERED, null, Locale.getDefault(),
      SortOrder.ASCENDING, maxSize, exclusions);
  }

  /**
   * Instantiates a new user query specification.
   * 
   * @param groupPathIn - the group path; will be null or everyone for
   *        all users, anything else for only those users within a group
   * @param maxSize - the max query result size
   */
  public UserQuerySpecification(String groupPathIn, int maxSize) { 
    this(groupPathIn,
      FilterMethod.UNFILTERED, null, Locale.getDefault(),
      SortOrder.ASCENDING, maxSize, null);
  }

  /**
   * Gets the group name or null if it should query for all users.
   * 
   * @return the group name
   */
  public String getGroupName() { 
    return this.flatGroupName;
  }
}
