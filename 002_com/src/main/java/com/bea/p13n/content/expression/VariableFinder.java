package com.bea.p13n.content.expression;

/**
 * Interface for objects that can lookup variables.
 * A utility function will find
 * occurences of ${varname} within a string and replace
 * them with values provided by a VariableFinder.
 * <p>
 * For variables that are not defined, no
 * substitution is done and the original text remains.
 * <p>
 * Regarding response to the fact that the template does not specifiy
 * a var name, that depends on the behaviour provided by the variable
 * finder itself.  If the finder returns null for empty strings,
 * then ${} will be echoed back, otherwise the returned value is
 * substituted.
 * <p>
 * There is one utility method that creates a VariableFinder object
 * that can return the current application name.
 * Support environment or system-defined variables is not provided.
 */
public interface VariableFinder {
    /**
     * Get the value of a variable
     * @param varName  Name of the variable to search for.
     *		Cannot be null.
     * @return value of the named variable or NULL if not defined.
     */
    String getVariableValue(String varName);
}
