package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.rules.internal.RuleInstanceList;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.internal.engine.RulesEngine;
import com.bea.p13n.rules.internal.engine.RulesEngineException;
import com.bea.p13n.rules.internal.engine.Selector;
import com.bea.p13n.rules.internal.events.BasicRuleEvent;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;

/**
 * This is the implementation of the Rete-based selection algorithm.  It supports
 * the instantiation of Rules via the select methods.
 */
public class ReteSelectorImpl
	implements Selector
{
	static Class selectorImplClass;
	private static final Debug DEBUG = Debug.getInstance(selectorImplClass != null ? selectorImplClass : (selectorImplClass = classForName("com.bea.p13n.rules.internal.engine.rete.ReteSelectorImpl")));

	// Keys under which the start and end selection RuleEvents
	// are stored in each Context.
	private static final String SELECTOR_START_KEY = "selectorStartKey";
	private static final String SELECTOR_END_KEY = "selectorEndKey";

	public static final String NETWORK_KEY = "reteNetworkKey";

	/**
	 * Creates a new Selector with the given environment properties.
	 * @param environment environment properties.
	 */
	public ReteSelectorImpl(Hashtable environment)
	{
		if (DEBUG.ON) DEBUG.out("<Selector>::selector " + this + " online.");
	}

	/**
	 * Initializes a Context with the information the Selector requires to
	 * maintain run-time state.
	 *
	 * @param context the Context of the RuleSet.
	 */
	public void initialize(Context context)
		throws RulesEngineException
	{
		// These event codes must match the ones checked in select; each event is made once per
		// Context and reused on every selection.
		context.setProperty(SELECTOR_START_KEY, new BasicRuleEvent(1048576));
		context.setProperty(SELECTOR_END_KEY, new BasicRuleEvent(4194304));

		// Each Context gets its own network, so memories and match lists are not shared between
		// contexts.
		ReteNetwork network = ReteNetwork.create(context);
		setReteNetwork(network, context);

		if (DEBUG.ON) DEBUG.out("<Selector>::context <" + context + "> initialized.");
	}

	/**
	 * Performs Rule Selection based on the Context and mode given, using the
	 * Object provided as a transient Object.
	 *
	 * @param context The context for the selection process.
	 * @param cycle the mode of operation to use; only 0 is supported.
	 * @param transientObject a transient object in the working memory, for one-shot processing.
	 * @return a List of RuleInstances representing the instantiated Rules for each match.
	 * @exception com.bea.p13n.rules.internal.engine.RulesEngineException something went wrong.
	 */
	public RuleInstanceList select(Context context, int cycle, Object transientObject)
	throws RulesEngineException
	{
		if (cycle != 0)
		{
			throw new UnsupportedOperationException();
		}

		RulesEngine engine = context.getRulesEngine();

		// The start event is dispatched only when the engine reports it dispatchable, which also
		// skips the Context lookup when nothing listens.
		if (engine.dispatchableEvent(1048576))
		{
			RuleEvent event = (RuleEvent) context.getProperty(SELECTOR_START_KEY);
			engine.dispatchEvent(context,event);
		}

		ReteNetwork network = getReteNetwork(context);
		// The returned list is the network's own list and is cleared by the next select or reset
		// on this Context.
		network.addObject(transientObject);
		RuleInstanceList riList = network.getMatchedRules();

		if (engine.dispatchableEvent(4194304))
		{
			RuleEvent event = (RuleEvent) context.getProperty(SELECTOR_END_KEY);
			// The count is set on the shared end event each time, replacing the last value.
			event.setProperty("selectionCount", new Long(riList.size()));
			engine.dispatchEvent(context,event);
		}

		return riList;
	}

	/**
	 * Performs Rule Selection based on the Context and mode given, using the
	 * Objects provided as transient Objects.
	 *
	 * @param context The context for the selection process.
	 * @param cycle the mode of operation to use; only 0 is supported.
	 * @param transientObjects transient objects in the working memory, for one-shot processing.
	 * @return a List of RuleInstances representing the instantiated Rules for each match.
	 * @exception com.bea.p13n.rules.internal.engine.RulesEngineException something went wrong.
	 */
	public RuleInstanceList select(Context context, int cycle, Object[] transientObjects)
	throws RulesEngineException
	{
		if (cycle != 0)
		{
			throw new UnsupportedOperationException();
		}

		RulesEngine engine = context.getRulesEngine();

		if (engine.dispatchableEvent(1048576))
		{
			RuleEvent event = (RuleEvent) context.getProperty(SELECTOR_START_KEY);
			engine.dispatchEvent(context,event);
		}

		ReteNetwork network = getReteNetwork(context);
		// All objects are added in one batch, so rules that join objects from the same array can
		// match.
		network.addObjects(transientObjects);
		RuleInstanceList riList = network.getMatchedRules();

		if (engine.dispatchableEvent(4194304))
		{
			RuleEvent event = (RuleEvent) context.getProperty(SELECTOR_END_KEY);
			event.setProperty("selectionCount", new Long(riList.size()));
			engine.dispatchEvent(context,event);
		}

		return riList;
	}

	/**
	 * Resets the run-time memory state of the Selector for the given Context.
	 *
	 * @param context the Context
	 */
	public void reset(Context context)
		throws RulesEngineException
	{
		ReteNetwork network = getReteNetwork(context);
		network.reset();

		if (DEBUG.ON) DEBUG.out("<Selector>::context <" + context + "> reset.");
	}

	public String toString()
	{
		return "Selector [provider=Example Provider, algorithm=Rete]";
	}

	protected static ReteNetwork getReteNetwork(Context context)
	{
		// Returns null if initialize has not run for this Context, and the select methods then
		// throw NullPointerException.
		return (ReteNetwork) context.getProperty(NETWORK_KEY);
	}

	protected void setReteNetwork(ReteNetwork reteNetwork, Context context)
	{
		context.setProperty(NETWORK_KEY, reteNetwork);
	}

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
