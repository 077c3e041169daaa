package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the rules catalog, formatted for a locale.
 */
public class RulesExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Passes the default locale as it is when the formatter is built. A later change of the
     * default is not passed on.
     */
    public RulesExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String badUriForRule(Object uri)
    {
        return format("Bad URI for rule: {0}", uri);
    }

    public String badUriForRuleSet(Object uri)
    {
        return format("Bad URI for rule set: {0}", uri);
    }

    public String errorCreatingRuleSetRepository()
    {
        return format("Error creating rule set repository.");
    }

    /**
     * This method and the five below take no arguments, so their text names no data item or rule.
     */
    public String errorExecutingClear()
    {
        return format("Error executing clear.");
    }

    public String errorExecutingCreate()
    {
        return format("Error executing create.");
    }

    public String errorExecutingCreateDataItem()
    {
        return format("Error executing create data item.");
    }

    public String errorExecutingRemove()
    {
        return format("Error executing remove.");
    }

    public String errorExecutingUpdate()
    {
        return format("Error executing update.");
    }

    public String errorExecutingUpdateDataItem()
    {
        return format("Error executing update data item.");
    }

    public String expressionCloneError(Object expression)
    {
        return format("Expression clone error: {0}", expression);
    }

    public String expressionExecutionError(Object patternExpression)
    {
        return format("Expression execution error: {0}", patternExpression);
    }

    public String internalEngineError()
    {
        return format("Internal engine error.");
    }

    public String invalidContextState()
    {
        return format("Invalid context state.");
    }

    public String invalidExpression(Object patternExpression)
    {
        return format("Invalid expression: {0}", patternExpression);
    }

    public String invalidRuleActionVariable(Object source)
    {
        return format("Invalid rule action variable: {0}", source);
    }

    public String invalidRuleActionVariableName(Object source)
    {
        return format("Invalid rule action variable name: {0}", source);
    }

    public String invalidRuleDuplicate(Object rule)
    {
        return format("Invalid rule duplicate: {0}", rule);
    }

    public String noDataInDataItem(Object dataItem)
    {
        return format("No data in data item: {0}", dataItem);
    }

    /**
     * Rule name is {0} and rule set URI is {1}. ruleSetNotFound puts the URI first.
     */
    public String noSuchRule(Object ruleName, Object ruleSetUri)
    {
        return format("No such rule: rule name {0}, rule set URI {1}", ruleName, ruleSetUri);
    }

    /**
     * Both values are unnamed and fill {0} and {1} in parameter order.
     */
    public String nullArgument(Object arg0, Object arg1)
    {
        return format("Null argument: {0}, {1}", arg0, arg1);
    }

    public String nullParserFactory()
    {
        return format("Null parser factory.");
    }

    /**
     * Factory name fills {0}, as in parserFactoryClassNotFound.
     */
    public String parserFactoryClassLoadException(Object factoryName)
    {
        return format("Parser factory class load exception: {0}", factoryName);
    }

    public String parserFactoryClassNotFound(Object factoryName)
    {
        return format("Parser factory class not found: {0}", factoryName);
    }

    public String rootNotRuleSetNode(Object rootClass)
    {
        return format("Root not rule set node: {0}", rootClass);
    }

    public String ruleExecutionError(Object ruleInstance)
    {
        return format("Rule execution error: {0}", ruleInstance);
    }

    public String ruleSetNotFound(Object ruleSetUri, Object className)
    {
        return format(
                "Rule set not found: rule set URI {0}, class name {1}", ruleSetUri, className);
    }

    /**
     * Ruleset URI, line and next fill {0}, {1} and {2} in that order.
     */
    public String subTreeNotExpression(Object rulesetUri, Object line, Object next)
    {
        return format(
                "Sub tree not expression: ruleset URI {0}, line {1}, next {2}", rulesetUri, line, next);
    }

    /**
     * Node is {0} and text is {1}.
     */
    public String textNodeParseException(Object node, Object text)
    {
        return format("Text node parse exception: node {0}, text {1}", node, text);
    }
}
