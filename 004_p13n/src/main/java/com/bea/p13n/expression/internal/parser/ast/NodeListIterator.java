/*
 * Wraps a ListIterator, passing every standard operation straight to it, and adds nextNode for
 * scanning forward to a node of a given class. With NODE_OPTIONAL the first non-matching element
 * is stepped back over, so the cursor does not move and null is returned. With NODE_REQUIRED,
 * non-matching elements are consumed until a match is found, and reaching the end throws
 * IllegalStateException.
 */
package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.ListIterator;

public class NodeListIterator implements ListIterator
{
  private static final Debug DEBUG = Debug.getInstance( NodeListIterator.class );

  public static final int NODE_OPTIONAL = 0;
  public static final int NODE_REQUIRED = 1;

  public NodeListIterator( ListIterator delegate )
  {
    this.delegate = delegate;
  }

  public void add(Object o)
  {
    delegate.add( o );
  }

  public boolean hasNext()
  {
    return delegate.hasNext();
  }

  public boolean hasPrevious()
  {
    return delegate.hasPrevious();
  }

  public Object next()
  {
    return delegate.next();
  }

  public int nextIndex()
  {
    return delegate.nextIndex();
  }

  public Object previous()
  {
    return delegate.previous();
  }

  public int previousIndex()
  {
    return delegate.previousIndex();
  }

  public void remove()
  {
    delegate.remove();
  }

  public void set(Object o)
  {
    delegate.set( o );
  }

  /**
   * An element matches when its runtime class is nodeClass itself or a supertype of nodeClass,
   * because isAssignableFrom is called on the element's class.
   */
  public Node nextNode( Class nodeClass, int required ) throws IllegalStateException
  {
    while ( delegate.hasNext() )
    {
      Object next = delegate.next();

      // The Node type check runs only with debugging on; otherwise a matching non-Node element
      // reaches the cast below.
      if ( DEBUG.ON && next instanceof Node == false )
      {
        throw new IllegalStateException( new ExpressionExceptionTextFormatter().invalidAstNode( next ) );
      }

      if ( next.getClass().isAssignableFrom( nodeClass ) )
      {
        return (Node)next;
      }
      else
      {
        if ( required == NODE_REQUIRED )
        {
          // Skip non-matching nodes until a required one is found
          continue;
        }
        else
        {
          // Stepping back leaves the unmatched element as the next one returned, so a later call
          // can try another class.
          delegate.previous();
          return null;
        }
      }
    }

    // The list ran out with no match.
    if ( required == NODE_REQUIRED )
    {
      throw new IllegalStateException();
    }
    else
    {
      return null;
    }
  }

  private ListIterator delegate;
}
