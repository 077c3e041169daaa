/*
 * Factory returning a plain ExpressionImpl carrying only the negation flag.
 */
package com.soldarex.commerce.foundation.expression;

public class ExpressionHome implements java.io.Serializable
{
   public static Expression create()
   {
      return new ExpressionImpl();
   }
}
