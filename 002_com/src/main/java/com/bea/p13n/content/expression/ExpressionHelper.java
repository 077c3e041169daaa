/*
 * Parses query text into Expression trees through an ANTLR lexer, token buffer and parser, prunes
 * the trees, and turns trees back into query text or an indented debug dump. parse hands the
 * parser's head node to normalize, which drops null and empty children bottom-up and replaces
 * AND/OR nodes left with one child by that child. print dispatches each node to printBranchNode,
 * which recurses back into print, or to printLeafNode, which builds text from getLeftHandSide,
 * getComparator, getRightHandSide and toStringLiteral. fromStringLiteral undoes the escaping that
 * toStringLiteral applies. Parser failures are turned by convertException into ParseException, and
 * the only shared mutable object is the date format that printLeafNode locks while formatting.
 */
package com.bea.p13n.content.expression;

import antlr.MismatchedCharException;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.TokenBuffer;

import com.bea.p13n.content.expression.parser.ExprLexer;
import com.bea.p13n.content.expression.parser.ExprParser;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.collection.CollectionOperator;
import com.bea.p13n.expression.operator.comparative.ComparativeOperator;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.string.StringLike;
import com.bea.p13n.util.debug.Debug;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * All members are static and the class holds no per-instance state.
 */
public class ExpressionHelper {

  private static final Debug debug =
          Debug.getInstance( ExpressionHelper.class );

   /**
    * printLeafNode writes Timestamp values in this pattern inside toDate('...'): two-digit month
    * and day, four-digit year, 24-hour time and a time-zone name.
    */
   public static final String defDateFormatStr = "MM/dd/yyyy HH:mm:ss z";
   /**
    * SimpleDateFormat is not thread-safe, yet this shared instance is used by every caller of
    * printLeafNode, so printLeafNode synchronizes on it when formatting Timestamp values.
    */
   public static final DateFormat defDateFormat = new SimpleDateFormat( defDateFormatStr );

   /**
    * Comparator tokens that printLeafNode writes between the property reference and the value;
    * getComparator maps each leaf operator class to exactly one of them.
    */
   public static final String EQUALS = "==";
   public static final String NOT_EQUALS = "!=";
   public static final String GREATER_THAN = ">";
   public static final String LESS_THAN = "<";
   public static final String GREATER_THAN_EQUALS = ">=";
   public static final String LESS_THAN_EQUALS = "<=";
   /**
    * Written for StringLike leaves.
    */
   public static final String LIKE = "like";
   public static final String CONTAINS = "contains"; // true iff collection has value
   public static final String CONTAINS_ALL = "containsall"; // true iff collection has ALL elements of other collection
   /**
    * printBranchNode writes these between children, with AND and OR nodes of both the binary and
    * the multi form sharing one token each.
    */
   public static final String AND = "&&";
   public static final String OR = "||";


   /**
    * Parses a query string into an Expression tree.
    */
    public static Expression parse( String queryStr )
         throws ParseException, IllegalArgumentException
    {
      // A null query gives a null tree rather than an exception.
      if( queryStr == null ) {
         return null;
      }

      queryStr = queryStr.trim();
      // Whitespace-only text is treated like null.
      if( queryStr.length() <= 0 ) {
         return null;
      }

      // ParseException extends IllegalArgumentException, so it and any other
      // IllegalArgumentException, including ones raised by normalize, pass through unchanged.
      // Every other exception goes through convertException.
      try {

         // create the lexer, TokenBuffer, and parser
         ExprLexer lexer = new ExprLexer( new StringReader( queryStr ) );
         // The TokenBuffer supplies the parser with lookahead tokens pulled from the lexer.
         TokenBuffer buffer = new TokenBuffer( lexer );
         ExprParser parser = new ExprParser( buffer );

         // parse the expression
         parser.expression();


      // retrieve the expression head
      Expression expr = parser.getHead(); 

      // normalize the tree and return
      expr = normalize( expr );
      // May be null if normalization pruned every node, or a child node rather than the root when
      // the top AND/OR kept only one child.
      return expr;

      } catch( IllegalArgumentException exc ) {
         throw exc;       
      } catch( Exception exc ) {
         // convertException throws the ParseException itself on every path, so this throw is never
         // reached and only satisfies the compiler.
         throw convertException( exc );
      }

   }


