package com.bea.p13n.usermgmt.profile.config;

import com.bea.p13n.entitlements.resource.P13nResource;

/**
 * A property adapter: an entity property manager (named by its EJB JNDI name) that keeps the
 * profile property named by its property mapping ("propertySet.propertyName"), and may also
 * create and remove profiles.
 */
public interface PropertyAdapterBean
{
    /**
     * The adapter's own name, which is separate from both its property mapping and the JNDI name
     * of its entity property manager.
     */
    public String getName();

    /**
     * The property the adapter keeps, as "propertySet.propertyName".
     */
    public String getPropertyMapping();

    /**
     * The JNDI name of the adapter's entity property manager.
     */
    public String getEjbJndi();

    /**
     * Whether the adapter is asked to create a profile when one is created.
     */
    public boolean getIsCreator();

    /**
     * Whether the adapter is asked to remove a profile when one is removed.
     */
    public boolean getIsRemover();

    /**
     * The settings of the adapter.
     */
    public AdapterPropertyBean[] getAdapterProperties();

    /**
     * Adds a setting of the given name and returns it.
     */
    public AdapterPropertyBean createAdapterProperty(String name);

    /**
     * The security resource that stands for the adapter in the given application.
     */
    public P13nResource getP13nResource(String applicationName);
}
