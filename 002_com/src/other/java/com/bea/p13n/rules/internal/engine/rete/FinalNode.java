package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.common.Named;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleFactory;
import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.RulesEngine;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;

/**
 * A FinalNode is the terminal node for a (sub)network of ReteNodes.
 *
 */

class FinalNode extends ReteNode {

	/**
	 * The context from which the node's observer and events are created.
	 */
	private Context			context;

	/**
	 * The engine with which the node should dispatch created events.
	 */
	private RulesEngine		engine;

	/**
	 * The rule with which this FinalNode is associated. When the FinalNode
	 * is connected into the Rete network, the node provides the template by
	 * which new instances of the rule are created when matching objects are
	 * identified.
	 */
	private Rule			rule;

	/**
	 * The variable names to which the rule is bound through
	 * it's terminating input nodes.
	 */
	private String[]		inputBindings;

	/**
	 * Extra variable names and values bound for every created rule instance.
	 */
	private Object[]		additionalValues;
	/**
	 * Paired by index with additionalValues. The constructor requires both arrays to be null or to
	 * have the same length.
	 */
	private String[]		additionalNames;

	/**
	 * The list of rule instances created for objects matching the
	 * rule's conditions. The list is passed in during construction
	 * so that it may be shared.
	 */
	private RuleInstanceList	ruleInstances;

	/**
	 * A Rules engine event representing the creation of a new
	 * RuleInstance for a matching set of objects.
	 */
	private RuleEvent			event;



	/**
	 * Constructor with rule and variable bindings.
	 * @param  rule	The rule associated with this FinalNode.
	 * @param  inputBindings	The variable names with which the rule is bound.
	 */
	FinalNode(Rule rule, String[] inputBindings) {
		// Passes a null context. A node built this way never creates rule instances, because
		// newObject and newObjects return early when the context is null.
		this(null, rule, inputBindings, null, null);
	}



	/**
	 * Constructor with rule and variable bindings.
	 * @param  rule	The rule associated with this FinalNode.
	 * @param  inputBindings	The variable names with which the rule is bound.
	 * @param  additionalNames	Extra variable names to bind.
	 * @param  additionalValues	The values for the extra variable names.
	 */
	FinalNode(Rule rule, String[] inputBindings,
				String[] additionalNames, Object[] additionalValues) {

		// Gets its own new instance list, which is not shared with any other node.
		this(null, rule, inputBindings, additionalNames, additionalValues,
			RuleFactory.createRuleInstanceList());
	}



	/**
	 * Constructor with rule and variable bindings.
	 * @param  rule	The rule associated with this FinalNode.
	 * @param  inputBindings	The variable names with which the rule is bound.
	 * @param  additionalNames	Extra variable names to bind.
	 * @param  additionalValues	The values for the extra variable names.
	 * @param  ruleInstances	The list receiving created rule instances.
	 */
	FinalNode(Rule rule, String[] inputBindings, String[] additionalNames,
					Object[] additionalValues, RuleInstanceList ruleInstances) {

		this(null, rule, inputBindings, additionalNames, additionalValues,
					ruleInstances);
	}



	/**
	 * Constructor with rule and variable bindings.
	 * @param  context The context.
	 * @param  rule	The rule associated with this FinalNode.
	 * @param  inputBindings	The variable names with which the rule is bound.
	 */
	FinalNode(Context context, Rule rule, String[] inputBindings) {
		this(context, rule, inputBindings, null, null);
	}



	/**
	 * Constructor with rule and variable bindings.
	 * @param  context The context.
	 * @param  rule	The rule associated with this FinalNode.
	 * @param  inputBindings	The variable names with which the rule is bound.
	 * @param  additionalNames	Extra variable names to bind.
	 * @param  additionalValues	The values for the extra variable names.
	 */
	FinalNode(Context context, Rule rule, String[] inputBindings,
				String[] additionalNames, Object[] additionalValues) {

		this(context, rule, inputBindings, additionalNames, additionalValues,
			RuleFactory.createRuleInstanceList());
	}



