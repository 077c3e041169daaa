package com.bea.p13n.expression;

/**
 *  The introspector is used for method, static method and Constructor look-up
 *  using reflection.
 *
 */
public interface Introspector {
    /**
     * Returns a java reflection Method for the expected signature
     * @param objectToCall Object
     * @param methodToCall String
     * @param argumentValues Object[]
     * @param expectedMethodArgumentTypes Class[]

     * @return Method
     * @throws IntrospectionException
     */
    public abstract java.lang.reflect.Method getMethod(Object objectToCall, String methodToCall, Object[] argumentValues, Class[] expectedMethodArgumentTypes) throws IntrospectionException;

    /**
     * Returns a static method for the expected signature
     * @param packageName String
     * @param className String
     * @param methodName String
     * @param argumentValues Object[]
     * @param expectedMethodArgumentTypes Class[]

     * @return StaticMethod
     * @throws IntrospectionException
     */
    public abstract StaticMethod getStaticMethod(String packageName, String className, String methodName, Object[] argumentValues, Class[] expectedMethodArgumentTypes) throws IntrospectionException;

    /**
     * Returns a java reflection Constructor for the expected signature
     * @param t Class
     * @param argumentValues Object[]
     * @param expectedMethodArgumentTypes Class[]

     * @return Constructor
     * @throws IntrospectionException
     */
    public abstract java.lang.reflect.Constructor getConstructor(Class t, Object[] argumentValues, Class[] expectedMethodArgumentTypes) throws IntrospectionException;
}
