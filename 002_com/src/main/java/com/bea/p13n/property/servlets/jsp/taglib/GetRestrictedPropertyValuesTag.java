package com.bea.p13n.property.servlets.jsp.taglib;

import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

/**
 * Custom tag for retrieving restricted property values for the specified property.
 * It places a String[] list of valid restricted property values in the page attribute named by <code>id</code>.
 *
 *<br> The tag sets the following result codes for the given situations:
 *<pre>
 * <code>PROPERTY_SEARCH_OK</code>       if property is found without any problems (includes an empty list)
 * <code>INVALID_PROPERTY_SET</code>     if property set name/type is invalid
 * <code>PROPERTY_SEARCH_FAILED</code>   if error occurs during property search
 * <code>PROPERTY_NOT_RESTRICTED</code>  if property is not restricted (has no Restricted Values list)
 *</pre>
 * .<br> It has the following attributes:
 *<pre>
 * <code>propertySetName</code>        name of the property set (ex: ticker-set)
 * <code>propertySetType</code>        type of the property set (ex: ticker)
 * <code>propertyName</code>           name of the property (ex: tintz)
 * <code>id</code>                     name of the variable to hold String[] of restricted property values
 *
 * <code>result</code>                 optional name of the variable to hold int result code of property search
 * </pre>
 */
public class GetRestrictedPropertyValuesTag extends ResultTag {

  private static final Debug debug = Debug.getInstance(GetRestrictedPropertyValuesTag.ownClass == null ? (GetRestrictedPropertyValuesTag.ownClass = loadClass("com.bea.p13n.property.servlets.jsp.taglib.GetRestrictedPropertyValuesTag")) : GetRestrictedPropertyValuesTag.ownClass);
  private String propertySetName = null;
  private String propertySetType = null;
  private String propertyName = null;

  public int doStartTag() throws JspException {
    int res = PROPERTY_SEARCH_OK;
    boolean ok = true;
    ArrayList propertyList = new ArrayList();

    PropertySet pset = null;
    try {
      PropertySetManager mgr = getPropertySetManager();
      pset = mgr.getPropertySet(propertySetType, propertySetName);
      if(pset == null) {
        res = INVALID_PROPERTY_SET;
        ok = false;
      }
    } catch (Exception e) {
      if (debug.ON) {
        e.printStackTrace();
      }
      res = INVALID_PROPERTY_SET;
      ok = false;
    }
      
    if (ok) {
      try {
        // A missing definition makes pd null; the resulting exception is caught below and reported
        // as PROPERTY_SEARCH_FAILED.
        PropertyDefinition pd = pset.getPropertyDefinition(propertyName);
        if ( pd.isRestricted() ) {
          Collection c = pd.getRestrictedValues();
          Iterator iter = c.iterator();
          while(iter.hasNext()){
            // Values are converted with String.valueOf, so a null element becomes "null" rather
            // than failing.
            propertyList.add(String.valueOf(iter.next()));
          }
        } else {
          // An unrestricted property yields an empty array plus this code, separating it from a
          // restricted property with no values, which reports PROPERTY_SEARCH_OK.
          res = PROPERTY_NOT_RESTRICTED;
        }
      } catch (Exception e) {
          if (debug.ON) {
            e.printStackTrace();
          }
        res = PROPERTY_SEARCH_FAILED;
      }
    }
    // As in the sibling tags, the result code is only stored when a result variable name was
    // supplied.
    if (super.result != null) {
      pageContext.setAttribute(super.result, new Integer(res));
    }
    String restrictedValues[] = new String[propertyList.size()];
    propertyList.toArray(restrictedValues);
    // id always receives an array, empty on every non-OK outcome.
    pageContext.setAttribute(id, restrictedValues);
    return SKIP_BODY;
  }

  public void release() {
    super.release();
    propertySetName = null;
    propertySetType = null;
    propertyName = null;
  }

  public void setPropertySetName(String s) { propertySetName = s; }
  public String getPropertySetName() { return propertySetName; }

  public void setPropertySetType(String s) { propertySetType = s; }
  public String getPropertySetType() { return propertySetType; }

  public void setPropertyName(String s) { propertyName = s; }
  public String getPropertyName() { return propertyName; }

  static Class ownClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
