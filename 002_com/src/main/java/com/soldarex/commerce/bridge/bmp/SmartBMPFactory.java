package com.soldarex.commerce.bridge.bmp;

import java.util.HashMap;

/**
 * Caches one SmartBMP per class name, created on first request and kept for the life of the class.
 */
public class SmartBMPFactory {

	private static	HashMap	smartBMPs = null;

	static Class smartBMPFactoryClass;
	
	public	static SmartBMP	createSmartBMP(String className)
		throws	ClassNotFoundException, IllegalAccessException,
			InstantiationException {

		SmartBMP smartBMP = null;


		// Check to see if our smart BMP cache hasn't
		// been instantiated yet.

		if(smartBMPs == null) {

			// Locks on the factory's Class object, loaded once into a static field, so only one
			// cache map is ever created.
			synchronized((smartBMPFactoryClass == null) ? (smartBMPFactoryClass = loadClass("com.soldarex.commerce.bridge.bmp.SmartBMPFactory")) : smartBMPFactoryClass) {

				// If it is missing, create it
				if(smartBMPs == null) {
					smartBMPs  = new HashMap();
				}
			}

		// Otherwise, fish our BMP out of there, if it is there.

		} else {
			synchronized(smartBMPs) {
				smartBMP = (SmartBMP) smartBMPs.get(className);
			}
		}


		if(smartBMP == null) {
			synchronized(smartBMPs) {

				// Checked again under the lock so that callers racing for the same name create
				// only one instance.
				smartBMP = (SmartBMP) smartBMPs.get(className);

				if(smartBMP == null) {

					try {
						// The class needs an accessible no-argument constructor and must implement
						// SmartBMP, or the cast throws ClassCastException.
						smartBMP = (SmartBMP) Class.forName(className).newInstance();

					} catch (ClassNotFoundException cnfe) {
						throw cnfe;
					} catch (IllegalAccessException iae) {
						throw iae;
					} catch (InstantiationException ie) {
						throw ie;
					}

					// Write it into our cache of smart BMP instances.

					smartBMPs.put(className, smartBMP);
				}
			}
		}

		return(smartBMP);
	}

	static Class loadClass(String className) {
		try { return (Class.forName(className)); } catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