	/**
	 * Constructor with rule and variable bindings.
	 * @param  context The context.
	 * @param  rule The rule associated with this FinalNode.
	 * @param  inputBindings	The variable names with which the rule is bound.
	 * @param  additionalNames	Extra variable names to bind.
	 * @param  additionalValues	The values for the extra variable names.
	 * @param  ruleInstances The list of rule instances to create from
	 * matching objectrs.
	 */
	FinalNode(Context context, Rule rule, String[] inputBindings,
					String[] additionalNames, Object[] additionalValues,
					RuleInstanceList ruleInstances) {

		// The single input queue is as wide as the number of bindings, for example three bindings
		// give width three. A null inputBindings throws NullPointerException here, before the
		// argument checks below.
		super(new int[]{inputBindings.length}, 1);

		// Names and values must be given together, either both null or both non-null.
		if (((additionalNames == null) && (additionalValues!= null)) ||
			((additionalNames != null) && (additionalValues == null))) {
			throw new IllegalArgumentException();
		}

		// Both arrays are bound pairwise by index, so their lengths must match.
		if ((additionalNames != null) && (additionalValues != null) &&
			(additionalNames.length != additionalValues.length)) {
			throw new IllegalArgumentException();
		}

		this.context = context;

		// Without a context there is no engine, so no creation events are ever dispatched.
		if (context != null) {
			this.engine = context.getRulesEngine();
		}

		this.rule = rule;
		this.inputBindings = inputBindings;
		this.ruleInstances = ruleInstances;

		this.additionalNames = additionalNames;
		this.additionalValues = additionalValues;

		// One event object is created per node and reused for every dispatch. Its ruleInstance
		// property is overwritten each time. The event code must match the one checked in
		// dispatchableEvent below.
		this.event = new BasicRuleEvent(2097152);
	}



	/**
	 * Returns the rule associated with this FinalNode.
	 * @return the rule associated with this FinalNode.
	 */
	Rule getRule() {
		return this.rule;
	}



	/**
	 * Returns the rule instances created for objects propagated
	 * to this FinalNode.
	 * @return the list of created rule instances.
	 */
	RuleInstanceList getRuleInstances() {
		return this.ruleInstances;
	}



	/**
	 * A FinalNode has no output nodes.
	 * @param node Ignored.
	 * @throws UnsupportedOperationException Always thrown.
	 */
	void addOutputNode(ReteNode node) throws IllegalArgumentException {
		throw new UnsupportedOperationException();
	}



	/**
	 * Adds a JoinNode or a PatternNode as an input to this node.
	 * @param node Either a JoinNode or a PatternNode.
	 * @throws IndexOutOfBoundsException Thrown when an invalid index is given.
	 * @throws IllegalArgumentException Throws if the given
	 * node is not a JoinNode or a PatternNode.
	 */
	void addInputNode(ReteNode node, int index)
	throws IndexOutOfBoundsException, IllegalArgumentException
	{
		if (!(node instanceof JoinNode) &&
				!(node instanceof PatternNode)) {
			throw new IllegalArgumentException();
		} else {
			super.addInputNode(node, index);
		}
	}



