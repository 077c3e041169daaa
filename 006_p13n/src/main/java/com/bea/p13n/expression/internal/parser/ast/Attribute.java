package com.bea.p13n.expression.internal.parser.ast;

/**
 * Class holding the name, namespace and value for an attribute of an XML
 * element.
 */
public class Attribute {
  // Private //////////////////////////////////////////////////////////////////

  private String mNameSpace;
  /**
   * The namespace may be null or empty; it plays no part in how a node keys its attributes.
   */
  private String mName;
  private String mValue;

  // Constructors /////////////////////////////////////////////////////////////

  /**
   * Creates a new attribute.
   * @param nameSpace The attribute's namespace URI.
   * @param name The attribute's name.
   * @param value The attribute's value.
   */
  public Attribute(String nameSpace, String name, String value) {
    mNameSpace = nameSpace;
    mName = name;
    mValue = value;
  }

  // Public Methods ///////////////////////////////////////////////////////////
  /**
   * Returns the namespace URI for this attribute.
   * @return The namespace URI for this attribute.
   */
  public String getNameSpace() {
    return mNameSpace;
  }

  /**
   * Returns the name this attribute.
   * @return The name this attribute.
   */
  public String getName() {
    return mName;
  }

  /**
   * Returns the value this attribute.
   * @return The value this attribute.
   */
  public String getValue() {
    return mValue;
  }

  /**
   * Returns the state of this attribute as a string.
   * @return The state of this attribute as a string.
   */
  public String toString() {
    // The namespace is shown in parentheses, so a null namespace prints as "(null)".
    return super.toString()
           + " [(" + getNameSpace() + ") " + getName() + "=\"" + getValue() + "\"]";
  }

}
