package com.bea.p13n.mbeans;

/**
 * Configuration of a DocumentManager.
 */
public interface DocumentManagerMBean
{
    /** JNDI name of the DocumentManager home. */
    public String getJNDIName();
    /** Name of the DocumentConnectionPool it reads documents through. */
    public String getDocumentConnectionPoolName();
    /** "lower", "upper" or none: how property names are folded. */
    public String getPropertyCase();
    /**
     * Metadata and content caching are set separately, each with its own on/off flag and cache
     * name.
     */
    public boolean isMetadataCaching();
    public String getMetadataCacheName();
    public boolean isUserIdInCacheKey();
    public boolean isContentCaching();
    public String getContentCacheName();
    public int getMaxCachedContentSize();
    /** Whether searches and content fetches are serialised on a cache miss. */
    public boolean getSynchronizedAccess();
}
