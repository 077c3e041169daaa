package com.bea.p13n.http.internal;

import java.util.Map;

/**
 * A filter interface for maps.
 * 
 */
public interface MapFilter {

    /**
     * Given an object <code>map</code> return a map object that may be a filtered version of the 
     * input map if appropriate.
     * 
     * @param input
     *            the map object to filter
     * @return the filtered version of the object
     */
    Map filter(Map input);
}
