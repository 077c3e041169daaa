package com.bea.p13n.management.quiescence.internal.system;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.quiescence.QuiescenceException;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import weblogic.cluster.ClusterService;
import weblogic.cluster.ClusterServices;
import weblogic.cluster.MulticastSession;

/**
 * Helper class for sending QuiescenceClusterMessages to the cluster and firing the
 * associated actions.
 *
 */
public class QuiescenceClusterManager {
    private static final Debug debug = Debug.getInstance(QuiescenceClusterManager.class);


    /**
     * Broadcasts a QuiescenceClusterMessage naming this application so every member can mark its
     * quiescence state stale. A server outside a cluster returns quietly without sending anything.
     */
    public static void notifyClusterOfStateChange() throws QuiescenceException {
        ClusterServices cluster = ClusterService.getServices();
        if (cluster == null) {
            debug.out("Server is not participating in a cluster... no need to send message");
            return;
        }

        // Passing null, -1 and false gets a session with no sender-specific settings. Each call
        // builds a new session, so nothing is shared between notifications.
        MulticastSession multicastSession = cluster.createMulticastSession(null, -1, false);

        QuiescenceClusterMessage msg = new QuiescenceClusterMessage(ApplicationHelper.getVersionedAppName());

        // Only a failed send throws. Members that get the message report their own failures
        // locally, and those never reach this caller.
        try {
            multicastSession.send(msg);
            debug.out("Cluster message has been sent to inform quiescence of state change");
        } catch (IOException ioe) {
            throw new QuiescenceException("Unable to send quiescence state refresh message to cluster memebers", ioe);
        }

    }

    //Called when a cluster message is received by this node
    public static void notifyLocallyOfStateChange(String applicationName) throws QuiescenceException {
        // Runs on the receiving node. It sets the named application's class loader as the thread
        // context loader while it calls into that application, then puts the previous loader back
        // in the finally block. Leaving the swapped loader in place would leak it to other work on
        // this thread.
        debug.out("Marking quiescence state as stale.");

        //get the application class loader
        ClassLoader loader = ApplicationHelper.getApplicationClassLoader(applicationName);

        Thread currentThread = Thread.currentThread();
        ClassLoader originalLoader = currentThread.getContextClassLoader();
        try {
            currentThread.setContextClassLoader(loader);
            // The factory is looked up by name through the application's loader rather than linked
            // directly. This way the call reaches the runtime service of that application's own
            // deployment, not one loaded by this class's loader.
            Object runtimeService = executeMethod(loader, "com.bea.p13n.management.quiescence.QuiescenceServiceFactory", "getRuntimeService", null, null);
            executeMethod(runtimeService, "markStateAsStale", null, null);
        } finally {
            currentThread.setContextClassLoader(originalLoader);
        }
    }

    /**
     * Convenience method to invoke a public static method.
     *
     * @param loader The classloader used to access the class to invoke
     * @param classname The name of the class to access
     * @param methodName  The name of the method to invoke
     * @param parameterTypes The parameter types of the method to invoke
     * @param parameters The parameters to pass the invoked method
     * @return The result returned from the invoked method
     * @throws QuiescenceException on errors.
     */
    private static Object executeMethod(ClassLoader loader,
                                        String classname,
                                        String methodName,
                                        Class[] parameterTypes,
                                        Object[] parameters) throws QuiescenceException {
        // Class.forName with initialize=true runs the class's static initializers. Passing null
        // parameter types and null arguments selects and calls a no-argument method. All
        // reflection failures are rewrapped as QuiescenceException, and an
        // InvocationTargetException keeps the target's exception as its cause.
        try {
            Class clazz = Class.forName(classname, true, loader);
            Method method = clazz.getMethod(methodName, parameterTypes);
            return method.invoke(null, parameters);
        } catch (ClassNotFoundException e) {
            debug.out(e);
            throw new QuiescenceException(e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            debug.out(e);
            throw new QuiescenceException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            debug.out(e);
            throw new QuiescenceException(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            debug.out(e);
            throw new QuiescenceException(e.getMessage(), e);
        }
    }

    /**
     * Convenience method to invoke a public method.
     *
     * @param object The object on which to invoke the method
     * @param methodName  The name of the method to invoke
     * @param parameterTypes The parameter types of the method to invoke
     * @param parameters The parameters to pass the invoked method
     * @return The result returned from the invoked method
     * @throws QuiescenceException on errors.
     */
    private static Object executeMethod(Object object, String methodName, Class[] parameterTypes, Object[] parameters) throws QuiescenceException {
        // Looks the method up on the object's runtime class, so it must be public there. Unlike
        // the static variant, failures are not logged before being rethrown.
        try {
            Method method = object.getClass().getMethod(methodName, parameterTypes);
            return method.invoke(object, parameters);
        } catch (NoSuchMethodException e) {
            throw new QuiescenceException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new QuiescenceException(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            throw new QuiescenceException(e.getMessage(), e);
        }
    }
}
