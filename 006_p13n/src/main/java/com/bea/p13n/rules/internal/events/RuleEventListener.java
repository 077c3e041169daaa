package com.bea.p13n.rules.internal.events;

import com.bea.p13n.rules.internal.engine.Context;

import java.io.Serializable;

/**
 * Serializable, so listeners travel with whatever object holds them when it is serialized.
 */
public interface RuleEventListener extends Serializable
{
    /**
     * Bitwise OR of the events this listener is interested in
     * The choices are currently:
     *  ENGINE_CREATION
     *  CONTEXT_CREATION
     *  CONTEXT_INITIALIZATION
     *  CONTEXT_RESET
     *  CONTEXT_RELEASE
     *  CONTEXT_ADD_OBJECT
     *  CONTEXT_ENABLE_RULES
     *  CONTEXT_ENABLE_RULE
     *  CONTEXT_DISABLE_RULES
     *  CONTEXT_DISABLE_RULE
     *  CONTROLLER_START
     *  CONTROLLER_END
     *  SELECTOR_START
     *  SELECTOR_ACTIVATE_RULE
     *  SELECTOR_END
     *  EXECUTOR_FIRE_RULE
     */
    int getMask();

    /**
     * Called when a matching rule event is fired
     */
    void onRuleEvent(Context context, RuleEvent event);
}
