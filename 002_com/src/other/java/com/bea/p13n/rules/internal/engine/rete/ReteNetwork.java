/*
 * Builds and runs a Rete match network for a rule set. create normalizes each rule and makes one
 * ClassNode per distinct pattern variable class. Then, for each rule, it adds or reuses
 * PatternNodes under the matching ClassNode, chains them with JoinNodes and ends each chain in a
 * FinalNode, and every FinalNode is given one shared RuleInstanceList. At match time addObject or
 * addObjects clears that list, routes each non-null object to the ClassNode chosen for its class,
 * and lets the nodes pass it on; getMatchedRules then returns the list. reset clears node queues
 * between runs, while the modify and remove calls always throw UnsupportedOperationException.
 */
package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.rules.internal.AndCondition;
import com.bea.p13n.rules.internal.ComplexCondition;
import com.bea.p13n.rules.internal.Condition;
import com.bea.p13n.rules.internal.PatternCondition;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleFactory;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.UnsupportedRuleException;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This is the implementation of the Node Network used to match
 * Rules and Objects using the Rete algorithm.
 */
class ReteNetwork
	implements Serializable
{
	static Class reteNetworkClass;
	/**
	 * The Class is resolved by name once and kept in reteNetworkClass before the Debug instance is
	 * fetched for it.
	 */
	private static final Debug DEBUG = Debug.getInstance(reteNetworkClass != null ? reteNetworkClass : (reteNetworkClass = classForName("com.bea.p13n.rules.internal.engine.rete.ReteNetwork")));

	/**
	 * When true, the builders reuse an equal PatternNode or a matching JoinNode from an earlier
	 * rule instead of adding a duplicate.
	 */
	static final boolean ENABLE_NODE_SHARING = true;

	private ClassNode[]			classNodes;
	/**
	 * Maps a Class to its entry ClassNode; it is filled at build time with each pattern variable
	 * type and later with every object class looked up, including a ClassNode with a null type for
	 * classes that match no node.
	 */
	private Map					entryNodeMap;
	private PatternNode[]		patternNodes;
	private JoinNode[]			joinNodes;
	private FinalNode[]			finalNodes;
	/**
	 * Handed to every FinalNode at build time; it is cleared at the start of each add call and by
	 * reset.
	 */
	private RuleInstanceList	ruleInstanceList;

    ReteNetwork(Hashtable environment, ClassNode[] classNodes, Map entryNodeMap, PatternNode[] patternNodes, JoinNode[] joinNodes, FinalNode[] finalNodes, RuleInstanceList riList)
	{
		this.classNodes      = classNodes;
		this.entryNodeMap    = entryNodeMap;
		this.ruleInstanceList = riList;
		this.patternNodes    = patternNodes;
		this.joinNodes       = joinNodes;
		this.finalNodes      = finalNodes;
	}

	ClassNode[] getClassNodes()
	{
		return classNodes;
	}

	PatternNode[] getPatternNodes()
	{
		return patternNodes;
	}

	JoinNode[] getJoinNodes()
	{
		return joinNodes;
	}

	FinalNode[] getFinalNodes()
	{
		return finalNodes;
	}

	void addObject(Object object)
	{
		// Clearing first means the list returned by getMatchedRules covers only the objects of
		// this call, not those of earlier calls.
		ruleInstanceList.clear();

		if (object != null)
		{
			// An object whose class fits no ClassNode gets null here and is dropped without error.
			ClassNode entryNode = getEntryNode(object.getClass(),
											   classNodes,
											   entryNodeMap);

			if (entryNode != null)
			{
				// A null source tells the entry node the object comes from outside the network
				// rather than from another node.
				entryNode.newObject(object, null);
			}
		}
	}

    void addObjects(Object[] objects)
	{
		// The list is cleared once, so matches from every object in the array build up together; a
		// null array throws NullPointerException at the length check.
		ruleInstanceList.clear();

		for (int i = 0; i < objects.length; i++)
		{
			if (objects[i] != null)
			{
				ClassNode entryNode = getEntryNode(objects[i].getClass(),
												   classNodes,
												   entryNodeMap);

				if (entryNode != null)
				{
					entryNode.newObject(objects[i], null);
				}
			}
		}
	}

	void modifyObject(Object object)
	{
		throw new UnsupportedOperationException();
	}

	void modifyObjects(Object[] object)
	{
		throw new UnsupportedOperationException();
	}

	void removeObject(Object object)
	{
		throw new UnsupportedOperationException();
	}

	void removeObjects(Object object)
	{
		throw new UnsupportedOperationException();
	}

	RuleInstanceList getMatchedRules()
	{
		return ruleInstanceList;
	}

	/** Resets the state of the Rete Net. */
	void reset()
	{
		// Only pattern and join nodes are reset here; class and final nodes keep their state and
		// the wiring between nodes is untouched.
		for (int i = 0; i < patternNodes.length; i++)
		{
			patternNodes[i].reset();
		}

		for (int i = 0; i < joinNodes.length; i++)
		{
			joinNodes[i].reset();
		}

		ruleInstanceList.clear();
	}

    /** Creates a new ReteNetwork for the given Context. */
	static ReteNetwork create(Context context)
		throws UnsupportedRuleException
	{
		// The name "?context" and the context itself are passed to every FinalNode as an extra
		// name and value next to the rule's own variable bindings.
		String[] additionalNames = { "?context" };
		Object[] additionalValues = { context };
		return create(context, context.getRuleSet(), additionalNames, additionalValues);
	}

    /** Creates a new ReteNetwork for the given ruleset. */
	static ReteNetwork create(RuleSet ruleSet)
		throws UnsupportedRuleException
	{
		// With no context and no extra bindings, each FinalNode is built with null for the
		// context, the names and the values.
		return create(null, ruleSet, null, null);
	}

	/** Internal creator method. */
	static ReteNetwork create(Context context,
							  RuleSet ruleSet,
							  String[] additionalNames,
							  Object[] additionalValues)
		throws UnsupportedRuleException
	{
		// One environment table is passed to every PatternNode built for this network.
		Hashtable environment = new Hashtable();

		List classNodeList = new LinkedList();
		Map entryNodeMap = new HashMap();

		// Class nodes have to exist before pattern nodes, because createPatternNodes attaches each
		// new PatternNode under the ClassNode found for its variable type.
		createClassNodes(ruleSet, classNodeList, entryNodeMap);

		ClassNode[] classNodes = new ClassNode[classNodeList.size()];
		classNodes = (ClassNode[]) classNodeList.toArray(classNodes);

		List patternNodes = new LinkedList();
		List joinNodes = new LinkedList();
		List finalNodes = new LinkedList();
		RuleInstanceList ruleInstanceList = RuleFactory.createRuleInstanceList();

		// Create the Pattern, Join, and Final nodes for each Rule.
		Iterator rules = ruleSet.iterator();
		while (rules.hasNext())
		{
			Rule currentRule = (Rule) rules.next();
			// A rule may normalize into several rules; each gets its own pattern, join and final
			// chain, so one source rule can yield several FinalNodes.
			Rule[] normalizedForm = currentRule.normalize();
			for (int i = 0; i < normalizedForm.length; i++)
			{
				currentRule = normalizedForm[i];
				// newPatternNodes holds this rule's nodes in condition order, shared or new, while
				// patternNodes gathers only the distinct nodes of the whole network.
				List newPatternNodes = createPatternNodes(environment,
														  currentRule,
														  classNodes,
														  entryNodeMap,
														  patternNodes);
				List newJoinNodes	 = createJoinNodes(currentRule,
													   newPatternNodes,
													   joinNodes);
				createFinalNodes(context,
								 currentRule,
								 newPatternNodes,
								 newJoinNodes,
								 finalNodes,
								 additionalNames,
								 additionalValues,
								 ruleInstanceList);
			}
		}

		PatternNode[] patternNodeArray = new PatternNode[patternNodes.size()];
		JoinNode[] joinNodeArray = new JoinNode[joinNodes.size()];
		FinalNode[] finalNodeArray = new FinalNode[finalNodes.size()];

		patternNodeArray = (PatternNode[]) patternNodes.toArray(patternNodeArray);
		joinNodeArray = (JoinNode[]) joinNodes.toArray(joinNodeArray);
		finalNodeArray = (FinalNode[]) finalNodes.toArray(finalNodeArray);

		return new ReteNetwork(environment,
							   classNodes,
							   entryNodeMap,
							   patternNodeArray,
							   joinNodeArray,
							   finalNodeArray,
							   ruleInstanceList);
	}

	/**
	 * Copies the list into an array and delegates; the class lookup then uses the passed object's
	 * getClass().
	 */
	static ClassNode getEntryNode(Object object, List classNodes, Map entryNodeMap)
	{
		ClassNode[] classNodeArray = new ClassNode[classNodes.size()];
		classNodeArray = (ClassNode[]) classNodes.toArray(classNodeArray);
		return getEntryNode(object, classNodeArray, entryNodeMap);
	}

	static ClassNode getEntryNode(Object object, ClassNode[] classNodes, Map entryNodeMap)
	{
		return getEntryNode(object.getClass(), classNodes, entryNodeMap);
	}

	static ClassNode getEntryNode(Class objectClassType, ClassNode[] classNodes, Map entryNodeMap)
	{
		ClassNode entryNode;

		// Cached lookup; a ClassNode with a null class type marks a class without an entry node.
		if ((entryNode = (ClassNode) entryNodeMap.get(objectClassType)) != null)
		{
			if (entryNode.getClassType() != null)
			{
				return entryNode;
			}
			else
			{
				return null;
			}
		}

		int length = classNodes.length;

		// On a cache miss the sorted classNodes are scanned, and the first whose type is the class
		// itself or one of its supertypes wins, so the order set in createClassNodes decides
		// between a class and its supertype.
		for (int i = 0; i < length; i++)
		{
			entryNode = classNodes[i];
			if (entryNode.getClassType().isAssignableFrom(objectClassType))
			{
				entryNodeMap.put(objectClassType, entryNode);
				return entryNode;
			}
		}

		// Caching the miss with a null-typed node skips the scan next time for this class; the
		// check above turns that node back into null.
		entryNodeMap.put(objectClassType, new ClassNode(null));
		return null;
	}

	/**
	 * Walks nested complex conditions depth-first and appends pattern conditions left to right,
	 * ignoring any other kind; createFinalNodes names its bindings in this order, which for an
	 * AndCondition of plain patterns matches the order createPatternNodes uses.
	 */
	static void enumeratePatternConditions(Condition condition, List patternConditions)
	{
		if (condition instanceof ComplexCondition)
		{
			ComplexCondition complexCondition = (ComplexCondition) condition;
			for (int i = 0 ; i < complexCondition.getConditionCount(); i++)
			{
				enumeratePatternConditions(complexCondition.getCondition(i), patternConditions);
			}
		}
		else if (condition instanceof PatternCondition)
		{
			patternConditions.add(condition);
		}
	}

	/** Creates a List of ClassNodes for the given RuleSet */
	static void createClassNodes(RuleSet ruleSet, List classNodes, Map entryNodeMap)
	{
		List patternConditions = new LinkedList();

		Iterator rules = ruleSet.iterator();
		while (rules.hasNext())
		{
			Rule currentRule = (Rule) rules.next();
			Rule[] normalizedForm = currentRule.normalize();
			for (int i = 0; i < normalizedForm.length; i++)
			{
				currentRule = normalizedForm[i];
				patternConditions.clear();
				enumeratePatternConditions(currentRule.getCondition(), patternConditions);

			    for (int j = 0; j < patternConditions.size(); j++)
				{
					PatternCondition currentPatternCondition = (PatternCondition) patternConditions.get(j);

					Variable currentVariable = currentPatternCondition.getVariable();
					Class currentVariableClassType = currentVariable.getClassType();

					// Only the first pattern seen for a class type creates a ClassNode, so all
					// rules that use that type share one entry node.
					if (entryNodeMap.get(currentVariableClassType) == null)
					{
						ClassNode newClassNode = new ClassNode(currentVariableClassType);
						classNodes.add(newClassNode);
						entryNodeMap.put(currentVariableClassType, newClassNode);
					}
				}
			}
		}

		// Sort the ClassNodes by specificity.
		Collections.sort(classNodes);

		// Add outputs nodes to ClassNode that subsume other ClassNodes.
		// First entry should be most specific ClassType for a given object,
		// if one class is a superclass of the other.
		int numClassNodes = classNodes.size();
		// Each node links only to the first later node whose type is a supertype of its own; e.g.
		// with sorted nodes for Integer, Number and Object, Integer links to Number and Number to
		// Object, forming a chain rather than linking Integer to both.
		for (int i = 0; i < numClassNodes; i++)
		{
			ClassNode newClassNode = (ClassNode) classNodes.get(i);
			for (int j = i + 1; j < numClassNodes; j++)
			{
				ClassNode oldClassNode = (ClassNode) classNodes.get(j);
				if (oldClassNode.getClassType().isAssignableFrom(newClassNode.getClassType()))
				{
					newClassNode.addOutputNode(oldClassNode);
					break;
				}
			}
		}
	}


	/** Adds PatternNodes	to the current ReteNetwork for the given Rule. */
	static List createPatternNodes(Hashtable environment,
								   Rule rule,
								   ClassNode[] classNodes,
								   Map entryNodeMap,
								   List patternNodes)
		throws UnsupportedRuleException
	{
		List ruleNodes = new LinkedList();

		Condition condition = rule.getCondition();
		PatternCondition[] patterns;
		// The condition is expected in normalized form: an AndCondition whose direct children are
		// all PatternConditions, or a single PatternCondition; a child of any other kind fails the
		// cast with ClassCastException.
		if (condition instanceof AndCondition)
		{
			ComplexCondition complexCondition = (AndCondition) condition;
			patterns = new PatternCondition[complexCondition.getConditionCount()];

			for (int i = 0; i < patterns.length; i++)
			{
				patterns[i] = (PatternCondition) complexCondition.getCondition(i);
			}
		}
		else if (condition instanceof PatternCondition) // Only one PatternCondition.
		{
			patterns = new PatternCondition[1];
			patterns[0] = (PatternCondition) condition;
		}
		else // No PatternConditions.
		{
			patterns = new PatternCondition[0];
		}

		for (int i = 0; i < patterns.length; i++)
		{
			PatternNode patternNode = new PatternNode(environment, patterns[i]);
			// indexOf relies on PatternNode.equals, so a node equal to one from an earlier rule is
			// found and reused.
			int existingNodeIndex = patternNodes.indexOf(patternNode);

			// Look for an equivalent existing node.
			if (ReteNetwork.ENABLE_NODE_SHARING && existingNodeIndex != -1)
			{
				patternNode = (PatternNode) patternNodes.get(existingNodeIndex);

				if (DEBUG.ON) DEBUG.out("Sharing pattern node: " + patternNode);

			}
			else // No existing node; use new node and add output to ClassNode.
			{
				// This lookup hits the cache, because createClassNodes registered every pattern
				// variable type in entryNodeMap.
				ClassNode entryNode = getEntryNode(patternNode.getPatternVariable().getClassType(), classNodes, entryNodeMap);
				entryNode.addOutputNode(patternNode);

				patternNodes.add(patternNode);
			}

			// Shared or new, the node is listed for this rule so its join and final nodes are
			// wired to it in condition order.
			ruleNodes.add(patternNode);
		}

		return ruleNodes;
	}

	/** Creates JoinNodes for the given Rule. */
	static List createJoinNodes(Rule rule, List patternNodes, List joinNodes)
	{
		List ruleNodes = new LinkedList();

		// Only an AndCondition gets joins; a single-pattern rule returns an empty list and its
		// FinalNode is fed straight from the pattern node.
		if (rule.getCondition() instanceof AndCondition)
		{
			ReteNode leftNode = null;
			boolean createdNode = false;


			if (patternNodes.size() > 0)
			{
				leftNode = (ReteNode)patternNodes.get(0);
			}

			// Builds a left-deep chain: patterns A, B, C give join(A,B) then join(join(A,B),C), so
			// n patterns yield n-1 joins and the last one carries full matches.
			for (int i = 1; i < patternNodes.size(); i++)
			{
				ReteNode rightNode = (ReteNode) patternNodes.get(i);
				JoinNode newJoinNode = null;

				// Reuse is tried only while every earlier join of this rule was reused; a newly
				// made join has no outputs yet, so no later join in the chain could be found under
				// it.
				if (ReteNetwork.ENABLE_NODE_SHARING && !createdNode)
				{
					Iterator outputNodes = leftNode.getOutputNodes();
					while (outputNodes.hasNext())
					{
						ReteNode node = (ReteNode) outputNodes.next();

						if (node instanceof JoinNode)
						{
							// A join is reused only when it is fed by the current left node on its
							// left input and by this pattern on its right one.
							if (rightNode.isOutputNode(node) && node.getTerminalIndex(leftNode) == 0)
							{
								// The scan does not stop here, so if several joins qualify the
								// last one found is used.
								newJoinNode = (JoinNode) node;

								if (DEBUG.ON) DEBUG.out("Sharing join node: " + newJoinNode);

							}
						}
					}
				}

				if (newJoinNode == null)
				{
					newJoinNode = new JoinNode(i);

					joinNodes.add(newJoinNode);

					// Input 0 takes the accumulated left side and input 1 the new pattern, which
					// is the layout the reuse check above tests for.
					newJoinNode.addInputNode(leftNode, 0);
					newJoinNode.addInputNode(rightNode, 1);

					createdNode = true;
				}

				ruleNodes.add(newJoinNode);

				leftNode = newJoinNode;
			}
		}

		return ruleNodes;
	}

	/**
	 * Builds FinalNodes the same way as the overload below, with a null context.
	 */
	static List createFinalNodes(Rule rule, List patternNodes, List joinNodes, List finalNodes, String[] additionalNames, Object[] additionalValues, RuleInstanceList ruleInstanceList)
	{
		return ReteNetwork.createFinalNodes(null, rule, patternNodes, joinNodes, finalNodes, additionalNames, additionalValues, ruleInstanceList);
	}

	/** Creates the necessary FinalNodes for each rule, and associates them with the proper NetworkNode. */
	static List createFinalNodes(Context context, Rule rule, List patternNodes, List joinNodes, List finalNodes, String[] additionalNames, Object[] additionalValues, RuleInstanceList ruleInstanceList)
	{
		List ruleNodes = new LinkedList();

		Condition condition = rule.getCondition();
		List patterns = new LinkedList();
		ReteNetwork.enumeratePatternConditions(condition, patterns);

		FinalNode finalNode;

		if (condition instanceof AndCondition)
		{
			// Binding names follow the pattern order; e.g. patterns on variables named a then b
			// give {a, b}.
			String[] inputBindings = new String[patterns.size()];

			for (int i = 0; i < inputBindings.length; i++)
			{
				inputBindings[i] = ((PatternCondition) patterns.get(i)).getVariable().getName();
			}

			finalNode = new FinalNode(context, rule, inputBindings, additionalNames, additionalValues, ruleInstanceList);

			// The last join in this rule's list ends the left-deep chain, so the FinalNode is fed
			// from the node that combines every pattern of the rule.
			JoinNode lastJoinNode = (JoinNode) joinNodes.get(joinNodes.size() - 1);
            finalNode.addInputNode(lastJoinNode, 0);

			finalNodes.add(finalNode);
			ruleNodes.add(finalNode);
		}
		else if (condition instanceof PatternCondition)
		{
			String[] inputBindings = new String[1];
			inputBindings[0] = ((PatternCondition) patterns.get(0)).getVariable().getName();

			finalNode = new FinalNode(context, rule, inputBindings, additionalNames, additionalValues, ruleInstanceList);

			PatternNode pattern = (PatternNode) patternNodes.get(0);
            finalNode.addInputNode(pattern, 0);

			finalNodes.add(finalNode);
			ruleNodes.add(finalNode);
		}

		// A condition that is neither an AndCondition nor a PatternCondition gets no FinalNode,
		// and an empty list is returned for that rule.
		return ruleNodes;
	}


	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so the static DEBUG initializer
	 * needs no checked exception handling.
	 */
	static Class classForName(String className)
	{
			try
			{
					return(Class.forName(className));
			}
			catch(ClassNotFoundException ex)
			{
					throw(new NoClassDefFoundError(ex.getMessage()));
			}
	}

}