	/**
	 * Completes the listing of conditions for the Rule associated
	 * with this FinalNode. The <code>newObject</code> event provides
	 * the bindings to a complete instance of the rule. Thus, an instance
	 * of the rule is created for the matching set of objects.
	 * @param object The object propagated to this FinalNode.
	 * @param terminalNode The input node from which this FinalNode was invoked.
	 */
	void newObject(Object object, ReteNode terminalNode) {

		// NOTE: Rules may be disabled from executing. Verify the rule
		// can be executed based upon the current rule engine state.
		if ((this.context == null) ||
			(!this.context.isRuleEnabled(((Named)this.rule).getName()))) {
			// Skip creation of an instance of this rule.
			return;
		}

		// Assign from input variables to the rule.
		UnificationList unifications = ExpressionFactory.createUnificationList(null);
		// Only the first binding is used, which fits a single-input rule. An empty inputBindings
		// array throws ArrayIndexOutOfBoundsException here.
		unifications.bind(this.inputBindings[0], object);

		// Bind the additional names and values.
		if (this.additionalNames != null) {
			for (int i=0; i < this.additionalNames.length; i++) {
				// Additional bindings are applied after the input bindings, and every created
				// instance gets the same values.
				unifications.bind(this.additionalNames[i],
						this.additionalValues[i]);
			}
		}

		// Create the evaluator for the rule.
		// NOTE: Creating the instance of the rule initializes the rule's bindings.
		Evaluator evaluator = ExpressionFactory.createEvaluator(null, unifications);

		// Create the validator for the rule.
		Validator validator = null;

		// The validation setting is read once and then cached, so later changes to the resource
		// are not seen.
		if (PatternNode.getExpressionValidationValue()) {
			validator = ExpressionFactory.createValidator(null, evaluator);
		}

		// The evaluator carries the unifications, so the prepared instance sees the bound objects.
		RuleInstance ruleInstance = this.rule.prepare(evaluator, validator);

		// Cache the instance.
		ruleInstances.add(ruleInstance);

		// Post the creation event to the engine.
		if (this.engine != null) {
			// The event property is only set and dispatched when the engine accepts this event
			// code.
			if (this.engine.dispatchableEvent(2097152)) {
				this.event.setProperty("ruleInstance", ruleInstance);
				this.engine.dispatchEvent(this.context, this.event);
			}
		}
	}



	/**
	 * Completes the listing of conditions for the Rule associated
	 * with this FinalNode. The <code>newObjects</code> event provides
	 * the bindings to a complete instance of the rule. Thus, an instance
	 * of the rule is created for the matching set of objects.
	 * @param objects The objects propagated to this FinalNode.
	 * @param terminalNode The input node from which this FinalNode was invoked.
	 */
	void newObjects(Object[] objects, ReteNode terminalNode) {

		// NOTE: Rules may be disabled from executing. Verify the rule
		// can be executed based upon the current rule engine state.
		if ((this.context == null) ||
			(!this.context.isRuleEnabled(((Named)this.rule).getName()))) {
			// Skip creation of an instance of this rule.
			return;
		}

		// Assign from input variables to the rule.
		UnificationList unifications = ExpressionFactory.createUnificationList(null);
		for (int i=0; i < this.inputBindings.length; i++) {
			// objects must hold at least inputBindings.length entries, in the same order as the
			// bindings. Each element is read now, so the caller can reuse the array afterwards.
			unifications.bind(this.inputBindings[i], objects[i]);
		}

		// Bind the additional names and values.
		if (this.additionalNames != null) {
			for (int i=0; i < this.additionalNames.length; i++) {
				unifications.bind(this.additionalNames[i],
						this.additionalValues[i]);
			}
		}

		// Create the evaluator for the rule.
		// NOTE: Creating the instance of the rule initializes the rule's bindings.
		Evaluator evaluator = ExpressionFactory.createEvaluator(null, unifications);

		// Create the validator for the rule.
		Validator validator = null;

		if (PatternNode.getExpressionValidationValue()) {
			validator = ExpressionFactory.createValidator(null, evaluator);
		}

		RuleInstance ruleInstance = this.rule.prepare(evaluator, validator);

		// Cache the instance.
		ruleInstances.add(ruleInstance);

		// Post the creation event to the engine.
		if (this.engine != null) {
			// Same event handling as in newObject: the one shared event object is dispatched, with
			// its property overwritten.
			if (this.engine.dispatchableEvent(2097152)) {
				this.event.setProperty("ruleInstance", ruleInstance);
				this.engine.dispatchEvent(this.context, this.event);
			}
		}
	}



	/**
	 * Returns a string representation of this node.
	 * @return A string representation of this FinalNode.
	 */
	public String toString() {
		return new StringBuffer()
							.append("FinalNode [")
							.append("rule=")
							.append(this.rule)
							.append("]")
							.toString();
	}

}
