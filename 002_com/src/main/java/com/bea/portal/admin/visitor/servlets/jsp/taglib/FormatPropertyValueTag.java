package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.property.PropertyDefinition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Turns a property value into a display string stored under id. Null becomes "", a String passes
 * through unchanged, and other values are formatted by the property type.
 */
public class FormatPropertyValueTag
    extends TagSupport
{
    // PRIVATE DATA MEMBERS

    // definition of the property whose value is formatted.
    private PropertyDefinition propertyDefinition = null;

    // property value to format.
    private Object valueObject = null;

    // incoming id to put the formatted value into.
    private String id = null;


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release()
    {
        super.release();

        propertyDefinition = null;
        valueObject        = null;
        id         = null;
    }


    // SETTER/GETTERS ----------------------------------------------------------

    /**
     * Sets the PropertyDefinition 
     */
    public void setPropertyDefinition( PropertyDefinition newPropertyDefinition )
    {
        propertyDefinition = newPropertyDefinition;
    }

    /**
     * Gets the PropertyDefinition
     */
    public PropertyDefinition getPropertyDefinition()
    {
        return propertyDefinition;
    }

    /**
     * Sets the value to format 
     */
    public void setValueObject( Object newValueObject )
    {
        valueObject = newValueObject;
    }

    /**
     * Gets the value to format
     */
    public Object getValueObject()
    {
        return valueObject;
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
        // Same pattern that GetAsObjectTag parses, so a formatted date/time can be converted back
        // by that tag.
        DateFormat df = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss zzz" );

        if( valueObject == null ) {
            super.pageContext.setAttribute( id, "" );
        }
        else if( valueObject instanceof String ) {
            // Strings skip the type switch, so propertyDefinition is not needed for them; for
            // other non-null values a null definition throws NullPointerException.
            super.pageContext.setAttribute( id, (String) valueObject );
        }
        else {
            String result = "";
            int typeFlag = propertyDefinition.getType();
            switch( typeFlag ) {
                case 0 : // boolean
                case 1 : // long
                case 2 : // double
                case 3 : // string
                    result = valueObject.toString();
                    break;
                case 4 : // date/time
                    // DateFormat.format accepts a Date or a Number; any other object here throws
                    // IllegalArgumentException, which is not caught.
                    result = df.format( valueObject );
                    break;
                default:
                    // Unknown type codes fall back to toString, as the simple types do.
                    result = valueObject.toString();
                    break;
            }
            super.pageContext.setAttribute( id, result );
        }
            
        return SKIP_BODY;
    }

}
