package com.bea.p13n.usermgmt.profile.config;

/**
 * The profile configuration of an application: its property adapters and whether the internal
 * property store encrypts all values.
 */
public interface ProfileConfigBean
{
    /**
     * Whether the internal property store encrypts every value; false unless the configuration
     * says true.
     */
    public boolean isEnableInternalPropertyStoreEncryption();

    public PropertyAdapterBean[] getPropertyAdapters();

    /**
     * Returns the adapter of that name, or null.
     */
    public PropertyAdapterBean lookupPropertyAdapter(String name);
}
