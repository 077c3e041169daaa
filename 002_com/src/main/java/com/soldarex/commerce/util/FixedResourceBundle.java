/*
 * Loads a .properties resource into a PropertyResourceBundle without any locale lookup. getBundle
 * takes the loader from getTheClassLoader, which resolves this class once into a shared static
 * field. findBundle then turns the dotted name into a resource path and opens it inside a
 * privileged action.
 */
package com.soldarex.commerce.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads a property resource bundle through a privileged action, using
 * the class loader of this class or the system class loader.
 *
 */
public class FixedResourceBundle
{
  public FixedResourceBundle() 
  {
  }
   
  /**
   * Set lazily on the first getBundle call and reused afterwards; access is not synchronized.
   */
  static Class fixedResourceBundleClass;

  private static ClassLoader getTheClassLoader() {   
    ClassLoader cl;
  	if(null == fixedResourceBundleClass) 
          fixedResourceBundleClass = 
                  classForName("com.soldarex.commerce.util.FixedResourceBundle");
	cl = fixedResourceBundleClass.getClassLoader();
	// A null loader means the bootstrap loader, so the system loader is used instead.
	if(cl == null) {
		cl = ClassLoader.getSystemClassLoader();
	} 
	return cl;
  }
  
  public static final ResourceBundle getBundle(String baseName) 
  	 throws IOException {
	ClassLoader cl = getTheClassLoader();
	return findBundle(baseName, cl);
  }
  
  private static ResourceBundle findBundle(String baseName, 
  	final ClassLoader cl) throws IOException {
	// Dots become path separators, so "com.x.Messages" is looked up as
	// "com/x/Messages.properties".
	baseName = baseName.replace('.', '/');
	String searchName = baseName + ".properties";
	System.out.println("searchName = " + searchName);
	final String resName = searchName;
	InputStream stream = (InputStream)AccessController.doPrivileged(
		new PrivilegedAction() {
				public Object run() {
					if(cl != null)
						return cl.getResourceAsStream(resName);
					else
						return ClassLoader.getSystemResourceAsStream(resName);
				}					 
			});
	if(stream != null) {
		return new PropertyResourceBundle(stream);
	}
	// A missing resource yields null rather than an exception, so callers must check the result.
	return null;
  }

	static Class classForName(String className) {
			try {
				return Class.forName(className);
			} catch(ClassNotFoundException e) {
				// A missing class is rethrown as an unchecked Error, so callers need not declare
				// ClassNotFoundException.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}


}
