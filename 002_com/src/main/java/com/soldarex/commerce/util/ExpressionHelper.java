package com.soldarex.commerce.util;

import antlr.MismatchedCharException;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;

import com.bea.p13n.content.expression.ExpressionAdapter;
import com.soldarex.commerce.foundation.expression.Criteria;
import com.soldarex.commerce.foundation.expression.Expression;
import com.soldarex.commerce.foundation.expression.Logical;
import com.soldarex.commerce.foundation.expression.LogicalHome;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>ExpressionHelper</code> class contains methods to manage content
 * queries.
 * <p>
 * A special "toString" method is provided to make the string that comprises
 * the Expression usable with the Profile searching facility.
 *
 */
public class ExpressionHelper {


  //-------------------------------------------------------------------------
  // Public methods
  //-------------------------------------------------------------------------

  /**
   * Parse an expression into an Expression object.
   *
   * @param queryStr the query string.
   * @return the Expression tree.
   * @exception ParseException indicates a general parse error.
   * @exception IllegalArgumentException indicates an error with a criteria.
   */
  public static Expression parse(String queryStr)
    throws ParseException, IllegalArgumentException {

    try {
      // The p13n parser returns null for input that has no expression. That null is passed through
      // unchanged.
      com.bea.p13n.expression.Expression expr =
        com.bea.p13n.content.expression.ExpressionHelper.parse(queryStr);
      if (expr == null) {
        return null;
      } 
      return ExpressionAdapter.toExpression(expr);

    } catch (com.bea.p13n.content.expression.ExpressionHelper.ParseException ex) {

      // The parser's line, column and token are copied into this class's own ParseException, so
      // callers do not depend on the p13n type.
      throw new ParseException(ex.getMessage(), ex.line, ex.column, ex.token);
    }
  }

  /**
   * Join an Expression tree with an Expression via the "&&" operator.
   *
   * @param expr1 the first expression.
   * @param expr2 the second expression.
   * @return the newly joined expression.
   */
  public static Logical join(Expression expr1, Expression expr2) {
    // The arguments are added as they are, so null children are possible. normalize drops them
    // later.
    Logical l = LogicalHome.create();
    l.setLogical("&&");
    l.addChildren(expr1);
    l.addChildren(expr2);
    return l;
  }

  /**
   * Removes redundant elements in a <code>Logical</code> expression and 
   * returns the newly reduced expression.
   *
   * @param expr the expression to normalize.
   * @return the normalized expression.
   */
  public static Expression normalize(Expression expr) {
    if (expr == null) {
      return null;
    }
    if (!(expr instanceof Logical)) {
      return expr;
    }
    // recursively normalize kids
    Logical    l     = (Logical)expr;
    // An empty Logical normalizes to null, and callers must handle that result.
    int           size  = l.sizeChildren();
    if (size <= 0) {
      return null;
    }
    Iterator      i     = l.iteratorChildren();
    List          children  = new ArrayList(l.sizeChildren());
    while (i.hasNext()) {
      // Null results from the recursion are dropped, so children that reduce away shrink the node.
      expr = normalize((Expression)i.next());
      if (expr != null) {
        children.add(expr);
      }
    }
    // remove single expressions
    if ((size = children.size()) <= 0) {
      return null;
    }
    if (size > 1) {
      // The children list is replaced in place, which changes the caller's tree.
      l.setAllChildren(children);
      return l;
    }
    expr = (Expression)children.get(0);
    // A negated Logical with one child becomes that child with its negation flipped. Negating "!x"
    // in this way gives back "x".
    if (l.getNot()) {
      expr.setNot(!expr.getNot());
    }
    return expr;
  }

  /**
   * this will output the expression in a representation usable with
   * the profile searching facility.
   *
   * @param expr the expression.
   * @return string the human readable expression.
   */

  public static String toString(Expression expr) {



    if (expr == null) {

      return null;

    } else if (expr instanceof Criteria) {

      return toString((Criteria)expr);

    } else if (expr instanceof Logical) {

      return toString((Logical)expr);

    } else {

      return expr.toString();



    }

  }

  /**
   * this will output the expression in a representation usable with
   * the profile searching facility.
   *
   * @param c the criteria
   * @return string the human readable expression.
   */

  public static String toString(Criteria c) {

    StringBuffer buf = new StringBuffer();



    // A negated criterion is wrapped as "!( ... )", and the matching ")" is added at the end.
    if (c.getNot()) {

      buf.append("!(");

    }



    // output property

    buf.append("toProperty('");

    // If a scope is present, the output is toProperty('scope', 'prop'). Otherwise it is
    // toProperty('prop').
    if (c.getScope() != null) {

      buf.append(toStringLiteral(c.getScope())).append("', '");

    }

    buf.append(toStringLiteral(c.getProperty()));

    buf.append("') ");



    // output operator

    buf.append(c.getComparator()).append(' ');



    // output criteria

    Object criteria = c.getCriteria();

    // This is not an else branch. A null criterion prints "null" and then falls through the type
    // checks below without matching any of them.
    if (criteria == null) {
      buf.append("null");
    }
    // Criterion types other than those listed append nothing after the comparator.
    if (criteria instanceof Boolean || criteria instanceof Number) {
      buf.append(criteria.toString());
    } else if (criteria instanceof String) {
      buf.append("'").append(toStringLiteral(criteria.toString()));
      buf.append("'");
    } else if (criteria instanceof Timestamp) {
      Timestamp t = (Timestamp)criteria;
      buf.append("toDate('");
      buf.append(toStringLiteral(
                   com.bea.p13n.content.expression.ExpressionHelper.defDateFormat.format(t)));
      buf.append("')");
    }

    if (c.getNot()) {

        buf.append(")");

    }
    return buf.toString();

  }

