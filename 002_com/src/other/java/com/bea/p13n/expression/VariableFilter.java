/*
 * Passes every object through unchanged, and records each Variable it sees in a name-keyed list,
 * bound or free according to isBound(). The getters return the live maps, and reset() empties
 * both. A caller therefore resets, feeds the objects through filter, and then reads the maps.
 */
package com.bea.p13n.expression;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.operator.Variable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VariableFilter implements ObjectFilter {
  private Map freeVariableMap = new HashMap();
  private Map boundVariableMap = new HashMap();

  public void reset() {
    boundVariableMap.clear();
    freeVariableMap.clear();
  }

  /**
   * Keeps every occurrence: two Variables with the same name share one list, in the order filter
   * met them.
   */
  private void addFreeVariable(Variable var) {
    List items = (List) freeVariableMap.get(var.getName());
    if (items == null) {
      items = new LinkedList();
      freeVariableMap.put(var.getName(), items);
    }
    items.add(var);
  }

  private void addBoundVariable(Variable var) {
    List items = (List) boundVariableMap.get(var.getName());
    if (items == null) {
      items = new LinkedList();
      boundVariableMap.put(var.getName(), items);
    }
    items.add(var);
  }

  /**
   * Add Variable objects to the freeVariableMap or
   * boundVariableMap
   */
  public Object filter(Object in) {
    // Null and non-Variable objects fail this test and are returned without being recorded.
    if (in instanceof Variable) {
      Variable var = (Variable) in;
      if (var.isBound()) {
        addBoundVariable(var);
      } else {
        addFreeVariable(var);
      }
    }
    return in;
  }

  public Map getFreeVariableMap() {
    return freeVariableMap;
  }

  public Map getBoundVariableMap() {
    return boundVariableMap;
  }
}
