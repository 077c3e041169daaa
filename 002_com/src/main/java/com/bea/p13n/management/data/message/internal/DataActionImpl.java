/*
 * Holds a data action's type string, reports it as one of four known labels or "UNKNOWN", and
 * compares equal to any DataAction with the same type.
 */
package com.bea.p13n.management.data.message.internal;

import com.bea.p13n.management.data.message.DataAction;

public class DataActionImpl implements DataAction {

  /**
   * The constructor always replaces this "NOOP" initializer with its argument.
   */
  String type = "NOOP";

  public DataActionImpl( String type ) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public String getTypeString() {
    
    if ( type == "CREATE" ) {
      return "CREATE";
    } else if ( type == "UPDATE" ) {
      return "UPDATE";
    } else if ( type == "DELETE" ) {
      return "DELETE";
    } else if (type == "NOOP") {
      return "NOOP";
    } else {
      return "UNKNOWN";
    }
  }
  
  public String toString() {
    StringBuffer buffer = new StringBuffer();

    buffer.append("DataAction: ");
    buffer.append(getTypeString());

    return buffer.toString();
  }

  /**
   * Equality accepts any DataAction implementation and matches on getType using String.equals.
   */
  public boolean equals(Object obj) {
    if (obj instanceof DataAction) {
      DataAction action = (DataAction)obj;
      return type.equals(action.getType());
    }
    return false;
  }
}
