package com.bea.p13n.expression;

import java.lang.reflect.Method;

/**
 * A static method found by the {@link Introspector}, together with the object
 * that heads the call.  The target is <code>null</code> when the method is
 * called on the class itself, or the value of the static field chain that
 * leads to the method.
 *
 */
public class StaticMethod {

    private Object target;

    private Method method;

    /**
     * Constructor
     * @param target Object the method is invoked on; null for a static method
     * @param method Method
     */
    public StaticMethod(Object target, Method method) {
        // A null target means a plain static call; otherwise it holds the value reached by the
        // static field chain.
        this.target = target;
        this.method = method;
    }

    /**
     * Returns the object the method is invoked on.
     * @return Object
     */
    public Object getTarget() {
        return target;
    }

    /**
     * Returns the method.
     * @return Method
     */
    public Method getMethod() {
        return method;
    }
}
