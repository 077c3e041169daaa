package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.property.PropertyDefinition;
import com.bea.portal.i18n.CommonAdminLogger;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Converts a string into the Java type named by the property definition and stores it under id. On
 * conversion failure the original string is stored and the log id goes into "logId".
 */
public class GetAsObjectTag
    extends TagSupport
{
    // PRIVATE DATA MEMBERS

    // definition of the property whose type the value is converted to.
    private PropertyDefinition propertyDefinition = null;

    // string value to convert.
    private String currentValue = null;

    // incoming id to put the converted value into.
    private String id = null;


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release()
    {
        super.release();

        propertyDefinition = null;
        currentValue       = null;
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
     * Sets the value to convert 
     */
    public void setCurrentValue( String newCurrentValue )
    {
        currentValue = newCurrentValue;
    }

    /**
     * Gets the value to convert
     */
    public String getCurrentValue()
    {
        return currentValue;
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
        DateFormat df = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss zzz" );

        int type = propertyDefinition.getType();
        // Starts as the raw string so a failed conversion, or an unknown type code, still leaves
        // the input value under id.
        Object ob = currentValue;
        String logId = null;

        try {
            switch( type ) {
                case 0 : // boolean
                    // Boolean parsing never fails: anything other than a case-insensitive "true",
                    // including null, gives false.
                    ob = new Boolean( currentValue );
                    break;
                case 1 : // long
                    // A null or non-numeric value throws NumberFormatException, caught below.
                    ob = new Long( currentValue );
                    break;
                case 2 : // double
                    // A null or non-numeric value throws NumberFormatException, caught below.
                    ob = new Double( String.valueOf( currentValue ) );
                    break;
                case 3 : // string
                    ob = currentValue;
                    break;
                case 4 : // date/time
                    // Expects the "MM/dd/yyyy HH:mm:ss zzz" form, for example "01/31/2004 13:05:00
                    // PST"; the Date is then widened to a Timestamp.
                    // A null value throws ParseException, caught below.
                    Date d = df.parse( String.valueOf( currentValue ) );
                    ob = new Timestamp( d.getTime() );
                    break;
            }
        } catch ( NumberFormatException exc ) {
            logId = CommonAdminLogger.numberFormatException( exc.getMessage(), exc );
            super.pageContext.setAttribute( "logId", logId );
        } catch ( IllegalArgumentException exc ) {
            logId = CommonAdminLogger.illegalArgumentException( exc.getMessage(), exc );
            super.pageContext.setAttribute( "logId", logId );
        } catch ( ParseException exc ) {
            logId = CommonAdminLogger.parseException( exc.getMessage(), exc );
            super.pageContext.setAttribute( "logId", logId );
        }
        // Always runs, storing either the converted value or, after a logged failure, the
        // unconverted string.
        super.pageContext.setAttribute( id, ob );
            
        return SKIP_BODY;
    }

}
