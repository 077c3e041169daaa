/*
 * Holds a source span as begin and end line and column numbers, and renders it as
 * "[location=line:col,line:col]".
 */
package com.bea.p13n.expression;

import java.io.Serializable;

public class Location implements Serializable
{
  private int mBeginLine;
  private int mBeginColumn;
  private int mEndLine;
  private int mEndColumn;

  public Location(int beginLine, int beginColumn, int endLine, int endColumn)
  {
    mBeginLine = beginLine;
    mBeginColumn = beginColumn;
    mEndLine = endLine;
    mEndColumn = endColumn;
  }

  public int getBeginLine() {
    return mBeginLine;
  }

  public int getBeginColumn() {
    return mBeginColumn;
  }

  public int getEndLine() {
    return mEndLine;
  }

  public int getEndColumn() {
    return mEndColumn;
  }

  public String toString()
  {
    // Any negative coordinate prints as "?", so (-1, 4, 2, 9) renders as "[location=?:4,2:9]".
    // Zero counts as known and prints as 0.
    String begin = new StringBuffer().append(mBeginLine < 0 ? "?" : String.valueOf(mBeginLine)).append(":").append(mBeginColumn < 0 ? "?" : String.valueOf(mBeginColumn)).toString();
    String end = new StringBuffer().append(mEndLine < 0 ? "?" : String.valueOf(mEndLine)).append(":").append(mEndColumn < 0 ? "?" : String.valueOf(mEndColumn)).toString();
    return new StringBuffer()
        .append("[location=").append(begin).append(",").append(end).append("]").toString();
  }
}
