/*
 * A per-namespace factory for composite AST nodes, backed by one static registry that maps each
 * namespace string to its support instance. Subclasses implement createNode. The static helpers
 * turn an XML tag name into a class name and create an instance of that class by reflection.
 * Registering a second support under an existing namespace replaces the first.
 */
package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

import java.util.HashMap;
import java.util.Map;

/** This is a base class from which other subclasses can inherit. */

public abstract class NodeSupport
{
  /**
   * A namespace must be non-null and non-empty, because it is the key under which the instance is
   * registered.
   */
  protected NodeSupport( String nameSpace )
  {
    if ( nameSpace == null )
      throw new NullPointerException( new ExpressionExceptionTextFormatter().nullArgument( String.class, "nameSpace" ) );
    else if ( nameSpace.length() == 0 )
      throw new IllegalArgumentException( new ExpressionExceptionTextFormatter().illegalArgument( String.class, "nameSpace", nameSpace ) );

    mNameSpace = nameSpace;
  }

  public String getNameSpace() { return mNameSpace; }

  public abstract CompositeNode createNode( String typeName ) throws NodeCreationException;

  /**
   * Loads the class by name and calls its no-argument constructor. Any failure, such as a missing
   * class, a failed constructor, or a class that is not a CompositeNode, is wrapped in a
   * NodeCreationException.
   */
  public static CompositeNode defaultCreateNode( String typeName ) throws NodeCreationException
  {
    try
    {
      Class clazz = Class.forName( typeName );

      CompositeNode node = (CompositeNode)clazz.newInstance();

      return node;
    }
    catch ( Exception e )
    {
      throw new NodeCreationException( e );
    }
  }

  /**
   * Hyphens are dropped and the character after each one is upper-cased, as is the first
   * character. For example, base "a.b" with tag "and-expr" gives "a.b.AndExprNode", and a null tag
   * gives "a.b.Node".
   */
  public static String defaultAssembleTypeName( String baseClassName, String tagName ) throws MalformedElementNameException
  {
    StringBuffer name = new StringBuffer( baseClassName );

    name.append( '.' );

    if ( tagName != null )
    {
      char[] chars = tagName.toCharArray();
      // Starting as true makes the first character upper case.
      boolean lastWasHyphen = true;

      for ( int i = 0; i < chars.length; i++ )
      {
        if ( chars[ i ] == '-' )
        {
          lastWasHyphen = true;
        }
        else if ( i == 0 && !Character.isJavaIdentifierStart( chars[ i ] ) || !Character.isJavaIdentifierPart( chars[ i ] ) )
        {
          throw new MalformedElementNameException( tagName );
        }
        else if ( lastWasHyphen )
        {
          name.append( Character.toUpperCase( chars[ i ] ) );
          lastWasHyphen = false;
        }
        else
        {
          name.append( chars[ i ] );
        }
      }
    }

    name.append( "Node" );

    return name.toString();
  }

  public static NodeSupport getNodeSupport( String nameSpace )
  {
    // Returns null when no support has been registered for the namespace.
    return (NodeSupport)sSupportMap.get( nameSpace );
  }

  public static void addNodeSupport( NodeSupport nodeSupport )
  {
    if ( nodeSupport == null ) throw new NullPointerException( new ExpressionExceptionTextFormatter().nullArgument( NodeSupport.class, "nodeSupport" ) );

    sSupportMap.put( nodeSupport.getNameSpace(), nodeSupport );
  }

  /**
   * The registry is static and shared by all callers, and is filled by addNodeSupport.
   */
  private static Map sSupportMap = new HashMap();
  private String mNameSpace;
}
