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
 * Object which can introspect on other objects.
 */
public class IntrospectorImpl implements Introspector, Serializable {
  private static final Debug DEBUG = Debug.getInstance(IntrospectorImpl.class);
  private HashMap methodArrayCache = null;
  private HashMap methodCache = null;
  private static final int NUMBER_OF_CLASSES = 256;
  private static final int METHODS_PER_CLASS = 16;

  private static final String CONSTRUCTOR_NAME = "<constructor>";

  public static final String METHOD_ARRAY_CACHE_KEY = "expression.introspector.method.array.cache";
  private boolean methodArrayCacheEnabled = true;

  public static final String METHOD_CACHE_KEY = "expression.introspector.method.cache";
  private boolean methodCacheEnabled = true;

  /**
   * Constucts an Introspector.
   *
   * @param properties
   *          the user-defined parameters for this Introspector.
   */
  public IntrospectorImpl(Map properties) {
    // A missing or unreadable property keeps the default of true, and the exception is discarded;
    // a value other than "true" (ignoring case) turns the cache off.
    try {
      Boolean b = Boolean.valueOf(ExpressionResourceManager.getString(METHOD_ARRAY_CACHE_KEY));
      methodArrayCacheEnabled = b.booleanValue();
    } catch (Exception e) {
    }
    try {
      Boolean b = Boolean.valueOf(ExpressionResourceManager.getString(METHOD_CACHE_KEY));
      methodCacheEnabled = b.booleanValue();
    } catch (Exception e) {
    }

    // A null map means caching is off, and the lookup methods fall back to reflection on every
    // call.
    if (methodArrayCacheEnabled) {
      methodArrayCache = new HashMap(NUMBER_OF_CLASSES);
    }
    if (methodCacheEnabled) {
      // The initial capacity is 256 * 16 = 4096 entries.
      methodCache = new HashMap(NUMBER_OF_CLASSES * METHODS_PER_CLASS);
    }
  }

  /**
   * Gets the methods for the given class.
   *
   * @param clazz
   *          the target class
   */
  private Method[] getMethods(Class clazz) {
    // Nothing synchronizes the HashMap, so concurrent first lookups of one class can both fill the
    // same entry.
    if (methodArrayCache != null) {
      Method[] mlist = (Method[])methodArrayCache.get(clazz);
      if (mlist == null) {
        mlist = clazz.getMethods();
        methodArrayCache.put(clazz, mlist);
      }
      return mlist;
    }
    return clazz.getMethods();
  }

  /**
   * Gets the Method from the given class.
   *
   * @param classObj
   *          the target class
   * @param methodName
   *          the target method
   * @param signature
   *          the signature of the method to look for
   */
  private Method getMethod(Class classObj, String methodName, Class[] signature) throws NoSuchMethodException {
    if (methodCache != null) {
      // The key lists the class, the method name and each parameter type in order, so each
      // class, method and signature combination has its own entry.
      ArrayList cacheKey = new ArrayList(signature.length + 2);
      cacheKey.add(classObj);
      cacheKey.add(methodName);
      for (int n = 0; n < signature.length; n++) {
        cacheKey.add(signature[n]);
      }
      Method method = (Method) methodCache.get(cacheKey);
      if (method == null) {
        // A NoSuchMethodException is thrown before put, so failed lookups are never cached.
        method = classObj.getMethod(methodName, signature);
        methodCache.put(cacheKey, method);
      }
      return method;
    }
    return classObj.getMethod(methodName, signature);
  }

  private Class[] getParameterTypes(Method meth) {
    return meth.getParameterTypes();
  }

  private Constructor[] getDeclaredConstructors(Class classObj) {
    return classObj.getDeclaredConstructors();
  }

  private Constructor getDeclaredConstructor(Class objClass, Class[] paramTypes) throws NoSuchMethodException {
    return objClass.getDeclaredConstructor(paramTypes);
  }

  private Class[] getConstructorParameterTypes(Constructor ctr) {
    return ctr.getParameterTypes();
  }

