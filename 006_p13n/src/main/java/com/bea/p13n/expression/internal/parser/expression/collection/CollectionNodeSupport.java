package com.bea.p13n.expression.internal.parser.expression.collection;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport;

/**
 * The Node support for nodes in the collection namespace
 *
 *
 */
public class CollectionNodeSupport extends ExpressionNodeSupport {

  /**
   * The superclass receives this as the namespace this support serves. It must match the element
   * namespace exactly, including the trailing version number.
   */
  public static final String NAME_SPACE
    = "http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1";

  /** The package name used to generate a node class from an element name. */
  private static final String PACKAGE = getPackageName(CollectionNodeSupport.class);

  /**
   * Creates a new support object.
   */
  public CollectionNodeSupport() {
    // Registering under NAME_SPACE is what ties element names in this namespace to classes in this
    // package.
    super(NAME_SPACE);
  }

  /**
   * Creates the node whose class in this package matches the element name.
   */
  public CompositeNode createNode(String name) throws NodeCreationException {
    // The element name is turned into a class name in this package, so renaming or moving a node
    // class changes which element names can be created.
    String nodeName = NodeSupport.defaultAssembleTypeName(PACKAGE, name);

    // An element name with no matching class reaches this call, which declares
    // NodeCreationException.
    return NodeSupport.defaultCreateNode(nodeName);
  }
}
