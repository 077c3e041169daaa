package com.bea.portal.manager.internal.persistence;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This singleton is responsible for dispensing PersistenceManager objects.
 * It also allows the internal manager class to be set.
 */
public abstract class PersistenceManagerFactory {

    private static final PortalManagerPersistenceExceptionTextFormatter textFormatter =
        new PortalManagerPersistenceExceptionTextFormatter();
	private static Debug debug = Debug.getInstance(PersistenceManagerFactory.class);

    private static final String KEY_CACHE_MANAGER_CLASS = "com.bea.portal.manager.internal.persistence.jdbc.KeyCachingPersistenceManager";
    private static final String USER_CACHE_MANAGER_CLASS = "com.bea.portal.manager.internal.persistence.jdbc.UserCachingPersistenceManager";
    private static String managerClass = null;
    private static volatile PersistenceManager pm = null;
    private static final Object mutex = new Object();

     /** The cached initial context, obtain by deferred call to {@link PersistenceManagerFactory.getInitialContext()} */
     private static InitialContext initialContext;

    /**
     * Returns the native implementation of PersistenceManager. This
     * method can only return one persistence manager for an instance.
     * (singelton pattern) Subsequent calls will return back the same
     * instance.
     */
    public static PersistenceManager getPersistenceManager() {
        // Unsynchronized first check keeps the common path lock-free; the second check under the
        // mutex stops two threads from both creating an instance.
        if (pm == null) {
            synchronized (mutex) {
                if (pm == null) {
                    try {
                        // A class name set through setPersistenceManagerClass wins over the system
                        // property, which wins over the user-caching default.
                        if (managerClass == null){
                            String pmClass = System
                                .getProperty("portal.persistence.class");
                            if (pmClass != null) {
                                managerClass = pmClass;
                            }
                            else{
                                managerClass = USER_CACHE_MANAGER_CLASS;
                            }
                        }
                        debug.out("PersistenceManager: " + managerClass);
                        Class pmClass = Class.forName(managerClass);
                        // Requires a public no-argument constructor; otherwise
                        // InstantiationException or IllegalAccessException is turned into
                        // IllegalArgumentException below.
                        pm = (PersistenceManager)pmClass.newInstance();
                    }
                    catch (ClassNotFoundException ex) {
                        ex.printStackTrace();
                        // Callers see an unchecked exception, and pm stays null, so the next call
                        // tries again with the same class name.
                        throw new IllegalArgumentException(
                                     textFormatter.unableToLocateClass(managerClass));
                    }
                    catch (InstantiationException ex) {
                        ex.printStackTrace();
                        throw new IllegalArgumentException(
                                     textFormatter.unableToConstructClass(managerClass));
                    }
                    catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                        throw new IllegalArgumentException(
                                     textFormatter.unableToAccessClass(managerClass));
                    }
                }
            }
        }
        return pm;
    }

    /**
      * Sets the internal manager class this instance is using. So if one
      * of the shiping manager are not what you want, or if you have your own then
      * you can via this method register the special class.
      * It resets the singelton storage. So the next time getPersistenceManager()
      * is called it will get a new instance.
      */
    public static synchronized void setPersistenceManagerClass(String className) {
        // Takes the same mutex as the creation block so a reset cannot interleave with a
        // half-finished creation.
        synchronized (mutex) {
            // Clearing pm forces the next getPersistenceManager call to build an instance of the
            // new class; references already handed out keep the old instance.
            pm = null;
            managerClass = className;
        }
    }

     /**
      * Gets the cached <code>InitialContext</code>, creating it
      * if need be.
      */
     public static InitialContext getInitialContext() throws NamingException {
           // Not synchronized: concurrent first calls may each build a context, and the last
           // assignment wins.
           if (initialContext==null) initialContext = new InitialContext();
           return initialContext;
     }

     /**
      * Allows you to reuse one already constructed InitialContext.
      */
     public static void setInitialContext(InitialContext value) {
         initialContext = value;
     }
}
