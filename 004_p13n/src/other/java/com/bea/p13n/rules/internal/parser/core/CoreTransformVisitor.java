package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.util.debug.Debug;

/**
 *  Extends ExpressionTransformVisitor to implement the RuleSet
 * parser's CoreVisitor interface for the RuleSetNode
 * subhierarchy, transforming the tree into a RuleSet.
 * <p>
 * The root node passed to transform must be a RuleSetNode.
 *
 */
public class CoreTransformVisitor extends com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor
    implements com.bea.p13n.rules.internal.parser.core.CoreVisitor
{

    //==========================================================================
    // DIAGNOSTICS:

    /**
     *  Debug with anonymous static factory.
     */
    private static final Debug debug =
        Debug.getInstance(CoreTransformVisitor.coreTransformVisitorClass == null? (CoreTransformVisitor.coreTransformVisitorClass =
                                                                   loadClass("com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor")): CoreTransformVisitor.coreTransformVisitorClass);

    /**
     * Mutable holder passed as visit data so an action node can report its type back; 1 is used
     * when the node sets nothing.
     */
    protected static class ActionType
    {
        private int mActionType = 1;

        public ActionType() { }

        public int getValue() { return mActionType; }

        public void setValue(final int actionType) { mActionType = actionType; }
    }

    private java.lang.String rulesetUri;

    //==========================================================================
    // PUBLIC METHODS:

    public java.lang.String getRulesetUri()
    {
        return rulesetUri;
    }

    //--------------------------------------------------------------------

    public java.lang.Object transform(final com.bea.p13n.expression.internal.parser.ast.Node    root,
                                final java.lang.String                 name)
                         throws com.bea.p13n.expression.internal.parser.ast.AstTraversalException
    {
        // Checked before anything else so a wrong root fails fast without setting rulesetUri.
        if (!(root instanceof com.bea.p13n.rules.internal.parser.core.RuleSetNode)) {
            throw new java.lang.IllegalArgumentException(new
                com.bea.p13n.i18n.RulesExceptionTextFormatter().rootNotRuleSetNode(root.getClass()));
        }
        if (debug.ON) {
            debug.out("Transforming rule set " + name);
        }
        // Stored before traversal because every error message and source location built during the
        // visit reads this field; the visitor therefore handles one rule set at a time.
        rulesetUri = name;
        return root.accept(this, name);
    }

    //--------------------------------------------------------------------

    /**
     *  Core ruleset visitor.
     *
     */
    public java.lang.Object visit(final com.bea.p13n.rules.internal.parser.core.RuleSetNode node, final java.lang.Object       data)
                         throws com.bea.p13n.expression.internal.parser.ast.AstTraversalException
    {

        // Get the children:
        final com.bea.p13n.expression.internal.parser.ast.NodeListIterator iterator = node.iterateChildren();

        // The data is the rule set name:
        final java.lang.String name = (java.lang.String) data;

        // The next child is the optional description:
        java.lang.String description = null;
        // The description is optional and is taken only if it is the next child; otherwise the
        // iterator stays put and every remaining child is treated as a rule.
        com.bea.p13n.expression.internal.parser.ast.Node          next = iterator
            .nextNode(( descriptionNodeClass == null? (descriptionNodeClass =
                                                           loadClass("com.bea.p13n.rules.internal.parser.core.DescriptionNode")): descriptionNodeClass), 0);
        if (next != null) {
            // We got one, so parse it:
            description = (java.lang.String)next.accept(this, data);
        }

        // Get the chained rules container:
        final com.bea.p13n.rules.internal.RuleContainer rules = com.bea.p13n.rules.internal.RuleFactory.createRuleContainer();

        // The remaining children are the rules:
        while (iterator.hasNext()) {
            // Get the next node, parse it (reuse var):
            next = (com.bea.p13n.expression.internal.parser.ast.Node) iterator.next();

            // Node's accept(...) will call back to us depending on the node's type
            // so we don't have to insure the thing is a RuleNode:
            final com.bea.p13n.rules.internal.Rule rule = (com.bea.p13n.rules.internal.Rule) next.accept(this, data);

            // Validate it, if in debug:
            if (debug.ON) {
                debug.out("Validating rule " + rule.toString());
                // Validation only runs with debugging on, so an invalid rule is accepted silently
                // when debugging is off.
                try {
                    rule.validate();
                } catch (final java.lang.Throwable t) {
                    throw new java.lang.RuntimeException(
                        "Rule did not validate: " + t.toString());
                }
                debug.out("Rule is valid.");
            }

            // Add to our container:
            rules.add(rule);
        }

        // Now, create our container:
        final com.bea.p13n.rules.internal.RuleSet ruleSet = com.bea.p13n.rules.internal.RuleFactory.createRuleSet(
            name, description, rules);

        return ruleSet;
    }

    /**
     *  Core description visitor.
     *
     */
    public java.lang.Object visit(final com.bea.p13n.rules.internal.parser.core.DescriptionNode node, final java.lang.Object          data)
                         throws com.bea.p13n.expression.internal.parser.ast.AstTraversalException
    {
        return getNodeText(node);
    }

    /**
     *  Core rule visitor.
     *
     */
    public java.lang.Object visit(final com.bea.p13n.rules.internal.parser.core.RuleNode node, final java.lang.Object      data)
                         throws com.bea.p13n.expression.internal.parser.ast.AstTraversalException
    {

        // Get the children:
        final com.bea.p13n.expression.internal.parser.ast.NodeListIterator iterator = node.iterateChildren();

        // The first child is the name:
        com.bea.p13n.expression.internal.parser.ast.Node next   = (com.bea.p13n.expression.internal.parser.ast.Node) iterator.next();
        // Child order is fixed: name, optional description, condition, actions; a missing child
        // makes next() fail rather than yielding null.
        final java.lang.String                name = (java.lang.String)next.accept(this, data);

        // The second (maybe) child is the description node:
        java.lang.String description = null;
        next = iterator.nextNode((descriptionNodeClass == null? (descriptionNodeClass =
                                                                                              loadClass("com.bea.p13n.rules.internal.parser.core.DescriptionNode")): descriptionNodeClass),
                                 0);
        if (next != null) {
            description = (java.lang.String)next.accept(this, data);
        }

        if (debug.ON) {
            debug.out("Parsing rule: " + name);
        }

        // Next node has to be the "if":
        next = (com.bea.p13n.expression.internal.parser.ast.Node)iterator.next();
        // The third or fourth child must produce a Condition and the following one a
        // RuleComponentList, or the casts throw.
        final com.bea.p13n.rules.internal.Condition condition = (com.bea.p13n.rules.internal.Condition)next.accept(this, data);

        // The next node, has to be the "then":
        next = (com.bea.p13n.expression.internal.parser.ast.Node)iterator.next();
        final com.bea.p13n.rules.internal.RuleComponentList actions = (com.bea.p13n.rules.internal.RuleComponentList)next.accept(this, data);

        // Now, create a rule:
        return com.bea.p13n.rules.internal.RuleFactory.createRule(name, description, condition, actions);

    }

    /**
     *  Core name visitor.
     *
     */
    public java.lang.Object visit(final com.bea.p13n.rules.internal.parser.core.NameNode node, final java.lang.Object      data)
                         throws com.bea.p13n.expression.internal.parser.ast.AstTraversalException
    {
        return getNodeText(node);
    }

    /**
     *  Core conditions visitor.
     *
     */
    public java.lang.Object visit(final com.bea.p13n.rules.internal.parser.core.ConditionsNode node, final java.lang.Object            data)
                         throws com.bea.p13n.expression.internal.parser.ast.AstTraversalException
    {

        // The condition:
        com.bea.p13n.rules.internal.Condition condition = null;

        // Get the children:
        final com.bea.p13n.expression.internal.parser.ast.NodeListIterator iterator = node.iterateChildren();

        // The first child holds the condition expression:
        com.bea.p13n.expression.internal.parser.ast.Node next = (com.bea.p13n.expression.internal.parser.ast.Node) iterator.next();

        // Our child can be an And node, an Or node, or any other expression:
        final boolean anyAnd = ((next instanceof com.bea.p13n.expression.internal.parser.expression.AndNode) ||
                          (next instanceof com.bea.p13n.expression.internal.parser.expression.MultiAndNode));

        // A Multi node counts as And or Or as well as Multi, so a two-operand MultiOr takes the
        // pattern branch.
        final boolean anyOr = ((next instanceof com.bea.p13n.expression.internal.parser.expression.OrNode) ||
                         (next instanceof com.bea.p13n.expression.internal.parser.expression.MultiOrNode));

        final boolean anyMulti = ((next instanceof com.bea.p13n.expression.internal.parser.expression.MultiAndNode) ||
                            (next instanceof com.bea.p13n.expression.internal.parser.expression.MultiOrNode));

        final boolean anyConditional = (anyAnd || anyOr);

        // Make sure the operator made sense:
        final int numChildren = ((com.bea.p13n.expression.internal.parser.ast.CompositeNode)next).numChildren();
        // And/Or with two or more operands becomes one pattern per operand; an And/Or with fewer
        // operands, or any other node, takes the single-expression path below.
        if (anyConditional && (numChildren >= 2)) {
            if (debug.ON) {
                debug.out("Found And/MultiAnd/Or/MultiOr node");
            }

            // There can be one CL of patterns under this...
            final com.bea.p13n.rules.internal.RuleComponentList patterns = com.bea.p13n.rules.internal.RuleFactory.createRuleComponentList();

            // Within the composite expression are the expressions for which we will generate patterns.
            final com.bea.p13n.expression.internal.parser.ast.NodeListIterator nextChildren = ((com.bea.p13n.expression.internal.parser.ast.CompositeNode)next)
                .iterateChildren();
            while (nextChildren.hasNext()) {
                // Get the next child, parse it:
                final com.bea.p13n.expression.internal.parser.ast.Node nextChild = (com.bea.p13n.expression.internal.parser.ast.Node) nextChildren.next();

                // Get the expression out, watch for node transform problems:
                com.bea.p13n.expression.Expression expression = null;
                try {
                    // All children in these conditions should be expressions:
                    expression = (com.bea.p13n.expression.Expression)nextChild.accept(this, data);

                    // Note, if the expression context was verbose, then children will have been built
                    // with the proper expression location information, so we'll need to propagate that
                    // to the expression we're creating here:
                    propagateDebugInfo(nextChild, expression);

                    if (debug.ON) {
                        debug.out("Expression: " + ((expression != null)? expression.toString(): "NULL"));
                    }

                } catch (final com.bea.p13n.expression.internal.parser.expression.ExpressionTraversalException e) {
                    // Get line's source:
                    final int line = nextChild.getSourceLineNumber();
                    throw new com.bea.p13n.rules.internal.parser.core.CoreTraversalException(new
                        com.bea.p13n.i18n.RulesExceptionTextFormatter().subTreeNotExpression(rulesetUri, line,
                            nextChild), node, e);

                } catch (final java.lang.ClassCastException cce) {
                    // Get line's source:
                    final int line = nextChild.getSourceLineNumber();
                    throw new com.bea.p13n.rules.internal.parser.core.CoreTraversalException(new
                        com.bea.p13n.i18n.RulesExceptionTextFormatter().subTreeNotExpression(rulesetUri, line,
                            nextChild), node, cce);

                }
                com.bea.p13n.rules.internal.PatternCondition pattern = null;

                // Use factory to create:
                try
                {
                    // The expression is printed to standard error before the exception is rethrown
                    // unchanged.
                    pattern = com.bea.p13n.rules.internal.RuleFactory.createPatternCondition(expression);
                }
                catch (java.lang.IllegalArgumentException exc)
                {
                    java.lang.System.err.println("Error creating pattern condition for expression " + expression);
                    throw exc;
                }

                if (debug.ON) {
                    debug.out("Pattern: " + ((pattern != null)? pattern.toString(): "NULL"));
                }
                // Add to our container:
                patterns.add(pattern);

            }
            // Create the condition, or/and:
            if (anyAnd) {
                // Non-And conditionals here are always Or, since anyConditional requires one of
                // the two.
                condition = com.bea.p13n.rules.internal.RuleFactory.createAndCondition(patterns);
            } else {
                condition = com.bea.p13n.rules.internal.RuleFactory.createOrCondition(patterns);
            }

        } else {
            debug.here();

            // Unary result:
            if (anyMulti && (numChildren == 1)) {
                // Get the children out of the multi expression:
                final com.bea.p13n.expression.internal.parser.ast.NodeListIterator nextChildren = ((com.bea.p13n.expression.internal.parser.ast.CompositeNode)next)
                    .iterateChildren();

                // Make next be the one child:
                next = (com.bea.p13n.expression.internal.parser.ast.Node)nextChildren.next();
            }
            // Get the expression out, watch for node transform problems:
            com.bea.p13n.expression.Expression expression = null;
            // ClassCastException is mapped to the same error as a traversal failure, so a
            // non-expression child reports the ruleset URI and its source line.
            try {
                // next should be an expression:
                expression = (com.bea.p13n.expression.Expression)next.accept(this, data);

                // Note, if the expression context was verbose, then children will have been built
                // with the proper expression location information, so we'll need to propagate that
                // to the expression we're creating here:
                propagateDebugInfo(next, expression);

            } catch (final com.bea.p13n.expression.internal.parser.expression.ExpressionTraversalException e) {
                // Get line's source:
                final int line = next.getSourceLineNumber();
                throw new com.bea.p13n.rules.internal.parser.core.CoreTraversalException(new
                    com.bea.p13n.i18n.RulesExceptionTextFormatter().subTreeNotExpression(rulesetUri, line,
                        next), node, e);

            } catch (final java.lang.ClassCastException cce) {
                // Get line's source:
                final int line = next.getSourceLineNumber();
                throw new com.bea.p13n.rules.internal.parser.core.CoreTraversalException(new
                    com.bea.p13n.i18n.RulesExceptionTextFormatter().subTreeNotExpression(rulesetUri, line,
                        next), node, cce);

            }
            // Note, if the expression context was verbose, then children will have been built
            // with the proper expression location information, so we'll need to propagate that
            // to the expression we're creating here:
            propagateDebugInfo(next, expression);

            // Create the condition from the expression:
            condition = com.bea.p13n.rules.internal.RuleFactory.createPatternCondition(expression);
        }

        // Logged unconditionally, unlike the guarded debug output elsewhere.
        debug.out("Condition " + condition);

        // Return the resulting condition:
        return condition;
    }

    /**
     *  Core actions visitor.
     *
     */
    public java.lang.Object visit(final com.bea.p13n.rules.internal.parser.core.ActionsNode node, final java.lang.Object          data)
                         throws com.bea.p13n.expression.internal.parser.ast.AstTraversalException
    {
        // Get the children:
        final com.bea.p13n.expression.internal.parser.ast.NodeListIterator iterator = node.iterateChildren();

        // Our created action set:
        final com.bea.p13n.rules.internal.RuleComponentList actions = com.bea.p13n.rules.internal.RuleFactory.createRuleComponentList();

        // Now, visit the children that are under this actions set:
        while (iterator.hasNext()) {
            // Get the child that is the action:
            final com.bea.p13n.expression.internal.parser.ast.Node next = (com.bea.p13n.expression.internal.parser.ast.Node) iterator.next();

            // Pass an ActionType marker as the visit data, so the
            // visited node can set the type of the action:
            final ActionType actionType = new ActionType();

            // Get the expression out, watch for node transform problems:
            com.bea.p13n.expression.Expression expression = null;
            // A fresh ActionType per action, so a type set by one action never leaks into the
            // next.
            try {
                // next should be an expression:
                expression = (com.bea.p13n.expression.Expression)next.accept(this, actionType);

                // Note, if the expression context was verbose, then children will have been built
                // with the proper expression location information, so we'll need to propagate that
                // to the expression we're creating here:
                propagateDebugInfo(next, expression);

            } catch (final com.bea.p13n.expression.internal.parser.expression.ExpressionTraversalException e) {
                // Get line's source:
                final int line = next.getSourceLineNumber();
                throw new com.bea.p13n.rules.internal.parser.core.CoreTraversalException(new
                    com.bea.p13n.i18n.RulesExceptionTextFormatter().subTreeNotExpression(rulesetUri, line,
                        next), node, e);

            } catch (final java.lang.ClassCastException cce) {
                // Get line's source:
                final int line = next.getSourceLineNumber();
                throw new com.bea.p13n.rules.internal.parser.core.CoreTraversalException(new
                    com.bea.p13n.i18n.RulesExceptionTextFormatter().subTreeNotExpression(rulesetUri, line,
                        next), node, cce);

            }
            // Build the action from its type and expression:
            final com.bea.p13n.rules.internal.Action action = com.bea.p13n.rules.internal.RuleFactory.createAction(
                actionType.getValue(), expression);

            // Add the action:
            actions.add(action);
        }

        // Logged without a debug.ON check.
        debug.out("There are " + actions.size() + " actions");

        // Return a set of actions that we parsed:
        return actions;
    }

    /**
     *  Core add-object visitor.
     *
     */
    public java.lang.Object visit(final com.bea.p13n.rules.internal.parser.core.AddObjectNode node, final java.lang.Object          data)
                         throws com.bea.p13n.expression.internal.parser.ast.AstTraversalException
    {
        // Yup, just convert to expression...
        return createClassNewInstance(node, data);
    }

    //==========================================================================
    // PROTECTED METHODS:

    /**
     *  Propagates the source location of a node, without an expression.
     *
     */
    protected void propagateDebug(final com.bea.p13n.expression.internal.parser.ast.Node node)
    {
        // Only ExpressionCompositeNode carries source positions; other nodes are ignored.
        if (node instanceof com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode) {
            propagateDebugInfo((com.bea.p13n.expression.internal.parser.ast.CompositeNode)node, null);
        }
    }
    //--------------------------------------------------------------------

    protected void propagateDebugInfo(final com.bea.p13n.expression.internal.parser.ast.Node          node,
                                           final com.bea.p13n.expression.Expression expression)
    {
        // Note, if the expression context was verbose, then children will have been built
        // with the proper expression location information, so we'll need to propagate that
        // to the expression we're creating here:
        if (node instanceof com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode) {
            propagateDebugInfo((com.bea.p13n.expression.internal.parser.ast.CompositeNode)node, expression);
        }
    }

    //--------------------------------------------------------------------

    protected void propagateDebugInfo(final com.bea.p13n.expression.internal.parser.ast.CompositeNode node,
                                           final com.bea.p13n.expression.Expression    expression)
    {
        // The caller must pass an ExpressionCompositeNode or this cast throws.
        final com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode ccn = (com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode)node;

        // Build the expression source for this rule set:
        final com.bea.p13n.expression.ExpressionSource source = com.bea.p13n.expression.ExpressionFactory
            .createExpressionSource(null);

        // Use the rule set URI we got in transform:
        source.setUri(rulesetUri);

        // Use the line and column gotten by the parser:
        final com.bea.p13n.expression.Location location = new com.bea.p13n.expression.Location(ccn.getSourceLineNumber(),
                                                             ccn.getSourceColumnNumber(),
                                                             ccn.getSourceEndLineNumber(),
                                                             ccn.getSourceEndColumnNumber());

        // The location goes in the source:
        source.setLocation(location);

        // Set his debug info:
        if (expression != null) {
            // With a null expression the source is built and then discarded, which is the case
            // when propagateDebug calls this.
            expression.setSource(source);
        }
    }

    //==========================================================================
    // PRIVATE METHODS:
    static final java.lang.Class loadClass(final java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw (java.lang.NoClassDefFoundError)(new java.lang.NoClassDefFoundError()).
                initCause(cnfe);
        }
    }
    static java.lang.Class coreTransformVisitorClass;
    static java.lang.Class descriptionNodeClass;
}
