package com.bea.p13n.security.management;

import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.P13nSecurityResource;

/**
 * Security resource for a provider, identified by the provider type and
 * the provider's display name and version.
 */
public class ProviderResource extends P13nSecurityResource
{
    /** The resource root ID for provider resources **/
    public static final String RESOURCEID_ROOT = "providers";

    /**
     * Fields are tab separated, but display name and version are joined with no separator, e.g.
     * "Foo" and "1.0" give "Foo1.0", the same form as getProviderUniqueName.
     */
    public ProviderResource( String providerType,
                             ProviderDescription providerDesc,
                             String capability )
    {
        super( SecurityHelper.getApplicationName(),
               null,
               RESOURCEID_ROOT + "\t" + 
               providerType + "\t" + 
               providerDesc.getDisplayName() + providerDesc.getVersion(),
               capability);
    }
}