  /**
   * Searches the targetObj and attempts to find a method with the specified
   * name and signature that is compatible with the given args.
   *
   * @param targetObj
   *          the object to search for a matching method
   * @param methodName
   *          the name of the method to match
   * @param args
   *          the method arguments to match (or null)
   * @param signature
   *          the signature of the method to look for (or null)
   * @return the matching Method, or throws IntrospectionException
   */
  public Method getMethod(Object targetObj, String methodName, Object[] args, Class[] signature) throws IntrospectionException {
    return getMethod(targetObj.getClass(), methodName, args, signature);
  }

  private Method getMethod(Class classObj, String methodName, Object[] args, Class[] signature) throws IntrospectionException {
    if (classObj == null || methodName == null) {
      throw new IllegalArgumentException();
    }
    if (DEBUG.ON) {
      DEBUG.out("*** Looking for method: " + methodName);
      DEBUG.out("***    target : " + classObj);
      DEBUG.out("***    args : " + args);
      DEBUG.out("***    signature : " + signature);
    }
    // Without a signature, the first public method, inherited ones included, whose name and
    // argument types fit is used. Among overloads the winner depends on the order getMethods
    // returns, not on the closest match.
    if (signature == null) {
      // Look for the first method compatible with the arguments
      if (DEBUG.ON) {
        DEBUG.out("***    getting methods for: " + classObj);
      }
      Method[] mlist = getMethods(classObj);
      for (int n = 0; n < mlist.length; n++) {
        if (DEBUG.ON) {
          DEBUG.out("***    testing: " + mlist[n]);
        }
        // check args to make sure we've found something the user 
        // can call without the method returning an exception..
        if (isCompatible(methodName, mlist[n], args)) {
          if (DEBUG.ON) {
            DEBUG.out("***    Returning method : " + mlist[n]);
          }
          return mlist[n];
        }
      }
      throw new IntrospectionException(classObj, methodName, args, signature);
    } else {
      try {
        if (DEBUG.ON) {
          // With debug on, this lookup runs a second, uncached reflection call whose
          // NoSuchMethodException is handled by the catch below.
          DEBUG.out("***    Returning method : " + classObj.getMethod(methodName, signature));
        }
        return getMethod(classObj, methodName, signature);
      } catch (NoSuchMethodException nsme) {
        throw new IntrospectionException(classObj, methodName, args, signature);
      }
    }
  }

  /**
   * Looks for the static Method(s) under the given class in the given package.
   *
   * @param packageName
   *          the package the target class exists in
   * @param className
   *          the target class to introspect for static method(s)
   * @param methodName
   *          the name of the static method to match
   * @param args
   *          the method arguments to match (or null)
   * @param signature
   *          the signature of the method to look for (or null)
   * @return if successful, returns a StaticMethod, otherwise exception is
   *         thrown.
   */
  public StaticMethod getStaticMethod(String packageName, String className, String methodName, Object[] args, Class[] signature)
      throws IntrospectionException {
    if (methodName == null || packageName == null || className == null) {
      throw new IllegalArgumentException();
    }

    // A dotted name such as "a.b.m" is read as static field a, then field b of a's type, then
    // method m on b's type.
    StringTokenizer toker = new StringTokenizer(methodName, ".");
    ArrayList fieldList = new ArrayList(32);
    Object targetObject = null;
    Class staticClass = null;

    while (toker.hasMoreTokens()) {
      fieldList.add(toker.nextToken());
    }

    if (DEBUG.ON) {
      DEBUG.out("*** Method call: " + packageName + "." + className + "." + methodName + " signature: " + signature);
      DEBUG.out("*** Method call field list: " + fieldList);
    }

    try {
      staticClass = Class.forName(packageName + "." + className);
      Field field = null;
      // Every token but the last names a public field, and each step moves to the declared type of
      // that field.
      for (int n = 0; n < fieldList.size() - 1; n++) {
        field = staticClass.getField((String) fieldList.get(n));
        staticClass = field.getType();
      }
      // With only one token no field is read, so targetObject stays null and the method is
      // expected to be static.
      if (field != null) {
        // Only the last field is read, with a null instance, so it must be static; fields before
        // it are used for their types only.
        targetObject = field.get(null);
      }
    } catch (Exception nsme) {
      throw new IntrospectionException(packageName, className, methodName, args, signature, nsme);
    }
    // An empty or all-dot method name leaves fieldList empty, so this index is -1 and throws
    // IndexOutOfBoundsException, which is not wrapped as an IntrospectionException.
    return new StaticMethod(targetObject, getMethod(staticClass, (String) fieldList.get(fieldList.size() - 1), args, signature));
  }