   /**
    * Creates an AND join of the two expressions.
    */
    public static LogicalAnd join( Expression expr1, Expression expr2 )
    {
       // Neither operand is checked or normalized; a null operand is only removed if the result is
       // later passed through normalize.
       return new LogicalAnd( expr1, expr2 );
    }


    /** 
     * Returns a new query for a content identifier.  
     */
    public static Search getContentIdSearch( String contentId )
    {
       // The leaf uses a PropertyRef with no property set, which is the shape that getContentId
       // accepts.
       return new Search( 1L, null,
             new Equals( new PropertyRef( "identifier" ), contentId ) );
    }


    /** 
     * Returns a content identifier from an Identifier equality operator. 
     */
    public static String getContentId( Expression expr )
    {
       if( expr == null ) {
          return null;
       }

       // make sure this is an equality comparison
       if( !(expr instanceof Equals) ) {
          return null;
       }
 
       // retrieve the property name and verify it is the "identifier" property
       try {
          // getLeftHandSide throws when the left side is not a PropertyRef, and the catch turns
          // that into null. Any expression not shaped like the one getContentIdSearch builds
          // therefore yields null.
          PropertyRef ref = getLeftHandSide( expr );
          if( ref == null ) {
             return null;
          }
          Object o = ref.getPropertyName(); 
          // Only the property name is compared, so a PropertyRef that also names a property set
          // still matches.
          if( (o == null) || !"identifier".equals(o) ) {
             return null;
          }
       } catch( Exception exc ) {
          return null; 
       }

       // retrieve the id value
       Object o = ((Equals)expr).getRightHandSide();
       // A non-String value, such as a number, gives null rather than its text.
       if( (o != null) && (o instanceof String) ) {
          return (String)o;
       } else {
          return null;
       }
    }



   /**
    * Removes empty nodes from the expression tree.
    */
   public static Expression normalize( Expression expr )
      throws IllegalArgumentException
   { 
       // sanity check
       if( expr == null ) {
          return null;
       }

       // check for NOT node or a valid branch -- both of these
       // may have children
       if( !(expr instanceof LogicalNot) && !isValidBranchNode( expr ) ) {
          // Leaves and unknown node types come back untouched; only NOT and AND/OR nodes have
          // their children rebuilt.
          return expr;
       }

       // get sub-expression count - must be at least one
       int numKids = expr.getSubExpressionCount();
       // A branch with no children becomes null, so the caller's loop drops it.
       if( numKids <= 0 ) {
          return null;
       }

       // get children
       Expression kid = null;
       List newChildrenList = new LinkedList();
       // Children are normalized first, so a nested branch that empties out disappears and one
       // reduced to a single child is spliced in directly.
       for( int i = 0; i < numKids; i++ ) {
          kid = getSubExpression( expr, i );
          
          // skip null children
          if( kid == null ) {
             continue;
          }

          // normalize the child
          kid = normalize( kid );
          if( kid != null ) {
             newChildrenList.add( kid );
          }
       }

       // remove all old children
       for( int i = 0; i < numKids; i++ ) {
          // Removing index 0 numKids times clears the list because each removal shifts the rest
          // down; the same node object is then refilled rather than replaced.
          expr.removeSubExpression( 0 );
       }

       // add new children
       Iterator newChildren = newChildrenList.iterator();
       while( newChildren.hasNext() ) {
          expr.addSubExpression( newChildren.next() );
       }
       newChildrenList.clear();
       
       // make sure the expression still has children
       numKids = expr.getSubExpressionCount();
       // Example: AND(null, OR()) — the OR normalizes to null and the null is skipped, so the AND
       // has no children and also becomes null.
       if( numKids <= 0 ) {
          return null;
       }

       // allow weird expressions ie. for not
       if( expr instanceof LogicalNot ) {
          // A NOT keeps its wrapper even with one child, because returning the child would lose
          // the negation.
          return expr;
       }

       // normalize by returning the single child if there is only one
       if( numKids == 1 ) {
          // Example: AND(a, null) keeps only a, so a itself is detached and returned in place of
          // the AND.
          kid = getSubExpression( expr, 0 );
          expr.removeSubExpression( 0 );
          return kid;
       }

       // let multi-child exprs pass through
       return expr;

   }


