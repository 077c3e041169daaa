/*
 * Supplies cache settings as strings, looked up by web application name or by a portal's
 * identifier, plus a global time-to-live, with reload to read the source again.
 */
package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.portal.model.PortalIdentifier;

public interface CachePropertyLoader {

    void reload();

    String getCacheProperty(String webAppName,
                            String cacheNamePostFix,
                            String propertyKey);

    String getCacheProperty(PortalIdentifier portalId,
                            String cacheNamePostFix,
                            String propertyKey);

    String getGlobalTTL(PortalIdentifier portalId);

    String getGlobalTTL(String webAppName);
}
