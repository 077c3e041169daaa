/*
 * Converts a parsed rule-set tree into rule objects built by RuleFactory. transform checks that
 * the root is a RuleSetNode and stores the ruleset URI. Each visit method then builds one level: a
 * rule set from its rules, and a rule from its name, optional description, condition and actions.
 * Each calls accept on its children so the matching overload runs. Expression subtrees go through
 * the inherited expression visits, and their failures are rewrapped as CoreTraversalException
 * carrying the ruleset URI and source line. rulesetUri is per-instance state set by transform, so
 * visits should run under one transform call at a time.
 */
package com.bea.p13n.rules.internal.parser.core;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.expression.Location;
import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.CompositeNode;
import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.NodeListIterator;
import com.bea.p13n.expression.internal.parser.expression.AndNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionCompositeNode;
import com.bea.p13n.expression.internal.parser.expression.ExpressionTransformVisitor;
import com.bea.p13n.expression.internal.parser.expression.ExpressionTraversalException;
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
import com.bea.p13n.util.debug.Debug;

public class CoreTransformVisitor
    extends ExpressionTransformVisitor
    implements CoreVisitor
{
    private static final Debug debug = 
        Debug.getInstance(CoreTransformVisitor.class);

    /**
     * Returns the URI saved by the latest transform call, or null before any call.
     */
    public String getRulesetUri()
    {
        return rulesetUri;
    }

    public Object transform(Node root, String rulesetUri)
        throws AstTraversalException
    {
        if (!(root instanceof RuleSetNode))
            throw new IllegalArgumentException(
                new RulesExceptionTextFormatter().rootNotRuleSetNode(root.getClass()));

        if (debug.ON)
            debug.out("Transforming rule set " + rulesetUri);

        // Save this off in the recursive transform so it could be used later
        // for diagnostics
        this.rulesetUri = rulesetUri;
        // The URI also travels as the visit argument; visit(RuleSetNode) casts it back to String
        // and uses it as the rule set's name.
        return root.accept(this, rulesetUri);
    }

    /**
     * Turns a <rule-set> node into a Ruleset object 
     */
    public Object visit(RuleSetNode node, Object arg)
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();
        String name = (String)arg;
        String description = null;
        // A null result leaves the description null; the loop below then treats every remaining
        // child as a rule.
        Node next = children.nextNode( DescriptionNode.class, 0 );
        if ( next != null )
            description = (String) next.accept( this, arg );
        RuleContainer rules = RuleFactory.createRuleContainer();
        while ( children.hasNext() ) {
            next = (Node) children.next();
            // Each remaining child must produce a Rule, or this cast throws ClassCastException.
            Rule rule = (Rule) next.accept( this, arg );
            // Rules are validated only while debug output is on. Any failure, even an Error,
            // becomes a RuntimeException that stops the whole rule set.
            if ( debug.ON ) {
                debug.out("Validating rule " + rule.toString());
                try {
                    rule.validate();
                }
                catch( Throwable t ) {
                    throw new RuntimeException("Rule did not validate: " + t.toString());
                }
                debug.out("Rule is valid.");
            }
            rules.add( rule );
        }
        // The name here is the ruleset URI passed in by transform, not text taken from the tree.
        return RuleFactory.createRuleSet( name, description, rules );
    }

    /**
     * Turns a <description> node into a string
     */
    public Object visit( DescriptionNode node, Object arg ) 
        throws AstTraversalException 
    {
        return getNodeText( node );
    }

    /**
     * Turns a <rule> node into a Rule object
     */
    public Object visit( RuleNode node, Object arg )
        throws AstTraversalException
    {
        NodeListIterator children = node.iterateChildren();
        // The children are read in a fixed order: name, optional description, conditions, then
        // actions. The plain next calls assume all of them are present in that order.
        Node next = (Node) children.next();
        String name = (String) next.accept( this, arg );
        String description = null;
        next = children.nextNode( DescriptionNode.class, 0 );
        if ( next != null )
            description = (String) next.accept( this, arg );

        if ( debug.ON )
            debug.out( "Parsing rule: " + name );

        next = (Node) children.next();
        // The condition comes from visit(ConditionsNode), and the action list below from
        // visit(ActionsNode).
        Condition whenCondition = (Condition) next.accept( this, arg );

        next = (Node) children.next();
        RuleComponentList actions = (RuleComponentList) next.accept( this, arg );

        return RuleFactory.createRule( name, description, whenCondition, actions );
    }

    /**
     * Turns a <name> node into a string
     */
    public Object visit( NameNode node, Object arg )
        throws AstTraversalException
    {
        return getNodeText( node );
    }

    /**
     * Turns a <conditions/> node into a Condition object
     */
    public Object visit( ConditionsNode node, Object arg )
        throws AstTraversalException
    {

        NodeListIterator children = node.iterateChildren();

        Condition condition = null;
        // An empty conditions element produces the condition from createVerityCondition, so a rule
        // without conditions is still built.
        if ( children.hasNext() == false ) {
            condition = RuleFactory.createVerityCondition();
        }
        else {
            // Only the first child is examined; any further children are not read.
            Node next = (Node) children.next();
            boolean anyAnd = next instanceof AndNode || next instanceof MultiAndNode;
            boolean anyOr = next instanceof OrNode || next instanceof MultiOrNode;
            boolean anyMulti = next instanceof MultiAndNode || next instanceof MultiOrNode;
            boolean anyConditional = anyAnd || anyOr;

            // This cast assumes the first child is a CompositeNode, even when it is not an And or
            // Or node.
            int numChildren = ( (CompositeNode) next )
                .numChildren();

            // For example, an and node with three children gives three PatternConditions joined by
            // createAndCondition. A MultiOr node with one child goes to the else branch and is
            // unwrapped to that child.
            if ( anyConditional && numChildren >= 2 ) {
                if ( debug.ON )
                    debug.out( "Found And/MultiAnd/Or/MultiOr node" );

                RuleComponentList patterns = RuleFactory.createRuleComponentList();
                NodeListIterator nextChildren = ( (CompositeNode) next )
                    .iterateChildren();
                while ( nextChildren.hasNext() ) {
                    Node nextChild = (Node) nextChildren.next();

                    Expression expression = null;
                    try {
                        expression = (Expression) nextChild.accept( this, arg );
                        // Source info is attached to each expression before it is wrapped, so
                        // later reports can point to the ruleset and position.
                        propagateDebugInfo( nextChild, expression );

                        if ( debug.ON )
                            debug.out( "Expression: " + ( expression != null ? expression.toString() : "NULL" ) );
                    }
                    catch ( ExpressionTraversalException e ) {
                        int line = nextChild.getSourceLineNumber();
                        throw new CoreTraversalException( new RulesExceptionTextFormatter()
                            .subTreeNotExpression( rulesetUri, line, nextChild ), node,
                            e );
                    }
                    catch ( ClassCastException cce ) {
                        int line = nextChild.getSourceLineNumber();
                        throw new CoreTraversalException( new RulesExceptionTextFormatter()
                            .subTreeNotExpression( rulesetUri, line, nextChild ), node,
                            cce );
                    }

                    PatternCondition pattern = null;
                    try {
                        pattern = RuleFactory.createPatternCondition( expression );
                    }
                    catch ( IllegalArgumentException e ) {
                        // The message goes to standard error, and then the same
                        // IllegalArgumentException is rethrown to the caller.
                        System.err.println("Error creating pattern condition for expression " +
                                           expression);
                        throw e;
                    }

                    if ( debug.ON )
                        debug.out( "Pattern: " + ( pattern != null ? pattern.toString() : "NULL" ) );

                    patterns.add( pattern );
                }

                // anyConditional is true on this path, so when anyAnd is false the node was an Or
                // or MultiOr.
                if ( anyAnd ) 
                    condition = RuleFactory.createAndCondition( patterns );
                else 
                    condition = RuleFactory.createOrCondition( patterns );
            }
            else {
                // Special handling for case where multi-and/or has 1 child
                // We skip the multi-and/or and take the single child
                debug.here();
                // A plain And or Or node with fewer than two children is not unwrapped; it is
                // visited below as one expression.
                if ( anyMulti && numChildren == 1 ) {
                    NodeListIterator nextChildren = ( (CompositeNode) next )
                        .iterateChildren();
                    next = (Node) nextChildren.next();
                }

                Expression expression = null;
                try {
                    expression = (Expression) next.accept( this, arg );
                    propagateDebugInfo( next, expression );
                }
                catch ( ExpressionTraversalException e ) {
                    int line = next.getSourceLineNumber();
                    throw new CoreTraversalException(
                        new RulesExceptionTextFormatter().subTreeNotExpression(
                            rulesetUri, line, next), node, e );
                }
                catch ( ClassCastException cce ) {
                    int line = next.getSourceLineNumber();
                    throw new CoreTraversalException(
                        new RulesExceptionTextFormatter().subTreeNotExpression(
                            rulesetUri, line, next), node, cce );
                }
                propagateDebugInfo( next, expression );
                // A single expression becomes one PatternCondition with no And or Or around it.
                condition = RuleFactory.createPatternCondition( expression );
            }
        }
        debug.out("Condition " + condition);
        return condition;
    }

    /**
     * A mutable holder passed as the visit argument for each action. Whatever value it holds after
     * the visit becomes the action type given to createAction; it stays 1 if nothing changes it.
     */
    protected static class ActionType {
        public ActionType() {}

        public int getValue()
        {
            return mActionType;
        }

        public void setValue( int actionType )
        {
            mActionType = actionType;
        }

        private int mActionType = 1;
    }

    /**
     * Turns an <actions> node into a RuleComponentList of Action objects
     */
    public Object visit( ActionsNode node, Object arg ) 
        throws AstTraversalException 
    {
        NodeListIterator children = node.iterateChildren();
        RuleComponentList actions = RuleFactory.createRuleComponentList();
        while ( children.hasNext() ) {
            Node next = (Node) children.next();
            // A fresh holder for each action, so one action's type never carries over to the next.
            ActionType actionType = new ActionType();

            Expression expression = null;
            try {
                // Unlike the other visits, the argument here is the ActionType holder, not the
                // ruleset URI.
                expression = (Expression) next.accept( this, actionType );
                propagateDebugInfo( next, expression );
            }
            catch ( ExpressionTraversalException e ) {
                int line = next.getSourceLineNumber();
                throw new CoreTraversalException( new RulesExceptionTextFormatter()
                    .subTreeNotExpression( rulesetUri, line, next ), node, e );
            }
            catch ( ClassCastException cce ) {
                int line = next.getSourceLineNumber();
                throw new CoreTraversalException( new RulesExceptionTextFormatter()
                    .subTreeNotExpression( rulesetUri, line, next ), node, cce );
            }

            // Each child becomes one Action, so the list keeps the document order of the actions.
            Action action = RuleFactory.createAction( actionType.getValue(), expression );
            actions.add( action );
        }
        debug.out( "There are " + actions.size() + " actions" );
        return actions;
    }

    /**
     * Turns an <add-object> node into a class instance expression
     */
    public Object visit( AddObjectNode node, Object arg ) 
        throws AstTraversalException 
    {
        // createClassNewInstance is inherited; the expression it returns is what
        // visit(ActionsNode) wraps as an action.
        return createClassNewInstance( node, arg );
    }

    /**
     * Builds source info the same way as propagateDebugInfo, but with no expression to attach it
     * to.
     */
    protected void propagateDebug( Node node )
    {
        if ( node instanceof ExpressionCompositeNode )
            propagateDebugInfo( (CompositeNode) node, null );
    }

    protected void propagateDebugInfo( Node node, Expression expression )
    {
        // Nodes that are not ExpressionCompositeNode get no source info at all.
        if ( node instanceof ExpressionCompositeNode )
            propagateDebugInfo( (CompositeNode) node, expression );
    }

    protected void propagateDebugInfo( CompositeNode node, Expression expression )
    {
        ExpressionCompositeNode ccn = (ExpressionCompositeNode) node;

        ExpressionSource src = ExpressionFactory.createExpressionSource( null );

        src.setUri( rulesetUri );

        Location loc = new Location( ccn.getSourceLineNumber(),
            ccn.getSourceColumnNumber(), ccn.getSourceEndLineNumber(),
            ccn.getSourceEndColumnNumber() );

        src.setLocation( loc );

        // With a null expression, the source is built and then dropped.
        if ( expression != null )
            expression.setSource( src );
    }

    /**
     * Set by transform and read by error messages and propagateDebugInfo; two transforms sharing
     * one instance at the same time would overwrite each other's URI.
     */
    private String rulesetUri;
}
