/*
 * Collects rule instances in a LinkedList and hands that same list to EngineFactory.createAgenda.
 * An agenda that keeps the list, as AgendaImpl does, therefore sees each add, remove and reset
 * made here. Adds always report success, and duplicates are kept.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

class ConflictSetImpl implements ConflictSet
{
  static Class conflictSetImplClass;
  /**
   * The class object is loaded by name once and cached in the static field before the debug
   * instance is obtained.
   */
  private static final Debug DEBUG =
    Debug.getInstance((conflictSetImplClass==null?(conflictSetImplClass=loadClass("com.bea.p13n.rules.internal.engine.ConflictSetImpl")):conflictSetImplClass));

  private Agenda agenda;
  private List ruleInstances;

  ConflictSetImpl(Hashtable optionsTable)
  {
    ruleInstances = new LinkedList();
    agenda = EngineFactory.createAgenda(optionsTable,ruleInstances);

    if ( DEBUG.ON )
    {
      DEBUG.out("<ConflictSet>::initialized agenda.");
    }
  }

  public boolean addRuleInstance(RuleInstance ruleInstance)
  {
    ruleInstances.add(ruleInstance);
    return true;
  }

  public boolean removeRuleInstance(RuleInstance ruleInstance)
  {
    // Removes the first equal entry only; with duplicates, the later copies remain.
    return ruleInstances.remove(ruleInstance);
  }

  public Agenda getAgenda()
  {
    return agenda;
  }

  public void reset()
  {
    ruleInstances.clear();
  }

  /**
   * Utility method used to load a class.
   *
   * @param className The name of the class to load.
   * @return The class that was loaded.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch ( ClassNotFoundException e )
    {
      // Rethrown as an error because the caller is a static field initializer, which cannot throw
      // a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
