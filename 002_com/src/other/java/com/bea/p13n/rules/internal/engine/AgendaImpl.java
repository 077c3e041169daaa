/*
 * Exposes an ordered list of rule instances as an agenda, reading straight from the list it was
 * given, so later changes to that list show here.
 */
package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.RuleInstance;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

class AgendaImpl implements Agenda
{
  private List agenda;

  AgendaImpl(Hashtable optionsTable, List agendaList)
  {
    if ( agendaList == null )
    {
      throw new IllegalArgumentException();
    }

    this.agenda = agendaList;
  }

  public int getRuleInstanceCount()
  {
    return agenda.size();
  }

  /**
   * Returns the head of the list, or null when the list is empty, unlike the indexed form, which
   * throws on a bad index.
   */
  public RuleInstance getRuleInstance()
  {
    if ( agenda.size() < 1 )
    {
      return null;
    }

    return (RuleInstance)agenda.get(0);
  }

  public RuleInstance getRuleInstance(int index)
    throws IndexOutOfBoundsException
  {
    return (RuleInstance)agenda.get(index);
  }

  public Iterator iterator()
  {
    return agenda.iterator();
  }
}
