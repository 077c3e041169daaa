package com.bea.p13n.http.internal;

/**
 * A filter interface.
 * 
 */
public interface Filter {

    /**
     * Given an object <code>input</code> return a filtered version of input.
     * 
     * @param input
     *            the object to filter
     * @return the filtered version of the object
     */
    Object filter(Object input);
}
