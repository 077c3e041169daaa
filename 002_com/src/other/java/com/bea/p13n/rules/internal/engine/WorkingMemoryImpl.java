/*
 * Holds working-memory objects as keys of a ReferenceHashMap whose values are all one shared
 * marker, so the map acts as a set. Membership, add and remove are decided from the map's return
 * values. getObjects copies the current keys, optionally filtered, into an iterator that does not
 * see later changes.
 */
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
  private static final Debug DEBUG = Debug.getInstance(WorkingMemoryImpl.workingMemoryImplClass == null?(WorkingMemoryImpl.workingMemoryImplClass = classForName("com.bea.p13n.rules.internal.engine.WorkingMemoryImpl")):WorkingMemoryImpl.workingMemoryImplClass);
  private Map objects = new ReferenceHashMap();
    /**
     * Non-null marker. containsObject and addObject depend on every stored value being non-null,
     * because a null result is read as absent.
     */
    private static final Boolean MARKER_OBJECT = new Boolean(true);

  WorkingMemoryImpl(Hashtable environment) {
    if (DEBUG.ON) {
      DEBUG.out("<WorkingMemory>::initialized memory.");
    }
  }

  public boolean containsObject(Object object) {
    return objects.get(object) != null;
  }

  public boolean addObject(Object object) {
    // put returns the previous value, so this is true only when the object was not already
    // present; a duplicate add returns false.
    return objects.put(object, MARKER_OBJECT) == null;
  }

  public Iterator getObjects() {
    return new WorkingMemoryIterator(objects.keySet().iterator(), null);
  }

  public Iterator getObjects(ObjectFilter filter) {
    return new WorkingMemoryIterator(objects.keySet().iterator(), filter);
  }

  public int getObjectCount() {
    return objects.keySet().size();
  }

   public Object removeObject(Object object) {
     if (objects.remove(object) != null) {
       // Returns the argument rather than the stored key, and null when the object was absent.
       return object;
     }
     return null;
   }

  public void reset() {
    objects.clear();
  }


    class WorkingMemoryIterator implements Iterator, Serializable {
      private LinkedList objectList;
      private int currentIndex = 0;

      /**
       * The filter may replace an object, or drop it by returning null. The list is filled once
       * here, so hasNext and next walk a fixed snapshot.
       */
      WorkingMemoryIterator(Iterator objects, ObjectFilter filter) {
        objectList = new LinkedList();
        while(objects.hasNext()) {
          Object currentObject = objects.next();
          if(filter == null) {
            objectList.add(currentObject);
          }
          else {
            Object filteredObject = filter.filter(currentObject);
            if(filteredObject != null) {
              objectList.add(filteredObject);
            }
          }
        }
      }

      public boolean hasNext() {
        return currentIndex < objectList.size();
      }

      public Object next() {
        try {
          Object returnObject = objectList.get(currentIndex);
          currentIndex++;
          return returnObject;
        }
        catch(IndexOutOfBoundsException e) {
          // Turns running past the end into the exception the Iterator contract requires.
          throw new NoSuchElementException();
        }
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }

    }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }

  }

    static Class workingMemoryImplClass;
}
