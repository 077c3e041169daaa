package com.bea.p13n.rules.internal;

/**
 * Internal result implementation.
 *
 *
 */
public class ResultImpl implements Result {
  private int type;
  private Object object;
  private String ruleName;

  ResultImpl(Object object, String ruleName) {
    // Type 1 is the default when no type or an out-of-range type is given.
    this.type = 1;
    this.object = object;
    this.ruleName = ruleName;
  }

  ResultImpl(int type, Object object, String ruleName) {
    this(object, ruleName);
    // Types outside 0 to 3 are ignored and the default of 1 is kept.
    if (type >= 0 && type <= 3) {
      this.type = type;
    }
  }

  public int getType() {
    return type;
  }

  public Object getObject() {
    return object;
  }

  public String getRuleName() {
    return ruleName;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Result [");
    sb.append("object="); sb.append(getObject());
    sb.append(", type="); sb.append(getType());
    sb.append(", rule name="); sb.append(getRuleName());
    sb.append("]");
    return sb.toString();
  }

  /**
   * A null rule name or object throws a NullPointerException here, and hashCode is not overridden
   * to match.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Result) {
      Result result = (Result)obj;
      return type == result.getType()
	&& ruleName.equals(result.getRuleName())
	&&	object.equals(result.getObject());
      
    } 
    return false;
  }
}
