package com.bea.p13n.expression;

import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * Thrown when error happens during reflection. This is a general introspection error.
 *
 */
public class IntrospectionException extends ExpressionException {

    /**
     * Constructor with the given class, method name, arguments and signatures.
     *
     * @param instance Class
     * @param methodName String
     * @param arguments Object[]
     * @param signatures Class[]
     */
    public IntrospectionException(Class instance, String methodName, Object[] arguments, Class[] signatures) {
        // The arrays are rendered to text here, so the message reflects their contents at
        // construction time.
        super(new ExpressionExceptionTextFormatter().errorIntrospectionInstance(instance, methodName, convertIntoString(arguments), convertIntoString(signatures)));
    }

    /**
     * Constructor with the given package name, class name, method name, arguments, signatures and the
     * nested exception.
     *
     * @param packageName String
     * @param className String
     * @param methodName String
     * @param arguments Object[]
     * @param signatures Class[]
     * @param cause Throwable
     */
    public IntrospectionException(String packageName, String className, String methodName, Object[] arguments, Class[] signatures, Throwable cause) {
        // Builds the same kind of message for a static lookup and keeps the lookup failure as the
        // cause.
        super(new ExpressionExceptionTextFormatter().errorIntrospectionStatic(packageName, className, methodName, convertIntoString(arguments), convertIntoString(signatures)), cause);
    }

    /**
     * Converts all the elements in arguments to string object.
     *
     * @param arguments Object[]
     * @return String
     */
    private static String convertIntoString(Object[] arguments) {
        // A null array gives "( )" and an empty array gives "(  )". {1, "a"} gives "( 1, a,  )",
        // with the trailing separator kept. A null element prints as "null".
        StringBuffer buffer = new StringBuffer( "( " );

        if (null == arguments) {
            buffer.append(")");
        }
        else {
            for(int i = 0; i<arguments.length; i++) {
                buffer.append(arguments[i]);
                buffer.append(", ");
            }
            buffer.append(" )");
        }
        return buffer.toString();
    }

    /**
     * Converts all the elements in signatures to string object.
     *
     * @param signatures Class[]
     * @return String
     */
    private static String convertIntoString(Class[] signatures) {
        // Each Class prints through its toString, so {String.class} gives "( class
        // java.lang.String,  )". A null array gives "( )".
        StringBuffer buffer = new StringBuffer( "( " );

        if (null == signatures) {
            buffer.append(")");
        }
        else {
            for(int i = 0; i<signatures.length; i++) {
                buffer.append(signatures[i]);
                buffer.append(", ");
            }
            buffer.append(" )");
        }
        return buffer.toString();
    }

}
