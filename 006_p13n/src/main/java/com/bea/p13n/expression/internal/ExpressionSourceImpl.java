package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.expression.Location;

import java.io.Serializable;
import java.util.Map;

/**
 * Simple implementation of a source map entry
 */
public class ExpressionSourceImpl implements ExpressionSource, Serializable
{
    /**
     * The document URI that create this expression
     */
    private String uri = "[URI NOT SET]";

    /**
     * The location in the document
     */
    private Location location;

    /**
     * Opaque source map entry for the document that create this expression
     */
    private Object userData = "[USER DATA NOT SET]";


//////////////////////////////////////////////////////////////////////////////////
/**
 * Creates a new source map entry
 *
 * @param environment the current environment
 */
public ExpressionSourceImpl(Map environment)
{
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Sets the document URI that created this expression
 *
 * @param uri the document's URI
 */
public void setUri(String uri)
{
    this.uri = uri;
}

//////////////////////////////////////////////////////////////////////////////////
/**
 * Sets the location within the document where this expression was found
 *
 * @param location The document location
 */
public void setLocation(Location location)
{
    this.location = location;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Gets the URI for the document that created this expression
 *
 * @return the document's URI
 */
public String getUri()
{
    return uri;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Gets the location within the document where this expression was found
 * 
 * @return the document location
 */
public Location getLocation()
{
    return location;
}

//////////////////////////////////////////////////////////////////////////////////
/**
 * Sets the opaque source map entry for the document that created this expression
 */
public void setUserData(Object userData)
{
    this.userData = userData;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Gets the opaque source map entry for the document that created this expression
 */
public Object getUserData(Object user)
{
    // The argument is ignored, and every caller receives the same stored object.
    return userData;
}



//////////////////////////////////////////////////////////////////////////////////
public String toString()
{
    // Output has the form tab, "(uri,  location)". Location prints as "null" until setLocation is
    // called.
    StringBuffer sourceRep = new StringBuffer(128);

    sourceRep.append("\t (" + uri);
    sourceRep.append(",  " + location + ")");
    // userData starts as the marker string, so the "User Data" part is appended only after
    // setUserData stores some other value. equals is called on userData, so it must not be set to
    // null before toString runs.
    if (! userData.equals("[USER DATA NOT SET]"))
    {
        sourceRep.append("User Data: " + userData + "\n");
    }

    return sourceRep.toString();
}

} // end of ExpressionSourceImpl class
