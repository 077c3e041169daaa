/*
 * Translates a personalization expression, given as text, into a Boolean XACML expression tree.
 * convert parses the text with ExpressionFactory and hands the tree to convertInternal, which
 * walks it recursively and turns each node into a TypedExpression that pairs an XACML expression
 * with its data type. Binary operators first convert both operands, then let resolveTypes coerce
 * them in place to one shared type before choosing a typed XACML function. When an object value is
 * coerced, its expression is stored in the caller's VariableDefinition set under a generated name,
 * and the returned tree reads it through a VariableReference, so the tree and that set belong
 * together.
 */
package com.bea.p13n.entitlements.rules.internal;

import com.bea.common.security.xacml.DocumentParseException;
import com.bea.common.security.xacml.Type;
import com.bea.common.security.xacml.URISyntaxException;
import com.bea.common.security.xacml.attr.BooleanAttribute;
import com.bea.common.security.xacml.attr.CharacterAttribute;
import com.bea.common.security.xacml.attr.DateAttribute;
import com.bea.common.security.xacml.attr.DateTimeAttribute;
import com.bea.common.security.xacml.attr.DoubleAttribute;
import com.bea.common.security.xacml.attr.FloatAttribute;
import com.bea.common.security.xacml.attr.IntegerAttribute;
import com.bea.common.security.xacml.attr.LongAttribute;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.common.security.xacml.attr.TimeAttribute;
import com.bea.common.security.xacml.policy.Apply;
import com.bea.common.security.xacml.policy.AttributeValue;
import com.bea.common.security.xacml.policy.EnvironmentAttributeDesignator;
import com.bea.common.security.xacml.policy.Expression;
import com.bea.common.security.xacml.policy.Function;
import com.bea.common.security.xacml.policy.VariableDefinition;
import com.bea.common.security.xacml.policy.VariableReference;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.operator.If;
import com.bea.p13n.expression.operator.MethodCall;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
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
import com.bea.p13n.expression.operator.string.StringContains;
import com.bea.p13n.util.HashCodeUtil;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;
import com.bea.security.xacml.entitlement.ExpressionConverter;
import com.bea.security.xacml.entitlement.SimplificationException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** This class is responsible for converting p13n expressions (i.e., Expressions from
	com.bea.p13n.expression) into the equivalent XACML type-safe expressions */
public class P13NExpressionConverter implements ExpressionConverter {
	
	/** A TypedExpression represents a generic XACML expression, the result of parsing
		a portion of a p13n expression like "a == 99".  The TypedExpression in this case
		will be of type boolean, with an Apply containing the XACML structure for
		"a == 99", and a type equal to Boolean */
	private static class TypedExpression {
		/** type indicates the XACML TYPE of the TypedExpression */
		private Type type;
		
		/** expression stores the actual Expression (i.e., XACML expression) object */
		private Expression expression;
		
		/** if the type is Object, then classType tells the actual class object type
			Note that this is not thread-safe to mutate */
		private Class classType;
		
		/**
		 * Name of the VariableDefinition this expression reads after an object was coerced to
		 * another type; null when no variable is involved. Equals and NotEquals use it to wrap
		 * their comparison in object-is-null tests on that variable.
		 */
		private String refName;
		
		/** Constructor for TypedExpression where classType was not needed (i.e., a primitive
		    type like boolean) */
		public TypedExpression(Type type, Expression expression) {
			// The cast to Class selects the three-argument Class constructor; a bare null would
			// match both the String and the Class overloads and would not compile.
			this(type,expression,(Class)null);
		}
		
		/**
		 * Used for results that read a generated variable; the delegated constructor leaves
		 * refName null, so it is filled in afterwards.
		 */
		public TypedExpression(Type type, Expression expression, String refName) {
			this(type,expression,(Class)null);
			this.refName=refName;
		}
		
		/** Constructor for TypedExpression that was created from an Object (and therefore
		    holds the actual class type indicated by classType) */
		public TypedExpression(Type type, Expression expression, Class classType) {
			// refName is not set here and starts as null.
			this.type=type;
			this.expression=expression;
			this.classType=classType;
		}
		
		public Type getType() {
			return type;
		}
		
		/** setType is provided for the case where a TypedExpression needs to be
		    coerced into a different type, such as a primitive type into an Object
			Note that if the Type is set to something that is not Object, the classType
			field will be nulled */
		public void setType(Type type) {
			// refName is kept, so an expression coerced from an object variable still names that
			// variable after its type changes.
			this.type=type;
			if(!Type.OBJECT.equals(type))
				classType=null;
		}
		
		public Expression getExpression() {
			return expression;
		}
		
		/**
		 * resolveTypes and the CollectionContains branch rewrite operands through this setter, so
		 * callers holding lhs and rhs see the converted tree without reassigning their references.
		 */
		public void setExpression(Expression expression) {
			this.expression=expression;
		}
		
		public Class getClassType() {
			return classType;
		}
		
		public void setClassType(Class classType) {
			this.classType=classType;
		}
		
		public String getRefName() {
			return refName;
		}
		
		public void setRefName(String refName) {
			this.refName=refName;
		}
		
		/**
		 * The If branch relies on this method to match converted branches against the TRUE, FALSE
		 * and EMPTY constants.
		 */
		public boolean equals(Object other) {
			if(this==other)
				return true;
			if(!(other instanceof TypedExpression))
				return false;
			TypedExpression o=(TypedExpression)other;
			// type and expression use their own equals; classType and refName are compared so that
			// two nulls match and a null never matches a non-null value.
			return type.equals(o.type)
				   && expression.equals(o.expression)
			       && (classType==o.classType || (classType!=null && classType.equals(o.classType)))
		           && (refName==o.refName || (refName!=null && refName.equals(o.refName)));
		}
		
		/**
		 * Folds the same four fields that equals compares, starting from the seed 23, so objects
		 * that are equal under equals also hash alike.
		 */
		public int hashCode() {
			int result=23;
			result=HashCodeUtil.hash(result,type);
			result=HashCodeUtil.hash(result,expression);
			result=HashCodeUtil.hash(result,classType);
			result=HashCodeUtil.hash(result,refName);
			return result;
		}
	}
	
	/**
	 * TRUE, FALSE and EMPTY are string-typed templates used only as comparison targets in the If
	 * branch; they are never returned or handed to resolveTypes, so these shared mutable instances
	 * are not altered by the conversion.
	 */
	private static final TypedExpression TRUE=new TypedExpression(Type.STRING,new AttributeValue(new StringAttribute("TRUE")));
	private static final TypedExpression FALSE=new TypedExpression(Type.STRING,new AttributeValue(new StringAttribute("FALSE")));
	private static final TypedExpression EMPTY=new TypedExpression(Type.STRING,new AttributeValue(new StringAttribute("")));
	
	/** Convert allows conversion of a p13n expression from string to an XACML
		structure, using the given variable definitions as storage for temporary
		results */
	public Expression convert(String expression, Set<VariableDefinition> vdefs)
							  throws DocumentParseException, SimplificationException,
							  URISyntaxException {
		// A null parse result or a null conversion is returned as null rather than raising an
		// error. Every definition added to vdefs during conversion is referenced by name from the
		// returned tree, so the caller must supply a mutable set and keep it together with the
		// result.
		try {
			// Errors from the p13n parser are rethrown below as DocumentParseException, so callers
			// deal with one parse exception type.
			com.bea.p13n.expression.Expression expr=ExpressionFactory.createExpression(null,expression);
			if(null==expr)
				return null;
			TypedExpression te=convertInternal(expr,vdefs);
			if(null==te)
				return null;
			// The top node must yield a Boolean: a bare variable such as a converts to an OBJECT
			// and is rejected here, while a == 99 converts to a Boolean Apply.
			if(!Type.BOOLEAN.equals(te.getType())) {
				throw new DocumentParseException("Converted p13n expression must evaluate to Boolean type");
			}
			return te.getExpression();
		} catch (ExpressionException ee) {
			throw new DocumentParseException(ee);
		}
	}
	
	/**
	 * Enables folding of createTimeInstant and createDate calls into date values; each nested
	 * conversion comes back through this overload, so the flag is true for every node except one
	 * passed to the three-argument form explicitly.
	 */
	private TypedExpression convertInternal(Object expr, Set<VariableDefinition> vdefs)
											   throws DocumentParseException, SimplificationException,
											   URISyntaxException {
		return convertInternal(expr,true,vdefs);
	}
	
