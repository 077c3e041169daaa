package com.bea.p13n.http;

import com.bea.p13n.http.internal.Filter;
import com.bea.p13n.http.internal.MapFilter;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Filters values bound for the p13n session so that only values of a fixed set of types, or their
 * subtypes, are kept; every other value is dropped.
 */
public class DefaultSessionFilter implements Filter, MapFilter, Serializable  {

  // class references

  static Class defaultSessionFilterClass;
  static Class stringClass;
  static Class booleanClass;
  static Class longClass;
  static Class doubleClass;
  static Class integerClass;
  static Class floatClass;
  static Class timestampClass;
  static Class collectionClass;
  static Class profileWrapperClass;

  /**
   * The Class field is filled on first use, so loadClass runs at most once per field during static
   * initialisation; a missing class surfaces as NoClassDefFoundError.
   */
  private static final Debug debug 
    = Debug.getInstance( defaultSessionFilterClass == null ? ( defaultSessionFilterClass = loadClass("com.bea.p13n.http.DefaultSessionFilter" )) : defaultSessionFilterClass );

  // values of these types (or their subtypes) pass the filter
  private static Class [] includeSet = new Class[] {
    stringClass == null ? ( stringClass = loadClass( "java.lang.String" )) : stringClass,
    booleanClass == null ? ( booleanClass = loadClass( "java.lang.Boolean" )) : booleanClass,
    longClass == null ? ( longClass = loadClass( "java.lang.Long" )) : longClass, 
    doubleClass == null ? ( doubleClass = loadClass( "java.lang.Double" )) : doubleClass,
    integerClass == null ? ( integerClass = loadClass( "java.lang.Integer" )) : integerClass, 
    floatClass == null ? ( floatClass = loadClass( "java.lang.Float" )) : floatClass,
    timestampClass == null ? ( timestampClass = loadClass( "java.sql.Timestamp" )) : timestampClass,
    collectionClass == null ? ( collectionClass = loadClass( "java.util.Collection" )) : collectionClass,
    profileWrapperClass == null ? ( profileWrapperClass = loadClass( "com.bea.p13n.usermgmt.profile.ProfileWrapper" )) : profileWrapperClass 
  };

    /**
     * Returns a new HashMap and leaves the argument untouched. Null values and values that fail
     * the type check are left out, so the result can be smaller than the input; a null map comes
     * back as null.
     */
    public Map filter( Map unfiltered ) {
 
    if ( unfiltered == null ) { return unfiltered; }

    Map filtered = new HashMap();

    Iterator itr = unfiltered.entrySet().iterator();

    Map.Entry entry = null;
    Object value = null;

    while ( itr.hasNext() ) {
      entry = ( Map.Entry ) itr.next();

      value = entry.getValue();

      if ( value != null ) {

        // Calls the Object overload, which gives back the same value or null, never a converted
        // one.
        value = filter( value );
        if ( value != null ) {
          filtered.put( entry.getKey(), value );
        } else if ( debug.ON ) {
      	  debug.out( "excluding in p13n session : key : " + entry.getKey() + " : value : " + entry.getValue() );
        } 
      }
    }

    return filtered;
  }

  public Object filter( Object unfiltered ) {
 
    if ( unfiltered == null ) { return null; }

    if ( isAllowableType( unfiltered.getClass() ) ) {
      return unfiltered;
    } 

    return null;

  }

  /**
   * Subtypes pass as well: a clazz of ArrayList matches the Collection entry, and a
   * java.sql.Timestamp matches its own entry. The scan stops at the first match, so the order of
   * includeSet does not change the result.
   */
  public boolean isAllowableType( Class clazz ) {

    for ( int i = 0; i < includeSet.length; ++i ) {

      if ( includeSet[ i ].isAssignableFrom( clazz ) ) { return true; } 

    }

    return false;
  }

  /**
   * Turns the checked ClassNotFoundException into an Error so it can be used inside static field
   * initialisers.
   */
  static Class loadClass( String filename ) {
    try {
      return Class.forName( filename );
    } catch ( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }


}
