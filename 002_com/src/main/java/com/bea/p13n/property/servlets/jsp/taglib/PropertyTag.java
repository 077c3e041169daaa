/*
 * Gets a PropertySetManager by looking up its home in JNDI under the application name plus a fixed
 * suffix and calling create, then caches it on the tag instance. Subclasses call
 * getPropertySetManager from their tag methods. Any failure is wrapped in the unchecked
 * PropertySystemException. release also clears the inherited id.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.property.PropertySystemException;
import com.bea.p13n.util.debug.Debug;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for acquiring the PropertySetManager in Property Manager tags.
 */
public abstract class PropertyTag extends TagSupport {
  private static final Debug debug = Debug.getInstance(PropertyTag.ownClass == null ? (PropertyTag.ownClass = loadClass("com.bea.p13n.property.servlets.jsp.taglib.PropertyTag")) : PropertyTag.ownClass);
  /**
   * The JNDI name suffix of the PropertySetManager, appended to the application name.
   */
  public static final String PROPERTY_SET_MGR_REF = ".BEA_personalization.PropertySetManager";

  private PropertySetManager psManager = null;

  protected PropertySetManager getPropertySetManager() {
    // The manager is created once per tag instance and reused after that, because release does not
    // reset psManager.
    if (psManager == null) {
      try {
        String ref = ApplicationHelper.getApplicationName() + PROPERTY_SET_MGR_REF;
        // narrow is used instead of a plain cast because a remote lookup can return a stub that
        // must be converted to the home interface.
        PropertySetManagerHome home = (PropertySetManagerHome) PortableRemoteObject.narrow(new InitialContext().lookup(ref), homeClass == null ? (homeClass = loadClass("com.bea.p13n.property.PropertySetManagerHome")) : homeClass);
        psManager = home.create();
      } catch (Exception e) {
          if (debug.ON) {
            e.printStackTrace();
          }
        throw new PropertySystemException(e);
      }
    }
    return psManager;
  }

  public void release() {
    super.release();
    super.id = null;
  }

  static Class ownClass, homeClass;

  /**
   * Converts ClassNotFoundException into the unchecked NoClassDefFoundError so static field
   * initializers can call it without a try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