  /**
   * Looks for an appropriate constructor based on the target class and
   * arguments
   * 
   * @param targetClass
   *          the target class to create an object out of
   * @param args
   *          an array of objects to base the creation of objects on
   * @param signature
   *          an array of Class objects indicating the class of the arguments
   * @return if successful, returns the matching Constructor, otherwise exception is thrown.
   */
  public Constructor getConstructor(Class targetClass, Object[] args, Class[] signature) throws IntrospectionException {
    // Declared constructors include non-public ones, and the first compatible one in reflection
    // order is returned.
    if (signature == null) {
      Constructor[] mlist = getDeclaredConstructors(targetClass);
      for (int n = 0; n < mlist.length; n++) {
        Constructor ctr = mlist[n];
        if (isCompatible(ctr, args)) {
          if (DEBUG.ON) {
            DEBUG.out("***    Returning constructor : " + ctr);
          }
          return ctr;
        }
      }
      throw new IntrospectionException(targetClass, CONSTRUCTOR_NAME, args, signature);
    } else {
      try {
        if (DEBUG.ON) {
          DEBUG.out("***    Returning constructor : " + getDeclaredConstructor(targetClass, signature));
        }
        return getDeclaredConstructor(targetClass, signature);
      } catch (NoSuchMethodException nsme) {
        throw new IntrospectionException(targetClass, CONSTRUCTOR_NAME, args, signature);
      }
    }

  }

  private boolean isCompatible(Class argClass, Object value) {
    boolean match = false;
    // Null fits any parameter, even a primitive one, which would fail later when the call is
    // invoked.
    if (value == null) {
      match = true;
    } else if (!argClass.isPrimitive()) {
      match = argClass.isInstance(value);
    } else {
      // No widening applies, so an Integer will not match a long parameter.
      if (argClass == Boolean.TYPE && value instanceof Boolean) {
        match = true;
      } else if (argClass == Character.TYPE && value instanceof Character) {
        match = true;
      } else if (argClass == Byte.TYPE && value instanceof Byte) {
        match = true;
      } else if (argClass == Short.TYPE && value instanceof Short) {
        match = true;
      } else if (argClass == Integer.TYPE && value instanceof Integer) {
        match = true;
      } else if (argClass == Long.TYPE && value instanceof Long) {
        match = true;
      } else if (argClass == Float.TYPE && value instanceof Float) {
        match = true;
      } else if (argClass == Double.TYPE && value instanceof Double) {
        match = true;
      }
    }
    if (DEBUG.ON) {
      DEBUG.out("***    param test: " + argClass + " against argument " + value);
      DEBUG.out("***    result: " + match);
    }
    return match;
  }

  private boolean isCompatible(String methodName, Method method, Object[] args) {

    if (methodName.equals(method.getName())) {
      Class[] paramList = getParameterTypes(method);
      if (null == paramList) {
        throw new IllegalStateException((new ExpressionExceptionTextFormatter()).nullArgument(Class[].class, "getParameterTypes"));
      }
      // A null args array and an empty one are both treated as calling with no arguments.
      if (paramList.length == 0 && (args == null || args.length == 0)) {
        return true;
      }
      if (args == null || args.length != paramList.length) {
        return false;
      }
      for (int n = 0; n < paramList.length; n++) {
        if (!isCompatible(paramList[n], args[n])) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  private boolean isCompatible(Constructor c, Object[] args) {
    Class[] paramList = getConstructorParameterTypes(c);
    // Unlike the method check, an empty non-null args array only matches a no-arg constructor
    // through the length test below.
    if (args == null && paramList.length == 0) {
      return true;
    }
    if (args != null && args.length == paramList.length) {
      for (int n = 0; n < paramList.length; n++) {
        if (!isCompatible(paramList[n], args[n])) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }
}
