/*
 * Translates a contentQuery node tree into the text of a rule expression and can parse that text
 * into an Expression. The root's children must be contentPropertyComparison nodes. Each
 * comparison's children are operator nodes, and their literal or property children become "name
 * operator value" clauses. Clauses are joined with logic strings, and each operator group is
 * wrapped in parentheses. Property values are fetched through the PropertyProvider while the text
 * is built, so the result embeds current values, not references. Logic, type, operator and value
 * conversion come from inherited helpers.
 */
package com.bea.p13n.content;

import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.internal.parser.ast.Attribute;
import com.bea.p13n.expression.internal.parser.ast.NodeListIterator;
import com.bea.p13n.expression.internal.parser.ast.TextNode;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

public class RulesContentQuery extends ContentQueryBase {
    /**
     * Used only by getProperty to resolve property nodes into concrete values.
     */
    private PropertyProvider propProvider;


    public RulesContentQuery(PropertyProvider pp) {
        super();
        propProvider = pp;
    }

    public Expression createExpressionTree(ContentQueryNode root)
        throws IllegalArgumentException {
        // Builds the text first, so structural errors surface as IllegalArgumentException before
        // any parsing happens.
        return ExpressionHelper.parse(createExpression(root));
    }

    public String createExpression(ContentQueryNode root)
        throws IllegalArgumentException {

        String childName = null;
        ContentQueryNode elem = null;
        StringBuffer expression = new StringBuffer();
        boolean applyLogic = false;
        NodeListIterator it = null;

        // Any root other than contentQuery is rejected.
        if (!root.getName().equals("contentQuery")) {
            throw new IllegalArgumentException("Unknown root tag name <" +
                root.getName() + ">");
        }

        // The root's required logic attribute joins sibling comparisons.
        String logic = getLogic(getAttribute(root, "logic", true));

        /**
         * for each contentPropertyComparison
         */
        it = root.iterateChildren();
        while (it.hasNext()) {
            elem = (ContentQueryNode)it.next();
            childName = elem.getName();

            if (!childName.equals("contentPropertyComparison")) {
                throw new IllegalArgumentException(
                    "Unexpected child of <contentQuery>:" + childName);
            }

            /**
             * join multiple comparisons with the logic operator
             */
            if (applyLogic) {
                // The separator goes before every comparison except the first; with logic L and
                // three comparisons the text is C1 L C2 L C3.
                expression.append(" " + logic + " ");
            }

            /**
             * has the right name, process its descendents
             */
            processPropertyComparison(expression, elem);
            applyLogic = true;
        }
        return expression.toString();
    }

    private void processPropertyComparison(StringBuffer expression,
        ContentQueryNode elem) throws IllegalArgumentException {

        String name = null;
        // This element's logic joins both its operator groups and the clauses inside each group;
        // type is required and drives value rendering.
        String logic = getLogic(getAttribute(elem, "logic", true));
        int type = getType(getAttribute(elem, "type", true));

        name = getName(elem);

        /**
         * We use the children nodes to determine the operator
         * but we get the logic for the expression from this element
         */
        NodeListIterator it = elem.iterateChildren();
        boolean applyLogic = false;

        while (it.hasNext()) {
            Object child = it.next();
            // Only ContentQueryNode children are allowed here; anything else, such as text,
            // throws.
            if (!(child instanceof ContentQueryNode)) {
                throw new IllegalArgumentException("Invalid child found (" +
                    child.getClass().getName() + ") expected ContentQueryNode");
            }
            ContentQueryNode node = (ContentQueryNode)child;

            if (applyLogic) {
                expression.append(" " + logic + " ");
            }

            // Each operator group is parenthesised; two groups with one value each give (N op1 v1)
            // L (N op2 v2).
            expression.append("(");
            createExpression(expression, name, logic, type, node);
            expression.append(")");
            applyLogic = true;
        }
    }

    private void createExpression(StringBuffer expression, String name,
        String logic, int type, ContentQueryNode elem) {
        boolean contains = false;

        String operator = getOperator(elem.getName());
        // contains is rewritten to like, and the flag tells createRHS to add * wildcards around
        // string values.
        if ("contains".equals(operator)) {
            contains = true;
            operator = "like";
        }

        /**
         * for each value (of type "literal" or "property")
         */
        NodeListIterator it = elem.iterateChildren();
        boolean applyLogic = false;

        while (it.hasNext()) {
            Object child = it.next();
            if (!(child instanceof ContentQueryNode)) {
                throw new IllegalArgumentException("Invalid child found (" +
                    child.getClass().getName() + ") expected ContentQueryNode");
            }
            ContentQueryNode kid = (ContentQueryNode)child;

            String tagName = kid.getName();
            Object value = null;
            if (tagName.equals("literal")) {
                value = getLiteral(kid);
            } else if (tagName.equals("property")) {
                value = getProperty(kid);
            } else {
                throw new IllegalArgumentException("Invalid <" + tagName +
                    "> found..expected <literal> or <property>");
            }

            /**
             * if value is a collection, pretend its a single value
             */
            if (value != null && (value instanceof Collection)) {
                // Only the first element of a collection is used; an empty collection becomes null
                // and renders as null.
                Iterator vals = ((Collection)value).iterator();
                if (vals.hasNext()) value = vals.next();
                else value = null;
            }

            if (applyLogic) {
                expression.append(" " + logic + " ");
            }

            // For example, N = toProperty('s', 'n') with contains and value abc gives
            // toProperty('s', 'n') like '*abc*'.
            expression.append(name + " ");
            expression.append(operator + " ");
            createRHS(expression, value, type, contains);

            applyLogic = true;

        }
    }

