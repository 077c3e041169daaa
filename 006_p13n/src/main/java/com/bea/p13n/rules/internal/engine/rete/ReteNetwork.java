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
 *  Encapsulates the set of Rete nodes that implement a RuleSet,
 *  and provides a common interface for the engine.
 *
 *  @exclude
 */
class ReteNetwork
    implements Serializable
{
    private final static Debug debug = Debug.getInstance(ReteNetwork.class);

    /**
     * Node sharing is always on. When it is off, createJoinNodes never reuses a join node, so each
     * rule gets its own chain of joins.
     */
    final static boolean ENABLE_NODE_SHARING = true;

    private ClassNode[] classNodes;
    private Map entryNodeMap;
    private PatternNode[] patternNodes;
    private JoinNode[] joinNodes;
    private FinalNode[] finalNodes;
    private RuleInstanceList ruleInstanceList;

    /**
     *  Constructs a Rete network.
     */
    ReteNetwork(Hashtable environment,
                ClassNode[] classNodes,
                Map entryNodeMap,
                PatternNode[] patternNodes,
                JoinNode[] joinNodes,
                FinalNode[] finalNodes,
                RuleInstanceList ruleInstanceList)
    {
        this.classNodes        = classNodes;
        this.entryNodeMap      = entryNodeMap;
        this.ruleInstanceList  = ruleInstanceList;

        this.patternNodes = patternNodes;
        this.joinNodes    = joinNodes;
        this.finalNodes   = finalNodes;
    }

    /**
     *  Returns the set of class nodes in this Rete Network.
     *
     *  @return  The set of class nodes in this Rete Network.
     */
    ClassNode[] getClassNodes ()
    {
        return this.classNodes;
    }

    /**
     *  Returns the set of pattern nodes in this Rete Network.
     *
     *  @return  The set of pattern nodes in this Rete Network.
     */
    PatternNode[] getPatternNodes ()
    {
        return this.patternNodes;
    }

    /**
     *  Returns the set of join Nodes in this Rete Network.
     *
     *  @return  The set of join Nodes in this Rete Network.
     */
    JoinNode[] getJoinNodes ()
    {
        return this.joinNodes;
    }

    /**
     *  Returns the set of final nodes in this Rete Network.
     *
     *  @return  The set of final nodes in this Rete Network.
     */
    FinalNode[] getFinalNodes ()
    {
        return this.finalNodes;
    }

    /**
     *  Adds an object into the Rete network, propagating it through 
     *  the network as appropriate.
     *
     *  @param  o  The object to be added.
     */
    void addObject(Object o)
    {
        // Matches are collected per call. The list is cleared first, so getMatchedRules reports
        // only the rules fired by this object, not those fired by earlier calls.
        ruleInstanceList.clear();

        // A null object is skipped. The list stays empty and nothing propagates.
        if (o != null) {
            ClassNode entryNode =
                getEntryNode(o.getClass(), classNodes, entryNodeMap);

            if (entryNode != null) {
                entryNode.newObject(o, null);
            }
        }
    }

    /**
     *  Add a set of objects into the Rete network, propagating it through 
     *  the network as appropriate.
     *
     *  @param  o  The Objects to be added.
     */
    void addObjects(Object o[])
    {
        // Clearing happens once for the whole batch, so the result holds the matches from every
        // object in the array. A null array throws NullPointerException here, after the list has
        // already been cleared.
        ruleInstanceList.clear();
        
        for (int i=0; i<o.length; i++) {
            // Null elements are skipped one by one, and so are objects whose class has no entry
            // node. The rest of the batch still propagates.
            if (o[i] != null) {
                ClassNode entryNode =
                    getEntryNode(o[i].getClass(), classNodes, entryNodeMap);
                
                if (entryNode != null) {
                    entryNode.newObject(o[i], null);
                }
            }
        }
    }

    /**
     *  Modify an object into the Rete network, propagating it through 
     *  the network as appropriate.
     *
     *  @param  o  The object to be modified.
     */
    void modifyObject(Object o)
    {
        throw new UnsupportedOperationException();
    }

    /**
     *  Modifies a set of objects into the Rete network, propagating it through 
     *  the network as appropriate.
     *
     *  @param  o  The Objects to be modified.
     */
    void modifyObjects(Object o[])
    {
        throw new UnsupportedOperationException();
    }

    /**
     *  Removes an object into the Rete network, propagating it through 
     *  the network as appropriate.
     *
     *  @param  o  The object to be removed.
     */
    void removeObject(Object o)
    {
        throw new UnsupportedOperationException();
    }

    /**
     *  Removes a set of objects into the Rete network, propagating it through 
     *  the network as appropriate.
     *
     *  @param  o  The Objects to be removed.
     */
    void removeObjects(Object o)
    {
        throw new UnsupportedOperationException();
    }

    /**
     *  Returns a list of rules found to match the assertions
     *  in this Rete network.
     *
     *  @return  A list of rules found to match the assertions in this 
     *           Rete network.
     */
    RuleInstanceList getMatchedRules()
    {
        if (debug.ON) {
            if (ruleInstanceList.size() != 0) {
                debug.out("Matched rules " + ruleInstanceList);
            } else {
                debug.out("No rules match");
            }
        }

        // This is the same list instance the FinalNodes write into. The next addObject or reset
        // clears it, so callers that keep it must copy it first.
        return ruleInstanceList;
    }

    /**
     *  Resets this Rete network, clearing all previous assertions.
     */
    void reset()
    {
        // Only pattern and join node queues are cleared here. Class and final nodes are not reset
        // by this method.
        for (int i=0; i<patternNodes.length; i++) {
            patternNodes[i].reset();
        }

        for (int i=0; i<joinNodes.length; i++) {
            joinNodes[i].reset();
        }

        ruleInstanceList.clear();
    }

    /**
     *  Creates a Rete network from the items in the context.
     *
     *  @param  context  The current context.
     *
     *  @return  A new ReteNetwork built from the supplied context.
     */
    static ReteNetwork create(Context context)
        throws UnsupportedRuleException
    {
        // The context becomes visible to rule actions under the name "?context".
        String[] additionalNames = { "?context" };
        Object[] additionalValues = { context };

        return create(context,
                      context.getRuleSet(),
                      additionalNames,
                      additionalValues);
    }

    /**
     *  Creates a Rete network from a RuleSet.
     *
     *  @param  ruleSet  The RuleSet from which we build the network.
     *
     *  @return  A new Rete network built from the supplied RuleSet.
     */
    static ReteNetwork create(RuleSet ruleSet)
        throws UnsupportedRuleException
    {
        // With a null context and null additional names and values, every FinalNode is built
        // without a context.
        return create(null, ruleSet, null, null);
    }

    /**
     *  Creates a Rete network from a RuleSet and a list of
     *  additional values (presumably that the rules can see).
     *
     *  @param  ruleSet          The RuleSet from which we build the network.
     *  @param  additionalNames  Names of additional predefined values that 
     *                           the rule actions will be able to see.
     *  @param  additionalValues Additional predefined values that 
     *                           the rule actions will be able to see.
     *
     *  @return  A new Rete network built from the supplied RuleSet.
     */
    static ReteNetwork create(Context context, 
                              RuleSet ruleSet,
                              String[] additionalNames, 
                              Object[] additionalValues)
        throws UnsupportedRuleException
    {
        debug.out("Begin creating Rete network for rule set " +
                  ruleSet.getName());

        // Create and populate the new Rete network
        Hashtable environment   = new Hashtable();
        List classNodeList      = new LinkedList();
        Map entryNodeMap        = new HashMap();

        // Establish all class nodes in the network
        createClassNodes(ruleSet, classNodeList, entryNodeMap);

        // Build out the pattern and join nodes
        // Turn a list of class nodes into an array
        ClassNode classNodes[] = new ClassNode[classNodeList.size()];
        classNodes = (ClassNode[]) classNodeList.toArray(classNodes);

        List patternNodes = new LinkedList();
        List joinNodes    = new LinkedList();
        List finalNodes   = new LinkedList();

        RuleInstanceList ruleInstanceList =
            RuleFactory.createRuleInstanceList();

        for (Iterator i=ruleSet.iterator(); i.hasNext(); ) {

            // Constuct the rules
            Rule rule = (Rule) i.next();

            debug.out("Normalizing rule " + rule.getName());

            // normalize is also called separately inside createClassNodes. Both passes must yield
            // the same pattern classes, or getEntryNode will not find the class a pattern needs.
            Rule[] normalizedRules = rule.normalize();
            
            for (int j=0; j<normalizedRules.length; j++) {
                rule = normalizedRules[j];

                // Construct the Pattern nodes for this rule and
                // add them to the main list
                List ruleP = createPatternNodes(environment, rule, 
                                                classNodes, entryNodeMap, 
                                                patternNodes);

                // Construct the Join nodes for this rule and
                // add them to the main list
                List ruleJ = createJoinNodes(rule, ruleP, joinNodes);

                // Construct the Final nodes for this rule and
                // add them to the main list
                createFinalNodes(context, rule, ruleP, ruleJ, finalNodes,
                                 additionalNames, additionalValues, 
                                 ruleInstanceList);
            }
        }

        debug.out("Rules all normalized.  Creating pattern, join, and " +
                  "final node arrays.");

        // Turn our Pattern,Join,Final Node Lists into Arrays 
        PatternNode pa[] = new PatternNode[patternNodes.size()];
        JoinNode    ja[] = new JoinNode[joinNodes.size()];
        FinalNode   fa[] = new FinalNode[finalNodes.size()];
        
        pa = (PatternNode[]) patternNodes.toArray(pa);
        ja = (JoinNode[]) joinNodes.toArray(ja);
        fa = (FinalNode[]) finalNodes.toArray(fa);

        debug.out("Creating new Rete network");

        // Create a new Rete Network with these parameters
        return new ReteNetwork(environment,
                               classNodes,
                               entryNodeMap,
                               pa, ja, fa,
                               ruleInstanceList);
    }

    /**
     *  Returns the node at which objects of the supplied object 
     *  are introduced into the Rete network, if any, or null if 
     *  the object doesn't match any classes in the RuleSet.
     *
     *  @param  o             The Object for which we determine the entry node.
     *  @param  classNodes    The classNode list, if the classNodes aren't 
     *                        in an array.
     *  @param  entryNodeMap  A Map from Class to ClassNodes.
     *
     *  @return  The ClassNode at which the object should be introduced 
     *           or null, if the object doesn't match any classes in the 
     *           RuleSet.
     */
    static ClassNode getEntryNode(Object o, List classNodes, Map entryNodeMap)
    {  
        ClassNode[] classNodeArray = new ClassNode[classNodes.size()];
        classNodeArray = (ClassNode[]) classNodes.toArray(classNodeArray);
        
        return getEntryNode(o, classNodeArray, entryNodeMap);
    }

    /**
     *  Returns the node at which objects of the supplied object 
     *  are introduced into the Rete network, if any, or null if 
     *  the object doesn't match any classes in the RuleSet.
     *
     *  @param  o             The Object for which we determine the entry node.
     *  @param  classNodes    The array of classNodes.
     *  @param  entryNodeMap  A Map from Class to ClassNodes.
     *
     *  @return  The ClassNode at which the object should be introduced 
     *           or null, if the object doesn't match any classes in the 
     *           RuleSet.
     */
    static ClassNode getEntryNode(Object o, ClassNode[] classNodes,
                                  Map entryNodeMap)
    {  
        return getEntryNode(o.getClass(), classNodes, entryNodeMap);
    }

    /**
     *  Returns the node at which objects of the supplied class type 
     *  are introduced into the Rete network, if any, or null if 
     *  the object doesn't match any classes in the RuleSet.
     *
     *  @param  objectClassType  The object type for which 
     *                           we determine the entry node.
     *  @param  classNodes    The array of classNodes.
     *  @param  entryNodeMap  A Map from Class to ClassNodes.
     *
     *  @return  The ClassNode at which the object should be introduced 
     *           or null, if the object doesn't match any classes in the 
     *           RuleSet.
     */
    static ClassNode getEntryNode(Class objectClassType, 
                                  ClassNode[] classNodes, Map entryNodeMap)
    {  
        // Find the most-specific ClassNode for this object
        
        ClassNode entryNode;

        // The cache holds both hits and misses. A miss is stored as a ClassNode with a null class
        // type, so later lookups for that class return null without scanning again.
        if ((entryNode = (ClassNode) entryNodeMap.get(objectClassType)) != null)
        {
            if (entryNode.getClassType() == null) {
                return null;
            } else {
                return entryNode;
            }
        }

        // classNodes is sorted most specific first, so the first assignable match is the most
        // specific one. If that order changes, objects enter at a base-class node instead. The
        // loop assumes no node in the array has a null class type.
        for (int i=0; i<classNodes.length; i++) {

            entryNode = classNodes[i];
            
            // Ask if the object's class type can be assigned 
            // to the entry node's class type

            if (entryNode.getClassType().isAssignableFrom(objectClassType)) {
                // This caches the resolved node for the exact runtime class, so subclasses of
                // pattern classes are also looked up in a single step next time.
                entryNodeMap.put(objectClassType, entryNode);
                return entryNode;
            }
        }

        // This is the negative-cache marker tested above. The marker never goes into classNodes.
        entryNodeMap.put(objectClassType, new ClassNode(null));

        return null;
    }

    /**
     *  Enumerates and adds all the PatternConditions found within a given 
     *  condition to a list.
     *
     *  @param  condition         The condition for which the pattern 
     *                            conditions will be found, if any.
     *  @param  patternConditions List to which pattern conditions will be 
     *                            added.
     */
    static void enumeratePatternConditions(Condition condition, 
                                           List patternConditions)
    {
        // The walk is depth first and in condition order. createFinalNodes relies on this order to
        // line up pattern variable names with join positions.
        if (condition instanceof ComplexCondition) {

            ComplexCondition complexCondition = (ComplexCondition) condition;
            
            for (int i=0; i<complexCondition.getConditionCount(); i++) {
                enumeratePatternConditions(complexCondition.getCondition(i), 
                                           patternConditions);
            }
        }
        else if (condition instanceof PatternCondition) {
            patternConditions.add(condition);
        }
    }

    /**
     *  Creates all the class nodes found in a given ruleSet.
     *
     *  @param  ruleSet          The ruleSet for which the class types 
     *                           will be found.
     *  @param  classNodes       List to which classNodes will be added.
     *  @param  entryNodeMap     A Map from Class to ClassNodes.
     */
    static void createClassNodes(RuleSet ruleSet, List classNodes, 
                                 Map entryNodeMap)
    {
        List patternConditions = new LinkedList();

        // Iterate over rules collecting class types.
        for (Iterator ei=ruleSet.iterator(); ei.hasNext(); ) {
            
            // Get the class hierarchy for this item
            // and build a list of class nodes
            Rule rule = (Rule) ei.next();

            // The rules are normalized again here, independently of create(). The pattern classes
            // found must match those the second pass uses.
            Rule[] normalizedRules = rule.normalize();

            for (int j=0; j<normalizedRules.length; j++) {
                rule = normalizedRules[j];

                // Construct the patterns for this rule
                patternConditions.clear();
                enumeratePatternConditions(rule.getCondition(), 
                                           patternConditions);

                // Turn the classes of the pattern variables
                // into ClassNode instances.
                
                for (int k=0; k<patternConditions.size(); k++) {
                    PatternCondition pattern = 
                        (PatternCondition) patternConditions.get(k);
                    Variable patternV = pattern.getVariable();

                    Class patternClass = patternV.getClassType();

                    // If this class does not yet have a ClassNode,
                    // then create and cache one

                    if (entryNodeMap.get(patternClass) == null) {
                        ClassNode classNode = new ClassNode(patternClass);
                        classNodes.add(classNode);
                        entryNodeMap.put(patternClass, classNode);
                    }
                }
            }
        }
        
        // Now sort the entries so that the most-specific classes
        // come first in the list.

        Collections.sort(classNodes);

        // This is wasteful.  This algorithm is brain-dead when it comes to
        // exploiting (and thusly revealing) inheritance relationships.
        
        // Beyond some trivial effort here to share some nodes in a few 
        // scenarios, no effort is expended maximizing node sharing.

        int classNodesSize = classNodes.size();

        for (int i=0; i<classNodesSize; i++) {

            ClassNode baseNode = (ClassNode) classNodes.get(i);

            for (int j=i+1; j<classNodesSize; j++) {

                ClassNode childNode = (ClassNode) classNodes.get(j);
                
                // Each node is linked only to the first later node that is a supertype of it. For
                // example, with Integer, Number, Object, the chain is Integer to Number and Number
                // to Object. Objects therefore flow from the specific class node up through its
                // supertypes.
                if (childNode.getClassType().
                    isAssignableFrom(baseNode.getClassType()))
                {
                    baseNode.addOutputNode(childNode);
                    break;  // droppin' out'a sight!
                }
            }
        }
    }

    /**
     *  Creates the Pattern nodes corresponding to a given rule when added 
     *  to a set of classNodes.
     *
     *  @param  environment Environment variables to help in the
     *          creation of these nodes.
     *  @param  rule        The rule from which to create PatternNodes.
     *  @param  classNodes  The array of classNodes to 
     *                      which these nodes are connected.
     *  @param  entryNodeMap A Map from Class to the entry ClassNode.
     *
     *  @param  patternNodes  The List of pattern nodes to which
     *                        to connect this rule's pattern nodes.
     *
     *  @return  The List of PatternNode(s) created from the rule specified.
     */
    static List createPatternNodes(Hashtable environment,
                                   Rule rule,
                                   ClassNode[] classNodes,
                                   Map entryNodeMap,
                                   List patternNodes)
        throws UnsupportedRuleException
    {
        List ruleNodes = new LinkedList();
        
        // Construct the Pattern nodes for this rule and
        // add them to the main list.

        PatternCondition[] conditions;

        // Enumerate the pattern conditions from the rule.

        Condition condition = rule.getCondition();

        // Each child of an AndCondition is cast to PatternCondition. A nested complex child throws
        // ClassCastException here, because the rule is expected to be normalized into a flat
        // conjunction.
        if (condition instanceof AndCondition) {
            
            // Convert to an array of conditions if there is more than one
            ComplexCondition complexCondition = (AndCondition) condition;
            
            conditions = new PatternCondition[complexCondition.getConditionCount()];
            
            for (int i=0; i<conditions.length; i++) {
                conditions[i] = 
                    (PatternCondition) complexCondition.getCondition(i);
            }
        }
        else if (condition instanceof PatternCondition) {
            conditions = new PatternCondition[1];
            conditions[0] = (PatternCondition) condition;
        }
        else {
            // Rules without PatternConditions thusly never fire
            conditions = new PatternCondition[0];
        }
        
        for (int i=0; i<conditions.length; i++) {
            
            PatternNode patternNode = new PatternNode(environment,
                                                      conditions[i]);
            
            // Attempt to utilize an existing node if possible.

            int idx = patternNodes.indexOf(patternNode);
            if (idx != -1) {
                patternNode = (PatternNode) patternNodes.get(idx);
                if (debug.ON) {
                    debug.out("Sharing pattern node: " + patternNode);
                }
            }
            else {
                // Find the ClassNode that this object should be sent to
                // Hook the Pattern node to the appropriate ClassNode,
                
                ClassNode classNode =
                    getEntryNode(patternNode.getPatternVariable().getClassType(),
                                 classNodes, entryNodeMap);

                classNode.addOutputNode(patternNode);
                
                // Add the pattern node to our global collection.
                patternNodes.add(patternNode);
            }

            // in any case... One more node for the rule.
            ruleNodes.add(patternNode);
        }

        return ruleNodes;
    }

    /**
     *  Creates the Join nodes corresponding to a given rule when added 
     *  to a set of pattern nodes.
     *
     *  @param  rule         The rule from which to create JoinNodes.
     *  @param  patternNodes The List of PatternNodes for this rule.
     *
     *  @param  joinNodes  The List of join nodes to which
     *                     to connect this rule's join nodes.
     *
     *  @return  The List of JoinNode(s) created from the rule specified.
     */
    static List createJoinNodes(Rule rule, List patternNodes, List joinNodes)
    {
        List ruleNodes = new LinkedList();

        // Join nodes are built only for AndConditions. A single-pattern rule feeds its final node
        // straight from the pattern node.
        if (rule.getCondition() instanceof AndCondition) {

            // Construct the Join nodes for this rule and
            // add them to the main list    
            
            ReteNode leftJN  = null;
            boolean  shared = false;

            if (patternNodes.size() > 0) {
                leftJN = (ReteNode) patternNodes.get(0);
            }
            
            // The chain is left-deep. For patterns P0, P1, P2, the joins are J1 = (P0, P1) and J2
            // = (J1, P2). An AndCondition with only one pattern produces no join at all.
            for (int i=1; i<patternNodes.size(); i++) {

                ReteNode rightPN = (ReteNode) patternNodes.get(i);
                
                // Attempt to utilize an existing node if possible.
                
                JoinNode joinNode = null;

                // Once a new join has been created for this rule, everything downstream of it is
                // new as well, so the search for a shared node stops.
                if (ENABLE_NODE_SHARING && !shared) {

                    // Search iterator for a join node that has both 
                    // the left and right as inputs

                    for (Iterator k=leftJN.getOutputNodes(); k.hasNext(); ) {

                        ReteNode outputNode = (ReteNode) k.next();

                        if (outputNode instanceof JoinNode) {
                            
                            // A reused join must take the current left input on its left
                            // terminal and this right pattern on its right one.
                            if (rightPN.isOutputNode(outputNode) &&
                                outputNode.getTerminalIndex(leftJN) == 0) {
                                // Found a matching join node,
                                // reuse it
                                joinNode = (JoinNode) outputNode;
                                if (debug.ON) {
                                    debug.out("Sharing join node: " + joinNode);
                                }
                            }
                        }
                    }
                }
                
                if (joinNode == null) {

                    // The node is built with the index of the right pattern, which is also the
                    // number of tuples already combined on its left.
                    joinNode = new JoinNode(i);
                    joinNodes.add(joinNode);            // add to global list

                    // Make connection to pattern node.
                    // Pattern node appears on the left side
                    joinNode.addInputNode(leftJN, 0);
                    joinNode.addInputNode(rightPN, 1);

                    // Nodes sharing those inputs are now out of luck
                    shared = true;
                }
                
                ruleNodes.add(joinNode);        // add to rule list
                
                // Next time through, match this join node with the 
                // next pattern node.
                leftJN = joinNode;
            }

        }

        return ruleNodes;
    }

    /**
     *  Creates the Final nodes corresponding to a given rule when added 
     *  to a set of join nodes.
     *
     *  @param  rule          The rule from which to create FinalNodes.
     *  @param  patternNodes  The List of PatternNodes for this rule.
     *  @param  joinNodes     The List of JoinNodes for this rule, if any.
     *  @param  additionalNames  Names of additional predefined values that 
     *                           the rule actions will be able to see.
     *  @param  additionalValues Additional predefined values that 
     *                           the rule actions will be able to see.
     *
     *  @param  finalNodes    The List of final nodes. 
     *                        to which to connect this rule's final node.
     *  @param  ruleInstanceList A List to which to add RuleInstance(s) 
     *                           upon success.
     *
     *  @return  The List of FinalNode(s) created from the rule specified.
     */
    static List createFinalNodes(Rule rule,
                                 List patternNodes, List joinNodes,
                                 List finalNodes,
                                 String[] additionalNames,
                                 Object[] additionalValues,
                                 RuleInstanceList ruleInstanceList)
    {
        return createFinalNodes(null, rule,
                                patternNodes, joinNodes,
                                finalNodes,
                                additionalNames, additionalValues,
                                ruleInstanceList);
    }

    /**
     *  Creates the Final nodes corresponding to a given rule when added 
     *  to a set of join nodes.
     *
     *  @param  context       The execution context for the current rule set. 
     *  @param  rule          The rule from which to create FinalNodes.
     *  @param  patternNodes  The List of PatternNodes for this rule.
     *  @param  joinNodes     The List of JoinNodes for this rule, if any.
     *  @param  additionalNames  Names of additional predefined values that 
     *                           the rule actions will be able to see.
     *  @param  additionalValues Additional predefined values that 
     *                           the rule actions will be able to see.
     *
     *  @param  finalNodes    The List of final nodes. 
     *                        to which to connect this rule's final node.
     *  @param  ruleInstanceList A List to which to add RuleInstance(s) 
     *                           upon success.
     *
     *  @return  The List of FinalNode(s) created from the rule specified.
     */
    static List createFinalNodes(Context context,
                                 Rule rule,
                                 List patternNodes, List joinNodes,
                                 List finalNodes,
                                 String[] additionalNames,
                                 Object[] additionalValues,
                                 RuleInstanceList ruleInstanceList)
    {
        List ruleNodes = new LinkedList();

        // Enumerate the pattern conditions from the rule.
        Condition condition = rule.getCondition();

        List patterns = new LinkedList();
        enumeratePatternConditions(condition, patterns);
        
        if (condition instanceof AndCondition) {

            // Construct the Final node for this rule and
            // add them to the main list  
            // Last join node will be the input for the final node
                    
            String patternNames[] = new String[patterns.size()];
                    
            for (int i=0; i<patternNames.length; i++) {
                PatternCondition pc = (PatternCondition) patterns.get(i);
                patternNames[i] = pc.getVariable().getName();
            }
                    
            FinalNode finalNode = new FinalNode(context, rule, patternNames, 
                                                additionalNames, 
                                                additionalValues, 
                                                ruleInstanceList);
                    
            // This assumes an AndCondition produced at least one join node. An AndCondition with a
            // single pattern leaves joinNodes empty, and get(-1) then throws.
            JoinNode lastJoinNode = 
                (JoinNode) joinNodes.get(joinNodes.size()-1);
                    
            // Make connection to last join node
            finalNode.addInputNode(lastJoinNode, 0);
                    
            finalNodes.add(finalNode);              // add to global list
            ruleNodes.add(finalNode);               // add to rule list
        }
        else if (condition instanceof PatternCondition) {

            // Build the Final node for this rule and
            // add them to the main list.
            // Only PatternNode to link to is the PatternNode specified
            // in the PatternCondition

            String[] patternNames = new String[1];
            patternNames[0] = ((PatternCondition) patterns.get(0)).getVariable().getName();

            FinalNode finalNode = new FinalNode(context, rule, patternNames, 
                                                additionalNames, 
                                                additionalValues, 
                                                ruleInstanceList);

            PatternNode pattern = (PatternNode) patternNodes.get(0);

            // Make connection to pattern node.
            finalNode.addInputNode(pattern, 0);

            finalNodes.add(finalNode);              // add to global list
            ruleNodes.add(finalNode);               // add to rule list
        }

        return ruleNodes;
    }
}
