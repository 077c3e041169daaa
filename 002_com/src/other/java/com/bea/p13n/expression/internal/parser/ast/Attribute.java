/*
 * Holds one XML attribute's namespace, local name and value, which SaxAstBuilder copies from SAX
 * attributes onto CompositeNode instances; nothing changes them afterwards.
 */
package com.bea.p13n.expression.internal.parser.ast;

public class Attribute {

  private String mNameSpace;
  private String mName;
  private String mValue;

  public Attribute(String nameSpace, String name, String value) {

    mNameSpace = nameSpace;
    mName = name;
    mValue = value;

  }

  public String getNameSpace() {

    return(mNameSpace);

  }

  public String getName() {

    return(mName);

  }

  public String getValue() {

    return(mValue);

  }


  /**
   * Appends the form [(namespace) name="value"] to Object's default text.
   */
  public String toString() {

    return super.toString() +
           " [(" + getNameSpace() + ") " + getName() + "=\"" + getValue() + "\"]";

  }

}
