/*
 * Creates expression nodes for the namespace given to the ExpressionNodeSupport constructor.
 * Requested type names are resolved against this class's own package. PACKAGE is set while the
 * class loads, before createNode can run.
 */
package com.bea.p13n.expression.internal.parser.expression.math;

import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.NodeCreationException;
import com.bea.p13n.expression.internal.parser.ast.NodeSupport;
import com.bea.p13n.expression.internal.parser.expression.ExpressionNodeSupport;

public class MathNodeSupport
  extends ExpressionNodeSupport
{
  public static final String NAME_SPACE = "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1";
  /**
   * Holds this class's package name, com.bea.p13n.expression.internal.parser.expression.math. It
   * is set once in the static initializer.
   */
  private static final String PACKAGE;
  static Class class$com$bea$p13n$expression$internal$parser$expression$math$MathNodeSupport;
  
  public MathNodeSupport()
  {
    super("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1");
  }
  
  /**
   * Combines PACKAGE with the requested type through NodeSupport, then has NodeSupport create the
   * node. NodeCreationException propagates unchanged.
   */
  public CompositeNode createNode(String type) throws NodeCreationException
  {
    String newType = NodeSupport.defaultAssembleTypeName(PACKAGE, type);
    return NodeSupport.defaultCreateNode(newType);
  }
  
  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError with the same message, because a
   * static initializer cannot throw a checked exception.
   */
  static Class class$(String x0)
  {
    try
    {
      return Class.forName(x0);
    }
    catch (ClassNotFoundException x1)
    {
      throw new NoClassDefFoundError(x1.getMessage());
    }
  }
  
  static
  {
    String className;
    Class localClass;
    if (class$com$bea$p13n$expression$internal$parser$expression$math$MathNodeSupport != null)
    {
      localClass = class$com$bea$p13n$expression$internal$parser$expression$math$MathNodeSupport;
    }
    else
    {
      className = "com.bea.p13n.expression.internal.parser.expression.math.MathNodeSupport";
      
      localClass = class$com$bea$p13n$expression$internal$parser$expression$math$MathNodeSupport = class$(className);
    }
    PACKAGE = localClass.getPackage().getName();
  }
}
