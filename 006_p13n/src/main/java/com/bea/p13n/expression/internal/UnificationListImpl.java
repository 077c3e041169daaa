/*
 * Holds named values for unification in two sorted maps, one for bound names and one for unbound
 * names. addObject records a name as unbound. The first getValue for that name moves it into the
 * bound map, so later lookups hit the bound map directly. append merges another list of this class
 * into both maps, and contains asks whether a given instance is held in either map.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class UnificationListImpl implements UnificationList, Serializable {

  private static final Debug DEBUG = Debug.getInstance(UnificationListImpl.class);

  private Map boundTable = null;
  private Map unboundTable = null;

  public UnificationListImpl(Map environment) {
    boundTable = new TreeMap();
    unboundTable = new TreeMap();
  }

  public boolean contains(Object value) {
    // containsValue matches by equals, so it is only a quick pre-check. The loop then confirms
    // that the very same instance is present. An equal but distinct object makes contains return
    // false.
    if (boundTable.containsValue(value)) {
      // then look for the identical instance
      Iterator valuesIt = boundTable.values().iterator();
      Object thisValue;
      while (valuesIt.hasNext()) {
        thisValue = valuesIt.next();
        if (thisValue == value) {
          return true;
        }
      }
    }
    if (unboundTable.containsValue(value)) {
      // then look for the identical instance
      Iterator valuesIt = unboundTable.values().iterator();
      Object thisValue;
      while (valuesIt.hasNext()) {
        thisValue = valuesIt.next();
        if (thisValue == value) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Reads only the bound map; an unbound name with the same key is not found here.
   */
  public Object getBound(String name, Class classType){
    return boundTable.get(name);
  }

  public boolean containsBound(String name) {
    return boundTable.containsKey(name);
  }

  public Object removeUnbound(String name) {
    if (DEBUG.ON) DEBUG.out("UnificationListImpl.removeUnbound: " + name);
    return unboundTable.remove(name);
  }

  /**
   * The bound map is checked first. An unbound hit is moved into the bound map before it is
   * returned. For example, after addObject("x", v), the first getValue("x") removes x from the
   * unbound map and binds it, and the second call returns v from the bound map. A name in neither
   * map yields NO_BOUND_VALUE.
   */
  public Object getValue(String name, Class classType){
      Object obj = NO_BOUND_VALUE;
      if (boundTable.containsKey(name)) {
        return boundTable.get(name);
      }
      if (unboundTable.containsKey(name)) {
        obj = removeUnbound(name);
        bind(name,obj); // bind it now we have seen it
        return obj;
      }
      return obj;
  }

  public void addObject(String name, Object obj){
    // A TreeMap with natural ordering rejects null keys, so a null name is silently ignored rather
    // than stored.
    if (name != null) unboundTable.put(name,obj);
  }

  public void bind(String name, Object v) {
    if (name != null) boundTable.put(name,v);
  }

  /**
   * Only lists of this implementation can be appended.
   */
  public void append(UnificationList list) {
    if ( !(list instanceof UnificationListImpl)) {
      throw new UnsupportedOperationException("General append not supported.");
    }

    Map appendBoundMap = ((UnificationListImpl)list).getBoundMap();
    Map appendUnboundMap = ((UnificationListImpl)list).getUnboundMap();

    // putAll overwrites entries with the same name, so the appended list's values win. A name can
    // end up both bound here and unbound from the other list; getValue then returns the bound
    // value.
    boundTable.putAll(appendBoundMap);
    unboundTable.putAll(appendUnboundMap);
  }

  Map getBoundMap() {
    return boundTable;
  }

  Map getUnboundMap() {
    return unboundTable;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Bound: ");
    Iterator names = boundTable.keySet().iterator();
    while (names.hasNext()) {
      Object next = names.next();
      if (next != null) {
        // The value is looked up again by the key's string form, which matches the key only when
        // keys are Strings.
        String currentName = next.toString();
        buffer.append("(" + currentName + "=" +
                      boundTable.get(currentName) + ")");
      }
    }
    buffer.append("Unbound: ");
    Iterator values = unboundTable.keySet().iterator();
    while (values.hasNext()) {
      Object next = values.next();
      if (next != null) {
        String currentValue = next.toString();
        buffer.append("(" + currentValue + "=" +
                      unboundTable.get(currentValue) + ")");
      }
    }


    return "UnificationList [" + buffer.toString() + "]";
  }
}
