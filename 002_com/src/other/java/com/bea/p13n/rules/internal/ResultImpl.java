/*
 * Holds a result's type, its payload object and the name of the rule that produced it; the fields
 * are set only in the constructors, and equality and hashing both use all three.
 */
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
    // The type defaults to 1, and the three-argument constructor overrides it only for types 0 to
    // 3.
    this.type = 1;
    this.object = object;
    this.ruleName = ruleName;
  }

  ResultImpl(int type, Object object, String ruleName) {
    this(object, ruleName);
    // An out-of-range type keeps the default: type 7 gives getType() 1, while type 2 gives 2.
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
   * A null rule name or object is compared safely here, and hashCode is overridden
   * to match.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Result) {
      Result result = (Result)obj;
      // The other side is read through its getters, so any Result implementation can compare
      // equal.
      return type == result.getType()
	&& eq(ruleName, result.getRuleName())
	&&	eq(object, result.getObject());
      
    } 
    return false;
  }

  public int hashCode() {
    int h = type;
    // Null fields add 0; type 1 with a null name and object hashes to 31 * (31 * 1 + 0) + 0 = 961.
    h = 31 * h + (ruleName == null ? 0 : ruleName.hashCode());
    h = 31 * h + (object == null ? 0 : object.hashCode());
    return h;
  }

  private static boolean eq(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
