/*
 * Stand-in for the application server's RMI helpers used by the generated client stubs.
 */
package weblogic.rmi.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Utilities
{
    private Utilities()
    {
    }

    /**
     * @return the methods of the remote interfaces, each signature once, ordered by name and then
     *         by the JVM descriptor of the parameters: the order the stubs and skeletons number
     *         them in
     */
    public static Method[] getRemoteRMIMethods(Class[] interfaces)
    {
        Map<String, Method> bySignature = new LinkedHashMap<String, Method>();
        for (Class type : interfaces) {
            if (!Remote.class.isAssignableFrom(type))
                continue;
            for (Method method : type.getMethods()) {
                if (!Modifier.isStatic(method.getModifiers()))
                    bySignature.putIfAbsent(method.getName() + parameterDescriptor(method), method);
            }
        }
        List<Method> methods = new ArrayList<Method>(bySignature.values());
        methods.sort(Comparator.comparing(Method::getName).thenComparing(Utilities::parameterDescriptor));
        return methods.toArray(new Method[0]);
    }

    private static String parameterDescriptor(Method method)
    {
        StringBuilder sb = new StringBuilder("(");
        for (Class type : method.getParameterTypes())
            sb.append(descriptor(type));
        return sb.append(')').toString();
    }

    private static String descriptor(Class type)
    {
        if (type.isArray())
            return type.getName().replace('.', '/');
        if (!type.isPrimitive())
            return "L" + type.getName().replace('.', '/') + ";";
        if (type == boolean.class) return "Z";
        if (type == byte.class) return "B";
        if (type == char.class) return "C";
        if (type == short.class) return "S";
        if (type == int.class) return "I";
        if (type == long.class) return "J";
        if (type == float.class) return "F";
        if (type == double.class) return "D";
        return "V";
    }
}
