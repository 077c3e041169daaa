package com.bea.p13n.placeholder.internal;

import java.io.Serializable;

/**
 * What the placeholder service keeps of a deployed placeholder document.
 */
public class PlaceholderInfo implements Serializable
{
    /** URI of the placeholder document. */
    public String uri;
    /** Name of the placeholder. */
    public String name;
    /** Description of the placeholder. */
    public String description;
    /** Content bucket type that renders the placeholder. */
    public String type;
    /** Whether global queries take part in choosing its content. */
    public boolean mixGlobals;
    /** Its own queries (expressions), the global queries of its bucket. */
    public String[] queries = new String[0];
    /** The weight of each query, from its priority (high 3, medium 2, low 1). */
    public int[] weights = new int[0];

    /**
     * queries and weights must keep the same length, since weights[i] belongs to queries[i]. Name,
     * description, queries and weights are left out of this text.
     */
    public String toString() {
        return "PlaceholderInfo[" + uri + ", type=" + type + ", mixGlobals=" + mixGlobals + "]";
    }
}
