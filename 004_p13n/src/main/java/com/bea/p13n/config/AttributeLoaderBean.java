package com.bea.p13n.config;

/**
 * Configuration of an application's attribute loaders: the classes that supply request and
 * session attributes on demand.
 */
public interface AttributeLoaderBean
{
    /**
     * The class names of the request attribute loaders.
     */
    public String[] getRequestLoaders();

    /**
     * The class names of the session attribute loaders.
     */
    public String[] getSessionLoaders();
}
