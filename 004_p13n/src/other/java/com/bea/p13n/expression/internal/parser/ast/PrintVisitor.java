/*
 * A visitor that writes each node's toString through the debug output, indented four spaces for
 * each level of depth. Composite nodes print themselves and then visit their children one level
 * deeper. Nothing is written unless DEBUG is on, but the traversal itself still runs.
 */
package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.util.debug.Debug;

/**

Visitor that simply prints out each node.
 */
public class PrintVisitor implements Visitor
{
  private static final Debug DEBUG = Debug.getInstance( PrintVisitor.class );

  /**
   * Depth is raised before printing, so a top-level node is indented one level (four spaces).
   */
  public Object visit( Node node, Object data ) throws AstTraversalException
  {
    mIndent.increment();
    printNode( node );
    mIndent.decrement();

    return data;
  }

  public Object visit( CompositeNode node, Object data ) throws AstTraversalException
  {
    mIndent.increment();
    printNode( node );
    // Children are visited between the increment and the decrement, so they print one level deeper
    // than their parent.
    node.childrenAccept( this, data );
    mIndent.decrement();

    return data;
  }

  public Object visit( TextNode node, Object data ) throws AstTraversalException
  {
    mIndent.increment();
    printNode( node );
    mIndent.decrement();

    return data;
  }

  public void print( Node node ) throws AstTraversalException
  {
    // The banner lines are printed at the current depth, which is zero at the start of a
    // traversal.
    printString( "--- BEGIN AST ---" );
    node.accept( this, null );
    printString( "---  END AST  ---" );
  }

  protected void printNode( Node node )
  {
    printString( node.toString() );
  }

  protected void printString( String str )
  {
    if ( DEBUG.ON ) DEBUG.out( "AST> " + mIndent.indentLine( str ) );
  }

  /**
   * Holds the current depth, which the visit methods raise and lower in pairs.
   */
  static class Indent
  {
    void increment() { ++mIndent; }

    void decrement() { --mIndent; }

    /**
     * Adds four spaces per level, e.g. depth 2 gives eight spaces before the line.
     */
    String indentLine( String line )
    {
      StringBuffer buf = new StringBuffer();

      for ( int i = 0; i < mIndent; ++i )
        buf.append( "    " );

      buf.append( line );

      return buf.toString();
    }

    private int mIndent;
  }

  private Indent mIndent = new Indent();
}
