package com.bea.p13n.controls.util;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

/**
 * This class contains convenience methods for Controls.
 *
 */
public class ControlsHelper {

  private static final Debug debug = Debug.getInstance(ControlsHelper.class);

  /**
   * Makes the parent of the application classloader the context classloader
   * of the current thread, so that resources are located from the parent tree.
   *
   * @return ClassLoader the original application classloader.
   */
  public static ClassLoader setNewAppClassLoader() throws P13nControlException {
    // Get the application classloader
    ClassLoader cl = ApplicationHelper.getContextClassLoader();
    // Set its parent classloader as the context classloader.
    ClassLoader appCL = cl.getParent();
    // Without a parent loader nothing is changed and the caller gets an exception, so no restore
    // is needed in that case.
    if (appCL != null) {
      Thread.currentThread().setContextClassLoader(appCL);
      // The original loader is returned so the caller can pass it to restoreOriginalClassLoader
      // after the work, ideally in a finally block.
      return cl;
    }
    else throw new P13nControlException("Null parent classloader for current classloader :" + cl.toString());
  }

  /**
   * Resets the current thread's context loader to the one setNewAppClassLoader returned.
   */
  public static void restoreOriginalClassLoader(ClassLoader origCL) throws Exception {
    Thread.currentThread().setContextClassLoader(origCL);
  }
}
