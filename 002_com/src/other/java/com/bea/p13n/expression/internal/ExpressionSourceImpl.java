/*
 * Holds where an expression came from: a URI, a Location and an arbitrary user-data object, each
 * set through its own setter after construction and read back through a getter. toString joins all
 * three on separate lines for debugging.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.expression.Location;

import java.io.Serializable;
import java.util.Map;

/**
 * Describes where an expression came from: its URI, location and user data.
 */
public class ExpressionSourceImpl implements ExpressionSource, Serializable {

    private String uri;
    private Location location;
    private Object userData;

    /**
     * The properties map is never read, so every field stays null until its setter is called.
     */
    public ExpressionSourceImpl(Map properties) {

    }

    public void setUri(String documentUri) {
        this.uri = documentUri;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getUri() {
        return this.uri;
    }

    public Location getLocation() {
        return this.location;
    }

    public void setUserData(Object data) {
        this.userData = data;
    }

    public Object getUserData(Object readerType) {
        // The argument is ignored
        return userData;
    }

    public String toString() {
        // 128 is only the starting capacity; the buffer grows if the values are longer.
        StringBuffer buf = new StringBuffer(128);

        buf.append("Source URI: " + this.uri);
        buf.append("\n");
        buf.append("Source Location: " + this.location);
        buf.append("\n");
        // No newline follows the last entry, so the output has three lines with no blank line at
        // the end.
        buf.append("Source User Data: " + this.userData);

        return buf.toString();
    }
}