   /**
    * Returns the child of a LogicalNot operator.
    */
   public static Expression isLogicalNot( Expression expr )
   {
      if( expr instanceof LogicalNot ) {
         try {
            // Returns null when expr is not a NOT or its operand is not an Expression; print and
            // printTree use a non-null result to decide whether to wrap the output.
            return (Expression)((LogicalNot)expr).getOperand();
         } catch( ClassCastException exc ) {
         }
      }
      return null;
   }


   /**
    * Returns true if the specified expression is a valid leaf-node
    * expression or false otherwise. Valid leaf node types include:
    * equal, notEqual, greaterOrEqual, greaterThan, lessOrEqual,
    * lessThan, stringLike, collectionContains, and collectionContainsAll.
    */
   public static boolean isValidLeafNode( Expression expr )
   { 
      // These are exactly the classes getComparator can map; print throws IllegalArgumentException
      // for a node that is neither one of these nor a branch.
      return (expr instanceof Equals) ||
             (expr instanceof NotEquals) ||
             (expr instanceof GreaterOrEquals) ||
             (expr instanceof GreaterThan) ||
             (expr instanceof LessOrEquals) ||
             (expr instanceof LessThan) ||
             (expr instanceof StringLike) ||
             (expr instanceof CollectionContains) ||
             (expr instanceof CollectionContainsAll);
   }


   /**
    * Returns true if the specified expression is a valid branch-node
    * expression operator or false otherwise. Valid branch node types
    * include: AND and OR branches.
    */
   public static boolean isValidBranchNode( Expression expr )
   {
      // LogicalNot is not counted here; normalize, print and printTree check for it separately.
      return (expr instanceof LogicalAnd) ||
             (expr instanceof LogicalOr) ||             
             (expr instanceof LogicalMultiAnd) ||
             (expr instanceof LogicalMultiOr);
   }


   /**
    * Returns the specified expression as a string.
    */
   public static String toString( Expression expr )
      throws IllegalArgumentException
   {
      // The PrintWriter wraps the StringWriter directly, so the text is available without closing
      // it.
      StringWriter out = new StringWriter();
      print( new PrintWriter(out), expr );
      String str = out.toString();
      // A null expression or an empty branch prints nothing, and that gives null here instead of
      // an empty string.
      if( str.length() <= 0 ) {
         return null;
      } else {
         return str;
      }
   }


   /**
    * Prints the specified expression tree to a PrintWriter.
    */
   public static void print( PrintWriter out, Expression expr )
      throws IllegalArgumentException
   {
      if( expr == null ) {
         return;
      }

      // check for not expressions
      Expression e = isLogicalNot( expr );
      if( e != null ) {
         out.print( "!(" );
         expr = e;
      }

      // check for branch node
      if( isValidBranchNode( expr ) ) {
         printBranchNode( out, expr );
      }

      // check for leaf-node
      else if( isValidLeafNode( expr ) ) {
         printLeafNode( out, expr );
      }

      // invalid node
      else {
         throw new IllegalArgumentException( "Invalid expression node: " +
                     expr.getClass().getName() );
      }

     // Closes the parenthesis opened for a NOT.
     if( e != null ) {  
        out.print( ")" );
     }

   }


   /**
    * Prints the specified leaf-node expression.
    */
   public static void printLeafNode( PrintWriter out, Expression expr )
      throws IllegalArgumentException
   {
      // sanity check
      if( !isValidLeafNode( expr ) ) {
         throw new IllegalArgumentException( "Invalid leaf node: " +
               expr.getClass().getName() );
      }

      // getLeftHandSide either returns a PropertyRef or throws, so propRef is never null here.
      PropertyRef propRef = getLeftHandSide( expr );
      Object o = propRef.getPropertySet();
      // Without a property set the reference prints as toProperty('name'); with one it prints as
      // toProperty('set', 'name').
      String propertySet = (o != null ? o.toString() : null);
      o = propRef.getPropertyName();
      // A null property name prints as an empty literal.
      String propertyName = (o != null ? o.toString() : "");
      // lhs holds the value from getRightHandSide, which is written after the comparator.
      Object lhs = getRightHandSide( expr );
      String comparator = getComparator( expr );

      // write the LHS
      out.print( "toProperty('" );
      if( propertySet != null ) {
         // Escaping keeps a quote inside the name from ending the literal early.
         out.print( toStringLiteral( propertySet ) );
         out.print( "', '" );
      }
      out.print( toStringLiteral( propertyName ) );
      out.print( "') " );

      // write the comparator
      out.print( comparator );
      out.print( ' ' );

      // write the RHS
      if( lhs == null ) {
         // Value forms: null prints bare, Boolean and Number print through toString, String is
         // quoted and escaped, Timestamp goes inside toDate('...'), and any other type throws.
         out.print( "null" );
      } else if( (lhs instanceof Boolean) || (lhs instanceof Number) ) {
         out.print( lhs.toString() );
      } else if( lhs instanceof String ) {
         out.print( "'" );
         out.print( toStringLiteral(lhs.toString()) );
         out.print( "'" );
      } else if( lhs instanceof Timestamp ) {
         Timestamp t = (Timestamp)lhs;
         out.print( "toDate('" );
         synchronized( defDateFormat ) {
            out.print( toStringLiteral( defDateFormat.format(t) ) );
         }
         out.print( "')" );
      } else {
         throw new IllegalArgumentException( "Invalid LHS found on " +
                 expr.getClass().getName() + " (got a " +
                 lhs.getClass().getName() + ")" );
      }

   }


