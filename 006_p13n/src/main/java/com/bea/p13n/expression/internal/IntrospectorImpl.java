package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.IntrospectionException;
import com.bea.p13n.expression.Introspector;
import com.bea.p13n.expression.StaticMethod;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The workhorse for the pluggable expression language.
 * This implementation is based on reflection
 */
public class IntrospectorImpl
implements Introspector, Serializable
{
    private static final Debug _debug = Debug.getInstance(IntrospectorImpl.class);

    /**
     * Cache of arrays of methods for classes.  The keys
     * are the Java classes and the values are arrays of objects
     * that implement reflection's <code>Method</code> class
     */
    private HashMap methodArrayCache = null;

    /**
     * Cache of actual method calls for classes.  The key is
     * based on the method name, class name and arguments
     * and the values are object that implement <code>Method</code>
     */
    private HashMap methodCache = null;

    /**
     * The number of different classes assumed for the cache
     */
    private static final int NUMBER_OF_CLASSES = 256;

    /**
     * The number of methods per different class assumed for the cache
     */
    private static final int METHODS_PER_CLASS = 16;

    /**
     * The name of a local constructor
     */
    private static final String CONSTRUCTOR_NAME = "<constructor>";

    /**
     * The java cache property name
     */
    public static final String METHOD_ARRAY_CACHE_KEY =
        "expression.introspector.method.array.cache";

    /**
     * Flag that indicates if the method array cache is enabled
     */
    private boolean methodArrayCacheEnabled = true;

    /**
     * The java cache property name
     */
    public static final String METHOD_CACHE_KEY =
        "expression.introspector.method.cache";

    /**
     * Flag that indicates if the method cache is enabled
     */
    private boolean methodCacheEnabled = true;



///////////////////////////////////////////////////////////////////////////////////
/**
 * Constructs a new implementation
 * 
 * @param environment the current environment
 */
public IntrospectorImpl(Map environment)
{
    // If the lookup throws, the default of true stands. If it returns any text other than "true"
    // (case ignored), including null, Boolean.valueOf yields false and the cache is disabled.
    try {
        Boolean cached = Boolean.valueOf(
           ExpressionResourceManager.getString(METHOD_ARRAY_CACHE_KEY));
        methodArrayCacheEnabled = cached.booleanValue();
    }
    catch (Exception ignore) {}

    // The same rule applies here: an exception keeps the cache on, and any returned value other
    // than "true" turns it off.
    try {
        Boolean cached = Boolean.valueOf(
           ExpressionResourceManager.getString(METHOD_CACHE_KEY));
        methodCacheEnabled = cached.booleanValue();
    }
    catch (Exception ignore) {}

    //
    // Setup the caching mechanism
    //

    if ( methodArrayCacheEnabled) {
        // A null cache field is what makes getMethods and getMethod skip caching. The map is sized
        // for 256 classes.
        methodArrayCache = new HashMap(NUMBER_OF_CLASSES);
    }

    if ( methodCacheEnabled) {
        // The initial capacity is 256 * 16 = 4096 entries.
        methodCache = new HashMap(NUMBER_OF_CLASSES *
                                  METHODS_PER_CLASS);
    }
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Internal method, returns an array of <code>Method</code> objects
 * for the specified class.  Consults a cache of available methods
 * when the method array cache is enabled.
 *
 * @param classObj The <code>Class</code> to get the methods for
 *
 * @return an array of <code>Method</code> objects
 */
private Method[] getMethods(Class classObj)
{
    if ( methodArrayCache != null) {
        // The cached array itself is handed to every caller, so one array is shared across calls.
        Method[] methods = (Method[]) methodArrayCache.get(classObj);
        if (methods == null) {
            // Class.getMethods returns only public methods, including inherited ones.
            methods = classObj.getMethods();

            methodArrayCache.put(classObj, methods);
        }
        return methods;
    }
    else {
        return classObj.getMethods();
    }
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Internal method, gets a <code>Method</code> object for the
 * specified class.  Consults a cache of available methods
 * when the method cache is enabled.
 *
 * @param classObj The <code>Class</code> to get the method for
 * @param methodName The name of the target method
 * @param signature An array containing the <code>Class</code>
 * objects in the order of the arguments to this method.
 *
 * @return a <code>Method</code> object
 */
private Method getMethod(Class classObj, String methodName, Class[] signature)
    throws NoSuchMethodException
{
    if ( methodCache != null) {
        // The key lists the class, the method name and each parameter type in order, so each
        // class, method and signature combination has its own entry.
        ArrayList key = new ArrayList(signature.length + 2);
        key.add(classObj);
        key.add(methodName);
        for (int n = 0; n < signature.length; n++) {
            key.add(signature[n]);
        }
        
        // Only lookups that succeed are stored. A NoSuchMethodException from getMethod propagates
        // before the put, so a missing method is looked up again on every call.
        Method method = (Method) methodCache.get(key);
        if (method == null) {
            method = classObj.getMethod(methodName, signature);

            methodCache.put(key, method);
        }
        return method;
    }
    else {
        return classObj.getMethod(methodName, signature);
    }
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Gets an array of <code>Class</code> objects that describe
 * the parameter types for the given method
 *
 * @return The parameter types
 */
private Class[] getParameterTypes(Method method)
{
    return method.getParameterTypes();
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Gets an array of <code>Constructor</code> objects
 * that describe the constructors for a class.
 *
 * @param clazz The target Java class
 */
private Constructor[] getDeclaredConstructors(Class clazz)
{
    return clazz.getDeclaredConstructors();
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Gets a <code>Constructor</code> object the Java class.
 *
 * @param clazz The target Java class
 * @param signature An array that contains a <code>Class</code> object
 * for every argument to the method
 *
 * @return A <code>Constructor</code> object for the target class
 */
private Constructor getDeclaredConstructor(Class clazz, Class[] signature)
    throws NoSuchMethodException
{
    return clazz.getDeclaredConstructor(signature);
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Gets an array of <code>Class</code> objects that describe
 * the parameter types for the given constructor.
 *
 * @param ctor A <code>Constructor</code> object that describes the
 * target constructor
 *
 * @return An array of <code>Class</code> objects that
 * represent every parameter to the constructor
 */
private Class[] getConstructorParameterTypes(Constructor ctor)
{
    return ctor.getParameterTypes();
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Gets an <code>Method</code> object implemented by the specified JavaBean.
 *
 * @param target the target of the method call
 * @param methodName the name of the method to call
 * @param args the evaluated arguments for the function call
 * @param signature the explicitly specified signature.  May be null
 *
 * @return a <code>Method</code> class that represents the target method
 *
 * @throws IntrospectionException if the method could not be found
 */
public Method getMethod(Object target,
                        String methodName,
                        Object[] args,
                        Class[] signature)
    throws IntrospectionException
{
    // target must not be null. Its runtime class is searched, not its declared type.
    return getMethod(target.getClass(), methodName, args, signature);
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Internal method, gets a <code>Method</code> object for the
 * specified class.  Without a signature, the first public method
 * with a matching name and compatible arguments is returned.
 *
 * @param classObj The <code>Class</code> to get the method for
 * @param methodName The name of the target method
 * @param args the evaluated arguments for the function call
 * @param signature the explicitly specified signature.  May be null
 *
 * @return a <code>Method</code> object
 *
 * @throws IntrospectionException if the method could not be found
 */
private Method getMethod(Class classObj,
                         String methodName,
                         Object[] args,
                         Class[] signature)
    throws IntrospectionException
{
    if (classObj == null  ||  methodName == null) throw new IllegalArgumentException();

    if (_debug.ON)
    {
        _debug.out("*** Looking for method: " + methodName);
        _debug.out("***    target : " + classObj);
        _debug.out("***    args : " + args);
        _debug.out("***    signature : " + signature);

    }

    // Without a signature, the first entry in getMethods order whose name and arguments match
    // wins. When several overloads accept the arguments, that array order decides between them.
    if (signature == null)
    {
        if (_debug.ON) _debug.out("***    getting methods for: " + classObj);

        Method[] methodArray = getMethods(classObj);
        for (int n = 0; n < methodArray.length; n++)
        {
            if (_debug.ON) _debug.out("***    testing: " + methodArray[n]);

            if (isCompatible(methodName, methodArray[n], args))
            {
                if (_debug.ON)
                   _debug.out("***    Returning method : " + methodArray[n]);

                return methodArray[n];
            }
        }

        throw new IntrospectionException(classObj, methodName, args, signature);
    }
    else
    {
        try
        {
            if (_debug.ON)
               _debug.out("***    Returning method : " + classObj.getMethod(methodName, signature));

            return getMethod(classObj, methodName, signature);
        }
        catch (NoSuchMethodException nsme)
        {
            throw new IntrospectionException(classObj, methodName, args, signature);
        }
    }
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Does the steps to obtain the target object (i.e. covers
 * an entire expression like foo.bar.method) and
 * the used <code>Method</code> object to retrieve
 * the value.
 *
 * @param packageName the package of the class that starts the call
 * @param className the class that starts the call
 * @param methodName the dotted field path and name of the method
 * @param args the evaluated arguments for the method
 * @param signature the explicitly specified signature.  May be null
 *
 * @throws IntrospectionException if the method could not be found
 */
public StaticMethod getStaticMethod(
    String packageName,
    String className,
    String methodName,
    Object[] args,
    Class[] signature)
    throws IntrospectionException
{
    if (methodName == null || packageName == null || className == null) throw new IllegalArgumentException();

    // Every token except the last is a public static field name, and the last is the method. For
    // example, package "p", class "C" and methodName "out.println" read field C.out and then look
    // up println on that field's declared type.
    StringTokenizer toker = new StringTokenizer(methodName, ".");
    ArrayList fieldList = new ArrayList(32);
    Object targetObject = null;
    Class staticClass = null;

    while (toker.hasMoreTokens()) fieldList.add(toker.nextToken());

    if (_debug.ON)
    {
        _debug.out("*** Method call: " + packageName + "." + className + "." + methodName +
                   " signature: " + signature);
        _debug.out("*** Method call field list: " + fieldList);
    }

    try
    {
        staticClass = Class.forName(packageName + "." + className);

        //
        // Navigate the static field chain one step at a time to get
        // the object that heads the method call.
        //
        Field field = null;
        // The loop runs size-1 times. With a single token no field is read, targetObject stays
        // null, and the method is looked up on the class itself.
        for (int n = 0; n < fieldList.size() - 1; n++) {
            field = staticClass.getField((String) fieldList.get(n));
            // The next step uses the field's declared type, not the runtime class of its value.
            staticClass = field.getType();
        }
        
        if ( field != null) {
           // get(null) reads a static value. A non-static field throws here, and that exception is
           // wrapped below.
           targetObject = field.get( null);
        }
    }
    catch (Exception e)
    {
        throw new IntrospectionException(
            packageName, className, methodName, args, signature, e);
    }

    // The lookup sits outside the try, so its IntrospectionException is not wrapped again. An
    // empty or all-dot methodName leaves fieldList empty, and get(-1) throws
    // IndexOutOfBoundsException.
    return new StaticMethod(targetObject,
                            getMethod(
                                staticClass,
                                (String)(fieldList.get(fieldList.size() - 1)),
                                args,
                                signature));
}



///////////////////////////////////////////////////////////////////////////////////
/**
 * Gets a <code>Constructor</code> object for a Java class that matches the
 * actual arguments.  This implementation searches the declared constructors
 * for the class and attempts to match the arguments.
 *
 * @param clazz the target Java class
 * @param args the evaluated arguments for the function call
 * @param signature the explicitly specified signature
 *
 * @throws IntrospectionException if the method could not be found
 */
public Constructor getConstructor(Class clazz,
                                  Object[] args,
                                  Class[] signature)
    throws IntrospectionException
{
    if (signature == null)
    {
        // getDeclaredConstructors includes non-public constructors, unlike the public-only
        // getMethods used for methods.
        Constructor [] constructorArray = getDeclaredConstructors(clazz);
        for (int n = 0; n < constructorArray.length; n++)
        {
            Constructor ctor = constructorArray[n];
            if (isCompatible(ctor, args))
            {
                if (_debug.ON)
                   _debug.out("***    Returning constructor : " + ctor);

                return ctor;
            }
        }

        throw new IntrospectionException(clazz, CONSTRUCTOR_NAME, args, signature);
    }
    else
    {
        try
        {
            // The debug output performs a separate lookup of its own.
            if (_debug.ON)
               _debug.out("***    Returning constructor : " +
                          getDeclaredConstructor(clazz, signature));

            return getDeclaredConstructor(clazz, signature);
        }
        catch (NoSuchMethodException nsme)
        {
            throw new IntrospectionException(clazz, CONSTRUCTOR_NAME, args, signature);
        }
    }
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Tests a parameter type (i.e. a Java <code>Class</code> object from the
 * method signature) to see if it is compatible with an argument object
 *
 * @param argClass A <code>Class</code> object from the method lookup
 * @param argument An object of the actual call
 *
 */
private boolean isCompatible(Class argClass, Object argument)
{
    boolean compatible = false;

    //
    // Primitive widening is not handled: for example, an int parameter
    // does not match a Byte argument.
    //
    if (argument == null)
    {
        compatible = true;
    }
    else if (! argClass.isPrimitive())
    {
        // isInstance accepts subclasses and implementations of the parameter type.
        compatible = argClass.isInstance(argument);
    }
    else if (argClass == boolean.class  &&  argument instanceof Boolean)
    {
        compatible = true;
    }
    else if (argClass == char.class  &&  argument instanceof Character)
    {
        compatible = true;
    }
    else if (argClass == byte.class  &&  argument instanceof Byte)
    {
        compatible = true;
    }
    else if (argClass == short.class  &&  argument instanceof Short)
    {
        compatible = true;
    }
    else if (argClass == int.class  &&  argument instanceof Integer)
    {
        compatible = true;
    }
    else if (argClass == long.class  &&  argument instanceof Long)
    {
        compatible = true;
    }
    else if (argClass == float.class  &&  argument instanceof Float)
    {
        compatible = true;
    }
    else if (argClass == double.class  &&  argument instanceof Double)
    {
        compatible = true;
    }

    if (_debug.ON)
    {
        _debug.out("***    param test: " + argClass + " against argument " + argument);
        _debug.out("***    result: " + compatible);
    }

    return compatible;
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Based on the name of the method and the actual argument values, does the
 * method match?
 *
 * @param methodName name of the method
 * @param method an object that represents meta information about the method
 * gained from reflection
 * @param args the corresponding arguments.  If an element in an args array
 * is null, this considers it compatible
 *
 * @return true if compatible
 */
private boolean isCompatible(String methodName, Method method, Object[] args)
{
   if (methodName.equals(method.getName()))
   {
      Class[] parameters = getParameterTypes(method);
      if (null == parameters)
      {
         throw new IllegalStateException(new ExpressionExceptionTextFormatter().
                           nullArgument(Class[].class,
                           "getParameterTypes"));
      }

      // The function has no parameters; only matches when there are no arguments
      if (parameters.length == 0)
      {
         // A null args value and an empty array are treated alike here.
         return args == null || args.length == 0;
      }

      // We have parameters but no arguments
      if (null == args)
      {
         return false;
      }
      else
      {
         // The argument count must equal the parameter count exactly.
         if (args.length == parameters.length)
         {
            for (int n = 0; n < parameters.length; n++)
            {
               if (!isCompatible(parameters[n], args[n]))
               {
                  return false;
               }
            }
            return true;  // Have a method match!
         }
      }
   }

   return false;
}


///////////////////////////////////////////////////////////////////////////////////
/**
 * Based on the parameters of the constructor and the actual argument values, does the
 * constructor match?
 *
 * @param ctor the target constructor
 * @param args the corresponding arguments.  If an element in an args array
 * is null, this considers it compatible
 *
 * @return true if compatible
 */
private boolean isCompatible(Constructor ctor, Object[] args)
{
    Class[] parameters = getConstructorParameterTypes(ctor);
    
    // A null args value matches only a no-argument constructor. An empty array also matches one,
    // through the length check below.
    if (args == null  &&  parameters.length == 0) return true;

    if (args != null  &&  args.length == parameters.length)
    {
        for (int n = 0; n < parameters.length; n++)
        {
           if (! isCompatible(parameters[n], args[n]))
           {
              return false;
           }
        }

        return true;  // Have a method match!
    }

    return false;
}

} // end of IntrospectorImpl class
