package com.bea.p13n.content.expression;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.Operator;

/**
 * A secondary operator for specifying a reference to property.
 *
 */
public class PropertyRef extends Operator
{

    /**
     * The set is always stored at index 0 and the name at index 1; both constructors add exactly
     * two children in that order.
     */
    private static final int PROP_SET_INDEX = 0;
    private static final int PROP_NAME_INDEX = PROP_SET_INDEX + 1;
    private static final Class[] sig = { String.class, String.class };


   /**
    * Constructs a new property reference.
    *
    * @param propSet the property set expression or string literal.
    * @param propName the property name expression or string literal.
    */
    public PropertyRef( Object propSet, Object propName )
    {
      addSubExpression( propSet );
      addSubExpression( propName );
    }


   /**
    * Constructs a new property reference.
    *
    * @param propName the property name expression or string literal.
    */
    public PropertyRef( Object propName )
    {
      // The one-argument form stores null as the set so the name stays at index 1.
      addSubExpression( null );
      addSubExpression( propName );
    }


   /**
    * Returns the PropertySet for the property.
    *
    */
    public Object getPropertySet()
    {
      return getSubExpression(PROP_SET_INDEX);
    }


   /**
    * Returns the name for the property.
    *
    */
    public Object getPropertyName()
    {
      return getSubExpression( PROP_NAME_INDEX );
    }


   /**
    * Returns the parameter signature of this operator.
    *
    * @return Class[] the parameter types.
    */
    public Class[] getParameterSignature() { return sig; }


    /**
     * Double dispatch: the visitor's overload for PropertyRef is the one called.
     */
    public Object accept( ExpressionVisitor visitor, Object data )
    throws ExpressionException { return visitor.visit( this, data ); }


}
