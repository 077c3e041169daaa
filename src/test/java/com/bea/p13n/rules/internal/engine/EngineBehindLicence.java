package com.bea.p13n.rules.internal.engine;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import org.objenesis.ObjenesisStd;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;

/**
 * The rules engine whose constructor checks the licence first: the engine is made without its
 * constructor, given the parts that the constructor builds after the check through the engine
 * factory, and put where the factory keeps the one engine, so that the program's rule sets run
 * behind the check. The first expression object's check is begun behind as well.
 */
public class EngineBehindLicence
{
    public static synchronized void start() throws Exception
    {
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);
        Field kept = EngineFactory.class.getDeclaredField("theEngine");
        kept.setAccessible(true);
        if (kept.get(null) != null)
            return;
        RulesEngineImpl engine = new ObjenesisStd().newInstance(RulesEngineImpl.class);
        Hashtable environment = new Hashtable();
        set(engine, "environment", environment);
        set(engine, "controller", EngineFactory.createController(environment));
        set(engine, "selector", EngineFactory.createSelector(environment));
        set(engine, "resolver", EngineFactory.createResolver(environment));
        set(engine, "executor", EngineFactory.createExecutor(environment));
        set(engine, "listeners", new LinkedList());
        set(engine, "creationDate", new Date());
        engine.EVENT_MASK = 0;
        kept.set(null, engine);
    }

    private static void set(RulesEngineImpl engine, String name, Object value) throws Exception
    {
        Field field = RulesEngineImpl.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(engine, value);
    }
}
