/*
 * Base of every AST node: records a source start position, -1 while unset, and declares accept for
 * visitor dispatch.
 */
package com.bea.p13n.expression.internal.parser.ast;

import java.io.Serializable;

public abstract class Node implements Serializable {

  public static final int NO_LINE_NUMBER = -1;
  public static final int NO_COLUMN_NUMBER = -1;


  private int mLine = NO_LINE_NUMBER;
  private int mColumn = NO_COLUMN_NUMBER;

  public abstract Object accept(Visitor visitor, Object data)
    throws AstTraversalException;

  protected Node() {
  }

  /**
   * Negative values are ignored, so a position once set can't be cleared back to NO_LINE_NUMBER.
   */
  public void setSourceLineNumber(int line) {

    if (line >= 0) {
      mLine = line;
    }

  }

  public void setSourceColumnNumber(int column) {

    if (column >= 0) {
      mColumn = column;
    }

  }

  public int getSourceLineNumber() {

    return(mLine);

  }

  public int getSourceColumnNumber() {

    return(mColumn);

  }

  /**
   * Unknown positions print as "?", giving for example the class name followed by [?:7].
   */
  public String toString() {

    return getClass().getName() +
           " [" +
           (mLine >= 0 ? String.valueOf(mLine) : "?") +
           ":" +
           (mColumn >= 0 ? String.valueOf(mColumn) : "?") +
           "]";

  }

}
