package com.bea.p13n.content.expression;

import java.util.Map;

/**
 * A Map based variable finder.
 */
public class MapVariableFinder implements VariableFinder
{

   // a map: key is string, value is an object or java string
   private Map map;


  /**
   * Constructs a new map based variable finder.
   *
   * @param map a map: key is string, value is an object or java string.
   */
   public MapVariableFinder( Map map )
   {
      // The map is stored as given, so later changes by the caller are seen by lookups.
      this.map = map;               
   }


  /**
   * Returns the Map used by this variable finder.
   *
   * @return a map: key is string, value is an object/java string.
   */
    public Map getMap()
    {
      return map;
    }


  /**
   * Returns the value for the specified variable.
   *
   * @param name the variable to retrieve the value for.
   * @return the value of the variable as a string or null if none.
   */
   public String getVariableValue( String name )
   {
      // A missing name and a name mapped to null both yield null.
      Object o = getMap().get( name );
      return (o != null ? o.toString() : null);
   }

}
