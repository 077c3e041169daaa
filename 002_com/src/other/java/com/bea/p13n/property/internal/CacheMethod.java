/*
 * Holds a target class, a method name and a parameter type array, along with a reflected Method,
 * and acts as a map key for a method signature. equals compares the class by identity, the name by
 * value and the parameter arrays element by element through checkParams. hashCode mixes the same
 * three parts, so signatures that are equal hash alike. The cached Method takes no part in
 * equality or hashing, so setMethod can swap it without changing the key's identity.
 */
package com.bea.p13n.property.internal;

import java.lang.reflect.Method;

/**
 * A class representing the signature of a method, including the target Class
 * and the cached Method object.
 */
public class CacheMethod {

    Class clazz = null;
    String methodName = null;
    Class[] paramTypes = null;
    Method method = null;

    public CacheMethod(Class clazz, String methodName, Class[] paramTypes, Method method) {
        this.clazz = clazz;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
        this.method = method;
    }

    /**
     * Joins the class name, method name and each parameter type name with underscores:
     * String.class, "indexOf", {int} gives "java.lang.String_indexOf_int". With null paramTypes
     * only the first two parts appear.
     */
    public String getKey() {
        StringBuffer sb = new StringBuffer(clazz.getName() + "_" + methodName);
        if (paramTypes != null) {
            for (int i=0; i<paramTypes.length;i++) {
                sb.append("_");
                sb = sb.append(paramTypes[i].getName());
            }
        }
        return sb.toString();
    }

    public String toString() {
        return getKey();
    }

    public Method getMethod() { return method; }
    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * An argument of another type makes the cast fail, and the catch falls back to Object identity
     * comparison.
     */
    public boolean equals(Object anObject) {
        try {
            CacheMethod cm = (CacheMethod)anObject;
            return (clazz == cm.clazz
                    && methodName.equals(cm.methodName)
                    && checkParams(cm.paramTypes));
        } catch (ClassCastException cse) {
            return super.equals(anObject);
        }
    }

    /**
     * Each part counts as 0 when null, and each later part is folded in with a multiplier of 31.
     */
    public int hashCode() {
        int h = (clazz == null) ? 0 : clazz.hashCode();
        h = 31 * h + ((methodName == null) ? 0 : methodName.hashCode());
        if (paramTypes != null) {
            for (int i=0; i<paramTypes.length; i++) {
                h = 31 * h + ((paramTypes[i] == null) ? 0 : paramTypes[i].hashCode());
            }
        }
        return h;
    }

    /**
     * Returns true when both arrays are null, or when both have the same length and hold the
     * identical Class at every index. A null array against an empty one returns false.
     */
    protected boolean checkParams(Class[] someParams) {
        boolean rb = false;
        if (paramTypes != null && someParams != null) {
            if (paramTypes.length == someParams.length) {
                rb = true;
                for (int i=0; i<paramTypes.length; i++) {
                    if (paramTypes[i] != someParams[i]) {
                        rb = false;
                        break;
                    }
                }
            }
        } else if (paramTypes == null && someParams == null) {
            rb = true;
        }
        return rb;
    }
}
