package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.util.ReferenceHashMap;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.NoSuchElementException;

class WorkingMemoryImpl implements WorkingMemory {


  /* debug */
  private static final Debug DEBUG = Debug.getInstance(WorkingMemoryImpl.class);

  /**
   * Objects are stored as keys that all map to one marker, so the map is used as a set and get()
   * returns non-null only when a key is present.
   */
  private Map                 objects = new ReferenceHashMap();
  private static final Boolean MARKER_OBJECT = Boolean.TRUE;


  /**
   * Allocates new working memory instance.
   */
  WorkingMemoryImpl(Hashtable environment) {
    // any initialization occurs here
    if ( DEBUG.ON ) DEBUG.out("<WorkingMemory>::initialized memory.");
  }


  /**
   * Tests given object for occurrence in working memory.
   */
  public boolean containsObject(Object object) {
    // NOTE: Map.containsKey() is different
    return objects.get(object) != null;
  }


  /**
   * Adds new object into working memory.  Object can later be removed
   * via removeObject(object).
   */
  public boolean addObject(Object object) {
    DEBUG.out("Adding " + object + " to working memory");
    // A non-null result means the object was already present, so the method returns false for a
    // duplicate.
    Object result = objects.put(object, MARKER_OBJECT);
    Iterator stuff = this.getObjects();
    while(stuff.hasNext()){
      DEBUG.out("WM now has " + stuff.next());
    }
    return (result == null);
  }


  /**
   * Retrieves iterator of objects from working memory.
   */
  public Iterator getObjects() {
    return new WorkingMemoryIterator(objects.keySet().iterator(), null);
  }


  /**
   * Retrieves iterator of objects from working memory, filtered by
   * given filter.
   */
  public Iterator getObjects(ObjectFilter filter) {
    return new WorkingMemoryIterator(objects.keySet().iterator(), filter);
  }

  /**
   * Returns count of objects in working memory.
   */
  public int getObjectCount() {
    return objects.keySet().size();
  }


  /**
   * Removes specific object from working memory.  Must be same reference
   * as previously added.
   */
  public Object removeObject(Object object) {
    // This returns null when the object was not in working memory.
    if(objects.remove(object) != null)
      return object;
    else
      return null;
  }


  /**
   * Removes all objects from this working memory.
   */
  public void reset() {
    objects.clear();
  }


  /**
   * Read-only iterator over a snapshot of working memory objects,
   * optionally passed through a filter.
   */
  class WorkingMemoryIterator implements Iterator, Serializable {

    private LinkedList objectList;
    private int currentIndex = 0;

    /**
     * Copies object iterator.
     */
    WorkingMemoryIterator(Iterator objects, ObjectFilter filter) {
      // The constructor copies the keys eagerly, so later changes to working memory do not affect
      // an iteration that is under way.
      objectList = new LinkedList();
      while(objects.hasNext()) {
        Object currentObject = objects.next();
        if(filter == null) {
          objectList.add(currentObject);
        } else {
          // The filter may replace an object, and returning null drops it from the results.
          currentObject = filter.filter(currentObject);
          if(currentObject != null) objectList.add(currentObject);
        }
      }
    }
    public boolean hasNext() {
      return (currentIndex < objectList.size());
    }
    public Object next() {
      try
      {
        // Calling LinkedList.get by index costs linear time per call.
        Object returnObject = objectList.get(currentIndex);
        currentIndex++;
        return returnObject;
      }
      catch(IndexOutOfBoundsException e)
      {
        throw new NoSuchElementException();
      }
    }
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }
}
