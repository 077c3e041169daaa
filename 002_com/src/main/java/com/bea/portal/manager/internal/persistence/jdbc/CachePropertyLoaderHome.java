/*
 * Each call to create builds a new CachePropertyLoaderImpl.
 */
package com.bea.portal.manager.internal.persistence.jdbc;

public class CachePropertyLoaderHome {

    public static CachePropertyLoader create() {
        return new CachePropertyLoaderImpl();
    }

}
