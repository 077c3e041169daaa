package com.bea.p13n.expression;

/**
 *  Represents bound and unbound binding lists
 */
public interface UnificationList {

    /**
     * Created with new Byte, so this is a distinct object. == matches only this constant, while
     * equals() also matches any other Byte holding the same value.
     */
    public static final Byte NO_BOUND_VALUE = new Byte((byte) 9);

    /**
    * Binds a previously unbound variable to an Object
    * @param name String
    * @param value Object
    *
    */
    public void bind(String name, Object value);


    /**
     * Returns bound value if variable is already bound
     * @param identifier String
     * @param type Class
     * @return Object
     *
     */
    public Object getBound(String identifier, Class type);


    /**
     * Returns unbound value if variable is bound as a result of unification.
     * @param identifier String
     * @param type Class
     * @return Object
     *
     */
    public Object getValue(String identifier, Class type);


    /**
     * Adds an object into the map.
     * @param name String
     * @param object Object
     *
     */
    public void addObject(String name, Object object);


    /**
    * Appends the immediate list to the master unification list
    */
    public void append(UnificationList immediateList);

    /**
     * Returns true if the unification list contains the given value
     * @returns boolean
     */
    public boolean contains(Object value);

    /**
     * Returns true if the binding list sees this variable
     * @returns boolean
     */
	public boolean containsBound(String name);
}
