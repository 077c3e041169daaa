/*
 * Publishes one form field's validation state to the page as attributes, and writes no output and
 * skips the body. doStartTag fetches the request's ValidatedValues. It then stores the field's
 * message, a color picked from the field's status, the status and the current value under the
 * attribute names given by fieldMessage, fieldColor, fieldStatus and fieldValue. A field still
 * unspecified is first seeded with fieldDefaultValue, or an empty string, so the published value
 * comes from that seed. GetValidatedValueTagExtraInfo declares the same names as scripting
 * variables.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class GetValidatedValueTag extends TagSupport {
    private final static boolean debug = false;
    public String fieldName;
    public String fieldValue;
    public String fieldDefaultValue;
    public String fieldStatus;
    public String fieldMessage;
    public String fieldColor;
    public String validColor;
    public String invalidColor;
    public String unspecifiedColor;

    public ValidatedValues validatedValues;

    /**
     * Clears every attribute and the ValidatedValues reference, so a pooled handler carries
     * nothing from one use into the next.
     */
    public void release() {
        this.fieldName = null;
        this.fieldValue = null;
        this.fieldDefaultValue = null;
        this.fieldStatus = null;
        this.fieldColor = null;
        this.fieldMessage = null;
        this.validColor = null;
        this.invalidColor = null;
        this.unspecifiedColor = null;
        this.validatedValues = null;
        super.release();
    }

    public int doStartTag()
    throws JspException {
        String color = "";

        // Fetched from the current request on every start rather than kept from an earlier use of
        // the handler.
        validatedValues = ValidatedValuesFactory.getValidatedValues(getHttpServletRequest());

        // fieldStatus and fieldName are both required; without either the tag publishes nothing at
        // all, not even the message.
        String status = getFieldStatus();
        if(status == null)
            return SKIP_BODY;

        String name = getFieldName();
        if(name == null)
            return SKIP_BODY;


        // This local shadows the field and holds the attribute name, not the message text; when it
        // is absent no message is published.
        String fieldMessage = getFieldMessage();
        if(fieldMessage != null)
          addIntoPageContext(fieldMessage,
                  validatedValues.getMessage(name));

        // Seeding runs before the value is read below, so the published value is the seed.
        // Example: fieldDefaultValue "10" on an unspecified field publishes the value "10".
        if(validatedValues.getStatus(name).equals("unspecified")) {
            // Seed an unspecified field with its default value
            if (fieldDefaultValue != null) {
              validatedValues.setValue(name, fieldDefaultValue);
            }
            else {
              validatedValues.setValue(name, "");
            }
        }

        // Maps the status to its configured color. A status other than valid, invalid or
        // unspecified leaves color as the empty string, and an unset color attribute yields null.
        if (validatedValues.getStatus(name).equals("valid")) {
          color = getValidColor();
        } else if (validatedValues.getStatus(name).equals("invalid")) {
          color = getInvalidColor();
        } else if (validatedValues.getStatus(name).equals("unspecified")) {
          color = getUnspecifiedColor();
        }

        String fieldColor = getFieldColor();
        if (fieldColor != null) {
            addIntoPageContext(getFieldColor(), color);
        }

        // fieldStatus is known to be non-null here because of the early return above.
        addIntoPageContext(fieldStatus,
                          validatedValues.getStatus(name));
        addIntoPageContext(fieldValue,
                          validatedValues.getValueAsString(name));

        return SKIP_BODY;
     }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }


    public String getFieldDefaultValue() {
        return fieldDefaultValue;
    }

    public void setFieldDefaultValue(String fieldDefaultValue) {
        this.fieldDefaultValue = fieldDefaultValue;
    }

    public String getFieldStatus() {
        return fieldStatus;
    }

    public void setFieldStatus(String fieldStatus) {
        this.fieldStatus = fieldStatus;
    }

    public String getFieldColor() {
        return fieldColor;
    }

    public void setFieldColor(String fieldColor) {
        this.fieldColor = fieldColor;
    }

    public String getFieldMessage() {
        return fieldMessage;
    }

    public void setFieldMessage(String fieldMessage) {
        this.fieldMessage = fieldMessage;
    }

    public String getValidColor() {
        return validColor;
    }

    public void setValidColor(String validColor) {
        this.validColor = validColor;
    }

    public String getInvalidColor() {
        return invalidColor;
    }

    public void setInvalidColor(String invalidColor) {
        this.invalidColor = invalidColor;
    }

    public String getUnspecifiedColor() {
        return unspecifiedColor;
    }

    public void setUnspecifiedColor(String unspecifiedColor) {
        this.unspecifiedColor = unspecifiedColor;
    }

    /**
     * Stores the value at page scope under the given name, which a JSP then reads as the scripting
     * variable; a null value removes the attribute instead.
     */
    public void addIntoPageContext(String fieldName, Object fieldValue) {
        super.pageContext.setAttribute(fieldName, fieldValue);
    }

    /**
     * The unchecked cast means the tag expects an HTTP request.
     */
    public HttpServletRequest getHttpServletRequest() {
        return (HttpServletRequest) super.pageContext.getRequest();
    }
}
