/*
 * Picks which JSP page should edit values of a property, based on the property's numeric type
 * code. The file name is stored on the JSP page under the attribute named by id. The page supplies
 * the PropertyDefinition and id before doStartTag runs.
 */
package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.property.PropertyDefinition;

import javax.servlet.jsp.tagext.TagSupport;

public class GetValueEditorTag extends TagSupport {

    private PropertyDefinition propertyDefinition = null;
    private String id = null;

    /**
     * Drops the definition reference and id after TagSupport's cleanup.
     */
    public void release() {
        super.release();
        propertyDefinition = null;
        id = null;
    }

    public void setPropertyDefinition(PropertyDefinition newPropertyDefinition) {
        propertyDefinition = newPropertyDefinition;
    }

    /** 
     * @return The propertyDefinition
     */
    public PropertyDefinition getPropertyDefinition() {
        return( propertyDefinition );
    }

    public void setId(String newId) {
        id = newId;
    }

    /** 
     * @return The id
     */
    public String getId() {
        return( id );
    }

    public int doStartTag()
    {

        // A null propertyDefinition causes a NullPointerException here. This method does not catch
        // it.
        int typeFlag = propertyDefinition.getType();
        String valueEditor = null;

        // property type codes: 0 boolean, 1 integer, 2 float, 3 text, 4 date/time
        switch (typeFlag) {
            // Integer and float codes both map to the same number editor page, so 1 and 2 give
            // identical results.
            case 1:
                 valueEditor = "number_value_editor.jsp";
                 break;
            case 2:
                 valueEditor =  "number_value_editor.jsp";
                 break;
            case 0:
                 valueEditor = "boolean_value_editor.jsp";
                 break;
            case 3:
                 valueEditor = "string_value_editor.jsp";
                 break;
            case 4:
                 valueEditor = "date_value_editor.jsp";
                 break;
            // Any other code, including 5, which the display-name tag treats as user defined,
            // leaves valueEditor null, and that null is what is passed to setAttribute.
            default:
                 valueEditor = null;
                 break;
        }
        super.pageContext.setAttribute(id, valueEditor);
        return( TagSupport.SKIP_BODY );
    }
}
