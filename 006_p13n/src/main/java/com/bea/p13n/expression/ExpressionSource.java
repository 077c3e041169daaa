package com.bea.p13n.expression;

/**
 *  ExpressionSource aggregates enclosing expression package location and
 *  source code location.
 *
 */
public interface ExpressionSource extends java.io.Serializable {
    /**
     * Sets the URI of an expression package (eg, rules xml).
     * @param uri String
     *
     */
    public void setUri(String uri);

    /**
     * Sets the source location of an expression inside an expression package.
     * @param location Location
     *
     */
    public void setLocation(Location location);

    /**
     * Returns the enclosing expression package of this expression.
     * @return String
     */
     public String getUri();

    /**
     * Returns the source location of this expression inside an expression package.
     * @return Location
     */
     public Location getLocation();

    /**
     * Assigns the user data
     * @param data Object
     */
     public void setUserData(Object data);

    /**
     * Returns the user data associated with this expression
     * @param key Object
     *
     * @return Object
     */
     public Object getUserData(Object key);
}
