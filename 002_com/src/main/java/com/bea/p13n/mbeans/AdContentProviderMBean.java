package com.bea.p13n.mbeans;

import java.util.Properties;

/**
 * Configuration of the AdContentProvider of a MIME type; a child of the
 * AdService configuration.
 */
public interface AdContentProviderMBean
{
    /**
     * Class name of the AdContentProvider.
     */
    public String getProvider();

    /**
     * Properties handed to the provider.
     */
    public Properties getProperties();
}
