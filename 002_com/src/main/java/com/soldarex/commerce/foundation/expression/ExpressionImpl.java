/*
 * Base expression holding only a negation flag; subclasses add fields and override value,
 * setByValue, compareTo and valueOf. clone and equals are built on value and compareTo, so
 * overriding those changes copying and equality for every subclass.
 */
package com.soldarex.commerce.foundation.expression;

import com.soldarex.commerce.util.ExpressionHelper;

public class ExpressionImpl implements Expression
{
   public boolean not = false;

   public boolean getNot()
   {
      return not;
   }
   
   public void setNot(boolean value)
   {
      this.not = value;
   }

   public Object value()
   {
      Expression aCopy = ExpressionHome.create();
      aCopy.setNot(not);
      return aCopy;
   }

   public Object clone()
   {
      // No super.clone call: the copy comes from value, so each subclass's clone returns its own
      // kind through its value override.
      return value();
   }

   public String interfaceName()
   {
      return "Expression";
   }

   public void setByValue(Object value)
   {
      if (value instanceof Expression)
      {
         Expression that = (Expression)value;
         setNot(that.getNot());
      }
   }

   public int compareTo(Object otherObject)
   {
      int result = 0;
      if (!(otherObject instanceof Expression))
         throw new ClassCastException();
      Expression target = (Expression)otherObject;
      // Compares the flags as text: "false" sorts before "true", e.g. false against true gives 'f'
      // minus 't', which is -14.
      result = ("" + not).compareTo("" + target.getNot());
      return result;
   }

   public boolean equals(Object target)
   {
      if(target == null)
         return false;
      try {
         return compareTo(target) == 0;
      } catch (ClassCastException cce) {
         return false;
      }
   }

   public String toString()
   {
      return ExpressionHelper.toString(this);
   }

   public void valueOf(String value)
   {
      // does nothing.
   }
}
