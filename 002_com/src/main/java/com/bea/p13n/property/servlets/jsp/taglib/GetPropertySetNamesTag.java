/*
 * Asks the inherited manager for the property sets of the given type and stores their map keys,
 * cast to String, as a String array under the id page attribute. The status code goes to the
 * result attribute when one is named. A null map leaves the array empty while the status stays
 * PROPERTY_SET_SEARCH_OK. A RemoteException gives PROPERTY_SET_SEARCH_FAILED. The body is always
 * skipped.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;

public class GetPropertySetNamesTag extends ResultTag {
  private static final Debug debug = Debug.getInstance(GetPropertySetNamesTag.ownClass == null ? (GetPropertySetNamesTag.ownClass = loadClass("com.bea.p13n.property.servlets.jsp.taglib.GetPropertySetNamesTag")) : GetPropertySetNamesTag.ownClass);
  private String propertySetType = null;

  public int doStartTag() throws JspException {
    int res = PROPERTY_SET_SEARCH_OK;
    boolean ok = true;
    ArrayList propertySetList = new ArrayList();
    if(ok) { 
      try {
        if(debug.ON) {
          debug.out("getting property sets for: " + propertySetType);
        }
        // Only RemoteException is caught, so unchecked exceptions, such as the
        // PropertySystemException that getPropertySetManager throws when lookup fails, leave
        // doStartTag without setting either attribute.
        PropertySetManager mgr = getPropertySetManager();
        Map map = mgr.getPropertySets(propertySetType);
        if(map != null) {
          Iterator iter = map.keySet().iterator();
          while(iter.hasNext()) {
            String name = (String)iter.next();
            if(debug.ON) { 
              debug.out("got property set: " + name);
            }
            propertySetList.add(name);
          }
        }
      } catch (RemoteException e) {
        if(debug.ON) { 
          e.printStackTrace();
      }
        res = PROPERTY_SET_SEARCH_FAILED;
      }
    }
    // The result attribute is optional, so the status is stored only when it is set.
    if(super.result != null) {
      pageContext.setAttribute(super.result, new Integer(res));
    }
    int size = propertySetList.size();
    String[] propertySetNames = new String[size];
    propertySetList.toArray(propertySetNames);
    pageContext.setAttribute(id, propertySetNames);
    return SKIP_BODY;
  }

  public void release() {
    // Lets the superclasses clear result and id before the type is cleared.
    super.release();
    propertySetType = null;
  }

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
