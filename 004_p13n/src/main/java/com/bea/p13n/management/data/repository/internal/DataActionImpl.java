package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataAction;
import com.bea.p13n.util.HashCodeUtil;

/**
 * Describes the action to take to modify local data.
 * Described actions are either creations of local data, updates of local data, or
 * deletions of local data.
 */
public class DataActionImpl implements DataAction {

  /**
   * The NOOP default is always replaced by the constructor, which stores whatever it is given,
   * null included.
   */
  String type = DataAction.ACTION_NOOP_TYPE; 

  public DataActionImpl(String type) {
    this.type = type;
  }

  public String getType() {
    return this.type;
  }

  /**
   * Values that match none of the four constants map to "UNKNOWN" rather than failing.
   */
  public String getTypeString() {
    if (DataAction.ACTION_CREATE_TYPE.equals(this.type)) {
      return "CREATE";
    } else if (DataAction.ACTION_UPDATE_TYPE.equals(this.type)) {
      return "UPDATE";
    } else if (DataAction.ACTION_DELETE_TYPE.equals(this.type)) {
      return "DELETE";
    } else if (DataAction.ACTION_NOOP_TYPE.equals(this.type)) {
      return "NOOP";
    } else {
      return "UNKNOWN";
    }
  }


  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("DataAction: ");
    buffer.append(this.getTypeString());
    return buffer.toString();
  }

  public boolean equals(Object obj) {
    if (obj instanceof DataAction) {
      DataAction action = (DataAction) obj;
      // Only the type is compared, and it can match any DataAction implementation; a null type
      // throws NullPointerException here.
      return this.type.equals(action.getType());
    } else {
      return false;
    }
  }

  /**
   * Hashcode contract:
   * <ul>
   * <li>equal objects have equal hashcodes</li>
   * <li>unequal may (but need not) have unequal hash codes</li>
   * </ul>
   */
  public int hashCode() {
    int result = 23;
    // Hashes only the type, matching equals; the seed 23 is a fixed starting value.
    result = HashCodeUtil.hash(result, this.getType());
    return result;
  }

}
