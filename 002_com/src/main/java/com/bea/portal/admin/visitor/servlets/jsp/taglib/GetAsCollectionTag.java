package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class takes the incoming Object and returns the Object as a Collection to
 * the incoming id. If the incoming Object is a Collection then the Collection is passed back.
 * If the incoming Object is not a Collection then it will become the single element
 * in the returned Collection that will be placed at the incoming id.
 * A null Object results in an empty Collection.
 */
public class GetAsCollectionTag
    extends TagSupport
{
    // PRIVATE DATA MEMBERS

    // object to return as a Collection.
    private Object object = null;

    // incoming id to put the Collection into.
    private String id = null;


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release()
    {
        super.release();

        object   = null;
        id       = null;
    }


    // SETTER/GETTERS ----------------------------------------------------------

    /**
     * Sets the Object 
     */
    public void setObject( Object newObject )
    {
        object = newObject;
    }

    /**
     * Gets the Object
     */
    public Object getObject()
    {
        return object;
    }

    /**
     * Sets the id that this tag's info will reside in
     */
    public void setId( String newId )
    {
        id = newId;
    }

    /**
     * Gets the id that this tag's info will reside in
     */
    public String getId()
    {
        return id;
    }


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    public int doStartTag()
    {
        // A null object gives a new empty list, so the page can always iterate the result.
        if( object == null ) {
            super.pageContext.setAttribute( id, new ArrayList() );
        }
        else if( object instanceof Collection ) {
            // An existing Collection is stored as the same instance, so changes through the
            // attribute affect the caller's collection.
            super.pageContext.setAttribute( id, (Collection) object );
        }
        else {
            // Any other object, including an array, becomes the single element of a new
            // one-element list.
            Collection collection = new ArrayList();
            collection.add( object );
            super.pageContext.setAttribute( id, collection );
        }
            
        return SKIP_BODY;
    }

}
