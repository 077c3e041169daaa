/*
 * Looks up a property set by type and name through the inherited manager and stores the keys of
 * its property-definition map as a String array under the id page attribute. When a result
 * attribute is named, it also stores an Integer status code there. A missing set, or an exception
 * during lookup, gives INVALID_PROPERTY_SET and an empty array. An exception while reading
 * definitions gives PROPERTY_SEARCH_FAILED and keeps any names already collected. The body is
 * never evaluated.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;

public class GetPropertyNamesTag extends ResultTag {
  /**
   * The class object is cached in ownClass on first use.
   */
  private static final Debug debug = Debug.getInstance(GetPropertyNamesTag.ownClass == null ? (GetPropertyNamesTag.ownClass = loadClass("com.bea.p13n.property.servlets.jsp.taglib.GetPropertyNamesTag")) : GetPropertyNamesTag.ownClass);
  private String propertySetName = null;
  private String propertySetType = null;

  public int doStartTag() throws JspException {
    int res = PROPERTY_SEARCH_OK;
    boolean ok = true;
    ArrayList propertyList = new ArrayList();

    PropertySet pset = null;
    try {
      PropertySetManager mgr = getPropertySetManager();
      pset = mgr.getPropertySet(propertySetType, propertySetName);
      // A null set and a thrown exception lead to the same result code, so the page cannot tell
      // them apart.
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
        Map propertyMap = pset.getPropertyDefinitions();
        Iterator iter = propertyMap.keySet().iterator();
        while(iter.hasNext()){
          propertyList.add(iter.next());
        }
      } catch (Exception e) {
          if (debug.ON) {
            e.printStackTrace();
          }
        res = PROPERTY_SEARCH_FAILED;
      }
    }
    // Written only when a result attribute was given, since setAttribute rejects a null name.
    if (super.result != null) {
      pageContext.setAttribute(super.result, new Integer(res));
    }
    // Reached on both the success and failure paths, so the id attribute holds an array, possibly
    // empty, rather than nothing.
    String propertyNames[] = new String[propertyList.size()];
    propertyList.toArray(propertyNames);
    pageContext.setAttribute(id, propertyNames);
    return SKIP_BODY;
  }

  public void release() {
    // Lets the superclasses clear result and id before this tag's own attributes are cleared.
    super.release();
    propertySetName = null;
    propertySetType = null;
  }

  public void setPropertySetName(String s) { propertySetName = s; }
  public String getPropertySetName() { return propertySetName; }

  public void setPropertySetType(String s) { propertySetType = s; }
  public String getPropertySetType() { return propertySetType; }


  static Class ownClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