	/**
	 * Names are built from the current set size: with an empty set the first call gives
	 * variable-0, and once that definition is added the next call gives variable-1. Names stay
	 * distinct only while each name is added to the set before the next one is requested and each
	 * add grows the set by one.
	 */
	private String nextVariableName(Set<VariableDefinition> vdefs) {
	    return "variable-"+vdefs.size();
	}
	
	/**
	 * Dispatches on the runtime class of the node: boxed literals become typed AttributeValue
	 * constants, operators convert their operands recursively and build an Apply around them, and
	 * variables and method calls become object-typed lookups. convertDateTimeConstants is read
	 * only in the TimeInstant and Date method-call branches; recursive calls go through the
	 * two-argument overload and so always pass true.
	 */
	private TypedExpression convertInternal(Object expr, boolean convertDateTimeConstants, Set<VariableDefinition> vdefs)
											   throws DocumentParseException, SimplificationException,
											   URISyntaxException {
		try {
			// A missing subexpression yields null; operator branches turn a null operand into a
			// DocumentParseException, and convert returns null for a null top node.
			if(expr==null)
				return null;
			// Each supported boxed literal maps to the XACML attribute of the matching type; other
			// boxed values, such as Short or Byte, reach the final else and are rejected.
			if(expr instanceof String) {
				return new TypedExpression(Type.STRING,new AttributeValue(new StringAttribute((String)expr)));
			}
			else if(expr instanceof Boolean) {
				return new TypedExpression(Type.BOOLEAN,new AttributeValue(new BooleanAttribute((Boolean)expr)));
			}
			else if(expr instanceof Character) {
				return new TypedExpression(Type.CHARACTER,new AttributeValue(new CharacterAttribute((Character)expr)));
			}
			else if(expr instanceof Double) {
				return new TypedExpression(Type.DOUBLE,new AttributeValue(new DoubleAttribute((Double)expr)));
			}
			else if(expr instanceof Float) {
				return new TypedExpression(Type.FLOAT,new AttributeValue(new FloatAttribute(((Float)expr).floatValue())));
			}
			else if(expr instanceof Integer) {
				return new TypedExpression(Type.INTEGER,new AttributeValue(new IntegerAttribute((Integer)expr)));
			}
			else if(expr instanceof Long) {
				return new TypedExpression(Type.LONG,new AttributeValue(new LongAttribute((Long)expr)));
			}
			else if(expr instanceof If) {
				// All three parts are converted before any check, so definitions created while
				// converting them stay in vdefs even when the If is then rejected.
				If eIf=(If)expr;
				TypedExpression pred=convertInternal(eIf.getLogicalExpression(),vdefs);
				TypedExpression tExp=convertInternal(eIf.getTrueExpression(),vdefs);
				TypedExpression fExp=convertInternal(eIf.getFalseExpression(),vdefs);
				if(null==pred || !Type.BOOLEAN.equals(pred.getType()))
					throw new DocumentParseException("If predicate must be present and evaluate to Boolean");
				/* Only the form where the true expression is TRUE and the false expression is absent,
				   empty or FALSE is supported; it reduces to the predicate itself */
				if(!TRUE.equals(tExp) || (null!=fExp && (!EMPTY.equals(fExp) && !FALSE.equals(fExp))))
					throw new DocumentParseException("Non-Boolean valued left and right-hand side expressions not yet supported in If expression");
				// The If collapses to its predicate: if x > 3 then TRUE yields the same Apply as x
				// > 3 on its own.
				return pred;
			}
			else if(expr instanceof LogicalAnd) {
				// The left operand is converted before the right, so any variable generated for
				// the left side gets the lower number.
				LogicalAnd eAnd=(LogicalAnd)expr;
				TypedExpression lhs=convertInternal(eAnd.getLeftHandSide(),vdefs);
				TypedExpression rhs=convertInternal(eAnd.getRightHandSide(),vdefs);
				if(null==lhs || !Type.BOOLEAN.equals(lhs.getType()) || null==rhs || !Type.BOOLEAN.equals(rhs.getType()))
					throw new DocumentParseException("LogicalAnd subexpressions must be of type Boolean");
				// For a > 1 && b < 2 this builds and(first comparison, second comparison) with
				// exactly two arguments.
				return new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:and"),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof LogicalMultiAnd) {
				// Every subexpression must be Boolean; conversion stops at the first one that is
				// not.
				LogicalMultiAnd eMultiAnd=(LogicalMultiAnd)expr;
				List<TypedExpression> subs=new ArrayList<TypedExpression>();
				int count=eMultiAnd.getSubExpressionCount();
				for(int i=0; i<count; ++i) {
					TypedExpression sub=convertInternal(eMultiAnd.getSubExpression(i),vdefs);
					if(null==sub || !Type.BOOLEAN.equals(sub.getType()))
						throw new DocumentParseException("LogicalMultiAnd subexpressions must be of type Boolean");
					subs.add(sub);
				}
				// A single operand is returned unwrapped. With zero operands the size check fails
				// and an and with no arguments is built, which XACML evaluates as true.
				if(subs.size() == 1) {
					return subs.get(0);
				}
				List<Expression> args=new ArrayList<Expression>();
				for(TypedExpression s : subs) {
					args.add(s.getExpression());
				}
				// Three operands give one and Apply with three arguments rather than nested pairs.
				return new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:and"),args));
			}
			else if(expr instanceof LogicalOr) {
				// Same shape as LogicalAnd, built with the XACML or function.
				LogicalOr eOr=(LogicalOr)expr;
				TypedExpression lhs=convertInternal(eOr.getLeftHandSide(),vdefs);
				TypedExpression rhs=convertInternal(eOr.getRightHandSide(),vdefs);
				if(null==lhs || !Type.BOOLEAN.equals(lhs.getType()) || null==rhs || !Type.BOOLEAN.equals(rhs.getType()))
					throw new DocumentParseException("LogicalOr subexpressions must be of type Boolean");
				return new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:or"),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof LogicalMultiOr) {
				LogicalMultiOr eMultiOr=(LogicalMultiOr)expr;
				List<TypedExpression> subs=new ArrayList<TypedExpression>();
				int count=eMultiOr.getSubExpressionCount();
				for(int i=0; i<count; ++i) {
					TypedExpression sub=convertInternal(eMultiOr.getSubExpression(i),vdefs);
					if(null==sub || !Type.BOOLEAN.equals(sub.getType()))
						throw new DocumentParseException("LogicalMultiOr subexpressions must be of type Boolean");
					subs.add(sub);
				}
				// A single operand is returned unwrapped; zero operands produce an or with no
				// arguments, which XACML evaluates as false.
				if(subs.size() == 1) {
					return subs.get(0);
				}
				List<Expression> args=new ArrayList<Expression>();
				for(TypedExpression s : subs) {
					args.add(s.getExpression());
				}
				return new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:or"),args));
			}
			else if(expr instanceof LogicalNot) {
				LogicalNot eNot=(LogicalNot)expr;
				// The operand must be Boolean; it is wrapped in a one-argument not Apply.
				TypedExpression pred=convertInternal(eNot.getOperand(),vdefs);
				if(null==pred || !Type.BOOLEAN.equals(pred.getType()))
					throw new DocumentParseException("LogicalNot operand must be of type Boolean");
				return new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:not"),Collections.singletonList(pred.getExpression())));
			}
			else if(expr instanceof Equals) {
				// Operands are converted, then resolveTypes coerces them in place; only if their
				// types still differ afterwards is the mismatch reported, naming both data types.
				Equals eEquals=(Equals)expr;
				TypedExpression lhs=convertInternal(eEquals.getLeftHandSide(),vdefs);
				TypedExpression rhs=convertInternal(eEquals.getRightHandSide(),vdefs);
				resolveTypes(lhs,rhs,vdefs);
				if(null==lhs || null==rhs || !lhs.getType().equals(rhs.getType())) {
					StringBuffer sb=new StringBuffer();
					sb.append("Equals subexpressions must be of same type. ");
					sb.append("Found left: ");
					sb.append(null!=lhs?lhs.getType().getDataType():"null");
					sb.append('\t');
					sb.append("right: ");
					sb.append(null!=rhs?rhs.getType().getDataType():"null");
					throw new DocumentParseException(sb.toString());
				}
				Type t=lhs.getType();
				// OBJECT, FLOAT and LONG take the vendor urn:bea namespace because the standard
				// XACML function set has no equality function for these types; every other type
				// uses the standard equal function built from the type's short name.
				TypedExpression te=new TypedExpression(Type.BOOLEAN,new Apply(Type.OBJECT.equals(t)||Type.FLOAT.equals(t)||Type.LONG.equals(t)?new URI("urn:bea:xacml:2.0:function:"+t.getShortName()+"-equal"):new URI("urn:oasis:names:tc:xacml:1.0:function:"+t.getShortName()+"-equal"),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
				// For OBJECT comparisons the plain equality is returned and any refName on the
				// operands is not used.
				if(Type.OBJECT.equals(t))
					return te;
				// A non-null refName means that operand reads an object stored in a generated
				// variable.
				String lhsr=lhs.getRefName();
				String rhsr=rhs.getRefName();
				if((null==lhsr) && (null==rhsr))
					return te;
				// Worked example for a == 99: a is OBJECT and 99 is INTEGER, so resolveTypes
				// stores a's lookup as variable-0 and rewrites a to object-to-integer over it. The
				// result is and(not(object-is-null(variable-0)), the integer equal), so the
				// comparison is false when a is null, with each null test placed ahead of the
				// comparison.
				List<Expression> ops=new ArrayList<Expression>();
				if(null!=lhsr)
					ops.add(new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:not"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:object-is-null"),Arrays.asList((Expression)new VariableReference(lhsr))))));
				if(null!=rhsr)
					ops.add(new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:not"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:object-is-null"),Arrays.asList((Expression)new VariableReference(rhsr))))));
				// The comparison goes last, after every null test.
				ops.add(te.getExpression());
				te.setExpression(new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:and"),ops));
				return te;
			}
			else if(expr instanceof GreaterOrEquals) {
				// Operands are converted and coerced as for Equals, but no null guards are added
				// for generated variables.
				GreaterOrEquals eGE=(GreaterOrEquals)expr;
				TypedExpression lhs=convertInternal(eGE.getLeftHandSide(),vdefs);
				TypedExpression rhs=convertInternal(eGE.getRightHandSide(),vdefs);
				resolveTypes(lhs,rhs,vdefs);
				if(null==lhs || null==rhs || !lhs.getType().equals(rhs.getType())) {
					StringBuffer sb=new StringBuffer();
					sb.append("GreaterOrEquals subexpressions must be of same type. ");
					sb.append("Found left: ");
					sb.append(null!=lhs?lhs.getType().getDataType():"null");
					sb.append('\t');
					sb.append("right: ");
					sb.append(null!=rhs?rhs.getType().getDataType():"null");
					throw new DocumentParseException(sb.toString());
				}
				Type t=lhs.getType();
				// TIME uses a vendor time-calendar function; OBJECT, FLOAT and LONG use vendor
				// functions named from the type's short name, and the remaining types use the
				// standard function of that name. For a date compared with a string literal,
				// resolveTypes first parses the literal into a date constant, so the standard date
				// function applies.
				return new TypedExpression(Type.BOOLEAN,new Apply(Type.TIME.equals(t)?new URI("urn:bea:xacml:2.0:function:time-calendar-greater-than-or-equal"):(Type.OBJECT.equals(t)||Type.FLOAT.equals(t)||Type.LONG.equals(t)?new URI("urn:bea:xacml:2.0:function:"+t.getShortName()+"-greater-than-or-equal"):new URI("urn:oasis:names:tc:xacml:1.0:function:"+t.getShortName()+"-greater-than-or-equal")),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof GreaterThan) {
				// Same conversion, coercion and function choice as GreaterOrEquals, using the
				// greater-than function family.
				GreaterThan eG=(GreaterThan)expr;
				TypedExpression lhs=convertInternal(eG.getLeftHandSide(),vdefs);
				TypedExpression rhs=convertInternal(eG.getRightHandSide(),vdefs);
				resolveTypes(lhs,rhs,vdefs);
				if(null==lhs || null==rhs || !lhs.getType().equals(rhs.getType())) {
					StringBuffer sb=new StringBuffer();
					sb.append("GreaterThan subexpressions must be of same type. ");
					sb.append("Found left: ");
					sb.append(null!=lhs?lhs.getType().getDataType():"null");
					sb.append('\t');
					sb.append("right: ");
					sb.append(null!=rhs?rhs.getType().getDataType():"null");
					throw new DocumentParseException(sb.toString());
				}
				Type t=lhs.getType();
				return new TypedExpression(Type.BOOLEAN,new Apply(Type.TIME.equals(t)?new URI("urn:bea:xacml:2.0:function:time-calendar-greater-than"):(Type.OBJECT.equals(t)||Type.FLOAT.equals(t)||Type.LONG.equals(t)?new URI("urn:bea:xacml:2.0:function:"+t.getShortName()+"-greater-than"):new URI("urn:oasis:names:tc:xacml:1.0:function:"+t.getShortName()+"-greater-than")),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof LessOrEquals) {
				// Same conversion, coercion and function choice as GreaterOrEquals, using the
				// less-than-or-equal function family.
				LessOrEquals eLE=(LessOrEquals)expr;
				TypedExpression lhs=convertInternal(eLE.getLeftHandSide(),vdefs);
				TypedExpression rhs=convertInternal(eLE.getRightHandSide(),vdefs);
				resolveTypes(lhs,rhs,vdefs);
				if(null==lhs || null==rhs || !lhs.getType().equals(rhs.getType())) {
					StringBuffer sb=new StringBuffer();
					sb.append("LessOrEquals subexpressions must be of same type. ");
					sb.append("Found left: ");
					sb.append(null!=lhs?lhs.getType().getDataType():"null");
					sb.append('\t');
					sb.append("right: ");
					sb.append(null!=rhs?rhs.getType().getDataType():"null");
					throw new DocumentParseException(sb.toString());
				}
				Type t=lhs.getType();
				// For 2L <= 1.5f, resolveTypes turns the long constant into the float constant
				// 2.0, so the vendor float less-than-or-equal function compares 2.0 with 1.5.
				return new TypedExpression(Type.BOOLEAN,new Apply(Type.TIME.equals(t)?new URI("urn:bea:xacml:2.0:function:time-calendar-less-than-or-equal"):(Type.OBJECT.equals(t)||Type.FLOAT.equals(t)||Type.LONG.equals(t)?new URI("urn:bea:xacml:2.0:function:"+t.getShortName()+"-less-than-or-equal"):new URI("urn:oasis:names:tc:xacml:1.0:function:"+t.getShortName()+"-less-than-or-equal")),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof LessThan) {
				// Same conversion, coercion and function choice as GreaterOrEquals, using the
				// less-than function family.
				LessThan eL=(LessThan)expr;
				TypedExpression lhs=convertInternal(eL.getLeftHandSide(),vdefs);
				TypedExpression rhs=convertInternal(eL.getRightHandSide(),vdefs);
				resolveTypes(lhs,rhs,vdefs);
				if(null==lhs || null==rhs || !lhs.getType().equals(rhs.getType())) {
					StringBuffer sb=new StringBuffer();
					sb.append("LessThan subexpressions must be of same type. ");
					sb.append("Found left: ");
					sb.append(null!=lhs?lhs.getType().getDataType():"null");
					sb.append('\t');
					sb.append("right: ");
					sb.append(null!=rhs?rhs.getType().getDataType():"null");
					throw new DocumentParseException(sb.toString());
				}
				Type t=lhs.getType();
				// For x < 10 with x an object variable, x becomes object-to-integer over a
				// generated variable and the standard integer less-than function is used.
				return new TypedExpression(Type.BOOLEAN,new Apply(Type.TIME.equals(t)?new URI("urn:bea:xacml:2.0:function:time-calendar-less-than"):(Type.OBJECT.equals(t)||Type.FLOAT.equals(t)||Type.LONG.equals(t)?new URI("urn:bea:xacml:2.0:function:"+t.getShortName()+"-less-than"):new URI("urn:oasis:names:tc:xacml:1.0:function:"+t.getShortName()+"-less-than")),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof NotEquals) {
				// Mirrors Equals, with the equality wrapped in not.
				NotEquals eNotEquals=(NotEquals)expr;
				TypedExpression lhs=convertInternal(eNotEquals.getLeftHandSide(),vdefs);
				TypedExpression rhs=convertInternal(eNotEquals.getRightHandSide(),vdefs);
				resolveTypes(lhs,rhs,vdefs);
				if(null==lhs || null==rhs || !lhs.getType().equals(rhs.getType())) {
					StringBuffer sb=new StringBuffer();
					sb.append("NotEquals subexpressions must be of same type. ");
					sb.append("Found left: ");
					sb.append(null!=lhs?lhs.getType().getDataType():"null");
					sb.append('\t');
					sb.append("right: ");
					sb.append(null!=rhs?rhs.getType().getDataType():"null");
					throw new DocumentParseException(sb.toString());
				}
				Type t=lhs.getType();
				// The inner equality uses the same function choice as Equals before it is negated.
				TypedExpression te=new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:not"),Collections.singletonList((Expression)new Apply(Type.OBJECT.equals(t)||Type.FLOAT.equals(t)||Type.LONG.equals(t)?new URI("urn:bea:xacml:2.0:function:"+t.getShortName()+"-equal"):new URI("urn:oasis:names:tc:xacml:1.0:function:"+t.getShortName()+"-equal"),Arrays.asList(lhs.getExpression(),rhs.getExpression())))));
				if(Type.OBJECT.equals(t))
					return te;
				String lhsr=lhs.getRefName();
				String rhsr=rhs.getRefName();
				if((null==lhsr) && (null==rhsr))
					return te;
				// The guard here is an or: for a != 99 the result is
				// or(object-is-null(variable-0), not(equal)), so a null a counts as not equal, the
				// reverse of the Equals guard.
				List<Expression> ops=new ArrayList<Expression>();
				if(null!=lhsr)
					ops.add((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:object-is-null"),Arrays.asList((Expression)new VariableReference(lhsr))));
				if(null!=rhsr)
					ops.add((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:object-is-null"),Arrays.asList((Expression)new VariableReference(rhsr))));
				ops.add(te.getExpression());
				te.setExpression(new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:or"),ops));
				return te;
			}
			else if(expr instanceof StringContains) {
				StringContains eSContains=(StringContains)expr;
				// Object operands are turned into strings by resolveObject before resolveTypes
				// runs, each through its own generated variable. If the other side is numeric or a
				// date type, resolveTypes then moves the string side to that type and the string
				// check below rejects the pair.
				TypedExpression lhs=resolveObject(convertInternal(eSContains.getLeftHandSide(),vdefs),vdefs);
				TypedExpression rhs=resolveObject(convertInternal(eSContains.getRightHandSide(),vdefs),vdefs);
				resolveTypes(lhs,rhs,vdefs);
				if(null==lhs || null==rhs || !Type.STRING.equals(lhs.getType()) || !Type.STRING.equals(rhs.getType()))
					throw new DocumentParseException("StringContains subexpressions must be of type string");
				return new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:bea:xacml:2.0:function:string-contains"),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof CollectionContains) {
				CollectionContains eCC=(CollectionContains)expr;
				// The left side is not coerced and must already be an OBJECT, such as a variable
				// lookup or a method-call result.
				TypedExpression lhs=convertInternal(eCC.getLeftHandSide(),vdefs);
				// The right side is converted with date folding off, so a createDate or
				// createTimeInstant call here stays an object-valued method call; a non-object
				// value is then wrapped with its type's to-object function.
				TypedExpression rhs=convertInternal(eCC.getRightHandSide(),false,vdefs);
				Type rtype=rhs.getType();
				if(!Type.OBJECT.equals(rtype)) {
					rhs.setType(Type.OBJECT);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())));
				}
				if(null==lhs || !Type.OBJECT.equals(lhs.getType()) || null==rhs || !Type.OBJECT.equals(rhs.getType())) {
					StringBuffer sb=new StringBuffer();
					sb.append("CollectionContains subexpressions must be of type object. ");
					sb.append("Found left: ");
					sb.append(null!=lhs?lhs.getType().getDataType():"null");
					sb.append('\t');
					sb.append("right: ");
					sb.append(null!=rhs?rhs.getType().getDataType():"null");
					throw new DocumentParseException(sb.toString());
				}
				return new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:bea:xacml:2.0:function:object-collection-contains"),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof CollectionContainsAll) {
				CollectionContainsAll eCCA=(CollectionContainsAll)expr;
				TypedExpression lhs=convertInternal(eCCA.getLeftHandSide(),vdefs);
				// Neither side is coerced: both operands must already be OBJECT, otherwise both
				// found data types are reported.
				TypedExpression rhs=convertInternal(eCCA.getRightHandSide(),vdefs);
				if(null==lhs || !Type.OBJECT.equals(lhs.getType()) || null==rhs || !Type.OBJECT.equals(rhs.getType())) {
					StringBuffer sb=new StringBuffer();
					sb.append("CollectionContainsAll subexpressions must be of type object. ");
					sb.append("Found left: ");
					sb.append(null!=lhs?lhs.getType().getDataType():"null");
					sb.append('\t');
					sb.append("right: ");
					sb.append(null!=rhs?rhs.getType().getDataType():"null");
					throw new DocumentParseException(sb.toString());
				}
				return new TypedExpression(Type.BOOLEAN,new Apply(new URI("urn:bea:xacml:2.0:function:object-collection-contains-all"),Arrays.asList(lhs.getExpression(),rhs.getExpression())));
			}
			else if(expr instanceof MethodCall) {
				MethodCall eMC=(MethodCall)expr;
				// The raw target is kept because the toString special cases test whether it is a
				// Variable and read its name.
				Object realTarget = eMC.getTarget();
				TypedExpression target=convertInternal(realTarget,vdefs);
				// Only OBJECT targets are allowed; a Variable always converts to OBJECT, and its
				// declared class becomes the target's classType.
				if(null==target || !Type.OBJECT.equals(target.getType())) {
					throw new DocumentParseException("InstanceMethod target must be specified");
				}
				// The method name must convert to a STRING; only a string constant lets the
				// special cases below read the name, otherwise actualMethName stays null and the
				// generic path is taken.
				TypedExpression methName=convertInternal(eMC.getMethodName(),vdefs);
				if(null == methName || !Type.STRING.equals(methName.getType())) {
					throw new DocumentParseException("InstanceMethod method name must be of type string");
				}
				int argCount = eMC.getArgumentCount();
				// targetClass comes from the Variable's declared class and decides both the
				// special cases and, further down, whether the v3 functions are used.
				Class targetClass = target.getClassType();
				String actualMethName = null;
				// With folding on, createTimeInstant with no arguments becomes the current
				// dateTime from the environment, and with one argument a DATE_TIME value. More
				// arguments, or folding off, fall through to the generic method-call path.
				if(TimeInstant.class.equals(targetClass)) {
					Expression e = methName.getExpression();
					if(e instanceof AttributeValue) {
						com.bea.common.security.xacml.attr.AttributeValue av = ((AttributeValue)e).getValue();
						if(av instanceof StringAttribute) {
							actualMethName = ((StringAttribute)av).getValue();
							if(convertDateTimeConstants && "createTimeInstant".equals(actualMethName)) {
								if(argCount == 0) {
									return new TypedExpression(Type.DATE_TIME, new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:dateTime-one-and-only"), Arrays.asList((Expression)new EnvironmentAttributeDesignator(new URI("urn:oasis:names:tc:xacml:1.0:environment:current-dateTime"), Type.DATE_TIME.getDataType(), true))));
								} else if(argCount == 1) {
									// Only the first argument is read, since the argument count
									// was checked to be one.
									TypedExpression a = convertInternal(eMC.getArgument(0),vdefs);
									if(null == a)
										throw new DocumentParseException("MethodCall argument failed to parse");
									// Non-string argument: a DATE_TIME is returned as is; an
									// OBJECT is stored in a new variable and read with
									// object-to-dateTime, carrying the variable name as refName so
									// Equals and NotEquals can add null guards; any other type is
									// wrapped with its to-object function first, with no variable.
									if(!Type.STRING.equals(a.getType())) {
										if(Type.DATE_TIME.equals(a.getType())) {
											return a;
										} else {
											if(Type.OBJECT.equals(a.getType())) {
												// The name is taken before the add, so it equals the
												// set size at that moment.
												String variableName = nextVariableName(vdefs);
												vdefs.add(new VariableDefinition(variableName, a.getExpression()));
												return new TypedExpression(Type.DATE_TIME, new Apply(new URI("urn:bea:xacml:2.0:function:object-to-dateTime"),Collections.singletonList((Expression)new VariableReference(variableName))),variableName);
											}
											return new TypedExpression(Type.DATE_TIME, new Apply(new URI("urn:bea:xacml:2.0:function:object-to-dateTime"),Arrays.asList((Expression)(new Apply(new URI("urn:bea:xacml:2.0:function:"+a.getType().getShortName()+"-to-object"),Collections.singletonList(a.getExpression()))))));
										}
									}
									// A computed string is converted at evaluation time, while a
									// string constant is parsed now into a DateTimeAttribute. A
									// constant whose value is not a StringAttribute matches
									// neither branch and continues to the generic path.
									Expression xpr = a.getExpression();
									if(!(xpr instanceof AttributeValue)) {
										return new TypedExpression(Type.DATE_TIME, new Apply(new URI("urn:bea:xacml:2.0:function:string-to-dateTime"),Collections.singletonList(xpr)));
									} else {
										com.bea.common.security.xacml.attr.AttributeValue av2 = ((AttributeValue)xpr).getValue();
										if(av2 instanceof StringAttribute) {
											return new TypedExpression(Type.DATE_TIME, new AttributeValue(new DateTimeAttribute(((StringAttribute)av2).getValue(),true)));
										}
									}
								}
							} else if("toString".equals(actualMethName)) {
								// toString on the variable named timeInstant is read as the
								// current dateTime and typed DATE_TIME rather than STRING;
								// toString on any other target falls through to the generic path.
								if(realTarget instanceof Variable) {
									String varName = ((Variable)realTarget).getName();
									if("timeInstant".equals(varName)) {
										return new TypedExpression(Type.DATE_TIME, new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:dateTime-one-and-only"), Arrays.asList((Expression)new EnvironmentAttributeDesignator(new URI("urn:oasis:names:tc:xacml:1.0:environment:current-dateTime"), Type.DATE_TIME.getDataType(), true))));
									}
								}
							}
						}
					}
				} else if(Date.class.equals(targetClass)) {
					Expression e = methName.getExpression();
					if(e instanceof AttributeValue) {
						com.bea.common.security.xacml.attr.AttributeValue av = ((AttributeValue)e).getValue();
						if(av instanceof StringAttribute) {
							actualMethName = ((StringAttribute)av).getValue();
							// Same folding as createTimeInstant, producing DATE values from the
							// current-date environment attribute, a date variable, a converted
							// value or a parsed date constant.
							if(convertDateTimeConstants && "createDate".equals(actualMethName)) {
								if(argCount == 0) {
									return new TypedExpression(Type.DATE, new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:date-one-and-only"), Arrays.asList((Expression)new EnvironmentAttributeDesignator(new URI("urn:oasis:names:tc:xacml:1.0:environment:current-date"), Type.DATE.getDataType(), true))));
								} else if(argCount == 1) {
									TypedExpression a = convertInternal(eMC.getArgument(0),vdefs);
									if(null == a)
										throw new DocumentParseException("MethodCall argument failed to parse");
									if(!Type.STRING.equals(a.getType())) {
										if(Type.DATE.equals(a.getType())) {
											return a;
										} else {
											if(Type.OBJECT.equals(a.getType())) {
												String variableName = nextVariableName(vdefs);
												vdefs.add(new VariableDefinition(variableName, a.getExpression()));
												return new TypedExpression(Type.DATE, new Apply(new URI("urn:bea:xacml:2.0:function:object-to-date"),Collections.singletonList((Expression)(new VariableReference(variableName)))),variableName);
												
											}
											return new TypedExpression(Type.DATE, new Apply(new URI("urn:bea:xacml:2.0:function:object-to-date"),Arrays.asList((Expression)(new Apply(new URI("urn:bea:xacml:2.0:function:"+a.getType().getShortName()+"-to-object"),Collections.singletonList(a.getExpression()))))));
										}
									}
									Expression xpr = a.getExpression();
									if(!(xpr instanceof AttributeValue)) {
										return new TypedExpression(Type.DATE, new Apply(new URI("urn:bea:xacml:2.0:function:string-to-date"),Collections.singletonList(xpr)));
									} else {
										com.bea.common.security.xacml.attr.AttributeValue av2 = ((AttributeValue)xpr).getValue();
										if(av2 instanceof StringAttribute) {
											return new TypedExpression(Type.DATE, new AttributeValue(new DateAttribute(((StringAttribute)av2).getValue(),true)));
										}
									}
								}
							} else if("toString".equals(actualMethName)) {
								if(realTarget instanceof Variable) {
									String varName = ((Variable)realTarget).getName();
									// toString on the variable named date reads the current date;
									// any other Date target continues below.
									if("date".equals(varName)) {
										return new TypedExpression(Type.DATE, new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:date-one-and-only"), Arrays.asList((Expression)new EnvironmentAttributeDesignator(new URI("urn:oasis:names:tc:xacml:1.0:environment:current-date"), Type.DATE.getDataType(), true))));
									}
								}
								// any other target is converted through its string form
								String variableName = nextVariableName(vdefs);
								// Example: a Date variable d with toString becomes
								// string-to-date(object-to-string(variable-N)), typed DATE with
								// refName variable-N, where N is the set size before the add.
								vdefs.add(new VariableDefinition(variableName, target.getExpression()));
								return new TypedExpression(Type.DATE, new Apply(new URI("urn:bea:xacml:2.0:function:string-to-date"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:object-to-string"),Collections.singletonList((Expression)new VariableReference(variableName))))),variableName);
							}
						}
					}
				} else if(Time.class.equals(targetClass)) {
					Expression e = methName.getExpression();
					if(e instanceof AttributeValue) {
						com.bea.common.security.xacml.attr.AttributeValue av = ((AttributeValue)e).getValue();
						if(av instanceof StringAttribute) {
							actualMethName = ((StringAttribute)av).getValue();
							// Time targets have no constant-folding branch; only toString is
							// special-cased, with the variable named time reading the current
							// time.
							if("toString".equals(actualMethName)) {
								if(realTarget instanceof Variable) {
									String varName = ((Variable)realTarget).getName();
									if("time".equals(varName)) {
										return new TypedExpression(Type.TIME, new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:time-one-and-only"), Arrays.asList((Expression)new EnvironmentAttributeDesignator(new URI("urn:oasis:names:tc:xacml:1.0:environment:current-time"), Type.TIME.getDataType(), true))));
									}
								}
								// any other target is converted through its string form
								String variableName = nextVariableName(vdefs);
								vdefs.add(new VariableDefinition(variableName, target.getExpression()));
								// Other Time targets are stored as a variable and reparsed through
								// their string form as a TIME value, as in the Date case.
								return new TypedExpression(Type.TIME, new Apply(new URI("urn:bea:xacml:2.0:function:string-to-time"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:object-to-string"),Collections.singletonList((Expression)new VariableReference(variableName))))),variableName);
							}
						}
					}
				}
				// Generic path: each signature entry must convert to CLASS or STRING, and the two
				// flags record whether all entries are of one of these kinds.
				int count = eMC.getMethodSignatureLength();
				List<TypedExpression> methSig = new ArrayList<TypedExpression>();
				boolean onlyClassType = true;
				boolean onlyStringType = true;
				for(int i=0; i<count; ++i) {
					TypedExpression s = convertInternal(eMC.getMethodSignature(i),vdefs);
					if(null == s || !(Type.CLASS.equals(s.getType())||Type.STRING.equals(s.getType())))
						throw new DocumentParseException("MethodCall method signatures must be of type Class or String");
					if(Type.CLASS.equals(s.getType())) onlyStringType = false;
					if(Type.STRING.equals(s.getType())) onlyClassType = false;
					methSig.add(s);
				}
				Apply sigApply = null;
				// With no signature entries sigApply stays null. With at least one entry, that
				// entry clears one flag, so exactly one branch below runs: all strings are mapped
				// through string-to-class over a string bag, all classes form a class bag
				// directly, and a mix converts each string entry to a class before building the
				// class bag.
				if(count > 0) {
					if(onlyStringType) {
						List<Expression> l = new ArrayList<Expression>();
						for(TypedExpression te : methSig)
							l.add(te.getExpression());
						sigApply = new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:map"),Arrays.asList((Expression)new Function(new URI("urn:bea:xacml:2.0:function:string-to-class")),(Expression)new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:string-bag"),l)));
					} else if(onlyClassType) {
						List<Expression> l = new ArrayList<Expression>();
						for(TypedExpression te : methSig)
							l.add(te.getExpression());
						sigApply = new Apply(new URI("urn:bea:xacml:2.0:function:class-bag"),l);
					} else {
						List<Expression> l = new ArrayList<Expression>();
						TypedExpression te = null;
						for(TypedExpression t : methSig) {
							te = t;
							if(Type.STRING.equals(te.getType()))
								te = new TypedExpression(Type.CLASS,new Apply(new URI("urn:bea:xacml:2.0:function:string-to-class"),Collections.singletonList(te.getExpression())));
							l.add(te.getExpression());
						}
						sigApply = new Apply(new URI("urn:bea:xacml:2.0:function:class-bag"),l);
					}
				}
				// parsedSig collects argument class names for the v3 functions: an OBJECT argument
				// adds its classType name and a STRING adds java.lang.String. The first OBJECT
				// with no classType, or an argument of any other type, clears the list and stops
				// collecting, so it ends complete or empty. For (d, "x") with d declared as a Date
				// it holds the Date class name and java.lang.String; for (d, 5) it ends empty.
				List<Expression> parsedSig = new ArrayList<Expression>();
				boolean useParsedSig = true;
				List<Expression> methArgs = new ArrayList<Expression>();
				count = eMC.getArgumentCount();
				for(int i=0; i<count; ++i) {
					TypedExpression a = convertInternal(eMC.getArgument(i),vdefs);
					if(null == a)
						throw new DocumentParseException("MethodCall argument failed to parse");
					Expression xpr;
					// Arguments are passed as objects: an OBJECT is used as is, any other type is
					// wrapped with its to-object function.
					if(Type.OBJECT.equals(a.getType())) {
						xpr = a.getExpression();
					} else {
						xpr = new Apply(new URI("urn:bea:xacml:2.0:function:"+a.getType().getShortName()+"-to-object"),Collections.singletonList(a.getExpression()));
					}
					if(useParsedSig) {
						if(Type.OBJECT.equals(a.getType())) {
							Class c = a.getClassType();
							if(null != c)
								parsedSig.add(new AttributeValue(new StringAttribute(c.getName())));
							else {
								useParsedSig = false;
								parsedSig.clear();
							}
						} else if(Type.STRING.equals(a.getType())) {
							parsedSig.add(new AttributeValue(new StringAttribute("java.lang.String")));
						} else {
							useParsedSig = false;
							parsedSig.clear();
						}
					}
					methArgs.add(xpr);
				}
				// Arguments are assembled as target, method name, the signature bag when present,
				// the parsedSig string bag for v3, then the converted arguments; for v3 the target
				// class name is also inserted at the front.
				List<Expression> combinedArgs = new ArrayList<Expression>();
				combinedArgs.add(target.getExpression());
				combinedArgs.add(methName.getExpression());
				if(null != sigApply)
					combinedArgs.add(sigApply);
				// v3 applies whenever the target's class is known, which for a Variable target
				// means its declared class was set.
				boolean usev3 = targetClass != null;
				if(usev3) {
					combinedArgs.add(new Apply(new URI("urn:oasis:names:tc:xacml:1.0:function:string-bag"),parsedSig));
				}
				combinedArgs.addAll(methArgs);
				// Without an explicit signature the match variant is used, and v3 appends the -v3
				// suffix. Example: d.bar("x") on a declared class with no signature calls
				// instance-method-match-v3 with the class name, d, bar, a string bag holding
				// java.lang.String, and the wrapped string.
				StringBuffer instanceMethodName = new StringBuffer(null!=sigApply?"urn:bea:xacml:2.0:function:instance-method":"urn:bea:xacml:2.0:function:instance-method-match");
				if(usev3) {
					combinedArgs.add(0,new AttributeValue(new StringAttribute(targetClass.getName())));
					instanceMethodName.append("-v3");
					// A one-argument createTimeInstant or createDate that was not folded above,
					// for instance because folding was off, becomes a static call. Index 1 holds
					// the target after the class name went to index 0, so removing it leaves class
					// name, method name, optional signature bag, parsedSig bag and arguments.
					if((TimeInstant.class.equals(targetClass) && "createTimeInstant".equals(actualMethName) && argCount == 1)
					   ||
					   (Date.class.equals(targetClass) && "createDate".equals(actualMethName) && argCount == 1)) {
						combinedArgs.remove(1);
						return new TypedExpression(Type.OBJECT,new Apply(new URI("urn:bea:xacml:2.0:function:static-method"),combinedArgs));
						
					}
				}
				// The result is OBJECT with no classType, so a method called on it later has a
				// null targetClass and takes the non-v3 functions.
				return new TypedExpression(Type.OBJECT,new Apply(new URI(instanceMethodName.toString()),combinedArgs));
			}
			else if(expr instanceof Variable) {
				// Variables read the environment attribute whose identifier is the vendor portal
				// context prefix followed by the URL-encoded name; the declared class is kept as
				// classType for the method-call branch.
				Variable eVar=(Variable)expr;
				TypedExpression varName=convertInternal(eVar.getName(),vdefs);
				if(null==varName || !Type.STRING.equals(varName.getType()))
					throw new DocumentParseException("Variable name must be of type string");
				// The name must be a string constant, since it becomes part of a fixed attribute
				// identifier.
				if(!(varName.getExpression() instanceof AttributeValue) || !(((AttributeValue)varName.getExpression()).getValue() instanceof StringAttribute))
					throw new DocumentParseException("Variable name must be constant value");
				StringAttribute sName = (StringAttribute)((AttributeValue)varName.getExpression()).getValue();
				// Example: a variable named my var yields an identifier ending in my+var, because
				// URLEncoder writes a space as a plus sign.
				return new TypedExpression(Type.OBJECT, new Apply(new URI("urn:bea:xacml:2.0:function:object-one-and-only"), Arrays.asList((Expression)new EnvironmentAttributeDesignator(new URI("urn:bea:xacml:2.0:environment:context:portal:"+urlEncode(sName.getValue())), Type.OBJECT.getDataType(), true))), eVar.getClassType());
			}
			else {
				// Any other node class, such as a Short literal, is rejected here with its class
				// name.
				throw new DocumentParseException("Unknown p13n expression class: "+expr.getClass().getName());
			}
		} catch (java.net.URISyntaxException use) {
			// URI construction failures from java.net are rethrown as the XACML library's
			// URISyntaxException declared by this method.
			throw new URISyntaxException(use);
		}
	}
	
	/**
	 * Used only by StringContains. null and non-object expressions come back unchanged; an OBJECT
	 * is stored as a new variable and a fresh STRING expression applying object-to-string to it is
	 * returned, with the variable as refName. The argument object itself is not modified.
	 */
	private TypedExpression resolveObject(TypedExpression expr, Set<VariableDefinition> vdefs)
	                                      throws URISyntaxException {
		try {
		if(expr==null || !Type.OBJECT.equals(expr.getType()))
			return expr;
		String variableName = nextVariableName(vdefs);
		vdefs.add(new VariableDefinition(variableName, expr.getExpression()));
		return new TypedExpression(Type.STRING, new Apply(new URI("urn:bea:xacml:2.0:function:object-to-string"), Collections.singletonList((Expression)new VariableReference(variableName))), variableName);
		} catch (java.net.URISyntaxException use) {
			throw new URISyntaxException(use);
		}
	}
	
	/**
	 * Coerces two operands to a common type by mutating them, choosing by the left type first and
	 * then the right. String and numeric constants are converted at once into typed attributes,
	 * while other expressions are wrapped in a conversion Apply evaluated later. When an OBJECT
	 * side is converted to a concrete type, its expression moves into a new variable and that side
	 * gets the variable as refName. Both arguments must be non-null, since their types are read
	 * immediately.
	 */
	private void resolveTypes(TypedExpression lhs, TypedExpression rhs, Set<VariableDefinition> vdefs)
							  throws URISyntaxException, DocumentParseException {
		try {
		Type ltype = lhs.getType();
		Type rtype = rhs.getType();
		// A string left side adopts the right side's date, time or numeric type, so "5" < 7
		// compares the integer constant 5 with 7. An object right side is read as a string through
		// a variable; any other right type, such as Boolean, becomes a string through its
		// to-object function.
		if(ltype.equals(Type.STRING)) {
			if(!rtype.equals(Type.STRING)) {
				if(rtype.equals(Type.DATE)) {
					lhs.setType(Type.DATE);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof StringAttribute) {
						lhs.setExpression(new AttributeValue(new DateAttribute(((StringAttribute)((AttributeValue)lhse).getValue()).getValue(),true)));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-date"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.TIME)) {
					lhs.setType(Type.TIME);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof StringAttribute) {
						lhs.setExpression(new AttributeValue(new TimeAttribute(((StringAttribute)((AttributeValue)lhse).getValue()).getValue(),true)));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-time"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.DATE_TIME)) {
					lhs.setType(Type.DATE_TIME);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof StringAttribute) {
						lhs.setExpression(new AttributeValue(new DateTimeAttribute(((StringAttribute)((AttributeValue)lhse).getValue()).getValue(),true)));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-dateTime"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.INTEGER)) {
					lhs.setType(Type.INTEGER);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof StringAttribute) {
						lhs.setExpression(new AttributeValue(new IntegerAttribute(((StringAttribute)((AttributeValue)lhse).getValue()).getValue())));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-integer"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.FLOAT)) {
					lhs.setType(Type.FLOAT);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof StringAttribute) {
						lhs.setExpression(new AttributeValue(new FloatAttribute(((StringAttribute)((AttributeValue)lhse).getValue()).getValue())));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-float"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.LONG)) {
					lhs.setType(Type.LONG);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof StringAttribute) {
						lhs.setExpression(new AttributeValue(new LongAttribute(((StringAttribute)((AttributeValue)lhse).getValue()).getValue())));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-long"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.DOUBLE)) {
					lhs.setType(Type.DOUBLE);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof StringAttribute) {
						lhs.setExpression(new AttributeValue(new DoubleAttribute(((StringAttribute)((AttributeValue)lhse).getValue()).getValue())));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-double"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.OBJECT)) {
					// The right expression becomes the variable's definition, and the right side
					// now reads that variable as a string.
					String variableName = nextVariableName(vdefs);
					vdefs.add(new VariableDefinition(variableName, rhs.getExpression()));
					rhs.setType(Type.STRING);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-string"), Arrays.asList((Expression)new VariableReference(variableName))));
					rhs.setRefName(variableName);
				} else {
					rhs.setType(Type.STRING);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-string"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())))));
				}
			}
		} else if(ltype.equals(Type.INTEGER)) {
			if(rtype.equals(Type.STRING)) {
				rhs.setType(Type.INTEGER);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof StringAttribute) {
					rhs.setExpression(new AttributeValue(new IntegerAttribute(((StringAttribute)((AttributeValue)rhse).getValue()).getValue())));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-integer"),Arrays.asList(rhse)));
				}
			} else if(!rtype.equals(Type.INTEGER)) {
				if(rtype.equals(Type.FLOAT)) {
					lhs.setType(Type.FLOAT);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof IntegerAttribute) {
						lhs.setExpression(new AttributeValue(new FloatAttribute(((IntegerAttribute)((AttributeValue)lhse).getValue()).getValue().doubleValue())));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:integer-to-float"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.LONG)) {
					lhs.setType(Type.LONG);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof IntegerAttribute) {
						lhs.setExpression(new AttributeValue(new LongAttribute(((IntegerAttribute)((AttributeValue)lhse).getValue()).getValue().longValue())));
					} else {
					    lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:integer-to-long"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.DOUBLE)) {
					lhs.setType(Type.DOUBLE);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof IntegerAttribute) {
						lhs.setExpression(new AttributeValue(new DoubleAttribute(((IntegerAttribute)((AttributeValue)lhse).getValue()).getValue().doubleValue())));
					} else {
					    lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:integer-to-double"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.OBJECT)) {
					String variableName = nextVariableName(vdefs);
					vdefs.add(new VariableDefinition(variableName, rhs.getExpression()));
					rhs.setType(Type.INTEGER);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-integer"), Arrays.asList((Expression)new VariableReference(variableName))));
					rhs.setRefName(variableName);
				} else {
					rhs.setType(Type.INTEGER);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-integer"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())))));
				}
			}
		} else if(ltype.equals(Type.FLOAT)) {
			if(rtype.equals(Type.STRING)) {
				rhs.setType(Type.FLOAT);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof StringAttribute) {
					rhs.setExpression(new AttributeValue(new FloatAttribute(((StringAttribute)((AttributeValue)rhse).getValue()).getValue())));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-float"),Arrays.asList(rhse)));
				}
			} else if(rtype.equals(Type.INTEGER)) {
				rhs.setType(Type.FLOAT);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof IntegerAttribute) {
					rhs.setExpression(new AttributeValue(new FloatAttribute(((IntegerAttribute)((AttributeValue)rhse).getValue()).getValue().doubleValue())));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:integer-to-float"),Arrays.asList(rhse)));
				}
			} else if(!rtype.equals(Type.FLOAT)) {
				if(rtype.equals(Type.LONG)) {
					rhs.setType(Type.FLOAT);
					Expression rhse = rhs.getExpression();
					if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof LongAttribute) {
						rhs.setExpression(new AttributeValue(new FloatAttribute(((LongAttribute)((AttributeValue)rhse).getValue()).getValue().doubleValue())));
					} else {
						rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:long-to-float"),Arrays.asList(rhse)));
					}
				} else if(rtype.equals(Type.DOUBLE)) {
					lhs.setType(Type.DOUBLE);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof FloatAttribute) {
						lhs.setExpression(new AttributeValue(new DoubleAttribute(((FloatAttribute)((AttributeValue)lhse).getValue()).getValue().doubleValue())));
					} else {
					    lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:float-to-double"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.OBJECT)) {
					String variableName = nextVariableName(vdefs);
					vdefs.add(new VariableDefinition(variableName, rhs.getExpression()));
					rhs.setType(Type.FLOAT);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-float"), Arrays.asList((Expression)new VariableReference(variableName))));
					rhs.setRefName(variableName);
				} else {
					rhs.setType(Type.FLOAT);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-float"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())))));
				}
			}
		} else if(ltype.equals(Type.LONG)) {
			if(rtype.equals(Type.STRING)) {
				rhs.setType(Type.LONG);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof StringAttribute) {
					rhs.setExpression(new AttributeValue(new LongAttribute(((StringAttribute)((AttributeValue)rhse).getValue()).getValue())));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-long"),Arrays.asList(rhse)));
				}
			} else if(rtype.equals(Type.INTEGER)) {
				rhs.setType(Type.LONG);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof IntegerAttribute) {
					rhs.setExpression(new AttributeValue(new LongAttribute(((IntegerAttribute)((AttributeValue)rhse).getValue()).getValue().longValue())));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:integer-to-long"),Arrays.asList(rhse)));
				}
			} else if(rtype.equals(Type.FLOAT)) {
				lhs.setType(Type.FLOAT);
				Expression lhse = lhs.getExpression();
				if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof LongAttribute) {
					lhs.setExpression(new AttributeValue(new FloatAttribute(((LongAttribute)((AttributeValue)lhse).getValue()).getValue().doubleValue())));
				} else {
					lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:long-to-float"),Arrays.asList(lhse)));
				}
			} else if(!rtype.equals(Type.LONG)) {
				if(rtype.equals(Type.DOUBLE)) {
					lhs.setType(Type.DOUBLE);
					Expression lhse = lhs.getExpression();
					if(lhse instanceof AttributeValue && ((AttributeValue)lhse).getValue() instanceof LongAttribute) {
						lhs.setExpression(new AttributeValue(new DoubleAttribute(((LongAttribute)((AttributeValue)lhse).getValue()).getValue().doubleValue())));
					} else {
						lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:long-to-double"),Arrays.asList(lhse)));
					}
				} else if(rtype.equals(Type.OBJECT)) {
					String variableName = nextVariableName(vdefs);
					vdefs.add(new VariableDefinition(variableName, rhs.getExpression()));
					rhs.setType(Type.LONG);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-long"), Arrays.asList((Expression)new VariableReference(variableName))));
					rhs.setRefName(variableName);
				} else {
					rhs.setType(Type.LONG);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-long"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())))));
				}
			}
		} else if(ltype.equals(Type.DOUBLE)) {
			if(rtype.equals(Type.STRING)) {
				rhs.setType(Type.DOUBLE);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof StringAttribute) {
					rhs.setExpression(new AttributeValue(new DoubleAttribute((((StringAttribute)((AttributeValue)rhse).getValue()).getValue()))));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-double"),Arrays.asList(rhse)));
				}
			} else if(rtype.equals(Type.INTEGER)) {
				rhs.setType(Type.DOUBLE);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof IntegerAttribute) {
					rhs.setExpression(new AttributeValue(new DoubleAttribute((((IntegerAttribute)((AttributeValue)rhse).getValue()).getValue().doubleValue()))));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:integer-to-double"),Arrays.asList(rhse)));
				}
			} else if(rtype.equals(Type.FLOAT)) {
				rhs.setType(Type.DOUBLE);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof FloatAttribute) {
					rhs.setExpression(new AttributeValue(new DoubleAttribute((((FloatAttribute)((AttributeValue)rhse).getValue()).getValue().doubleValue()))));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:float-to-double"),Arrays.asList(rhse)));
				}
			} else if(rtype.equals(Type.LONG)) {
				rhs.setType(Type.DOUBLE);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof LongAttribute) {
					rhs.setExpression(new AttributeValue(new DoubleAttribute((((LongAttribute)((AttributeValue)rhse).getValue()).getValue().doubleValue()))));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:long-to-double"),Arrays.asList(rhse)));
				}
			} else if(!rtype.equals(Type.DOUBLE)) {
				if(rtype.equals(Type.OBJECT)) {
					String variableName = nextVariableName(vdefs);
					vdefs.add(new VariableDefinition(variableName, rhs.getExpression()));
					rhs.setType(Type.DOUBLE);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-double"), Arrays.asList((Expression)new VariableReference(variableName))));
					rhs.setRefName(variableName);
				} else {
					rhs.setType(Type.DOUBLE);
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-double"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())))));
				}
			}
		} else if(ltype.equals(Type.DATE_TIME)) {
			if(rtype.equals(Type.OBJECT)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, rhs.getExpression()));
				rhs.setType(Type.DATE_TIME);
				rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-dateTime"), Arrays.asList((Expression)new VariableReference(variableName))));
				rhs.setRefName(variableName);
			} else if(rtype.equals(Type.STRING)) {
				rhs.setType(Type.DATE_TIME);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof StringAttribute) {
					rhs.setExpression(new AttributeValue(new DateTimeAttribute(((StringAttribute)((AttributeValue)rhse).getValue()).getValue(),true)));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-dateTime"),Arrays.asList(rhse)));
				}
			} else if(!rtype.equals(Type.DATE_TIME)) {
				rhs.setType(Type.DATE_TIME);
				rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-dateTime"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())))));
			}
		} else if(ltype.equals(Type.DATE)) {
			if(rtype.equals(Type.OBJECT)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, rhs.getExpression()));
				rhs.setType(Type.DATE);
				rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-date"), Arrays.asList((Expression)new VariableReference(variableName))));
				rhs.setRefName(variableName);
			} else if(rtype.equals(Type.STRING)) {
				rhs.setType(Type.DATE);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof StringAttribute) {
					rhs.setExpression(new AttributeValue(new DateAttribute(((StringAttribute)((AttributeValue)rhse).getValue()).getValue(),true)));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-date"),Arrays.asList(rhse)));
				}
			} else if(!rtype.equals(Type.DATE)) {
				rhs.setType(Type.DATE);
				rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-date"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())))));
			}
		} else if(ltype.equals(Type.TIME)) {
			if(rtype.equals(Type.OBJECT)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, rhs.getExpression()));
				rhs.setType(Type.TIME);
				rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-time"), Arrays.asList((Expression)new VariableReference(variableName))));
				rhs.setRefName(variableName);
			} else if(rtype.equals(Type.STRING)) {
				rhs.setType(Type.TIME);
				Expression rhse = rhs.getExpression();
				if(rhse instanceof AttributeValue && ((AttributeValue)rhse).getValue() instanceof StringAttribute) {
					rhs.setExpression(new AttributeValue(new TimeAttribute(((StringAttribute)((AttributeValue)rhse).getValue()).getValue(),true)));
				} else {
					rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:string-to-time"),Arrays.asList(rhse)));
				}
			} else if(!rtype.equals(Type.TIME)) {
				rhs.setType(Type.TIME);
				rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-time"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())))));
			}
		} else if(ltype.equals(Type.OBJECT)) {
			if(rtype.equals(Type.STRING)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, lhs.getExpression()));
				lhs.setType(Type.STRING);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-string"), Arrays.asList((Expression)new VariableReference(variableName))));
				lhs.setRefName(variableName);
			} else if(rtype.equals(Type.INTEGER)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, lhs.getExpression()));
				lhs.setType(Type.INTEGER);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-integer"), Arrays.asList((Expression)new VariableReference(variableName))));
				lhs.setRefName(variableName);
			} else if(rtype.equals(Type.FLOAT)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, lhs.getExpression()));
				lhs.setType(Type.FLOAT);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-float"), Arrays.asList((Expression)new VariableReference(variableName))));
				lhs.setRefName(variableName);
			} else if(rtype.equals(Type.LONG)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, lhs.getExpression()));
				lhs.setType(Type.LONG);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-long"), Arrays.asList((Expression)new VariableReference(variableName))));
				lhs.setRefName(variableName);
			} else if(rtype.equals(Type.DOUBLE)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, lhs.getExpression()));
				lhs.setType(Type.DOUBLE);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-double"), Arrays.asList((Expression)new VariableReference(variableName))));
				lhs.setRefName(variableName);
			} else if(rtype.equals(Type.DATE_TIME)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, lhs.getExpression()));
				lhs.setType(Type.DATE_TIME);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-dateTime"), Arrays.asList((Expression)new VariableReference(variableName))));
				lhs.setRefName(variableName);
			} else if(rtype.equals(Type.DATE)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, lhs.getExpression()));
				lhs.setType(Type.DATE);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-date"), Arrays.asList((Expression)new VariableReference(variableName))));
				lhs.setRefName(variableName);
			} else if(rtype.equals(Type.TIME)) {
				String variableName = nextVariableName(vdefs);
				vdefs.add(new VariableDefinition(variableName, lhs.getExpression()));
				lhs.setType(Type.TIME);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-time"), Arrays.asList((Expression)new VariableReference(variableName))));
				lhs.setRefName(variableName);
			} else if(!rtype.equals(Type.OBJECT)) {
				// Wrapping leaves the object left side as it is and makes both sides OBJECT.
				rhs.setType(Type.OBJECT);
				rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())));
			}
		} else {
			if(rtype.equals(Type.STRING)) {
				lhs.setType(Type.STRING);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-string"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+ltype.getShortName()+"-to-object"),Arrays.asList(lhs.getExpression())))));
			} else if(rtype.equals(Type.INTEGER)) {
				lhs.setType(Type.INTEGER);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-integer"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+ltype.getShortName()+"-to-object"),Arrays.asList(lhs.getExpression())))));
			} else if(rtype.equals(Type.FLOAT)) {
				lhs.setType(Type.FLOAT);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-float"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+ltype.getShortName()+"-to-object"),Arrays.asList(lhs.getExpression())))));
			} else if(rtype.equals(Type.LONG)) {
				lhs.setType(Type.LONG);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-long"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+ltype.getShortName()+"-to-object"),Arrays.asList(lhs.getExpression())))));
			} else if(rtype.equals(Type.DOUBLE)) {
				lhs.setType(Type.DOUBLE);
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:object-to-double"),Arrays.asList((Expression)new Apply(new URI("urn:bea:xacml:2.0:function:"+ltype.getShortName()+"-to-object"),Arrays.asList(lhs.getExpression())))));
			} else if(!(rtype.equals(Type.OBJECT) || ltype.equals(rtype))) {
				lhs.setType(Type.OBJECT);
				// For example, a Boolean against a character: each side is wrapped by its own
				// to-object function and they are compared as objects.
				lhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:"+ltype.getShortName()+"-to-object"),Arrays.asList(lhs.getExpression())));
				rhs.setType(Type.OBJECT);
				rhs.setExpression(new Apply(new URI("urn:bea:xacml:2.0:function:"+rtype.getShortName()+"-to-object"),Arrays.asList(rhs.getExpression())));
			}
		}
		} catch (java.net.URISyntaxException use) {
			throw new URISyntaxException(use);
		}
	}
	
	/**
	 * Every Java platform must support UTF-8, so the catch is not expected to run; it maps the
	 * checked exception to the parse exception this class declares.
	 */
	private String urlEncode(String in) throws DocumentParseException {
		try {
			return URLEncoder.encode(in, "UTF-8");
		} catch (UnsupportedEncodingException uee) {
			throw new DocumentParseException(uee);
		}
	}
}
