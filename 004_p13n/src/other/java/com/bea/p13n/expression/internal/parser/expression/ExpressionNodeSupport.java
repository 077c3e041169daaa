/*
 * Builds expression parse-tree nodes for one XML namespace by passing this class's package name
 * and an element name to the NodeSupport helpers. Its static block registers it and its four
 * subclasses, one for each sub-namespace, when the class is initialized.
 */
package com.bea.p13n.expression.internal.parser.expression;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.collection.CollectionNodeSupport;
import com.bea.p13n.expression.internal.parser.expression.literal.LiteralNodeSupport;
import com.bea.p13n.expression.internal.parser.expression.math.MathNodeSupport;
import com.bea.p13n.expression.internal.parser.expression.string.StringNodeSupport;

public class ExpressionNodeSupport extends NodeSupport {
  public ExpressionNodeSupport() {
    super(NAME_SPACE);
  }

  public ExpressionNodeSupport(String nameSpace) {
    super(nameSpace);
  }

  public CompositeNode createNode(String nodeName)
          throws NodeCreationException {

    String typeName = defaultAssembleTypeName(PACKAGE, nodeName);
    return defaultCreateNode(typeName);
  }


  public static final String NAME_SPACE =
          "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1"; // NON-NLS-1

  /**
   * This is set before the static block below runs, because static initializers run in textual
   * order. Each subclass keeps its own PACKAGE, so createNode here passes only this package's
   * name.
   */
  private static String PACKAGE =
          getPackageName(ExpressionNodeSupport.class);

  static {
    addNodeSupport(new ExpressionNodeSupport());
    addNodeSupport(new CollectionNodeSupport());
    addNodeSupport(new MathNodeSupport());
    addNodeSupport(new StringNodeSupport());
    addNodeSupport(new LiteralNodeSupport());
  }
  
  protected static String getPackageName(Class clazz) {
	Package aPackage = clazz.getPackage();
	if ( aPackage == null ) {
	  // Fallback when no Package is defined for the class: derive it from the class name
	  String classname = clazz.getName();
	  // For a class named a.b.C, lastDot is 3 and the result is a.b. A name with no dot gives -1,
	  // and substring throws.
	  int lastDot = classname.lastIndexOf('.');
	  return classname.substring(0, lastDot);
	}
	return aPackage.getName();
  }
}