   /**
    * Returns the LHS of the specified expression node as an Object.
    */
   public static PropertyRef getLeftHandSide( Expression expr )
      throws IllegalArgumentException
   {
      Object o = null;

      try {
         // A node of none of these three kinds, or an accessor that throws
         // UnsupportedOperationException, leaves o null and ends in the first exception below.
         if( expr instanceof ComparativeOperator ) {
            o = ((ComparativeOperator)expr).getLeftHandSide();
         } else if( expr instanceof StringLike ) {
            o = ((StringLike)expr).getLeftHandSide();
         } else if( expr instanceof CollectionOperator ) {
            o = ((CollectionOperator)expr).getLeftHandSide();
         }
      } catch( UnsupportedOperationException ignore ) {
      }

      // Every failure path throws, so callers never receive null.
      if( o == null ) {
         throw new IllegalArgumentException( "Unable to get PropertyRef LHS from " +
                 expr.getClass().getName() );
      } else if( !(o instanceof PropertyRef) ) {
         throw new IllegalArgumentException( "Non-PropertyRef LHS found on " +
                 expr.getClass().getName() + " (got a " + o.getClass().getName() +
                 ")" );
      } else {
         return (PropertyRef)o;
      }

   }


   /**
    * Returns the comparator from a leaf-node expression.
    */
    public static String getComparator( Expression expr )
       throws IllegalArgumentException
    {     
       // Null gives null, and a non-leaf node throws.
       if( expr == null ) {
          return null;
       } else if( expr instanceof Equals ) {
          return EQUALS;
       } else if( expr instanceof NotEquals ) {
          return NOT_EQUALS;
       } else if( expr instanceof GreaterThan ) {
          return GREATER_THAN;
       } else if( expr instanceof GreaterOrEquals ) {
          return GREATER_THAN_EQUALS;
       } else if( expr instanceof LessThan ) {
          return LESS_THAN;
       } else if( expr instanceof LessOrEquals ) {
          return LESS_THAN_EQUALS;
       } else if( expr instanceof StringLike ) {
          return LIKE;
       } else if( expr instanceof CollectionContains ) {
          return CONTAINS;
       } else if( expr instanceof CollectionContainsAll ) {
          return CONTAINS_ALL;
       } else {
          throw new IllegalArgumentException( "Invalid leaf node: " +
               expr.getClass().getName() );
       }
    }


   /**
    * Returns the RHS of the specified expression node as an Object.
    */
   public static Object getRightHandSide( Expression expr )
      throws IllegalArgumentException
   {
       Object o = null;

       try {
          // Unlike the left side, the value may be of any type or null; only an unsupported
          // accessor or an unknown node kind throws.
          if( expr instanceof ComparativeOperator ) {
             o = ((ComparativeOperator)expr).getRightHandSide();
          } else if( expr instanceof StringLike ) {
             o = ((StringLike)expr).getRightHandSide();
          } else if( expr instanceof CollectionOperator ) {
             o = ((CollectionOperator)expr).getRightHandSide();
          } else {
             throw new IllegalArgumentException( "Invalid leaf node: " +
                                      expr.getClass().getName() );
          }
          return o;
       } catch( UnsupportedOperationException exc ) {
          throw new IllegalArgumentException( "Unable to get LHS from " +
                   expr.getClass().getName() );
       }
   }


