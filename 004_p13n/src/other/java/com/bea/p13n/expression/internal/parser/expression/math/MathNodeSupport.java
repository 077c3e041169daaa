/*
 * Creates parse-tree nodes for the math namespace using this package's name, and is registered by
 * ExpressionNodeSupport's static block.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport;

public class MathNodeSupport extends ExpressionNodeSupport {
  public MathNodeSupport() {
    super(NAME_SPACE);
  }


  /**
   * Redeclared so that this class's PACKAGE, not ExpressionNodeSupport's, goes to
   * defaultAssembleTypeName.
   */
  public CompositeNode createNode(String nodeName)
          throws NodeCreationException {

    String typeName = defaultAssembleTypeName(PACKAGE, nodeName);
    return defaultCreateNode(typeName);
  }


  public static final String NAME_SPACE =
          "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1"; //NON-NLS

  private static final String PACKAGE =
          getPackageName(MathNodeSupport.class);

}
