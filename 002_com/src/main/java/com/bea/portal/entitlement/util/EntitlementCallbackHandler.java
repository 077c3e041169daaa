package com.bea.portal.entitlement.util;

import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Callback handler that hands out a fixed array of attributes to the
 * entitlement access controller.
 */

public class EntitlementCallbackHandler implements CallbackHandler {

    /**
     * Holds the Class object used to pick the debug channel; it is filled lazily by the static
     * initializer below.
     */
    static Class entitlementCallbackHandlerClass;

    /**
     * Resolves this class by name and reuses it for the Debug instance; a missing class becomes a
     * NoClassDefFoundError during class initialization.
     */
    private static Debug debug = Debug
            .getInstance(entitlementCallbackHandlerClass == null ? (entitlementCallbackHandlerClass = loadClass("com.bea.portal.entitlement.util.EntitlementCallbackHandler"))
                    : entitlementCallbackHandlerClass);

    private Object[] callbackArray;

    /**
     * The array is stored as given, so changes the caller makes to it afterwards show through
     * handle().
     */
    public EntitlementCallbackHandler(Object[] anObjectArray) {
        callbackArray = anObjectArray;
    }

    /**
     * Returns the array of attributes given to the constructor.
     */
    public Object[] handle() throws IOException, UnsupportedCallbackException {
        // return the array that was passed in the constructor
        return callbackArray;
    }

    /**
     * Does nothing.
     */
    public void handle(Callback[] callbacks) throws java.io.IOException,
            UnsupportedCallbackException {
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so the static field initializers can
     * call this without a try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
