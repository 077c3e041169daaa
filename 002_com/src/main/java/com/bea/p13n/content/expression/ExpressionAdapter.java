package com.bea.p13n.content.expression;

import com.bea.p13n.expression.Expression;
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
import com.bea.p13n.expression.operator.string.StringLike;
import com.soldarex.commerce.foundation.expression.Criteria;
import com.soldarex.commerce.foundation.expression.CriteriaHome;
import com.soldarex.commerce.foundation.expression.Logical;
import com.soldarex.commerce.foundation.expression.LogicalHome;
import com.soldarex.commerce.foundation.expression.SearchHome;

import java.util.Iterator;

/**
 * This class adapts old-style expressions (and search objects) to new-style
 * expressions and back.
 */
public class ExpressionAdapter
{
    /** Converts an old expression to a new Expression.  If orig is null, this
     * method returns null.
     * @param orig the original old version of the expression
     * @return the expression in the new format, or null if the orig is null
     * @throws IllegalArgumentException if the old expression contains data
     * that is not valid in the new format
     */
    public static Expression toExpression(com.soldarex.commerce.foundation.expression.Expression orig)
        throws IllegalArgumentException
    {
        if (orig == null)
            return null;

        // Only Criteria and Logical nodes are accepted. Any other old type ends in the
        // IllegalArgumentException below.
        if (orig instanceof Criteria)
        {
            Criteria c = (Criteria)orig;
            Expression e = createLeafExpression(c.getScope(),
                                               c.getProperty(),
                                               c.getComparator(),
                                               c.getCriteria());

            // The old not-flag becomes a LogicalNot wrapped around the new leaf.
            if (c.getNot())
                e = new LogicalNot(e);

            return e;
        }
        else if (orig instanceof Logical)
        {
            Logical l = (Logical)orig;
            // Children are converted recursively in iterator order, so their order is kept.
            Expression e = createBranchExpression(l.getLogical());

            Iterator kids = l.iteratorChildren();
            com.soldarex.commerce.foundation.expression.Expression kid = null;
            while (kids.hasNext())
            {
                kid = (com.soldarex.commerce.foundation.expression.Expression)kids.next();
                e.addSubExpression(toExpression(kid));
            }

            // As with leaves, the not-flag becomes a wrapping LogicalNot around the whole branch.
            if (l.getNot())
                e = new LogicalNot(e);

            return e;
        }

        throw new IllegalArgumentException("Invalid old expression found " +
            "(got a " +orig.getClass().getName());
    }
    
    /** Returns a new leaf expression (such as an Equals, LessThan, etc).
      * @param propertySet the property set of the property, or null
      * @param propertyName the name of the property
      * @param comparator the old TypesHelper comparator of the leaf expression
      * @param literal the value the property is compared to
      * @return the new expression
      * @throws IllegalArgumentException if the comparator is not a valid
      * comparator
      */
    public static Expression createLeafExpression(String propertySet, 
                             String propertyName, String comparator, Object literal)
        throws IllegalArgumentException
    {
        // A null property set selects the name-only PropertyRef constructor.
        PropertyRef ref = null;
        if (propertySet != null)
            ref = new PropertyRef(propertySet, propertyName);
        else
            ref = new PropertyRef(propertyName);

        // Matching is exact and case-sensitive. A null or unknown comparator falls through to the
        // exception, because equals(null) is false.
        if ("==".equals(comparator))
            return new Equals(ref, literal);
        else if ("!=".equals(comparator))
            return new NotEquals(ref, literal);
        else if (">".equals(comparator))
            return new GreaterThan(ref, literal);
        else if (">=".equals(comparator))
            return new GreaterOrEquals(ref, literal);
        else if ("<".equals(comparator))
            return new LessThan(ref, literal);
        else if ("<=".equals(comparator))
            return new LessOrEquals(ref, literal);
        else if ("like".equals(comparator))
            return new StringLike(ref, literal);
        else if ("contains".equals(comparator))
            return new CollectionContains(ref, literal);
        else if ("containsall".equals(comparator))
            return new CollectionContainsAll(ref, literal);

        throw new IllegalArgumentException("Invalid old TypesHelper comparator " +
            "value (" +comparator +")");
    }

    /** Returns a new branch expression (such as an And, Or, etc).
      * @param logicalComparator the operator of the branch expression
      * @return the new expression
      * @throws IllegalArgumentException if the op is not a valid logical 
      * operator
      */
    public static Expression createBranchExpression(String logicalComparator)
        throws IllegalArgumentException
    {
        // Old "&&" and "||" always become the multi-operand forms, never the binary LogicalAnd or
        // LogicalOr.
        if ("&&".equals(logicalComparator))
            return new LogicalMultiAnd();
        else if ("||".equals(logicalComparator))
            return new LogicalMultiOr();

        throw new IllegalArgumentException("Invalid old TypesHelper logical comparator " +
            "value (" +logicalComparator +")");
    }


