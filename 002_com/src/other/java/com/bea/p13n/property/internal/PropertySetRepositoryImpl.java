package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetRepository;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Default PropertySetRepository.
 */
public class PropertySetRepositoryImpl implements PropertySetRepository {

  private static final Debug debug = Debug.getInstance( loadClass( "com.bea.p13n.property.internal.PropertySetRepositoryImpl" ) );

  /**
   * The map is created lazily on the first add, so the read methods return null until then.
   */
  private HashMap propertySets = null;

  /**
   * Get a property set by name.
   */
  public PropertySet getPropertySet( String name ) {
    PropertySet value = null;
    if (propertySets != null) {
      value = (PropertySet)propertySets.get( name );
    }
    return value;
  }

  /**
   * Get all the property sets and their names.
   */
  public Map getPropertySets( ) {
    Map value = null;
    if (propertySets != null) {
      // Returns a shallow copy, so callers can change the map without affecting this repository,
      // but the PropertySet values are shared.
      value = (Map)propertySets.clone( );
    }
    return value;
  }

  /**
   * Returns null, not an empty array, when no property sets are stored. This method is not
   * synchronized, so it can race with add and remove.
   */
  public String[] getPropertySetNames( ) {
    String[] names = null;
    if (propertySets != null && propertySets.size( ) > 0) {
      Iterator iter = propertySets.keySet( ).iterator( );
      ArrayList list = new ArrayList( );
      while (iter.hasNext( )) {
              list.add( iter.next( ) );
      }
      names = new String[list.size( )];
      list.toArray( names );
      return names;
    }
    return names;
  }

  /**
   * Add a property set by name.
   * @param propertySet The property set.
   * @return Boolean value indicating if the property set was replaced.
   */
  public synchronized boolean addPropertySet( String name, PropertySet propertySet ) throws UnsupportedOperationException {
    if (debug.ON) debug.out( "Adding property set: " + name );
    Object oldPropertySet = null;
    if (propertySets != null) {
      oldPropertySet = propertySets.get( name );
    } else {
      propertySets = new HashMap( );
    }
    propertySets.put( name, propertySet );
    // True only when an existing non-null entry was replaced.
    return oldPropertySet != null;
  }

  public synchronized void removePropertySet( String name )
    throws UnsupportedOperationException {
    if (debug.ON) debug.out( "Removing property set: " + name );
    if (propertySets != null) {
      propertySets.remove( name );
    }
  }

  /**
   * Remove all property sets from this repository.
   */
  public synchronized void clear( ) throws UnsupportedOperationException {
    if (debug.ON) debug.out( "clearing property set repository" );
    if (propertySets != null) {
      propertySets.clear( );
    }
  }

  /**
   * Load named class
   * @param className Name of class to load
   * @throws NoClassDefFoundError if named class could not be found
   */
  static Class loadClass( String className ) {
    try {
      return Class.forName( className );
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError( e.getMessage( ) );
    }
  }

}
