package com.bea.p13n.expression.internal.parser.expression.literal;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport;

/**
 * The Node support for nodes in the literal namespace
 *
 *
 */
public class LiteralNodeSupport extends ExpressionNodeSupport {

   /**
    * This must match the literal element namespace exactly, including the version in the path.
    */
   public static final String NAME_SPACE
    = "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1";

  /** The package name used to generate a node class from an element name. */
  private static final String PACKAGE = getPackageName(LiteralNodeSupport.class);
    
  /**
   * Creates a new support object.
   */
  public LiteralNodeSupport() {
    // Registering under NAME_SPACE ties literal element names to classes in this package.
    super(NAME_SPACE);
  }

  /**
   * Creates the node whose class in this package matches the element name.
   */
  public CompositeNode createNode(String name) throws NodeCreationException {
    // The element name becomes a class name in this package, so a literal node class's name must
    // follow from its element name.
    String nodeName = NodeSupport.defaultAssembleTypeName(PACKAGE, name);

    // An unknown element name ends here and can raise NodeCreationException.
    return NodeSupport.defaultCreateNode(nodeName);
  }
}
