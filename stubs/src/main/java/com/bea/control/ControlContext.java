/*
 * Stand-in for the application server's controls framework: the context the framework hands
 * each control in its ControlContext field. It holds the control's attributes (what the
 * control's property sheet sets), by tag and attribute name.
 */
package com.bea.control;

import java.util.HashMap;
import java.util.Map;

public class ControlContext
{
    private final Map<String, String> attributes = new HashMap<String, String>();

    /**
     * @return the value of the attribute of the tag, null if it is not set
     */
    public String getControlAttribute(String tagName, String attrName)
    {
        return attributes.get(tagName + "/" + attrName);
    }

    /**
     * Sets an attribute of the control, as its property sheet does.
     */
    public void setControlAttribute(String tagName, String attrName, String value)
    {
        attributes.put(tagName + "/" + attrName, value);
    }
}
