/*
 * Builds an ExpressionException whose message, from ExpressionExceptionTextFormatter, describes a
 * failed reflective call. One form takes a class plus a method name. The other takes a package and
 * class name and also keeps the underlying cause. Both render argument values and parameter types
 * as parenthesized text lists before passing them to the formatter.
 */
package com.bea.p13n.expression;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * Wrapper for a Java Reflection Exception
 */
public class IntrospectionException extends ExpressionException {
    /**
     * No cause is passed to super in this form, so the exception carries only the formatted
     * message.
     */
    public IntrospectionException(Class in, String methodName,
            Object[] arguments, Class[] signature) {
        super(new ExpressionExceptionTextFormatter().
                errorIntrospectionInstance(in, methodName,
                        convertIntoString(arguments),
                        convertIntoString(signature)));
    }

    public IntrospectionException(String packageName, String className,
            String methodName, Object[] arguments, Class[] signature,
            Throwable cause) {
        super(new ExpressionExceptionTextFormatter().
                errorIntrospectionStatic(packageName, className, methodName,
                        convertIntoString(arguments),
                        convertIntoString(signature)), cause);
    }

    /**
     * Example: arguments {1, "a"} give "( 1, a,  )", because every element is followed by ", ",
     * which leaves a trailing comma before the close. A null array gives "( )", an empty array
     * gives "(  )", and a null element prints as "null".
     */
    private static String convertIntoString(Object[] arguments) {
        StringBuffer arg = new StringBuffer("( ");
        if (null != arguments) {
            for (int i = 0; i < arguments.length; i++) {
                arg.append(arguments[i]);
                arg.append(", ");
            }
            arg.append(" )");
        }
        else {
            arg.append(")");
        }
        return arg.toString();
    }

    /**
     * Uses the same format for parameter types, with each Class appended through its toString, for
     * example "class java.lang.String", or "int" for a primitive.
     */
    private static String convertIntoString(Class[] signature) {
        StringBuffer methodSignature = new StringBuffer("( ");
        if (null != signature) {
            for (int i = 0; i < signature.length; i++) {
                methodSignature.append(signature[i]);
                methodSignature.append(", ");
            }
            methodSignature.append(" )");
        }
        else {
            methodSignature.append(")");
        }
        return methodSignature.toString();
    }

}
