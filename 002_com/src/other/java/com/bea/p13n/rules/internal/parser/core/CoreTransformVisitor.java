/*
 * Turns a rule set parse tree into the rules model by double dispatch: transform checks that the
 * root is a RuleSetNode, each node's accept calls back the matching visit overload, and each visit
 * builds its piece through RuleFactory from its children's results. The rule set name arrives as
 * the data argument. Name and description nodes yield strings, rule nodes yield a Rule, conditions
 * nodes a Condition and actions nodes a list of actions. Children are read in a fixed order, so
 * the tree must follow that shape.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.NodeListIterator;
import com.bea.p13n.expression.internal.parser.expression.AndNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor;
import com.bea.p13n.expression.internal.parser.expression.MultiAndNode;
import com.bea.p13n.expression.internal.parser.expression.MultiOrNode;
import com.bea.p13n.expression.internal.parser.expression.OrNode;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.Action;
import com.bea.p13n.rules.internal.Condition;
import com.bea.p13n.rules.internal.PatternCondition;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleComponentList;
import com.bea.p13n.rules.internal.RuleContainer;
import com.bea.p13n.rules.internal.RuleFactory;
import com.bea.p13n.rules.internal.RuleSet;

/**
 * Transforms the parse tree into other objects.
 */
public class CoreTransformVisitor extends ExpressionTransformVisitor
        implements CoreVisitor {

    /**
     * Traverses the parse tree to return the rule set model.
     *
     * @param root The root of the parse tree.
     * @param name The name to store in the RuleSet being created.
     * @return The <code>RuleSet</code> model retrieved from the tree.
     * @throws AstTraversalException If an exception occurs during traversal.
     */
    public Object transform(Node root, String name)
            throws AstTraversalException {
        // root must be a RuleSetNode
        if (!(root instanceof RuleSetNode)) {
            // Rejected before dispatch because the later visits assume rule set children; any
            // other root type raises IllegalArgumentException.
            throw new IllegalArgumentException(
                    new RulesExceptionTextFormatter().rootNotRuleSetNode(root.getClass()));
        }
        // The name travels as data into visit(RuleSetNode), which casts it back to String.
        return root.accept(this, name);
    }

    public Object visit(RuleSetNode node, Object data)
            throws AstTraversalException {
        NodeListIterator children = node.iterateChildren();
        String name = (String) data;

        // look for description
        String description = null;
        // The DescriptionNode class is loaded on first use and cached in the static field, then
        // used to ask the iterator for an optional description child; null means there is none.
        Node next = children.nextNode(descriptionNodeClass == null ?
                descriptionNodeClass =
                        loadClass("com.bea.p13n.rules.internal.parser.core.DescriptionNode")
                : descriptionNodeClass, 0);
        if (next != null) {
            description = (String) next.accept(this, data);
        }

        // gather the rules
        RuleContainer rules = RuleFactory.createRuleContainer();
        // Every remaining child is treated as a rule; a child whose visit returns something other
        // than a Rule fails with ClassCastException.
        while (children.hasNext()) {
            next = (Node) children.next();
            // rule
            Rule rule = (Rule) next.accept(this, data);
            rules.add(rule);
        }

        // finally, we can assemble the rule set
        RuleSet ruleSet = RuleFactory.createRuleSet(name, description, rules);
        return ruleSet;
    }

    public Object visit(DescriptionNode node, Object data)
            throws AstTraversalException {
        return getNodeText(node);
    }

    public Object visit(RuleNode node, Object data)
            throws AstTraversalException {
        // Children are consumed positionally: the name first, then an optional description, then
        // conditions, then actions.
        NodeListIterator children = node.iterateChildren();
        Node next = (Node) children.next();
        String name = (String) next.accept(this, data);
        String description = null;

        // description
        next = children.nextNode(descriptionNodeClass == null ?
                descriptionNodeClass =
                        loadClass("com.bea.p13n.rules.internal.parser.core.DescriptionNode")
                : descriptionNodeClass, 0);

        if (next != null) {
            description = (String) next.accept(this, data);
        }

        next = (Node) children.next();
        Condition condition = (Condition) next.accept(this, data);

        next = (Node) children.next();
        RuleComponentList actions = (RuleComponentList) next.accept(this, data);

        return RuleFactory.createRule(name, description, condition, actions);
    }


    public Object visit(NameNode node, Object data)
            throws AstTraversalException {
        return getNodeText(node);
    }

    /**
     * Three shapes are handled. An AndNode with children a and b gives an and condition over
     * Pattern(a) and Pattern(b). A MultiOrNode holding only c gives Pattern(c). Any other single
     * expression, such as a comparison, is wrapped whole as one PatternCondition.
     */
    public Object visit(ConditionsNode node, Object data)
            throws AstTraversalException {
        NodeListIterator children = node.iterateChildren();
        Condition condition = null;
        Node next = (Node) children.next();

        boolean anyAnd = next instanceof AndNode ||
                next instanceof MultiAndNode;
        boolean anyOr = next instanceof OrNode ||
                next instanceof MultiOrNode;
        boolean anyMulti = next instanceof MultiAndNode ||
                next instanceof MultiOrNode;
        boolean anyConditional = anyAnd || anyOr;
        // The first child is cast to CompositeNode here, so the single child of a conditions node
        // must be composite.
        int numChildren = ((CompositeNode) next).numChildren();

        // and/or with two or more children: wrap each child in a pattern condition
        if (anyConditional && numChildren >= 2) {
            RuleComponentList patterns = RuleFactory.createRuleComponentList();
            NodeListIterator nextChildren = ((CompositeNode) next).iterateChildren();
            while (nextChildren.hasNext()) {
                next = (Node) nextChildren.next();

                //just wrap the actual expression node with pattern condition
                Expression expression;
                try {
                    expression = (Expression) next.accept(this, data);
                }
                catch (ClassCastException cce) {
                    // A child whose visit is not an Expression is reported as a
                    // CoreTraversalException naming the offending subtree and this conditions
                    // node.
                    throw new CoreTraversalException(new RulesExceptionTextFormatter().subTreeNotExpression(next),
                            node, cce);
                }
                PatternCondition pattern = RuleFactory.createPatternCondition(expression);
                patterns.add(pattern);
            }
            // An and-type node builds an and condition; otherwise this branch was reached through
            // anyOr, so an or condition is built.
            if (anyAnd) {
                condition = RuleFactory.createAndCondition(patterns);
            }
            else {
                condition = RuleFactory.createOrCondition(patterns);
            }
        }
        else {
            // multi with a single child: extract the expression, then wrap in pattern condition
            if (anyMulti && numChildren == 1) {
                // A plain AndNode or OrNode with fewer than two children is not unwrapped and is
                // visited as one expression.
                NodeListIterator nextChildren = ((CompositeNode) next).iterateChildren();
                next = (Node) nextChildren.next();
            }
            Expression expression;
            try {
                expression = (Expression) next.accept(this, data);
            }
            catch (ClassCastException cce) {
                throw new CoreTraversalException(
                        new RulesExceptionTextFormatter().subTreeNotExpression(next),
                        node,
                        cce);
            }
            condition = RuleFactory.createPatternCondition(expression);
        }
        return condition;
    }

    public Object visit(ActionsNode node, Object data)
            throws AstTraversalException {
        NodeListIterator children = node.iterateChildren();

        RuleComponentList actions = RuleFactory.createRuleComponentList();
        while (children.hasNext()) {
            Node next = (Node) children.next();

            // Each action gets a fresh ActionType passed as data instead of the incoming data, so
            // the action's subtree visit can set its type through setValue.
            ActionType actionType = new ActionType();
            Expression expression;
            try {
                expression = (Expression) next.accept(this, actionType);
            }
            catch (ClassCastException cce) {
                throw new CoreTraversalException(
                        new RulesExceptionTextFormatter().subTreeNotExpression(next),
                        node,
                        cce);
            }
            // The type is read only after the visit, so any value set during it is used; if it is
            // never set, it stays 1.
            Action action = RuleFactory.createAction(actionType.getValue(), expression);
            actions.add(action);
        }
        return actions;
    }

    public Object visit(AddObjectNode node, Object data)
            throws AstTraversalException {
        return createClassNewInstance(node, data);
    }

    /**
     * Shared cache for the DescriptionNode class, filled on first use by the rule set and rule
     * visits.
     */
    static Class descriptionNodeClass;

    /**
     * A missing class becomes NoClassDefFoundError, an unchecked Error, so callers need no
     * ClassNotFoundException handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Mutable holder for an action's type code, defaulting to 1 when the action subtree leaves it
     * unset.
     */
    protected static class ActionType {

        private int mActionType = 1;

        public ActionType() {
        }

        public int getValue() {
            return mActionType;
        }

        public void setValue(int actionType) {
            mActionType = actionType;
        }

    }


}
