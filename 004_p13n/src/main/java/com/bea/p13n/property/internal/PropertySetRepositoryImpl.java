/*
 * Holds property sets in memory by name, creating the map only on the first add. Reads return null
 * while nothing has been stored, and the add, remove and clear methods are synchronized on the
 * instance while the reads are not.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetRepository;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PropertySetRepositoryImpl implements PropertySetRepository {

  private static final Debug debug = Debug.getInstance(PropertySetRepositoryImpl.class);

  /**
   * Stays null until the first addPropertySet, which is why every method checks it before use.
   */
  private HashMap propertySets = null;

  @Override
  public PropertySet getPropertySet(String name) {
    PropertySet value = null;

    if (propertySets != null) {
      value = (PropertySet)propertySets.get(name);
    }

    return value;
  }

  @Override
  public Map getPropertySets() {
    Map value = null;

    if (propertySets != null) {
      // HashMap.clone is shallow, so the caller gets the same PropertySet objects but later adds
      // and removes don't change the returned map.
      value = (Map)propertySets.clone();
    }

    return value;
  }

  @Override
  public String[] getPropertySetNames() {
    String[] names = null;

    // An empty repository yields null, not an empty array.
    if (propertySets != null && propertySets.size() > 0) {
      Iterator iter = propertySets.keySet().iterator();
      ArrayList list = new ArrayList();

      while (iter.hasNext()) {
        list.add(iter.next());
      }
      names = new String[list.size()];
      list.toArray(names);
    }
    return names;
  }

  @Override
  public synchronized boolean addPropertySet(String name, PropertySet propertySet)
    throws UnsupportedOperationException
  {
    if (debug.ON) {
      debug.out("Adding property set: " + name);
    }
    Object o = null;
    if (propertySets != null) {
      // Looked up before put so the return value reports whether an existing set was replaced.
      o = propertySets.get(name);
    } else {
      propertySets = new HashMap();
    }
    propertySets.put(name, propertySet);
    return (o != null);
  }

  @Override
  public synchronized void removePropertySet(String name)
    throws UnsupportedOperationException
  {
    if (debug.ON) {
      debug.out("Removing property set: " + name);
    }
    if (propertySets != null) {
      propertySets.remove(name);
    }
  }

  @Override
  public synchronized void clear()
    throws UnsupportedOperationException
  {
    if (debug.ON) {
      debug.out("clearing property set repository");
    }
    if (propertySets != null) {
      // The map is emptied but kept, so getPropertySets then returns an empty map rather than
      // null.
      propertySets.clear();
    }
  }

}
