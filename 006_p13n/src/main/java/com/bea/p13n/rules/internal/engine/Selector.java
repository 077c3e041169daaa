package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstanceList;

import java.io.Serializable;

/**
 * This is the Selector component of a rules engine. A selector accepts inputs
 * and employs its own internal logic to determine which rules should be fired
 * given the working memory state, based on the set of rules added to a Context.
 *
 */
public interface Selector
    extends
        Serializable
{
    /** The property used to indicate the class used as the selector. */
    String SELECTOR_CLASS="selectorClass";

    /** Flag value for object additions. */
    int OBJECT_ADDITION_FLAG=0x0;

    /**
     * Initializes a Selector for operation on the specified Context.
     *
     * @param context  - The Context being initialized.
     */
    void initialize(Context context) throws RulesEngineException;

    /**
     * Inspects the given changeObject and its working memory context,
     * applying the changeObject to its parameter-agenda setup.
     *
     * @param context         - The working-memory context of the select operation.
     * @param objectChange    - The kind of object change being selected against.
     * @param objectParameter - The object being selected against;
     *                       used as an additional parameter to the underlying
     *                       selection algorithm.
     *
     * @return The rules that should be fired under the current objectChange.
     */
    RuleInstanceList select(
        Context context,
        int objectChange,
        Object objectParameter)
            throws RulesEngineException;

    /**
     * Inspects the given objectChanges and its working memory context,
     * applying the objectChange to its parameter-agenda setup.
     *
     * @param context          - The working-memory context of the select operation.
     * @param objectsChange    - The mask of the objects being changed against;
     *                       used as an additional parameter to the underlying
     *                       selection algorithm.
     * @param objectsParameter - The array of object parameters being changed in.
     *
     * @return The rules that should be fired under the current objectChanges.
     */
    RuleInstanceList select(
        Context context,
        int objectsChange,
        Object[] objectsParameter)
            throws RulesEngineException;

    /**
     * Resets this Selector's under-the-hood state to something similar
     * to its pre-selection initialized state.  Note that this does not
     * flush the Agenda's state.
     *
     * @param context - The Context upon which this Selector operates.
     */
    void reset(Context context) throws RulesEngineException;
}
