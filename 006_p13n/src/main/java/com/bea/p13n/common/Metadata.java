package com.bea.p13n.common;

import java.io.Serializable;

/**
 * All externally-visible Personalization objects must implement this interface to convey basic
 * information about themselves in a consistent form. In particular, the <code>getName</code>,
 * <code>getDescription</code> and <code>toString</code> methods are to be used by developer tools
 * when a concise representation of an object is required. To facilitate serialization, all
 * implementations <b>must</b> be serializable.
 */
public interface Metadata extends Versionable, Named, Serializable {

    /** Return a human-readable description of this object. */
    public String getDescription();

    /** Return a String representation of the author of this object. */
    public String getAuthor();

}
