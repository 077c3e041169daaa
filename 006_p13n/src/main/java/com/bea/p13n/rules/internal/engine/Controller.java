/*
 * Declares engine-side operations, from initialize through adding objects, running, the agenda and
 * reset, and each takes the context it acts on. Most have the same shapes as the calls ContextImpl
 * makes on its RulesEngine, and every one may throw RulesEngineException.
 */
package com.bea.p13n.rules.internal.engine;

import java.io.Serializable;

public interface Controller extends Serializable
{
    void initialize(Context context)
        throws RulesEngineException;
    void addObject(Context context, Object object)
        throws RulesEngineException;
    void addObject(Context context, Object[] object)
        throws RulesEngineException;
    int run(Context context)
        throws RulesEngineException;
    int run(Context context, int steps)
        throws RulesEngineException;
    Agenda getAgenda(Context context)
        throws RulesEngineException;
    void reset(Context context)
        throws RulesEngineException;
}
