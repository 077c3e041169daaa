package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the expression catalog, formatted for a locale.
 */
public class ExpressionExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is fixed when the formatter is built. A later change of the default locale needs
     * a new formatter.
     */
    public ExpressionExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * The texts of astNodeCreation and astNodeCreationException differ only by the word
     * "exception". Callers choose between them by method name.
     */
    public String astNodeCreation()
    {
        return format("Ast node creation.");
    }

    public String astNodeCreationException()
    {
        return format("Ast node creation exception.");
    }

    public String chainedSaxException()
    {
        return format("Chained SAX exception.");
    }

    public String circularReferenceDetected()
    {
        return format("Circular reference detected.");
    }

    /**
     * The text ends in a colon and takes no argument. Any value shown after it is not part of this
     * message.
     */
    public String embeddedExceptionLabel()
    {
        return format("Embedded exception:");
    }

    public String errorComparison(Object client, Object one, Object two)
    {
        return format("Error comparison: client {0}, one {1}, two {2}", client, one, two);
    }

    /**
     * instance and methodName fill {0} and {1}. arg2 and arg3 fill the unlabelled {2} and {3}, in
     * that order.
     */
    public String errorIntrospectionInstance(Object instance, Object methodName, Object arg2, Object arg3)
    {
        return format(
                "Error introspection instance: instance {0}, method name {1}, {2}, {3}", instance, methodName, arg2, arg3);
    }

    /**
     * Five values fill {0} to {4}. The last two have no label in the text, so their meaning rests
     * on argument order alone.
     */
    public String errorIntrospectionStatic(Object packageName, Object className, Object methodName, Object arg3, Object arg4)
    {
        return format(
                "Error introspection static: package name {0}, class name {1}, method name {2}, {3}, {4}", packageName, className, methodName, arg3, arg4);
    }

    public String errorMethodCallInvoke(Object methodCall)
    {
        return format("Error method call invoke: {0}", methodCall);
    }

    public String errorParsingExpressionXml()
    {
        return format("Error parsing expression XML.");
    }

    public String evaluationException()
    {
        return format("Evaluation exception.");
    }

    public String fatalParserException()
    {
        return format("Fatal parser exception.");
    }

    /**
     * root fills {2}. The first two values carry no label, so they are told apart only by
     * position.
     */
    public String illegalArgument(Object arg0, Object arg1, Object root)
    {
        return format("Illegal argument: {0}, {1}, root {2}", arg0, arg1, root);
    }

    public String illegalAstTraversal(Object arg0, Object nodeClass)
    {
        return format("Illegal ast traversal: {0}, node class {1}", arg0, nodeClass);
    }

    public String illegalVariableValueComparison(Object value, Object other)
    {
        return format("Illegal variable value comparison: value {0}, other {1}", value, other);
    }

    public String invalidAstNode(Object next)
    {
        return format("Invalid ast node: {0}", next);
    }

    public String invalidClassForName(Object classForName)
    {
        return format("Invalid class for name: {0}", classForName);
    }

    public String invalidClassNewInstance(Object classNewInstance)
    {
        return format("Invalid class new instance: {0}", classNewInstance);
    }

    public String invalidExpression(Object expression)
    {
        return format("Invalid expression: {0}", expression);
    }

    public String invalidExpressionDuringEvaluation(Object expression)
    {
        return format("Invalid expression during evaluation: {0}", expression);
    }

    public String invalidInstanceMethodCall(Object methodCall)
    {
        return format("Invalid instance method call: {0}", methodCall);
    }

    public String invalidMethodCall(Object methodCall)
    {
        return format("Invalid method call: {0}", methodCall);
    }

    public String invalidParameter(Object expression)
    {
        return format("Invalid parameter: {0}", expression);
    }

    public String invalidParameterCount(Object operator)
    {
        return format("Invalid parameter count: {0}", operator);
    }

    public String invalidStaticMethodCall(Object methodCall)
    {
        return format("Invalid static method call: {0}", methodCall);
    }

    public String jaxpConfigurationException()
    {
        return format("Jaxp configuration exception.");
    }

    public String malformedElementName(Object elementName)
    {
        return format("Malformed element name: {0}", elementName);
    }

    public String namespaceNotSupported(Object nameSpaceUri)
    {
        return format("Namespace not supported: {0}", nameSpaceUri);
    }

    public String noVisitMethodFound(Object expression)
    {
        return format("No visit method found: {0}", expression);
    }

    /**
     * The load-exception and not-found texts take the same class name. Which one is shown depends
     * on the method called, not on the argument; the same holds for the two parser factory texts.
     */
    public String nodeSupportClassLoadException(Object className)
    {
        return format("Node support class load exception: {0}", className);
    }

    public String nodeSupportClassNotFound(Object className)
    {
        return format("Node support class not found: {0}", className);
    }

    /**
     * Both values are unlabelled, and {0} and {1} follow argument order.
     */
    public String nullArgument(Object arg0, Object arg1)
    {
        return format("Null argument: {0}, {1}", arg0, arg1);
    }

    public String nullParserFactory()
    {
        return format("Null parser factory.");
    }

    public String nullUnificationList()
    {
        return format("Null unification list.");
    }

    public String parserFactoryClassLoadException(Object factoryName)
    {
        return format("Parser factory class load exception: {0}", factoryName);
    }

    public String parserFactoryClassNotFound(Object factoryName)
    {
        return format("Parser factory class not found: {0}", factoryName);
    }

    public String requiredSupportClassNotFound(Object node, Object typeName)
    {
        return format("Required support class not found: node {0}, type name {1}", node, typeName);
    }

    public String saxException()
    {
        return format("SAX exception.");
    }

    public String transformClassNotFound(Object transformClassName)
    {
        return format("Transform class not found: {0}", transformClassName);
    }

    public String transformCreationException(Object transformClass)
    {
        return format("Transform creation exception: {0}", transformClass);
    }

    public String unWantedEventReceived(Object id, Object source)
    {
        return format("Un wanted event received: ID {0}, source {1}", id, source);
    }

    public String unboundVariable(Object variable)
    {
        return format("Unbound variable: {0}", variable);
    }

    public String unsupportedAstTraversal(Object arg0, Object nodeClass)
    {
        return format("Unsupported ast traversal: {0}, node class {1}", arg0, nodeClass);
    }
}
