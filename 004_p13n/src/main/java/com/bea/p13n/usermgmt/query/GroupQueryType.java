package com.bea.p13n.usermgmt.query;

/**
 * Query type enum for use in finding groups and parent groups
 */
public enum GroupQueryType 
{ 
  /**
   * Together with the group path, these decide which groups a query returns relative to that node.
   */
  ALL_GROUPS,
  ALL_CHILD_GROUPS,
  IMMED_CHILD_GROUPS,
  ALL_PARENT_GROUPS,
  IMMED_PARENT_GROUPS,
  ALL_TOP_LEVEL_GROUPS,
  UNRELATED_GROUPS;
}
