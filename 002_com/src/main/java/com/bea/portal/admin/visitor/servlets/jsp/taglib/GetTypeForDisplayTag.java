/*
 * Turns a property definition's numeric type code into a localized display name and stores it on
 * the JSP page under the attribute named by id. The page supplies the PropertyDefinition and id as
 * tag attributes. doStartTag then picks one formatter method per known code and falls back to an
 * "unknown" name for any other code.
 */
package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.property.PropertyDefinition;
import com.bea.portal.i18n.UsermgmtToolTextFormatter;

import javax.servlet.jsp.tagext.TagSupport;

public class GetTypeForDisplayTag extends TagSupport
{
    private PropertyDefinition propertyDefinition = null;
    private String id = null;

    /**
     * Drops the definition reference and id after TagSupport's cleanup, so a kept handler does not
     * hold on to the definition.
     */
    public void release() 
    {
        super.release();
        propertyDefinition = null;
        id = null;
    }

    /**
     * Set the propertyDefinition
     */
    public void setPropertyDefinition(PropertyDefinition newPropertyDefinition) {
        propertyDefinition = newPropertyDefinition;
    }

    /**
     * Get the propertyDefinition
     */
    public PropertyDefinition getPropertyDefinition() {
        return( propertyDefinition ); 
    }

    /**
     * Set the id
     */
    public void setId(String newId) {
        id = newId;
    }

    /**
     * Get the id
     */
    public String getId() {
        return( id ); 
    }

    public int doStartTag() {

        // A null propertyDefinition makes this call throw NullPointerException. Nothing in this
        // method catches it, so it propagates to the page.
        int propertyType = propertyDefinition.getType();
        String displayName = null;

        // A new formatter is created on every call. Its methods supply the display text, so the
        // switch below chooses only which name to ask for.
        UsermgmtToolTextFormatter txtFmt = new UsermgmtToolTextFormatter();

        // property type codes: 0 boolean, 1 integer, 2 float, 3 text, 4 date/time, 5 user defined
        switch (propertyType) {
            case 0:
                 displayName = txtFmt.typeBooleanDisplayName();
                 break;
            case 4:
                 displayName = txtFmt.typeDateTimeDisplayName();
                 break;
            case 2:
                 displayName = txtFmt.typeFloatDisplayName();
                 break;
            case 1:
                 displayName = txtFmt.typeIntegerDisplayName();
                 break;
            case 3:
                 displayName = txtFmt.typeTextDisplayName();
                 break;
            case 5:
                 displayName = txtFmt.typeUserDefinedDisplayName();
                 break;
            // Any code outside 0 to 5, for example 7, gets the unknown-type display name rather
            // than null.
            default:
                 displayName = txtFmt.typeUnknownDisplayName();
                 break;
        }
        super.pageContext.setAttribute(id, displayName);
        return( TagSupport.SKIP_BODY );
    }

}