  /**
   * this will output the expression in a representation usable with
   * the profile searching facility.
   *
   * @param l the logical object
   * @return string the human readable expression.
   */

  public static String toString(Logical l) {

    if (l.sizeChildren() <= 0) {

      return "";

    }

    StringBuffer buf = new StringBuffer();



    if (l.getNot()) {

      buf.append("!");

    }



    // Parentheses are added only when needed. Negation or several children wrap the output, and a
    // single plain child is not wrapped.
    if (l.getNot() || l.sizeChildren() > 1) {

      buf.append("(");

    }



    // print each child expression
    Iterator kids = l.iteratorChildren();

    int i = 0;

    while (kids.hasNext()) {

      // The operator is placed only between children. For "&&" with a, b and c the output is "(a
      // && b && c)".
      if (i == 0) {

        i++;

      }

      else if (i != 0) {

        buf.append(' ').append(l.getLogical()).append(' ');

      }

      buf.append(toString((Expression)kids.next()));

    }

    if (l.getNot() || l.sizeChildren() > 1) {

      buf.append(')');

    }

    return buf.toString();

  }

  /**
   * print a tree representation of an expression.
   *
   * @param expr the expression object.
   * @return string the human readable expression.
   */
  public static String toTree(Expression expr) {
    StringWriter  writer  = new StringWriter();
    PrintWriter   out     = new PrintWriter(writer);
    printTree(0, out, expr);
    return writer.toString();
  }

  /**
   * Print a tree representation of an expression.
   *
   * @param expr the expression
   * @param out the print writer
   */
  public static void printTree(PrintWriter out, Expression expr) {
    printTree(0, out, expr);
  }

  /**
   * Print a tree representation of an expression.
   *
   * @param depth the indentation depth
   * @param out the print writer
   * @param expr the expression
   */
  public static void printTree(int depth, PrintWriter out, Expression expr) {
     // Each depth level indents by two spaces.
     for (int i = 0; i < depth; i++) {
      out.print("  ");
    }
    // Expressions that are neither Criteria nor Logical print only their indentation.
    if (expr instanceof Criteria){
      out.println(toString((Criteria)expr));
    }
    else if (expr instanceof Logical){
      Logical l = (Logical)expr;
      out.print("Logical - (");
      out.print(l.getLogical());
      out.println(")");
      Iterator i = l.iteratorChildren();
      while (i.hasNext()) {
        printTree(depth+1, out, (Expression)i.next());
      }
    }
  }

  public static String fromStringLiteral(String in){
      return com.bea.p13n.content.expression.ExpressionHelper.fromStringLiteral(in);
  }

  public static boolean isHexString(String str){
      return com.bea.p13n.content.expression.ExpressionHelper.isHexString(str);
  }

  public static String toStringLiteral(String in){
      return com.bea.p13n.content.expression.ExpressionHelper.toStringLiteral(in);
  }

  public static int getOrdinalValue(char ch){
      return com.bea.p13n.content.expression.ExpressionHelper.getOrdinalValue(ch);
  }
  //-------------------------------------------------------------------------
  // Inner classes
  //-------------------------------------------------------------------------

  /**
   * The <code>ParseException</code> class is a wrapper for the ANTLR
   * parse exception.
   *
   * @see antlr.RecognitionException
   */
  public static class ParseException
    extends IllegalArgumentException
  {

    /**
     * A value below zero means the position is unknown. getMessage leaves out negative fields.
     */
    public int    line;
    public int    column;
    public String token;

    public ParseException(String mesg, int line, int column, String token) {
      super(mesg);
      this.line   = line;
      this.column = column;
      this.token  = token;
    }

    public String getMessage() {
      StringBuffer buf = new StringBuffer();
      if (line >= 0 && column >= 0) {
        buf.append("[line=").append(line).append(",col=");
        buf.append(column).append("] ");
      }
      else if (line >= 0) {
        buf.append("[line=").append(line).append("] ");
      }
      else if (column >= 0) {
        buf.append("[col=").append(column).append("] ");
      }
      if (token != null) {
        buf.append("[token=").append(token).append("] ");
      }
      buf.append(super.getMessage());
      return buf.toString();
    }

  } // class: ParseException

  /**
   * Convert an exception into a ParseException
   *
   * @param excep the original exception
   * @return the converted exception
   */
  public static ParseException convertException(Exception excep) {

    // ANTLR lexer errors
    if (excep instanceof NoViableAltForCharException) {
      NoViableAltForCharException ex = (NoViableAltForCharException)excep;
      throw new ParseException(ex.toString(),
                               ex.getLine(),
                               ex.getColumn(),
                               String.valueOf(ex.foundChar));
    }
    if (excep instanceof MismatchedCharException) {
      MismatchedCharException ex = (MismatchedCharException)excep;
      throw new ParseException(ex.toString(),
                               ex.getLine(),
                               ex.getColumn(),
                               String.valueOf(ex.foundChar));
    }

    // ANTLR parser errors
    if (excep instanceof RecognitionException) {
      RecognitionException ex = (RecognitionException)excep;
      throw new ParseException(ex.toString(),
                               ex.getLine(),
                               ex.getColumn(),
                               null);
    }

    // some other exception
    throw new ParseException(excep.toString(), -1, -1, null);
  }

} // class ExpressionHelper