   /**
    * Prints the specified branch-node expression.
    */
   public static void printBranchNode( PrintWriter out, Expression expr )
   {
      // sanity check
      if( !isValidBranchNode( expr ) ) {
         throw new IllegalArgumentException( "Invalid branch node: " +
                expr.getClass().getName() );
      }

      // get sub-expression count - must be at least one
      int numKids = expr.getSubExpressionCount();
      // An empty branch prints nothing at all.
      if( numKids <= 0 ) {
         return;
      }

      // get the logical comparator
      String comparator = getLogicalComparator( expr );

      // write leading parenthesis
      if( numKids > 1 ) {
         out.print( "(" );
      }

      // walk over children
      Expression kid = null;
      boolean havePrintedOne = false;
      for( int i = 0; i < numKids; i++ ) {
         kid = getSubExpression( expr, i );

         // skip null children
         if( kid == null ) {
            continue;
         }

         // write logical comparator
         if( havePrintedOne ) {
            out.print( ' ' );
            out.print( comparator );
            out.print( ' ' );
         }
         havePrintedOne = true;

         // recurse
         print( out, kid );
      }


      // write trailing parenthesis
      if( numKids > 1 ) {
         out.print( ')' );
      }

   }


   /**
    * Returns the logical operator in a branch-node expression.
    */
   public static String getLogicalComparator( Expression expr )
      throws IllegalArgumentException
   {
      // Binary and multi-child forms share one token, so their printed text is identical.
      if( expr == null ) {
         return null;
      } else if( (expr instanceof LogicalAnd) ||
               (expr instanceof LogicalMultiAnd) ) {
         return AND;
      } else if( (expr instanceof LogicalOr) ||
                 (expr instanceof LogicalMultiOr) ) {
         return OR;
      } else {
         throw new IllegalArgumentException( "Invalid branch node: " +
                 expr.getClass().getName() );
      }
   }


   /**
    * Returns the specified sub-expression child.
    */
   public static Expression getSubExpression( Expression expr, int count )
      throws IllegalArgumentException
   {
       // count is a child index. A null child comes back as null, and any non-Expression child,
       // such as the plain Strings a PropertyRef stores, throws.
       Object kid = expr.getSubExpression( count );
       if( kid == null ) {
          return null;
       } else if( !(kid instanceof Expression) ) {
          throw new IllegalArgumentException( "Found non-expression child " + count +
                  " of " + expr.getClass().getName() + " (got a " +
                  kid.getClass().getName() + ")" );
       } else {
          return (Expression)kid;
       }
   }
 

   /**
    * Returns the specified expression tree as a string.
    */
    public static String toTree( Expression expr )
    {
       StringWriter str = new StringWriter();
       PrintWriter out = new PrintWriter( str );
       // The dump starts at depth 0.
       printTree( 0, out, expr );
       return str.toString();
    }


   /**
    * Prints a tree version of an expression to a print writer.
    */
    public static void printTree( PrintWriter out, Expression expr )
    {
         printTree( 0, out, expr );
    }


   /**
    * Prints a tree version of an expression to a print writer.
    */
    public static void printTree( int depth, PrintWriter out, Expression expr )
    {
         // print any indent spaces
         for( int i = 0; i < depth; i++ ) {
            // Two spaces of indent for each depth level.
            out.print( "  " );
         }

         // check for not expressions
         Expression e = isLogicalNot( expr );
         if( e != null ) {
            // A NOT prints Not: on its own line, and its operand is printed one level deeper, so
            // the operand's children indent one level further as well.
            out.println( "Not:" );
            depth++;
            for( int i = 0; i < depth; i++ ) {
               out.print( "  " );
            }
            expr = e;
         }

         // check for leaf-nodes
         if( isValidLeafNode( expr ) ) {
            try {
               // A leaf is rendered with toString, and a leaf that cannot be rendered shows its
               // class name, so the dump still finishes.
               out.println( "Leaf: " + toString(expr) );
            } catch( IllegalArgumentException exc ) {
               out.println( "InvalidLeaf:" +expr.getClass().getName() );
            }
            return;
         }

         // print branch info
         if( isValidBranchNode( expr ) ) {
            // A node that is neither leaf nor branch prints only its indent.
            out.print( "Branch - (" );
            String comp = null; 
            try {
               comp = getLogicalComparator( expr );
            } catch( IllegalArgumentException exc ) {
               comp = expr.getClass().getName();
            }
            out.print( comp );
            out.println( ")" );

            // Each child is printed one level deeper, and a null child is shown as the word null
            // at that indent.
            int numKids = expr.getSubExpressionCount();
            for( int i = 0; i < numKids; i++ ) {
                Expression kid = getSubExpression( expr, i );
                if( kid == null ) {
                    for( int j = 0; j < depth + 1; j++ ) {
                       out.print( "  " );
                    }
                    out.print( "null" );
                } else {
                    printTree( depth+1, out, kid );
                }
            }
         }

    }