    private void createRHS(StringBuffer expression, Object value, int type, boolean contains)
        throws IllegalArgumentException {

        // The value is converted to the declared type first; only types 4 and 1 get special
        // rendering below.
        value = getValueAsType(value, type);

        /**
         * Be sure null is lowercase to work in expression sub-system
         */
        if (value == null) {
            expression.append("null");
        } else if (type == 4) {
            Timestamp ts = (Timestamp)value;
            // Produces toDate('<pattern>', '<timestamp formatted by the inherited dateFormat>'),
            // with the formatted text escaped as a string literal.
            expression.append("toDate('").append("yyyy-MM-dd HH:mm:ss.z").append("', '");
            expression.append(ExpressionHelper.toStringLiteral(dateFormat.format(ts)));
            expression.append("')");
        } else if (type == 1) {
            expression.append("'");
            if (!contains)
                expression.append(ExpressionHelper.toStringLiteral((String)value));
            else {
                String str = ExpressionHelper.toStringLiteral((String)value);
                int len = str.length();
                // For contains, a * is added at either end unless already present, so ab* becomes
                // *ab*; an empty string yields '' with no wildcards. The check runs on the escaped
                // text.
                if (len > 0) {
                    if (str.charAt(0) != '*') expression.append("*");
                    expression.append(str);
                    if (str.charAt(len-1) != '*') expression.append("*");
                }
            }
            expression.append("'");
        } else {
            // Other types are appended unquoted via toString.
            expression.append(value.toString());
        }
    }

    private Object getLiteral(ContentQueryNode elem)
        throws IllegalArgumentException {
        // Returns the element's text, or "" when it has no children.
        return getCharacterData(elem);
    }
    
    private Object getProperty(ContentQueryNode elem)
        throws IllegalArgumentException {

        /**
         * get the PropertySet info from the child elements
         */
        String propertySetType = null;
        String propertySet = null;
        String propertyName = null;

        NodeListIterator it = elem.iterateChildren();
        while (it.hasNext()) {
            Object child = it.next();
            if (!(child instanceof ContentQueryNode)) {
                // Non-node children are skipped here, unlike the other loops, which throw.
                continue;
            }
            ContentQueryNode node = (ContentQueryNode)child;
            if (node.getName().equals("propertySetType")) {
                propertySetType = getCharacterData(node);
            } else if (node.getName().equals("propertySet")) {
                propertySet = getCharacterData(node);
            } else if (node.getName().equals("propertyName")) {
                propertyName = getCharacterData(node);
            } else {
                throw new IllegalArgumentException("Unknown element type:" +
                    node.getName());
            }
        }
        // Any child that was absent stays null and is passed on as is; a null set type makes the
        // provider throw.
        return propProvider.getProperty(propertySetType, propertySet, propertyName);
    }

    private String getCharacterData(ContentQueryNode elem)
        throws IllegalArgumentException {

        NodeListIterator it = elem.iterateChildren();
        // Without children the result is "", and only the first child is examined, so any further
        // children are ignored.
        if (elem.numChildren() <= 0)
            return "";
        Object kid = it.next();
        if (!(kid instanceof TextNode)) {
            throw new IllegalArgumentException("Element <" + elem.getName() +
                "> does not contain only character data (found a ");
        }
        return ((TextNode)kid).getText();
    }

    // get expression name for a property
    private String getName(ContentQueryNode elem) {
        // name is required and propertySet is optional.
        String name = getAttribute(elem, "name", true);
        String propertySet = getAttribute(elem, "propertySet", false);

        String retName = "toProperty(";
        // propertySet is optional; the result looks like toProperty('set', 'name'), or
        // toProperty('name') without it.
        if (propertySet != null)
            retName += ("'" + ExpressionHelper.toStringLiteral(propertySet) + "', ");
        retName += ("'" + ExpressionHelper.toStringLiteral(name) + "')");
        return retName;
    }

    private String getAttribute(ContentQueryNode elem, String name, boolean required)
        throws IllegalArgumentException {

        Attribute at = elem.getAttribute(name);
        // A missing required attribute throws; a missing optional one returns null.
        if (required && at == null) {
            throw new IllegalArgumentException("Required Attribute: " + name +
                " not found on Element:" + elem.getName());
        }
        if (at == null) return null;
        return at.getValue();
    }
}
