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

    public String toString() {
        return "PlaceholderInfo[" + uri + ", type=" + type + ", mixGlobals=" + mixGlobals + "]";
    }
}