   /**
    * Decodes the escapes that toStringLiteral writes: the backslash forms of n, r, t, b and f;
    * backslash-u followed by exactly four hex digits; octal with up to three digits; and any other
    * escaped character kept as itself, so an escaped backslash gives one backslash and an escaped
    * quote gives a quote.
    */
   public static String fromStringLiteral( String in )
   {
      if( in == null ) {
         return in;
      }

      // Strings with no backslash come back as the same object.
      if( in.indexOf("\\") < 0 ) {
         return in;
      }

      StringBuffer buf = new StringBuffer();
      char ch = 0;
      int len = in.length();
      for( int i = 0; i < len; i++) {

         ch = in.charAt( i );

         // check for escapes
         if( ch != '\\' || i+1 >= len ) {
            buf.append( ch );
            continue;
         }

         // got a possible escape
         i++;
         ch = in.charAt( i );

         // \n
         if( ch == 'n' ) {
            buf.append( "\n" );           
         }

         // \r
         else if( ch == 'r' ) {
            buf.append( "\r" );
         }

         // \t
         else if( ch == 't' ) {
            buf.append( "\t" );
         }

         // \b
         else if( ch == 'b' ) {
            buf.append( "\b" );
         }

         // \f
         else if( ch == 'f' ) {
            buf.append( "\f" );
         }

         // unicode escapes
         else if( ch == 'u' ) {
            // With fewer than four characters after the u, or a non-hex run, only the u is kept
            // and the backslash is dropped. Example: backslash-u12 at the end of a string becomes
            // u12.
            if( i+4 >= len ) {
               buf.append( ch );
            } else {
               String str = in.substring( i+1, i+5 );
               if( !isHexString(str) ) {
                  buf.append( ch );
               } else {
                  try {
                     // Four hex digits never exceed 0xFFFF, so the mask leaves the value
                     // unchanged.
                     buf.append( (char)(Integer.parseInt(str,16) & 0xFFFF) );
                     // Skips the four digits just consumed.
                     i += 4;
                  } catch( NumberFormatException exc ) {
                     buf.append( ch );
                  }
               }
            }
         }

         // octal escapes
         else if( (ch >= '0') && (ch <= '7') ) {
            // A third digit is taken only when the first digit is 0 to 3, keeping the value at or
            // below octal 377 (255). Example: backslash-101 gives char 65, while backslash-477
            // takes only 47 (39) and leaves the 7 as a plain character.
            boolean canHaveThree = (ch >= '0') && (ch <= '3');
            String str = String.valueOf( ch );
            if( i+1 < len ) {
               ch = in.charAt( i+1 );
               if( (ch >= '0') && (ch <= '7') ) {
                  i++;
                  str = str + ch;
               }
            }
            if( (i+1 < len) && canHaveThree ) {
               ch = in.charAt( i+1 );
               if( (ch >= '0') && (ch <= '7') ) {
                  i++;
                  str = str + ch;
               }
            }
            try {
               // Only digits 0 to 7 were collected, so this parse cannot fail in practice; the
               // catch appends the digits as text.
               Integer.parseInt( str, 8 );
               buf.append( (char)(Integer.parseInt(str,8) & 0xFFFF) );
            } catch( NumberFormatException exc ) {
               buf.append( str );
            }
         }

         // did a plain \
         else {
            buf.append( ch );
         }      
      }

      return buf.toString();

   }


