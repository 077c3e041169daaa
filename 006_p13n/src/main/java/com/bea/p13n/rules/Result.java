package com.bea.p13n.rules;

import java.io.Serializable;

/**
 * The Result interface represents the results of executing
 * an action in the rule engine. The result has an object,
 * a type and the name of the rule that produced the result.
 */
public interface Result extends Serializable {

    /**
     * Returns the result's type, one of the action types.
     */
    int getType();

    /**
     * Returns the object produced by the rule.
     */
    Object getObject();

    /**
     * Returns the name of the rule that produced the result object.
     */
    String getRuleName();
}
