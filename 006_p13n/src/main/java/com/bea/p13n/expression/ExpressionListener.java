package com.bea.p13n.expression;

/**
 *  The expression listener can be defined to listen to events
 *  during expression creation, unification, optimization or evaluation.
 *
 */
public interface ExpressionListener extends java.io.Serializable {
    /**
     * Callback to receive expression events.
     * @param eventType int
     * @param expression Expression
     */
   public abstract void onEvent(int eventType, Expression expression);
}
