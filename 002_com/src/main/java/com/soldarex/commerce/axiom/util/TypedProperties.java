package com.soldarex.commerce.axiom.util;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extends java.util.Properties to include methods to return
 * a typed property.
 */
public class TypedProperties extends Properties
{
  /**
   * Get a property as an integer
   * @param aPropertyName The name ofthe property (parameter) to retrieve
   * @param def The default value if none was found, or not properly formatted
   * @return int
   */
  public int getPropertyAsInt(String aPropertyName, int def)
  {
    int a = getPropertyAsInt(aPropertyName);
    // -1 is also the "missing" sentinel, so a property set to -1 yields the default.
    if (a == -1) a = def;
    return a;
  }

  /**
   * Get a property as an integer
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @return int
   */
  public int getPropertyAsInt(String aPropertyName)
  {
    int ri = -1;
    String s = getProperty(aPropertyName);
    if (s!=null)
    {
      try
      {
        // Decimal only. Leading or trailing spaces fail to parse and give -1.
        ri = Integer.parseInt(s);
      }
      catch (NumberFormatException nfe)
      {
        // A parse failure is printed to standard output and treated as missing.
        System.out.println(nfe);
      }
    }
    return ri;
  }


  /**
   * Get a Hex formatted property as an integer
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @param def The default value if none was found, or not properly formatted
   * @return int
   */
  public int getPropertyHexAsInt(String aPropertyName, int def)
  {
    int a = getPropertyHexAsInt(aPropertyName);
    if (a == -1) a = def;
    return a;
  }


  /**
   * Get a property formatted as Hex as an integer
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @return int
   */
  public int getPropertyHexAsInt(String aPropertyName)
  {
    int ri = -1;
    String s = getProperty(aPropertyName);
    if (s!=null)
    {
      try
      {
        // Parses base 16 with no "0x" prefix allowed. For example, "ff" gives 255.
        Integer i = Integer.valueOf(s,16);
        ri = i.intValue();
      }
      catch (NumberFormatException nfe)
      {
        System.out.println(nfe);
      }
    }
    return ri;
  }

  /**
   * Get a property as a long
   * @param aPropertyName The name ofthe property (parameter) to retrieve
   * @param def The default value if none was found, or not properly formatted
   * @return long
   */
  public long getPropertyAsLong(String aPropertyName, long def)
  {
    long a = getPropertyAsLong(aPropertyName);
    if (a == -1) a = def;
    return a;
  }

  /**
   * Get a property as a long
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @return long
   */
  public long getPropertyAsLong(String aPropertyName)
  {
    long ri = -1;
    String s = getProperty(aPropertyName);
    if (s!=null)
    {
      try
      {
        // Unlike the int getters, parse failures are silently ignored.
        ri = Long.parseLong(s);
      }
      catch (NumberFormatException nfe)
      {
      }
    }
    return ri;
  }

  /**
   * Get a property as a float
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @param def The default value if none was found, or not properly formatted
   * @return float
   */
  public float getPropertyAsFloat(String aPropertyName, float def)
  {
    float a = getPropertyAsFloat(aPropertyName);
    // A stored -1.0 cannot be told apart from a missing value.
    if (a == -1) a = def;
    return a;
  }

  /**
   * Get a property as a float
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @return float
   */
  public float getPropertyAsFloat(String aPropertyName)
  {
    float ri = -1;
    String s = getProperty(aPropertyName);
    if (s!=null)
    {
      try
      {
        Float f = Float.valueOf(s);
        ri = f.floatValue();
      }
      catch (NumberFormatException nfe)
      {
      }
    }
    return ri;
  }

  /**
   * Get a property as a double.
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @param def The default value if none was found, or not properly formatted
   * @return double
   */
  public double getPropertyAsFloat(String aPropertyName, double def)
  {
    double a = getPropertyAsDouble(aPropertyName);
    if (a == -1) a = def;
    return a;
  }

  /**
   * Get a property as a double
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @return double
   */
  public double getPropertyAsDouble(String aPropertyName)
  {
    double ri = -1;
    String s = getProperty(aPropertyName);
    if (s!=null)
    {
      try
      {
        Double d = Double.valueOf(s);
        ri = d.doubleValue();
      }
      catch (NumberFormatException nfe)
      {
      }
    }
    return ri;
  }

  /**
   * Get a property as a String
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @return String
   */
  public String getPropertyAsString(String aPropertyName)
  {
    return getProperty(aPropertyName);
  }

  /**
   * Get a property as a boolean.  Return then default if
   * the property is not found.
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @param def The default value, in case no value is set.
   * @return boolean
   */  
  public boolean getPropertyAsBool(String aPropertyName, boolean def)
  {
    boolean rb = def;

    String pr = getProperty(aPropertyName);
    if (pr!=null)
    {
      pr = pr.trim();
      // Only "true", in any case, gives true once set. Any other text gives false, not the
      // default.
      rb = Boolean.valueOf(pr.trim()).booleanValue();
    }
    
    return rb;
    
  }

  /**
   * Get a property as a boolean.  Note: A property is 'true' 
   * only if it is has been explicitly set to 'true'.  Any 
   * other state (including not set at all) is considered
   * 'false'
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @return boolean
   */
  public boolean getPropertyAsBool(String aPropertyName) {
    return getPropertyAsBool(aPropertyName,false);
  }

  /**
   * Get a property as a string array
   * @param aPropertyName The name of the property (parameter) to retrieve
   * @return String[]
   */
  public String[] getPropertyAsArray(String aPropertyName)
  {
    String[] values = null;
    String s = getProperty(aPropertyName);
    if (s!=null) 
    {
      Vector v = new Vector();
      // Empty items between commas are skipped: "a,,b" gives ["a","b"]. A missing property gives
      // null, not an empty array.
      StringTokenizer st = new StringTokenizer(s,",");
      while (st.hasMoreTokens())  
         v.addElement(st.nextToken().trim());
      values = new String[v.size()];
      v.copyInto(values);
    }
    return values;
  }

}
