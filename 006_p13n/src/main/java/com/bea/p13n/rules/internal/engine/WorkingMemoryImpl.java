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

/**
 * Working memory implementation. Objects are kept as keys of a
 * ReferenceHashMap.
 *
 */
class WorkingMemoryImpl implements WorkingMemory {
  private static final Debug DEBUG = Debug.getInstance(WorkingMemoryImpl.class);

  /**
   * A ReferenceHashMap is used so entries may drop out by reference semantics; a constant marker
   * value stands in as the value.
   */
  private Map objects = new ReferenceHashMap();

  private final static Boolean MARKER_OBJECT = new Boolean(true);

  /** Constructs a WorkingMemory for the given environment. */
  WorkingMemoryImpl(Hashtable environment) {
    if (DEBUG.ON) { DEBUG.out("<WorkingMemory>::initialized memory."); }
  }

  public boolean containsObject(final Object object) {
    // Any non-null value means present, since every stored value is the marker.
    return objects.get(object) != null;
  }

  /** Returns true if the object was not already in working memory. */
  public boolean addObject(final Object object) {
DEBUG.out("Adding " + object + " to working memory");
    // put returns the old marker for an object already present, so the result is null only for a
    // new object.
    Object result = objects.put(object, MARKER_OBJECT);

// Walks the whole memory on every add to print its contents, so adding costs time proportional to
// the memory's size.
Iterator iter = getObjects();
while (iter.hasNext()){
    Object current = iter.next();
DEBUG.out("WM now has " + current);
}

    return result == null;
  }

  /**
   * Returns unfiltered Iterator through the Objects in order.  The
   * order in which the objects are return is unspecified.
   *
   * @return an Iterator over all the objects in the WorkingMemory
   */
  public Iterator getObjects() {
      // The iterator copies the keys at creation, so later adds or removes do not affect it or
      // raise concurrent-modification errors.
      return new WorkingMemoryIterator(objects.keySet().iterator(), null);
  }

  /**
   * Returns Iterator through the Objects filtered using the given
   * objectFilter in order.  The order in which the objects are
   * return is unspecified.
   *
   * @param objectFilter - a filter to determine which objects to return.
   *
   * @return an Iterator over all the filtered objects in the WorkingMemory
   */
    public Iterator getObjects(final ObjectFilter objectFilter) {
        return new WorkingMemoryIterator(objects.keySet().iterator(), objectFilter);
    }

    public int getObjectCount() {
        return objects.keySet().size();
    }

    public Object removeObject(final Object o) {
        // Returns the argument rather than the stored key, so equal but distinct objects return
        // the caller's instance.
        if (objects.remove(o) != null) {
            return o;
        } else {
            return null;
        }
    }

  /**
   * Revert to an empty state.
   */
  public void reset() {
    objects.clear();
  }

  class WorkingMemoryIterator implements Iterator, Serializable {

      private LinkedList objectList;
      private int currentIndex = 0;

      WorkingMemoryIterator(Iterator objects, ObjectFilter objectFilter) {
          objectList = new LinkedList();
          while (objects.hasNext()) {
              Object currentObject = objects.next();
              if (objectFilter == null) {
                  objectList.add(currentObject);
              } else {
                  Object filteredObject = objectFilter.filter(currentObject);
                  // A filter returning null drops the object; otherwise the filter's result,
                  // possibly a different object, is returned in its place.
                  if (filteredObject != null) {
                      objectList.add(filteredObject);
                  }
              }
          }
      }

      public boolean hasNext() {
          return (currentIndex < objectList.size());
      }

      public Object next() {
          try {
              // A LinkedList get by index makes a full pass cost quadratic time in the number of
              // objects.
              Object returnObject = objectList.get(currentIndex);
              currentIndex++;
              return returnObject;
          } catch (IndexOutOfBoundsException e) {
              // Past the end this throws NoSuchElementException as the Iterator contract requires.
              throw new NoSuchElementException();
          }
      }

      public void remove() {
          // Removal is unsupported because the iterator walks a copy, so removing from it could
          // not change the memory.
          throw new UnsupportedOperationException();
      }
  }

}
