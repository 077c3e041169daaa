/*
 * Maps a namespace URI to a factory that builds CompositeNode instances for element names.
 * Subclasses implement createNode and may use defaultAssembleTypeName and defaultCreateNode;
 * instances are registered in a static table by addNodeSupport and looked up by SaxAstBuilder
 * through getNodeSupport when an element carries that namespace.
 */
package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

import java.util.HashMap;
import java.util.Map;

public abstract class NodeSupport {

  /**
   * Static registry keyed by getNameSpace(); a second registration for the same namespace replaces
   * the first.
   */
  private static Map sSupportMap = new HashMap();

  private String mNameSpace;

  protected NodeSupport(String nameSpace) {

    // A non-empty namespace is required because it is the registry key and what SaxAstBuilder
    // compares element URIs against.
    if (nameSpace == null) {
      throw new NullPointerException(new ExpressionExceptionTextFormatter()
                                           .nullArgument(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), "nameSpace"));
    }
    if (nameSpace.length() == 0) {
      throw new IllegalArgumentException(new ExpressionExceptionTextFormatter()
                                               .illegalArgument(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), "nameSpace", nameSpace));
    }
    mNameSpace = nameSpace;

  }

  public String getNameSpace() {

    return(mNameSpace);

  }

  public abstract CompositeNode createNode(String typeName)
    throws NodeCreationException;

  public static CompositeNode defaultCreateNode(String typeName)
    throws NodeCreationException {

    try {
      // The class must be loadable, be a CompositeNode and have an accessible no-argument
      // constructor; any failure, including a failed cast, becomes a NodeCreationException.
      Class nodeClass = Class.forName(typeName);
      CompositeNode node = (CompositeNode)nodeClass.newInstance();
      return(node);
    } catch (Exception e) {
      throw new NodeCreationException(e);
    }

  }

  // Turns a hyphenated element name into "<prefix>.<CamelCaseName>Node".
  public static String defaultAssembleTypeName(String prefix, String suffix)
  throws MalformedElementNameException {

    // Example: prefix "p" with suffix "and-expr" gives "p.AndExprNode"; a null or empty suffix
    // gives "p.Node".
    StringBuffer name = new StringBuffer(prefix);
    name.append('.');
    if (suffix != null) {

      char[] suffixChars = suffix.toCharArray();
      // Starting true capitalises the first letter; a leading hyphen is accepted and runs of
      // hyphens collapse, so "-a--b" yields "AB".
      boolean lastWasHyphen = true;
      for (int i = 0; i < suffixChars.length; i++) {

        // Only index 0 must be a Java identifier start; later characters, such as a digit after a
        // hyphen, need only be identifier parts.
        if (suffixChars[i] == '-') {
          lastWasHyphen = true;
        } else if (
          (i != 0 || Character.isJavaIdentifierStart(suffixChars[i])) &&
          Character.isJavaIdentifierPart(suffixChars[i])) {

          if (lastWasHyphen) {
            name.append(Character.toUpperCase(suffixChars[i]));
            lastWasHyphen = false;
          } else {
            name.append(suffixChars[i]);
          }
        } else {
          throw new MalformedElementNameException(suffix);
        }

      }

    }
    name.append("Node");
    return(name.toString());
  }

  public static NodeSupport getNodeSupport(String nsUri) {

    return((NodeSupport)sSupportMap.get(nsUri));

  }

  public static void addNodeSupport(NodeSupport nodeSupport) {

    if (nodeSupport == null) {

      throw new NullPointerException(new ExpressionExceptionTextFormatter()
                                           .nullArgument(nodeSupportClass != null ? nodeSupportClass : (nodeSupportClass = classForName("com.bea.p13n.expression.internal.parser.ast.NodeSupport")), "nodeSupport"));

    }

    sSupportMap.put(nodeSupport.getNameSpace(), nodeSupport);

  }
  static Class stringClass;
  static Class nodeSupportClass;

   /**
    * Turns a missing class into NoClassDefFoundError; fills the lazily cached class fields used in
    * error messages.
    */
   static Class classForName(String name) {
     try {
     return Class.forName(name);
   } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
}

}