    /** Converts a new Expression to an old expression.  If orig is null, this
     * method returns null.
     * @param orig the original new version of the Expression
     * @return the expression in the old format, or null if the orig is null
     * @throws IllegalArgumentException if the new expression contains data
     * that is not valid in the old format
     */
    public static com.soldarex.commerce.foundation.expression.Expression toExpression(Expression orig)
        throws IllegalArgumentException
    {
        if (orig == null)
            return null;

        // A LogicalNot is turned back into the not-flag on its converted child. Only
        // sub-expression 0 is read.
        if (orig instanceof LogicalNot)
        {
            Expression kid = ExpressionHelper.getSubExpression(orig, 0);
            com.soldarex.commerce.foundation.expression.Expression e =
                toExpression(kid);

            // If the child converts to null, the whole negation converts to null.
            if (e == null)
                return null;

            e.setNot(true);

            return e;
        }

        // must be a good node of some kind
        if (ExpressionHelper.isValidLeafNode(orig))
        {
            PropertyRef ref = ExpressionHelper.getLeftHandSide(orig);
            Object propertySet = ref.getPropertySet();
            Object propertyName = ref.getPropertyName();

            // The property set may be null, but if present it must be a String, because the old
            // Criteria scope is a String.
            if (propertySet != null && !(propertySet instanceof String))
                throw new IllegalArgumentException("Invalid property set found " +
                    "(got a " +propertySet.getClass().getName());

            // The property name is required and must be a String.
            if (propertyName == null || !(propertyName instanceof String))
                throw new IllegalArgumentException("Invalid property name found " +
                    "(got a " +((propertyName == null) ? "null" : propertyName.getClass().getName()));

            String comparator = getComparator(orig);
            Object literal = ExpressionHelper.getRightHandSide(orig);

            Criteria c = CriteriaHome.create();
            // This is set to false explicitly because negation is carried only by an enclosing
            // LogicalNot, which sets the flag on return.
            c.setNot(false);
            c.setScope((String)propertySet);
            c.setProperty((String)propertyName);
            c.setComparator(comparator);
            c.setCriteria(literal);

            return c;
        }        
        else if (ExpressionHelper.isValidBranchNode(orig))
        {
            // Binary and multi forms of And map to "&&", and those of Or map to "||". Converting
            // back therefore yields the multi forms.
            String comparator = getLogicalComparator(orig);

            Logical l = LogicalHome.create();
            l.setNot(false);
            l.setLogical(comparator);

            Expression kid = null;
            int numKids = orig.getSubExpressionCount();
            // Children are converted in index order, so the old Logical keeps the same child
            // order.
            for (int i = 0; i < numKids; i++)
            {
                kid = ExpressionHelper.getSubExpression(orig, i);
                l.addChildren(toExpression(kid));
            }

            return l;
        }
        
        throw new IllegalArgumentException("Invalid expression (got a " +orig.getClass().getName() +")");
    }
    

    /**
     * Utility method which returns the comparator for this particular
     * node.  This will be mapped to the old TypesHelper comparators (==, !=, etc)
     * @param expr the expression to find the comparator for
     * @return the comparator as a String (==, !=, contains, etc)
     * @throws IllegalArgumentException if the expression is not a valid
     * leaf node
     */
    public static String getComparator(Expression expr)
        throws IllegalArgumentException
    {
        // A null expression gives null rather than an exception.
        if (expr == null)
            return null;

        if (expr instanceof Equals)
            return "==";
        else if (expr instanceof NotEquals)
            return "!=";
        else if (expr instanceof GreaterThan)
            return ">";
        else if (expr instanceof GreaterOrEquals)
            return ">=";
        else if (expr instanceof LessThan)
            return "<";
        else if (expr instanceof LessOrEquals)
            return "<=";
        else if (expr instanceof StringLike)
            return "like";
        else if (expr instanceof CollectionContains)
            return "contains";
        else if (expr instanceof CollectionContainsAll)
            return "containsall";

        throw new IllegalArgumentException("Invalid leaf node: " +
            expr.getClass().getName());
    }


    /**
     * Utility method which returns the logical operator for this particular
     * node.  This will be mapped to the old TypesHelper logical operators (&&, ||).
     * @param expr the expression to find the comparator for
     * @return the comparator as a String (&&, ||)
     * @throws IllegalArgumentException if the expression is not a valid
     * branch node
     */
    public static String getLogicalComparator(Expression expr)
    {
        // A null expression gives null rather than an exception.
        if (expr == null)
            return null;

        if (expr instanceof LogicalAnd || expr instanceof LogicalMultiAnd)
            return "&&";

        if (expr instanceof LogicalOr || expr instanceof LogicalMultiOr)
            return "||";

        throw new IllegalArgumentException("Invalid branch node: " +
            expr.getClass().getName());
    }


    /** Converts an old Search to a new Search.
     * @param orig the original old version of the search object
     * @return the search in the new format
     */
    public static Search toSearch(com.soldarex.commerce.foundation.expression.Search orig)
        throws IllegalArgumentException
    {
        // Max-return and sort are copied unchanged; only the expression tree is converted. A null
        // orig throws NullPointerException.
        return new Search(orig.getMaxReturn(), orig.getSort(),
                          toExpression(orig.getExpression()));
    }

    /** Converts a new Search to an old Search.
     * @param orig the original new version of the search object
     * @return the search in the old format
     */
    public static com.soldarex.commerce.foundation.expression.Search toSearch(Search orig)
        throws IllegalArgumentException
    {
        // A fresh old Search is created, and its fields are filled from the new one.
        com.soldarex.commerce.foundation.expression.Search s =
            SearchHome.create();
        s.setMaxReturn(orig.getMaxReturn());
        s.setSort(orig.getSort());
        s.setExpression(toExpression(orig.getExpression()));
        return s;
    }
}
