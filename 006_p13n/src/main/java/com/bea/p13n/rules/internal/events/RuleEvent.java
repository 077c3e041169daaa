/*
 * Defines the contract for rule events: a bit mask saying which events occurred, along with named,
 * timestamped and serializable behavior and a generic property map. The int constants split the 32
 * bits into groups. Each group mask covers exactly the bits of the events in its group, so an
 * event can be tested against a group with a bitwise AND. The string constants are the keys used
 * with setProperty and getProperty.
 */
package com.bea.p13n.rules.internal.events;

import com.bea.p13n.common.Named;
import com.bea.p13n.common.Timestamped;

import java.io.Serializable;
import java.util.Iterator;

public interface RuleEvent extends Named, Timestamped, Serializable
{
    /**
     * NO_EVENT_MASK has no bits set; ALL_EVENT_MASK has all 32 bits set, which is -1 as a Java
     * int, so it matches every event bit.
     */
    public static final int NO_EVENT_MASK                                   = 0x00000000;
    public static final int ALL_EVENT_MASK                                  = 0xffffffff;
    
    /**
     * Engine events use the low four bits, and ENGINE_CREATION is the only one defined.
     */
    public static final int ENGINE_EVENT_MASK                               = 0x0000000f;
    public static final int ENGINE_CREATION                                 = 0x00000001;
    
    /**
     * Context events use bits 4 through 15. For example, CONTEXT_RESET & CONTEXT_EVENT_MASK is
     * 0x40, which is nonzero, while CONTROLLER_START & CONTEXT_EVENT_MASK is 0.
     */
    public static final int CONTEXT_EVENT_MASK                              = 0x0000fff0;
    public static final int CONTEXT_CREATION                                = 0x00000010;
    public static final int CONTEXT_INITIALIZATION                          = 0x00000020;
    public static final int CONTEXT_RESET                                   = 0x00000040;
    public static final int CONTEXT_RELEASE                                 = 0x00000080;
    public static final int CONTEXT_ADD_OBJECT                              = 0x00000100;
    public static final int CONTEXT_ENABLE_RULES                            = 0x00000200;
    public static final int CONTEXT_ENABLE_RULE                             = 0x00000400;
    public static final int CONTEXT_DISABLE_RULES                           = 0x00000800;
    public static final int CONTEXT_DISABLE_RULE                            = 0x00001000;

    /**
     * Controller events use bits 16 through 19.
     */
    public static final int CONTROLLER_EVENT_MASK                           = 0x000f0000;
    public static final int CONTROLLER_START                                = 0x00010000;
    public static final int CONTROLLER_END                                  = 0x00020000;
 
    /**
     * Selector events use bits 20 through 23.
     */
    public static final int SELECTOR_EVENT_MASK                             = 0x00f00000;
    public static final int SELECTOR_START                                  = 0x00100000;
    public static final int SELECTOR_ACTIVATE_RULE                          = 0x00200000;
    public static final int SELECTOR_END                                    = 0x00400000;
    
    /**
     * The resolver group covers bits 24 through 27; no single event bit is declared for it here.
     */
    public static final int RESOLVER_EVENT_MASK                             = 0x0f000000;
    
    /**
     * Executor events use the top four bits.
     */
    public static final int EXECUTOR_EVENT_MASK                             = 0xf0000000;
    public static final int EXECUTOR_FIRE_RULE                              = 0x10000000;
    
    /**
     * These keys name entries in the property map. Values are stored as Object, so readers must
     * cast them to the expected type.
     */
    public static final String OBJECT_KEY                                  = "workingMemoryObject";
    public static final String RULE_NAME_KEY                               = "ruleName";
    public static final String RULE_INSTANCE_KEY                           = "ruleInstance";
    public static final String ENGINE_KEY                                  = "rulesEngine";
    public static final String EXECUTION_COUNT_KEY                         = "executionCount";
    public static final String SELECTION_COUNT_KEY                         = "selectionCount";

    /**
     * Return the event(s) for which this event indicates occurrence
     */
    public int getMask();
    
    /**
     * Generic properties
     */
    public void setProperty(String property, Object value);
    public Object getProperty(String property);
    public Iterator getPropertyNames();
 }