   /**
    * An empty string counts as hex; fromStringLiteral always passes exactly four characters.
    */
   public static boolean isHexString( String str )
   {
      if( str == null ) {
         return false;
      }

      char ch = 0;
      int len = str.length();
      for( int i = 0; i < len; i++ ) {
         ch = Character.toLowerCase( str.charAt(i) );
         // Lower-casing first lets A to F pass as well.
         if( (ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') ) {
            return false;
         }
      }

      return true; 
   }



   /**
    * The output is meant to be read back by fromStringLiteral; backslashes themselves are
    * escaped as well, so a string holding one survives the round trip.
    */
   public static String toStringLiteral( String in )
   {

       if( in == null ) {
          return in;
       }

       StringBuffer buf = new StringBuffer();
       char ch = 0;
       int val = 0;
       int len = in.length();
       for( int i = 0; i < len; i++ ) {

          ch = in.charAt( i );

          // check for special chars
          if( ch == '\\' ) {
             buf.append( "\\\\" );
          } else if( ch == '\'' ) {
             buf.append( "\\'" );
          } else if( ch == '\n' ) {
             buf.append( "\\n" );
          } else if( ch == '\r' ) {
             buf.append( "\\r" );
          } else if( ch == '\t' ) {
             buf.append( "\\t" );
          } else if( ch == '\b' ) {
             buf.append( "\\b" );
          } else if( ch == '\f' ) {
             buf.append( "\\f" );
          } else if( ((val = getOrdinalValue(ch)) > 0xFF) || (val >= 0 && val <= 31) ) {
             buf.append( "\\u" );
             String s = Integer.toHexString( val );
             // Padding to four digits is required, because fromStringLiteral decodes only exactly
             // four.
             while( s.length() < 4 ) {
                s = "0" + s;
             }
             buf.append( s );
          } else {
             buf.append( ch );
          }

       }

       return buf.toString();

    }

    public static int getOrdinalValue( char ch )
    {
       int i = ch;
       // A char already lies between 0 and 0xFFFF, so the mask leaves the value unchanged.
       return i & 0xFFFF;
    }


    public static ParseException convertException( Exception excep )
    {

      // Throws on every path and never returns; the ParseException return type lets callers write
      // throw convertException(...).
      if( excep instanceof antlr.NoViableAltForCharException ) {

         // For the two character-level errors the found character becomes the token. Other
         // recognition errors keep their line and column but have no token.
         NoViableAltForCharException ex = (NoViableAltForCharException)excep;
         throw new ParseException( ((antlr.RecognitionException)ex).toString(),
                 ((antlr.RecognitionException)ex).getLine(),
                 ((antlr.RecognitionException)ex).getColumn(),
                 String.valueOf(ex.foundChar) );

      }
      
      else if( excep instanceof MismatchedCharException ) {

         MismatchedCharException ex = (MismatchedCharException)excep;
         throw new ParseException( ((antlr.RecognitionException)ex).toString(),
                 ((antlr.RecognitionException)ex).getLine(),
                 ((antlr.RecognitionException)ex).getColumn(),
                 String.valueOf(ex.foundChar) );

      }

      else if( excep instanceof antlr.RecognitionException ) {
 
         antlr.RecognitionException ex = (antlr.RecognitionException)excep;
         throw new ParseException( ex.toString(), ex.getLine(), ex.getColumn(), null );

      }

      else {
                 
         // A non-ANTLR exception gets -1 for both line and column, so getMessage shows no
         // position.
         throw new ParseException( excep.toString(), -1, -1, null );

      }

    }



 //////////////////////////////////////////////////////////////////////


   public static class ParseException extends IllegalArgumentException
   {
      /**
       * A line or column below zero means unknown, and a null token means none.
       */
      public int line;
      public int column;
      public String token;

      public ParseException( String mesg, int line, int column, String token ) {
         super( mesg );
         this.line = line;
         this.column = column;
         this.token = token;
      }
      public String getMessage() {
         StringBuffer buf = new StringBuffer();
         if( line >= 0 && column >= 0 ) {
            buf.append( "[line=" ).append( line ).append( ",col=" );
            buf.append( column ).append( "] " );
         } else if( line >= 0 ) {
            buf.append( "[line=" ).append( line ).append( "] " );
         } else if( column >= 0 ) {
            buf.append( "[col=" ).append( column ).append( "] " );
         }
         if( token != null ) {
            buf.append( "[token=" ).append( token ).append( "] " );
         }
         buf.append( super.getMessage() );
         return buf.toString();
      }
   }


}
