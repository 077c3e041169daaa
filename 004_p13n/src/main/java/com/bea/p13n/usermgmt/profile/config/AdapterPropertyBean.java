package com.bea.p13n.usermgmt.profile.config;

/**
 * A name and value setting of a property adapter, such as its encryption key.
 */
public interface AdapterPropertyBean
{
    public String getName();

    public String getValue();

    /**
     * The name is fixed when the setting is created; only the value changes.
     */
    public void setValue(String value);
}
