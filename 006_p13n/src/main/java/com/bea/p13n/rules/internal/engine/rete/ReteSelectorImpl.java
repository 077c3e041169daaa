package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleFactory;
import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.rules.internal.VerityConditionImpl;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.RulesEngine;
import com.bea.p13n.rules.internal.engine.RulesEngineException;
import com.bea.p13n.rules.internal.engine.Selector;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;
import java.util.Iterator;

/**
 *  ReteSelectorImpl contains methods for taking a set of Constraints and selecting
 *  the appropriate rules to run over them.  In this model, the constraints are
 *  Java Objects.
 */

public class ReteSelectorImpl 
    implements Selector
{
    private static final Debug DEBUG = Debug.getInstance(ReteSelectorImpl.class);

    private static final String SELECTOR_START_KEY  = "selectorStartKey";

    private static final String SELECTOR_END_KEY    = "selectorEndKey";

    public static final String NETWORK_KEY               = "reteNetworkKey";

    /**
     *  Constructs a ReteSelectorImpl
     *
     * @param env Select environment
     */
    public ReteSelectorImpl(Hashtable env)
    {
        if (DEBUG.ON) { 
            DEBUG.out("<Selector>::selector " + this + " online.");
        }
    }

    /**
     *  Initializes the <b>Selector</b>.
     *
     *  @param  context     Contextual information (for engines utilizing
     *                      high-performance data structures this could be a
     *                      Rete network).
     *
     *  @throws RulesEngineException
     */
    @Override
    public void initialize(Context context) throws RulesEngineException
    {
        // Register events in context
        context.setProperty(SELECTOR_START_KEY, new BasicRuleEvent(RuleEvent.SELECTOR_START));
        context.setProperty(SELECTOR_END_KEY,   new BasicRuleEvent(RuleEvent.SELECTOR_END));

        // Create and populate the new Rete network
        ReteNetwork network = ReteNetwork.create(context);

        // Store the network as a property of the context
        setReteNetwork(network, context);

        if (DEBUG.ON &&
            context.getRuleSet() != null) {
            DEBUG.out("<Selector>:: <" + context.getRuleSet().getName() + "> initialized.");
        }
    }

    /**
     *  Selects a RuleInstanceList from a specified context, using a set of
     *  predicates supplied via the "mode" argument.
     *
     *  @param  context     Contextual information (for engines utilizing
     *                      high-performance data structures this could be a
     *                      Rete network).
     *
     *  @param  mode        Mode specifying what pre-existing information in 
     *                      the context should be retracted (to be replaced 
     *                      by the additional items supplied).  Useful if you 
     *                      are attempting to operate over a set of pre-asserted 
     *                      types (e.g., symbolic expressions) for which the only
     *                      change would be the constraints.
     *                      Zero should be ADD.
     *
     *  @param  constraint  An assertion upon which an algorithm will 
     *                      pick rules.  Assumed to be a JavaBean in the context 
     *                      of the rules condition expressions.
     *
     *  @return  A sorted list of selected rules.  If the rules were
     *           non-competitive, returns RuleInstance instances in order
     *           of specificity.  If there was "conflict resolution", then 
     *           order will indicate runtime selection.
     *
     *  @throws UnsupportedOperationException  When modes other than 
     *                                         ADD are supplied.
     *  @throws RulesEngineException  On behalf of its subsystems' exceptions.
     */
    @Override
    public RuleInstanceList select(Context context, 
                                  int mode,
                                  Object constraint)
        throws RulesEngineException
    {
        // Only mode 0 (ADD) is implemented. Any other mode throws.
        if (mode != 0) {
            throw new UnsupportedOperationException();
        }

        RulesEngine engine = context.getRulesEngine();

        // Event 1048576 matches the SELECTOR_START_KEY event created in initialize. It is
        // dispatched only if the engine accepts that type.
        if (engine.dispatchableEvent(RuleEvent.SELECTOR_START)) {
            RuleEvent event = 
                (RuleEvent) context.getProperty(SELECTOR_START_KEY);                
            engine.dispatchEvent(context, event);
        }
        
        // This returns null, and the next line throws, if initialize has not been called on this
        // context.
        ReteNetwork network = getReteNetwork(context);
        
        // Now add all the data for this call into the network
        network.addObject(constraint);
        
        // Get the list of matches from the engine
        // Return the List...

        RuleInstanceList matchedRules = network.getMatchedRules();

        // Notify end of SELECT request
        // on the matched rule list.

        if (engine.dispatchableEvent(RuleEvent.SELECTOR_END)) {
            RuleEvent event = 
                (RuleEvent) context.getProperty(SELECTOR_END_KEY);                
            event.setProperty("selectionCount",
                              new Long(matchedRules.size()));
            engine.dispatchEvent(context, event);
        }

        return matchedRules;
    }

    /**
     *  Selects a RuleInstanceList from a specified context for a set of
     *  constraints, placing enabled unconditional rules first.
     *
     * @param context Contextual information.
     * @param mode Selection mode; only zero (ADD) is supported.
     * @param constraints The assertions upon which rules are picked.
     * @return The list of selected rules.
     * @throws RulesEngineException
     */
    @Override
    public RuleInstanceList select(Context context, 
                                   int mode,
                                   Object[] constraints)
        throws RulesEngineException
    {
        if (mode != 0) {
            throw new UnsupportedOperationException();
        }

        RulesEngine engine = context.getRulesEngine();

        if (engine.dispatchableEvent(RuleEvent.SELECTOR_START)) {
            RuleEvent event = 
                (RuleEvent) context.getProperty(SELECTOR_START_KEY);                
            engine.dispatchEvent(context, event);
        }
        
        ReteNetwork network = getReteNetwork(context);
        
        // Now add all the data for this call into the network
        network.addObjects(constraints);
        
        // Get the list of matches from the engine
        // Return the List...

        RuleInstanceList matchedRules = network.getMatchedRules();

        // If any of the rules being evaluated are "unconditional"
        // (if rule.getCondition() instanceof VerityConditionImpl) return true 
        // regardless of the data then add ALL of these to the output buffer

        int unConditionalRuleCount = 0;
        Evaluator dummyEval = null;

        // Unconditional rules never go through the network. Each enabled one is inserted at the
        // front of the list, in rule set order. For example, with matches [A] and unconditional
        // rules U1 and U2, the result is [U1, U2, A].
        for (Iterator ti=java.util.Arrays.asList(context.getRuleSet().getRules()).iterator(); ti.hasNext(); ) {
            Rule aRule = (Rule) ti.next();

            if (context.isRuleEnabled(aRule.getName())) {
                if (aRule.getCondition() instanceof VerityConditionImpl) {
                    // A single evaluator with an empty unification list is built lazily and shared
                    // by all unconditional rule instances.
                    if (dummyEval == null) {
                        dummyEval = ExpressionFactory.createEvaluator(null, ExpressionFactory.createUnificationList(null));
                    }
                    // This adds to the network's own match list, so the next addObject or
                    // addObjects call clears these entries as well.
                    matchedRules.add(unConditionalRuleCount++, RuleFactory.createRuleInstance(aRule, dummyEval));
                }
            }
        }

        // Notify end of SELECT request
        // on the matched rule list.

        if (engine.dispatchableEvent(RuleEvent.SELECTOR_END)) {
            RuleEvent event = 
                (RuleEvent) context.getProperty(SELECTOR_END_KEY);                
            event.setProperty("selectionCount",
                              new Long(matchedRules.size()));
            engine.dispatchEvent(context, event);
        }

        return matchedRules;
    }

    /**
     *  Resets this algorithm to zero.
     *  Doesn't touch the RuleSet that has been asserted into the engine.
     *
     *  @param  context     Contextual information (for engines utilizing
     *                      high-performance data structures this could be a
     *                      Rete network).
     *
     *  @throws RulesEngineException
     */
    @Override
    public void reset(Context context)
        throws RulesEngineException
    {
        ReteNetwork network = getReteNetwork(context);
        network.reset();

        if (DEBUG.ON) {
            DEBUG.out("<Selector> reset.");
        }
    }

    //-------------------------------------------------------------
    // java.lang.Object methods
    //-------------------------------------------------------------

    /**
     *  Returns a String representation of this selector.
     *
     *  @return  A String describing this selector.
     */
    @Override
    public String toString()
    {
        return "Selector [provider=Acme Software, algorithm=Rete]";
    }

    //-------------------------------------------------------------
    // ReteSelectorImpl methods
    //-------------------------------------------------------------

    /**
     *  Retrieves the Rete network for this context.
     */
    protected static ReteNetwork getReteNetwork(Context context)
    {
        // The network is kept per context under NETWORK_KEY, so separate contexts never share
        // match state.
        return (ReteNetwork) context.getProperty(NETWORK_KEY);
    }

    /**
     *  Stores the Rete network for this context.
     */
    protected void setReteNetwork(ReteNetwork network, Context context)
    {
        context.setProperty(NETWORK_KEY, network);
    }
}
